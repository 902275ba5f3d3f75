/*
 * Builds the home tab from an outer layout with an elastic scroll view, and places a second
 * inflated content view inside it. It fills the banner pager, hotkey grid, headline rows and floor
 * list from asynchronous loads. initData starts four GetRequestData loads that report back through
 * the shared handler, whose message code picks which list to store and rebind. It also makes one
 * direct HTTP call for the activity banner. A city-change or index-refresh event on the event bus
 * reruns initData, so every section reloads together, and click listeners read the lists the
 * handler last stored.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.adapter.BanderAdvertAdapter;
import benji.user.master.adapter.FloorAdapter;
import benji.user.master.adapter.Index_QueryForAppAdapter;
import benji.user.master.adapter.Index_ViewPagerAdapter;
import benji.user.master.app.GetRequestData;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.event.Event_Change_City;
import benji.user.master.event.Event_Index_Data;
import benji.user.master.model.FloorGroup;
import benji.user.master.model.HomeActivity;
import benji.user.master.model.IndexBanner_Info;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.TopNewsInfo;
import benji.user.master.model.queryForApp;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.view.ElasticScrollView;
import benji.user.master.view.MyGridView;
import benji.user.master.view.MyListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainTab_Index extends BaseFragment {
	
	private List<IndexBanner_Info> indexBanner_Info;
	private ViewPager vp;
	private Index_ViewPagerAdapter vpAdapter;
	private LinearLayout llPoint;
	private LinearLayout llPointBanner;
	private List<ImageView> list;
	private MyGridView gvQueryForApp;
	private Index_QueryForAppAdapter queryForAppAdapter;
	private List<queryForApp> queryForApps;
	private FloorAdapter floorAdapter;
	
	private Context ctx;
	private MyListView lv_floor; 
	private ElasticScrollView main_scrollview;
	private TextView top_news;
	private TextView top_news_second;

	private LinearLayout ll_toutiao1;
	private LinearLayout ll_toutiao2;
	
	private ViewPager vp_banner;
	private LinearLayout title_news;
	private View rootView;
	
	private List<TopNewsInfo> listData=new ArrayList<TopNewsInfo>();
	private List<FloorGroup> floorList;
	
	
	private ArrayList<ImageView> imageList= new ArrayList<ImageView>();
	private BanderAdvertAdapter adveradapter;
	private List<HomeActivity> homeActivitys=new ArrayList<HomeActivity>();
	private View mainView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The outer layout is returned to the framework, and initView places mainView inside its
		// scroll view. The headline views are looked up in mainView rather than rootView.
		rootView = inflater.inflate(R.layout.view_main_index_zgf, null);
		mainView=inflater.inflate(R.layout.view_main_index, null);
		// Both subscriptions name a method prefix, and the MainThread suffix of the matching
		// methods below has EventBus deliver the event on the UI thread. onDestroyView removes
		// them.
		EventBus.getDefault().register(this,"refresh_index_data", Event_Index_Data.class);
		EventBus.getDefault().register(this,"changeCity", Event_Change_City.class);
		ctx=getActivity();
		// Order matters: initView must find title_news and the adapters before initData touches
		// them, and initListener needs the headline rows that initView finds.
		initView();
		initData();
		initListener();
		return rootView;
	}
	/**
	 * A city change reloads every section. initAdervt reads the current city id for its request.
	 */
	public void changeCityMainThread(Event_Change_City event) {
		this.initData();
	}
	public void refresh_index_dataMainThread(Event_Index_Data event) {
		this.initData();
	}
	private void initView() {
		main_scrollview = (ElasticScrollView) rootView.findViewById(R.id.main_scrollview);
		main_scrollview.addChild(mainView);
		vp =(ViewPager) rootView.findViewById(R.id.viewpager);
		vp_banner =(ViewPager) rootView.findViewById(R.id.vp_banner);
		llPoint = (LinearLayout) rootView.findViewById(R.id.viewpager_point);
		llPointBanner=(LinearLayout) rootView.findViewById(R.id.viewpager_point_banner);
		gvQueryForApp = (MyGridView) rootView.findViewById(R.id.gvQueryForApp);

		// queryForApps is still null here, and bindQueryForAppData later gives the adapter its
		// real list through setDatas. floorList is likewise null until message code 4 arrives.
		queryForAppAdapter = new Index_QueryForAppAdapter(ctx,queryForApps);
		gvQueryForApp.setAdapter(queryForAppAdapter);

		lv_floor = (MyListView) rootView.findViewById(R.id.lv_floor);
		floorAdapter = new FloorAdapter(ctx,floorList);
		lv_floor.setAdapter(floorAdapter);


		top_news = (TextView) mainView.findViewById(R.id.top_news);
		top_news_second = (TextView) mainView.findViewById(R.id.top_news_second);
		title_news = (LinearLayout) mainView.findViewById(R.id.title_news);

		ll_toutiao1 = (LinearLayout) mainView.findViewById(R.id.ll_toutiao1);
		ll_toutiao2 = (LinearLayout) mainView.findViewById(R.id.ll_toutiao2);

	}
	
	public void goTop(){
		main_scrollview.scrollTo(0,0);
	}
	private void initListener() {		
		
		gvQueryForApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// A tap past the end of the list, or before any data has loaded, only shows a
				// not-open message.
				if (queryForApps == null|| queryForApps.size() <= position){
					MyUtil.MessageShow(ctx, "暂未营业");
				}else{
					queryForApp info = queryForApps.get(position);
					String type = info.getHotkey_type();
					// A missing type is stored as "0", which matches none of the branches below,
					// so tapping such an entry does nothing.
					if(type == null){
						info.setHotkey_type("0");
					}
					if(info.getHotkey_type().equals("1")){//商品
						Intent intent = new Intent(ctx, Service_Product_List_Activity.class);
						intent.putExtra("keyId", info.getId());
						startActivity(intent);
					}else if("-1".equals(info.getHotkey_type())){//功能选项
						String actionType = info.getId();
						Intent intent = new Intent();
						if("1".equals(actionType)){//我要开店
							intent.setClass(ctx,Shop_Guide_Activity.class);
							intent.putExtra("shop_guide", "开店指导");
							intent.putExtra("service_type","1");
						}else if("2".equals(actionType)){//我要加盟
							intent.setClass(ctx,ServiceWebActivity.class);
							intent.putExtra("title", "我要加盟");
							intent.putExtra("service_type","5");
						}else if("3".equals(actionType)){//我的服务
							intent.setClass(ctx,MyServiceActivity.class);
						}else if("4".equals(actionType)){//我要充值
							// Recharge needs a logged-in user; otherwise the login screen opens
							// and the tap ends here.
							if(!isLogin()){
								Intent loginintent = new Intent(getActivity(),User_Login_Activity.class);
								startActivity(loginintent);
								return;
							}
							// User status decides the recharge path: 1 opens recharge, 0 and 2
							// show a message and stop, and any other value opens the profile
							// completion screen instead.
							String userStatus = KApplication.getUserStatus();
							if("1".equals(userStatus)){//状态为1时直接充值
								intent.setClass(ctx,Activity_recharge.class);
							}else{
								if("0".equals(userStatus)){
									MyUtil.MessageShow(ctx, "您的帐号暂时无法使用");
									return;
								}else if("2".equals(userStatus)){
									MyUtil.MessageShow(ctx, "您的店铺信息正在审核中(约30分钟)");
									return;
								}else{
									intent.setClass(ctx, Complete_user_info_activity.class);
								}
							}
						}
						if(intent != null){
							startActivity(intent);
						}
					}else if("2".equals(info.getHotkey_type())){//H5链接 
						Intent intent = new Intent(ctx,WebViewActivity.class);
						intent.putExtra("url", info.getHotkey_url());
						startActivity(intent);
					}
				}
			}
		});
		
		// The two headline rows open the first and second entries of listData, the list that
		// message code 3 filtered. The size checks stop a tap made before loading, or with fewer
		// entries, from indexing past the end.
		ll_toutiao1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listData != null && listData .size() >= 1){
					Intent intent=new Intent(ctx, WebViewActivity.class);
					intent.putExtra("url", listData.get(0).getHeadline_url());
					intent.putExtra("title", listData.get(0).getHeadline_title());
					startActivity(intent);
				}
			}
		});
		
		ll_toutiao2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listData != null && listData .size() >= 2){
					Intent intent=new Intent(ctx, WebViewActivity.class);
					intent.putExtra("url", listData.get(1).getHeadline_url());
					intent.putExtra("title", listData.get(1).getHeadline_title());
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * As a field it is bound to the looper of the thread that builds the fragment, and
	 * handleMessage runs there, so views can be touched. The message code picks the section (1
	 * banners, 2 hotkey entries, 3 headlines, 4 floors), and msg.obj carries that section's list.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				indexBanner_Info=(List<IndexBanner_Info>) msg.obj;
				bindBannerData();
				break;
			case 2:
				queryForApps=(List<queryForApp>) msg.obj;

				bindQueryForAppData();
				break;
			case 3:
				listData=(List<TopNewsInfo>) msg.obj;
				// Headlines with status "0" are removed in place, and i steps back after each
				// removal so the item that slid into slot i is checked too. Example: [A status 0,
				// B status 1] removes A at i 0, i becomes -1, the loop raises it to 0 and then
				// checks B.
				if(listData!=null&&listData.size()>0){
					title_news.setVisibility(View.VISIBLE);
					for (int i = 0; i < listData.size(); i++) {
						if(listData.get(i) == null){
							continue;
						}
						if(listData.get(i).getStatus().equals("0")){
							listData.remove(i);
							i--;
						}
					}
					// Only the first two remaining headlines are shown. With none left the whole
					// headline block is hidden; with one left the second row is cleared and
					// hidden.
					if(listData.size() > 0){
						top_news.setText(listData.get(0).getHeadline_title());
						ll_toutiao1.setVisibility(View.VISIBLE);
					}else{
						title_news.setVisibility(View.GONE);
					}
					if(listData.size() > 1){
						top_news_second.setText(listData.get(1).getHeadline_title());
						ll_toutiao2.setVisibility(View.VISIBLE);
					}else{
						top_news_second.setText("");
						ll_toutiao2.setVisibility(View.GONE);
					}
				}else{
					title_news.setVisibility(View.GONE);
				}
				break;
            case 4:
                // The existing floor adapter is handed the new list, so the list view keeps the
                // same adapter.
                floorList = (List<FloorGroup>)msg.obj;
                floorAdapter.setList(floorList);
                break;
			}
		};
	};
	/**
	 * Each call starts all five loads again. title_news is hidden first and becomes visible again
	 * only when message code 3 brings at least one headline that survives filtering.
	 */
	private void initData() {
		new GetRequestData(ctx).initTopNews(handler);
		new GetRequestData(ctx).initBannerData(handler);
		new GetRequestData(ctx).initQueryForAppData(handler);
		new GetRequestData(ctx).initFloor(handler);
		title_news.setVisibility(View.GONE);
		initAdervt();
	}
	void bindBannerData(){

		// A new page list is built on every bind, with one ImageView per banner whose tag is its
		// index and whose click listener holds that index.
		list = new ArrayList<ImageView>();



		if(indexBanner_Info != null && indexBanner_Info.size() > 0){
			for (int i = 0; i < indexBanner_Info.size(); i++) {
				ImageView bannerView = new ImageView(ctx);
				bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(indexBanner_Info.get(i).getImg_url(), bannerView);
				bannerView.setTag(i);
				bannerView.setOnClickListener(new mClickListener(i));
				list.add(bannerView);
			}
		}
		// The pager adapter is created only once; later binds just swap its data through setDatas.
		if(vpAdapter == null){
			vpAdapter = new Index_ViewPagerAdapter(list,ctx, indexBanner_Info);
			vp.setAdapter(vpAdapter);
		}
		vpAdapter.setDatas(list,indexBanner_Info);
		if(list.size()!=0){
			// The offscreen limit equals the page count, so every banner page stays attached once
			// it is created.
			vp.setOffscreenPageLimit(list.size());
			vp.setVisibility(View.VISIBLE);
			llPoint.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				//创建点

				ImageView point = new ImageView(ctx);
				point.setBackgroundResource(R.drawable.ico_dian);
				// Each dot is 13 by 13 with a left margin of 10, in pixels as LayoutParams takes
				// them. The first dot starts highlighted to match page 0.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(13,
						13);
				params.leftMargin = 10;
				point.setLayoutParams(params);
				//添加进线性布局

				llPoint.addView(point);
			}
			llPoint.getChildAt(0).setBackgroundResource(R.drawable.red_group);

			// On each page change, all dots go back to the plain drawable and only the dot at the
			// selected position is highlighted. The null checks cover a position that has no dot.
			vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					int count = llPoint.getChildCount();
					for (int i = 0; i < count; i++) {
						View view = llPoint.getChildAt(i);
						if(view!=null)
                        view.setBackgroundResource(R.drawable.ico_dian);
					}
					View v = llPoint.getChildAt(position);
					if(v!=null)
					v.setBackgroundResource(R.drawable.red_group);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});

		}else{
			vp.setVisibility(View.GONE);
		}
	}
	/**
	 * Fetches the activity banner for the current city id outside GetRequestData. vp_banner is
	 * hidden on request failure, on a result code other than 1000, when data is missing, or when
	 * data does not parse.
	 */
	private void initAdervt() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("city_id", KApplication.getCity_id(getActivity())));
		MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/homeActivity/queryForApp.json",null,params,getActivity(), true);
			asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
				@Override
				public void onSuccess(String resultObj) {
						MyHttpAsynResultModel model=JsonUtil.jsonToBean(resultObj,MyHttpAsynResultModel.class);
						if(model !=null&&model.getResultCode()==1000&&model.getData()!=null){
							homeActivitys.clear();
							// The data is parsed as one activity, so after the clear homeActivitys
							// ends up with at most one entry.
							HomeActivity hActivity=JsonUtil.jsonToBean(model.getData(),HomeActivity.class);
							if(hActivity !=null){
								homeActivitys.add(hActivity);	
								bindBanneradervtData();
							}else{
								vp_banner.setVisibility(View.GONE);
							}	
						}else{
							vp_banner.setVisibility(View.GONE);
						}
				}
				@Override
				public void onFinish() {
				}
				@Override
				public void onFailure(String message) {
					vp_banner.setVisibility(View.GONE);
				}
		});
		asyncTask.execute();
	}
	//设置参与banner的数据
	private void bindBanneradervtData() {
		// The images are rebuilt from homeActivitys on each call and a new adapter is set, which
		// drops the old pages.
		imageList.clear();
		for(int i=0;i<homeActivitys.size();i++){
			final HomeActivity homeActivity = homeActivitys.get(i);
			ImageView image = new ImageView(ctx);
			ImageLoader.getInstance().displayImage(homeActivity.getImg_url(), image);
			imageList.add(image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only activity type 2 opens a web page; taps on any other type do nothing.
					if(homeActivity.getActivity_type() == 2){
						Intent advertintent=new Intent(ctx,WebViewActivity.class);
						advertintent.putExtra("url", homeActivity.getActivity_url());
						advertintent.putExtra("title", homeActivity.getTitle());
						startActivity(advertintent);
					}
				}
			});
		}
		if(homeActivitys.size()==0){
			vp_banner.setVisibility(View.GONE);
		}else{
			vp_banner.setVisibility(View.VISIBLE);
		    adveradapter = new BanderAdvertAdapter(getContext(), imageList);	
		    vp_banner.setAdapter(adveradapter);
		}
	}
	
	
	/**
	 * Keeps the banner index given when its ImageView was built and reads indexBanner_Info at tap
	 * time. Carousel type 1 opens the advert product list with the banner id as a string. Any
	 * other non-null type opens its URL in a web view. A null type only records action type 0.
	 */
	class mClickListener implements View.OnClickListener{
		private int position;

		public mClickListener(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			Integer type = indexBanner_Info.get(position).getCarousel_type();
			Intent intent = new Intent();
			if(type == null){//没有路径
				indexBanner_Info.get(position).setActionType(0);
			}else if(indexBanner_Info.get(position).getCarousel_type() == 1){//跳转到广告商品列表
				intent.setClass(ctx, TopAds_Product_List_Activity.class);
				intent.putExtra("title", indexBanner_Info.get(position).getTitle());
				intent.putExtra("top_ads_id", indexBanner_Info.get(position).getId() + "");
				ctx.startActivity(intent);
			}else{//跳转到外部网站
				intent.setClass(ctx, WebViewActivity.class);
				intent.putExtra("url", indexBanner_Info.get(position).getCarousel_url());
				intent.putExtra("title", indexBanner_Info.get(position).getTitle());
				ctx.startActivity(intent);
			}
		}
	}
	
	/*
	 * 设置我要开店，我要加盟，我要充值
	 */
    void bindQueryForAppData(){
    	// A null list from the server becomes an empty one, so the three built-in entries still
    	// appear.
    	if(queryForApps == null){
    		queryForApps = new ArrayList<queryForApp>();
    	}
    	queryForApp info1 = new queryForApp();
    	info1.setHotkey_type("-1");//-1代表是开店，加盟等
    	info1.setHotkey_title("我要开店");
    	// The image URL field carries the drawable resource id, converted to a string.
    	info1.setImg_url(R.drawable.index_open_shop+"");//图片资源
    	info1.setId("1");//id代表点击哪个功能
    	
    	queryForApp info2 = new queryForApp();
    	info2.setHotkey_type("-1");
    	info2.setHotkey_title("我要加盟");
    	info2.setImg_url(R.drawable.index_join+"");
    	info2.setId("2");
    	
    	queryForApp info4 = new queryForApp();
    	info4.setHotkey_type("-1");
    	info4.setHotkey_title("我要充值");
    	info4.setImg_url(R.drawable.index_to_pay+"");
    	info4.setId("4");
    	// With more than five server entries, the built-in ones are inserted at positions 5, 6 and
    	// 7 and the later entries move after them; otherwise they are appended. Example: eight
    	// entries put the built-ins at 5 to 7 and move the former entries 5 to 7 to 8 to 10, while
    	// three entries put the built-ins at 3, 4 and 5.
    	if(queryForApps.size() > 5){
    		queryForApps.add(5,info1);
    		queryForApps.add(6,info2);
    		queryForApps.add(7,info4);
    	}else{
    		queryForApps.add(info1);
    		queryForApps.add(info2);
    		queryForApps.add(info4);
    	}
    	queryForAppAdapter.setDatas(queryForApps);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops both bus subscriptions made in onCreateView, so events no longer reach this
		// fragment once its views are gone.
		EventBus.getDefault().unregister(this);
	}
}
