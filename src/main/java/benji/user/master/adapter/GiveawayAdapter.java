package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.GiftProd;

import java.util.List;

/**
 * Gift rows under an ordered product: the gift's name and "x" with its amount, in the same row
 * layout as the cart's gift list. The city id of the product is taken by the constructor but the
 * rows do not need it.
 */
public class GiveawayAdapter extends BaseAdapter {

	private Context context;
	private List<GiftProd> gifts;

	public GiveawayAdapter(Context context, List<GiftProd> gifts, String city_id) {
		this.context = context;
		this.gifts = gifts;
	}

	@Override
	public int getCount() {
		return gifts == null ? 0 : gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gift_product_adapter, null);
			holder = new ViewHolder();
			holder.txt_gift_product_name = (TextView) convertView.findViewById(R.id.txt_gift_product_name);
			holder.txt_gift_product_quantity = (TextView) convertView.findViewById(R.id.txt_gift_product_quantity);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GiftProd gift = gifts.get(position);
		holder.txt_gift_product_name.setText(gift.getProd_city_name());
		holder.txt_gift_product_quantity.setText("x" + gift.getAmount());
		return convertView;
	}

	class ViewHolder {
		TextView txt_gift_product_name;
		TextView txt_gift_product_quantity;
	}
}
