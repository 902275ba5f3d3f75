/*
 * Shows a list of Product_Lable entries; each row shows the label's image, loaded from its app
 * image URL by the shared ImageLoader, and the label's name. The list from the constructor is kept
 * as given, a null list yields no rows, and getView reuses convertView through the ViewHolder
 * stored as the row's tag.
 */
package benji.user.master.adapter;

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

public class Product_Detail_Label_Adapter extends BaseAdapter {
	private Context context;
	private List<Product_Lable> label_list;

	class ViewHolder {
		ImageView img_product_label;
		TextView txt_product_label;
	}

	public Product_Detail_Label_Adapter(Context context, List<Product_Lable> list) {
		this.context = context;
		label_list = list;
	}

	@Override
	public int getCount() {
		// A null label list gives zero rows, so the list can be shown before any labels exist.
		return label_list != null ? label_list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return label_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_label, null);
			holder = new ViewHolder();

			holder.img_product_label = (ImageView) convertView.findViewById(R.id.img_product_label);

			holder.txt_product_label = (TextView) convertView.findViewById(R.id.txt_product_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The entry is read from the list on every bind, so a recycled row always shows the label
		// at its current position.
		Product_Lable info = label_list.get(position);

		// 标签图片
		ImageLoader.getInstance().displayImage(info.getApp_img_url(), holder.img_product_label);
		// 标签名
		holder.txt_product_label.setText(info.getLabel_name());

		return convertView;
	}
}
