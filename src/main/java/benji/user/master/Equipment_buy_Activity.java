/*
 * Shows a paged list of equipment products for one subcategory, chosen from a row of tabs built at
 * runtime. On start it requests the subcategory list. When that succeeds it builds one tab per
 * entry, selects the first tab and loads its first page of products. Later requests for the same
 * endpoint come from tab taps, the search button, pulling down to refresh (start over) and
 * scrolling to the last row (append the next page). All of them share the selected category2_id,
 * the search text and mList. The cart badge and total are reread on resume and whenever the
 * add-to-cart popup closes.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.adapter.Product_List_Adapter;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.commom.ProductUtil;
import benji.user.master.model.Category2_Info;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.PageUtil;
import benji.user.master.util.ToastUtils;
import benji.user.master.view.MyPopwindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.image.CircleSmartImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Equipment_buy_Activity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
	private Context ctx;

	private RelativeLayout empty;
	private Button btnEmpty;

	private TextView txt_money;
	private TextView txt_cart_size;

	private Button bt_search;

	private PullToRefreshListView lv_product;
	private List<Product_Info> mList;
	private Product_List_Adapter adapter;

	/**
	 * Sent as pagesize, and passed to PageUtil with mList to work out which page to ask for.
	 */
	private int pageSize = 10;
	private int sorttype = 0;
	private int sort = 0;

	private CircleSmartImageView imgCart;

	private EditText search_edit;

	private LinearLayout layout_search_method;
	private LinearLayout ll_menu;

	/**
	 * Id of the highlighted tab. It is sent as category2_id with every product request, including
	 * load-more pages, so paging stays inside the selected subcategory.
	 */
	private int category2_id;
	/**
	 * Subcategories from the first request, in server order. The index of each entry matches its
	 * tab's index in tvs.
	 */
	private List<Category2_Info> category2s;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_equipment_buy);
		ctx = this;

		initBase(ctx);

		// initView must run before initEvent, because initEvent attaches the adapter to
		// lv_product. initListener runs last because it registers callbacks on that adapter.
		initView();

		initEvent();

		// Asynchronous: the tabs and the first product page appear only after this response
		// arrives.
		initProdTypeData();

		initListener();
	}

	private void initView() {
		lv_product = (PullToRefreshListView) findViewById(R.id.lv_product_list);
		empty = (RelativeLayout) findViewById(R.id.empty);
		btnEmpty = (Button) findViewById(R.id.product_list_btn_empty);

		imgCart = (CircleSmartImageView) findViewById(R.id.img_tocart_animation_equipment);
		view_cart = findViewById(R.id.include_maintab_cart);
		txt_money = (TextView) findViewById(R.id.product_list_txt_money);
		txt_cart_size = (TextView) findViewById(R.id.txt_cart_size);

		search_edit = (EditText) findViewById(R.id.search_edit);
		bt_search = (Button) findViewById(R.id.bt_search);

		layout_search_method = (LinearLayout) findViewById(R.id.layout_search_method);
		ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
	}

	private void initEvent() {
		String title = getIntent().getStringExtra("title");
		// An empty or missing title extra falls back to the default heading.
		if (title != null && title.length() > 0) {
			SetTitle(title);
		} else {
			SetTitle("设备列表");
		}

		// mList is the activity's own copy of all loaded rows. bindProductData edits it and hands
		// it to the adapter.
		mList = new ArrayList<Product_Info>();
		adapter = new Product_List_Adapter(ctx);
		lv_product.setAdapter(adapter);
	}

	private void initProdTypeData() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ut", KApplication.getUt()));
		params.add(new BasicNameValuePair("city_id", KApplication.getCity_id(context)));
		// The same fixed category1_id is also sent by initData, so the tabs and their products
		// come from one top-level group.
		params.add(new BasicNameValuePair("category1_id", String.valueOf(-100)));

		MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/userprod/category2.json", "", params, ctx, true);

		asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(final String resultObj) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				// Result code 1000 marks success. With any other code only a toast is shown: no
				// tabs are built and no products are requested.
				if (model.getResultCode() == 1000) {
					category2s = JsonUtil.jsonToBeanList(model.getData(), Category2_Info.class);
					initCategory1Menu();
				} else {
					ToastUtils.showToast(context, model.getError());
				}

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(final String message) {
				ToastUtils.showToast(context, message);
			}

		});
		asyncTask.execute();
	}

	/**
	 * 初始化顶部菜单
	 */
	private void initCategory1Menu() {
		// With no subcategories, no tab exists to select, so no product request is made either.
		if (category2s == null || category2s.size() == 0) {
			return;
		}
		// Clearing tvs and ll_menu first lets this method run again without duplicating tabs or
		// leaving stale entries in tvs.
		tvs.clear();
		ll_menu.removeAllViews();
		for (int i = 0; i < category2s.size(); i++) {
			TextView tv = new TextView(context);
			// One quarter of the display width: on a 1080 px wide screen each tab is 270 px, so
			// four tabs span the screen.
			tv.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 4);
			tv.setHeight(80);
			tv.setGravity(Gravity.CENTER);

			tv.setTextSize(13.0f);

			tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_fang_white_bg));
			tv.setTextColor(Color.rgb(3, 3, 3));

			tv.setText(category2s.get(i).getCategory2_name());
			tv.setTag(category2s.get(i).getCategory2_id());
			// A final copy of i for the click handler, which runs after the loop has finished.
			final int index = i;
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					category2_id = category2s.get(index).getCategory2_id();
					// Reloads from the first page for the new subcategory. Any text in the search
					// box is still applied.
					initData(true);

					// All tabs are reset to the unselected style before the tapped one is
					// highlighted, so only one tab ever looks selected.
					for (TextView textV : tvs) {
						textV.setTextColor(Color.rgb(66, 66, 66));
						textV.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_fang_white_bg));
					}

					((TextView) view).setTextColor(Color.WHITE);
					view.setBackgroundResource(R.color.bg_oragin_default);

				}
			});
			tvs.add(tv);
			ll_menu.addView(tv);
		}

		// The first tab starts selected, and its products are loaded without a tap.
		category2_id = category2s.get(0).getCategory2_id();
		TextView tvSelected = tvs.get(0);
		tvSelected.setTextColor(Color.WHITE);
		tvSelected.setBackgroundResource(R.color.bg_oragin_default);

		initData(true);

	}

	private void initData(final boolean isOnRefresh) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		if (sort != 0) {
			params.add(new BasicNameValuePair("sort", String.valueOf(sort)));
			// sorttype flips on each call while sort is nonzero: 0 becomes 1, then 1 becomes 0 on
			// the next call.
			sorttype = (sorttype == 0 ? 1 : 0);
			params.add(new BasicNameValuePair("sorttype", String.valueOf(sorttype)));
		}
		// The search text goes with every request, so refreshes, next pages and tab switches all
		// stay filtered by it.
		String keyword = search_edit.getText().toString();
		if (keyword != null && keyword.length() > 0) {
			params.add(new BasicNameValuePair("keyword", keyword));
		}
		params.add(new BasicNameValuePair("ut", KApplication.getUt()));
		params.add(new BasicNameValuePair("city_id", KApplication.getCity_id(ctx)));
		params.add(new BasicNameValuePair("page", String.valueOf(PageUtil.getPageIndex(pageSize, mList, isOnRefresh))));
		params.add(new BasicNameValuePair("pagesize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("category1_id", String.valueOf(-100)));
		params.add(new BasicNameValuePair("category2_id", String.valueOf(category2_id)));

		MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/userprod/list.json", "", params, ctx, true);

		asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(final String resultObj) {
				// The pull indicator is stopped in every outcome: success, an error code, or
				// failure.
				lv_product.onRefreshComplete();

				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				if (model.getResultCode() == 1000) {
					List<Product_Info> product_infos = JsonUtil.jsonToBeanList(model.getData(), Product_Info.class);
					bindProductData(product_infos, isOnRefresh);
				} else {
					MyUtil.MessageShow(ctx, model.getError());
				}

			}

			@Override
			public void onFinish() {
				lv_product.onRefreshComplete();
			}

			@Override
			public void onFailure(final String message) {
				lv_product.onRefreshComplete();
				MyUtil.MessageShow(ctx, message);
			}

		});
		asyncTask.execute();
	}

	/**
	 * 绑定产品数据
	 *
	 * @param product_infos
	 * @param isOnRefresh
	 */
	void bindProductData(List<Product_Info> product_infos, boolean isOnRefresh) {
		// A refresh replaces the rows. A load-more appends them, and an empty page leaves the list
		// as it was.
		if (isOnRefresh) {
			this.mList.clear();
		}
		if (product_infos != null && product_infos.size() > 0) {
			this.mList.addAll(product_infos);
		}

		// The empty-state view is shown only when no rows are loaded at all, not when a single
		// load-more page comes back empty.
		if (mList.size() > 0) {
			lv_product.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
			adapter.setDatas(this.mList);
		} else {
			lv_product.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		adapter.setItemClickListener(new Product_List_Adapter.myonItemClickListener() {

			@Override
			public void onItemClick(View v, Product_Info product_info) {
				MyPopwindow.showPopwindow(product_info, Equipment_buy_Activity.this, v, imgCart,
						new MyPopwindow.PopWindowListener() {

							@Override
							public void onPopWindowStateChanged(MyPopwindow.STATE_TYPE t) {
								if (t == MyPopwindow.STATE_TYPE.DISMISS) {
									// When the popup closes, the badge and total are reread and
									// the rows redrawn, so both reflect what was added.
									showCartNumber();
									adapter.notifyDataSetChanged();
								}
							}
						});
			}
		});

		lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// One is subtracted because the pull-to-refresh list counts its own header row as
				// position 0.
				ProductUtil.getInstance().toProductDetail(ctx, mList.get(position - 1));

			}
		});

		// 点击按钮搜索
		bt_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A search always starts again at the first page, inside the current subcategory.
				initData(true);
			}
		});

		lv_product.setOnRefreshListener(this);
		lv_product.setOnLastItemVisibleListener(this);

		// Both views share one listener, which tells them apart by view id.
		btnEmpty.setOnClickListener(MyClickListener);
		view_cart.setOnClickListener(MyClickListener);
	}

	View.OnClickListener MyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.product_list_btn_empty:
					// The empty-state button switches to the home screen and closes this one.
					setFragmentIndex(0);
					intent.setClass(ctx, Index_Activity.class);
					startActivity(intent);
					finish();
					break;
				case R.id.include_maintab_cart:
					// The cart opens without closing this screen; on return, onResume refreshes
					// the totals.
					intent.setClass(ctx, Cart_Activity.class);
					startActivity(intent);
					break;
			}
		}
	};
	/**
	 * Tabs in the same order as category2s. It is used to reset every tab's style when another is
	 * tapped.
	 */
	private List<TextView> tvs = new ArrayList<TextView>();
	private View view_cart;

	/**
	 * 显示购物车数量
	 */
	private void showCartNumber() {
		// The count and the sum both come from KApplication, so the values match what other
		// screens see.
		txt_cart_size.setText(String.valueOf(KApplication.getCartNumber()));
		txt_money.setText("总计：" + "¥" + KApplication.calcCartSumPrice());
	}

	@Override
	protected void onResume() {
		super.onResume();
		showCartNumber();// 重新获取购物车数量
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> prullToRefresh) {
		initData(true);
	}

	@Override
	public void onLastItemVisible() {
		// Called when the last row scrolls into view: it fetches the next page and appends it
		// through bindProductData.
		initData(false);
	}

}
