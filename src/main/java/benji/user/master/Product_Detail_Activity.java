/*
 * Shows the detail page for one product and lets the user favorite it, share it and add it to the
 * cart. onCreate reads a Product_Info from the "prodInfo" extra, takes its product_city_id, sets
 * the favorite icon from local storage, and then requests fresh data from the server; the response
 * replaces product_info and bindData fills every view. Pull-to-refresh repeats the same request.
 * One click listener handles the quantity editor, add-to-cart, favorite toggling and navigation.
 * Favorite requests report back through the handler with message 1 or 2, and sharing goes through
 * a choice dialog that sets isWXSceneSession before share() sends a WeChat request.
 */
package benji.user.master;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.adapter.Index_ViewPagerAdapter;
import benji.user.master.adapter.Product_Detail_Label_Adapter;
import benji.user.master.app.GetRequestData;
import benji.user.master.app.KApplication;
import benji.user.master.commom.InsertCartAnimation;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.commom.ProductUtil;
import benji.user.master.hyphenate.HyphenateManager;
import benji.user.master.model.FavoriteDetail;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Activity;
import benji.user.master.model.Product_Image;
import benji.user.master.model.Product_Info;
import benji.user.master.model.Product_Lable;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;
import benji.user.master.view.ElasticScrollView;
import benji.user.master.view.MyGridView;
import benji.user.master.view.MyViewPager;

import com.torsadex.db.DbHelper;
import com.loopj.android.image.CircleSmartImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商品详情
 * 
 */
