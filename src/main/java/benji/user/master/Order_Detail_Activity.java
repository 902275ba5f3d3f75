/*
 * Shows one order passed in through the launching Intent and lets the user act on it according to
 * its status. onCreate wires the views, listeners and data in turn, and then subscribes to
 * order-refresh events, which close the screen. Cancel and confirm-receive first hand the order
 * and the shared handler to PostRequestData.getSostatus. The handler then decides by msg.what
 * whether to cancel, confirm or just show a message. A cancel reason picked in the popup is stored
 * in a field before that call, so the handler can read it afterwards.
 */
package benji.user.master;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import benji.user.master.adapter.Order_Product_Adapter;
import benji.user.master.app.PostRequestData;
import benji.user.master.event.Event_Refresh_Order;
import benji.user.master.model.SoInfo;
import benji.user.master.model.SoItem;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.view.MyListView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Order_Detail_Activity extends BaseActivity {
	private Context ctx;
	private TextView txt_order_id_value, txt_order_time_value, txt_order_state,
			txt_so_prod_price, txt_so_freight, txt_so_discount,
			txt_order_name, txt_order_phone, txt_order_address,
			txt_order_awarded_integral, txt_tense_distribute, user_pay_type,
			tv_order_total;
	private Button btn_cancel, btn_pay_now, btn_confirm_receive,
			btn_convert_template;

	private Order_Product_Adapter product_adapter;
	private MyListView lvProduct;
	private Intent intent;
	/**
	 * The order read from the "toOrderDetail" extra; every listener and the handler act on this
	 * one instance.
	 */
	private SoInfo soInfo;
	/**
	 * URL-encoded reason set by the cancel popup before getSostatus is called; handler case 0
	 * reads it when it sends the cancellation.
	 */
	private String cancelReason;
	private RadioGroup radiogroup;
	private EditText edit_reason;
	private PopupWindow popWindow;
	private View vPopWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData and initListener, because both dereference the view
		// fields it assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_activity);
		ctx = this;
		initBase(ctx);
		showOther("首页");
		initView();
		initEvent();
		initListener();
		initData();
		// 注册订单列表刷新事件
		EventBus.getDefault().register(this, "toRefreshOrder",
				Event_Refresh_Order.class);
	}

	private void initView() {
		txt_order_id_value = (TextView) findViewById(R.id.txt_order_id_value);
		txt_order_time_value = (TextView) findViewById(R.id.txt_order_time_value);
		txt_order_state = (TextView) findViewById(R.id.txt_order_state);
		txt_so_prod_price = (TextView) findViewById(R.id.txt_order_money);
		txt_so_freight = (TextView) findViewById(R.id.txt_so_freight);
		txt_so_discount = (TextView) findViewById(R.id.txt_so_discount);
		txt_order_awarded_integral = (TextView) findViewById(R.id.txt_order_awarded_integral);
		btn_cancel = (Button) findViewById(R.id.btn_myorder_cancel);
		btn_pay_now = (Button) findViewById(R.id.btn_myorder_pay_now);
		txt_tense_distribute = (TextView) findViewById(R.id.txt_myorder_tense_distribute);
		btn_confirm_receive = (Button) findViewById(R.id.btn_myorder_confirm_receive);
		btn_convert_template = (Button) findViewById(R.id.btn_myorder_convert_template);
		txt_order_name = (TextView) findViewById(R.id.txt_order_name);
		txt_order_phone = (TextView) findViewById(R.id.txt_order_phone);
		txt_order_address = (TextView) findViewById(R.id.txt_order_address);
		user_pay_type = (TextView) findViewById(R.id.user_pay_type);
		tv_order_total = (TextView) findViewById(R.id.tv_order_total);

		lvProduct = (MyListView) findViewById(R.id.mylistview_order_product);

	}

	/** 事件接收,关闭界面 */
	public void toRefreshOrder(Event_Refresh_Order event) {

		finish();
	}

	/**
	 * Fills every label from the order and shows only the action buttons that fit its status code.
	 */
	private void initData() {
		intent = getIntent();
		soInfo = (SoInfo) intent.getSerializableExtra("toOrderDetail");

		// A missing or non-SoInfo extra shows an error and finishes, so no field below is ever
		// read from a null order.
		if (soInfo == null) {
			MyUtil.MessageShow(ctx, "订单查询异常");
			finish();
		} else {

			txt_order_id_value.setText("订单编号："+ soInfo.getSo_number());
			// SimpleDateFormat.format accepts only a Date or Number, so getCreate_at must return
			// one of these or an IllegalArgumentException is thrown.
			txt_order_time_value.setText("下单时间："
					+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(soInfo.getCreate_at()));
			txt_so_prod_price.setText("商品金额：¥" + soInfo.getSo_prod_price());
			txt_so_freight.setText("配送费：¥" + soInfo.getSo_freight());
			txt_so_discount.setText("优惠金额：¥" + soInfo.getSo_coupon_amount());
			txt_order_awarded_integral.setText("赠送积分：¥"
					+ soInfo.getSo_sales_integral());
			txt_order_name.setText("收货人：" + soInfo.getReceiver_name());
			txt_order_phone.setText("联系电话：" + soInfo.getReceiver_mobile());
			txt_order_address.setText("收货地址：" + soInfo.getReceiver_city() + " "
					+ soInfo.getReceive_address_detail());
			tv_order_total.setText("¥" + soInfo.getSo_balance_price());

			// 支付方式 1在线支付 2余额支付 3混合支付 4货到付款
			switch (soInfo.getPayment_method()) {
			// Online payment is named by payment type, for example method 1 with type 2 shows
			// "支付宝"; an unknown type falls back to "未支付".
			case 1:
				switch (soInfo.getPayment_type()) {
				case 1:
					user_pay_type.setText("微信");
					break;
				case 2:
					user_pay_type.setText("支付宝");
					break;
				case 3:
					user_pay_type.setText("银联");
					break;
				default:
					user_pay_type.setText("未支付");
					break;
				}
				break;
			case 4:
				user_pay_type.setText("货到付款");
				break;
			case 2:
				user_pay_type.setText("余额支付");
				break;
			case 3:
				user_pay_type.setText("混合支付");
				break;
			default:
				user_pay_type.setText("未支付");
				break;
			}

			// 订单状态
			int statusCode = soInfo.getStatus();
			// Each case makes only its own controls visible. For example, status 2 shows "待配送" and
			// the urgent-delivery text, while status 0 shows both cancel and pay. Unlisted codes
			// change no visibility.
			switch (statusCode) {
			case 0:
				txt_order_state.setText("订单状态 待付款");
				btn_cancel.setVisibility(View.VISIBLE);
				btn_pay_now.setVisibility(View.VISIBLE);
				break;
			case 4:
				txt_order_state.setText("订单状态 待收货");
				btn_confirm_receive.setVisibility(View.VISIBLE);
				break;
			case 5:
			case 6:
				txt_order_state.setText("订单状态 已完成");
				btn_convert_template.setVisibility(View.VISIBLE);
				break;
			case 1:
			case 2:
			case 3:
				txt_order_state.setText("订单状态 待配送");
				txt_tense_distribute.setVisibility(View.VISIBLE);
				break;
			case -1:
				txt_order_state.setText("订单状态 已取消");
				btn_convert_template.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}

			// The adapter gets the order's own item list, so the same list later feeds the
			// convert-to-template extra.
			List<SoItem> soItems= soInfo.getSoItems();
			product_adapter = new Order_Product_Adapter(ctx, soItems);
			lvProduct.setAdapter(product_adapter);
		}
	}

	private void initEvent() {
		SetTitle("订单详情");
		// Keeps the product list from taking focus when the screen opens.
		lvProduct.setFocusable(false);
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setCallBack_Other(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, Index_Activity.class);
				// CLEAR_TOP brings an existing Index_Activity forward and removes the screens
				// above it; this screen then finishes itself.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setFragmentIndex(0);
				startActivity(intent);
				finish();
			}
		});

		btn_cancel.setOnClickListener(MyClickListener);
		btn_pay_now.setOnClickListener(MyClickListener);
		btn_confirm_receive.setOnClickListener(MyClickListener);
		btn_convert_template.setOnClickListener(MyClickListener);
	}

	/** 监听器 */
	View.OnClickListener MyClickListener = new View.OnClickListener() {

		// One listener serves all four action buttons and branches on the clicked view's id.
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			// 立即支付
			case R.id.btn_myorder_pay_now:
				intent.setClass(context, Choose_PayType_Activity.class);
				// The order is wrapped in a one-element list and sent as JSON under "soInfos".
				List<SoInfo> soInfos = new ArrayList<SoInfo>();
				soInfos.add(soInfo);
				intent.putExtra("soInfos", JsonUtil.BeanToJson(soInfos));
				context.startActivity(intent);
				break;
			// 确认收货
			case R.id.btn_myorder_confirm_receive:
				showAlertDialog(soInfo, "confirmReceive");
				break;
			// 转为模板
			case R.id.btn_myorder_convert_template:
				intent.setClass(context, Template_Edit_Activity.class);
				intent.putExtra("soitems", JsonUtil.BeanToJson(soInfo.getSoItems()));
				intent.putExtra("isCast", true);
				intent.putExtra("isAdd", true);// 添加 不覆盖
				context.startActivity(intent);
				break;
			// 取消订单
			case R.id.btn_myorder_cancel:
				showPopWindow(v);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * orderAction must be "cancelOrder" or "confirmReceive"; any other value leaves the title
	 * unset, and confirming then does nothing.
	 */
	private void showAlertDialog(final SoInfo soInfo, final String orderAction) {
		final LinearLayout delete = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.layout_alertdialog, null);
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		// show() comes before setContentView and setLayout so that the custom layout and size
		// replace what AlertDialog installs when it is first shown.
		dialog.show();
		dialog.setContentView(delete);

		@SuppressWarnings("static-access")
		int width = MyUtil.dip2px(context, 320);
		int height = MyUtil.dip2px(context, 140);
		dialog.getWindow().setLayout(width, height);

		TextView btnCancel = (TextView) delete
				.findViewById(R.id.txt_alertdialog_cancel);
		TextView btnSure = (TextView) delete
				.findViewById(R.id.txt_alertdialog_sure);
		TextView title = (TextView) delete.findViewById(R.id.txt_title);
		if (orderAction.equals("cancelOrder")) {
			title.setText("确认取消订单么?");
		} else if (orderAction.equals("confirmReceive")) {
			title.setText("是否确认收货?");
		}

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 按钮事件
				dialog.dismiss();
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 按钮事件
				dialog.dismiss();
				// Neither action is sent directly; both ask for the current status first, and the
				// handler picks the request from the code it receives.
				if (orderAction.equals("cancelOrder")) {
					new PostRequestData(context).getSostatus(soInfo, handler);
				} else if (orderAction.equals("confirmReceive")) {
					new PostRequestData(context).getSostatus(soInfo, handler);
				}
			}

		});
	}

	/**
	 * Handles the status check result: msg.what is the order status, using the codes from
	 * initData, and msg.obj is the SoInfo.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// For -1, 5 and 6 the status has already moved on by itself, so only a message is
			// shown and no request is sent.
			case -1:
				MyUtil.MessageShow(context, "订单超时未支付已被取消");
				break;
			case 0:
				// Status 0 means still unpaid, so cancellation is allowed and uses the reason
				// stored by the popup.
				new PostRequestData(context).cancelOrder((SoInfo) msg.obj,cancelReason);
				break;
			case 4:
				new PostRequestData(context).confirmReceive((SoInfo) msg.obj);
				break;
			case 5:
			case 6:
				MyUtil.MessageShow(context, "订单超时已自动完成收货");
				break;
			default:
				break;
			}
		}

	};

	/** 取消订单理由 弹出框 */
	private void showPopWindow(View parent) {
		// 一个自定义的布局，作为显示的内容
		vPopWindow = getLayoutInflater().inflate(
				R.layout.popwindow_cancel_order, null);
		// 设置宽高
		popWindow = new PopupWindow(vPopWindow, MyUtil.dip2px(ctx, 360),
				MyUtil.dip2px(ctx, 315), true);
		// The popup is inflated again on every cancel click, and the views it holds are stored in
		// fields used by its listeners.
		TextView finish = (TextView) vPopWindow
				.findViewById(R.id.txt_pop_finish);
		TextView cancel = (TextView) vPopWindow
				.findViewById(R.id.txt_pop_cancel);
		radiogroup = (RadioGroup) vPopWindow.findViewById(R.id.radiogroup);
		edit_reason = (EditText) vPopWindow.findViewById(R.id.edit_reason);
		RadioButton rb_other_reason = (RadioButton) vPopWindow
				.findViewById(R.id.rb_other_reason);
		// Preselecting a reason means a choice is normally already made when the user confirms.
		radiogroup.check(R.id.rb_choose_wrong);

		rb_other_reason
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The text box is editable only while "other" is checked;
						// focusable-in-touch-mode must be set again so it can take typing after
						// being disabled.
						if (isChecked) {
							edit_reason.setFocusable(true);
							edit_reason.setFocusableInTouchMode(true);
							edit_reason.setEnabled(true);
						} else {
							edit_reason.setEnabled(false);
							edit_reason.setFocusable(false);
						}

					}
				});

		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消原因
				int radioButtonId = radiogroup.getCheckedRadioButtonId();

				// getCheckedRadioButtonId returns -1 when nothing is checked, which this guard
				// catches.
				if (radioButtonId < 0) {
					MyUtil.MessageShow(ctx, "请选择取消原因!");
				} else {
					RadioButton rb = (RadioButton) vPopWindow
							.findViewById(radioButtonId);
					cancelReason = rb.getText().toString().trim();

					// Choosing "其他" replaces the label with the typed text. If that text is empty
					// after trimming, a prompt is shown and the method returns with the popup
					// still open.
					if ("其他".equals(cancelReason)) {
						cancelReason = edit_reason.getText().toString().trim();
						if (cancelReason == null || cancelReason.length() == 0) {
							MyUtil.MessageShow(ctx, "请输入原因!");
							return;
						}
					}

					// If UTF-8 encoding throws, the exception is only printed and cancelReason
					// keeps its unencoded text.
					try {
						cancelReason = URLEncoder.encode(cancelReason, "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}

					// The popup closes only after the request is started; the actual cancel
					// happens later in the handler.
					new PostRequestData(context).getSostatus(soInfo, handler);
					popWindow.dismiss();
				}

			}

		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});

		// Outside touches close the popup, and the input mode resizes it so the keyboard does not
		// cover the reason box.
		popWindow.setOutsideTouchable(true);
		// 软键盘不会挡着popupwindow
		popWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置菜单显示的位置
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// 监听关闭事件 这里不需要
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * Unregistering balances the registration in onCreate, so the bus stops delivering refresh
	 * events to this destroyed screen.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 反注册
		EventBus.getDefault().unregister(this);
	}
}
