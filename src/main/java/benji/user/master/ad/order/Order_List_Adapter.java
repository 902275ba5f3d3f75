/*
 * Shows a user's orders as list rows. Each row has a status label, a total, an item count, a
 * nested non-interactive list of the order's items, and action buttons chosen from the order's
 * status and payment fields. getView hides the action buttons through resetBtn before the status
 * switch shows some of them, so a recycled row does not keep buttons from the order it showed
 * before. Each bind creates a click listener that captures that row's SoInfo and routes the tapped
 * button to rebuy, pay, partial or full receipt, template conversion, cancellation or evaluation.
 * Cancelling goes through a confirm dialog and a network request, guarded by the shared
 * cancelorder flag.
 */
package benji.user.master.ad.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.Template_Edit_Activity;
import benji.user.master.ac.order.Activity_Order_Evaluate;
import benji.user.master.ac.order.Activity_part_receive;
import benji.user.master.ac.pay.Choose_PayType_Activity;
import benji.user.master.ac.product.Cart_Activity;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.OrderHttpRequest;
import benji.user.master.manager.CartManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.Product_Info;
import benji.user.master.model.SoInfo;
import benji.user.master.model.SoItem;
import benji.user.master.util.SimpleDialog;
import benji.user.master.util.ToastUtils;
import benji.user.master.view.MyListView;

