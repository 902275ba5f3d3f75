/*
 * Turns a list of SoActivityInfo into list rows. Each inflated row keeps its two TextViews in a
 * ViewHolder stored as the view's tag. The list is fixed at construction and is read on every
 * count and bind.
 */
package benji.user.master.ad.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.enums.ProdActivityType;
import benji.user.master.model.SoActivityInfo;

import java.util.List;

/**
 * Promotion rows of the order detail (the caller passes only the 满返 activities): the activity
 * type in brackets and the activity's name.
 */
public class Order_Detail_Activity_Adapter extends BaseAdapter {

	private List<SoActivityInfo> activityInfos;

	public Order_Detail_Activity_Adapter(List<SoActivityInfo> activityInfos) {
		this.activityInfos = activityInfos;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem and getView, which index the list without a
		// null check, are not reached.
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
		// Only a fresh row inflates the layout and looks up its views. A recycled row reuses the
		// holder from its tag, so both texts must be set on every call.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.order_detial_activity_item, null);
			holder = new ViewHolder();
			holder.tv_activity_name = (TextView) convertView.findViewById(R.id.tv_activity_name);
			holder.tv_activity_content = (TextView) convertView.findViewById(R.id.tv_activity_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SoActivityInfo info = activityInfos.get(position);
		// The bracketed label is whatever the result of fromNumber prints as when it is joined to
		// a string.
		holder.tv_activity_name.setText("[" + ProdActivityType.fromNumber(info.getActivity_type()) + "]");
		holder.tv_activity_content.setText(info.getActivity_name());
		return convertView;
	}

	class ViewHolder {
		TextView tv_activity_name;
		TextView tv_activity_content;
	}
}
