/*
 * Binds ActivityInfo entries to rows that show a tick image and a name. Row views are reused
 * through a ViewHolder kept in each view's tag. The Context passed in inflates the rows, and the
 * list given at construction is the one read for the count and for every row.
 */
package benji.user.master.ad.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.ActivityInfo;

import java.util.List;

/**
 * Rows of the promotion picker in the cart (修改促销): each of the product's optional promotions,
 * ticked when it is the one in use (isDefault 1).
 */
public class Cart_Select_Activity_Adapter extends BaseAdapter {

	private Context context;
	private List<ActivityInfo> activityInfos;

	public Cart_Select_Activity_Adapter(Context context, List<ActivityInfo> activityInfos) {
		this.context = context;
		this.activityInfos = activityInfos;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the unguarded list lookups in getItem and getView are
		// not reached.
		return activityInfos == null ? 0 : activityInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return activityInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a row with no recycled view inflates and looks up its views. Otherwise the holder
		// from the tag is reused.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.cart_select_activity_item, null);
			holder = new ViewHolder();
			holder.iv_activity_check = (ImageView) convertView.findViewById(R.id.iv_activity_check);
			holder.tv_activity_name = (TextView) convertView.findViewById(R.id.tv_activity_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActivityInfo info = activityInfos.get(position);
		// Only an isDefault of exactly 1 shows the checked image; any other value, 0 included,
		// shows the unchecked one. Setting the image on every bind keeps a recycled row from
		// carrying the tick of the promotion it showed before.
		holder.iv_activity_check.setImageResource(info.getIsDefault() == 1 ? R.drawable.checkbox_cart_yes : R.drawable.checkbox_cart_no);
		holder.tv_activity_name.setText(info.getActivity_name());
		return convertView;
	}

	class ViewHolder {
		ImageView iv_activity_check;
		TextView tv_activity_name;
	}
}
