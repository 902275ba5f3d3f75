/*
 * Fragment for the account tab. It shows either a logged-in or a logged-out panel, fills in the
 * user's name, balance and order-count badges, and offers a ten-cell shortcut grid. onCreateView
 * wires the views and listeners. Every onResume then re-runs switchModel, which fires the balance
 * and order-count requests. Their results come back through onHttpSuccess, told apart by request
 * code. An EventBus registration lets an Event_Refresh_Order post re-fetch the order counts, and
 * it is undone in onDestroy. Most click targets check isLogin first and send a logged-out user to
 * User_Login_Activity instead.
 */
package benji.user.master.bjfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import benji.user.master.Advice_Activity;
import benji.user.master.My_Set_Activity;
import benji.user.master.R;
import benji.user.master.Template_List_Activity;
import benji.user.master.ac.order.Order_Activity;
import benji.user.master.ac.order.Order_Fragment;
import benji.user.master.ac.pay.Activity_recharge;
import benji.user.master.ac.user.Activity_MY_Majordomo;
import benji.user.master.ac.user.Activity_Update_Password;
import benji.user.master.ac.user.Address_My_Activity;
import benji.user.master.ac.user.Complete_user_info_activity;
import benji.user.master.ac.user.Favorite_Product_Activity;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.ac.user.User_Register_Activity;
import benji.user.master.ac.web.WebViewActivity;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.ModuleType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Refresh_Order;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.OrderHttpRequest;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.http.UserHttpRequest;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.SoAccount;
import benji.user.master.model.User_Info;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.ToastUtils;
import benji.user.master.view.MyGridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements HttpRequestListener so each request can pass this fragment as its listener, with
 * results delivered to onHttpSuccess or onHttpFail along with the code the request was sent with.
 */
public class MainTab_My extends BaseFragment implements HttpRequestListener {

	/**
	 * Set once in onCreateView; every findViewById in initView reads from it, so initView must run
	 * after inflation.
	 */
	View rootView;
	/**
	 * Taken from getActivity in onCreateView and used for every Intent, HTTP request and history
	 * entry; it is null before onCreateView runs.
	 */
	Context ctx;

	/**
	 * Shown only while logged out, the opposite of layout_on_login; switchModel toggles the pair.
	 */
	private LinearLayout layout_off_login;
	private Button btnLogin;

	private Button btnRegist;

	private RelativeLayout layout_on_login;

	private TextView txt_shop_name;

	private RelativeLayout lay_user_account_num;
	private RelativeLayout lay_user_avipoints;
	private RelativeLayout lay_user_giftcard;

	private ImageView image_my_head;

	private TextView txt_account_num;
	private TextView txt_avi_points;
	private TextView txt_red_packet;

	private LinearLayout lay_my_order;

	private LinearLayout layout_my_bar;

	private RelativeLayout layout_wait_pay;
	private RelativeLayout layout_refund;

	private RelativeLayout layout_wait_receipt;

	private RelativeLayout layout_finish;

	/**
	 * Order badge counts set by bindDate; each is hidden when its count is zero or less.
	 * txt_wait_deliver shows the getCount_ret value and sits beside layout_refund.
	 */
	private TextView txt_wait_pay;
	private TextView txt_wait_deliver;
	private TextView txt_wait_receipt;
	private TextView txt_finish;

	private ImageView img_edit;
	
	// 引用MyGridView
	MyGridView my_gridview;
	
	/**
	 * Binds each map in the grid list to the item layout; it is built once in initEvent.
	 */
	SimpleAdapter simpleAdapter;
	// 创建绑定的图片数组
	private int[] gridview_images;
	
