/*
 * Binds a list of CouponNo records to rows of the item_coupons layout. getView inflates a row only
 * when the list gives no recycled view, caches its child views in a ViewHolder kept as the view's
 * tag, and then fills the row from the coupon at that position. Each row gets a selected or
 * unselected icon, start and end dates cut down to the day, the reduce value, a threshold label,
 * the coupon name and the supplier name.
 */
package benji.user.master.ad.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.CouponNo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class Coupons_Adapter extends BaseAdapter {
	/**
	 * Parse pattern for the full timestamps in start_date and end_date. getView parses with this
	 * and re-formats with y_M_d, so the time of day is dropped from the shown dates.
	 */
	public static final SimpleDateFormat y_M_d_H_m_s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat y_M_d = new SimpleDateFormat("yyyy-MM-dd");
	private Context context ; 
	private List<CouponNo> couponNos ; 
	
	public Coupons_Adapter(Context context,List<CouponNo> couponNos) {
		this.context = context ; 
		this.couponNos = couponNos ;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows rather than failing.
		return couponNos == null ? 0 : couponNos.size();
	}

	@Override
	public Object getItem(int position) {
		return couponNos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is no view to recycle. A recycled row already
		// carries its ViewHolder in its tag, so the findViewById lookups run once per inflated
		// row.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context ,R.layout.item_coupons, null);
			holder.my_coupons_starttime = (TextView) convertView.findViewById(R.id.my_coupons_starttime);
			holder.my_coupons_endtime = (TextView) convertView.findViewById(R.id.my_coupons_endtime);
			holder.my_coupons_price = (TextView) convertView.findViewById(R.id.my_coupons_price);
			holder.my_coupons_status = (TextView) convertView.findViewById(R.id.my_coupons_status);
			holder.my_coupons_tag = (TextView) convertView.findViewById(R.id.my_coupons_tag);
			holder.my_coupons_selected = (ImageView) convertView.findViewById(R.id.my_coupons_selected);
			holder.my_coupons_supplier = (TextView) convertView.findViewById(R.id.my_coupons_supplier);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		CouponNo couponNo = couponNos.get(position);
		// Only the value 1 counts as selected. Any other value shows the unselected icon.
		if (couponNo.getSelected()==1) {
			holder.my_coupons_selected.setImageResource(R.drawable.select_coupons_true);
		}else{
			holder.my_coupons_selected.setImageResource(R.drawable.select_coupons_false);
		}
		
		String starttime , endtime ; 
		// If either date fails to parse, the catch block sets both fields to the raw strings, so
		// start and end are always shown in the same form.
		try {
			starttime = y_M_d.format(y_M_d_H_m_s.parse(couponNo.getStart_date())) ; 
			endtime = y_M_d.format(y_M_d_H_m_s.parse(couponNo.getEnd_date())) ; 
		} catch (ParseException e) {
			starttime = couponNo.getStart_date() ; 
			endtime = couponNo.getEnd_date() ;
		} 
		holder.my_coupons_starttime.setText(starttime);
		holder.my_coupons_endtime.setText(endtime);
		// Appending "" turns the value into a String, so setText receives text.
		holder.my_coupons_price.setText(couponNo.getCoupon_reduce_value()+"");
		holder.my_coupons_status.setText("满"+couponNo.getCoupon_satisfy_amount()+"可用");
		holder.my_coupons_tag.setText(couponNo.getCoupon_name());
		holder.my_coupons_supplier.setText(couponNo.getSupply_name());
		return convertView;
	}
	
	class ViewHolder{
		ImageView my_coupons_selected  ;
		TextView my_coupons_name ;
		TextView my_coupons_starttime ;
		TextView my_coupons_endtime ;
		TextView my_coupons_supplier ;
		TextView my_coupons_price ;
		TextView my_coupons_status ;
		TextView my_coupons_tag ;
		TextView my_coupons_detail ;
	}
}
