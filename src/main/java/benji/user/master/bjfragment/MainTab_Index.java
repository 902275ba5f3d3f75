/*
 * Drives the home tab: a stretchy scroll view holding a banner pager, a grid of hot-area
 * shortcuts, a scrolling top-ten ticker, two headline rows and an embedded shop home page in a
 * WebView. initData fires four list requests whose results come back through onHttpSuccess, routed
 * by the http_ request codes, while the WebView loads the home page for the current city and user.
 * Clicks on banners, hot areas, headlines and web links open product lists, service pages, login
 * or recharge screens. A handler refreshes the ticker every 310 seconds between onResume and
 * onPause, and a city-change event reloads every section.
 */
package benji.user.master.bjfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.Index_Activity;
import benji.user.master.R;
import benji.user.master.ac.pay.Activity_recharge;
import benji.user.master.ac.product.ProdListActivity;
import benji.user.master.ac.user.Complete_user_info_activity;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.ac.web.ServiceWebActivity;
import benji.user.master.ac.web.WebJump;
import benji.user.master.ac.web.WebViewActivity;
import benji.user.master.adapter.Index_QueryForAppAdapter;
import benji.user.master.adapter.Index_ViewPagerAdapter;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.ModuleType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Change_City;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.IndexHttpRequest;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.IndexBanner_Info;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.model.ServiceInfo;
import benji.user.master.model.TopAdsModel;
import benji.user.master.model.TopNewsInfo;
import benji.user.master.model.queryForApp;
import benji.user.master.util.LogUtils;
import benji.user.master.util.ToastUtils;
import benji.user.master.util.ViewController;
import benji.user.master.view.ElasticScrollView;
import benji.user.master.view.MyGridView;
import benji.user.master.view.MyViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.RoundProcessDialog;
import com.yc.ycnetwork.library.YCHTTP;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainTab_Index extends BaseFragment implements HttpRequestListener {

	private View rootView;
	private View mainView;
	private ElasticScrollView main_scrollview;
	/**
	 * Set to the host activity in onCreateView before initView and initData run, because both use
	 * it.
	 */
	private Context ctx;
	private TextView tv_SoInfoTop10;
	private MyViewPager vp;
	private Index_ViewPagerAdapter vpAdapter;
	/**
	 * Rebuilt on each banner result; its ImageViews carry click listeners that index back into
	 * BannerInfo_List by the same position.
	 */
	private List<ImageView> BannerImage_List;
	private LinearLayout ll_Point;

	private List<queryForApp> queryForApp_List;// 热区的集合
	private List<IndexBanner_Info> BannerInfo_List;
	private Index_QueryForAppAdapter queryForApp_Adapter;
	private MyGridView gv_QueryForApp;
	private LinearLayout lay_toutiao;
	private LinearLayout ll_toutiao1;
	private LinearLayout ll_toutiao2;
	private TextView tv_toutiao1;
	private TextView tv_toutiao2;
	/**
	 * Headlines after status "0" entries are removed; indexes 0 and 1 feed the two headline rows
	 * and their click listeners.
	 */
	private List<TopNewsInfo> listData;
	private WebView webView;
	/**
	 * Login state when the home page was last reloaded from onResume; it starts false, so a user
	 * already logged in at the first resume triggers one extra reload.
	 */
	private boolean lastState;
	
	/**
	 * Request codes passed with each request and echoed back to onHttpSuccess and onHttpFail to
	 * tell the responses apart.
	 */
	private final int http_getTenNews = 1;
	private final int http_getBannerData = 2;
	private final int http_getQueryForAppData = 3;
	private final int http_getTopNews = 4;
	private final int http_getServiceInfo = 5;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The scroll shell is returned as the fragment view, and mainView is placed inside it by
		// initView.
		rootView = inflater.inflate(R.layout.view_main_index_scroll, null);
		mainView = inflater.inflate(R.layout.view_main_index, null);
		EventBus.getDefault().register(this, "changeCity", Event_Change_City.class);
		ctx = getActivity();
		// The dialog must exist before initData, which shows it; the WebView's onPageFinished
		// dismisses it.
		processDialog = new RoundProcessDialog();
		initView();
		initData();
		initListener();
		UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MAIN, UserActionType.LOAD);
		return rootView;
	}
	
	/**
	 * EventBus用来处理其他类的事件
	 */
	public void changeCityMainThread(Event_Change_City event_Change_City){
		// Called through the EventBus registration made in onCreateView when the city changes; it
		// refetches all four lists and reloads the home page with the new city_id.
		initData();
	}
	
	private void initView() {
		main_scrollview = (ElasticScrollView) rootView.findViewById(R.id.main_scrollview);
		// The content layout is attached to the stretchy scroll view here, so the lookups below
		// work on either view.
		main_scrollview.addChild(mainView);
		
		tv_SoInfoTop10 = (TextView) mainView.findViewById(R.id.tv_top10);
		vp = (MyViewPager) rootView.findViewById(R.id.viewpager);
		ll_Point = (LinearLayout) rootView.findViewById(R.id.viewpager_point);
		gv_QueryForApp = (MyGridView) rootView.findViewById(R.id.gvQueryForApp);
		lay_toutiao = (LinearLayout) mainView.findViewById(R.id.lay_toutiao);
		ll_toutiao1 = (LinearLayout) mainView.findViewById(R.id.ll_toutiao1);
		ll_toutiao2 = (LinearLayout) mainView.findViewById(R.id.ll_toutiao2);
		tv_toutiao1 = (TextView) mainView.findViewById(R.id.tv_toutiao1);
		tv_toutiao2 = (TextView) mainView.findViewById(R.id.tv_toutiao2);
		webView = (WebView) mainView.findViewById(R.id.wv_home);

		// The adapter holds this empty list until the hot-area result replaces it through
		// setDatas.
		queryForApp_List = new ArrayList<queryForApp>();
		queryForApp_Adapter = new Index_QueryForAppAdapter(ctx, queryForApp_List);
		gv_QueryForApp.setAdapter(queryForApp_Adapter);

		listData = new ArrayList<TopNewsInfo>();
		
		initWebView();
	}
	
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	private void initWebView(){
		// Cookies, form data, cache and history are all wiped and caching is turned off, so each
		// load of the home page comes from the network without earlier session state.
		synCookies(getActivity());
		webView.clearFormData();
		webView.clearCache(true);
		webView.clearHistory();
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		/** 重写在当前界面跳转而非启动系统浏览器 */
		webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
			    // Any SSL error cancels the load rather than continuing.
			    handler.cancel(); 
			}
			
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		processDialog.dismissRoundProcessDialog();
        	}
			
        	@Override 
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		
        		UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MAIN, ModuleType.MAIN_FLOOR, null, UserActionType.CLICK, ActionObjType.URL, url);
        		
        		// Links starting with "refresh" reload the home page with the current city and
        		// user. Other links go to WebJump first, and only those it does not take are
        		// loaded in this same WebView. The method always returns true, so a link never
        		// leaves the WebView.
        		if(url.startsWith("refresh")){
        			String urlHome = "http://m.shop.example/home/index.html?city_id="+CityManager.getInstance().getCity_id(getActivity())+"&user_id="+(isLogin()?UserManager.getInstance().getUserInfo().getUser_id():"");
        			webView.loadUrl(urlHome);
        		}else{
	        		if(WebJump.jump(getActivity(), url))
	        			return true;	
	        		view.loadUrl(url);   
        		}
        		return true; 
        	}
        });
        
        // The message's what value is ignored; one second after setup the home page is loaded
        // again with the current city and login state.
        Handler handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
		        String url = "http://m.shop.example/home/index.html?city_id="+CityManager.getInstance().getCity_id(getActivity())+"&user_id="+(isLogin()?UserManager.getInstance().getUserInfo().getUser_id():"");
				webView.loadUrl(url);   
			}
        	
        };
        
        handler.sendEmptyMessageDelayed(-10001, 1000);
	}

	private void initData() {
		// Each request gets its own code, so the four replies may arrive in any order.
		new IndexHttpRequest(ctx).getTenNews(this, http_getTenNews);
		new IndexHttpRequest(ctx).getBannerData(this, http_getBannerData);
		new IndexHttpRequest(ctx).getQueryForAppData(this, http_getQueryForAppData);
		new IndexHttpRequest(ctx).getTopNews(this, http_getTopNews);
		
		// The headline block stays hidden until the top-news reply shows rows that still have
		// entries.
		lay_toutiao.setVisibility(View.GONE);
		processDialog.showRoundProcessDialog(ctx, null);
		// user_id is left empty when not logged in, for example "...?city_id=12&user_id=" for a
		// guest in city 12.
		String url = "http://m.shop.example/home/index.html?city_id="+CityManager.getInstance().getCity_id(getActivity())+"&user_id="+(isLogin()?UserManager.getInstance().getUserInfo().getUser_id():"");
		webView.loadUrl(url);   
	}
	
	/**
	 * @描述：回到顶部
	 */
	public void goTop(){
		main_scrollview.scrollTo(0,0);
	}

	private void initListener() {
		// Hot-area clicks are logged, then dispatched on hotkey_type: "1" selects a built-in
		// function by jump_func_type, "2" opens hotkey_url in a WebViewActivity, and anything else
		// does nothing.
		gv_QueryForApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				queryForApp info = queryForApp_List.get(position);

				UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MAIN, ModuleType.MAIN_HOTKEY,info.getId(), UserActionType.CLICK, ActionObjType.HOTKEY_ID, info.getId());
				
				String hotkey_type = info.getHotkey_type();
				String func_type = info.getJump_func_type();
				if (hotkey_type == null){
					// A missing type becomes "0", so the equals call below cannot hit null and the
					// item then matches neither branch.
					info.setHotkey_type("0");
				}
				Intent intent = new Intent();
				if (info.getHotkey_type().equals("1")){
					if("1".equals(func_type)){
						intent.setClass(ctx, ProdListActivity.class);
						intent.putExtra("keyId", info.getId());
						intent.putExtra("prodListType", 4);
						startActivity(intent);
					}else if("2".equals(func_type)){
						intent.setClass(ctx,ServiceWebActivity.class);
						intent.putExtra("title","开店指导");
						intent.putExtra("service_type", "1");
						startActivity(intent);
					}else if("3".equals(func_type)){
						// Request code 5 equals http_getServiceInfo, so the reply opens the
						// franchise page in onHttpSuccess.
						new PostHttpRequest(ctx).getServiceInfo(MainTab_Index.this, 5, "5");
					}else if("4".equals(func_type)){
						if (!isLogin()) {
							intent.setClass(ctx, User_Login_Activity.class);
							startActivity(intent);
						}else {
							// Status "1" may recharge, "0" is blocked, "2" is under review, and
							// any other value leads to completing the user info.
							String userStatus = UserManager.getInstance().getUserStatus();
							if("1".equals(userStatus)){
								intent.setClass(ctx,Activity_recharge.class);
								startActivity(intent);
							}else if("0".equals(userStatus)){
								ToastUtils.showToast(ctx, "您的帐号暂时无法使用");
							}else if("2".equals(userStatus)){
								ToastUtils.showToast(ctx, "您的店铺信息正在审核中(约30分钟)");
							}else {
								intent.setClass(ctx, Complete_user_info_activity.class);
								startActivity(intent);
							}
						}
					}
				}else if ("2".equals(info.getHotkey_type())){
					intent.setClass(ctx, WebViewActivity.class);
					intent.putExtra("url", info.getHotkey_url());
					startActivity(intent);
				}
			}
		});

		ll_toutiao1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first row is made visible only after top news returns at least one entry, so
				// index 0 exists once the row can be seen.
				UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MAIN, ModuleType.MAIN_HEADLINE, null, UserActionType.CLICK, ActionObjType.URL, listData.get(0).getHeadline_url());
				
				Intent intent = new Intent(ctx, WebViewActivity.class);
				intent.putExtra("url", listData.get(0).getHeadline_url());
				intent.putExtra("title", listData.get(0).getHeadline_title());
				startActivity(intent);
			}
		});

		ll_toutiao2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This row is shown only when at least two entries remain, so index 1 exists
				// whenever it can be tapped.
				UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MAIN, ModuleType.MAIN_HEADLINE, null, UserActionType.CLICK, ActionObjType.URL, listData.get(1).getHeadline_url());
				
				Intent intent = new Intent(ctx, WebViewActivity.class);
				intent.putExtra("url", listData.get(1).getHeadline_url());
				intent.putExtra("title", listData.get(1).getHeadline_title());
				startActivity(intent);
			}
		});

		/**可伸缩的scrollview，所以重写滑动监听*/
		main_scrollview.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On each move event the host activity, which must be an Index_Activity for this
				// cast, updates its back-to-top control; returning false leaves scrolling to the
				// scroll view.
				switch(event.getAction()){
				case MotionEvent.ACTION_MOVE:
					((Index_Activity)getActivity()).goTopVisible(v);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Builds one full-size ImageView per banner, each tagged and clicked by its position, then
	 * sets up the pager and a row of dots, or hides the pager when there are no banners.
	 */
	void bindBannerData() {
		BannerImage_List = new ArrayList<ImageView>();
		if (BannerInfo_List != null && BannerInfo_List.size() > 0) {
			for (int i = 0; i < BannerInfo_List.size(); i++) {
				ImageView imageView = new ImageView(ctx);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(BannerInfo_List.get(i).getImg_url(), imageView);
				imageView.setTag(i);
				imageView.setOnClickListener(new mClickListener(i));
				BannerImage_List.add(imageView);
			}
		}
		if (BannerImage_List.size() != 0) {
			vp.setVisibility(View.VISIBLE);
			vpAdapter = new Index_ViewPagerAdapter(BannerImage_List);
			vp.setAdapter(vpAdapter);
			// With more than two banners every page is kept alive, for example a limit of 4 for
			// four banners; otherwise the limit is 1.
			if(BannerImage_List.size()>2){
				vp.setOffscreenPageLimit(BannerImage_List.size());
			}else{
				vp.setOffscreenPageLimit(1);
			}
			ll_Point.removeAllViews();
			for (int i=0;i<BannerImage_List.size();i++) {
				ImageView point = new ImageView(ctx);
				point.setBackgroundResource(R.drawable.ico_dian);
				// Each dot is 13 by 13 pixels with a 10 pixel left gap; dot 0 starts highlighted
				// because the pager opens on page 0.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(13, 13);
				layoutParams.leftMargin = 10;
				point.setLayoutParams(layoutParams);
				ll_Point.addView(point);
			}
			ll_Point.getChildAt(0).setBackgroundResource(R.drawable.red_group);
			vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// Every dot is reset to the plain drawable before the selected page's dot is
					// highlighted, so exactly one dot is lit.
					int count = ll_Point.getChildCount();
					for (int i = 0; i < count; i++) {
						View view = ll_Point.getChildAt(i);
						if (view != null) {
							view.setBackgroundResource(R.drawable.ico_dian);
						}
					}
					View view = ll_Point.getChildAt(position);
					if (view != null) {
						view.setBackgroundResource(R.drawable.red_group);
					}
				}
				@Override
				public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
				}
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		} else {
			vp.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Asks for the products tied to a carousel banner: one product opens its detail page, several
	 * open a product list (prodListType 5) under the banner title, and none shows a toast. A
	 * success reply with no data does nothing.
	 */
	private void get_Product_List_Data(final String title ,final long hotId){
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/homeCarousel/product/queryForApp.json", "获取轮播图商品列表");
		http.addParams("ut", UserManager.getInstance().getUt());
		http.addParams("home_carousel_id", hotId);
		http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					if (model.getData() != null) {
						TopAdsModel ads_infos = JsonUtil.jsonToBean(model.getData(), TopAdsModel.class);
						if (ads_infos != null && ads_infos.getCarouselProdList() != null) {
							List<Product_Info> prodList = ads_infos.getCarouselProdList();
							if(prodList.size() ==1){
								Product_Info productInfo = prodList.get(0);
								ViewController.getInstance().toProductDetail(getActivity(), productInfo.getCity_id(), productInfo.getProd_city_id());
							}else if(prodList.size() > 0){
								Intent intent = new Intent();
								intent.setClass(ctx, ProdListActivity.class);
								intent.putExtra("title", title);
								intent.putExtra("top_ads_id", "" +hotId);
								intent.putExtra("prodListType", 5);
								intent.putExtra("isbanner",true);
								startActivity(intent);
							}else{
								ToastUtils.showToast(getActivity(), "未查询到相关商品");
							}
						}else{
							ToastUtils.showToast(getActivity(), "未查询到相关商品");
						}
					}
				} else {
					ToastUtils.showToast(ctx, model.getError());
				}
			}
			
			@Override
			public void onFail(int requestCode, String errorMsg) {
				ToastUtils.showToast(ctx, errorMsg);
			}
		});
		http.execute();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in onCreateView, so city events stop once the view is gone.
		EventBus.getDefault().unregister(this);
	}
	
    @SuppressWarnings("deprecation")
    private static void synCookies(Context context) {//清除cookie并同步
        // Removes every WebView cookie and flushes the change through the legacy sync manager.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

	@Override
	public void onHttpSuccess(int requestCode, Object obj) {
		switch(requestCode) {
		case http_getTenNews:
			// Joins the items into one ticker line, each with a bullet in front and five spaces
			// after; ["A","B"] gives "●A     ●B     ".
			List<String> strs = (List<String>) obj;
			tv_SoInfoTop10.setVisibility(View.VISIBLE);
			StringBuffer sb = new StringBuffer();
			for (String str : strs) {
				sb.append("●");
				sb.append(str);
				sb.append("     ");
			}

			tv_SoInfoTop10.setText(sb.toString());
			break;
		case http_getBannerData:
			BannerInfo_List = (List<IndexBanner_Info>) obj;
			LogUtils.e("JSON", "banner " + BannerInfo_List);
			bindBannerData();
			break;
		case http_getQueryForAppData:
			queryForApp_List = (List<queryForApp>) obj;
			queryForApp_Adapter.setDatas(queryForApp_List);
			break;
		case http_getTopNews:
			listData = (List<TopNewsInfo>) obj;
			if(listData.size() > 0){
				// Entries with status "0" are removed, and i is decremented to recheck the index
				// that shifted down; for [x(0), y(1)], x is removed at i=0, i becomes -1, and y is
				// then checked at i=0 and kept. A null entry is kept.
				for(int i = 0; i < listData.size(); i++){
					if(listData.get(i) != null && listData.get(i).getStatus().equals("0")){
						listData.remove(i);i--;
					}
				}
				if(listData.size() > 0){
					lay_toutiao.setVisibility(View.VISIBLE);
					ll_toutiao1.setVisibility(View.VISIBLE);
					tv_toutiao1.setText(listData.get(0).getHeadline_title());
				}else{
					lay_toutiao.setVisibility(View.GONE);
				}
				if(listData.size() > 1){
					ll_toutiao2.setVisibility(View.VISIBLE);
					tv_toutiao2.setText(listData.get(1).getHeadline_title());
				}else{
					ll_toutiao2.setVisibility(View.GONE);
				}
			}else{
				lay_toutiao.setVisibility(View.GONE);
			}
			break;
		case http_getServiceInfo:
			List<ServiceInfo> serviceListData = (List<ServiceInfo>) obj;
			if (serviceListData != null && serviceListData.size() > 0) {
				/**跳转到业务介绍界面*/
				Intent intent = new Intent();
				intent.setClass(ctx, ServiceWebActivity.class);
				intent.putExtra("title", "我要加盟");
				intent.putExtra("service_type", "5");
				intent.putExtra("serviceId", serviceListData.get(0).getId());
				startActivity(intent);
			} else {
				ToastUtils.showToast(ctx, "未查询到相关数据");
			}
			break;
		}
	}

	/**
	 * Only a failed ticker request changes the screen, by hiding the ticker; other failures are
	 * ignored here.
	 */
	@Override
	public void onHttpFail(int requestCode, String errorMsg) {
		switch(requestCode) {
		case http_getTenNews:
			tv_SoInfoTop10.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The home page URL carries user_id, so it is reloaded only when login state has changed
		// since the last reload.
		if(lastState != isLogin()){
			String url = "http://m.shop.example/home/index.html?city_id="+CityManager.getInstance().getCity_id(getActivity())+"&user_id="+(isLogin()?UserManager.getInstance().getUserInfo().getUser_id():"");
			webView.loadUrl(url); 
			lastState = isLogin();
		}
		// Starts the periodic ticker refresh; onPause cancels it.
		timeHander.sendMessageDelayed(Message.obtain(), top10Time);
		
		UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MAIN, UserActionType.JUMP_IN);
	}
	
	/**
	 * Click handler for one banner image, holding the index of its entry in BannerInfo_List.
	 */
	class mClickListener implements View.OnClickListener {
		
		private int position;
		
		public mClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Integer carousel_type = BannerInfo_List.get(position).getCarousel_type();
			// A banner without a carousel type only has its action type set to 0; it is not logged
			// and opens nothing.
			if (carousel_type == null){
				BannerInfo_List.get(position).setActionType(0);
			}else{
				UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MAIN, ModuleType.MAIN_BANNER, ""+BannerInfo_List.get(position).getId(), UserActionType.CLICK, ActionObjType.BANNER_ID, ""+BannerInfo_List.get(position).getId());
				
				// Type 1 banners look up their linked products; every other type opens
				// carousel_url in a WebViewActivity.
				if (carousel_type == 1){
					get_Product_List_Data(BannerInfo_List.get(position).getTitle(),BannerInfo_List.get(position).getId());
				}else{
					Intent intent = new Intent();
					intent.setClass(ctx, WebViewActivity.class);
					intent.putExtra("title",BannerInfo_List.get(position).getTitle());
					intent.putExtra("url", BannerInfo_List.get(position).getCarousel_url());
					ctx.startActivity(intent);
				}
			}
		}

	}
	
	/**
	 * 5 × 60 × 1000 + 10 × 1000 = 310000 ms, which is 5 minutes 10 seconds between ticker
	 * refreshes.
	 */
	private int top10Time = 5*60*1000+10*1000;//上方10条最新消息刷新时间 
	private Handler timeHander = new Handler(){
		public void handleMessage(Message msg) {
			// Message.obtain() leaves what at 0, so this clears any other pending refresh and
			// keeps a single chain: fetch, then schedule the next run.
			timeHander.removeMessages(0);
			new IndexHttpRequest(ctx).getTenNews(MainTab_Index.this, http_getTenNews);
			timeHander.sendMessageDelayed(Message.obtain(), top10Time);
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// Removes the pending what-0 refresh message so the ticker is not fetched while the tab is
		// paused.
		timeHander.removeMessages(0);
	}
	
}
