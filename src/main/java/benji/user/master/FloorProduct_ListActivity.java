/*
 * Lists the products of one home-screen floor group passed in the intent, with pull-to-refresh and
 * load-more paging. The group's id is the only filter sent, along with optional sort fields and
 * page fields. The response wraps the products inside a FloorProdList object. If the intent
 * carries no floorGroup, nothing is ever requested. Refresh and load-more then do nothing beyond
 * stopping the indicator. The cart badge and total are reread on resume and when the add-to-cart
 * popup closes.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.adapter.Product_List_Adapter;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.commom.ProductUtil;
import benji.user.master.model.FloorGroup;
import benji.user.master.model.FloorProdList;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import com.yc.ycjson.library.JsonUtil;
import benji.user.master.util.LogUtils;
import benji.user.master.util.MyUtil;
import benji.user.master.util.PageUtil;
import benji.user.master.view.MyPopwindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.image.CircleSmartImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FloorProduct_ListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
	private Context ctx;

	/**
	 * Read once from the intent. A null value disables every request in this screen, because each
	 * caller of initData checks it first.
	 */
	private FloorGroup floorGroup;

	private RelativeLayout empty;
	private Button btnEmpty;

	private PullToRefreshListView lv_product;
	private List<Product_Info> mList;
	private Product_List_Adapter product_list_adapter;

	private int pageSize = 10;
	private int sorttype = 0;
	private int sort = 0;// 排序字段 1:综合排序 2销量 3价格

	private CircleSmartImageView imgCart;

	private LinearLayout ll_sort_comprehensive;// 排序综合布局
	private LinearLayout ll_sort_sale;// 排序销量布局
	private LinearLayout ll_sort_price;// 价格布局
	private LinearLayout ll_all_sort;

	private View view_top;
	private View view_cart;
	private TextView txt_cart_size;
	private TextView txt_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.product_list_activity);
		ctx = this;

		// initView runs before initEvent because initEvent sets the adapter on lv_product and may
		// already start a request. initListener needs the adapter that initEvent creates.
		initView();
		initEvent();
		initListener();
	}

	private void initEvent() {
		Intent intent = getIntent();

		// No default title applies here: the extra is passed as-is.
		SetTitle(intent.getStringExtra("title"));
		floorGroup = (FloorGroup) intent.getSerializableExtra("floorGroup");

		mList = new ArrayList<Product_Info>();
		product_list_adapter = new Product_List_Adapter(ctx);
		lv_product.setAdapter(product_list_adapter);

		if (floorGroup != null) {
			initData(true);
		}
	}

	private void initData(final boolean isOnRefresh) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (sort != 0) {
			params.add(new BasicNameValuePair("sort", String.valueOf(sort)));
			// sorttype flips on each call while sort is nonzero. For example, tapping price twice
			// sends sort 3 with sorttype 1, then sort 3 with sorttype 0.
			sorttype = (sorttype == 0 ? 1 : 0);
			params.add(new BasicNameValuePair("sorttype", String.valueOf(sorttype)));
		}

		// getId is only reached when floorGroup is non-null, since every caller guards for that.
		params.add(new BasicNameValuePair("home_floor_id", String.valueOf(floorGroup.getId())));
		params.add(new BasicNameValuePair("page", String.valueOf(PageUtil.getPageIndex(pageSize, mList, isOnRefresh))));
		params.add(new BasicNameValuePair("pagesize", String.valueOf(pageSize)));


		MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/homeFloor/product/queryForApp.json", "", params, ctx, true);

		asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(final String resultObj) {
				lv_product.onRefreshComplete();
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				if (model.getResultCode() == 1000) {
					// Unlike a plain list, the data holds an object whose prodList field carries
					// the rows.
					FloorProdList fpl = JsonUtil.jsonToBean(model.getData(), FloorProdList.class);
					List<Product_Info> product_infos = fpl.getProdList();
					bindProductData(product_infos, isOnRefresh);
				} else {
					MyUtil.MessageShow(ctx, model.getError());
				}
			}

			// The indicator is stopped in onSuccess and onFailure instead.
			@Override
			public void onFinish() {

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
	 * @param product_infos
	 * @param isOnRefresh   绑定产品数据
	 */
	void bindProductData(List<Product_Info> product_infos, boolean isOnRefresh) {
		// A refresh replaces the rows and a load-more appends them. The empty view shows only when
		// nothing is loaded at all.
		if (isOnRefresh) {
			this.mList.clear();
		}
		if (product_infos != null && product_infos.size() > 0) {
			this.mList.addAll(product_infos);
		}

		if (mList.size() > 0) {
			lv_product.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
			product_list_adapter.setDatas(this.mList);
		} else {
			lv_product.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		lv_product = (PullToRefreshListView) findViewById(R.id.lv_product_list);
		empty = (RelativeLayout) findViewById(R.id.empty);
		btnEmpty = (Button) findViewById(R.id.product_list_btn_empty);

		imgCart = (CircleSmartImageView) findViewById(R.id.img_tocart_animation);

		view_top = findViewById(R.id.include_get_top);
		// The back-to-top button is made visible, while the sort bar below is hidden.
		view_top.setVisibility(View.VISIBLE);

		ll_all_sort = (LinearLayout) findViewById(R.id.ll_all_sort);
		ll_sort_comprehensive = (LinearLayout) findViewById(R.id.ll_sort_comprehensive);
		ll_sort_sale = (LinearLayout) findViewById(R.id.ll_sort_sale);
		ll_sort_price = (LinearLayout) findViewById(R.id.ll_sort_price);
		ll_all_sort.setVisibility(View.GONE);

		txt_money = (TextView) findViewById(R.id.product_list_txt_money);
		view_cart = findViewById(R.id.include_maintab_cart);
		txt_cart_size = (TextView) findViewById(R.id.txt_cart_size);
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnEmpty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches to the home screen and closes this list.
				setFragmentIndex(0);
				Intent intent = new Intent(ctx, Index_Activity.class);
				startActivity(intent);
				finish();
			}
		});
		// 点击顶部，回到列表顶部
		view_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Jumps to the first row of the list.
				product_list_adapter.notifyDataSetChanged();
				lv_product.setSelection(0);
			}
		});

		lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// One is subtracted because the pull-to-refresh list counts its header row as
				// position 0.
				LogUtils.e("JSON", (Object) mList.get(position - 1));
				ProductUtil.getInstance().toProductDetail(ctx, mList.get(position - 1));
			}
		});

		lv_product.setOnRefreshListener(this);
		lv_product.setOnLastItemVisibleListener(this);

		view_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ctx, Cart_Activity.class);
				startActivity(intent);
			}
		});

		product_list_adapter.setItemClickListener(new Product_List_Adapter.myonItemClickListener() {

			@Override
			public void onItemClick(View v, Product_Info product_info) {
				MyPopwindow.showPopwindow(product_info, FloorProduct_ListActivity.this, v, imgCart, new MyPopwindow.PopWindowListener() {

					@Override
					public void onPopWindowStateChanged(MyPopwindow.STATE_TYPE t) {
						// On dismiss only the badge and total are refreshed. The rows are not
						// redrawn here.
						if (t == MyPopwindow.STATE_TYPE.DISMISS) {
							showCartNumber();// 重新获取购物车数量
						}
					}
				});
			}
		});

		ll_sort_comprehensive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each sort option sets its sort code and reloads from the first page.
				sort = 1;
				initData(true);
			}
		});

		ll_sort_sale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sort = 2;
				initData(true);
			}
		});

		ll_sort_price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sort = 3;
				initData(true);
			}
		});
	}

	/**
	 * 显示购物车数量
	 */
	private void showCartNumber() {
		txt_cart_size.setText(String.valueOf(KApplication.getCartNumber()));
		txt_money.setText("总计：" + "¥" + KApplication.calcCartSumPrice());
	}

	@Override
	protected void onResume() {
		super.onResume();
		showCartNumber();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> prullToRefresh) {
		if (floorGroup == null) {
			// With no floor group, the pull indicator is stopped at once so it does not keep
			// spinning.
			lv_product.onRefreshComplete();
			return;
		}
		initData(true);
	}

	@Override
	public void onLastItemVisible() {
		// Called when the last row becomes visible: it appends the next page, but only when a
		// floor group exists.
		if (floorGroup != null) {
			initData(false);
		}
	}
}