	/**
	 * Request codes passed with each HTTP call and switched on in onHttpSuccess; they must stay
	 * distinct constant values so they can serve as case labels.
	 */
	private final int	http_getUserInfo = 1;
	private final int	http_getBalance = 2;
	private final int	http_getOrderAccount = 3;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registers getOrderAccount by name as the handler for Event_Refresh_Order, which is why
		// that method takes an event parameter it never reads.
		EventBus.getDefault().register(this, "getOrderAccount", Event_Refresh_Order.class);
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it to the container.
		rootView = inflater.inflate(R.layout.view_main_my, container, false);
		ctx = getActivity();
		// initView must come before initEvent and initListener, which dereference the fields it
		// assigns.
		initView();
		initEvent();
		initListener();
		// Records a page-load entry once per view creation; onResume records a separate jump-in
		// entry each time the tab resumes.
		UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MY, UserActionType.LOAD);
		return rootView;
	}

	/**
	 * Looks up every view this fragment touches; each cast must match the widget type declared in
	 * view_main_my, or a ClassCastException is thrown here.
	 */
	private void initView() {
		layout_on_login = (RelativeLayout) rootView
				.findViewById(R.id.layout_on_login);
		layout_off_login = (LinearLayout) rootView
				.findViewById(R.id.layout_off_login);
		btnLogin = (Button) rootView.findViewById(R.id.btn_my_login);
		btnRegist = (Button) rootView.findViewById(R.id.btn_my_regist);
		txt_shop_name = (TextView) rootView.findViewById(R.id.txt_shop_name);
		img_edit = (ImageView) rootView.findViewById(R.id.ll_edit);
		lay_user_account_num = (RelativeLayout) rootView
				.findViewById(R.id.lay_user_account_num);
		lay_user_avipoints = (RelativeLayout) rootView
				.findViewById(R.id.lay_user_avipoints);
		lay_user_giftcard = (RelativeLayout) rootView
				.findViewById(R.id.lay_user_giftcard);
		txt_account_num = (TextView) rootView
				.findViewById(R.id.user_account_num);
		txt_avi_points = (TextView) rootView
				.findViewById(R.id.user_avipoints_num);
		txt_red_packet = (TextView) rootView
				.findViewById(R.id.user_giftcard_num);
		lay_my_order = (LinearLayout) rootView.findViewById(R.id.lay_my_order);
		layout_my_bar = (LinearLayout) rootView
				.findViewById(R.id.layout_my_bar);
		layout_wait_pay = (RelativeLayout) rootView
				.findViewById(R.id.layout_wait_pay);
		layout_refund = (RelativeLayout) rootView
				.findViewById(R.id.layout_refund);
		layout_wait_receipt = (RelativeLayout) rootView
				.findViewById(R.id.layout_wait_receipt);
		layout_finish = (RelativeLayout) rootView
				.findViewById(R.id.layout_finish);
		txt_wait_pay = (TextView) rootView.findViewById(R.id.txt_wait_pay);
		txt_wait_deliver = (TextView) rootView
				.findViewById(R.id.txt_wait_deliver);
		txt_wait_receipt = (TextView) rootView
				.findViewById(R.id.txt_wait_receipt);
		txt_finish = (TextView) rootView.findViewById(R.id.txt_finish);
		my_gridview = (MyGridView) rootView
				.findViewById(R.id.my_gridview);
		image_my_head = (ImageView) rootView.findViewById(R.id.image_my_head);
		// Keeps the grid from being focusable, so it does not take focus inside the tab's layout.
		my_gridview.setFocusable(false);
	}

	/**
	 * Shows the bar layout and builds the shortcut grid, one cell per drawable in gridview_images.
	 */
	private void initEvent() {
		layout_my_bar.setVisibility(View.VISIBLE);
		// The array order sets the cell order. ItemClickListener reads gridview_images[position]
		// and switches on the drawable id, so reordering moves a cell without changing what it
		// opens. For example, position 3 is my_to_recharge and leads to the recharge flow.
		gridview_images = new int[] { R.drawable.my_favorites,
				R.drawable.wodeguanjia, R.drawable.once_huhuo,
				R.drawable.my_to_recharge, R.drawable.my_account_security,
				R.drawable.my_receive_address, R.drawable.my_jizhang_manager,
				R.drawable.my_set,
				R.drawable.my_jinhuojilu,
				R.drawable.my_suggestion_feedback,
				};
		// Each cell is a map with the single key gridview_image holding a drawable id. The key
		// must match the from-array given to SimpleAdapter, which binds it into img_gridview_item.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < gridview_images.length; i++) {
			HashMap<String, Object> gridview_image_map = new HashMap<String, Object>();
			gridview_image_map.put("gridview_image", gridview_images[i]);
			lstImageItem.add(gridview_image_map);
		}
		simpleAdapter = new SimpleAdapter(ctx, lstImageItem,
				R.layout.simple_my_gridview, new String[] { "gridview_image" },
				new int[] { R.id.img_gridview_item });
		my_gridview.setAdapter(simpleAdapter);
		my_gridview.setOnItemClickListener(new ItemClickListener());
	}

	/**
	 * Shows the panel that fits the login state. When logged in, it fills in the cached user info
	 * and starts the balance and order-count requests. When logged out, it clears the header
	 * texts.
	 */
	private void switchModel() {
		if (isLogin()) {
			layout_on_login.setVisibility(View.VISIBLE);
			layout_off_login.setVisibility(View.GONE);

			User_Info userInfo = UserManager.getInstance().getUserInfo();

			// 店铺名称，若无，则为用户昵称，若无，则为手机号
			String s;

			// Picks the shop name, else the nickname, else the mobile number. Only null triggers a
			// fallback, so an empty shop name is shown as-is. Example: shop null and nickname
			// "Tom" gives "Tom".
			if (userInfo.getShop_name() == null) {
				if (userInfo.getNick_name() == null) {
					s = userInfo.getMobile();
				} else {
					s = userInfo.getNick_name();
				}
			} else {
				s = userInfo.getShop_name();
			}
			txt_shop_name.setText(s);
			txt_avi_points.setText(userInfo.getIntegral());
			txt_red_packet.setText(userInfo.getCoupon_num());

			// The balance arrives later in onHttpSuccess under http_getBalance and is written to
			// txt_account_num there.
			new PostHttpRequest(ctx).getBalance(this, http_getBalance);

			// Passes null because getOrderAccount ignores its event argument.
			getOrderAccount(null);
		} else {
			// Order badges are not reset here; onResume calls bindDate with a fresh SoAccount for
			// the logged-out case.
			layout_on_login.setVisibility(View.GONE);
			layout_off_login.setVisibility(View.VISIBLE);
			txt_shop_name.setText("");
			txt_account_num.setText("");
			txt_avi_points.setText("");
			txt_red_packet.setText("");
		}
	}

	/**
	 * Re-fetches the user profile; on success onHttpSuccess calls switchModel to redraw with the
	 * new data.
	 */
	public void getUserInfo() {
		new UserHttpRequest(ctx).getUserInfo(this, http_getUserInfo);
	}
	
	/**
	 * Called directly from switchModel and by EventBus on each Event_Refresh_Order. The result
	 * reaches bindDate via the http_getOrderAccount case.
	 */
	public void getOrderAccount(Event_Refresh_Order event) {
		new OrderHttpRequest(ctx).getOrderAccount(this, http_getOrderAccount);
	}

	/**
	 * All nine asset, edit and order views share orderInfoListener, which tells them apart by view
	 * id. Adding a view means registering it here and adding a case there.
	 */
	private void initListener() {
		img_edit.setOnClickListener(orderInfoListener);
		lay_user_account_num.setOnClickListener(orderInfoListener);
		lay_user_avipoints.setOnClickListener(orderInfoListener);
		lay_user_giftcard.setOnClickListener(orderInfoListener);
		lay_my_order.setOnClickListener(orderInfoListener);
		layout_wait_pay.setOnClickListener(orderInfoListener);
		layout_refund.setOnClickListener(orderInfoListener);
		layout_wait_receipt.setOnClickListener(orderInfoListener);
		layout_finish.setOnClickListener(orderInfoListener);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY, null, null,
						UserActionType.LOGIN, null, "");
				Intent intent = new Intent(ctx, User_Login_Activity.class);
				intent.putExtra("toLogin", 1);
				// Started for a result with request code 1, with the toLogin extra set to 1.
				startActivityForResult(intent, 1);
			}
		});
		btnRegist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.REGIST, null, null,
						UserActionType.REGIST, null, "");
				Intent intent = new Intent(ctx, User_Register_Activity.class);
				// Registration is started without a result, unlike login.
				startActivity(intent);
			}
		});
	}

	/**
	 * Shows each order badge only when its count is positive, otherwise hides it with GONE. The
	 * receipt badge sums two counts: st2 = 2 and st3 = 1 show "3". Appending "" turns the int into
	 * a String, so setText takes text rather than treating the number as a resource id.
	 */
	private void bindDate(SoAccount soAccount) {
		if (soAccount.getCount_st1() > 0) {
			txt_wait_pay.setText(soAccount.getCount_st1() + "");
			txt_wait_pay.setVisibility(View.VISIBLE);
		} else {
			txt_wait_pay.setVisibility(View.GONE);
		}
		int wait_receipt = soAccount.getCount_st2() + soAccount.getCount_st3();
		if (wait_receipt > 0) {
			txt_wait_receipt.setText(wait_receipt + "");
			txt_wait_receipt.setVisibility(View.VISIBLE);
		} else {
			txt_wait_receipt.setVisibility(View.GONE);
		}
		if (soAccount.getCount_st4() > 0) {
			txt_finish.setText(soAccount.getCount_st4() + "");
			txt_finish.setVisibility(View.VISIBLE);
		} else {
			txt_finish.setVisibility(View.GONE);
		}
		if (soAccount.getCount_ret() > 0) {
			txt_wait_deliver.setText(soAccount.getCount_ret() + "");
			txt_wait_deliver.setVisibility(View.VISIBLE);
		} else {
			txt_wait_deliver.setVisibility(View.GONE);
		}
	}

	/**
	 * obj's type depends on the request code: its toString is parsed as a number for the balance,
	 * and it is cast to SoAccount for order counts. Unknown codes are ignored.
	 */
	@Override
	public void onHttpSuccess(int requestCode, Object obj){
		switch (requestCode) {
		case http_getUserInfo:
			switchModel();
			break;
		case http_getBalance:
			// Parses the balance from obj's string form; a non-numeric value throws
			// NumberFormatException here. The number is shown through ProductUtil.formatPrice.
			double balance = Double.parseDouble(obj.toString());
			txt_account_num.setText(ProductUtil.formatPrice(balance));
			break;
		case http_getOrderAccount:
			SoAccount soAccount = (SoAccount)obj;
			bindDate(soAccount);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpFail(int requestCode, String errorMsg) {

	}

	/**
	 * Runs on every return to the tab, so state changed elsewhere, such as a login or a new
	 * avatar, appears without recreating the view.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isLogin()) {
			String iconUrl = UserManager.getInstance().getUserInfo().getIcon();
			// A null or empty icon URL shows the default user_edit_icon; otherwise ImageLoader
			// loads the URL into the head image.
			if (!TextUtils.isEmpty(iconUrl)) {
				ImageLoader.getInstance().displayImage(iconUrl, image_my_head);
			} else {
				image_my_head.setImageResource(R.drawable.user_edit_icon);
			}
		}else {
			// Logged out: bindDate redraws the badges from a newly constructed SoAccount.
			bindDate(new SoAccount());
		}
		// Runs in both states after the branch above. When logged in, it fires the balance and
		// order-count requests again on each resume.
		switchModel();
		UserActionManager.getInstance(ctx).insertHistory(
				PageType.TAB_MY, UserActionType.JUMP_IN);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreateView, so Event_Refresh_Order posts no longer
		// reach this fragment.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Routes grid clicks by the drawable id at the clicked position, not by the position itself.
	 * Most cells log a click with their own index before checking login.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, // The AdapterView where
														// the click happened
				View view, // The view within the AdapterView that was clicked
				int position, // The position of the view in the adapter
				long rowid // The row id of the item that was clicked
		) {

			Intent intent = new Intent();
			// Case labels are R.drawable constants, so every value in gridview_images needs a
			// matching case here, or the click does nothing.
			switch (gridview_images[position]) {
			case R.drawable.my_favorites:
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY,
						ModuleType.MY_FUCKTION, "1", UserActionType.CLICK,
						null, "");
				// Gate used by several cells: a logged-out user is sent to login and the method
				// returns before the target activity is set.
				if (!isLogin()) {
					Intent intentLogin = new Intent(ctx,
							User_Login_Activity.class);
					startActivity(intentLogin);
					return;
				}
				intent.setClass(ctx, Favorite_Product_Activity.class);
				startActivity(intent);
				break;
			case R.drawable.my_account_security:
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY,
						ModuleType.MY_FUCKTION, "4", UserActionType.CLICK,
						null, "");
				// The security cell has no early return; it just chooses its target by login state
				// and then shares one startActivity call.
				if (isLogin()) {
					intent.setClass(ctx, Activity_Update_Password.class);
				} else {
					intent.setClass(ctx, User_Login_Activity.class);
				}
				startActivity(intent);
				break;

			case R.drawable.once_huhuo:
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY,
						ModuleType.MY_FUCKTION, "2", UserActionType.CLICK,
						null, "");
				if (!isLogin()) {
					Intent intentLogin = new Intent(ctx,
							User_Login_Activity.class);
					startActivity(intentLogin);
					return;
				}
				intent.setClass(ctx, Template_List_Activity.class);
				startActivity(intent);
				break;

			case R.drawable.my_receive_address:
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY,
						ModuleType.MY_FUCKTION, "5", UserActionType.CLICK,
						null, "");
				if (!isLogin()) {
					Intent intentLogin = new Intent(ctx,
							User_Login_Activity.class);
					startActivity(intentLogin);
					return;
				}
				intent.setClass(ctx, Address_My_Activity.class);
				startActivity(intent);
				break;

			case R.drawable.my_to_recharge:
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY,
						ModuleType.MY_FUCKTION, "3", UserActionType.CLICK,
						null, "");
				if (isLogin()) {
					// Routes by user status. "1" opens recharge. "0" and "2" show a toast and
					// break out of the switch, skipping startActivity. Any other value, including
					// null, opens the profile-completion screen. Putting the constant first lets a
					// null status reach the last branch.
					String userStatus = UserManager.getInstance()
							.getUserStatus();
					if ("1".equals(userStatus)) {
						intent.setClass(ctx, Activity_recharge.class);
					} else if ("0".equals(userStatus)) {
						ToastUtils.showToast(ctx, "您的帐号暂时无法使用");
						break;
					} else if ("2".equals(userStatus)) {
						ToastUtils.showToast(ctx, "您的店铺信息正在审核中(约30分钟)");
						break;
					} else {
						intent.setClass(ctx, Complete_user_info_activity.class);
					}
				} else {
					intent.setClass(ctx, User_Login_Activity.class);
				}
				startActivity(intent);
				break;
			case R.drawable.my_set:
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY,
						ModuleType.MY_FUCKTION, "7", UserActionType.CLICK,
						null, "");
				intent.setClass(ctx, My_Set_Activity.class);
				startActivity(intent);
				break;

			case R.drawable.my_jizhang_manager:
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY,
						ModuleType.MY_FUCKTION, "6", UserActionType.CLICK,
						null, "");
				if (!isLogin()) {
					Intent intentLogin = new Intent(ctx,
							User_Login_Activity.class);
					startActivity(intentLogin);
					return;
				}
				intent.setClass(ctx, WebViewActivity.class);
				// Builds the web page address with the user's ut and user_id as query parameters
				// and passes it with a title to WebViewActivity.
				String url = "http://wx.grocer.example/accounting/expend.html";
				url += "?ut=" + UserManager.getInstance().getUt() + "&user_id="
						+ UserManager.getInstance().getUserInfo().getUser_id();
				intent.putExtra("url", url);
				intent.putExtra("title", "天天记账");
				startActivity(intent);
				break;
			case R.drawable.my_suggestion_feedback:
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY,
						ModuleType.MY_FUCKTION, "8", UserActionType.CLICK,
						null, "");
				intent.setClass(ctx, Advice_Activity.class);
				startActivity(intent);
				break;
			// This cell and wodeguanjia record no click history before their login gate, unlike
			// the other cells.
			case R.drawable.my_jinhuojilu:
				if (!isLogin()) {
					Intent intentLogin = new Intent(ctx,
							User_Login_Activity.class);
					startActivity(intentLogin);
					return;
				}
				intent.setClass(ctx, WebViewActivity.class);
				String url3 = "http://wx.grocer.example/accounting/stock.html";
				url3 += "?ut=" + UserManager.getInstance().getUt()
						+ "&user_id="
						+ UserManager.getInstance().getUserInfo().getUser_id();
				intent.putExtra("url", url3);
				intent.putExtra("title", "进货记录");
				startActivity(intent);
				break;
			case R.drawable.wodeguanjia:
				if (!isLogin()) {
					Intent intentLogin = new Intent(ctx,
							User_Login_Activity.class);
					startActivity(intentLogin);
					return;
				}
				// Uses its own Intent instead of the shared one, since no class is set on the
				// shared one in this case.
				Intent mdIntent = new Intent(ctx,Activity_MY_Majordomo.class);
				startActivity(mdIntent);
				break;
			}
		}
	}

	/**
	 * Checks login once before the switch, so every case below can read the user's ut and user
	 * info without a further check.
	 */
	View.OnClickListener orderInfoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isLogin()) {
				Intent intentLogin = new Intent(ctx,
						User_Login_Activity.class);
				startActivity(intentLogin);
				return;
			}
			Intent intent = new Intent();

			switch (v.getId()) {
			case R.id.ll_edit:
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY, null, null,
						UserActionType.EDIT_USERINFO, null, "");
				intent.setClass(ctx, Complete_user_info_activity.class);
				// isUpdate is sent only when the status is exactly "1"; the null check comes first
				// because equals is called on the status.
				if (UserManager.getInstance().getUserStatus() != null
						&& UserManager.getInstance().getUserStatus()
								.equals("1")) {
					intent.putExtra("isUpdate", true);
				}
				startActivity(intent);
				break;
			case R.id.lay_user_account_num:
				intent.setClass(ctx, WebViewActivity.class);
				// The three asset cells open the same web page and differ only in the type
				// parameter, 1, 2 or 3. The full address is also logged as the action object.
				String url = "http://wx.grocer.example/property/coupon.html?ut="
						+ UserManager.getInstance().getUt()
						+ "&user_id="
						+ UserManager.getInstance().getUserInfo()
								.getUser_id() + "&type=1";
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY, ModuleType.MY_ASSET, "1",
						UserActionType.CLICK, ActionObjType.URL, url);
				intent.putExtra("url", url);
				intent.putExtra("title", "我的资产");
				startActivity(intent);
				break;
			case R.id.lay_user_avipoints:
				intent.setClass(ctx, WebViewActivity.class);
				String url1 = "http://wx.grocer.example/property/coupon.html?ut="
						+ UserManager.getInstance().getUt()
						+ "&user_id="
						+ UserManager.getInstance().getUserInfo()
								.getUser_id() + "&type=2";
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY, ModuleType.MY_ASSET, "2",
						UserActionType.CLICK, ActionObjType.URL, url1);
				intent.putExtra("url", url1);
				intent.putExtra("title", "我的资产");
				startActivity(intent);
				break;
			case R.id.lay_user_giftcard:
				intent.setClass(ctx, WebViewActivity.class);
				String url2 = "http://wx.grocer.example/property/coupon.html?ut="
						+ UserManager.getInstance().getUt()
						+ "&user_id="
						+ UserManager.getInstance().getUserInfo()
								.getUser_id() + "&type=3";
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY, ModuleType.MY_ASSET, "3",
						UserActionType.CLICK, ActionObjType.URL, url2);
				intent.putExtra("url", url2);
				intent.putExtra("title", "我的资产");
				startActivity(intent);
				break;
			// Each order entry opens Order_Activity with an OrderStatus in the orderStatus extra.
			// The history index runs from 0 for all orders to 4 for refunds.
			case R.id.lay_my_order:

				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY, ModuleType.MY_PURCHASE, "0",
						UserActionType.CLICK, ActionObjType.BANNER_ID,
						Order_Fragment.OrderStatus.ALL + "");
				intent.setClass(ctx, Order_Activity.class);
				intent.putExtra("orderStatus",
						Order_Fragment.OrderStatus.ALL);
				startActivity(intent);
				break;
			case R.id.layout_wait_pay:
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY, ModuleType.MY_PURCHASE, "1",
						UserActionType.CLICK, ActionObjType.BANNER_ID,
						Order_Fragment.OrderStatus.ALL + "");
				intent.setClass(ctx, Order_Activity.class);
				intent.putExtra("orderStatus",
						Order_Fragment.OrderStatus.WAIT_PAY);
				startActivity(intent);
				break;
			case R.id.layout_wait_receipt:
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY, ModuleType.MY_PURCHASE, "2",
						UserActionType.CLICK, ActionObjType.BANNER_ID,
						Order_Fragment.OrderStatus.ALL + "");
				intent.setClass(ctx, Order_Activity.class);
				intent.putExtra("orderStatus",
						Order_Fragment.OrderStatus.WAIT_RECEIVE);
				startActivity(intent);
				break;
			case R.id.layout_finish:
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY, ModuleType.MY_PURCHASE, "3",
						UserActionType.CLICK, ActionObjType.BANNER_ID,
						Order_Fragment.OrderStatus.ALL + "");
				intent.setClass(ctx, Order_Activity.class);
				intent.putExtra("orderStatus",
						Order_Fragment.OrderStatus.FINISH);
				startActivity(intent);
				break;
			case R.id.layout_refund:
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_MY, ModuleType.MY_PURCHASE, "4",
						UserActionType.CLICK, ActionObjType.BANNER_ID,
						Order_Fragment.OrderStatus.ALL + "");
				intent.setClass(ctx, Order_Activity.class);
				intent.putExtra("orderStatus",
						Order_Fragment.OrderStatus.REFUND);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
}
