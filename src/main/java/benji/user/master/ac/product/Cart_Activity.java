/*
 * Shows the purchase cart grouped by supplier, keeps its totals and selection current, and starts
 * checkout for the selected products. Every cart edit from the supplier list goes to a CartManager
 * method with the shared CartManagerImplement listener, whose success callback calls getCartList
 * to refresh shopCartViewInfo, the adapter and the summary views. Quantity edits are batched
 * through a delayed Handler message, so a burst of taps becomes one changeCounts call. Checkout
 * first checks per-supplier minimum totals and the user status, then sends a single confirmOrder
 * request guarded by isConn; its reply passes through onHttpSuccess into Commit_Order_Activity.
 */
package benji.user.master.ac.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.Index_Activity;
import benji.user.master.Listener.CartProdChangedListener;
import benji.user.master.R;
import benji.user.master.ac.order.Commit_Order_Activity;
import benji.user.master.ac.user.Complete_user_info_activity;
import benji.user.master.ad.product.Cart_Supplier_Adapter;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.http.TempModelCatch;
import benji.user.master.manager.CartManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.manager.UserbrowseManager;
import benji.user.master.model.ActivityInfo;
import benji.user.master.model.CartSupplier;
import benji.user.master.model.Product_Info;
import benji.user.master.model.ShopCartViewInfo;
import benji.user.master.model.SoPreInfo;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.ToastUtils;
import benji.user.master.view.MyPopwindowActivity;

import com.yc.ycnetwork.library.RoundProcessDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进货车页面
 */
public class Cart_Activity extends BaseActivity implements HttpRequestListener{

	private ListView cart_listview;	//进货车供应商列表
	private Cart_Supplier_Adapter supplierAdapter;		//供应商适配器
	private RelativeLayout lay_cart_empty;		//空进货车时显示的布局
	private TextView tv_cartegroy_num;		//商品个数总合
	private TextView tv_jian_num;		//商品件数个数总合
	private TextView tv_cart_money;		//所选商品的总价
	private TextView tv_cart_all_money_and_lijian;

	private Button btnBuyYes;	//结算按钮
	private Button btnEmpty;
	private LinearLayout lay_all_check;
	private ImageView img_all_check;

	private CartManager cartManager;
	/**
	 * Shared listener for every cart edit, so each success triggers a full reload and each failure
	 * dismisses the progress dialog.
	 */
	private CartManagerImplement cImplement;

	/**
	 * Current cart snapshot, replaced both by getCartList's return value and by its success
	 * callback; checkall and checkOrderrPrice read it.
	 */
	private ShopCartViewInfo shopCartViewInfo;

	/**
	 * Request code passed to confirmOrder and matched in onHttpSuccess and onHttpFail.
	 */
	private final int http_reloadProdsOrder = 2;		//确认订单预处理

	private final int CHANGECOUNT = 1;
	/**
	 * Products whose quantity changed since the last flush; the handler swaps in a new list after
	 * sending, so the list given to changeCounts is not altered by later taps.
	 */
	private List<Product_Info> changedCountProds;
	/**
	 * Debounce delay in milliseconds: taps at 0, 100 and 200 ms each cancel the pending message,
	 * so one changeCounts call goes out at 500 ms.
	 */
	private int delayedTime = 300;
	/**
	 * True while a confirmOrder request is in flight; both HTTP callbacks reset it.
	 */
	private boolean isConn;

	/**
	 * The no-argument Handler binds to the creating thread's Looper, here the UI thread, so the
	 * flush runs where views may be touched.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what){
				case CHANGECOUNT:
					//改变数量
					processDialog.showRoundProcessDialog(context, null);
					cartManager.changeCounts(changedCountProds, cImplement);
					changedCountProds = new ArrayList<Product_Info>();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_activity);
		context = this;

		UserActionManager.getInstance(context).insertHistory(PageType.CART, UserActionType.LOAD);

		initBase(context);
		
		// The dialog must exist before initData, because getCartList shows it immediately.
		processDialog = new RoundProcessDialog();

		initView();		//初始化页面所隐藏的内容
		initData();		//初始化页面数据
		initListener();		//初始页面的监听时间
	}
	
	/*初始化页面所隐藏的内容*/
	private void initView() {
		cart_listview = (ListView) findViewById(R.id.cart_listview);
		lay_cart_empty = (RelativeLayout) findViewById(R.id.lay_cart_empty);
		lay_all_check = (LinearLayout) findViewById(R.id.lay_cart_all_check);
		img_all_check = (ImageView) findViewById(R.id.img_cart_all_check);

		tv_cartegroy_num = (TextView) findViewById(R.id.cartegroy_num);
		tv_jian_num = (TextView) findViewById(R.id.jian_num);
		btnBuyYes = (Button) findViewById(R.id.button_cart_buy_yes);
		btnEmpty = (Button) findViewById(R.id.btn_cart_empty);
		tv_cart_money = (TextView) findViewById(R.id.tv_cart_money);
		tv_cart_all_money_and_lijian = (TextView) findViewById(R.id.tv_cart_all_money_and_lijian);
		SetTitle("进货车");
	}
	
