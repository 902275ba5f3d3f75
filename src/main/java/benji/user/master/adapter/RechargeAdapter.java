/*
 * Shows recharge options as tiles, each with a face amount and, when one applies, a rebate label.
 * Selection lives in each RechargetypeInfo's checked flag: the caller changes the flags and calls
 * setData or notifyDataSetChanged, and getView draws checked tiles filled with white text and the
 * others outlined with orange text. The list is stored as given, and a null list shows no tiles.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.RechargetypeInfo;
import benji.user.master.util.ProductUtil;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

	private Context context;
	private List<RechargetypeInfo> list;
	
	public RechargeAdapter(Context context,
			List<RechargetypeInfo> rechargetypeInfos) 
	{
		this.context = context;
		this.list = rechargetypeInfos;
	}
	
	public void setData(List<RechargetypeInfo> rechargetypeInfos) {
		this.list = rechargetypeInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// The row is inflated with the parent's context, while colors are resolved through the
			// context given to the constructor.
			convertView = View.inflate(parent.getContext(), R.layout.activity_recharge_type_item, null);
			holder = new ViewHolder();
			holder.iv_isvip = (ImageView) convertView.findViewById(R.id.iv_isvip);
			holder.tv_denomination = (TextView) convertView.findViewById(R.id.tv_denomination);
			holder.tv_paymoeny = (TextView) convertView.findViewById(R.id.tv_paymoeny);
			holder.ll_back_color =(RelativeLayout) convertView.findViewById(R.id.ll_back_color);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RechargetypeInfo rechargetypeInfo = list.get(position);
		// The VIP icon is hidden on every tile.
		holder.iv_isvip.setVisibility(View.GONE);
		// The rebate label is built from getPayment, and the face amount from
		// getActivity_satisfy_amount.
		holder.tv_paymoeny.setText("返利"+ProductUtil.formatPrice(rechargetypeInfo.getPayment())+"元");
		// The rebate label is hidden when the payment equals the face amount or is not positive.
		// With face amount 100, a payment of 10 shows the label; a payment of 100 or 0 hides it.
		if(rechargetypeInfo.getPayment()==rechargetypeInfo.getActivity_satisfy_amount()||rechargetypeInfo.getPayment()<=0){
			holder.tv_paymoeny.setVisibility(View.GONE);
		}else{
			holder.tv_paymoeny.setVisibility(View.VISIBLE);
		}
		holder.tv_denomination.setText(ProductUtil.formatPrice(rechargetypeInfo.getActivity_satisfy_amount())+"元");
		// Both branches set the background and both text colors, so a recycled tile never keeps
		// the other state's look.
		if (rechargetypeInfo.isIschecked()) {
			holder.ll_back_color.setBackgroundResource(R.color.bg_orange3);
			holder.tv_paymoeny.setTextColor(context.getResources().getColor(R.color.bg_white));
			holder.tv_denomination.setTextColor(context.getResources().getColor(R.color.bg_white));
			
		}else{
			holder.ll_back_color.setBackgroundResource(R.drawable.shape_stroke_orange3_radius2_pad5);
			holder.tv_paymoeny.setTextColor(context.getResources().getColor(R.color.text_orange2));
			holder.tv_denomination.setTextColor(context.getResources().getColor(R.color.text_orange2));
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView tv_denomination;
		public ImageView iv_isvip;
		public TextView tv_paymoeny;
		public RelativeLayout ll_back_color;

	}

}
