package benji.user.master.ad.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.enums.ProdActivityType;
import benji.user.master.model.ActivityInfo;
import benji.user.master.util.ProductUtil;

import java.util.List;

/**
 * Promotion rows of one supplier's order on the submit page: the activity type in brackets and
 * the activity's name. The caller keeps the freight activity (运费) only when the order has
 * freight, and that row also shows the freight it waives.
 */
public class Commit_Order_Activity_Adapter extends BaseAdapter {

	private List<ActivityInfo> activityInfos;
	private double so_freight;

	public Commit_Order_Activity_Adapter(List<ActivityInfo> activityInfos, double so_freight) {
		this.activityInfos = activityInfos;
		this.so_freight = so_freight;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.commit_order_activity_adapter, null);
			holder = new ViewHolder();
			holder.tv_activity_name = (TextView) convertView.findViewById(R.id.tv_activity_name);
			holder.tv_activity_content = (TextView) convertView.findViewById(R.id.tv_activity_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActivityInfo info = activityInfos.get(position);
		holder.tv_activity_name.setText("[" + ProdActivityType.fromNumber(info.getActivity_type()) + "]");
		if (info.getActivity_type() == ProdActivityType.YFDZ.value()) {
			holder.tv_activity_content.setText(info.getActivity_name() + " -¥" + ProductUtil.formatPrice(so_freight));
		} else {
			holder.tv_activity_content.setText(info.getActivity_name());
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_activity_name;
		TextView tv_activity_content;
	}
}
