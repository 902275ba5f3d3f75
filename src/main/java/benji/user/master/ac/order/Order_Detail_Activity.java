/*
 * Shows one order passed in through the launching intent and lets the user act on it. onCreate
 * looks up the views and wires the title bar and buttons. initData then reads the serialized
 * SoInfo extra into the soInfo field and fills each section from it, choosing labels, amounts and
 * which buttons and panels show from the order's status and payment codes. The button handlers and
 * the cancel popup all read that same soInfo, either opening another screen with parts of it or
 * sending an order request. Any posted Event_Refresh_Order closes the screen; that subscription is
 * taken in onCreate and dropped in onDestroy.
 */
package benji.user.master.ac.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.Index_Activity;
import benji.user.master.R;
import benji.user.master.Template_Edit_Activity;
import benji.user.master.ac.pay.Choose_PayType_Activity;
import benji.user.master.ac.product.Cart_Activity;
import benji.user.master.ad.order.Commit_Order_Product_Adapter;
import benji.user.master.ad.order.Order_Detail_Activity_Adapter;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ProdActivityType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Refresh_Order;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.OrderHttpRequest;
import benji.user.master.manager.CartManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.DiscountInfo;
import benji.user.master.model.Invoice_Info;
import benji.user.master.model.Product_Info;
import benji.user.master.model.SoActivityInfo;
import benji.user.master.model.SoInfo;
import benji.user.master.model.SoItem;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.SimpleDialog;
import benji.user.master.util.ToastUtils;
import benji.user.master.view.MyListView;

