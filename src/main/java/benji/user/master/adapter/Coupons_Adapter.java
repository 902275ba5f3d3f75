/*
 * Shows a user's coupons with validity dates, reduction value, minimum spend, name and coupon
 * code. Start and end dates arrive as "yyyy-MM-dd HH:mm:ss" text and are reshown as "yyyy-M-d",
 * which drops the time and leading zeros. A date that fails to parse leaves the current time in
 * place, so that row shows today's date.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.My_Coupons_Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Coupons_Adapter extends BaseAdapter {

	private Context context;
	private List<My_Coupons_Model> listData;

	public Coupons_Adapter(Context context, List<My_Coupons_Model> listData) {
		this.context = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_coupons, null);
			holder.my_coupons_starttime = (TextView) convertView.findViewById(R.id.my_coupons_starttime);
			holder.my_coupons_endtime = (TextView) convertView.findViewById(R.id.my_coupons_endtime);
			holder.my_coupons_price = (TextView) convertView.findViewById(R.id.my_coupons_price);
			holder.my_coupons_status = (TextView) convertView.findViewById(R.id.my_coupons_status);
			holder.my_coupons_code = (TextView) convertView.findViewById(R.id.my_coupons_code);
			holder.my_coupons_tag = (TextView) convertView.findViewById(R.id.my_coupons_tag);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		My_Coupons_Model model = listData.get(position);
		// formatter1 reads the stored text and formatter2 writes the short form, so a month of 03
		// and a day of 07 print as 3 and 7.
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-M-d");
		// Defaults to now, and a ParseException keeps this value, so an unreadable start date
		// displays today.
		Date starttime1 = new Date();
		try {
			starttime1 = formatter1.parse(model.getStart_date());
		} catch (ParseException e) {

		}
		String starttime = formatter2.format(starttime1);
		// The same fallback applies to the end date.
		Date endtime1 = new Date();
		try {

			endtime1 = formatter1.parse(model.getEnd_date());
		} catch (ParseException e) {

		}
		String endtime = formatter2.format(endtime1);
		holder.my_coupons_starttime.setText(starttime);
		holder.my_coupons_endtime.setText(endtime);

		// Concatenating an empty string hands setText text whatever type the value has.
		holder.my_coupons_price.setText(model.getCoupon_reduce_value() + "");
		// A minimum spend of 100 reads "满100可用".
		holder.my_coupons_status.setText("满" + model.getCoupon_satisfy_amount() + "可用");
		holder.my_coupons_tag.setText(model.getCoupon_name());
		holder.my_coupons_code.setText("券码：" + model.getCoupon_no());

		return convertView;
	}

	/**
	 * Caches the row's text views so a recycled row skips the lookups.
	 */
	class ViewHolder {
		TextView my_coupons_starttime;
		TextView my_coupons_endtime;
		TextView my_coupons_price;
		TextView my_coupons_status;
		TextView my_coupons_name;
		TextView my_coupons_detail;
		TextView my_coupons_code;
		TextView my_coupons_tag;
	}

}
