/*
 * Binds products for a discovery list. Each row shows the product's city name in a detail text
 * view, its image, a type label and a price from ProductUtil. Inflated rows are cached with a
 * ViewHolder in the tag and refilled on every bind. The add button passes the clicked view and its
 * product to the listener registered through setItemClickListener, and does nothing when none is
 * set. setDatas swaps the list and notifies the view.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.commom.ProductUtil;
import benji.user.master.model.Product_Info;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 发现的产品列表的适配器
 *
 */
public class Top_Pro_Ads_Adapter extends BaseAdapter {

	private Context context;
	/**
	 * Stays null when the single-argument constructor is used; getCount then reports zero rows, so
	 * the list view asks for none until setDatas supplies a list.
	 */
	private List<Product_Info> mList;
	// 定义监听接口响应事件
	private myonItemClickListener mListener = null;

	public Top_Pro_Ads_Adapter(Context ctx) {
		this.context = ctx;
	}

	public Top_Pro_Ads_Adapter(Context ctx, List<Product_Info> list) {
		this.context = ctx;
		this.mList = list;
	}

	public void setDatas(List<Product_Info> list) {
		this.mList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow the current list order, not the product.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ads_product_list_item,
					null);
			holder = new ViewHolder();
			holder.imageviev_product_img = (ImageView) convertView
					.findViewById(R.id.img_product);
			holder.btn_add = (Button) convertView
					.findViewById(R.id.btn_add_broduct_list);
			// txt_type and property are looked up with the same view id, so both fields refer to
			// one TextView.
			holder.txt_type = (TextView) convertView
					.findViewById(R.id.txt_product_property);
			holder.txt_product_name = (TextView) convertView
					.findViewById(R.id.txt_product_list_product_name);
			holder.txt_product_price = (TextView) convertView
					.findViewById(R.id.txt_product_list_product_price);
			holder.txt_product_list_product_detail = (TextView) convertView
					.findViewById(R.id.txt_product_list_product_detail);
			holder.txt_sellempty = (TextView) convertView
					.findViewById(R.id.txt_sellempty);
			holder.toDetail = (LinearLayout) convertView
					.findViewById(R.id.layout_category_todetail);
			holder.property = (TextView) convertView
					.findViewById(R.id.txt_product_property);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Product_Info product_info = this.mList.get(position);

		holder.txt_product_list_product_detail.setText(product_info
				.getProd_city_name());

		// The product's own image_url is used as is, with no fallback to an image list.
		ImageLoader.getInstance().displayImage(product_info.getImage_url(),
				holder.imageviev_product_img);

		// Writes the product's type into the TextView shared by txt_type and property.
		ProductUtil.getInstance().showProductType(product_info, holder.txt_type);
		// 价格
		holder.txt_product_price.setText("¥"
				+ ProductUtil.rightPrice(product_info));
		// The listener is rebound on each call so the captured product matches the product shown
		// in the recycled row.
		holder.btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(v, product_info);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView imageviev_product_img;
		Button btn_add;
		TextView txt_type;
		TextView txt_product_name;
		TextView txt_product_price;
		LinearLayout toDetail;
		TextView txt_minimum_order_quantity;
		TextView txt_sellempty;
		TextView txt_product_list_product_detail;
		TextView property;
	}

	// 定义回调接口
	public interface myonItemClickListener {
		// 注意第一个参数是View，第二个参数根据你自己的bean来定义
		void onItemClick(View view, Product_Info info);
	}

	// 设置回调接口
	public void setItemClickListener(
			myonItemClickListener listener) {

		// Replaces any earlier listener; null makes add-button clicks no-ops.
		this.mListener = listener;
	}
}
