/*
 * Shows the products of one second-level category in a paged pull-to-refresh list, ten per
 * request, with optional sorting and a cart summary. The category ID and title come from the
 * starting Intent. initData builds the request from the current sort, sort direction, city, page
 * and category; bindProductData then replaces or extends mList and switches between the list and
 * an empty layout. Tapping a row's add control opens MyPopwindow; when it closes, the cart count
 * and total are updated and the rows are redrawn. Tapping a row opens product details through
 * ProductUtil.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import com.yc.ycjson.library.JsonUtil;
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

public class Product_List_Activity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener {

	private Context ctx;

	private PullToRefreshListView lv_product;
	private RelativeLayout empty;
	private Button btnEmpty;

	private View view_cart;
	private View view_top;
	private TextView txt_cart_size;
	private TextView txt_money;
	private CircleSmartImageView imgCart;

	private List<Product_Info> mList;
	private Product_List_Adapter product_list_adapter;
	/**
	 * Read from the "category2_id" Intent extra, -1 when absent, and sent with every request.
	 */
	private int category2_id;
	private int pageSize = 10;

	/**
	 * 0 means no sort has been chosen yet, so initData sends neither sort parameter.
	 */
	private int sort = 0; // 排序,1:综合，2:销售，3:价格，
	/**
	 * The three sort buttons share this value, so it flips on any sort tap: the first tap sends 1,
	 * the next sends 0, even when it is a different button.
	 */
	private int sorttype = 0; // toggled on every sort tap

	private LinearLayout ll_sort_comprehensive;
	private LinearLayout ll_sort_sale;
	private LinearLayout ll_sort_price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_activity);
		ctx = this;
		initView();
		initEvent();
		initData(true);
		initListener();
	}

	private void initView() {
		lv_product = (PullToRefreshListView) findViewById(R.id.lv_product_list);
		empty = (RelativeLayout) findViewById(R.id.empty);
		btnEmpty = (Button) findViewById(R.id.product_list_btn_empty);
		imgCart = (CircleSmartImageView) findViewById(R.id.img_tocart_animation);
		LayoutInflater.from(ctx);

		ll_sort_comprehensive = (LinearLayout) findViewById(R.id.ll_sort_comprehensive);
		ll_sort_sale = (LinearLayout) findViewById(R.id.ll_sort_sale);
		ll_sort_price = (LinearLayout) findViewById(R.id.ll_sort_price);
		view_cart = (View) findViewById(R.id.include_maintab_cart);
		view_top = (View) findViewById(R.id.include_get_top);
		// The back-to-top control is shown on this screen; tapping it selects row 0.
		view_top.setVisibility(View.VISIBLE);

		txt_money = (TextView) findViewById(R.id.product_list_txt_money);
		txt_cart_size = (TextView) findViewById(R.id.txt_cart_size);
	}

	private void initEvent() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		if (title != null && title.length() > 0) {
			SetTitle(title);
		} else {
			SetTitle("商品列表");
		}
		category2_id = intent.getIntExtra("category2_id", -1);
		mList = new ArrayList<Product_Info>();
		product_list_adapter = new Product_List_Adapter(ctx);
		lv_product.setAdapter(product_list_adapter);
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Product_List_Activity.this.finish();
			}
		});

		view_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lv_product.setSelection(0);
			}
		});

		product_list_adapter
				.setItemClickListener(new Product_List_Adapter.myonItemClickListener() {

					@Override
					public void onItemClick(View v, Product_Info product_info) {
						MyPopwindow.showPopwindow(product_info,
								Product_List_Activity.this, v, imgCart,
								new MyPopwindow.PopWindowListener() {

									@Override
									public void onPopWindowStateChanged(
											MyPopwindow.STATE_TYPE state) {
										// Adding from the popup can change the cart, so on dismiss
										// the totals are re-read and the rows redrawn.
										if (state == MyPopwindow.STATE_TYPE.DISMISS) {
											showCartNumber();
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
				// Pull-to-refresh list: the offset of one treats position 1 as the first product,
				// mList.get(0).
				ProductUtil.getInstance().toProductDetail(ctx,
						mList.get(position - 1));
			}
		});
		lv_product.setOnRefreshListener(this);
		lv_product.setOnLastItemVisibleListener(this);
		btnEmpty.setOnClickListener(MyClickListener);
		view_cart.setOnClickListener(MyClickListener);

		ll_sort_comprehensive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each sort tap stores its code, flips the direction and reloads from the first
				// page.
				sort = 1;
				sorttype = sorttype == 0 ? 1 : 0;
				initData(true);
			}
		});

		ll_sort_sale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sort = 2;
				sorttype = sorttype == 0 ? 1 : 0;
				initData(true);
			}
		});

		ll_sort_price.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sort = 3;
				sorttype = sorttype == 0 ? 1 : 0;
				initData(true);

			}
		});
	}

	View.OnClickListener MyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			// The empty-state button opens Index_Activity and closes this screen.
			case R.id.product_list_btn_empty:
				setFragmentIndex(0);
				intent.setClass(ctx, Index_Activity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.include_maintab_cart:
				intent.setClass(ctx, Cart_Activity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}

	};

	private void initData(final boolean isOnRefresh) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();

		// Sort parameters are added only after a sort button has set sort to 1, 2 or 3.
		if (sort != 0) {
			parameters.add(new BasicNameValuePair("sort", sort + ""));
			// Flips only when a sort is tapped, so pull-to-refresh and next-page loads keep the
			// current direction.
			parameters.add(new BasicNameValuePair("sorttype", sorttype + ""));
		}

		parameters.add(new BasicNameValuePair("ut", KApplication.getUt()));
		parameters.add(new BasicNameValuePair("city_id", KApplication.getCity_id(ctx)));
		// PageUtil works out the page from pageSize, the rows already loaded and whether this is a
		// refresh.
		parameters.add(new BasicNameValuePair("page", PageUtil.getPageIndex(
				pageSize, mList, isOnRefresh) + ""));
		parameters.add(new BasicNameValuePair("pagesize", pageSize + ""));
		parameters.add(new BasicNameValuePair("category2_id", category2_id + ""));

		MyHttpAsyncTask asynTask = new MyHttpAsyncTask(
				"https://api.shop.example/userprod/list.json", "", parameters, ctx);
		asynTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {
				// onSuccess, onFinish and onFailure all end the refresh animation, so it stops
				// whichever way the request ends.
				lv_product.onRefreshComplete();
				MyHttpAsynResultModel httpResult = JsonUtil.jsonToBean(
						resultObj, MyHttpAsynResultModel.class);
				// 1000 is the success code; any other code shows the server's error text.
				if (httpResult.getResultCode() == 1000) {
					List<Product_Info> product_infos = JsonUtil.jsonToBeanList(
							httpResult.getData(), Product_Info.class);
					bindProductData(product_infos, isOnRefresh);
				} else {
					MyUtil.MessageShow(ctx, httpResult.getError());
				}
			}

			@Override
			public void onFinish() {
				lv_product.onRefreshComplete();
			}

			@Override
			public void onFailure(String message) {
				lv_product.onRefreshComplete();
				MyUtil.MessageShow(ctx, message);
			}

		});
		asynTask.execute();

	}

	/**
	 * A refresh clears mList and a next-page load appends to it; a null or empty page adds
	 * nothing.
	 */
	void bindProductData(List<Product_Info> product_infos, boolean isOnRefresh) {
		if (isOnRefresh) {
			mList.clear();
		}

		if (product_infos != null && product_infos.size() > 0) {// 正常数据
			mList.addAll(product_infos);
		}
		// If the list is still empty after merging, for example when a refresh returns no rows,
		// the list is hidden and the empty layout shown; the adapter is not updated in that case.
		if (mList.size() > 0) {
			lv_product.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
			product_list_adapter.setDatas(mList);
		} else {
			lv_product.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
	}

	private void showCartNumber() {
		txt_cart_size.setText(String.valueOf(KApplication.getCartNumber()));
		txt_money.setText("总计：" + "¥"
				+ String.valueOf(KApplication.calcCartSumPrice()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the cart totals each time the screen returns, such as after leaving the cart
		// screen.
		showCartNumber();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		initData(true);
	}

	@Override
	public void onLastItemVisible() {
		// Requests the page after the rows already loaded; bindProductData appends it.
		initData(false);
	}
}
