/*
 * Shows the products attached to one home-carousel entry, whose id comes from the launching
 * intent, as a pull-to-refresh list under a cart summary bar. onCreate finds the views, reads the
 * intent, fires the first request and then attaches the listeners. Each refresh empties mList and
 * requests the whole list again. The success callback parses the response and passes the products
 * to bindProductData, which fills the shared mList and switches between the list and the empty
 * layout. Closing an item's popup and every onResume redraw the cart count and total from
 * KApplication.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.adapter.Top_Pro_Ads_Adapter;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.commom.ProductUtil;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.model.TopAdsModel;
import com.yc.ycjson.library.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.view.MyPopwindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.image.CircleSmartImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TopAds_Product_List_Activity extends BaseActivity implements
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView lv_product;
	/**
	 * Backing list shared with the adapter. bindProductData and onRefresh change it and then hand
	 * it back through setDatas.
	 */
	private List<Product_Info> mList;
	private Top_Pro_Ads_Adapter product_list_adapter;
	private RelativeLayout empty;
	private Button btnEmpty;
	private int category2_id;
	private Context ctx;

	private int pageSize = 10;

	private ImageView topView;
	private ImageView buttomView;

	/**
	 * Carousel id from the "top_ads_id" extra, sent as home_carousel_id on every request. It is
	 * null when the extra is absent.
	 */
	private String hotId;

	// 购物车商品布局
	private ViewGroup lay_cart;
	private CircleSmartImageView imgCart;
	private TextView txt_money;
	private TextView txt_cart_size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads_product_list_activity);
		// context belongs to BaseActivity and is used by the row click handler. ctx holds the same
		// activity for every other call.
		context = this;
		ctx = this;
		// The order matters: initEvent sets the adapter on lv_product, which initView looks up.
		// initListener registers a click listener on product_list_adapter, which initEvent
		// creates.
		initView();
		initEvent();
		initListener();
	}

	private void initView() {
		lv_product = (PullToRefreshListView) findViewById(R.id.lv_product_list);
		empty = (RelativeLayout) findViewById(R.id.empty);
		btnEmpty = (Button) findViewById(R.id.btn_search_empty);
		imgCart = (CircleSmartImageView) findViewById(R.id.img_tocart_animation_ads);

		LayoutInflater inflater = LayoutInflater.from(ctx);
		lay_cart = (ViewGroup) findViewById(R.id.lay_cart);
		txt_money = (TextView) findViewById(R.id.txt_money);
		txt_cart_size = (TextView) findViewById(R.id.txt_cart_size);
		inflater.inflate(R.layout.image_item, null);

	}

	private void initEvent() {
		String title = getIntent().getStringExtra("title");
		hotId = getIntent().getStringExtra("top_ads_id");

		// A missing or empty "title" extra falls back to the default heading.
		if (title != null && title.length() > 0)
			SetTitle(title);
		else
			SetTitle("商品列表");

		category2_id = getIntent().getIntExtra("category2_id", -1);

		get_Product_List_Data(true);
		mList = new ArrayList<Product_Info>();
		product_list_adapter = new Top_Pro_Ads_Adapter(ctx, mList);

		lv_product.setAdapter(product_list_adapter);
	}

	private void initListener() {
		product_list_adapter
				.setItemClickListener(new Top_Pro_Ads_Adapter.myonItemClickListener() {

					@Override
					public void onItemClick(View v, Product_Info product_info) {
						// Opens the product popup anchored on the tapped row. imgCart is the image
						// view passed in for the add-to-cart animation.
						MyPopwindow.showPopwindow(product_info,
								TopAds_Product_List_Activity.this, v,
								imgCart,
								new MyPopwindow.PopWindowListener() {

									@Override
									public void onPopWindowStateChanged(
											MyPopwindow.STATE_TYPE state) {
										// Only the DISMISS state redraws the cart bar, because the
										// cart can change while the popup is open.
										if (state == MyPopwindow.STATE_TYPE.DISMISS) {
											showCartNumber();
										}
									}
								});
					}
				});

		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnEmpty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button on the empty layout selects the first index fragment, opens
				// Index_Activity and closes this screen.
				setFragmentIndex(0);
				Intent intent = new Intent(ctx, Index_Activity.class);
				startActivity(intent);
				finish();
			}
		});

		lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list's positions are one ahead of mList, so tapping position 1 opens
				// mList.get(0).
				ProductUtil.getInstance().toProductDetail(context,
						mList.get(position - 1));
			}
		});
		lv_product.setOnRefreshListener(this);
		lv_product.setOnLastItemVisibleListener(this);
		lay_cart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TopAds_Product_List_Activity.this,
						Cart_Activity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * isOnRefresh is passed straight through to bindProductData, where true replaces the list and
	 * false appends to it.
	 */
	private void get_Product_List_Data(final boolean isOnRefresh) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("home_carousel_id", hotId));
		params.add(new BasicNameValuePair("ut", KApplication.getUt()));
		params.add(new BasicNameValuePair("city_id", KApplication
				.getCity_id(ctx)));
		String url = "https://api.grocer.example/homeCarousel/product/queryForApp.json";
		MyHttpAsyncTask asyncTask = new MyHttpAsyncTask(url, "", params, ctx,
				true);
		asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {

				// onRefreshComplete is also called in onFinish and onFailure, so the
				// pull-to-refresh indicator stops whichever path runs.
				lv_product.onRefreshComplete();
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj,
						MyHttpAsynResultModel.class);

				// Result code 1000 means success. Any other code shows the server's error text and
				// leaves the list as it is.
				if (model.getResultCode() == 1000) {
					// 说明成功
					if (model.getData() != null) {
						TopAdsModel ads_infos = JsonUtil.jsonToBean(
								model.getData(), TopAdsModel.class);
						// When the carousel list is null, product_infos stays null and
						// bindProductData shows the empty layout on a refresh. A null ads_infos
						// binds nothing.
						List<Product_Info> product_infos = null;
						if (ads_infos != null) {
							if (ads_infos.getCarouselProdList() != null
									&& ads_infos.getCarouselProdList().size() >= 0) {
								product_infos = ads_infos.getCarouselProdList();
								bindProductData(product_infos, isOnRefresh);
							} else {
								bindProductData(product_infos, isOnRefresh);
							}
						}
					}

				} else { // 失败
					MyUtil.MessageShow(ctx, model.getError());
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
		asyncTask.execute();
	}

	void bindProductData(List<Product_Info> product_infos, boolean isOnRefresh) {

		// On a refresh the old rows are dropped. Otherwise the new products are appended after
		// them.
		if (isOnRefresh) {
			mList.clear();
		}

		// Example: a refresh returning 3 products leaves mList at 3 with the list visible. A later
		// refresh returning none leaves mList empty and shows the empty layout. An append with no
		// products changes neither view.
		if (product_infos != null && product_infos.size() > 0) {
			empty.setVisibility(View.GONE);
			lv_product.setVisibility(View.VISIBLE);
			mList.addAll(product_infos);
		} else if (isOnRefresh) {
			empty.setVisibility(View.VISIBLE);
			lv_product.setVisibility(View.GONE);
		}
		product_list_adapter.setDatas(mList);

	}

	@Override
	public void onLastItemVisible() {

	}

	private void showCartNumber() {
		txt_cart_size.setText(String.valueOf(KApplication.getCartNumber()));
		// The total label reads "总计：¥<sum>元", with the sum computed by KApplication.
		txt_money.setText("总计：¥" + KApplication.calcCartSumPrice() + "元");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the cart bar on every return to this screen, so changes made in the cart
		// activity show up.
		showCartNumber();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list is emptied before the request is sent, so the old rows vanish while the reload
		// runs.
		mList.clear();
		product_list_adapter.setDatas(mList);
		get_Product_List_Data(true);
	}
}