import com.yc.ycjson.library.JsonUtil;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Order_Detail_Activity extends BaseActivity {
	
	private TextView txt_order_id_value,txt_order_time_value,txt_order_state;
	private TextView txt_order_name,txt_order_phone,txt_order_address;
	private TextView txt_order_beizhu;
	private MyListView lvProduct;
	private MyListView mylistview_order_promotion;//活动列表listview
    private Commit_Order_Product_Adapter product_adapter;
    private TextView txt_order_supplier_name,txt_order_arrival_date;
    private TextView txt_so_prod_price,txt_so_freight,txt_so_discount,txt_so_member,txt_so_coupons;
    private TextView txt_balance_pay,txt_third_pay;
    private LinearLayout lay_arrival_date,lay_pay_info;
	private Button btn_cancel,btn_pay_now,btn_confirm_receive;
	private Button btn_convert_template,btn_myorder_evaluate;
    private TextView txt_tense_distribute;
    private Button btn_part_receive;
	private Button bt_rebuy;
	private TextView user_pay_type,tv_order_total,tv_order_total_status;
	/**
	 * Set once by initData from the "toOrderDetail" extra and read by every click handler; it is
	 * null only when that extra was missing, in which case the screen finishes.
	 */
	private SoInfo soInfo;  //订单信息
	private Context ctx ;
	private Intent intent;
	private LinearLayout lay_beizhu;
	private LinearLayout lay_pay_balance,lay_pay_third;
    private TextView tv_invoice_state,tv_invoice_type,tv_invoice_title,tv_invoice_note;
	private LinearLayout lay_invoice_info;
	/**
	 * Message code -1 toasts that the unpaid order was cancelled on timeout, 4 sends a
	 * confirm-receive request for the SoInfo carried in msg.obj, and 5 or 6 toast that receipt was
	 * completed automatically on timeout; other codes are ignored. The no-argument constructor
	 * binds it to the looper of the thread building the activity.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -1:
				ToastUtils.showToast(context, "订单超时未支付已被取消");
				break;
			case 4:
				SoInfo soInfo2 = (SoInfo) msg.obj;
				new OrderHttpRequest(context).confirmReceivePublic(soInfo2,false);
				break;
			case 5:
			case 6:
				ToastUtils.showToast(context, "订单超时已自动完成收货");
				break;
			default:
				break;
			}
		};
	};

	private PopupWindow popWindow;
	private View vPopWindow;
	private RadioGroup radiogroup;
	private EditText edit_reason;
	private String cancelReason;
	private boolean cancelorder = false;
	/*-------------------------初始化方法---------------------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_activity);
		ctx = this;
		// A LOAD action is logged once per creation, while onResume logs JUMP_IN on every return
		// to the foreground, including the first.
		UserActionManager.getInstance(context).insertHistory(PageType.ORDER_DETAIL, UserActionType.LOAD);
		initBase(ctx);
		showOther("首页");
		// initView has to run first, because initEvent, initListener and initData all dereference
		// the views it looks up.
		initView();
		initEvent();
		initListener();
		initData();
		// Registers toRefreshOrder by name as the handler for Event_Refresh_Order. This still
		// happens when initData has already called finish for a missing order; onDestroy
		// unregisters either way.
		EventBus.getDefault().register(this,"toRefreshOrder",Event_Refresh_Order.class);
		
	}
	private void initView(){
		txt_order_id_value=(TextView)findViewById(R.id.txt_order_id_value);
		txt_order_time_value=(TextView)findViewById(R.id.txt_order_time_value);
		txt_order_state=(TextView)findViewById(R.id.txt_order_state);
		
		txt_so_prod_price = (TextView) findViewById(R.id.txt_order_money);
		txt_so_freight =(TextView) findViewById(R.id.txt_so_freight);
		txt_so_coupons=(TextView)findViewById(R.id.txt_so_coupons);
		txt_so_discount = (TextView) findViewById(R.id.txt_so_discount);
		txt_so_member = (TextView)findViewById(R.id.txt_so_member);
		txt_order_arrival_date=(TextView)findViewById(R.id.txt_order_arrival_date);
		txt_balance_pay = (TextView)findViewById(R.id.txt_balance_pay);
		txt_third_pay = (TextView)findViewById(R.id.txt_third_pay);
		txt_order_supplier_name=(TextView)findViewById(R.id.txt_order_supplier_name);
		
		tv_order_total_status = (TextView) findViewById(R.id.tv_order_total_status);
		lay_pay_balance = (LinearLayout)findViewById(R.id.lay_pay_balance);
		lay_pay_third =(LinearLayout)findViewById(R.id.lay_pay_third);
		lay_arrival_date=(LinearLayout)findViewById(R.id.lay_arrival_date);
		lay_pay_info = (LinearLayout)findViewById(R.id.lay_pay_info);
		
		btn_cancel=(Button)findViewById(R.id.btn_myorder_cancel);
		btn_pay_now=(Button)findViewById(R.id.btn_myorder_pay_now);
		txt_tense_distribute=(TextView)findViewById(R.id.txt_myorder_tense_distribute);
		btn_confirm_receive=(Button)findViewById(R.id.btn_myorder_confirm_receive);
		btn_part_receive=(Button)findViewById(R.id.btn_myorder_part_receive);
		btn_convert_template=(Button)findViewById(R.id.btn_myorder_convert_template);
		btn_myorder_evaluate=(Button)findViewById(R.id.btn_myorder_evaluate);
	
		txt_order_name=(TextView)findViewById(R.id.txt_order_name);
		txt_order_phone=(TextView)findViewById(R.id.txt_order_phone);
		txt_order_address=(TextView)findViewById(R.id.txt_order_address);
		txt_order_beizhu=(TextView)findViewById(R.id.txt_order_beizhu);
		lay_beizhu = (LinearLayout)findViewById(R.id.lay_beizhu);
		user_pay_type= (TextView)findViewById(R.id.user_pay_type);
		tv_order_total = (TextView)findViewById(R.id.tv_order_total);
		lay_invoice_info =(LinearLayout) findViewById(R.id.lay_invoice_info);
		tv_invoice_state =(TextView) findViewById(R.id.tv_invoice_state);
		tv_invoice_type =(TextView) findViewById(R.id.tv_invoice_type);
		tv_invoice_title =(TextView) findViewById(R.id.tv_invoice_title);
		tv_invoice_note =(TextView) findViewById(R.id.tv_invoice_note);
		
		
		
		/*---------------------goods_orderitem------------------*/
		lvProduct=(MyListView)findViewById(R.id.mylistview_order_product);
		mylistview_order_promotion = (MyListView)findViewById(R.id.mylistview_order_promotion);
		bt_rebuy=(Button)findViewById(R.id.bt_rebuy);
	}
	
	/**
	 * Closes rather than reloads, since soInfo is read only from the launch intent and is never
	 * fetched again here.
	 */
	public void toRefreshOrder(Event_Refresh_Order event){
		finish();
	}
		/**
		 * Expects initView to have run; any view not touched below keeps the visibility and text
		 * the layout gives it.
		 */
		private void initData() {
		intent = getIntent();
		soInfo = (SoInfo) intent.getSerializableExtra("toOrderDetail");
        // With no order extra it toasts an error and finishes; the else branch keeps every later
        // step from dereferencing a null order.
        if(soInfo == null){
        	ToastUtils.showToast(ctx, "订单查询异常");
        	finish();
        }else{
        	// Only activities whose type equals ProdActivityType.ManFan are listed, so an order
        	// with one such activity and one other shows a single row. When the order's activity
        	// list is null, the promotion list keeps the layout's visibility.
        	List<SoActivityInfo> useactiActivityInfos = new ArrayList<SoActivityInfo>();
        	if(soInfo.getSoActivityInfoList()!=null){
        		for(SoActivityInfo activityInfo:soInfo.getSoActivityInfoList()){
        			if(activityInfo.getActivity_type()==ProdActivityType.ManFan.value()){
        				useactiActivityInfos.add(activityInfo);
        			}
        		}
        		if(useactiActivityInfos!=null&&useactiActivityInfos.size()>0){
        			mylistview_order_promotion.setVisibility(View.VISIBLE);
        			mylistview_order_promotion.setAdapter(new Order_Detail_Activity_Adapter( useactiActivityInfos));
        		}else{
        			mylistview_order_promotion.setVisibility(View.GONE);
        		}
        	}
			// Invoice types 1 and 2 show the section with their own label and hide the invoice
			// state line; any other type hides the whole section, though the title is still
			// written into it. The note line is made visible only for a non-empty note.
			if (soInfo.getInvoice()!=null) {
				Invoice_Info info =soInfo.getInvoice();
				if (info.getInvoice_type()==1) {
					tv_invoice_type.setText("发票类型： 普通发票");
					lay_invoice_info.setVisibility(View.VISIBLE);
					tv_invoice_state.setVisibility(View.GONE);
				}else if(info.getInvoice_type()==2){
					tv_invoice_type.setText("发票类型： 增值税发票");
					lay_invoice_info.setVisibility(View.VISIBLE);
					tv_invoice_state.setVisibility(View.GONE);
				}else {
					lay_invoice_info.setVisibility(View.GONE);
				}
				tv_invoice_title.setText("发票抬头： "+info.getInvoice_title());
				if (!TextUtils.isEmpty(info.getInvoice_note())) {
					tv_invoice_note.setText("备注信息： "+info.getInvoice_note());
					tv_invoice_note.setVisibility(View.VISIBLE);
				}
			}
        	txt_order_supplier_name.setText("配送方：由"+soInfo.getSupply_name());
        	txt_order_id_value.setText("订单编号："+soInfo.getSo_number());
        	txt_order_time_value.setText("下单时间："+soInfo.getCreate_at());
        	// A null arrival date hides the row and leaves the label without a date.
        	if (soInfo.getArrivalDate()==null) {
        		txt_order_arrival_date.setText("预计送达时间：");
        		lay_arrival_date.setVisibility(View.GONE);
			}else{
				txt_order_arrival_date.setText("预计送达时间："+soInfo.getArrivalDate());
			}
        	txt_so_prod_price.setText("¥"+ProductUtil.formatPrice(soInfo.getSo_prod_price()));
        	// Freight is shown net of the order's discount amount, e.g. freight 10 with a discount
        	// amount of 3 shows "+ ¥" followed by formatPrice of 7.
        	txt_so_freight.setText("+ ¥"+ProductUtil.formatPrice(soInfo.getSo_freight()-soInfo.getSo_discount_amount()));
            DiscountInfo discountInfo = soInfo.getDiscountInfo();
            // Without DiscountInfo both discount rows read - ¥0.00.
            if(discountInfo!=null){
            	txt_so_discount.setText("- ¥"+ProductUtil.formatPrice(discountInfo.getFull_discount()));
            	txt_so_member.setText("- ¥"+ProductUtil.formatPrice(discountInfo.getMember_discount()));
            }else{
            	txt_so_discount.setText("- ¥0.00");
            	txt_so_member.setText("- ¥0.00");
            }
            txt_so_coupons.setText("- ¥"+ProductUtil.formatPrice(soInfo.getSo_coupon_amount()));

            String payed_balance = "余额支付:  ¥"+ProductUtil.formatPrice(soInfo.getSo_used_balance());
            String payed_online;
            // Payment type 1 labels the online amount as WeChat Pay and 2 as Alipay; any other
            // value labels it as still to be paid. Both texts are built here for the
            // payment-method switch below.
            if(soInfo.getPayment_type() == 1){
            	payed_online = "微信支付:  ¥"+ProductUtil.formatPrice(soInfo.getSo_online_pay_price());
            }else if(soInfo.getPayment_type() == 2){
            	payed_online = "支付宝支付:  ¥"+ProductUtil.formatPrice(soInfo.getSo_online_pay_price());
            }else{
            	payed_online = "待  支  付:  ¥"+ProductUtil.formatPrice(soInfo.getSo_online_pay_price());
            }
            
            // Payment method 1 shows only the online row, 2 only the balance row, 3 and any
            // unlisted value both rows, and 4 only the online row, relabelled as cash with the
            // real pay price instead of the online amount. Both rows get text in every case, so a
            // hidden row still holds current text.
            int pay_style = soInfo.getPayment_method();
            switch (pay_style) {
			case 1:
				lay_pay_balance.setVisibility(View.GONE);
				lay_pay_third.setVisibility(View.VISIBLE);
			
				txt_balance_pay.setText(payed_balance);
				txt_third_pay.setText(payed_online);
				break;
			case 2:
				lay_pay_balance.setVisibility(View.VISIBLE);
				lay_pay_third.setVisibility(View.GONE);
		
				txt_balance_pay.setText(payed_balance);
				txt_third_pay.setText(payed_online);
				break;
			case 3:
				lay_pay_balance.setVisibility(View.VISIBLE);
				lay_pay_third.setVisibility(View.VISIBLE);
				
				txt_balance_pay.setText(payed_balance);
				txt_third_pay.setText(payed_online);
				break;
			case 4:
				lay_pay_balance.setVisibility(View.GONE);
				lay_pay_third.setVisibility(View.VISIBLE);
				txt_balance_pay.setText(payed_balance);
				txt_third_pay.setText("现金支付:  ¥"+ProductUtil.formatPrice(soInfo.getSo_real_pay_price()));
				break;
			default:
				lay_pay_balance.setVisibility(View.VISIBLE);
				lay_pay_third.setVisibility(View.VISIBLE);
			
				txt_balance_pay.setText(payed_balance);
				txt_third_pay.setText(payed_online);
				break;
			}
            
            txt_order_name.setText(soInfo.getReceiver_name());
            txt_order_phone.setText(soInfo.getReceiver_mobile());
            txt_order_address.setText(soInfo.getAll_address_detail());
            
            if(!TextUtils.isEmpty(soInfo.getUser_so_note())){
				lay_beizhu.setVisibility(View.VISIBLE);
				txt_order_beizhu.setText("买家留言："+soInfo.getUser_so_note());
            }
			
			// Pay status 2 shows the real pay price, and status 1 or any other value shows the
			// balance price. These totals are concatenated without formatPrice, unlike the other
			// amounts.
			if (soInfo.getPay_status()==1) {
				tv_order_total.setText("¥" + soInfo.getSo_balance_price());
			}else if (soInfo.getPay_status()==2) {
				tv_order_total.setText("¥" + soInfo.getSo_real_pay_price());
			}else{
				tv_order_total.setText("¥" + soInfo.getSo_balance_price());
			}
			
			// Pay type 2 is cash on delivery; its total label becomes the amount-due wording
			// unless the status is 5 or 6, which the switch below treats as completed. Any other
			// value is shown as online payment.
			int pay_type = soInfo.getSo_pay_type();
			switch (pay_type) {
			case 1:
				user_pay_type.setText("在线支付");
				break;
			case 2:
				user_pay_type.setText("货到付款");
				if(soInfo.getStatus()!=5&&soInfo.getStatus()!=6){
					tv_order_total_status.setText("应付款：");
				}
				break;
			default:
				user_pay_type.setText("在线支付");
				break;
			}
				// Status -1 is cancelled, 0 awaiting payment with cancel and pay buttons, 1 or 2
				// awaiting delivery, 3 or 4 awaiting receipt, and 5 or 6 completed. Each case also
				// decides whether the payment panel shows; unlisted statuses change nothing.
				int statusCode = soInfo.getStatus();
				switch (statusCode) {
				case -1:
					txt_order_state.setText("已取消");
					btn_convert_template.setVisibility(View.VISIBLE);
					lay_pay_info.setVisibility(View.GONE);
					break;
				case 0:
					txt_order_state.setText("待付款");
					btn_cancel.setVisibility(View.VISIBLE);
					btn_pay_now.setVisibility(View.VISIBLE);
					lay_pay_info.setVisibility(View.GONE);
					tv_order_total_status.setText("应付款：");
					break;
				case 1:
				case 2:
					txt_order_state.setText("待配送");
					txt_tense_distribute.setVisibility(View.GONE);
					lay_pay_info.setVisibility(View.VISIBLE);
					break;
				case 3:
				case 4:
					txt_order_state.setText("待收货");
					lay_pay_info.setVisibility(View.VISIBLE);
					if (soInfo.getPayment_method()!=4) {
						btn_confirm_receive.setVisibility(View.VISIBLE);//现金支付不显示确认收货
						btn_part_receive.setVisibility(View.VISIBLE);
					}
					break;
				case 5:
				case 6:
					txt_order_state.setText("已完成");
					// Completed orders get the evaluate button unless their evaluate status is 1.
					if (soInfo.getEvaluate_status()!=1) {
						btn_myorder_evaluate.setVisibility(View.VISIBLE);
					}
					btn_convert_template.setVisibility(View.VISIBLE);
					lay_pay_info.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			// Runs after the status switch, so a cash-on-delivery order with pay status 1 hides
			// the payment panel whatever the status case set.
			if(soInfo.getPay_status()==1&&soInfo.getSo_pay_type()==2){
				lay_pay_info.setVisibility(View.GONE);
			}
			// Runs after the pay-type switch, so payment method 4 replaces the label chosen there.
			if (soInfo.getPayment_method()==4) {
				user_pay_type.setText("货到现金支付");
				
			}
				// The product list is bound last, and the adapter gets the order's item list as it
				// is.
				List<SoItem> soItems = soInfo.getSoItems();
				product_adapter = new Commit_Order_Product_Adapter(ctx,soItems);
				lvProduct.setAdapter(product_adapter);
           }
	}
	

	private void initEvent() {
		SetTitle("订单详情");
		lvProduct.setFocusable(false);
	}

	private void initListener() {
		this.setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
               finish();
			}
		});
		
		this.setCallBack_Other(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With CLEAR_TOP, when the home activity is already in the task, the screens above
				// it are cleared; this screen also finishes.
				Intent intent = new Intent(ctx, Index_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        setFragmentIndex(0);//首页
				startActivity(intent);
				finish();
			}
		});
		
		
		btn_cancel.setOnClickListener(MyClickListener);
		btn_pay_now.setOnClickListener(MyClickListener);
		btn_confirm_receive.setOnClickListener(MyClickListener);
		btn_convert_template.setOnClickListener(MyClickListener);
		btn_part_receive.setOnClickListener(MyClickListener);
		bt_rebuy.setOnClickListener(MyClickListener);
		btn_myorder_evaluate.setOnClickListener(MyClickListener);
		
	}
	/*--------------------------------点击方法----------------------------------------*/
	
	View.OnClickListener MyClickListener  = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch(v.getId()){
			case R.id.bt_rebuy:
				//再来一单  添加到清单中
				List<SoItem> items = soInfo.getSoItems();
				List<Product_Info> prods = new ArrayList<Product_Info>();
				for(int i =0;items != null && i<items.size();i++){
					if(items.get(i).getProd_type()!=2){
						Product_Info info = JsonUtil.jsonToBean(items.get(i), Product_Info.class);
						prods.add(info);
					}
				}
				CartManager.getInstance(context).addToCart(prods,new CartManager.CartManagerListener() {
					@Override
					public void onSuccess(Object data) {
						Intent cartIntent = new Intent(context, Cart_Activity.class);
						startActivity(cartIntent);
					}
					
					@Override
					public void onFail(String errorMsg) {
						ToastUtils.showToast(context, errorMsg);
					}
				});
				break;
			case R.id.btn_myorder_pay_now:
				intent.setClass(context, Choose_PayType_Activity.class);
			    intent.putExtra("so_id", soInfo.getId());
			    // waitpay is the balance price minus the balance already used, passed as text;
			    // e.g. a balance price of 100 with 30 of balance used passes the text of 70.
			    intent.putExtra("waitpay", new StringBuilder().append(soInfo.getSo_balance_price()-soInfo.getSo_used_balance()).toString());
				context.startActivity(intent);
				break;
			case R.id.btn_myorder_part_receive:
				intent.setClass(context, Activity_part_receive.class);
				intent.putExtra("soinfo", soInfo);
				context.startActivity(intent);
				break;
			case R.id.btn_myorder_confirm_receive:
				// Cash-on-delivery orders confirm receipt at once with no prompt; every other pay
				// type asks first through showAlertDialog.
				if(soInfo.getSo_pay_type()==2){
					new OrderHttpRequest(context).confirmReceivePublic(soInfo,false);
				}else{
					showAlertDialog(soInfo);
				}
				
				break;
			case R.id.btn_myorder_evaluate:
				intent.setClass(context, Activity_Order_Evaluate.class);
				intent.putExtra("soinfo", soInfo);
				context.startActivity(intent);
				break;
			case R.id.btn_myorder_convert_template:

				intent.setClass(context, Template_Edit_Activity.class);
				// The template editor gets the items as a JSON string, not as serializable
				// objects.
				intent.putExtra("soitems", JsonUtil.BeanToJson(soInfo.getSoItems()));
				intent.putExtra("isCast", true);
				intent.putExtra("isAdd", true);
				context.startActivity(intent);
				break;
			case R.id.btn_myorder_cancel:
				if(!cancelorder){
				    showPopWindow(v);
				}
				break;
			}
		}
	};
	
	
	
	/*------------------------dialog-----------------------------*/
	private void showAlertDialog(SoInfo info) {
		// The positive button sends the confirm-receive request for the order held in soInfo;
		// dismissing the dialog sends nothing.
		SimpleDialog dialog = SimpleDialog.getInstance();
		dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {

			@Override
			public void onPositiveClick() {
				new OrderHttpRequest(ctx).confirmReceivePublic(soInfo,false);
			}
		});
		dialog.showChooseDialog(ctx, "是否确认收货?", "取消","确定", true);
	}

	/**
	 * 当前界面不销毁，popView在当前界面消失
	 * 
	 * @param parent
	 */
	private void showPopWindow(View parent) {
		// Set while the popup is open, and cleared whenever the popup is dismissed. While it
		// is set, the cancel button click does not open another popup.
		cancelorder = true;
		vPopWindow = getLayoutInflater().inflate(R.layout.popwindow_cancel_order, null);
		// A new popup is built on each open, with a fixed 360 by 315 dp size. The true focus flag
		// lets the reason field take keyboard input.
		popWindow = new PopupWindow(vPopWindow, MyUtil.dip2px(ctx, 360), MyUtil.dip2px(ctx, 315), true);
		
		TextView finish = (TextView) vPopWindow.findViewById(R.id.txt_pop_finish);
		TextView cancel = (TextView) vPopWindow.findViewById(R.id.txt_pop_cancel);
		radiogroup = (RadioGroup) vPopWindow.findViewById(R.id.radiogroup);
		edit_reason =  (EditText) vPopWindow.findViewById(R.id.edit_reason);
		RadioButton rb_other_reason = (RadioButton) vPopWindow.findViewById(R.id.rb_other_reason);
		// A default reason is preselected, so the no-selection check below fires only if the group
		// has been cleared.
		radiogroup.check(R.id.rb_choose_wrong);
		// Checking the other-reason button enables the free-text field; any other choice disables
		// it and drops its focusability.
		rb_other_reason.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					cancelorder =false;
					edit_reason.setFocusable(true);
					edit_reason.setFocusableInTouchMode(true);
					edit_reason.setEnabled(true);
				}else {
					cancelorder= false;
					edit_reason.setEnabled(false);
					edit_reason.setFocusable(false);
				}
				
			}
		});
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int checkedRadioButtonId = radiogroup.getCheckedRadioButtonId();
				if(checkedRadioButtonId<0){
					ToastUtils.showToast(ctx, "请选择取消原因!");
					return;
				}
				// The chosen button's label is the reason sent. For the other option the trimmed
				// typed text replaces it and must not be empty.
				RadioButton checkButton = (RadioButton) vPopWindow.findViewById(checkedRadioButtonId);
				cancelReason = checkButton.getText().toString().trim();
				if("其他".equals(cancelReason)){
					cancelReason = edit_reason.getText().toString().trim();
					if(cancelReason==null||cancelReason.length()==0){
						ToastUtils.showToast(ctx, "请输入原因!");
						return;
					}
				}
				
				try {
					// Java guarantees UTF-8 support, so the encoding always succeeds and the catch
					// is not reached in practice.
					cancelReason = URLEncoder.encode(cancelReason,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				cancelorder = false;
				// The popup closes before the request is sent, and the reply is only toasted; this
				// method does not change the order shown.
				popWindow.dismiss();
				OrderHttpRequest httpRequest = new OrderHttpRequest(context);
				httpRequest.setOnHttpRequestListener(new HttpRequestListener() {
					
					@Override
					public void onHttpSuccess(int requestCode, Object obj) {
						ToastUtils.showToast(context, obj);
					}
					
					@Override
					public void onHttpFail(int requestCode, String errorMsg) {
						ToastUtils.showToast(context, errorMsg);
					}
				});
				httpRequest.cancelOrder(soInfo.getId(), cancelReason);
			}
		});
		//关闭窗口
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelorder = false;
				popWindow.dismiss();
			}
		});
	
		/*
		 * 设置点击之外的关闭 popView，这个属性必须设定，否则会点击之外，popView关闭不了
		 */
		popWindow.setOutsideTouchable(true);
		// Resizes the popup's window to fit above the on-screen keyboard while the reason is
		// typed.
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Anchored at the bottom of the parent view's window with no offset.
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				cancelorder = false;
			}
		});

	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the destroyed activity gets no more refresh
		// events.
		EventBus.getDefault().unregister(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		UserActionManager.getInstance(context).insertHistory(PageType.ORDER_DETAIL, UserActionType.JUMP_IN);
	}
}
