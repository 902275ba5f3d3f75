/*
 * Drives the service tab: it inflates the layout, fills a fixed four-entry shop-guidance grid, and
 * requests a join-us service list and a set of banner adverts. Replies from every request come
 * back through onHttpSuccess and onHttpFail and are routed by the request codes stored in the int
 * fields. A banner reply rebuilds the pager pages and their indicator dots. Clicking a type-1
 * banner stores its title and id in fields and then requests its products; the later product reply
 * reads those fields to open either a detail page or a product list. A city-change event re-issues
 * both initial requests.
 */
package benji.user.master.bjfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import benji.user.master.R;
import benji.user.master.ac.product.ProdListActivity;
import benji.user.master.ac.service.Activity_Change_Prize;
import benji.user.master.ac.service.Equipment_buy_Activity;
import benji.user.master.ac.web.ServiceWebActivity;
import benji.user.master.ac.web.WebViewActivity;
import benji.user.master.ad.service.ServiceJoinUsAdapter;
import benji.user.master.ad.service.ServiceMenuAdapter;
import benji.user.master.adapter.Index_ViewPagerAdapter;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.ModuleType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Change_City;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.IndexHttpRequest;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.http.ProductHttpRequest;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.AdvertJumpProduct;
import benji.user.master.model.HomeActivity;
import benji.user.master.model.Product_Info;
import benji.user.master.model.ServiceInfo;
import benji.user.master.model.ServiceMenuItem;
import benji.user.master.util.ToastUtils;
import benji.user.master.util.ViewController;
import benji.user.master.view.MyGridView;
import benji.user.master.view.MyViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/*
 * 类名: MainTab_Service.java
 * 简述: 服务
 */
public class MainTab_Service extends BaseFragment implements HttpRequestListener {

	/**
	 * Set from getActivity() in onCreateView; every request, adapter and intent in this class uses
	 * it.
	 */
	private Context ctx;
	/* 广告图片 */
	private MyViewPager viewpager;
	/* 点点 */
	private LinearLayout ll_point;
	/* 开店指导(装修设计、推荐货品。。) */
	private MyGridView gv_open_shop;
	/**
	 * Built once in initEvent; list position equals grid position, and the ids 1 to 4 choose the
	 * branch in OpenShopItemClickListener.
	 */
	private List<ServiceMenuItem> serviceMenu_List;
	private ServiceMenuAdapter serviceMenuAdapter;
	/* 我要加盟 */
	private MyGridView gv_join_us;
	/**
	 * The list reference is swapped on each service-info reply or failure; the click listener
	 * reads it by position, so it must match what the adapter was last given.
	 */
	private List<ServiceInfo> joinUs_List;
	private ServiceJoinUsAdapter joinUsAdapter;
	/* 其他服务 模块 */
	private LinearLayout lay_else_service;

	/* 以下 请求标识 */
	private final int http_getServiceInfo = 1;
	/* 查询广告图片ID */
	private final int http_getAdvertInfo = 3;
	/* 广告商品 */
	private final int http_getAdvertProduct = 4;

	/* 以下 viewPager */
	/* banner 图片 */
	private List<ImageView> advertImage_List;
	/**
	 * Replaced by a new adapter on every bindBannerData call.
	 */
	private Index_ViewPagerAdapter pagerAdapter;
	/* 广告List */
	private List<HomeActivity> homeList;

	private View rootView;

	/**
	 * Written by a banner click just before the product request, then read when the reply arrives
	 * to fill the list page's extras; a second click before the reply overwrites it.
	 */
	private String title;

	/**
	 * Paired with title; it is passed as the product request argument and later sent as the
	 * "top_ads_id" string extra.
	 */
	private long hotId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must be assigned before initView, which looks up every view from it.
		rootView = inflater.inflate(R.layout.view_main_service, container, false);
		ctx = getActivity();

