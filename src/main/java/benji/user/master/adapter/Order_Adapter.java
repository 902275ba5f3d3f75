/*
 * Binds a list of SoInfo orders to list rows: getView fills a recycled ViewHolder, shows the
 * action buttons that fit the order's status, and nests an Order_Product_Adapter for the order's
 * items. Each action button carries its SoInfo as its tag, so one shared click listener reads the
 * order back from the clicked view. Pay-now and convert-to-template start another activity with
 * the order data as JSON. Cancel and confirm-receive first open a confirmation dialog, whose
 * confirm button calls PostRequestData.getSostatus with the Handler, and the Handler then acts on
 * the message's what code. Until setDatas supplies a list, the count is zero.
 */
package benji.user.master.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.Choose_PayType_Activity;
import benji.user.master.Order_Fragment;
import benji.user.master.R;
import benji.user.master.Template_Edit_Activity;
import benji.user.master.app.PostRequestData;
import benji.user.master.model.SoInfo;
import benji.user.master.model.SoItem;
import com.yc.ycjson.library.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.view.MyListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Order_Adapter extends BaseAdapter{
	private Context context;
	/**
	 * Null until setDatas is called; getCount treats null as an empty list.
	 */
	private List<SoInfo> mList;
	private Order_Fragment.OrderStatus orderStatus;

	/**
	 * Caches the views found once per inflated row and is stored as that row's tag, so a recycled
	 * row skips the findViewById lookups.
	 */
	class ViewHolder {		
		CheckBox checkbox_choose;
		TextView tv_;
		TextView txt_myorder_number;
		TextView txt_status;
		TextView txt_time;
		MyListView lv_sItems;
		TextView txt_balance_price;
		TextView txt_quantity;

		Button btn_cancel;//点击取消
		Button btn_pay_now;//立即付款
		TextView txt_tense_distribute;//提醒立即发货
		Button btn_convert_template;//转为模板单
		Button btn_confirm_receive;//确认收货
	}
	public Order_Adapter(Context context, Order_Fragment.OrderStatus orderStatus) {
		this.context = context;
		this.orderStatus=orderStatus;
	}

	@Override
	public int getCount() {
		return mList !=null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		return position-1;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means a new row must be inflated and its holder built; otherwise the
		// row is reused and only rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.order_item, null);
			holder = new ViewHolder();

			holder.checkbox_choose=(CheckBox) convertView.findViewById(R.id.checkbox_myorder_choose);
			holder.txt_myorder_number = (TextView) convertView.findViewById(R.id.txt_myorder_number);
			holder.tv_ = (TextView) convertView.findViewById(R.id.tv_);
			holder.txt_status = (TextView) convertView.findViewById(R.id.listview_myorder_status);
			holder.txt_time = (TextView) convertView.findViewById(R.id.listview_myorder_time);
			holder.lv_sItems = (MyListView) convertView.findViewById(R.id.lv_sItems);
			holder.txt_balance_price = (TextView) convertView.findViewById(R.id.txt_balance_price);
			holder.txt_quantity = (TextView) convertView.findViewById(R.id.txt_myorder_quantity);
			holder.btn_cancel = (Button) convertView.findViewById(R.id.btn_myorder_cancel);
			holder.btn_pay_now = (Button) convertView.findViewById(R.id.btn_myorder_pay_now);
			holder.txt_tense_distribute = (TextView) convertView.findViewById(R.id.txt_myorder_tense_distribute);
			holder.btn_confirm_receive = (Button) convertView.findViewById(R.id.btn_myorder_confirm_receive);
			holder.btn_convert_template=(Button) convertView.findViewById(R.id.btn_myorder_convert_template);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SoInfo soInfo = mList.get(position);
		// Tags are set again on every bind so that a recycled row's buttons point at the order now
		// shown, not the one bound to it earlier.
		holder.btn_cancel.setTag(soInfo);
		holder.btn_pay_now.setTag(soInfo);
		holder.btn_confirm_receive.setTag(soInfo);
		holder.btn_convert_template.setTag(soInfo);
		
		//待付款订单显示选框
		if(soInfo.getStatus()==0){
			holder.checkbox_choose.setVisibility(View.VISIBLE);
			holder.tv_.setVisibility(View.VISIBLE);
		}else{
			holder.checkbox_choose.setVisibility(View.GONE);
			holder.tv_.setVisibility(View.GONE);
		}

		//订单编号
		holder.txt_myorder_number.setText("订单"+soInfo.getSo_number());
		//状态		
		Integer status = soInfo.getStatus();
		// All action views are hidden first because a recycled row keeps the visibility of its
		// previous order; for example, a row that showed pay-now for status 0 and is rebound to
		// status 4 would otherwise show both pay-now and confirm-receive.
		resetBtn(holder);

		// Maps status to text and actions: -1 cancelled shows convert-to-template, 0 shows cancel
		// and pay-now, 1 to 3 show the ship-reminder text, 4 shows confirm-receive, and 5 or 6
		// show convert-to-template; any other status shows no action.
		switch (status) {
		case -1://已取消

			holder.txt_status.setText("已取消");
			//转为模板单
			holder.btn_convert_template.setVisibility(View.VISIBLE);
			break;
		case 0://待付款

			holder.txt_status.setText("待付款");

			//点击取消
			holder.btn_cancel.setVisibility(View.VISIBLE);

			//立即付款
			holder.btn_pay_now.setVisibility(View.VISIBLE);
			break;
		case 1:
		case 2:
		case 3://待发货

			holder.txt_status.setText("待发货");
			//提醒立即发货
			holder.txt_tense_distribute.setVisibility(View.VISIBLE);
			break;
		case 4://待收货

			holder.txt_status.setText("待收货");

			//确认收货
			holder.btn_confirm_receive.setVisibility(View.VISIBLE);
			break;
		case 5:
		case 6://已完成

			holder.txt_status.setText("已完成");

			//转为模板单
			holder.btn_convert_template.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		//时间
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		// Only the date part of the creation time is shown, in year-month-day form.
		holder.txt_time.setText(sdf.format(soInfo.getCreate_at()));

		//总价格和运费
		double so_freight = soInfo.getSo_freight() - soInfo.getSo_discount_amount();
		String freight = "";
		if(so_freight>0){
			//最多保留两位小数
			freight = "(含运费"+"¥"+new DecimalFormat("0.##").format(so_freight)+")";
		}
		// The balance price is concatenated as the value's own string, without the two-decimal
		// formatting used for the freight.
		holder.txt_balance_price.setText("合计:"+"¥"+soInfo.getSo_balance_price()+freight);
		//所有商品的数量
		int num=0;
		List<SoItem> soItems = soInfo.getSoItems();
		if(soItems!=null){
			for (SoItem so_Item_Info : soItems) {
				num+=so_Item_Info.getQuantity();
			}
		}
		holder.txt_quantity.setText("共"+num+"件商品");

		//商品列表
		Order_Product_Adapter adapter=new Order_Product_Adapter(context,soItems);
		holder.lv_sItems.setClickable(false);
		holder.lv_sItems.setEnabled(false);
		holder.lv_sItems.setFocusable(false);
		holder.lv_sItems.setFocusableInTouchMode(false);
		holder.lv_sItems.setAdapter(adapter);

		// One listener is created per bind and shared by the four buttons; it takes the order from
		// the clicked view's tag and picks the action from the view id.
		View.OnClickListener MyClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				SoInfo soInfo = (SoInfo) v.getTag();
				switch (v.getId()) {
				case R.id.btn_myorder_pay_now://立即付款

					intent.setClass(context,Choose_PayType_Activity.class);
					// The payment screen takes a list of orders, so the single order is wrapped in
					// a one-element list before it is serialized under "soInfos".
					List<SoInfo> soInfos=new ArrayList<SoInfo>();
					soInfos.add(soInfo);
					intent.putExtra("soInfos", JsonUtil.BeanToJson(soInfos));
					context.startActivity(intent);
					break;

				case R.id.btn_myorder_confirm_receive://确认收货

					showAlertDialog(soInfo,"confirmReceive");
					break;

				case R.id.btn_myorder_convert_template://转为模板单

					intent.setClass(context,Template_Edit_Activity.class);
					// The template editor receives only the order's item lines as JSON, with
					// isCast and isAdd both set to true.
					intent.putExtra("soitems", JsonUtil.BeanToJson(soInfo.getSoItems()));
					intent.putExtra("isCast", true);
					intent.putExtra("isAdd", true);
					context.startActivity(intent);
					break;

				case R.id.btn_myorder_cancel://点击取消

					showAlertDialog(soInfo,"cancelOrder");
					break;

				}

			}
		};

		holder.btn_cancel.setOnClickListener(MyClickListener);
		holder.btn_pay_now.setOnClickListener(MyClickListener);
		holder.btn_confirm_receive.setOnClickListener(MyClickListener);
		holder.btn_convert_template.setOnClickListener(MyClickListener);
		return convertView;
	}
	
	/**
	 * Hides all five action views; getView calls it before its status switch shows the ones that
	 * apply.
	 */
	void resetBtn(ViewHolder holder){
		holder.btn_cancel.setVisibility(View.GONE);
		holder.btn_pay_now.setVisibility(View.GONE);
		holder.txt_tense_distribute.setVisibility(View.GONE);
		holder.btn_confirm_receive.setVisibility(View.GONE);
		holder.btn_convert_template.setVisibility(View.GONE);
	}
	
	/**
	 * Keeps the given list reference as the adapter's data and redraws every row.
	 */
	public void setDatas(List<SoInfo> list) {
		this.mList = list;
		this.notifyDataSetChanged();
	}
	
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:	//取消订单
				new PostRequestData(context).cancelOrder((SoInfo)msg.obj,"");
				break;
			case -1://订单超时未支付已被取消
				MyUtil.MessageShow(context, "订单超时未支付已被取消");
				break;
			case 4://确认收货
				new PostRequestData(context).confirmReceive((SoInfo)msg.obj);
				break;
			case 5:
				MyUtil.MessageShow(context,"订单超时已自动完成收货");
				break;
			case 6:
				MyUtil.MessageShow(context,"订单超时已自动完成收货");
				break;
			}
		}

	};
	/**
	 * Builds a custom confirmation dialog. It is shown before its content view is replaced and its
	 * window is sized to 320×140 dp, converted to pixels by dip2px; the title depends on
	 * orderAction, and an unknown action keeps the layout's own title.
	 */
	private void showAlertDialog(SoInfo info, final String orderAction) {
		LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_alertdialog,
				null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true); // 设置点击其他地方消失
		dialog.show();
		dialog.setContentView(contentView);
		int width = MyUtil.dip2px(context, 320);
		int height = MyUtil.dip2px(context, 140);
		dialog.getWindow().setLayout(width, height);

		TextView btnCancel = (TextView) contentView.findViewById(R.id.txt_alertdialog_cancel);
		TextView btnSure = (TextView) contentView.findViewById(R.id.txt_alertdialog_sure);
		TextView title = (TextView) contentView.findViewById(R.id.txt_title);
		if(orderAction.equals("cancelOrder")) title.setText("确认取消订单么?");
		else if(orderAction.equals("confirmReceive")) title.setText("是否确认收货?");
		
		btnCancel.setOnClickListener(new View.OnClickListener() { // 取消
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Confirming dismisses the dialog, and both actions then make the same getSostatus call;
		// the Handler's what code decides which step follows.
		btnSure.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
				if(orderAction.equals("cancelOrder")) 
					new PostRequestData(context).getSostatus(info,handler);
				else if(orderAction.equals("confirmReceive")) 
					new PostRequestData(context).getSostatus(info,handler);
			}
		});
	}
}
