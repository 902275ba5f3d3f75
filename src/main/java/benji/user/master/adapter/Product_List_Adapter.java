/*
 * Binds a list of Product_Info records to the rows of a product list, reusing inflated rows
 * through a ViewHolder stored as each row's tag. getView fills a row with the minimum-order text,
 * name, an image picked from the product or its image list, a badge shown only when the product
 * has activities, a type label and a price from ProductUtil. The add button on each row passes the
 * clicked view and its product to the listener set with setItemClickListener, and does nothing
 * when no listener is set. setDatas swaps the backing list and asks the attached view to redraw.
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
import benji.user.master.model.Product_Image;
import benji.user.master.model.Product_Info;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 产品适配器
 */
public class Product_List_Adapter extends BaseAdapter {

	private Context context;
	/**
	 * Stays null when the single-argument constructor is used, in which case getCount reports zero
	 * rows until setDatas supplies a list.
	 */
	private List<Product_Info> mList;
	private myonItemClickListener mListener = null;

	public Product_List_Adapter(Context ctx) {
		this.context = ctx;
	}

	public Product_List_Adapter(Context ctx, List<Product_Info> list) {
		this.context = ctx;
		this.mList = list;
	}

	public void setDatas(List<Product_Info> list) {
		this.mList = list;
		// Without this notification the attached list view keeps showing rows built from the old
		// list.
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
		// The row position doubles as the item id, so ids change whenever setDatas reorders or
		// resizes the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a row is inflated and its
		// child views are looked up once and cached in a holder; recycled rows take that holder
		// back from their tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.product_list_item,
					null);
			holder = new ViewHolder();
			holder.img_product = (ImageView) convertView
					.findViewById(R.id.img_product);
			holder.btn_add = (Button) convertView
					.findViewById(R.id.btn_add_broduct_list);
			holder.txt_type = (TextView) convertView
					.findViewById(R.id.txt_product_list_product_type);
			holder.txt_product_name = (TextView) convertView
					.findViewById(R.id.txt_product_list_product_name);
			holder.txt_product_price = (TextView) convertView
					.findViewById(R.id.txt_product_list_product_price);
			holder.txt_minimum_order_quantity = (TextView) convertView
					.findViewById(R.id.txt_product_list_minimum_order_quantity);
			holder.txt_sellempty = (TextView) convertView
					.findViewById(R.id.txt_sellempty);
			holder.toDetail = (LinearLayout) convertView
					.findViewById(R.id.layout_category_todetail);
			holder.iv_maizeng = (ImageView) convertView
					.findViewById(R.id.iv_maizeng);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row still shows the previous product, so every view that can differ between
		// products must be written on each bind, as the badge and image are below.
		final Product_Info product_info = this.mList.get(position);
		// 起订量
		holder.txt_minimum_order_quantity.setText("("
				+ product_info.getMin1_amount() + product_info.getPack_unit() + "起订)");
		// 产品名称
		holder.txt_product_name.setText(product_info.getProd_city_name());
		String select_image_url = "";
		select_image_url = product_info.getImage_url();
		// Uses the product's own image_url, else the first non-empty url in its image list; for
		// example, a null image_url with entries "" and "b" ends on "b". If every entry is empty,
		// the last url tried is left here and the check further down treats it as no image.
		if (select_image_url == null || select_image_url.equals("")) {
			// 查找有图片的图片链接
			List<Product_Image> imagelist = product_info.getImagelist();
			if (imagelist != null && imagelist.size() > 0) {
				for (int i = 0; i < imagelist.size(); i++) {
					select_image_url = imagelist.get(i).getImage_url();
					if (select_image_url != null
							&& select_image_url.length() > 0) {
						break;
					}
				}
			}
		}
		// The badge is hidden explicitly for products without activities, so a recycled row does
		// not keep the badge of an earlier product.
		if (product_info.getActivitylist() != null && product_info.getActivitylist().size()>0) {
			holder.iv_maizeng.setVisibility(View.VISIBLE);
		} else {
			holder.iv_maizeng.setVisibility(View.GONE);
		}
		// 图片
		if (select_image_url != null && select_image_url.length() > 0) {
			ImageLoader.getInstance().displayImage(select_image_url,
					holder.img_product);
		} else {
			// Cancelling the pending load stops a slower download started for the row's previous
			// product from landing in this cleared image.
			ImageLoader.getInstance().cancelDisplayTask(holder.img_product);
			holder.img_product.setImageDrawable(null);
		}
		// 经营种类
		ProductUtil.showProductType(product_info, holder.txt_type);

		// 价格
		holder.txt_product_price.setText("¥" + ProductUtil.rightPrice(product_info));

		// A new listener is set on each bind so the captured product_info always matches the
		// product the row currently shows, even after recycling.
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

	/**
	 * Child views of one row, found once at inflation and kept in the row's tag.
	 */
	class ViewHolder {
		ImageView img_product;
		Button btn_add;
		TextView txt_type;
		TextView txt_product_name;
		TextView txt_product_price;
		LinearLayout toDetail;
		TextView txt_minimum_order_quantity;
		TextView txt_sellempty;
		ImageView iv_maizeng;
	}

	// 定义回调接口
	public interface myonItemClickListener {
		// 注意第一个参数是View，第二个参数根据你自己的bean来定义
		void onItemClick(View view, Product_Info info);
	}

	// 设置回调接口
	public void setItemClickListener(
			myonItemClickListener listener) {

		// Replaces any earlier listener; passing null turns add-button clicks into no-ops.
		this.mListener = listener;
	}
}
