/*
 * Shows a list of equipment products for the current city: it first fetches the city's
 * second-level categories, builds a row of tappable category tabs, selects the first one and loads
 * its products. Product requests either rebuild the list (pull-down, search, tab change) or append
 * the next page when the last row shows. All loaded rows build up in mList, which is handed to the
 * adapter and indexed by row clicks. Confirming a product popup and returning to the screen both
 * redraw the cart badge.
 */
package benji.user.master.ac.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.Index_Activity;
import benji.user.master.R;
import benji.user.master.ad.product.Product_List_Adapter;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.Category2_Info;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.util.MyUtil;
import benji.user.master.util.PageUtil;
import benji.user.master.util.ToastUtils;
import benji.user.master.util.ViewController;
import benji.user.master.view.MyPopwindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.image.CircleSmartImageView;
import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.RoundProcessDialog;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 商品购买列表
 *
 */
public class Equipment_buy_Activity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener {
	/**
	 * Category tabs in menu order, kept so a click can restore every tab's unselected style before
	 * highlighting the tapped one.
	 */
	private List<TextView> tvList = new ArrayList<TextView>();
	/**
	 * Sent as the request page size and also given to PageUtil to work out the page index from
	 * mList.
	 */
	private int pageSize = 10;
	/**
	 * Flips between 0 and 1 on every product request, but only while sort is nonzero; with sort at
	 * 0 neither value is sent.
	 */
	private int sorttype = 0;
	private int sort = 0;
	private EditText edit_search;
	private Button bt_search;
	private LinearLayout lay_menu;
	private List<Category2_Info> category2s;
	/**
	 * Selected category sent with every product request; it is set to the first category once the
	 * tabs are built, and again on each tab click.
	 */
	private int category2_id;
	private Product_List_Adapter product_list_adapter;
	private RelativeLayout lay_empty;
	private Button btn_empty;
	/**
	 * Rows from all loaded pages. The adapter receives this same list, and row clicks index into
	 * it.
	 */
	private List<Product_Info> mList;

