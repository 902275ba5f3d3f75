/*
 * Shows a two-level product category browser and a paged product list for the product tab. It
 * first requests the level-one categories and selects the first one, then requests that category's
 * level-two categories. If there is exactly one level-two category, it skips the grid and loads
 * that category's products into a pull-to-refresh list. If there are several, it shows them in a
 * grid, and a tap opens ProdListActivity. If there are none, an empty layout is shown. Category
 * responses come back to this fragment and are told apart by request code, while product pages use
 * their own listener. Both paths share category1_id, category2_id and prods. A city-change event
 * reruns the whole load.
 */
package benji.user.master.bjfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import benji.user.master.Index_Activity;
import benji.user.master.R;
import benji.user.master.ac.product.ProdListActivity;
import benji.user.master.ad.product.Category1_Adapter;
import benji.user.master.ad.product.Category2_Adapter;
import benji.user.master.ad.product.Product_List_Adapter;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Change_City;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.ProductHttpRequest;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.Category1_Info;
import benji.user.master.model.Category2_Info;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.util.ToastUtils;
import benji.user.master.util.ViewController;
import benji.user.master.view.MyPopwindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.RoundProcessDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 * 
 * @File: MainTab_Product.java
 * @Package benji.user.master.bjfragment
 */
public class MainTab_Product extends BaseFragment implements HttpRequestListener {

	// region 成员变量
	private View rootView;
	private ListView category1_listview;
	private GridView category2_gridview;
	private RelativeLayout lay_category2_empty;
	private PullToRefreshListView lv_product;
	private Category1_Adapter category1_Adapter;
	private Category2_Adapter category2_Adapter;
	private Product_List_Adapter product_list_adapter;
	/**
	 * Request codes that onHttpSuccess switches on to tell a level-one response from a level-two
	 * response.
	 */
	private final int http_getCategory1_Info = 1;// 获取一级分类
	private final int http_getCategory2_Info = 2;// 获取二级分类
	/**
	 * These lists stay null until the first matching response arrives, so the adapters are created
	 * with null and filled later through setDatas.
	 */
	private List<Category1_Info> category1_infos;
	private List<Category2_Info> category2_infos;
	private List<Product_Info> prods;
	/**
	 * category1_id is the selected level-one category. category2_id is set only on the
	 * single-level-two-category path and is reused for later page and refresh requests.
	 */
	private int category1_id, category2_id, activityId;
	Context ctx;

	// endregion

