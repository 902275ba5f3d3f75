/*
 * Lists the gift items of an order being confirmed. Each row shows an image, name, unit
 * description, original price and quantity. Rows are recycled through a view holder, so every
 * field is set again for each position, including the image.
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
import benji.user.master.model.SoItem;
import benji.user.master.util.ProductUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 确认订单中赠品信息适配器
 */
public class GiftProduct_Adapter_CommitOrder extends BaseAdapter {

	private Context context;

	private List<SoItem> soItems;

	public GiftProduct_Adapter_CommitOrder(Context context, List<SoItem> list) {
		this.context = context;
		this.soItems = list;
	}

	public int getCount() {
		// A null list gives zero rows, so the unchecked get calls below are only reached for real
		// positions.
		return soItems != null ? soItems.size() : 0;
	}

	public Object getItem(int position) {
		return soItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up once, when a row is first inflated, and kept in the tag for later
		// recycling.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.commit_order_gift_info_adapter, null);

			holder = new ViewHolder();
			holder.iv_gift_product = (ImageView) convertView.findViewById(R.id.listview_order_product);
			holder.txt_gift_product_name = (TextView) convertView.findViewById(R.id.listview_order_name);
			holder.txt_gift_product_quantity = (TextView) convertView.findViewById(R.id.listview_order_num);
			holder.txt_gift_product_type = (TextView) convertView.findViewById(R.id.tv_giveaway_type);
			holder.txt_gift_product_price = (TextView) convertView.findViewById(R.id.listview_order_money);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		SoItem item = soItems.get(position);
		// The remote image is loaded only for a non-null, non-empty URL; otherwise the default
		// drawable is set, which also clears an image left over from a recycled row.
		if (item.getImage_url() != null && item.getImage_url().length() > 0) {
			ImageLoader.getInstance().displayImage(item.getImage_url(), holder.iv_gift_product);
		}
		else {
			holder.iv_gift_product.setImageResource(R.drawable.commodity_default);
		}

		holder.txt_gift_product_name.setText(item.getProd_city_name());
		// The unit text is built by ProductUtil from the whole item, not from a single field.
		holder.txt_gift_product_type.setText(ProductUtil.formartProdUnit(item));
		// Shows the original price with a "¥ " prefix, formatted by ProductUtil.formatPrice.
		holder.txt_gift_product_price.setText("¥ " + ProductUtil.formatPrice(item.getOriginal_price()));
		// The quantity is shown with an "x" prefix, e.g. quantity 2 shows "x2".
		holder.txt_gift_product_quantity.setText("x" + item.getQuantity());

		return convertView;
	}

	class ViewHolder {
		private TextView txt_gift_product_name;
		private TextView txt_gift_product_quantity;
		private TextView txt_gift_product_type;
		private TextView txt_gift_product_price;
		private ImageView iv_gift_product;// 赠品图片
	};

}
