/*
 * Shows the shop owner's profile tab: the login or guest panel, the balance, points and red-packet
 * figures, the order-status badges, and a grid of feature tiles. Creating the view finds every
 * widget, fills the tile grid, attaches click handlers and registers two EventBus handlers. On
 * each resume, switchModel picks the panel and calls showProperties, which fetches the balance and
 * order counts when a user is logged in. query reloads the user's details and then runs
 * switchModel again. Any click that needs an account opens the login screen when nobody is logged
 * in.
 */
package benji.user.master;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.event.Event_Refresh_Order;
import benji.user.master.event.Event_Show_View;
import benji.user.master.hyphenate.HyphenateManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.SoAccount;
import benji.user.master.model.User_Info;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.view.MyGridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fragment for the personal tab; isLogin and query come from BaseFragment.
 */
public class MainTab_My extends BaseFragment{

	private Button btnLogin, btnRegist;
	private TextView txt_shop_name, txt_shop_address, txt_account_num, txt_avi_points, txt_red_packet;
	private TextView txt_wait_pay, txt_wait_deliver, txt_wait_receipt, txt_finish;
	private LinearLayout ll_edit, lay_my_order, layout_my_bar;// 头像点击控件
	private RelativeLayout lay_user_account_num, lay_user_avipoints, lay_user_giftcard;// 账户,鲜点积分,红包
	private RelativeLayout layout_wait_pay, layout_wait_deliver, layout_wait_receipt, layout_finish;
	private View offLogin, onLogin;
	private ImageView image_my_head;
	Context ctx;
	/**
	 * Drawable ids of the grid tiles in display order. ItemClickListener uses this same array to
	 * turn a tapped position back into an action.
	 */
	private int[] gridview_images;
	MyGridView my_gridview;
	SimpleAdapter simpleAdapter;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// EventBus delivers each Event_Refresh_Order to getOrderAccount, so another screen can
		// refresh the order badges by posting that event.
		EventBus.getDefault().register(this, "getOrderAccount", Event_Refresh_Order.class);
		rootView = inflater.inflate(R.layout.view_main_my, container, false);
		ctx = getActivity();
		initView();
		initEvent();
		initListener();
		// A sticky registration immediately delivers the last posted Event_Show_View to declear.
		// It must come after initView, because declear writes to text views that only exist from
		// then on.
		EventBus.getDefault().registerSticky(this, "declear", Event_Show_View.class);
		return rootView;
	}

	// 初始化控件
	private void initView() {
		offLogin = rootView.findViewById(R.id.layout_off_login);//没有登录的界面
		onLogin = rootView.findViewById(R.id.layout_is_login);//登录以后的界面

		btnLogin = (Button) rootView.findViewById(R.id.btn_my_login);//登录
		btnRegist = (Button) rootView.findViewById(R.id.btn_my_regist);//注册

		txt_shop_name = (TextView) rootView.findViewById(R.id.txt_shop_name);
		txt_shop_address = (TextView) rootView.findViewById(R.id.txt_shop_address);

		ll_edit = (LinearLayout) rootView.findViewById(R.id.ll_edit);// 头像点击布局

		lay_user_account_num = (RelativeLayout) rootView.findViewById(R.id.lay_user_account_num);//账户
		lay_user_avipoints = (RelativeLayout) rootView.findViewById(R.id.lay_user_avipoints);//积分
		lay_user_giftcard = (RelativeLayout) rootView.findViewById(R.id.lay_user_giftcard);//红包

		txt_account_num = (TextView) rootView.findViewById(R.id.user_account_num);// 账户金额
		txt_avi_points = (TextView) rootView.findViewById(R.id.user_avipoints_num);// 积分
		txt_red_packet = (TextView) rootView.findViewById(R.id.user_giftcard_num);// 红包数量

		lay_my_order = (LinearLayout) rootView.findViewById(R.id.lay_my_order);// 我的订单(全部)
		layout_my_bar = (LinearLayout) rootView.findViewById(R.id.layout_my_bar);// 导航条
		layout_wait_pay = (RelativeLayout) rootView.findViewById(R.id.layout_wait_pay);// 待付款
		layout_wait_deliver = (RelativeLayout) rootView
				.findViewById(R.id.layout_wait_deliver);// 待发货
		layout_wait_receipt = (RelativeLayout) rootView
				.findViewById(R.id.layout_wait_receipt);// 待收货
		layout_finish = (RelativeLayout) rootView.findViewById(R.id.layout_finish);// 已完成

		txt_wait_pay = (TextView) rootView.findViewById(R.id.txt_wait_pay);// 待付款
		txt_wait_deliver = (TextView) rootView.findViewById(R.id.txt_wait_deliver);// 待发货
		txt_wait_receipt = (TextView) rootView.findViewById(R.id.txt_wait_receipt);// 待收货
		txt_finish = (TextView) rootView.findViewById(R.id.txt_finish);// 已完成

		my_gridview = (MyGridView) rootView.findViewById(R.id.my_gridview);// 功能列表布局
		image_my_head = (ImageView) rootView.findViewById(R.id.image_my_head);
	}

	// 初始化各种信息
	private void initEvent() {
		layout_my_bar.setVisibility(View.VISIBLE);
		// 设置图标
		gridview_images = new int[] { R.drawable.favorites, R.drawable.my_assets,
				R.drawable.to_recharge, R.drawable.account_security,
				R.drawable.receive_address, R.drawable.my_service, R.drawable.set,
				R.drawable.my_phone };

		// --------------------------------生成动态数组，并且转到ListImage---------------------------------------
		final int size = gridview_images.length;
		// One map per tile, keyed by the name the adapter binds below. Eight drawables give eight
		// maps, in the same order as gridview_images.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<>();

		for (int i = 0; i < size; i++) {
			HashMap<String, Object> gridview_image_map = new HashMap<>();
			gridview_image_map.put("gridview_image", gridview_images[i]);
			lstImageItem.add(gridview_image_map);
		}

		// SimpleAdapter binds each map's "gridview_image" value to the item's img_gridview_item.
		// An integer value is set as the image resource.
		simpleAdapter = new SimpleAdapter(ctx, lstImageItem,
				R.layout.simple_my_gridview, new String[] { "gridview_image" },
				new int[] { R.id.img_gridview_item });
		my_gridview.setAdapter(simpleAdapter);
		// The listener matches on the drawable at the tapped position, so reordering
		// gridview_images moves the tiles and keeps each tile's action.
		my_gridview.setOnItemClickListener(new ItemClickListener());

		// Fills the figures once at creation; onResume refreshes them again through switchModel.
		showProperties();
	}

	// 显示账户 红包 积分
	private void showProperties() {
		// Points and red-packet count come straight from the cached user info, while the balance
		// and order counts need network requests.
		if (isLogin()) {
			String integral = KApplication.getUserInfo().getIntegral();
			String coupon_num = KApplication.getUserInfo().getCoupon_num();
			txt_avi_points.setText(integral);
			txt_red_packet.setText(coupon_num);
			// Both requests are asynchronous; their callbacks update the views later, possibly
			// after this method returns.
			queryBalance();
			getOrderAccount(null);
		} else {
			txt_account_num.setText("");
			txt_avi_points.setText("");
			txt_red_packet.setText("");
		}
	}

	/**
	 * Posts the token and user id and writes the formatted balance into txt_account_num. The
	 * failure and finish callbacks do nothing, so a failed request leaves the previous text in
	 * place.
	 */
	private void queryBalance() {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("ut", KApplication.getUt()));
		params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id() + ""));
		MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.example/user/getBalance.json", null, params, ctx);
		asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(String message) {

			}

			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				// 1000 is the result code this code treats as success; any other code, a null
				// model or null data shows "0.00".
				if (model != null && model.getResultCode() == 1000 && model.getData() != null) {
					try {
						// The data is read through its string form, so a value such as 12.5
						// displays as formatPrice(12.5). Text that is not numeric throws, and the
						// catch then shows "0.00".
						String balanceStr = model.getData().toString();
						double balance = Double.parseDouble(balanceStr);
						txt_account_num.setText(KApplication.formatPrice(balance));
					} catch (Exception e) {
						e.printStackTrace();
						txt_account_num.setText("0.00");
					}
				} else {
					txt_account_num.setText("0.00");
				}
			}


		});
		asyncTask.execute();
	}

	/**
	 * All nine account and order areas share orderInfoListener, which branches on the clicked
	 * view's id.
	 */
	private void initListener() {
		ll_edit.setOnClickListener(orderInfoListener);// 头像区域
		lay_user_account_num.setOnClickListener(orderInfoListener);
		lay_user_avipoints.setOnClickListener(orderInfoListener);
		lay_user_giftcard.setOnClickListener(orderInfoListener);
		lay_my_order.setOnClickListener(orderInfoListener);
		layout_wait_pay.setOnClickListener(orderInfoListener);
		layout_wait_deliver.setOnClickListener(orderInfoListener);
		layout_wait_receipt.setOnClickListener(orderInfoListener);
		layout_finish.setOnClickListener(orderInfoListener);

		// Login opens for a result with request code 1 and the extra toLogin=1. The new state
		// shows on return because onResume reruns switchModel.
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, User_Login_Activity.class);
				intent.putExtra("toLogin", 1);
				startActivityForResult(intent, 1);
			}
		});

		btnRegist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, User_Register_Activity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Opens the login screen for any of these areas when no user is logged in. Otherwise it routes
	 * by view id to the profile editor, the asset web page or the order list.
	 */
	View.OnClickListener orderInfoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isLogin()) {
				Intent loginIntent = new Intent(ctx, User_Login_Activity.class);
				startActivity(loginIntent);
			} else {
				Intent intent = new Intent();
				switch (v.getId()) {

					// 登陆成功后可编辑资料
					case R.id.ll_edit:
						intent.setClass(ctx, Complete_user_info_activity.class);
						// isUpdate is sent only when the user status is exactly "1"; a null or
						// other status opens the editor without it.
						if (KApplication.getUserStatus() != null
								&& KApplication.getUserStatus().equals("1")) {
							intent.putExtra("isUpdate", true);
						}
						startActivity(intent);
						break;

					// 账户 积分 红包
					case R.id.lay_user_account_num:
						// The account, points and red-packet rows load the same web page with the
						// token and user id. Only the type differs: 1, 2 or 3 for these three
						// rows.
						intent.setClass(ctx, WebViewActivity.class);
						String url = "https://web.example/property/coupon.html" + "?ut=" + KApplication.getUt() +
								"&user_id=" + KApplication.getUserInfo().getUser_id() + "&type=1";
						intent.putExtra("url", url);
						intent.putExtra("title", "我的资产");
						startActivity(intent);
						break;
					case R.id.lay_user_avipoints:
						intent.setClass(ctx, WebViewActivity.class);
						url = "https://web.example/property/coupon.html" + "?ut=" + KApplication.getUt() +
								"&user_id=" + KApplication.getUserInfo().getUser_id() + "&type=2";
						intent.putExtra("url", url);
						intent.putExtra("title", "我的资产");
						startActivity(intent);
						break;
					case R.id.lay_user_giftcard:
						intent.setClass(ctx, WebViewActivity.class);
						url = "https://web.example/property/coupon.html" + "?ut=" + KApplication.getUt() +
								"&user_id=" + KApplication.getUserInfo().getUser_id() + "&type=3";
						intent.putExtra("url", url);
						intent.putExtra("title", "我的资产");
						startActivity(intent);
						break;

					case R.id.lay_my_order:
						intent.setClass(ctx, Order_Activity.class);
						// Each order row opens Order_Activity with the matching OrderStatus value,
						// so the order list starts on that filter.
						intent.putExtra("orderStatus", Order_Fragment.OrderStatus.ALL);
						startActivity(intent);
						break;

					case R.id.layout_wait_pay:
						intent.setClass(ctx, Order_Activity.class);
						intent.putExtra("orderStatus", Order_Fragment.OrderStatus.WAIT_PAY);
						startActivity(intent);
						break;

					case R.id.layout_wait_deliver:
						intent.setClass(ctx, Order_Activity.class);
						intent.putExtra("orderStatus", Order_Fragment.OrderStatus.WAIT_DELIVER);
						startActivity(intent);
						break;

					case R.id.layout_wait_receipt:
						intent.setClass(ctx, Order_Activity.class);
						intent.putExtra("orderStatus", Order_Fragment.OrderStatus.WAIT_RECEIVE);
						startActivity(intent);
						break;

					case R.id.layout_finish:
						intent.setClass(ctx, Order_Activity.class);
						intent.putExtra("orderStatus", Order_Fragment.OrderStatus.FINISH);
						startActivity(intent);
						break;

					default:
						break;
				}
			}
		}
	};

	/**
	 * Refresh hook from BaseFragment; it reloads the user's details, and the UI updates only after
	 * the request returns.
	 */
	@Override
	public void query() {
		queryUserInfo();
	}

	/**
	 * Called directly with null from showProperties and by EventBus with an event. The event is
	 * never read, so both paths behave the same.
	 */
	public void getOrderAccount(Event_Refresh_Order event) {
		// 如果登录了根据状态显示订单
		if (!isLogin()) {
			// With no login, a new empty SoAccount is bound so the badges show an empty account
			// instead of stale counts.
			bindDate(new SoAccount());
		} else {
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));

			params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id() + ""));
			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.example/so/account.json",
					"", params, ctx);
			asyncTask
					.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
						@Override
						public void onSuccess(String resultObj) {
							MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj,
									MyHttpAsynResultModel.class);
							// On a success code, the data is decoded into SoAccount. A failed
							// request, another code or undecodable data leaves the badges as they
							// were.
							if (model != null && model.getResultCode() == 1000) {
								SoAccount soAccount = JsonUtil.jsonToBean(
										model.getData(), SoAccount.class);
								if (soAccount != null) {
									bindDate(soAccount);
								}
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onFailure(String message) {
						}
					});
			asyncTask.execute();
		}
	}

	/**
	 * Each of the four counts drives one badge: above zero it shows the number, otherwise the
	 * badge is hidden. For example, count_st2 = 3 shows "3" on the waiting-for-delivery badge,
	 * while 0 or a negative value hides it.
	 */
	private void bindDate(SoAccount soAccount) {
		if (soAccount.getCount_st1() > 0) {
			txt_wait_pay.setText(soAccount.getCount_st1() + "");
			txt_wait_pay.setVisibility(View.VISIBLE);
		} else {
			txt_wait_pay.setVisibility(View.GONE);
		}

		if (soAccount.getCount_st2() > 0) {
			txt_wait_deliver.setText(soAccount.getCount_st2() + "");
			txt_wait_deliver.setVisibility(View.VISIBLE);
		} else {
			txt_wait_deliver.setVisibility(View.GONE);
		}

		if (soAccount.getCount_st3() > 0) {
			txt_wait_receipt.setText(soAccount.getCount_st3() + "");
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
	}

	// 定义一个类把控件的监听事件拼装在一起 ,点第几个就会出现第几个
	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> aview, View view, int position,
								long rowid) {
			Intent intent = new Intent();
			// The switch is on the drawable id, not the position. With the array order above,
			// position 2 is to_recharge and position 7 is my_phone.
			switch (gridview_images[position]) {
				// 修改密码
				case R.drawable.account_security:
						//如果已经登录 跳到修改密码界面，否则跳到登录界面
						if(isLogin()){
							intent.setClass(ctx, Activity_Update_Password.class);
						}else{
							intent.setClass(ctx, User_Login_Activity.class);
						}
						startActivity(intent);
					break;

				// 收藏
				case R.drawable.favorites:
					if (!isLogin()) {
						Intent loginIntent = new Intent(ctx, User_Login_Activity.class);
						startActivity(loginIntent);
					} else {
						intent.setClass(ctx, My_Collection_Activity.class);
						startActivity(intent);
					}
					break;
				case R.drawable.my_assets:
					if (!isLogin()) {
						Intent loginIntent = new Intent(ctx, User_Login_Activity.class);
						startActivity(loginIntent);
					} else {
						intent.setClass(ctx, WebViewActivity.class);
						String my_assets = "https://web.example/property/coupon.html";
                        String url = my_assets + "?ut=" + KApplication.getUt() +
								"&user_id=" + KApplication.getUserInfo().getUser_id() + "&type=1";
						intent.putExtra("url", url);
						intent.putExtra("title", "我的资产");
						startActivity(intent);
					}
					break;
				// 充值
				case R.drawable.to_recharge:
					// Recharge depends on the user status: "1" opens recharge, "0" and "2" only
					// show a message and return without starting anything, and any other value,
					// null included, opens the profile-completion screen.
					if (isLogin()) {
						String userStatus = KApplication.getUserStatus();
						if("1".equals(userStatus)){//审核成功，跳转到充值界面
							intent.setClass(ctx, Activity_recharge.class);
						}else if("0".equals(userStatus)){
							MyUtil.MessageShow(ctx, "您的帐号暂时无法使用");
							return;
						}else if("2".equals(userStatus)){
							MyUtil.MessageShow(ctx, "您的店铺信息正在审核中(约30分钟)");
							return;
						}else{//未审核通过，跳转到完善资料界面
							intent.setClass(ctx, Complete_user_info_activity.class);
						}
					}else{//如果没有登录，跳到登录界面
						intent.setClass(ctx, User_Login_Activity.class);
					}
					startActivity(intent);
					break;

				// 设置
				case R.drawable.set:
					intent.setClass(ctx, My_Set_Activity.class);
					startActivity(intent);
					break;

				// 收货地址
				case R.drawable.receive_address:
					if (!isLogin()) {
						Intent loginIntent = new Intent(ctx, User_Login_Activity.class);
						startActivity(loginIntent);
					} else {
						intent.setClass(ctx, Address_My_Activity.class);
						startActivity(intent);
					}
					break;

				// 我的服务
				case R.drawable.my_service:
					intent.setClass(ctx, MyServiceActivity.class);
					startActivity(intent);
					break;

				case R.drawable.my_phone: // 联系客服
					alertDialog();
					break;

				default:
					break;
			}
		}
	}

	// 软件客服按钮函数
	private void alertDialog() {
		// The dialog is shown before its window content is replaced, because an AlertDialog builds
		// its own layout when first shown and would overwrite content set earlier.
		final AlertDialog myDialog = new AlertDialog.Builder(ctx).create();
		myDialog.show();
		final Window window = myDialog.getWindow();
		// 设置窗口的内容页面
		window.setContentView(R.layout.activity_user_info_edit);
		TextView tv_dialog_title = (TextView) window.findViewById(R.id.tv_dialog_title);
		TextView tv_top_title = (TextView) window.findViewById(R.id.tv_top_title);
		TextView tv_bottom_title = (TextView) window.findViewById(R.id.tv_bottom_title);
		LinearLayout ll_top = (LinearLayout) window.findViewById(R.id.ll_top);
		LinearLayout ll_bootom = (LinearLayout) window.findViewById(R.id.ll_bootom);
		// The top row starts the in-app chat through HyphenateManager and then closes the dialog.
		ll_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HyphenateManager manager = HyphenateManager
						.getInstance(ctx);
				manager.inChatting(ctx);
				myDialog.dismiss();
			}
		});

		// The bottom row closes the dialog and then starts a direct call to the fixed support
		// number with ACTION_CALL.
		ll_bootom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:4000000000"));
				startActivity(intent);

			}
		});
		tv_dialog_title.setText("联系客服");
		tv_top_title.setText("在线联系");
		tv_top_title.setTextColor(Color.parseColor("#333333"));
		tv_bottom_title.setText("拔打电话");
		tv_bottom_title.setTextColor(Color.parseColor("#333333"));
	}

	// 切换登录界面与非界面
	private void switchModel() {
		// 初始化登录状态
		if (isLogin()) {
			onLogin.setVisibility(View.VISIBLE);
			offLogin.setVisibility(View.GONE);

			// The title falls back in order: shop name, then nick name, then mobile. For example,
			// a null shop name with nick name "Li" shows "Li". Only null triggers a fallback; an
			// empty string is shown as it is.
			User_Info userInfo = KApplication.getUserInfo();
			String s ;
			if(userInfo.getShop_name()==null){
				if(userInfo.getNick_name()==null){
					s=userInfo.getMobile();
				}else {
					s=userInfo.getNick_name();
				}
			}else {
				s=userInfo.getShop_name();
			}
			txt_shop_name.setText(s);
			txt_shop_address.setText(userInfo.getShop_address_detail());
		} else {
			onLogin.setVisibility(View.GONE);
			offLogin.setVisibility(View.VISIBLE);
			txt_shop_name.setText("");
			txt_shop_address.setText("");
		}
		// Runs for both states, so logging in starts the balance and order requests and logging
		// out clears the three figures.
		showProperties();
	}

	// 显示赋值头像方法
	@Override
	public void onResume() {
		super.onResume();
		// A non-empty icon URL is loaded asynchronously by ImageLoader. A null or empty URL, or no
		// login at all, shows the default head image.
		if (isLogin()) {
			String iconUrl = KApplication.getUserInfo().getIcon();
			if (iconUrl != null && !iconUrl.equals("")) {
				ImageLoader.getInstance().displayImage(iconUrl, image_my_head);
			} else {
				image_my_head.setImageResource(R.drawable.user_edit_icon);
			}
		} else {
			image_my_head.setImageResource(R.drawable.user_edit_icon);
			// Clears the order badges on resume when logged out, so counts from an earlier session
			// do not stay visible.
			bindDate(new SoAccount());
		}
		// Runs on every resume, so the panel, name, address, balance and order counts refresh each
		// time the tab comes back into view.
		switchModel();
	}

	// 查询用户信息
	private void queryUserInfo() {
		// Needs both the token and the cached user id, so nothing is sent without a login.
		if (KApplication.isLogin()) {
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));

			params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id() + ""));
			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.example/",
					"user/userdetail.json", params, getActivity());
			asyncTask
					.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
						@Override
						public void onSuccess(String resultObj) {
							MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj,
									MyHttpAsynResultModel.class);
							if (model != null && model.getResultCode() == 1000) {
								User_Info userInfo = JsonUtil.jsonToBean(model.getData(),
										User_Info.class);
								if (userInfo != null) {
									// Replaces the cached user info that switchModel,
									// showProperties and the click handlers all read.
									KApplication.setUserInf(userInfo, false);
								}
							}
							// Runs after every response that reaches onSuccess, even one without
							// the success code, so the tab then redraws from whatever user info is
							// cached.
							switchModel();
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onFailure(String message) {
						}
					});
			asyncTask.execute();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes both handlers, the order refresh and the sticky show-view event, so EventBus
		// stops calling into this fragment after it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Sticky Event_Show_View handler; the event itself is ignored, and it only redraws the figures
	 * for the current login state.
	 */
	public void declear(Event_Show_View event) {
		showProperties();
	}
}
