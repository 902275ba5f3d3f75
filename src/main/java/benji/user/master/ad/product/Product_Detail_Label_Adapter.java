/*
 * Lists a product's labels, each as an icon loaded from app_img_url through Universal Image Loader
 * next to the label name. Recycled rows reuse the views kept in a view holder.
 */
package benji.user.master.ad.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.Product_Lable;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品标签Adapter
 */
public class Product_Detail_Label_Adapter extends BaseAdapter {

	private Context context;

	private List<Product_Lable> label_list;

	public Product_Detail_Label_Adapter(Context context, List<Product_Lable> list) {
		this.context = context;
		this.label_list = list;
	}

	public int getCount() {
		// A null list gives zero rows, so getItem and getView are reached only for existing
		// labels.
		return label_list != null ? label_list.size() : 0;
	}

	public Object getItem(int position) {
		return label_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated from the parent's context with a null parent, so the root layout params in
			// the layout file are not applied.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_label, null);
			holder = new ViewHolder();
			holder.img_product_label = (ImageView) convertView.findViewById(R.id.img_product_label);
			holder.txt_product_label = (TextView) convertView.findViewById(R.id.txt_product_label);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		Product_Lable info = label_list.get(position);
		// The URL is passed straight to the image loader, with no check for an empty value.
		ImageLoader.getInstance().displayImage(info.getApp_img_url(), holder.img_product_label);
		holder.txt_product_label.setText(info.getLabel_name());

		return convertView;
	}

	class ViewHolder {
		private TextView txt_product_label;
		private ImageView img_product_label;
	};

}
