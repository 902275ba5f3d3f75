/*
 * Confirms and submits an order built from a price preview (SoPreInfo) that the previous screen
 * hands over through TempModelCatch; the preview is taken once and then cleared. initData fills
 * the supplier list and asks for the address list and the account balance, and every reply returns
 * through onHttpSuccess or onHttpFail, keyed by the http_* codes. showDetail redraws the price
 * block from soPreInfo, and checkUsedBalance first rewrites its used_balance and pre_balance_price
 * in place to match the balance switch. Submitting runs submitOrder, then checkPassword, then, if
 * balance is used, a pay-password check and writepassword, before the submit request; the
 * submiting flag blocks a second request while one is pending, and scommitorder clears the cart
 * and navigates on success.
 */
package benji.user.master.ac.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.ac.pay.Choose_PayType_Activity;
import benji.user.master.ac.user.Activity_Setting_Paypassword;
import benji.user.master.ac.user.Address_My_Activity;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.ad.order.Commit_Order_Supplier_Adapter;
import benji.user.master.ad.order.Select_Coupons_Adapter;
import benji.user.master.enums.ModuleType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ProdActivityType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.http.TempModelCatch;
import benji.user.master.manager.CartManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.ActivityInfo;
import benji.user.master.model.CouponNo;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.OrderPayStatus;
import benji.user.master.model.Product_Info;
import benji.user.master.model.SoInfo;
import benji.user.master.model.SoPreInfo;
import benji.user.master.model.UserReceivingAddress;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.SimpleDialog;
import benji.user.master.util.ToastUtils;
import benji.user.master.view.PasswordInputView;
import benji.user.master.view.SlideSwitch;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.RoundProcessDialog;

import java.util.ArrayList;
import java.util.List;

public class Commit_Order_Activity extends BaseActivity implements View.OnClickListener, HttpRequestListener {

	private TextView tv_select_address, txt_order_address, txt_order_name, txt_order_phone;// 选择地址,地址信息
	/**
	 * Price-summary views; showDetail rewrites all of them each time it runs.
	 */
	private TextView tv_full_reduce, tv_used_balance, tv_order_price;
	private ListView lv_orders;
	private LinearLayout lay_address;
	private RelativeLayout lay_address_info;
	private RelativeLayout lay_coupons;
	private LinearLayout lay_hongbao_no;
	private LinearLayout lay_hongbao_yes;
	private ListView lv_hongbao;
	private Commit_Order_Supplier_Adapter adapter;
	private Select_Coupons_Adapter select_Coupons_Adapter;
	private TextView tv_hongbao_num;
	private TextView tv_member_price;

	private TextView tv_prodct_price, tv_coupons_price, tv_so_freight;

	private EditText et_remarks;

	private Button btnCommit;
	/**
	 * True while the pay-password dialog is showing.
	 */
	private boolean canshow;

	private UserReceivingAddress address;
	private LinearLayout lay_select_invoice;
	/**
	 * Both 0 and 3 are shown as no invoice in onActivityResult.
	 */
	private int invoice_type;  //默认不选0
	private String invoice_title, invoice_note;   //发票信息

	/**
	 * Shared order preview: replaced as a whole by the http_reloadProdsOrder reply, edited in
	 * place by checkUsedBalance and by the coupon and force-buy choices, and sent in full with
	 * every submit.
	 */
	private SoPreInfo soPreInfo;

	/**
	 * 0 means no payment mode chosen yet and the commit button refuses to submit; ll_online sets
	 * 1, and ll_unline copies getCanPayOnDelivery, which showDetail treats as 2 or 3.
	 */
	private int so_pay_type = 0;
	
	private LinearLayout ll_payondelivery;
	private LinearLayout ll_online;    //在线支付
	private LinearLayout ll_unline;    //货到付款
	private TextView tv_unlinepay_name;
	private Button bt_online;
	private Button bt_unline;
	
	private TextView tv_selectinvoice_title;
	