	/*初始化页面数据*/
	private void initData() {
		cartManager = CartManager.getInstance(context);
		cImplement = new CartManagerImplement();
		// Synchronous snapshot so SetCartData and the adapter have values before any fetch result
		// arrives.
		shopCartViewInfo = cartManager.getShopCartView();
		changedCountProds = new ArrayList<Product_Info>();
		
		SetCartData();
		supplierAdapter = new Cart_Supplier_Adapter(context,
				shopCartViewInfo.getSupplyList());
		cart_listview.setAdapter(supplierAdapter);
		cart_listview.setEmptyView(lay_cart_empty);	//设置Listview为空视图时显示的内容
		// onResume also calls getCartList, so a fresh start fetches the cart twice.
		getCartList();
	}
	
	private void SetCartData(){
		// A checked value of 1 marks the whole cart as selected; any other value shows the
		// unchecked box.
		if (shopCartViewInfo.getChecked() == 1) {
			img_all_check.setBackgroundResource(R.drawable.checkbox_cart_yes);
		} else {
			img_all_check.setBackgroundResource(R.drawable.checkbox_cart_no);
		}
		tv_cart_money.setText("¥" + shopCartViewInfo.getPrice());
		tv_cart_all_money_and_lijian.setText("总额："+"¥"+shopCartViewInfo.getTotalPrice()+"，"+" 立减："+"¥"+shopCartViewInfo.getCuts());
		tv_cartegroy_num.setText(shopCartViewInfo.getSkus() + "");
		tv_jian_num.setText(shopCartViewInfo.getNum() + "");
	}
	
	/*获取购物车列表*/
	private void getCartList(){
		processDialog.showRoundProcessDialog(context, null);
		// The returned snapshot is rendered right after the call, and the callback renders the
		// fetched data again when it arrives.
		shopCartViewInfo = cartManager.getCartProds(new CartManager.CartManagerListener() {
			@Override
			public void onSuccess(Object data) {
				shopCartViewInfo = (ShopCartViewInfo)data;
				supplierAdapter.setDatas(shopCartViewInfo.getSupplyList());
				SetCartData();
				processDialog.dismissRoundProcessDialog();
			}
			
			@Override
			public void onFail(String errorMsg) {
				ToastUtils.showToast(context, errorMsg);
				processDialog.dismissRoundProcessDialog();
			}
		});	//获取购物车数据
		SetCartData();
		supplierAdapter.setDatas(shopCartViewInfo.getSupplyList());
	}
	