public class Product_Detail_Activity extends BaseActivity implements IWXAPIEventHandler {
	/**
	 * rootView is the scroll container used as the content view; mainView is the detail layout
	 * inflated on its own and added into the scroll view, so every later lookup can go through
	 * rootView.
	 */
	private View rootView,mainView;
	private ElasticScrollView product_detail_scrollview;
	private FrameLayout lay_message;
	private ImageView img_collect;
	private CircleSmartImageView imgCart;
	private View view_cart;
	private TextView txt_cart_size;
	private Index_ViewPagerAdapter vpAdapter;
	private MyViewPager viewpager;
	private LinearLayout layout_return;
	/**
	 * Starts as the intent extra and is replaced by the parsed server response on each successful
	 * fetch; the click handlers, onResume and share() all read whichever object is current.
	 */
	private Product_Info product_info;
	private List<Product_Image> product_imgs;
	private LinearLayout llPoint, ll_amounts, ll_prices, ll_share,ll_online;
	private TextView txt_product_name, txt_distribution_company, txt_ladder_amount1, txt_ladder_amount2,
			txt_ladder_amount3, txt_ladder_price1, txt_ladder_price2, txt_ladder_price3, txt_product_bottom_price,
			txt_inventory_quantity, txt_freight, txt_product_brand, txt_product_specification,
			txt_is_return_exchange, txt_product_shelf_life, txt_product_place, txt_product_manufacturer,tv_sccj;
	private MyGridView gridview_label;
	private EditText et_product_num;
	private ImageView btnDel,btnAdd;
	private TextView txt_join;
	private IWXAPI api;
	/**
	 * Set by the share dialog just before share() runs: true sends to a single chat, false to the
	 * timeline.
	 */
	private boolean isWXSceneSession;
	/**
	 * Copied once from the intent's product in initEvent and never updated from server data; it
	 * keys both the favorite lookup and the detail request.
	 */
	private long product_city_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before setContentView because it builds rootView. initEvent must run
		// before initData because initData sends product_city_id, which initEvent sets.
		initView();
		setContentView(rootView);
		initBase(this);
		// The handle created here is the one share() uses to send its request.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		initEvent();
		initListener();
		initData();
	}

	private void initView() {
		// Both layouts are inflated without a parent, and mainView only becomes reachable from
		// rootView after addChild attaches it.
		rootView = getLayoutInflater().inflate(R.layout.activity_product_detail_scrollview, null);
		product_detail_scrollview = (ElasticScrollView) rootView.findViewById(R.id.product_detail_scrollview);
		mainView = getLayoutInflater().inflate(R.layout.activity_product_detail, null);
		product_detail_scrollview.addChild(mainView);
		imgCart = (CircleSmartImageView) rootView.findViewById(R.id.img_tocart_animation_product_detail);
		layout_return = (LinearLayout) rootView.findViewById(R.id.lay_return_product_detail);
		lay_message = (FrameLayout) rootView.findViewById(R.id.fl_message);
		llPoint = (LinearLayout) rootView.findViewById(R.id.viewpager_point);
		viewpager = (MyViewPager) rootView.findViewById(R.id.viewpager);
		txt_product_name = (TextView) rootView.findViewById(R.id.txt_product_name);
		txt_distribution_company = (TextView) rootView.findViewById(R.id.txt_distribution_company);
		txt_ladder_amount1 = (TextView) rootView.findViewById(R.id.txt_ladder_amount1);
		txt_ladder_amount2 = (TextView) rootView.findViewById(R.id.txt_ladder_amount2);
		txt_ladder_amount3 = (TextView) rootView.findViewById(R.id.txt_ladder_amount3);
		txt_ladder_price1 = (TextView) rootView.findViewById(R.id.txt_ladder_price1);
		txt_ladder_price2 = (TextView) rootView.findViewById(R.id.txt_ladder_price2);
		txt_ladder_price3 = (TextView) rootView.findViewById(R.id.txt_ladder_price3);
		txt_product_bottom_price = (TextView) rootView.findViewById(R.id.txt_product_bottom_price);
		tv_sccj = (TextView) rootView.findViewById(R.id.tv_sccj);
		ll_amounts = (LinearLayout) rootView.findViewById(R.id.ll_amounts);
		ll_prices = (LinearLayout) rootView.findViewById(R.id.ll_prices);
		ll_share = (LinearLayout) rootView.findViewById(R.id.ll_share);
		ll_online = (LinearLayout) rootView.findViewById(R.id.ll_online);
		txt_inventory_quantity = (TextView) rootView.findViewById(R.id.txt_inventory_quantity);
		txt_freight = (TextView) rootView.findViewById(R.id.txt_product_detail_freight);
		gridview_label = (MyGridView) rootView.findViewById(R.id.gridview_label);
		txt_product_brand = (TextView) rootView.findViewById(R.id.txt_product_brand);
		txt_product_specification = (TextView) rootView.findViewById(R.id.txt_product_specification);
		txt_is_return_exchange = (TextView) rootView.findViewById(R.id.txt_is_return_exchange);
		txt_product_shelf_life = (TextView) rootView.findViewById(R.id.txt_product_shelf_life);
		txt_product_place = (TextView) rootView.findViewById(R.id.txt_product_place);
		txt_product_manufacturer = (TextView) rootView.findViewById(R.id.txt_product_manufacturer);
		et_product_num = (EditText) rootView.findViewById(R.id.et_product_num);
		btnDel = (ImageView) rootView.findViewById(R.id.btn_del);
		btnAdd = (ImageView) rootView.findViewById(R.id.btn_add);
		txt_join = (TextView) rootView.findViewById(R.id.txt_join);
		view_cart = rootView.findViewById(R.id.include_product_detail_cart);
		txt_cart_size = (TextView) rootView.findViewById(R.id.txt_cart_size);
		img_collect = (ImageView) rootView.findViewById(R.id.img_collect);
	}

	private void initEvent() {
		// finish() only asks for the activity to close. onCreate still goes on to initListener and
		// initData, with product_city_id at its default of 0.
		product_info = (Product_Info) getIntent().getSerializableExtra("prodInfo");
		if (product_info != null) {
			product_city_id = product_info.getProd_city_id();
			// The favorite state comes from the local database through isFavorited, not from the
			// server.
			FavoriteDetail temp = isFavorited(String.valueOf(product_city_id));
			if (temp != null) {
				img_collect.setBackgroundResource(R.drawable.collect_on);
			}else{
				img_collect.setBackgroundResource(R.drawable.collect_off);
			}
		} else {
			ToastUtils.showToast(context, "商品异常");
			finish();
		}

	}

	/**
	 * 更新BannerUI内容
	 */
	private void bindBannerData() {
		// 添加viewpager
		List<ImageView> viewList = new ArrayList<ImageView>();
		// Builds one full-size page per image; the tag stores the page index. A null or empty
		// image list leaves viewList empty, which hides the pager below.
		if (product_imgs != null && product_imgs.size() > 0) {
			for (int i = 0; i < product_imgs.size(); i++) {
				ImageView iv = new ImageView(context);
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ImageLoader.getInstance().displayImage(product_imgs.get(i).getImage_url(), iv);
				iv.setTag(i);
				viewList.add(iv);
			}
		}

		if (viewList.size() != 0) {
			viewpager.setVisibility(View.VISIBLE);
			// The adapter is created on the first bind and reused on refresh, where setDatas
			// replaces its pages. It is attached again only if the pager has lost it.
			if (vpAdapter == null) {
				vpAdapter = new Index_ViewPagerAdapter(viewList, context, null);// 初始化adapter
				viewpager.setAdapter(vpAdapter);
			} else {
				if (viewpager.getAdapter() == null) {
					viewpager.setAdapter(vpAdapter);
				}
				vpAdapter.setDatas(viewList, null);
			}
			// The dots are cleared before they are rebuilt, so a refresh does not append a second
			// set. There is one dot per page.
			llPoint.removeAllViews();
			// 添加下面的点
			for (int i = 0; i < viewList.size(); i++) {
				ImageView pointView = new ImageView(context);
				pointView.setBackgroundResource(R.drawable.point_gray);
				// The 11x11 size passed here is overwritten by the x22 dimension two lines below;
				// only the left margin of 10 survives.
				LinearLayout.LayoutParams pointLayoutParams = new LinearLayout.LayoutParams(11, 11);
				pointLayoutParams.leftMargin = 10;
				pointLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.x22);
				pointLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.x22);
				pointView.setLayoutParams(pointLayoutParams);
				llPoint.addView(pointView);
			}

			// The pager starts on page 0, so the first dot is marked. viewList is non-empty in
			// this branch, so child 0 exists.
			llPoint.getChildAt(0).setBackgroundResource(R.drawable.red_group);
			// Setting the limit to the page count keeps every page loaded instead of recreating
			// pages while swiping.
			viewpager.setOffscreenPageLimit(viewList.size());
			viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				// 页面选中时调用
				public void onPageSelected(int position) {
					// Resets every dot to gray, then marks the selected one. For example, with 3
					// images and position 2, dots 0 and 1 turn gray and dot 2 turns red.
					int count = llPoint.getChildCount();

					for (int i = 0; i < count; i++) {
						View pointView = llPoint.getChildAt(i);
						if (pointView != null) {
							pointView.setBackgroundResource(R.drawable.point_gray);
						}
					}
					View pointView = llPoint.getChildAt(position);
					if (pointView != null) {
						pointView.setBackgroundResource(R.drawable.red_group);
					}
				}

				// 移动时调用
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				// 状态改变时调用
				public void onPageScrollStateChanged(int state) {

				}
			});
		} else {
			viewpager.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cart badge and quantity are refreshed on every resume, since the cart can change on
		// other screens.
		txt_cart_size.setText(String.valueOf(KApplication.getCartNumber()));
		// The quantity field starts at the amount already in the cart, raised to the first minimum
		// order. With 2 in the cart and min1 at 5 it shows 5; with 8 in the cart it shows 8.
		int pre_product_num = ProductUtil.getInstance().getNumberFromCart(product_info);
		if (pre_product_num < product_info.getMin1_amount()) {
			pre_product_num = product_info.getMin1_amount();
		}

		et_product_num.setText(pre_product_num + "");
	}

	// 分享到app 选择框
	private void shareSelect() {

		// The dialog is shown first and its window content replaced afterwards, so the rows are
		// looked up on the window.
		final AlertDialog myDialog = new AlertDialog.Builder(context).create();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.activity_user_info_edit);
		TextView tv_dialog_title = ((TextView) myDialog.getWindow().findViewById(R.id.tv_dialog_title));
		TextView tv_top_title = ((TextView) myDialog.getWindow().findViewById(R.id.tv_top_title));
		TextView tv_bottom_title = ((TextView) myDialog.getWindow().findViewById(R.id.tv_bottom_title));
		ImageView ivTopImage = ((ImageView) myDialog.getWindow().findViewById(R.id.iv_top_image));
		ImageView ivBottomImage = ((ImageView) myDialog.getWindow().findViewById(R.id.iv_bottom_image));
		LinearLayout ll_top = (LinearLayout) myDialog.getWindow().findViewById(R.id.ll_top);
		LinearLayout ll_bootom = (LinearLayout) myDialog.getWindow().findViewById(R.id.ll_bootom);

		// The top row shares to a chat and the bottom row to the timeline. Each row dismisses the
		// dialog, sets the scene flag, then calls share().
		ll_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				isWXSceneSession = true;
				share();
			}
		});

		ll_bootom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				isWXSceneSession = false;
				share();
			}
		});
		tv_dialog_title.setText("分享");

		tv_top_title.setText("分享给好友");
		tv_top_title.setTextColor(Color.parseColor("#333333"));
		tv_bottom_title.setText("分享到朋友圈");
		tv_bottom_title.setTextColor(Color.parseColor("#333333"));
	}

	private void share() {
		WXTextObject textObj = new WXTextObject();
		textObj.text =  product_info.getProd_city_name();

		// The message sent carries a webpage object with a fixed title and description.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.shop.example";

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "手机订货一键送达，注册即送10元体验金，快来体验吧！";
		// The thumbnail is decoded from a drawable and converted to PNG bytes by Bitmap2Bytes.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shareicon);
		msg.thumbData = Bitmap2Bytes(bitmap);
		msg.description = "http://www.shop.example";

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is "webpage" followed by the current time in milliseconds, which
		// makes it differ between shares.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = isWXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		// sendReq returns false when the request cannot be handed to WeChat; the user is then told
		// to install it. Results that do arrive are shown by onResp.
		boolean result =api.sendReq(req);
		if (!result) {
			MyUtil.MessageShow(this, "请安装微信后再分享");
		}
	}

	private void initListener() {
		
		ll_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareSelect();
			}
		});
		// A pull-to-refresh re-runs initData with the same product_city_id.
		product_detail_scrollview.setonRefreshListener(new ElasticScrollView.OnRefreshListener() {
			// 刷新
			@Override
			public void onRefresh() {
				initData();
			}
		});
		// All of these views share one listener, which branches on the clicked view's id.
		btnAdd.setOnClickListener(MyClickListener);
		btnDel.setOnClickListener(MyClickListener);
		txt_join.setOnClickListener(MyClickListener);
		img_collect.setOnClickListener(MyClickListener);
		view_cart.setOnClickListener(MyClickListener);
		ll_online.setOnClickListener(MyClickListener);
		layout_return.setOnClickListener(MyClickListener);
		lay_message.setOnClickListener(MyClickListener);
		
	}

	View.OnClickListener MyClickListener = new View.OnClickListener() {

		// 处理点击事件
		@Override
		public void onClick(View v) {
			// The quantity text is parsed on every click, even for clicks that do not use it.
			// Empty or non-numeric text leaves 0: "12" gives 12 and "xyz1234" gives 0.
			String product_num_s_temp = et_product_num.getText().toString().trim();
			int product_num = 0;
			if (!TextUtils.isEmpty(product_num_s_temp)) {
				try {
					product_num = Integer.valueOf(product_num_s_temp);
				} catch (NumberFormatException e) {
					// 很有可能是字符串中含有不可解析数字字符，比如“xyz1234”
				}
			}
			et_product_num.setSelection(product_num_s_temp.length());
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.ll_online://在线客服
					HyphenateManager.getInstance(context).inChatting(context);
				break;
			case R.id.fl_message://消息列表
				intent.setClass(context, ChooseMessageActivity.class);
				startActivity(intent);
				break;
			case R.id.lay_return_product_detail://返回
				finish();
				break;
			case R.id.img_collect://加入收藏
				// Favoriting requires login; otherwise the login screen opens.
				if (!isLogin()) {
					intent.setClass(context, User_Login_Activity.class);
					startActivity(intent);
				} else {
					// The local database is checked again on each tap. An existing entry is
					// removed through deCollection, and otherwise addCollect sends
					// product_city_id; both report to handler.
					FavoriteDetail temp = isFavorited(String.valueOf(product_city_id));
					if (temp != null) {
						GetRequestData getData = new GetRequestData(context); 
						getData.deCollection(temp, handler);
					}else{
					GetRequestData gd = new GetRequestData(context);
					gd.addCollect(product_city_id, handler);
					}
				}
				break;
			case R.id.include_product_detail_cart:// 购物车
				intent.setClass(context, Cart_Activity.class);
				startActivity(intent);
				break;
			case R.id.btn_add:// 数量加
				// Adds one to the parsed value with no upper check here, so unparseable text
				// becomes 1. The badge is also refreshed.
				et_product_num.setText(String.valueOf(++product_num));
				txt_cart_size.setText(String.valueOf(KApplication.getCartNumber()));
				break;
			case R.id.btn_del:// 数量减
				// The decremented value is written only if it stays at or above min1. For example,
				// with min1 at 5 and 5 shown, 4 is rejected with a toast and the field keeps 5.
				--product_num;
				if (product_info == null) {
					ToastUtils.showToast(context, "商品异常 ′⌒`", true);
					break;
				}else if (product_num < product_info.getMin1_amount()) {
					ToastUtils.showToast(context, "已达到最小起订量,无法再减少 ′⌒`", true);
					break;
				} else {
					et_product_num.setText(product_num + "");
				}
				break;
			case R.id.txt_join:// 加入购物车 图片例子
				// A value of 0 covers both an empty field and unparseable text. Any amount above
				// inventory_show is also rejected.
				if (product_num == 0) {
					ToastUtils.showToast(context, "商品数量不合法 ′⌒`", true);
					break;
				}else if(product_num > product_info.getInventory_show()){
					ToastUtils.showToast(context, "商品库存不足 ′⌒`", true);
					break;
				}else{
				// Loads the product image into the animation view and plays the fly-to-cart
				// animation. It then adds product_num to the cart and refreshes the badge from the
				// new cart count.
				ImageLoader.getInstance().displayImage(product_info.getImage_url(), imgCart);
				InsertCartAnimation.startAnimationTop(context, imgCart, R.anim.cart_anim_bottom);
				ProductUtil.getInstance().addProductToCart(context, product_info, product_num);
				txt_cart_size.setText(String.valueOf(KApplication.getCartNumber()));
				break;
				}
			default:
				break;
			}
		}

	};

	/**
	 * Quality 100 has no effect because PNG is lossless. The returned array is the complete
	 * encoded image.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	// 更新收藏图标
	private Handler handler = new Handler() {
		// What 1 marks the product as favorited and what 2 clears the mark; every other value is
		// ignored.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 收藏成功
				img_collect.setBackgroundResource(R.drawable.collect_on);
			}
			if(msg.what == 2){//取消收藏成功
				img_collect.setBackgroundResource(R.drawable.collect_off);
			}
		}
	};

	private FavoriteDetail isFavorited(String product_id) {
		// Loads every stored FavoriteDetail and scans them in order, returning the first whose
		// prod_city_id string matches. It returns null when the table result is null or nothing
		// matches.
		List<FavoriteDetail> result = (List<FavoriteDetail>) DbHelper.getInstance().getAll(FavoriteDetail.class);
		FavoriteDetail temp;
		if (result != null) {
			for (int i = 0; i < result.size(); i++) {
				temp = result.get(i);
				if (temp != null && temp.getProd_city_id().equals(String.valueOf(product_id))) {
					return temp;
				}
			}

		}
		return null;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The request sends the ut value, the city, and the product id. The city comes from the
		// "city_id" extra when present and otherwise from the application.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ut", KApplication.getUt()));
		String cityId = getIntent().getStringExtra("city_id");
		if (cityId == null) {
			cityId = KApplication.getCity_id(context);
		}
		params.add(new BasicNameValuePair("city_id", cityId));
		params.add(new BasicNameValuePair("prod_city_id", String.valueOf(product_city_id)));
		MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/userprod/prod.json", "", params, context,
				true);

		asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {
				// onRefreshComplete is called on success, failure and finish, so the refresh
				// indicator stops on every path.
				product_detail_scrollview.onRefreshComplete();
				MyHttpAsynResultModel myHttpAsynResultModel = JsonUtil.jsonToBean(resultObj,
						MyHttpAsynResultModel.class);
				// Result code 1000 is treated as success: data is parsed into a new Product_Info
				// that replaces the field before bindData. Any other code shows the server's error
				// text.
				if (myHttpAsynResultModel.getResultCode() == 1000) {
					product_info = JsonUtil.jsonToBean(myHttpAsynResultModel.getData(), Product_Info.class);
					bindData();
				} else {
					MyUtil.MessageShow(context, myHttpAsynResultModel.getError());
				}
			}

			@Override
			public void onFinish() {
				product_detail_scrollview.onRefreshComplete();
			}

			@Override
			public void onFailure(String message) {
				product_detail_scrollview.onRefreshComplete();
				MyUtil.MessageShow(context, message);
			}
		});
		asyncTask.execute();
	}

	private void bindData() {
		// The banner is rebuilt from the new image list before the text fields are filled.
		product_imgs = product_info.getImagelist();
		bindBannerData();
		txt_product_name.setText(product_info.getProd_city_name());
		txt_distribution_company.setText(product_info.getSupply_name());
		// Tier texts join the amount with the pack unit; with min1 at 5 and min2 at 10 they read
		// "5…起订" and "≥ 10…". Prices always have two decimals, so 12.5 becomes "¥12.50".
		txt_ladder_amount1.setText(product_info.getMin1_amount() + product_info.getPack_unit() + "起订");
		txt_ladder_amount2.setText("≥ " + product_info.getMin2_amount() + product_info.getPack_unit());
		txt_ladder_amount3.setText("≥ " + product_info.getMin3_amount() + product_info.getPack_unit());
		txt_ladder_price1.setText("¥" + new DecimalFormat("0.00").format(product_info.getLevel1_price()));
		txt_ladder_price2.setText("¥" + new DecimalFormat("0.00").format(product_info.getLevel2_price()));
		txt_ladder_price3.setText("¥" + new DecimalFormat("0.00").format(product_info.getLevel3_price()));
		txt_inventory_quantity.setText("库存：" + product_info.getInventory_show());
		txt_product_bottom_price.setText("零售价：¥" + new DecimalFormat("0.00").format(product_info.getRrp()));
		txt_freight.setText("满399元免运费");
		txt_product_brand.setText("品牌："+product_info.getName());
		// A tier whose price is zero or negative is hidden with INVISIBLE, which keeps its space
		// in the layout.
		if (product_info.getLevel2_price() <= 0) {
			txt_ladder_amount2.setVisibility(View.INVISIBLE);
			txt_ladder_price2.setVisibility(View.INVISIBLE);
		} else {
			txt_ladder_amount2.setVisibility(View.VISIBLE);
			txt_ladder_price2.setVisibility(View.VISIBLE);
		}
		if (product_info.getLevel3_price() <= 0) {
			txt_ladder_amount3.setVisibility(View.INVISIBLE);
			txt_ladder_price3.setVisibility(View.INVISIBLE);
		} else {
			txt_ladder_amount3.setVisibility(View.VISIBLE);
			txt_ladder_price3.setVisibility(View.VISIBLE);
		}
		// Runs after the tier checks so that it overrides them: a logged-out user sees the tier 1
		// price masked and tiers 2 and 3 hidden, whatever their prices.
		if (!isLogin()) {
			txt_ladder_amount1.setText(product_info.getMin1_amount() + product_info.getPack_unit() + "起订");
			txt_ladder_price1.setText("¥ --");
			txt_ladder_amount2.setVisibility(View.INVISIBLE);
			txt_ladder_price2.setVisibility(View.INVISIBLE);
			txt_ladder_amount3.setVisibility(View.INVISIBLE);
			txt_ladder_price3.setVisibility(View.INVISIBLE);
		}
		// An empty specification shows only the label. Otherwise it shows spec, " /" and unit, and
		// adds " x" and the amount only when the amount is above 1; spec "500g" with amount 12
		// ends in "500g /… x12".
		if ("".equals(product_info.getSpecification())) {
			txt_product_specification.setText("售卖规格：");
		} else {
			txt_product_specification.setText("售卖规格："+String.valueOf(product_info.getSpecification()) + " /" + product_info.getUnit_name() + (product_info.getAmount()>1?" x"+product_info.getAmount():""));
		}
		// Only the value 1 displays yes; any other value displays no.
		if (product_info.getIs_return_exchange() == 1) {
			txt_is_return_exchange.setText("退换货：是");
		} else {
			txt_is_return_exchange.setText("退换货：否");
		}
		List<Product_Lable> labellists = product_info.getLabellist();
		// Labels fill at most three fixed slots in list order; any labels after the third are not
		// shown in these slots.
		if(labellists != null && labellists.size() > 0){
			LinearLayout ll_label = (LinearLayout) rootView.findViewById(R.id.ll_label);
			ll_label.setVisibility(View.VISIBLE);
			for (int i = 0;i < labellists.size();i++) {
				Product_Lable label = labellists.get(i);
				switch (i) {
				case 0:
					TextView tv_label1 = (TextView)rootView.findViewById(R.id.tv_label1);
					ImageView iv_label1 = (ImageView)rootView.findViewById(R.id.iv_label1);
					tv_label1.setText(label.getLabel_name());
					ImageLoader.getInstance().displayImage(label.getApp_img_url(), iv_label1);
					tv_label1.setVisibility(View.VISIBLE);
					iv_label1.setVisibility(View.VISIBLE);
					break;
				case 1:
					TextView tv_label2 = (TextView)rootView.findViewById(R.id.tv_label2);
					ImageView iv_label2 = (ImageView)rootView.findViewById(R.id.iv_label2);
					tv_label2.setText(label.getLabel_name());
					ImageLoader.getInstance().displayImage(label.getApp_img_url(), iv_label2);
					tv_label2.setVisibility(View.VISIBLE);
					iv_label2.setVisibility(View.VISIBLE);
					break;
				case 2:
					TextView tv_label3 = (TextView)rootView.findViewById(R.id.tv_label3);
					ImageView iv_label3 = (ImageView)rootView.findViewById(R.id.iv_label3);
					tv_label3.setText(label.getLabel_name());
					ImageLoader.getInstance().displayImage(label.getApp_img_url(), iv_label3);
					tv_label3.setVisibility(View.VISIBLE);
					iv_label3.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}
		txt_product_shelf_life.setText("保质期：" + product_info.getGuarantee_period());
		txt_product_place.setText("原产地：" + product_info.getOrigin_country());
		txt_product_manufacturer.setText("生产厂家：" + product_info.getManufacturer());
		// The description replaces tv_sccj only when it is non-empty; otherwise the view keeps its
		// current text.
		if (product_info.getProd_desc() != null && product_info.getProd_desc().length() > 0) {
			tv_sccj.setText(product_info.getProd_desc());
		}

		// The same label list is also handed to the grid adapter.
		gridview_label.setAdapter(new Product_Detail_Label_Adapter(context, product_info.getLabellist()));
		List<Product_Activity> activitylist = product_info.getActivitylist();
		// Activities fill at most three fixed rows, ll_ac1 to ll_ac3, in list order. Each used row
		// is made visible and its name set; entries after the third are not shown.
		if (activitylist != null && activitylist.size() > 0) {
			for (int i = 0; i < activitylist.size(); i++) {
				Product_Activity product_Activity = activitylist.get(i);
				switch (i) {
				case 0:
					findViewById(R.id.ll_ac1).setVisibility(View.VISIBLE);
					TextView tv_ac1 = (TextView)rootView.findViewById(R.id.tv_ac1);
					tv_ac1.setText(product_Activity.getActivity_name());
					break;
				case 1:
					findViewById(R.id.ll_ac2).setVisibility(View.VISIBLE);
					TextView tv_ac2 = (TextView)rootView.findViewById(R.id.tv_ac2);
					tv_ac2.setText(product_Activity.getActivity_name());
					break;
				case 2:
					findViewById(R.id.ll_ac3).setVisibility(View.VISIBLE);
					TextView tv_ac3 = (TextView)rootView.findViewById(R.id.tv_ac3);
					tv_ac3.setText(product_Activity.getActivity_name());
					break;
				default:
					break;
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 创建一个不同类型的消息
	 */
	private String buildTransaction(final String type) {
		// A null type gives just the milliseconds; otherwise the type is prefixed to them.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	// 微信接口返回分享内容
	@Override
	public void onResp(BaseResp resp) {
		// Maps the response code to a toast. Success, user cancel and auth denied each get their
		// own text, and any other code gets the "unknown" text.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			ToastUtils.showToast(this, "分享成功", true);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ToastUtils.showToast(this, "取消分享", true);
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			ToastUtils.showToast(this, "分享失败", true);
			break;
		default:
			ToastUtils.showToast(this, "分享未知", true);
			break;
		}
	}

	@Override
	public void onReq(BaseReq req) {
		// Incoming requests are not handled; every type falls through to the default case.
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters this activity from the default EventBus as it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