	private SlideSwitch sw_userbalance; 
	private TextView tv_balance; //账号余额
	
	/**
	 * Stays 0 until the http_getBalance reply arrives, so checkUsedBalance applies no balance
	 * before then.
	 */
	private double balance;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult accepts each one only together
	 * with resultCode 1000.
	 */
	private static int CHOOSE_INVOICE = 7;
	private static int CHOOSE_ADDRESS = 8;
	private static int CHOOSE_COUPONS = 9;
	
	/**
	 * Cart products of this order, used again to re-price after coupons change and removed from
	 * the cart once the order is placed.
	 */
	List<Product_Info> selectProds;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commit_order);
		// context has to be set first, because the history call and every helper below use it.
		context = Commit_Order_Activity.this;

		UserActionManager.getInstance(context).insertHistory(
				PageType.COMMIT_ORDER, UserActionType.LOAD);
		
		processDialog = new RoundProcessDialog();
		initBase(context);
		// initView must run before initListener and initData, since both use the views it looks
		// up.
		initView();
		initListener();
		initData();
	}

	private void initView() {
		// 收货地址
		lay_address_info = (RelativeLayout) findViewById(R.id.lay_address_info);
		lay_address = (LinearLayout) findViewById(R.id.layout_address);
		tv_select_address = (TextView) findViewById(R.id.tv_select_address);
		txt_order_name = (TextView) findViewById(R.id.txt_order_name);
		txt_order_phone = (TextView) findViewById(R.id.txt_order_phone);
		txt_order_address = (TextView) findViewById(R.id.txt_order_address);

		// 红包
		lay_coupons = (RelativeLayout) findViewById(R.id.coupons_inner);
		tv_hongbao_num = (TextView) findViewById(R.id.order_hongbao_num);
		lay_hongbao_yes = (LinearLayout) findViewById(R.id.lay_hongbao_yes);
		lay_hongbao_no = (LinearLayout) findViewById(R.id.lay_hongbao_no);
		lv_hongbao = (ListView) findViewById(R.id.lv_hongbao);
		
		// 会员价
		tv_member_price = (TextView) findViewById(R.id.my_member_price);
		
		// 选择发票信息
		lay_select_invoice = (LinearLayout) findViewById(R.id.lay_select_invoice);
		tv_selectinvoice_title = (TextView) findViewById(R.id.tv_selectinvoice_title);
		
		ll_payondelivery = (LinearLayout) findViewById(R.id.ll_payondelivery);
		tv_unlinepay_name = (TextView) findViewById(R.id.tv_unlinepay_name);   //线下支付方式，支持货到刷卡，和货到现金
		
		// 在线支付
		ll_online = (LinearLayout) findViewById(R.id.ll_online);
		ll_unline = (LinearLayout) findViewById(R.id.ll_unline);
		bt_online = (Button) findViewById(R.id.bt_online);
		bt_unline = (Button) findViewById(R.id.bt_unline);
		
		// 买家留言
		et_remarks = (EditText) findViewById(R.id.et_remarks);
		
		tv_balance = (TextView) findViewById(R.id.balance_much);
		sw_userbalance = (SlideSwitch) findViewById(R.id.sw_userbalance);
		// 价格详情
		tv_prodct_price = (TextView) findViewById(R.id.tv_prodct_price);
		tv_so_freight = (TextView) findViewById(R.id.txt_so_freight);
		tv_coupons_price = (TextView) findViewById(R.id.my_coupons_price);

		tv_full_reduce = (TextView) findViewById(R.id.tv_full_reduce);
		tv_used_balance = (TextView) findViewById(R.id.tv_used_balance);
		tv_order_price = (TextView) findViewById(R.id.tv_order_buysum);

		// 商品清单
		lv_orders = (ListView) findViewById(R.id.lv_orders);
		// 提交订单
		btnCommit = (Button) findViewById(R.id.button_order_confirm);
		
		// List expand/collapse toggle; onClick reads its tag as 0 for collapsed and 1 for
		// expanded.
		ll_order_filt = (LinearLayout) findViewById(R.id.ll_order_filt);
		tv_order_filt = (TextView) findViewById(R.id.tv_order_filt);
		iv_order_file = (ImageView) findViewById(R.id.iv_order_filt);
		
		
	}

	private void initData() {
		SetTitle("提交订单");
		// Clearing the static slot means that opening this screen again without a new preview
		// takes the null branch and finishes.
		soPreInfo = TempModelCatch.soPreInfo;
		if (soPreInfo == null){
			ToastUtils.showToast(context, "数据异常");
			finish();
		} else {
			TempModelCatch.soPreInfo = null;
			// Captured now because the coupon re-price request and the cart cleanup after success
			// both need the same product list.
			selectProds = CartManager.getInstance(context).getSelectProds();
			adapter = new Commit_Order_Supplier_Adapter(soPreInfo.getSoInfos());
			// The list starts collapsed, and the ll_order_filt toggle switches it.
			adapter.showAll(false);
			lv_orders.setAdapter(adapter);
			// At this point balance is still 0; the balance reply only enables the switch, and
			// turning it on calls showDetail again.
			showDetail();

			// 获取用户收货地址
			new PostHttpRequest(context).getAddressList(this, http_getAddressList);
			// 获取用户余额
			new PostHttpRequest(context).getBalance(this, http_getBalance);
			new PostHttpRequest(context).getAddressList(this, http_getAddressList);
		}
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Commit_Order_Activity.this.finish();
			}
		});
		lay_address_info.setOnClickListener(this);
		lay_coupons.setOnClickListener(this);
		lay_select_invoice.setOnClickListener(this);		
		
		ll_online.setOnClickListener(this);
		ll_unline.setOnClickListener(this);		
			
		btnCommit.setOnClickListener(this);
		
		ll_order_filt.setOnClickListener(this);
		// Each toggle re-runs showDetail, which moves money between used_balance and
		// pre_balance_price according to the new state.
		sw_userbalance.setOnStateChangedListener(new SlideSwitch.OnStateChangedListener() {
			
			@Override
			public void onStateChanged(boolean state) {
				if (soPreInfo != null) {
					showDetail();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every case, but only the cases that start an activity fill it.
		Intent intent = new Intent();
		switch (v.getId()) {
		
			case R.id.lay_address_info:
				
				UserActionManager.getInstance(context).insertHistory(PageType.COMMIT_ORDER, ModuleType.COMMIT_ORDER_ADDRESS,
						null, UserActionType.CLICK, null, "");
				
				intent.setClass(context, Address_My_Activity.class);
				intent.putExtra("isSelectAddress", true);
				startActivityForResult(intent, CHOOSE_ADDRESS);
				break;
				
			case R.id.ll_order_filt:
				boolean isShowAll = false;
				// Flips the tag between 0 and 1 and passes the new state on to the adapter.
				if (Integer.parseInt(ll_order_filt.getTag().toString()) == 0) {
					ll_order_filt.setTag(1);
					tv_order_filt.setText("收起清单");
					iv_order_file.setImageResource(R.drawable.ico_next_up);
					isShowAll = true;
				} else {
					ll_order_filt.setTag(0);
					tv_order_filt.setText("展开清单");
					iv_order_file.setImageResource(R.drawable.ico_next_down);
					isShowAll = false;
				}
				adapter.showAll(isShowAll);
				break;
				
			case R.id.coupons_inner:
				// 有满减活动时先询问，红包和满减不能同时使用
				for (SoInfo soInfo : soPreInfo.getSoInfos()) {
					for (ActivityInfo activityInfo : soInfo.getMatchedActivities()) {
						if (activityInfo.getActivity_type().intValue() == ProdActivityType.MeiManJian.value() || activityInfo.getActivity_type().intValue() == ProdActivityType.ManJian.value()) {
							showCouponsAsk();
							return;
						}
					}
				}
				
				selectCouponsInfo();
				
				break;
				
			case R.id.ll_online: 
				
				// Online payment is the only mode that lets the balance switch be touched, and
				// only when some balance exists.
				so_pay_type = 1;
				//显示余额开关
				if (balance > 0.0){
					sw_userbalance.setSwitchCanTouch(true);   //可以选
				}
				//显示选择状态
				bt_online.setBackgroundResource(R.drawable.paycheck);
				bt_unline.setBackgroundResource(R.drawable.payuncheck);
				
				break;
				
			case R.id.ll_unline:
				
				//货到付款（线下支付）
				so_pay_type = soPreInfo.getCanPayOnDelivery(); //货到现金或刷卡
				//关闭余额开关，不能选
				sw_userbalance.setSwitchCanTouch(false);
				//显示选择状态
				bt_online.setBackgroundResource(R.drawable.payuncheck);
				// Delivery payment disables the balance switch but does not turn it off, so a
				// switch that is already on stays on.
				bt_unline.setBackgroundResource(R.drawable.paycheck);
				
				break;
			
			case R.id.lay_select_invoice:
				intent.setClass(context, My_Invoice_Info.class);
				intent.putExtra("invoice_type", invoice_type);
				// With no title chosen yet, the invoice screen is prefilled with the receiver name
				// shown on the address card.
				if (TextUtils.isEmpty(invoice_title)) {
					intent.putExtra("invoice_title", txt_order_name.getText().toString().trim());
				} else {
					intent.putExtra("invoice_title", invoice_title);	
				}
				
				intent.putExtra("invoice_note", invoice_note);
				intent.putExtra("isInvoice", true);
				startActivityForResult(intent, CHOOSE_INVOICE);
				
				break;
			
			case R.id.button_order_confirm:
				
				// The user must pick online or delivery payment before any other check runs.
				if (so_pay_type == 0){
					ToastUtils.showToast(context, "请选择支付方式！");
					return;
				}
				submitOrder();
				break;
		}
	}

	/**
	 * Only the positive button leads on to coupon selection; the other button just closes the
	 * dialog.
	 */
	private void showCouponsAsk(){
		SimpleDialog dialog = SimpleDialog.getInstance();
		dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {

			@Override
			public void onPositiveClick() {
				selectCouponsInfo();
			}
		});
		dialog.showChooseDialog(context, "红包和满减不能同时使用，选择红包后满减活动失效，是否使用红包？", "不使用", "使用");
	}
	
	/**
	 * The empty-coupon check runs before the login check, so a user with no usable coupons sees
	 * the toast and is never sent to login.
	 */
	private void selectCouponsInfo(){
		
		UserActionManager.getInstance(context).insertHistory(PageType.COMMIT_ORDER, ModuleType.COMMIT_ORDER_PACKETS,
				null, UserActionType.CLICK, null, "");
		
		if (soPreInfo.getUsableCoupons() == null || soPreInfo.getUsableCoupons().size() == 0) {
			ToastUtils.showToast(context, "您无可用红包");
			return;
		}
		Intent intent = new Intent();
		if (!isLogin()) {
			intent.setClass(context, User_Login_Activity.class);
			startActivity(intent);
		} else {
			intent.setClass(context, My_Coupons_Activity.class);
			// The whole usable-coupon list goes out as JSON, and onActivityResult reads it back
			// under the same key with selected flags set.
			intent.putExtra("usableCoupons", JsonUtil.BeanToJson(soPreInfo.getUsableCoupons()));
			startActivityForResult(intent, CHOOSE_COUPONS);
		}
	}
	
	
	/**
	 * Checks run in this order: preview present, address chosen, logged in; only then does
	 * checkPassword decide how to submit.
	 */
	private void submitOrder() {
		
		UserActionManager.getInstance(context).insertHistory(PageType.COMMIT_ORDER, null,
				null, UserActionType.COMMIT_ORDER, null, "");
		
		if (soPreInfo == null) {
			ToastUtils.showToast(context, "订单信息异常");
			return;
		}
		if (address == null){
			ToastUtils.showToast(context, "请选择收货地址!");
			return;
		}
		if(!isLogin()){
			Intent intent = new Intent();
			intent.setClass(context, User_Login_Activity.class);
			startActivity(intent);
			return;
		}
		checkPassword();
	}
	

	private boolean submiting;
	private LinearLayout ll_order_filt;
	private TextView tv_order_filt;
	private ImageView iv_order_file;
	/**
	 * Request codes 1 to 5, chained so that each one is distinct; onHttpSuccess and onHttpFail
	 * switch on them.
	 */
	private final int http_getAddressList = 1;
	private final int http_reloadProdsOrder = http_getAddressList + 1;
	private final int http_getBalance = http_reloadProdsOrder + 1;

	private final int http_isSetPayPwd = http_getBalance+1;
	private final int http_submitOrder = http_isSetPayPwd+1;
	
	/**
	 * Swaps the empty-address prompt for the address card whenever an address is set.
	 */
	private void setAddressInfo(UserReceivingAddress addr) {
		this.address = addr;
		if (address == null) {
			lay_address.setVisibility(View.GONE);
			tv_select_address.setVisibility(View.VISIBLE);
		} else {
			lay_address.setVisibility(View.VISIBLE);
			tv_select_address.setVisibility(View.GONE);
		}
		txt_order_name.setText(address.getReceiver_name());
		txt_order_phone.setText(address.getReceiver_mobile());
		txt_order_address.setText(address.getAll_address_detail());
	}

	public void writepassword() {
		// canshow keeps a second password dialog from stacking. Both buttons and the back key reset
		// it, and tapping outside does not dismiss the dialog, so it cannot stay set.
		if (canshow == false) {
			canshow = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("请输入支付密码");
			final View view = LayoutInflater.from(context).inflate(R.layout.entrypassword, null);
			builder.setView(view);
			final PasswordInputView et_pwd = (PasswordInputView) view.findViewById(R.id.view_inputpassword);
			// Caps input at 6 characters; checkPayPasswordValid then checks for digits and exact
			// length.
			InputFilter[] filters = { new InputFilter.LengthFilter(6) };
			et_pwd.setFilters(filters);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					canshow = false;
					// canshow is reset before validation, so after a bad entry the user can open a
					// fresh dialog by committing again.
					if (!checkPayPasswordValid(et_pwd.getText().toString().trim())){
						return;
					}
					if (!submiting) {
						submiting = true;
						// This path sends 0 with the typed password, while the no-balance path in
						// checkPassword sends 1 with an empty password.
						new PostHttpRequest(context).submitOrder(Commit_Order_Activity.this, http_submitOrder, 0, et_pwd.getText().toString().trim(), soPreInfo,
								address, so_pay_type, et_remarks.getText().toString().trim(), invoice_type, invoice_title, invoice_note);
					}
				}
			});
			builder.setNegativeButton("取消 ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					canshow = false;
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					canshow = false;
				}
			});
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		
	}
	/**
	 * 检验支付密码是否合格
	 */
	private boolean checkPayPasswordValid(String newPassword) {

		if (null == newPassword || "".equals(newPassword)) {
			ToastUtils.showToast(context, "请输入密码！");
			return false;
		}

		// parseInt serves as the digit check: "12ab56" fails here, while "12345" passes and is
		// then stopped by the length check.
		try {
			Integer.parseInt(newPassword);
		} catch (NumberFormatException e) {

			ToastUtils.showToast(context, "支付密码必须为6位数字！");
			return false;
		}

		if (newPassword.length() != 6) {
			ToastUtils.showToast(context, "请输入正确的6位支付密码！");
			return false;
		}

		return true;
	}

	/**
	 * Using balance needs a pay password: the isSetPayPwd reply opens writepassword or sends the
	 * user to set one. Without balance the order is submitted directly, behind the progress
	 * dialog.
	 */
	private void checkPassword() {
		if (sw_userbalance.isOn()){
			new PostHttpRequest(context).isSetPayPwd(this, http_isSetPayPwd);
		} else {
			if (!submiting) {
				processDialog.showRoundProcessDialog(context, null);   //这里加了加载的提示框
				submiting = true;
				new PostHttpRequest(context).submitOrder(this, http_submitOrder, 1, "", soPreInfo, address, so_pay_type, et_remarks.getText().toString().trim(), invoice_type, invoice_title, invoice_note);
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Address picks are applied only when the result carries an "address" extra.
		if (requestCode == CHOOSE_ADDRESS && resultCode == 1000 && data.hasExtra("address")) {
			address = (UserReceivingAddress)data.getSerializableExtra("address");
			setAddressInfo(address);
		}
		if (requestCode == CHOOSE_INVOICE && resultCode == 1000) {
			invoice_type = data.getIntExtra("invoice_type", 0);
			invoice_title = data.getStringExtra("invoice_title");
			invoice_note = data.getStringExtra("invoice_note");
			// Types 0 and 3 both show the no-invoice label, and every other type shows the
			// selected label.
			if (invoice_type ==0 || invoice_type ==3){
				tv_selectinvoice_title.setText("不开发票");
			} else {
				tv_selectinvoice_title.setText("已选中");
			}
		} else if (requestCode == CHOOSE_COUPONS && resultCode == 1000) {
			// The returned list replaces the preview's coupons; items with getSelected() == 1 are
			// listed on screen, and the full list goes to confirmOrder, whose reply in
			// http_reloadProdsOrder replaces soPreInfo and redraws the prices.
			soPreInfo.setUsableCoupons(JsonUtil.jsonToBeanList(data.getStringExtra("usableCoupons"), CouponNo.class));
			List<CouponNo> selectCouponNos = new ArrayList<CouponNo>();
			for (int i = 0; i < soPreInfo.getUsableCoupons().size(); i++) {
				if (soPreInfo.getUsableCoupons().get(i).getSelected() == 1) {
					selectCouponNos.add(soPreInfo.getUsableCoupons().get(i));
				}
			}
			if (selectCouponNos.size() > 0) {
				lay_hongbao_no.setVisibility(View.GONE);
				lay_hongbao_yes.setVisibility(View.VISIBLE);
				select_Coupons_Adapter = new Select_Coupons_Adapter(context, selectCouponNos);
				lv_hongbao.setAdapter(select_Coupons_Adapter);
			} else {
				lay_hongbao_no.setVisibility(View.VISIBLE);
				lay_hongbao_yes.setVisibility(View.GONE);
			}
			new PostHttpRequest(context).confirmOrder(this, http_reloadProdsOrder, selectProds, soPreInfo.getUsableCoupons());
			return;
		}
	}

	/**
	 * Works only from soPreInfo and the balance switch, so it can be re-run after any change to
	 * either.
	 */
	private synchronized void showDetail() {
		if (soPreInfo != null) {
			checkUsedBalance();
			tv_prodct_price.setText("\u00a5" + ProductUtil.formatPrice(soPreInfo.getPre_prod_price()));
			// Freight is shown minus the discount amount; for example, freight 10 with discount 3
			// shows "+¥" followed by 7 formatted.
			tv_so_freight.setText("+\u00a5" + ProductUtil.formatPrice(soPreInfo.getPre_freight() - soPreInfo.getPre_discount_amount()));
			tv_coupons_price.setText("-\u00a5" + ProductUtil.formatPrice(soPreInfo.getPre_coupon_amount_all()));
			
			// The member-price line is written only when positive, so otherwise it keeps its
			// layout text.
			if (soPreInfo.getPre_activity_memberAmount_all() >0) {
				tv_member_price.setText("-\u00a5" + ProductUtil.formatPrice(soPreInfo.getPre_activity_memberAmount_all()));
			}
			
			// The full-reduction line is the activity total minus the discount and member amounts;
			// for example, 30 − 3 − 5 gives 22.
			tv_full_reduce.setText("-\u00a5" + ProductUtil.formatPrice(soPreInfo.getPre_activity_amount_all() - soPreInfo.getPre_discount_amount() - soPreInfo.getPre_activity_memberAmount_all()));
			tv_used_balance.setText("-\u00a5" + ProductUtil.formatPrice(soPreInfo.getUsed_balance()));
			tv_order_price.setText("\u00a5" + ProductUtil.formatPrice(soPreInfo.getPre_balance_price()));
			if (soPreInfo.getUsableCoupons() != null && soPreInfo.getUsableCoupons().size() >0 ) {
				tv_hongbao_num.setText(soPreInfo.getUsableCoupons().size()+"");
			}
			//货到付款
			if (soPreInfo.getCanPayOnDelivery() == 2 || soPreInfo.getCanPayOnDelivery() == 3){
				ll_payondelivery.setVisibility(View.VISIBLE);
				if (soPreInfo.getCanPayOnDelivery() == 3){
					tv_unlinepay_name.setText("货到现金支付");
				}
			} else {
				ll_payondelivery.setVisibility(View.GONE);
			}
		}
	}

	private void checkUsedBalance() {
		// Adds the previously used balance back first, so repeated calls never deduct twice.
		// Example: price 100 and balance 30 with the switch on give used 30 and price 70; a second
		// call rebuilds 70 + 30 = 100 and gets the same result; turning the switch off gives 100
		// with used 0; a balance of 150 gives used 100 and price 0.
		double pre_balance_Price = soPreInfo.getPre_balance_price()+ soPreInfo.getUsed_balance();
		if (sw_userbalance.isOn()) {
			if (balance >= pre_balance_Price){
				soPreInfo.setUsed_balance(pre_balance_Price);
				soPreInfo.setPre_balance_price(0.0);
			} else { 
				soPreInfo.setPre_balance_price(pre_balance_Price - balance);
				soPreInfo.setUsed_balance(balance);
			}
		} else {
			soPreInfo.setPre_balance_price(pre_balance_Price);
			soPreInfo.setUsed_balance(0.0);
		}
	}
	
	/**
	 * CLEAR_TOP brings an existing Order_Activity forward and drops the screens above it, and
	 * finish removes this screen as well.
	 */
	private void jumpToWaitDeliverActivity(Order_Fragment.OrderStatus orderStatus) {
		Intent intent = new Intent();
		intent.setClass(this, Order_Activity.class);
		intent.putExtra("orderStatus", orderStatus);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onHttpSuccess(int requestCode, Object obj) {
		switch (requestCode) {
			case http_getAddressList:
				// The first address in the reply becomes the default delivery address.
				List<UserReceivingAddress> list = (List<UserReceivingAddress>) obj;
				if (list == null || list.size() == 0) {
					lay_address.setVisibility(View.GONE);
					tv_select_address.setVisibility(View.VISIBLE);
				} else {
					setAddressInfo(list.get(0));
				}
				break;
			case http_getBalance:
				// The reply is parsed from text, and the switch can be touched only when the
				// balance is positive.
				balance = Double.parseDouble(obj.toString());
				tv_balance.setText("\u00a5" + ProductUtil.formatPrice(balance));
				if (balance >0){
					sw_userbalance.setSwitchCanTouch(true);
				} else {
					sw_userbalance.setSwitchCanTouch(false);
				}
				
				break;
			case http_reloadProdsOrder:
				// The server preview replaces the local one, and showDetail then applies the
				// balance switch state to it again.
				soPreInfo = (SoPreInfo) obj;
				adapter.setData(soPreInfo.getSoInfos());
				showDetail();
				break;
			case http_isSetPayPwd:
				boolean isSetting = Boolean.parseBoolean(obj.toString());  //主要用来判断是否设置了账户支付密码，如果设置就可以进入付款。
				if (isSetting){
					writepassword();
				} else {
					ToastUtils.showToast(context, "请先设置交易密码");
					Intent intent = new Intent(context, Activity_Setting_Paypassword.class);
					startActivity(intent);
				}
				
				break;
			case http_submitOrder:
				// Hides the progress dialog and clears submiting before reading the result, so a
				// failed attempt can be retried.
				processDialog.dismissRoundProcessDialog();
				submiting = false;
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(obj.toString(),MyHttpAsynResultModel.class);
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					scommitorder(model);
				} else {
					// Code 2001 shows the server's message as a confirm dialog; other failures
					// toast the error, or the message when there is no error text.
					if (model.getResultCode() == 2001) {
						showCatchDialog(model.getError());
					} else {
						ToastUtils.showToast(context, ((model.getError())==null? model.getMessage():model.getError()));
					}
				}
				break;
			default:
				break;
		}		
	}

	/**
	 * Confirming sets forceBuyFree to 2 and runs the full submitOrder path again, including the
	 * address, login and password checks.
	 */
	private void showCatchDialog(String error) {
		SimpleDialog dialog = SimpleDialog.getInstance();
		dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {
			
			@Override
			public void onPositiveClick() {
				soPreInfo.setForceBuyFree(2);
				submitOrder();
			}
		});
		dialog.showChooseDialog(context, error, "取消", "确定");

	}

	/**
	 * Cart removal runs with empty callbacks, so a failure there does not stop the navigation
	 * below; setResult(1000) is reported to the caller.
	 */
	private void scommitorder(MyHttpAsynResultModel model) {
		CartManager.getInstance(context).removeProducts(selectProds, new CartManager.CartManagerListener() {
			
			@Override
			public void onSuccess(Object data) {
			}
			
			@Override
			public void onFail(String errorMsg) {
			}
		});
		
		setResult(1000);
		OrderPayStatus orderPayStatus = JsonUtil.jsonToBean(model.getData(),
				OrderPayStatus.class);
		// A pay status of 2, or a delivery payment type (2 or 3), counts as done and opens the
		// awaiting-receipt orders; anything else goes on to choosing a payment method.
		if (orderPayStatus.getPay_status() == 2 || so_pay_type ==2 || so_pay_type ==3){ //已支付成功或货到付款
			jumpToWaitDeliverActivity(Order_Fragment.OrderStatus.WAIT_RECEIVE);
		} else { //未支付成功，跳到选择支付方式
			Double Used_balance = orderPayStatus.getUsed_balance();
			Double Pre_balance_price = orderPayStatus.getPre_balance_price();
			Double waitpay;
			// With no used balance the whole preview price is due; otherwise the used balance is
			// subtracted, so for example 80 − 30 leaves 50 to pay.
			if (Used_balance == null){    //判断是否使用预付款
				waitpay = Pre_balance_price;
			} else {
				waitpay = Pre_balance_price - Used_balance;
			}
			Intent intent = new Intent(Commit_Order_Activity.this, Choose_PayType_Activity.class);
			intent.putExtra("so_id", orderPayStatus.getId() + "");
			intent.putExtra("waitpay", ProductUtil.formatPrice(waitpay));
			startActivity(intent);
			finish();	
		}
	}

	@Override
	public void onHttpFail(int requestCode, String errorMsg) {
		// Failures of the address and balance requests fall into default and show nothing.
		switch (requestCode) {
		case http_reloadProdsOrder:
			ToastUtils.showToast(context, errorMsg);
			break;
		case http_isSetPayPwd:
			ToastUtils.showToast(context, errorMsg);
			break;
		case http_submitOrder:
			processDialog.dismissRoundProcessDialog();
			submiting = false;
			ToastUtils.showToast(context, errorMsg);
			break;
		default:
			break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();

		// Logged on every resume, including the first one just after the LOAD entry from onCreate.
		UserActionManager.getInstance(context).insertHistory(PageType.COMMIT_ORDER, UserActionType.JUMP_IN);
	}
}