	/*初始页面的监听时间*/
	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btnBuyYes.setOnClickListener(new View.OnClickListener() {	//结算按钮的监听事件
			
			@Override
			public void onClick(View v) {
				// An empty selection is rejected before status or minimum checks run.
				if (cartManager.getSelectProds().size() == 0) {		//如果进货车中没有选择商品
					ToastUtils.showToast(context, "请先选择您要购买的商品");
				} else {
					String userStatus = UserManager.getInstance().getUserStatus();
					List<Product_Info> selectProds = cartManager.getSelectProds();		//获取进货车中所选择的商品
					
					// The minimum-order check runs before the status check, so a frozen account
					// with a short order sees the minimum message first.
					if (checkOrderrPrice(selectProds)) {		//检查多个供应商的大单一单是否大于定最低价钱 当不满一单的时候不可以 结算
						// Status codes: "0" frozen, "1" allowed to order, "2" under review; "3"
						// and every other value, null included, open the profile-completion page.
						if ("0".equals(userStatus)) {		//冻结
							ToastUtils.showToast(context, "您的帐号暂时无法使用");
						} else if ("1".equals(userStatus)) {		//正常使用
							// Blocks a second confirmOrder while the first is pending.
							if (isConn) {		//如果有数据在请求中返回
								ToastUtils.showToast(context, "数据请求中...");
							} else {
								processDialog.showRoundProcessDialog(context, null);
								isConn = true;
								new PostHttpRequest(context).confirmOrder(Cart_Activity.this, http_reloadProdsOrder, selectProds, null);		//确认订单
							}
						} else if ("2".equals(userStatus)) {		//已经提交资料审核中
							ToastUtils.showToast(context, "您的店铺信息正在审核中(约30分钟)");
						} else if ("3".equals(userStatus)) {		//进入完善资料页面
							Intent intent = new Intent(context, Complete_user_info_activity.class);
							startActivity(intent);
						} else {
							//其他状态进入完善资料页面
							Intent intent = new Intent(context, Complete_user_info_activity.class);
							startActivity(intent);
						}
					}
				}
			}

		});
		btnEmpty.setOnClickListener(new View.OnClickListener() {	//进入主页按钮时间  当进货车没有数据的时候 点击进入的按钮
			
			@Override
			public void onClick(View v) {
				setFragmentIndex(1);
				Intent intent = new Intent(context, Index_Activity.class);
				startActivity(intent);
			}
		});

		// 供应商listview的item的监听器，包括选中、删除商品， 商品数量改变， 改变购买活动
		supplierAdapter.setOnCartProdChangedListener(new CartProdChangedListener() {

			// 选中商品时的处理
			@Override
			public void selectedProd(Product_Info prod, boolean isCheck) {
				processDialog.showRoundProcessDialog(context, null);
				cartManager.checkSingProd(prod, isCheck, cImplement);
			}

			// 删除商品时的处理
			@Override
			public void deleteFromCart(Product_Info prod) {
				processDialog.showRoundProcessDialog(context, null);
				cartManager.removeProduct(prod, cImplement);
			}

			// 改变商品数量时的处理
			@Override
			public void changedCount(Product_Info prod) {
				// Dropping the queued message restarts the delay, so only a pause of delayedTime
				// without further changes sends the batch.
				handler.removeMessages(CHANGECOUNT);
				Message msg = Message.obtain();
				msg.what = CHANGECOUNT;
				// Removing then re-adding keeps one entry per product, judged by equals, and moves
				// it to the end.
				if(changedCountProds.contains(prod)){
					changedCountProds.remove(prod);
				}
				changedCountProds.add(prod);
				handler.sendMessageDelayed(msg, delayedTime);
			}

			// 改变商品购买活动时的处理
			@Override
			public void changedActivity(final Product_Info prod) {
				// The popup is anchored to the bottom of the window via lay_cart_empty; only a
				// CONFIRM result changes the product's activity, and no progress dialog is shown
				// here.
				new MyPopwindowActivity()
						.updateActivityPopwindow(
								prod.getOptionalActivitys(),
								prod, Cart_Activity.this,
								new MyPopwindowActivity.PopWindowListener() {
									@Override
									public void onPopWindowStateChanged(
											MyPopwindowActivity.STATE_TYPE state,
											ActivityInfo activity) {
										if (state == MyPopwindowActivity.STATE_TYPE.CONFIRM) {
											cartManager.changedProdActivity(
													prod, activity, cImplement);
										}
									}
								}).showAtLocation(lay_cart_empty, Gravity.BOTTOM, 0,
								0);

			}

			/*选中某个供应商的全部商品的处理*/
			@Override
			public void allSupplierSelected(String supplier_id, boolean isCheck) {
				processDialog.showRoundProcessDialog(context, null);
				CartSupplier supplierInfo = new CartSupplier();
				// Long.parseLong throws NumberFormatException on a non-numeric id; only the supply
				// id is set on the CartSupplier.
				supplierInfo.setSupplyId(Long.parseLong(supplier_id));
				cartManager.checkSupplierProds(supplierInfo, isCheck, cImplement);
			}

		});