	private PullToRefreshListView lv_product;
	private View view_cart;
	private ImageView cart_img_ico;
	private TextView txt_cart_size;
	private TextView txt_money;
	private CircleSmartImageView imgCart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment_buy);
		context = this;
		UserActionManager.getInstance(context).insertHistory(PageType.EQUIPMENT_PURCHASE, UserActionType.LOAD);
		initBase(context);
		// The order matters: initEvent needs the views from initView, and initListener needs the
		// adapter from initEvent. The category request is asynchronous and builds the tabs later.
		processDialog = new RoundProcessDialog();
		initView();
		initEvent();
		initProdTypeData();
		initListener();
	}

	private void initView() {
		imgCart = (CircleSmartImageView) findViewById(R.id.img_tocart_animation_equipment);
		lay_empty = (RelativeLayout) findViewById(R.id.empty);
		btn_empty = (Button) findViewById(R.id.product_list_btn_empty);
		edit_search = (EditText) findViewById(R.id.search_edit);
		bt_search = (Button) findViewById(R.id.bt_search);
		lay_menu = (LinearLayout) findViewById(R.id.ll_menu);

		lv_product = (PullToRefreshListView) findViewById(R.id.lv_product_list);

		view_cart = findViewById(R.id.include_maintab_cart);

		cart_img_ico = (ImageView) findViewById(R.id.cart_img_ico);
		txt_cart_size = (TextView) findViewById(R.id.txt_cart_size);
		txt_money = (TextView) findViewById(R.id.product_list_txt_money);
	}

	private void initEvent() {
		// A missing or empty extra falls back to the default title.
		String title = getIntent().getStringExtra("title");
		if (title != null && title.length() > 0) {
			this.SetTitle(title);
		} else {
			this.SetTitle("设备列表");
		}

		// 初始化适配置器
		mList = new ArrayList<Product_Info>();
		product_list_adapter = new Product_List_Adapter(context);

		lv_product.setAdapter(product_list_adapter);
		// The empty layout shows whenever the adapter has no rows.
		lv_product.setEmptyView(lay_empty);
	}

	/**
	 * 获取设备分类
	 */
	private void initProdTypeData() {
		YCHTTP http = new YCHTTP(context, "https://api.shop.example/userprod/category2.json", "设备类型");

		http.addParams("ut", UserManager.getInstance().getUt());
		http.addParams("city_id", CityManager.getInstance().getCity_id(context));
		// Derived from the city id, e.g. city "310" gives -10000 - 310 = -10310. parseInt throws
		// if the city id is not numeric.
		http.addParams("category1_id", String.valueOf(-10000 - Integer.parseInt(CityManager.getInstance().getCity_id(
				context))));

		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

			@Override
			public void onSuccess(int requestCode, String result) {
				// The dialog was shown before execute, so both callbacks dismiss it.
				processDialog.dismissRoundProcessDialog();
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					UserActionManager.getInstance(context).insertHistory(PageType.EQUIPMENT_PURCHASE, null, null,
							UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0l);
					category2s = JsonUtil.jsonToBeanList(model.getData(), Category2_Info.class);

					// Building the tabs also triggers the first product load.
					initCategory1Menu();
				} else {
					UserActionManager.getInstance(context).insertHistory(PageType.EQUIPMENT_PURCHASE, null, null,
							UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", result, 0);
					ToastUtils.showToast(context, model.getError());
				}

			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				UserActionManager.getInstance(context).insertHistory(PageType.EQUIPMENT_PURCHASE, null, null,
						UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, " 请求异常", null, 0);
				processDialog.dismissRoundProcessDialog();
				ToastUtils.showToast(context, errorMsg);

			}
		});
		processDialog.showRoundProcessDialog(context, null);
		http.execute();
	}

	private void initCategory1Menu() {
		// With no categories, no tabs are built and no product request is made.
		if (category2s == null || category2s.size() == 0) {
			return;
		}
		tvList.clear();
		lay_menu.removeAllViews();
		for (int i = 0; i < category2s.size(); i++) {
			TextView tv = new TextView(context);
			// For a 1080 px screen the width is (1080 + 100) / 4 = 295 px per tab.
			tv.setWidth((MyUtil.getScreenWidth((Activity) context) + 100) / 4);
			tv.setHeight(80);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(13f);
			tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_solid_white_stroke_gray2));
			tv.setTextColor(Color.rgb(3, 3, 3));
			tv.setText(category2s.get(i).getCategory2_name());
			tv.setTag(category2s.get(i).getCategory2_id());
			// Copies the loop index into a final local so each listener reads its own category.
			final int index = i;
			tvList.add(tv);
			lay_menu.addView(tv);

			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tab click reloads from the first page, then restyles all tabs. Unselected
					// tabs get rgb(66,66,66) here, not the initial rgb(3,3,3).
					category2_id = category2s.get(index).getCategory2_id();
					initData(true);
					for (TextView textV : tvList) {
						textV.setTextColor(Color.rgb(66, 66, 66));
						textV.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_solid_white_stroke_gray2));
					}
					((TextView) v).setTextColor(Color.WHITE);
					v.setBackgroundResource(R.color.bg_orange3);

				}
			});
		}

		// Highlights the first tab and loads its products without a click.
		category2_id = category2s.get(0).getCategory2_id();
		TextView textView = tvList.get(0);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundResource(R.color.bg_orange3);

		initData(true);

	}

	/**
	 * 获取商品列表
	 */
	private void initData(final boolean isOnRefresh) {
		YCHTTP http = new YCHTTP(context, "https://api.shop.example/userprod/list.json", "商品列表");
		http.addParams("ut", UserManager.getInstance().getUt());
		// Each call flips sorttype, including next-page loads, so consecutive requests alternate
		// between 1 and 0.
		if (sort != 0) {
			http.addParams("sort", sort);
			sorttype = sorttype == 0 ? 1 : 0;
			http.addParams("sorttype", sorttype);
		}

		// Read from the search box at request time, so paging and tab changes keep the current
		// search text.
		String keyword = edit_search.getText().toString();
		if (keyword != null && keyword.length() > 0) {
			http.addParams("keyword", keyword);
		}
		if (UserManager.getInstance().isLogin()) {
			http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
		}
		http.addParams("city_id", CityManager.getInstance().getCity_id(context));
		// PageUtil works out the page from the page size, the loaded rows and the refresh flag.
		http.addParams("page", PageUtil.getPageIndex(pageSize, mList, isOnRefresh));
		http.addParams("pagesize", pageSize);
		// Fixed at "-100" here, unlike the city-derived value in the category request.
		http.addParams("category1_id", "-100");
		http.addParams("category2_id", category2_id);

		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

			@Override
			public void onSuccess(int requestCode, String result) {
				// Both callbacks stop the pull indicator, so it never stays spinning after a reply
				// or failure.
				lv_product.onRefreshComplete();
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					List<Product_Info> product_infos = JsonUtil.jsonToBeanList(model.getData(), Product_Info.class);
					bindProductData(product_infos, isOnRefresh);
				} else {

					ToastUtils.showToast(context, model.getError());
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				lv_product.onRefreshComplete();
				ToastUtils.showToast(context, errorMsg);
			}
		});
		http.execute();
	}

	/**
	 * 绑定商品数据
	 * 
	 * @param product_infos
	 * @param isOnRefresh
	 */
	void bindProductData(List<Product_Info> product_infos, boolean isOnRefresh) {
		// A refresh clears the list so the new page replaces the old rows; otherwise rows are
		// appended. A null or empty result on refresh leaves the list empty and the empty view
		// shows.
		if (isOnRefresh) {
			mList.clear();
		}
		if (product_infos != null && product_infos.size() > 0) {
			mList.addAll(product_infos);
		}
		product_list_adapter.setDatas(mList);
	}

	private void initListener() {
		this.setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		product_list_adapter.setItemClickListener(new Product_List_Adapter.myonItemClickListener() {

			@Override
			public void onItemClick(View v, final Product_Info product_info) {

				// Only a CONFIRM result acts: it redraws the cart badge and the list rows. Other
				// popup states are ignored.
				MyPopwindow.showPopwindow(product_info, Equipment_buy_Activity.this, v, imgCart, new MyPopwindow.PopWindowListener() {

					@Override
					public void popChanged(MyPopwindow.CHANGED_TYPE state, Object obj) {
						if (state == MyPopwindow.CHANGED_TYPE.CONFIRM) {
							ViewController.getInstance().showCartImage(context, view_cart, cart_img_ico,
									txt_cart_size, txt_money);
							product_list_adapter.notifyDataSetChanged();
						}
					}
				});

			}
		});

		lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are offset by one because the pull-to-refresh list puts its header row
				// at position 0.
				Product_Info product_Info = mList.get(position - 1);
				ViewController.getInstance().toProductDetail(context, product_Info.getCity_id(),
						product_Info.getProd_city_id());
			}
		});

		// 软件盘搜索监听
		edit_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				// 66 is the Enter key code. It starts a fresh search and consumes the key; other
				// keys are passed on.
				if (keyCode == 66) {
					initData(true);
					flag = true;
				}
				return flag;
			}
		});

		// The activity itself handles pull-down refresh and last-row paging.
		lv_product.setOnRefreshListener(this);
		lv_product.setOnLastItemVisibleListener(this);
		bt_search.setOnClickListener(MyClickListener);
		btn_empty.setOnClickListener(MyClickListener);
		view_cart.setOnClickListener(MyClickListener);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redrawn on each return to this screen so the badge reflects cart changes made on other
		// screens.
		ViewController.getInstance().showCartImage(context, view_cart, cart_img_ico, txt_cart_size, txt_money);
		UserActionManager.getInstance(context).insertHistory(PageType.EQUIPMENT_PURCHASE, UserActionType.JUMP_IN);
	}

	View.OnClickListener MyClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			// The empty-list button resets the main fragment index, opens the index screen and
			// closes this one.
			case R.id.product_list_btn_empty:
				setFragmentIndex(0);
				intent.setClass(context, Index_Activity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.bt_search:

				initData(true);
				break;
			case R.id.include_maintab_cart:
				// Goes to the cart, or to login, as ViewController decides.
				ViewController.getInstance().jumpCartOrLogin(context);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onLastItemVisible() {
		// Loads the next page and appends it to the rows already shown.
		initData(false);

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads from the first page, replacing the current rows.
		initData(true);

	}

}
