package benji.user.master.ac.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.Index_Activity;
import benji.user.master.R;
import benji.user.master.ad.product.Product_List_Adapter;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ProdListType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.ProductHttpRequest;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.AdvertJumpProduct;
import benji.user.master.model.FloorGroup;
import benji.user.master.model.FloorProdList;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.model.Service_hot_model;
import benji.user.master.model.TopAdsModel;
import benji.user.master.util.MyUtil;
import benji.user.master.util.PageUtil;
import benji.user.master.util.ToastUtils;
import benji.user.master.util.ViewController;
import benji.user.master.view.MyPopwindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.image.CircleSmartImageView;
import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表: the one product list, chosen by the "prodListType" extra (enums/ProdListType).
 * <ul>
 * <li>0 DefaultList: userprod/list.json (ProductHttpRequest.getProductList) filtered by the
 * "category1_id", "category2_id", "supplier_id" or "activityId" extras (-1 or absent leaves a
 * filter out; an activity id asks the activity endpoint instead), paged 10 at a time, with the
 * sort and in-stock filters.</li>
 * <li>1 FloorList: the products of the "floorGroup" extra's home floor, paged.</li>
 * <li>2 ScanList: the products found for a scanned bar code, handed over as JSON in the
 * "productList" extra; nothing is requested.</li>
 * <li>4 HotKeyList: the products of the home hotkey "keyId" (its first sub-list).</li>
 * <li>5 TopAdsList: the products of the advert "top_ads_id"; a home carousel banner when
 * "isbanner" is true, otherwise a home or service advert.</li>
 * </ul>
 * The "title" extra names the page. Rows open the product detail; their "+" opens the
 * quick-add popup, and the cart button at the bottom opens the cart.
 */
public class ProdListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener {

	private Context ctx;

	private PullToRefreshListView lv_product;
	private RelativeLayout empty;
	private Button btn_empty;
	private View footView, view_go_top, view_cart;
	private ImageView cart_img_ico;
	private TextView txt_cart_size, txt_money;
	private CircleSmartImageView imgCart;

	private LinearLayout ll_all_sort, ll_sort_comprehensive, ll_sort_sale, ll_sort_price, ll_kucun;
	private ImageView img_kucun_select;

	private List<Product_Info> mList;
	private Product_List_Adapter product_list_adapter;

	private int prodListType;
	private int category1_id, category2_id, activityId;
	private long supplier_id;
	private FloorGroup floorGroup;
	private String keyId;
	private String top_ads_id;
	private boolean isbanner;

	/****排序****/
	private int sort = 0;            //排序: 1综合 2销量 3价格
	private int sorttype = 0;        //排序类型: 0升序 1降序
	private int use_inventory = 1;   //是否显示带库存的商品: 0关闭 1启用

	private int pageSize = 10;
	/**
	 * Set while a request is in flight; a second load asked for meanwhile is dropped.
	 */
	private boolean isLoading;