		img_all_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkall();
			}
		});
		lay_all_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkall();
			}
		});
	}
	
	/*
	 * 选择全部商品，或者取消选择全部商品
	 */
	private void checkall() {
		// Toggles from the current snapshot: a fully selected cart gets unselected, otherwise
		// everything gets selected.
		if (null != shopCartViewInfo) {
			if (shopCartViewInfo.getChecked() == 1) {
				cartManager.checkallProds(false, cImplement);
			} else {
				cartManager.checkallProds(true, cImplement);
			}
		}
	}
	
	/*点击结算按钮后判断如果选择的是多个供应商,判断最后是否没有达到其中的供应商没有达到起订多的报错*/
	private boolean checkOrderrPrice(List<Product_Info> productList_select) {
		// Sums selected products per supplier id string, then compares each sum with that
		// supplier's minimum. Example: supplier 7 with A at member price 5 × 4 = 20 and B at
		// calculated price 3 × 2 = 6 totals 26; a minimum of 30 gives a toast and false.
		boolean isO = true;
		Map<String,Double> supplyPriceMap = new HashMap<String, Double>();		//key-商品的供应商id  value-该供应商的所有商品价格总和
		
		for(Product_Info prodInfo:productList_select){
			String supplyId = prodInfo.getSupplier_id()+"";		//商品的供应商
			double price = 0;
			// A member price above zero takes precedence; zero or negative falls back to
			// ProductUtil.calePrice.
			if(prodInfo.getMemberLevel1Price()>0){		//如果有商品有分摊价
				price = prodInfo.getMemberLevel1Price()*prodInfo.getQuantity();
			}else{
				price = ProductUtil.calePrice(prodInfo)*prodInfo.getQuantity();		//计算商品现在的价格 乘以 商品数量得到的就是该商品的总价
			}
			
			if(supplyPriceMap.containsKey(supplyId)){		//如果该商品也是同个供应商的时候(同个供应商有多个商品)	key--供应商id  value--供应商的普通商品总价总和
				price+=supplyPriceMap.get(supplyId);		//该商品所在的供应商的商品总价总和
			}
			
			supplyPriceMap.put(supplyId, price);
		}
		// Suppliers are checked in list order and only the first short one is reported; selected
		// products whose supplier is not in the list are never checked.
		for (CartSupplier supplier : shopCartViewInfo.getSupplyList()) {
			String supplyId = supplier.getSupplyId()+"";
			if(supplyPriceMap.containsKey(supplyId)){
				 if (supplyPriceMap.get(supplyId) < supplier.getMinPrice()) {		//如果当前供应商下的商品总额没有起订金额
					 isO=false;
	                 ToastUtils.showToast(context, "您购买的"+supplier.getSupplyName()+"的商品总额少于起订金额" + supplier.getMinPrice() + "元");
	                 break;
	             }
			}
		}
		return isO;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		UserActionManager.getInstance(context).insertHistory(PageType.CART, UserActionType.JUMP_IN);
		
		// Reloads on every resume, including return from the order screen.
		getCartList(); //刷新购物车数据
		if (null != supplierAdapter) {
			supplierAdapter.notifyDataSetChanged();
		}
		// Browse record 1 is written on resume and 2 on pause.
		UserbrowseManager.getInstance(context).addrecord("Cart_Activity", 1);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UserbrowseManager.getInstance(context).addrecord("Cart_Activity", 2);
	}
	
	/*购物车商品操作成功后重新获取数据，失败时提示*/
	private class CartManagerImplement implements CartManager.CartManagerListener{

		@Override
		public void onSuccess(Object data) {
			getCartList();
		}

		@Override
		public void onFail(String errorMsg) {
			ToastUtils.showToast(context, errorMsg);
			processDialog.dismissRoundProcessDialog();
		}
		
	}

	@Override
	public void onHttpSuccess(int requestCode, Object obj) {
		switch (requestCode) {
		case http_reloadProdsOrder:
			isConn = false;
			processDialog.dismissRoundProcessDialog();
			// The order preview is handed to the next screen through a static field, not the
			// Intent.
			TempModelCatch.soPreInfo = (SoPreInfo)obj;		//商品确定价钱返回的内容
			Intent intent = new Intent(context, Commit_Order_Activity.class);
			// Request code 0 matches the check in onActivityResult.
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	public void onHttpFail(int requestCode, String errorMsg) {
		// Other request codes are ignored, leaving isConn and the dialog untouched.
		switch (requestCode) {
		case http_reloadProdsOrder:
			isConn = false;
			processDialog.dismissRoundProcessDialog();
			ToastUtils.showToast(context, errorMsg);		//确认订单失败
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1000 for request 0 triggers this extra reload; onResume reloads as
		// well.
		if(requestCode ==0 && resultCode==1000){
			getCartList();
		}
	}
}