	// region 生命周期方法
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ctx = getActivity();
		processDialog = new RoundProcessDialog();
		rootView = inflater.inflate(R.layout.view_main_product, container,
				false);
		// Views must be bound before initEvent attaches adapters to them, and the adapters must
		// exist before the category response reaches bind_Category1_Data.
		initView();
		initEvent();
		initData();
		initListener();
		// changeCityMainThread is the handler for Event_Change_City. It is unregistered in
		// onDestroyView.
		EventBus.getDefault().register(this, "changeCity",
				Event_Change_City.class);
		// LOAD is recorded once per view creation, while onResume records JUMP_IN on every return
		// to the tab.
		UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_PROD,
				UserActionType.LOAD);
		return rootView;
	}

	/**
	 * 绑定视图
	 */
	private void initView() {
		lay_category2_empty = (RelativeLayout) rootView
				.findViewById(R.id.lay_category2_empty);
		category1_listview = (ListView) rootView
				.findViewById(R.id.category1_listview);
		category2_gridview = (GridView) rootView
				.findViewById(R.id.category2_gridview);
		lv_product = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_prods);
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		category1_Adapter = new Category1_Adapter(ctx, category1_infos);
		category1_listview.setAdapter(category1_Adapter);
		category2_Adapter = new Category2_Adapter(ctx, category2_infos);
		category2_gridview.setAdapter(category2_Adapter);
		product_list_adapter = new Product_List_Adapter(ctx);
		lv_product.setAdapter(product_list_adapter);
		// The empty layout stays hidden until a category or product load reports nothing.
		lay_category2_empty.setVisibility(View.GONE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The dialog is dismissed in onHttpSuccess or onHttpFail when the level-one response
		// returns with code 1.
		processDialog.showRoundProcessDialog(ctx, null);
		ProductHttpRequest productHttpRequest = new ProductHttpRequest(ctx);
		productHttpRequest.getCategory1_Info(this, http_getCategory1_Info);
	}

	/**
	 * 修改城市后，接受消息的方法
	 * 
	 * @param event
	 */
	public void changeCityMainThread(Event_Change_City event) {
		// Reloading from level one clears the old city's selection, because bind_Category1_Data
		// again picks the first category.
		initData();
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		category1_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This list has no header, so the position indexes category1_infos directly,
				// unlike the product list below.
				Category1_Info info = category1_infos.get(position);
				category1_id = info.getCategory1_id();
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_PROD, null, null,
						UserActionType.CHANGED_NAVIGATION,
						ActionObjType.CATEGORY1_ID,
						category1_infos.get(position).getCategory1_id() + "");
				long indexID = category1_Adapter.getIndexID();
				// Tapping the category that is already selected records the action but sends no
				// new request.
				if (indexID == category1_id)
					return;
				category1_Adapter.setIndexID(category1_id);
				category1_Adapter.notifyDataSetChanged();
				// The grid is cleared at once so the previous category's level-two items are not
				// shown while the new request is pending.
				if (category2_infos == null)
					category2_infos = new ArrayList<Category2_Info>();
				category2_infos.clear();
				category2_Adapter.setDatas(category2_infos);
				ProductHttpRequest productHttpRequest = new ProductHttpRequest(
						ctx);
				productHttpRequest.getCategory2_Info(MainTab_Product.this,
						http_getCategory2_Info, category1_id);
			}
		});
		category2_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int category2Id = category2_infos.get(position)
						.getCategory2_id();

				// 进入分类
				UserActionManager.getInstance(ctx).insertHistory(
						PageType.TAB_PROD, null, null,
						UserActionType.CLICK,
						ActionObjType.CATEGORY2_ID, category2Id + "");

				Intent intent = new Intent();
				intent.setClass(ctx, ProdListActivity.class);
				// The intent carries the currently selected level-one id together with the tapped
				// level-two id and its name as the title.
				intent.putExtra("category1_id", category1_id);
				intent.putExtra("category2_id", category2Id);
				intent.putExtra("prodListType", 0);
				intent.putExtra("title", category2_infos.get(position)
						.getCategory2_name());
				startActivity(intent);
			}
		});
		lv_product
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Reaching the bottom asks for the next page with isOnRefresh false, so
						// bind_productData appends it to prods.
						getProductList(false, category2_id);
					}
				});
		lv_product.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down reloads from the start, and bind_productData replaces prods.
				getProductList(true, category2_id);
			}
		});
		product_list_adapter
				.setItemClickListener(new Product_List_Adapter.myonItemClickListener() {

					@Override
					public void onItemClick(View v, Product_Info product_info) {
						MyPopwindow.showPopwindow(product_info,
								getActivity(), v, null,
								new MyPopwindow.PopWindowListener() {

									@Override
									public void popChanged(MyPopwindow.CHANGED_TYPE state,
											Object obj) {
										// Only a CONFIRM from the popup refreshes the cart icon,
										// and only when the host is Index_Activity. The list is
										// then redrawn.
										if (state == MyPopwindow.CHANGED_TYPE.CONFIRM) {
											if (getActivity() instanceof Index_Activity)
												((Index_Activity) getActivity())
														.refrenshCartImg();
											product_list_adapter
													.notifyDataSetChanged();
										}
									}
								});

					}
				});

		lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带下拉刷新头部，位置需减一
				Product_Info product_info = prods.get(position - 1);
				ViewController.getInstance().toProductDetail(ctx,product_info.getCity_id(),product_info.getProd_city_id());
			}
		});
	}

	// endregion

	/**
	 * 绑定一级分类的数据
	 */
	void bind_Category1_Data() {
		// The adapter is given the list even when it is null or empty, so stale categories are
		// replaced.
		category1_Adapter.setDatas(category1_infos);
		if (category1_infos != null && category1_infos.size() > 0) {
			// The first category is selected by default. For example, with ids [5, 8], category 5
			// is highlighted and its level-two categories are requested.
			category1_id = category1_infos.get(0).getCategory1_id();
			category1_Adapter.setIndexID(category1_id);
			processDialog.showRoundProcessDialog(ctx, null);
			ProductHttpRequest productHttpRequest = new ProductHttpRequest(ctx);
			productHttpRequest.getCategory2_Info(this, http_getCategory2_Info,
					category1_id);
		}
	}

	/**
	 * 绑定二级分类数据
	 */
	void bind_Category2_Data() {
		if (category2_infos != null && category2_infos.size() > 0) {
			// With one level-two category the grid is skipped and its products load directly. The
			// grid is hidden later by bind_productData if products arrive.
			if (category2_infos.size() == 1) {
				category2_id = category2_infos.get(0).getCategory2_id();
				getProductList(true, category2_id);
			} else {
				// 如果有多个二级分类，显示gridview
				lay_category2_empty.setVisibility(View.GONE);
				category2_gridview.setVisibility(View.VISIBLE);
				lv_product.setVisibility(View.GONE);
				category2_gridview.setSelection(0);
				category2_Adapter.setDatas(category2_infos);
			}
		} else {
			// A null or empty level-two list shows only the empty layout.
			lay_category2_empty.setVisibility(View.VISIBLE);
			category2_gridview.setVisibility(View.GONE);
			lv_product.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定商品信息
	 */
	void bind_productData(boolean isOnRefresh, List<Product_Info> product_infos) {
		// A refresh or a first load starts a new list. Otherwise the page is appended. For
		// example, 10 shown plus a page of 10 gives 20.
		if (isOnRefresh || prods == null) {
			prods = new ArrayList<Product_Info>();
		}
		if (product_infos != null && product_infos.size() > 0)
			prods.addAll(product_infos);
		// After the step above prods is not null, so only the size decides between the empty
		// layout and the list.
		if (prods == null || prods.size() == 0) {
			lv_product.setVisibility(View.GONE);
			lay_category2_empty.setVisibility(View.VISIBLE);
		} else {
			lay_category2_empty.setVisibility(View.GONE);
			category2_gridview.setVisibility(View.GONE);
			lv_product.setVisibility(View.VISIBLE);
		}
		// The adapter receives the same list instance that later pages are added to.
		product_list_adapter.setDatas(prods);
	}

	/**
	 * 获取商品列表
	 * 
	 * @param isOnRefresh
	 *            是否刷新
	 */
	void getProductList(final boolean isOnRefresh, int category2Id) {
		ProductHttpRequest productHttpRequest = new ProductHttpRequest(ctx);
		// A separate listener is used, so product responses bypass the fragment's request-code
		// switch and know whether they were a refresh.
		productHttpRequest.getProductList(new HttpRequestListener() {

			@Override
			public void onHttpSuccess(int requestCode, Object obj) {
				// The pull-to-refresh indicator is stopped on both success and failure.
				lv_product.onRefreshComplete();
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(
						obj.toString(), MyHttpAsynResultModel.class);
				// Only the success code leads to parsing the data. Any other code shows the
				// server's error text and leaves the list unchanged.
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					List<Product_Info> product_infos = JsonUtil.jsonToBeanList(
							model.getData(), Product_Info.class);
					bind_productData(isOnRefresh, product_infos);
				} else {
					ToastUtils.showToast(ctx, model.getError());
				}
			}

			@Override
			public void onHttpFail(int requestCode, String errorMsg) {
				lv_product.onRefreshComplete();
				// A failed product request hides the list and shows the empty layout, even when
				// earlier pages were displayed.
				lay_category2_empty.setVisibility(View.VISIBLE);
				lv_product.setVisibility(View.GONE);
			}
		}, 0, activityId, category1_id, category2Id, -1l, isOnRefresh, 0, 0,
				10, prods);
	}

	/**
	 * 请求成功
	 */
	@Override
	public void onHttpSuccess(int requestCode, Object obj) {
		// The dialog is dismissed for both request codes. A code matching neither case is ignored.
		processDialog.dismissRoundProcessDialog();
		switch (requestCode) {
		case http_getCategory1_Info:
			// obj is cast without a check, so the category request must deliver an already parsed
			// list.
			category1_infos = (List<Category1_Info>) obj;
			bind_Category1_Data();
			break;
		case http_getCategory2_Info:
			category2_infos = (List<Category2_Info>) obj;
			bind_Category2_Data();
			break;
		}
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onHttpFail(int requestCode, String msg) {
		// On failure only the dialog is closed, and the views keep their previous state.
		processDialog.dismissRoundProcessDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_PROD,
				UserActionType.JUMP_IN);
		// The adapter is null only if the view was never created. Otherwise the rows are redrawn
		// on every return to the tab.
		if(product_list_adapter!=null){
			product_list_adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This matches the registration in onCreateView, so city events no longer reach a fragment
		// whose view is gone.
		EventBus.getDefault().unregister(this);
	}

}