	/**
	 * Only ever removes the "no more data" footer.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			lv_product.removeFootView(footView);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_activity);
		ctx = this;
		context = this;
		initBase(ctx);
		readExtras();
		UserActionManager.getInstance(context).insertHistory(getPageType(), UserActionType.LOAD);
		initView();
		initEvent();
		initListener();
		loadData(true);
	}

	private void readExtras() {
		Intent intent = getIntent();
		prodListType = intent.getIntExtra("prodListType", ProdListType.DefaultList);
		category1_id = intent.getIntExtra("category1_id", -1);
		category2_id = intent.getIntExtra("category2_id", -1);
		activityId = intent.getIntExtra("activityId", -1);
		supplier_id = intent.getLongExtra("supplier_id", -1);
		floorGroup = (FloorGroup) intent.getSerializableExtra("floorGroup");
		keyId = intent.getStringExtra("keyId");
		top_ads_id = intent.getStringExtra("top_ads_id");
		isbanner = intent.getBooleanExtra("isbanner", false);
	}

	private PageType getPageType() {
		switch (prodListType) {
		case ProdListType.FloorList:
			return PageType.FLOOR_PRODS;
		case ProdListType.ScanList:
			return PageType.SCAN_PRODS;
		case ProdListType.HotKeyList:
			return PageType.HOTKEY_PRODS;
		default:
			return PageType.PROD_LIST;
		}
	}

	private void initView() {
		lv_product = (PullToRefreshListView) findViewById(R.id.lv_product_list);
		empty = (RelativeLayout) findViewById(R.id.empty);
		btn_empty = (Button) findViewById(R.id.product_list_btn_empty);
		view_go_top = findViewById(R.id.include_go_top_product_list);
		view_cart = findViewById(R.id.include_maintab_cart);
		cart_img_ico = (ImageView) findViewById(R.id.cart_img_ico);
		txt_cart_size = (TextView) findViewById(R.id.txt_cart_size);
		txt_money = (TextView) findViewById(R.id.product_list_txt_money);
		imgCart = (CircleSmartImageView) findViewById(R.id.img_tocart_animation);

		ll_all_sort = (LinearLayout) findViewById(R.id.ll_all_sort);
		ll_sort_comprehensive = (LinearLayout) findViewById(R.id.ll_sort_comprehensive);
		ll_sort_sale = (LinearLayout) findViewById(R.id.ll_sort_sale);
		ll_sort_price = (LinearLayout) findViewById(R.id.ll_sort_price);
		ll_kucun = (LinearLayout) findViewById(R.id.ll_kucun);
		img_kucun_select = (ImageView) findViewById(R.id.img_kucun_select);

		footView = View.inflate(ctx, R.layout.prod_foot_view, null);
	}

	private void initEvent() {
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			SetTitle(title);
		} else {
			SetTitle("商品列表");
		}
		// Only the default list is asked through the request that takes the sort and stock
		// filters.
		ll_all_sort.setVisibility(prodListType == ProdListType.DefaultList ? View.VISIBLE : View.GONE);

		mList = new ArrayList<Product_Info>();
		product_list_adapter = new Product_List_Adapter(ctx, mList);
		lv_product.setAdapter(product_list_adapter);
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv_product.setOnRefreshListener(this);
		lv_product.setOnLastItemVisibleListener(this);

		lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 1 is mList index 0; row 0 is the list's refresh header.
				Product_Info product_Info = mList.get(position - 1);
				ViewController.getInstance().toProductDetail(ctx, product_Info.getCity_id(), product_Info.getProd_city_id());
			}
		});

		lv_product.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 滑动时判断是否显示回到顶部
				goTopVisible(firstVisibleItem);
			}
		});

		//弹出加入进货车弹框
		product_list_adapter.setItemClickListener(new Product_List_Adapter.myonItemClickListener() {
			@Override
			public void onItemClick(View v, final Product_Info product_info) {
				MyPopwindow.showPopwindow(product_info, ProdListActivity.this, v, imgCart, new MyPopwindow.PopWindowListener() {
					@Override
					public void popChanged(MyPopwindow.CHANGED_TYPE state, Object obj) {
						if (state == MyPopwindow.CHANGED_TYPE.CONFIRM) {
							ViewController.getInstance().showCartImage(context, view_cart, cart_img_ico, txt_cart_size, txt_money);
							product_list_adapter.notifyDataSetChanged();
						}
					}
				});
			}
		});

		btn_empty.setOnClickListener(myClickListener);
		view_go_top.setOnClickListener(myClickListener);
		view_cart.setOnClickListener(myClickListener);
		ll_sort_comprehensive.setOnClickListener(myClickListener);
		ll_sort_sale.setOnClickListener(myClickListener);
		ll_sort_price.setOnClickListener(myClickListener);
		ll_kucun.setOnClickListener(myClickListener);
	}

	public void goTopVisible(int scrollHeight) {
		View view = lv_product.getRefreshableView().getChildAt(0);
		if (view != null) {
			// Estimated as first visible index times the first row's height.
			scrollHeight *= view.getHeight();
			if (scrollHeight > MyUtil.getScreenHeight(this)) {
				view_go_top.setVisibility(View.VISIBLE);
			} else {
				view_go_top.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Asks for the products of this list's type. isRefresh starts again from the first page;
	 * otherwise the next page is appended (types that are not paged reload the whole list).
	 */
	private void loadData(final boolean isRefresh) {
		if (prodListType == ProdListType.ScanList) {
			// The scan result came with the intent; there is nothing to ask the server.
			if (isRefresh && mList.size() == 0) {
				List<Product_Info> productList = JsonUtil.jsonToBeanList(getIntent().getStringExtra("productList"), Product_Info.class);
				bindData(productList, true);
			}
			lv_product.onRefreshComplete();
			return;
		}
		if (isLoading) {
			return;
		}
		isLoading = true;

		if (prodListType == ProdListType.DefaultList) {
			new ProductHttpRequest(ctx).getProductList(new HttpRequestListener() {
				@Override
				public void onHttpSuccess(int requestCode, Object obj) {
					onLoadSuccess(obj.toString(), isRefresh);
				}

				@Override
				public void onHttpFail(int requestCode, String errorMsg) {
					onLoadFail(errorMsg);
				}
			}, use_inventory, activityId, category1_id, category2_id, supplier_id, isRefresh, sort, sorttype, pageSize, mList);
			return;
		}

		YCHTTP http;
		if (prodListType == ProdListType.FloorList) {
			http = new YCHTTP(ctx, "https://api.shop.example/homeFloor/product/queryForApp.json", "楼层商品列表");
			http.addParams("home_floor_id", floorGroup.getId());
			http.addParams("page", PageUtil.getPageIndex(pageSize, mList, isRefresh));
			http.addParams("pagesize", pageSize);
		} else if (prodListType == ProdListType.HotKeyList) {
			http = new YCHTTP(ctx, HttpRequestUrl.json_hot, "快捷键商品列表");
			http.addParams("home_hotkey_id", keyId);
		} else if (isbanner) {
			http = new YCHTTP(ctx, HttpRequestUrl.json_topAdsList, "轮播图商品列表");
			http.addParams("home_carousel_id", top_ads_id);
		} else {
			http = new YCHTTP(ctx, HttpRequestUrl.json_homeActivity_product, "广告商品列表");
			http.addParams("home_activity_id", top_ads_id);
		}
		http.addParams("ut", UserManager.getInstance().getUt());
		if (UserManager.getInstance().isLogin()) {
			http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
		}
		http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				onLoadSuccess(result, isRefresh);
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				onLoadFail(errorMsg);
			}
		});
		http.execute();
	}

	private void onLoadSuccess(String result, boolean isRefresh) {
		isLoading = false;
		lv_product.onRefreshComplete();
		MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
		if (model.getResultCode() != HttpRequestUrl.SUCCESS_CODE) {
			ToastUtils.showToast(ctx, model.getError());
			return;
		}
		List<Product_Info> product_infos = null;
		if (model.getData() != null) {
			switch (prodListType) {
			case ProdListType.FloorList:
				FloorProdList floorProdList = JsonUtil.jsonToBean(model.getData(), FloorProdList.class);
				product_infos = floorProdList.getProdList();
				break;
			case ProdListType.HotKeyList:
				Service_hot_model hot_infos = JsonUtil.jsonToBean(model.getData(), Service_hot_model.class);
				// Only the first sub-list's products are shown.
				if (hot_infos.getSubList() != null && hot_infos.getSubList().size() > 0) {
					product_infos = hot_infos.getSubList().get(0).getProductList();
				}
				break;
			case ProdListType.TopAdsList:
				if (isbanner) {
					product_infos = JsonUtil.jsonToBean(model.getData(), TopAdsModel.class).getCarouselProdList();
				} else {
					product_infos = JsonUtil.jsonToBean(model.getData(), AdvertJumpProduct.class).getActivityProdList();
				}
				break;
			default:
				product_infos = JsonUtil.jsonToBeanList(model.getData(), Product_Info.class);
				break;
			}
		}
		// Lists that are not paged always come whole.
		boolean paged = prodListType == ProdListType.DefaultList || prodListType == ProdListType.FloorList;
		bindData(product_infos, isRefresh || !paged);
		if (isRefresh) {
			lv_product.setSelection(0);
		}

		if (product_infos == null || product_infos.size() == 0) {
			// An empty next page adds the "no more data" footer for 2 seconds.
			if (!isRefresh && paged && footView.getParent() == null) {
				lv_product.addFootView(footView);
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 2000);
			}
		} else {
			lv_product.removeFootView(footView);
		}
	}

	private void onLoadFail(String errorMsg) {
		isLoading = false;
		lv_product.onRefreshComplete();
		ToastUtils.showToast(ctx, errorMsg);
	}

	/**
	 * A refresh replaces the rows, a next page is appended. The empty panel shows while there are
	 * no rows.
	 */
	private void bindData(List<Product_Info> product_infos, boolean isRefresh) {
		if (isRefresh) {
			mList.clear();
		}
		if (product_infos != null && product_infos.size() > 0) {
			mList.addAll(product_infos);
		}
		product_list_adapter.setDatas(mList);

		if (mList.size() > 0) {
			lv_product.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
		} else {
			lv_product.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(true);
	}

	@Override
	public void onLastItemVisible() {
		// Only the paged lists have a next page.
		if (prodListType == ProdListType.DefaultList || prodListType == ProdListType.FloorList) {
			loadData(false);
		}
	}

	View.OnClickListener myClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.product_list_btn_empty:
				setFragmentIndex(0);
				Intent intent = new Intent(ctx, Index_Activity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.include_go_top_product_list:
				lv_product.setSelection(0);
				break;
			case R.id.include_maintab_cart:
				ViewController.getInstance().jumpCartOrLogin(ctx);
				break;
			case R.id.ll_sort_comprehensive:
				//综合
				if (isLoading) {
					return;
				}
				sort = 1;
				loadData(true);
				break;
			case R.id.ll_sort_sale:
				//销量
				if (isLoading) {
					return;
				}
				sort = 2;
				loadData(true);
				break;
			case R.id.ll_sort_price:
				//价格, 每点一次在升序和降序之间切换
				if (isLoading) {
					return;
				}
				sort = 3;
				sorttype = sorttype == 0 ? 1 : 0;
				loadData(true);
				break;
			case R.id.ll_kucun:
				//只看有货
				if (isLoading) {
					return;
				}
				if (use_inventory == 1) {
					use_inventory = 0;
					img_kucun_select.setImageResource(R.drawable.jinkanyouhuo_uncheck);
				} else {
					use_inventory = 1;
					img_kucun_select.setImageResource(R.drawable.jinkanyouhuo_check);
				}
				loadData(true);
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		UserActionManager.getInstance(context).insertHistory(getPageType(), UserActionType.JUMP_IN);
		// The cart badge and the rows are refreshed each time the page comes back to the front.
		ViewController.getInstance().showCartImage(context, view_cart, cart_img_ico, txt_cart_size, txt_money);
		product_list_adapter.notifyDataSetChanged();
	}
}