import com.yc.ycjson.library.JsonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Order_List_Adapter extends BaseAdapter {
	private Context context;
	private List<SoInfo> mList;
	/**
	 * Shared by every row. While it is set, cancel taps on any order are ignored. It is cleared
	 * by the dialog's negative button or when the cancel request answers.
	 */
	private boolean cancelorder = false;

	/**
	 * With this constructor mList stays null, so getCount returns 0 until setDatas supplies a
	 * list.
	 */
	public Order_List_Adapter(Context context) {
		this.context = context;
	}

	public Order_List_Adapter(Context context, List<SoInfo> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList!=null?mList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position - 1;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, null);
			holder = new ViewHolder();


			holder.checkbox_choose = (CheckBox) convertView.findViewById(R.id.checkbox_myorder_choose);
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
			holder.btn_part_receive = (Button) convertView.findViewById(R.id.btn_myorder_part_receive);
			holder.btn_convert_template = (Button) convertView.findViewById(R.id.btn_myorder_convert_template);
			holder.bt_rebuy = (Button)convertView.findViewById(R.id.bt_rebuy);
			holder.btn_order_evaluate = (Button) convertView.findViewById(R.id.btn_order_evaluate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getView indexes mList directly with the list position.
		final SoInfo soInfo = mList.get(position);
		// The checkbox and tv_ are shown only for status 0 and hidden for every other status.
		if(soInfo.getStatus() == 0){
			holder.checkbox_choose.setVisibility(View.VISIBLE);
			holder.tv_.setVisibility(View.VISIBLE);
		}else{
			holder.checkbox_choose.setVisibility(View.GONE);
			holder.tv_.setVisibility(View.GONE);
		}
		
		holder.txt_myorder_number.setText("订单"+soInfo.getSo_number());
		int status = soInfo.getStatus();
		// This call must run before the switch. The switch only turns buttons on (the receive pair
		// excepted), so without this reset a reused row would keep buttons from a different order.
		// bt_rebuy is not touched here, so it keeps the visibility set in the layout.
		resetBtn(holder);
		// Status mapping: -1 is cancelled, 0 awaits payment, 1 and 2 await distribution, 3 and 4
		// await receipt, and 5 and 6 are completed. Any other value sets no status text and shows
		// no button.
		switch (status) {
		case -1:
			holder.txt_status.setText("已取消");
			holder.btn_convert_template.setVisibility(View.VISIBLE);
			break;
		case 0:
			holder.txt_status.setText("待付款");
			holder.btn_cancel.setVisibility(View.VISIBLE);
			holder.btn_pay_now.setVisibility(View.VISIBLE);
			break;
		case 1:
		case 2:
			holder.txt_status.setText("待配货");
			holder.txt_tense_distribute.setVisibility(View.VISIBLE);
			break;
		case 3:
		case 4:
			holder.txt_status.setText("待收货");
			// Payment method 4 gets neither receive button. Both buttons are already GONE from
			// resetBtn, so the else branch only restates that.
			if(soInfo.getPayment_method() != 4){
				holder.btn_confirm_receive.setVisibility(View.VISIBLE);
				holder.btn_part_receive.setVisibility(View.VISIBLE);
			}else{
				holder.btn_confirm_receive.setVisibility(View.GONE);
				holder.btn_part_receive.setVisibility(View.GONE);
			}
			break;
		case 5:
		case 6:
			holder.txt_status.setText("已完成");
			holder.btn_convert_template.setVisibility(View.VISIBLE);
			// The evaluate button shows only while evaluate_status is not 1.
			if(soInfo.getEvaluate_status() != 1){
				holder.btn_order_evaluate.setVisibility(View.VISIBLE);
			}
			break;
		}
		// This runs after the switch and overrides it. An order with pay_status 1 and so_pay_type
		// 1 that is not cancelled is labelled as awaiting payment, and cancel and pay are added to
		// whatever buttons the switch already showed.
		if(soInfo.getPay_status() == 1 && soInfo.getSo_pay_type() == 1 && soInfo.getStatus() != -1){
			holder.txt_status.setText("待付款");
			holder.btn_cancel.setVisibility(View.VISIBLE);
			holder.btn_pay_now.setVisibility(View.VISIBLE);
		}
		holder.txt_time.setText(soInfo.getCreate_at());
		// Freight is shown net of the discount and only when the result is above zero. Example:
		// freight 10 and discount 3.5 give 6.5, shown as "(含运费¥6.5)". The "0.##" pattern drops
		// trailing zeros, so 7.0 shows as "7".
		double so_freight=soInfo.getSo_freight()-soInfo.getSo_discount_amount();
		String freight="";
		if(so_freight>0){
			DecimalFormat decimalFormat = new DecimalFormat("0.##");
			freight="(含运费¥"+decimalFormat.format(so_freight)+")";
		}
		holder.txt_balance_price.setText("合计:¥" + soInfo.getSo_balance_price()+freight);
		// Sums the quantities of all items into a long. A null item list gives 0.
		long num = 0 ; 
		List<SoItem> soItems = soInfo.getSoItems();
		if(soItems != null){
			for (SoItem so_Item_Info : soItems) {
				num += so_Item_Info.getQuantity() ; 
			}
		}
		holder.txt_quantity.setText("共" + num + "件商品");
		// A new item adapter is built on every bind, because a recycled row may be showing a
		// different order.
		Order_List_Product_Adapter adapter = new Order_List_Product_Adapter(context,soItems);
		// The nested item list is made non-clickable and non-focusable so it does not handle
		// touches itself.
		holder.lv_sItems.setClickable(false);
		holder.lv_sItems.setEnabled(false);
		holder.lv_sItems.setFocusable(false);
		holder.lv_sItems.setFocusableInTouchMode(false);
		holder.lv_sItems.setAdapter(adapter);
		// A fresh listener is made per bind and captures this row's final soInfo, so taps act on
		// the order currently shown. Its dialog field belongs to this listener only.
		View.OnClickListener MyClickListener = new View.OnClickListener() {
			private SimpleDialog dialog;

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				switch (v.getId()) {
				case R.id.bt_rebuy:
					UserActionManager.getInstance(context).insertHistory(PageType.MYORDER, null, null, UserActionType.RE_BUY,
							null, "");
					List<SoItem> items = soInfo.getSoItems();
					List<Product_Info> prods = new ArrayList<Product_Info>();
					// Items with prod_type 2 are skipped. Each other item is converted to a
					// Product_Info through a JSON round trip. A null item list adds an empty list
					// to the cart.
					for(int i=0;items != null && i<items.size();i++){
						if(items.get(i).getProd_type() != 2){
							Product_Info info=JsonUtil.jsonToBean(items.get(i), Product_Info.class);
							prods.add(info);
						}
					}
					// On success the cart screen opens. On failure the manager's error message is
					// shown as a toast.
					CartManager.getInstance(context).addToCart(prods, new CartManager.CartManagerListener() {
						
						@Override
						public void onSuccess(Object data) {
							Intent cartIntent = new Intent(context,Cart_Activity.class);
							context.startActivity(cartIntent);
						}
						
						@Override
						public void onFail(String errorMsg) {
							ToastUtils.showToast(context, errorMsg);
						}
					});
					
					break;
				case R.id.btn_myorder_pay_now:
					UserActionManager.getInstance(context).insertHistory(PageType.MYORDER, null, null, UserActionType.PAY,
							null, "");
					intent.setClass(context, Choose_PayType_Activity.class);
					intent.putExtra("so_id", soInfo.getId());
					// The amount still to pay is the balance price minus the balance already used,
					// sent as its string form. Example: 100 and 30 give the text of 70.
					intent.putExtra("waitpay",soInfo.getSo_balance_price()-soInfo.getSo_used_balance()+"");
					context.startActivity(intent);
					break;
				case R.id.btn_myorder_part_receive:
					UserActionManager.getInstance(context).insertHistory(PageType.MYORDER, null, null, UserActionType.RECEIVER_PART,
							null, "");
					intent.setClass(context, Activity_part_receive.class);
					intent.putExtra("soinfo", soInfo);
					context.startActivity(intent);
					break;
				case R.id.btn_myorder_confirm_receive:
					UserActionManager.getInstance(context).insertHistory(PageType.MYORDER, null, null, UserActionType.RECEIVER_CONFIRM,
							null, "");
					// Pay type 2 confirms receipt at once. Every other pay type asks for
					// confirmation in a dialog first.
					if(soInfo.getSo_pay_type() == 2){
						new OrderHttpRequest(context).confirmReceivePublic(soInfo,false);
					}else{
						SimpleDialog confirmDialog = SimpleDialog.getInstance();
						confirmDialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {
							@Override
							public void onPositiveClick() {
								new OrderHttpRequest(context).confirmReceivePublic(soInfo,false);
							}
						});
						confirmDialog.showChooseDialog(context, "是否确认收货?", "取消", "确定", true);
					}
					break;
				case R.id.btn_myorder_convert_template:
					intent.setClass(context, Template_Edit_Activity.class);
					intent.putExtra("soitems", JsonUtil.BeanToJson(soInfo.getSoItems()));
					intent.putExtra("isCast", true);
					intent.putExtra("isAdd", true);
					context.startActivity(intent);
					break;

				case R.id.btn_myorder_cancel:
					// The flag is shared by all rows, so while one cancel is pending, cancel taps
					// on any row do nothing.
					if (!cancelorder) {
						cancelorder = true;
						UserActionManager.getInstance(context).insertHistory(PageType.MYORDER, null, null, UserActionType.CANCEL_ORDER,
								null, "");
						// The dialog and its listeners are set up only on the first cancel tap for
						// this binding. Later taps reuse them.
						if (dialog == null) {
							dialog = SimpleDialog.getInstance();
							dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {
								@Override
								public void onPositiveClick() {
									OrderHttpRequest httpRequest = new OrderHttpRequest(context);
									httpRequest.setOnHttpRequestListener(new HttpRequestListener() {

										@Override
										public void onHttpSuccess(int requestCode, Object obj) {
											// On success the list is only redrawn. The order data
											// is not reloaded here.
											cancelorder = false;
											notifyDataSetChanged();
											ToastUtils.showToast(context, obj);
										}

										@Override
										public void onHttpFail(int requestCode, String errorMsg) {
											// The flag is cleared on failure as well, so the user
											// can try again.
											cancelorder = false;
											ToastUtils.showToast(context, errorMsg);
										}
									});
									httpRequest.cancelOrder(soInfo.getId());
								}
							});
							dialog.setNegativeListener(new SimpleDialog.OnNegativeClickListener() {
								@Override
								public void onNegativeClick() {
									cancelorder = false;
								}
							});
						}
						dialog.showChooseDialog(context, "确认取消订单么?", "取消", "确定", true);
					}
					break;
				case R.id.btn_order_evaluate:
					UserActionManager.getInstance(context).insertHistory(PageType.MYORDER, null, null, UserActionType.RATED_ORDER,
							null, "");
					intent.setClass(context, Activity_Order_Evaluate.class);
					intent.putExtra("soinfo", soInfo);
					context.startActivity(intent);
					break;
				}
			}

		};
		// One listener serves all seven buttons and tells them apart by view id in its switch.
		holder.btn_cancel.setOnClickListener(MyClickListener);
		holder.btn_pay_now.setOnClickListener(MyClickListener);
		holder.btn_confirm_receive.setOnClickListener(MyClickListener);
		holder.btn_part_receive.setOnClickListener(MyClickListener);
		holder.btn_convert_template.setOnClickListener(MyClickListener);
		holder.bt_rebuy.setOnClickListener(MyClickListener);
		holder.btn_order_evaluate.setOnClickListener(MyClickListener);
		return convertView;
	}


	/**
	 * Hides the seven action views that the status logic may show. The checkbox, tv_ and bt_rebuy
	 * are not changed here.
	 */
	void resetBtn(ViewHolder holder) {
		holder.btn_cancel.setVisibility(View.GONE);
		holder.btn_pay_now.setVisibility(View.GONE);
		holder.txt_tense_distribute.setVisibility(View.GONE);
		holder.btn_confirm_receive.setVisibility(View.GONE);
		holder.btn_convert_template.setVisibility(View.GONE);
		holder.btn_part_receive.setVisibility(View.GONE);
		holder.btn_order_evaluate.setVisibility(View.GONE); 
	}

	/**
	 * Replaces the list reference and asks the list to redraw every row.
	 */
	public void setDatas(List<SoInfo> list) {
		mList = list;
		notifyDataSetChanged();
	}

	class ViewHolder {
		CheckBox checkbox_choose;
		TextView txt_myorder_number;
		TextView txt_status;
		TextView txt_time;
		MyListView lv_sItems;
		TextView tv_;
		TextView txt_balance_price;
		TextView txt_quantity;
		Button btn_cancel;
		Button btn_pay_now;
		TextView txt_tense_distribute;
		Button btn_confirm_receive;
		Button btn_part_receive;
		Button btn_convert_template;
		Button bt_rebuy;
		Button btn_order_evaluate;
	}
	
}
