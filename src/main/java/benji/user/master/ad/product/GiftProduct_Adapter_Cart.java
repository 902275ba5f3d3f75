/*
 * Lists a cart item's gift products as rows of name and quantity text. Recycled rows are reused
 * through a view holder kept in each view's tag.
 */
package benji.user.master.ad.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.Product_Info;

import java.util.List;

/**
 * 购物车中赠品信息适配器
 */
public class GiftProduct_Adapter_Cart extends BaseAdapter {

	private Context context;

	private List<Product_Info> giftProdModel;

	public GiftProduct_Adapter_Cart(Context context, List<Product_Info> list) {
		this.context = context;
		this.giftProdModel = list;
	}

	public int getCount() {
		// A null list gives zero rows, so getView and getItem are not called for a missing list.
		return giftProdModel != null ? giftProdModel.size() : 0;
	}

	public Object getItem(int position) {
		return giftProdModel.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows get theirs from the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gift_product_adapter, null);
			holder = new ViewHolder();
			holder.txt_gift_product_name = (TextView) convertView.findViewById(R.id.txt_gift_product_name);
			holder.txt_gift_product_quantity = (TextView) convertView.findViewById(R.id.txt_gift_product_quantity);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		Product_Info info = giftProdModel.get(position);
		// The name shown is the product's city name field.
		holder.txt_gift_product_name.setText(info.getProd_city_name());
		// The quantity is shown with an "x" prefix, e.g. quantity 3 shows "x3".
		holder.txt_gift_product_quantity.setText("x" + info.getQuantity());

		return convertView;
	}

	class ViewHolder {
		private TextView txt_gift_product_name;
		private TextView txt_gift_product_quantity;
	};

}
