/*
 * List adapter that shows one block per supplier order (SoInfo) when an order is committed. Each
 * block lists the supplier's applicable discount activities and the expected delivery time. It
 * also holds a nested Commit_Order_Product_Adapter over the supplier's items plus gift products
 * from ManZeng and MeiManZeng activities. showAll(false) collapses the list to the first supplier
 * and is passed on to the nested product adapter, so the preview shows one product of one
 * supplier.
 */
package benji.user.master.ad.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.enums.ProdActivityType;
import benji.user.master.model.ActivityInfo;
import benji.user.master.model.ActivitySendGift;
import benji.user.master.model.SoInfo;
import benji.user.master.model.SoItem;

import java.util.ArrayList;
import java.util.List;

public class Commit_Order_Supplier_Adapter extends BaseAdapter {

	private List<SoInfo> soInfo_list;
	private boolean isShowAll = true;

	public Commit_Order_Supplier_Adapter() {

	}

	public Commit_Order_Supplier_Adapter(List<SoInfo> soInfo_list) {
		this.soInfo_list = soInfo_list;
	}

	public void showAll(boolean isShowAll) {
		this.isShowAll = isShowAll;
		notifyDataSetChanged();
	}

	public void setData(List<SoInfo> soInfo_list) {
		this.soInfo_list = soInfo_list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Collapsed mode shows at most one row, and zero when the list is empty.
		return soInfo_list == null ? 0 : (isShowAll ? soInfo_list.size() : Math.min(1, soInfo_list.size()));
	}

	@Override
	public Object getItem(int position) {
		return soInfo_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.commit_order_supplier_adapter, null);
			holder = new ViewHolder();
			holder.txt_supply_name = (TextView) convertView
					.findViewById(R.id.tv_supply_name);
			holder.lv_activity = (ListView) convertView
					.findViewById(R.id.list_activity);
			holder.txt_delivery_time = (TextView) convertView
					.findViewById(R.id.tv_delivery_time);
			holder.lv_product = (ListView) convertView
					.findViewById(R.id.list_pro);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SoInfo soInfo = soInfo_list.get(position);
		holder.txt_supply_name.setText(soInfo.getSupply_name());
		// Keeps only YFDZ, ManJian, MeiManJian and ManFan activities, and drops YFDZ when the
		// order's freight is zero or less. For example, freight 0 with YFDZ and ManJian keeps only
		// ManJian.
		List<ActivityInfo> useactiActivityInfos = new ArrayList<ActivityInfo>();
		if (soInfo.getMatchedActivities() != null) {
			for (ActivityInfo activityInfo : soInfo.getMatchedActivities()) {
				if ((activityInfo.getActivity_type() == ProdActivityType.YFDZ
						.value()
						|| activityInfo.getActivity_type() == ProdActivityType.ManJian
								.value()
						|| activityInfo.getActivity_type() == ProdActivityType.MeiManJian
								.value() || activityInfo.getActivity_type() == ProdActivityType.ManFan
						.value())
						&& (soInfo.getSo_freight() > 0 || activityInfo
								.getActivity_type() != ProdActivityType.YFDZ
								.value())) {
					useactiActivityInfos.add(activityInfo);
				}
			}
			if (useactiActivityInfos != null && useactiActivityInfos.size() > 0) {
				holder.lv_activity.setVisibility(View.VISIBLE);
				// The order's freight is passed to the activity adapter along with the filtered
				// list.
				holder.lv_activity
						.setAdapter(new Commit_Order_Activity_Adapter(
								useactiActivityInfos, soInfo.getSo_freight()));
			} else {
				holder.lv_activity.setVisibility(View.GONE);
			}
		} else {
			holder.lv_activity.setVisibility(View.GONE);
		}
		// The delivery line is hidden when no arrival date is set.
		if (soInfo.getArrivalDate() == null) {
			holder.txt_delivery_time.setVisibility(View.GONE);
		} else {
			holder.txt_delivery_time.setVisibility(View.VISIBLE);
			holder.txt_delivery_time.setText("预计送达时间："
					+ soInfo.getArrivalDate());
		}
		// Copied into a new list so the added gifts stay out of the SoInfo's own item list.
		List<SoItem> items = new ArrayList<SoItem>();
		items.addAll(soInfo.getSoItems());
		if (soInfo.getMatchedActivities() != null
				&& soInfo.getMatchedActivities().size() != 0) {
			for (ActivityInfo activityInfo : soInfo.getMatchedActivities()) {
				if (activityInfo.getActivity_type() == ProdActivityType.ManZeng
						.value()
						|| activityInfo.getActivity_type() == ProdActivityType.MeiManZeng
								.value()) {// 满赠或每满赠
					// Each gift's quantity is set on its product detail as gift_value times the
					// activity's use count, so 2 per use used 3 times gives 6. Gifts without a
					// product detail are skipped.
					for (ActivitySendGift sendgift : activityInfo.getContent()
							.getGifts()) {
						if (sendgift.getProdDetail() != null) {
							sendgift.getProdDetail().setQuantity(
									sendgift.getGift_value()
											* activityInfo.getUseTimes());
							items.add(sendgift.getProdDetail());
						}
					}
				}
			}
		}

		// A new product adapter is built on every bind and given this adapter's collapsed state.
		Commit_Order_Product_Adapter product_Adapter = new Commit_Order_Product_Adapter(
				parent.getContext(), items);
		product_Adapter.showAll(isShowAll);
		holder.lv_product.setAdapter(product_Adapter);

		return convertView;
	}

	class ViewHolder {
		TextView txt_supply_name, txt_delivery_time;
		ListView lv_activity, lv_product;
	}
}