		// initView has to run first because initEvent sets adapters on its views and initListener
		// attaches click handlers to them.
		initView();
		initEvent();
		initListener();
		// Registers the changeCity method for Event_Change_City; onDestroyView unregisters it, so
		// each created view has one registration.
		EventBus.getDefault().register(this, "changeCity", Event_Change_City.class);
		// 实例化用户操作行为管理器
		UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_SERVICE, UserActionType.LOAD);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// LOAD is logged once per view creation, JUMP_IN on every resume.
		UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_SERVICE, UserActionType.JUMP_IN);
	}

	private void initView() {
		/* 广告图片 */
		viewpager = (MyViewPager) rootView.findViewById(R.id.viewpager);
		ll_point = (LinearLayout) rootView.findViewById(R.id.viewpager_point);
		/* 开店指导(装修设计、推荐货品。。) */
		gv_open_shop = (MyGridView) rootView.findViewById(R.id.gv_open_shop);
		/* 我要加盟 */
		gv_join_us = (MyGridView) rootView.findViewById(R.id.gv_join_us);
		/* 其他服务 模块 */
		lay_else_service = (LinearLayout) rootView.findViewById(R.id.lay_else_service);
	}

	private void initEvent() {
		/* 服务：开店指导 服务列表 */
		serviceMenu_List = new ArrayList<ServiceMenuItem>();
		// Ids map to service types in the click handler: id 1 gives "1", id 2 gives "3", and id 3
		// gives "2".
		serviceMenu_List.add(new ServiceMenuItem(1, R.drawable.service_shop_guide, "开店指导"));
		serviceMenu_List.add(new ServiceMenuItem(2, R.drawable.service_decoration_design, "装修设计"));
		serviceMenu_List.add(new ServiceMenuItem(3, R.drawable.service_product_plan, "商品规划"));
		serviceMenu_List.add(new ServiceMenuItem(4, R.drawable.service_equipment_purchase, "设备采购"));
		serviceMenuAdapter = new ServiceMenuAdapter(ctx, serviceMenu_List);
		gv_open_shop.setAdapter(serviceMenuAdapter);

		/* 服务：我要加盟：服务列表 */
		joinUs_List = new ArrayList<ServiceInfo>();
		// Starts empty and is filled by setDatas when the service-info reply arrives.
		joinUsAdapter = new ServiceJoinUsAdapter(ctx, joinUs_List);
		gv_join_us.setAdapter(joinUsAdapter);

		homeList = new ArrayList<HomeActivity>();

		// Both replies arrive asynchronously in onHttpSuccess or onHttpFail, in either order.
		new PostHttpRequest(ctx).getServiceInfo(this, http_getServiceInfo, "5");
		new IndexHttpRequest(ctx).getAdvertInfo(this, http_getAdvertInfo, "3");
	}

	/**
	 * Invoked through EventBus; both replies replace the current banner and join-us data.
	 */
	public void changeCity(Event_Change_City event) {
		new IndexHttpRequest(ctx).getAdvertInfo(this, http_getAdvertInfo, "3");
		new PostHttpRequest(ctx).getServiceInfo(this, http_getServiceInfo, "5");
	}

	private void initListener() {
		/* 开店指导(装修设计、推荐货品。。) */
		gv_open_shop.setOnItemClickListener(new OpenShopItemClickListener());
		/* 我要加盟 */
		gv_join_us.setOnItemClickListener(new JoinUsItemClickListener());
		/* 其他服务 模块 */
		lay_else_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 实例化用户操作行为管理器
				UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_SERVICE, ModuleType.SERVICE_EXCHANGE, null, UserActionType.CLICK, null, "");
				Intent intent = new Intent(ctx, Activity_Change_Prize.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 描述：填充viewPager<br>
	 */
	void bindBannerData() {
		/* 首页广告列表(服务) */
		if (advertImage_List == null) {
			// The list is reused across calls and cleared so that pages from an earlier reply are
			// not kept.
			advertImage_List = new ArrayList<ImageView>();
		} else {
			advertImage_List.clear();
		}
		/* 遍历Banner */
		if (null != homeList && homeList.size() > 0) {
			// Advert entries with an empty image URL are skipped, but each listener keeps its
			// homeList index. For example, with three adverts where the middle one has no image,
			// there are two pages, and the second page's listener holds index 2, so it still opens
			// the third advert.
			for (int i = 0; i < homeList.size(); i++) {
				ImageView imageView = new ImageView(ctx);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(homeList.get(i).getImg_url(), imageView);
				imageView.setTag(i);
				imageView.setOnClickListener(new vpClickListener(i));
				if (!TextUtils.isEmpty(homeList.get(i).getImg_url())) {
					advertImage_List.add(imageView);
				}
			}
		}

		if (advertImage_List.size() != 0) {
			viewpager.setVisibility(View.VISIBLE);
			ll_point.setVisibility(View.VISIBLE);

			// Old dots are removed, then one dot is added per page, each 13×13 pixels with a
			// 10-pixel left margin.
			ll_point.removeAllViews();
			for (int i = 0; i < advertImage_List.size(); i++) {
				ImageView point = new ImageView(ctx);
				point.setBackgroundResource(R.drawable.ico_dian);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(13, 13);
				params.leftMargin = 10;
				point.setLayoutParams(params);
				ll_point.addView(point);
			}
			// Highlights the first dot to match setCurrentItem(0).
			ll_point.getChildAt(0).setBackgroundResource(R.drawable.red_group);
			viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// Resets every dot, then highlights the selected one; the null check covers a
					// position with no matching dot.
					int size = ll_point.getChildCount();
					View vx;
					for (int i = 0; i < size; i++) {
						vx = ll_point.getChildAt(i);
						if (vx != null) {
							vx.setBackgroundResource(R.drawable.ico_dian);
						}
					}
					vx = ll_point.getChildAt(position);
					if (vx != null)
						vx.setBackgroundResource(R.drawable.red_group);
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});

		} else {
			// With no usable image, both the pager and the dots are hidden.
			viewpager.setVisibility(View.GONE);
			ll_point.setVisibility(View.GONE);
		}

		// The adapter is set even when the page list is empty; the offscreen limit equals the page
		// count, so every banner page stays attached.
		pagerAdapter = new Index_ViewPagerAdapter(advertImage_List);
		viewpager.setAdapter(pagerAdapter);
		viewpager.setOffscreenPageLimit(advertImage_List.size());
		if (advertImage_List.size() > 0) {
			viewpager.setCurrentItem(0);
		}
	}

	@Override
	public void onHttpSuccess(int requestCode, Object obj) {
		switch (requestCode) {
		/* 我要加盟 */
		case http_getServiceInfo:
			// Unchecked cast; the new list replaces the old reference so that the click listener
			// reads the same data as the adapter.
			joinUs_List = (List<ServiceInfo>) obj;
			joinUsAdapter.setDatas(joinUs_List);
			break;
		case http_getAdvertProduct:
			AdvertJumpProduct product = (AdvertJumpProduct) obj;
			if (product != null && product.getActivityProdList() != null) {
				List<Product_Info> prod_list = product.getActivityProdList();
				// One product opens its detail page using its city ids. Two or more open
				// ProdListActivity with list type 5 and the stored title and hotId. An empty list
				// or a null reply shows a toast.
				if (prod_list.size() == 1) {
					Product_Info prod_Info = prod_list.get(0);
					ViewController.getInstance().toProductDetail(getActivity(), prod_Info.getCity_id(), prod_Info.getProd_city_id());
				} else if (prod_list.size() > 0) {
					Intent intent = new Intent();
					intent.setClass(ctx, ProdListActivity.class);
					intent.putExtra("prodListType", 5);
					intent.putExtra("title", this.title);
					intent.putExtra("top_ads_id", hotId + "");
					startActivity(intent);
				} else {
					ToastUtils.showToast(getActivity(), "未查询到相关商品");
				}
			} else {
				ToastUtils.showToast(getActivity(), "未查询到相关商品");
			}
			break;
		case http_getAdvertInfo:
			// A null reply passes bindBannerData's null check, yields no pages, and hides the
			// banner.
			homeList = (List<HomeActivity>) obj;
			bindBannerData();
			break;
		}

	}

	@Override
	public void onHttpFail(int requestCode, String errorMsg) {
		switch (requestCode) {
		/* 我要加盟 */
		case http_getServiceInfo:
			// On failure, the grid is cleared with an empty list instead of keeping stale entries.
			joinUs_List = new ArrayList<ServiceInfo>();
			joinUsAdapter.setDatas(joinUs_List);
			break;
		case http_getAdvertInfo:
			// Only the pager is hidden on advert failure; the dots keep their current visibility.
			viewpager.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registration in onCreateView so that a destroyed view no longer receives
		// city changes.
		EventBus.getDefault().unregister(this);
	}

	/* 以下 View Click事件相关监听者 */

	/* ViewPager广告监听者 */
	class vpClickListener implements View.OnClickListener {
		/**
		 * Index into homeList taken when the banner was built, not the page index.
		 */
		private int position;

		public vpClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// A null type is set to 0 and nothing opens; the next click on the same advert then
			// takes the web-page branch.
			Integer prodType = homeList.get(position).getActivity_type();
			if (prodType == null) {
				/* 未设置类型时置为0 */
				homeList.get(position).setActivity_type(0);
			} else {
				// Type 1 fetches the advert's products, and any other type opens its activity URL
				// in a web view.
				if (prodType == 1) {
					/* 进入商品 */
					// 实例化用户操作行为管理器
					UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_SERVICE, ModuleType.SERVICE_CAROUSEL, null, UserActionType.CLICK, ActionObjType.BANNER_ID,
							homeList.get(position).getId() + "");
					// Stored before the request because onHttpSuccess needs them to build the
					// product list intent.
					title = homeList.get(position).getTitle();
					hotId = homeList.get(position).getId();
					new ProductHttpRequest(ctx).getAdvertProduct(MainTab_Service.this, http_getAdvertProduct, title, hotId);
				} else {

					// 实例化用户操作行为管理器
					UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_SERVICE, ModuleType.SERVICE_CAROUSEL, null, UserActionType.CLICK, ActionObjType.URL,
							homeList.get(position).getActivity_url());
					/* 进入h5页面 */
					Intent intent = new Intent();
					intent.setClass(ctx, WebViewActivity.class);
					intent.putExtra("title", homeList.get(position).getTitle());
					intent.putExtra("url", homeList.get(position).getActivity_url());
					// Started from the context rather than the fragment.
					ctx.startActivity(intent);
				}

			}
		}
	}

	/* 开店指导(装修设计、推荐货品。。)监听者 */
	class OpenShopItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
			/* 进入原生服务 */
			Intent intent = new Intent();
			intent.setClass(ctx, ServiceWebActivity.class);
			// Position maps directly into the fixed menu list built in initEvent.
			ServiceMenuItem item = serviceMenu_List.get(position);
			// 实例化用户操作行为管理器
			UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_SERVICE, ModuleType.SERVICE_OPEN_SHOP, null, UserActionType.CLICK, ActionObjType.NAVAGATION_ID, item.getId() + "");
			// Ids 1 to 3 open ServiceWebActivity with a title and service type; id 4 switches the
			// target to Equipment_buy_Activity with no extras.
			if (item.getId() == 1) {
				intent.putExtra("title", "开店指导");
				intent.putExtra("service_type", "1");
			} else if (item.getId() == 2) {
				intent.putExtra("title", "装修设计");
				intent.putExtra("service_type", "3");
			} else if (item.getId() == 3) {
				intent.putExtra("title", "商品规划");
				intent.putExtra("service_type", "2");
			} else if (item.getId() == 4) {
				intent.setClass(ctx, Equipment_buy_Activity.class);
			}
			startActivity(intent);

		}
	}

	/* 我要加盟 监听者 */
	class JoinUsItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
			/* 进入原生服务 */
			// 实例化用户操作行为管理器
			UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_SERVICE, ModuleType.SERVICE_JOIN, null, UserActionType.CLICK, ActionObjType.NAVAGATION_ID,
					joinUs_List.get(position).getId() + "");
			// Every join-us entry uses service type "5" and passes its own id as serviceId.
			Intent intent = new Intent(ctx, ServiceWebActivity.class);
			intent.putExtra("title", "我要加盟");
			intent.putExtra("service_type", "5");
			intent.putExtra("serviceId", joinUs_List.get(position).getId());
			startActivity(intent);
		}
	}
}
