/*
 * Shows the products tied to the keyId passed in the Intent, loaded over HTTP into a
 * pull-to-refresh list, with a cart count and total bar below. onCreate binds views, reads the
 * Intent and starts the first load, then wires listeners. The network callback hands the product
 * list to bindProductData, which fills the shared mList and pushes it to the adapter. Pull-down
 * refresh clears mList and reloads. Tapping a row opens product detail, and the adapter's item
 * action shows the add-to-cart popup. The cart bar is re-read on resume and whenever that popup
 * closes.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.adapter.Product_List_Adapter;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.commom.ProductUtil;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.model.Service_hot_model;
import benji.user.master.model.SubListMpdel;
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

/**
 * 服务超市的二级商品列表
 *
 */
public class Service_Product_List_Activity extends BaseActivity
		implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

	private PullToRefreshListView lv_product;
	private Product_List_Adapter product_list_adapter;
	/**
	 * Read from the "keyId" Intent extra and sent as home_hotkey_id on every load.
	 */
	private String hotId;
	/**
	 * Backing list shared with product_list_adapter; bindProductData is the only place rows are
	 * added, while onRefresh and bindProductData clear it.
	 */
	private List<Product_Info> mList;
	private Context ctx;
	private RelativeLayout empty;
	private Button btnEmpty;

	private CircleSmartImageView imgCart;
	private ViewGroup lay_cart;

	private TextView txt_money, txt_cart_size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_activity);
		ctx = this;
		initView();
		initEvent();
		initListener();
	}

	private void initView() {
		lv_product = (PullToRefreshListView) findViewById(R.id.lv_product_list);
		empty = (RelativeLayout) findViewById(R.id.empty);
		btnEmpty = (Button) findViewById(R.id.product_list_btn_empty);
		imgCart = (CircleSmartImageView) findViewById(R.id.img_tocart_animation);
		lay_cart = (ViewGroup) findViewById(R.id.lay_cart);
		txt_money = (TextView) findViewById(R.id.product_list_txt_money);
		txt_cart_size = (TextView) findViewById(R.id.txt_cart_size);

		// Hides the sort bar of the shared layout, so this screen shows no sort control.
		findViewById(R.id.ll_all_sort).setVisibility(View.GONE);
	}

	private void initEvent() {
		String title = getIntent().getStringExtra("title");
		hotId = getIntent().getStringExtra("keyId");
		// A missing or empty "title" extra falls back to the default heading.
		if (title != null && title.length() > 0) {
			SetTitle(title);
		} else {
			SetTitle("商品列表");
		}
		get_Product_List_Data(true);
		mList = new ArrayList<Product_Info>();
		product_list_adapter = new Product_List_Adapter(ctx, mList);
		lv_product.setAdapter(product_list_adapter);
	}

	private void initListener() {
		product_list_adapter.setItemClickListener(new Product_List_Adapter.myonItemClickListener() {

			@Override
			public void onItemClick(View v, Product_Info pc) {
				/** 加入购物车，显示弹框 **/
				MyPopwindow.showPopwindow(pc, Service_Product_List_Activity.this, v, imgCart,
				new MyPopwindow.PopWindowListener() {
					@Override
					public void onPopWindowStateChanged(MyPopwindow.STATE_TYPE state) {
						if (state == MyPopwindow.STATE_TYPE.DISMISS) {
							showCartNumber();
						}
					}
				});
			}
		});

		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btnEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets fragment index 0 before opening Index_Activity, then finishes so this empty
				// list is not left in the back stack.
				setFragmentIndex(0);
				Intent intent = new Intent(ctx, Index_Activity.class);
				startActivity(intent);
				finish();

			}
		});

		lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The list's positions run one ahead of mList, so row i maps to mList entry i-1.
				ProductUtil.getInstance().toProductDetail(ctx, mList.get(i-1));
			}
		});
		lv_product.setOnRefreshListener(this);
		lv_product.setOnLastItemVisibleListener(this);

		lay_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Service_Product_List_Activity.this, Cart_Activity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Posts home_hotkey_id and the user token ut; isOnRefresh is passed through to bindProductData
	 * to decide whether current rows are replaced or appended.
	 */
	private void get_Product_List_Data(final boolean isOnRefresh) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("home_hotkey_id", hotId));
		params.add(new BasicNameValuePair("ut", KApplication.getUt()));

		MyHttpAsyncTask aTask = new MyHttpAsyncTask("https://api.market.example/homeHotkey/product/queryForApp.json",
				"",
				params, ctx, true);
		aTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {
				// Ends the refresh spinner before parsing, so it stops even when the response
				// reports an error.
				lv_product.onRefreshComplete();
				MyHttpAsynResultModel result = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				// 1000 is the success code here; any other code shows the response's error text
				// and leaves the list as it was.
				if (result.getResultCode() == 1000) {
					Service_hot_model hot_infos = JsonUtil.jsonToBean(result.getData(), Service_hot_model.class);
					List<Product_Info> product_infos = null;
					if (hot_infos.getSubList() != null && hot_infos.getSubList().size() > 0) {
						/**
						 * 默认只取第一个的商品列表
						 */
						SubListMpdel subListMpdel = (SubListMpdel) hot_infos.getSubList().get(0);
						product_infos = subListMpdel.getProductList();

						bindProductData(product_infos,isOnRefresh);

					} else {
						// With no sub-lists, null is bound, which on a refresh empties the list
						// and shows the empty view.
						bindProductData(product_infos, isOnRefresh);
					}
				} else {
					MyUtil.MessageShow(ctx, result.getError());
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
		aTask.execute();
	}

	/**
	 * With isOnRefresh the list is cleared first, and a null or empty result swaps the list for
	 * the empty view; otherwise products are appended and an empty result changes nothing.
	 * Example: a refresh returning 0 products hides the list and shows empty, while a non-refresh
	 * call returning 0 keeps the current rows visible.
	 */
	void bindProductData(List<Product_Info> product_infos,boolean isOnRefresh) {
		if (isOnRefresh) {
			mList.clear();
		}
		if (product_infos != null && product_infos.size() > 0) {
			empty.setVisibility(View.GONE);
			lv_product.setVisibility(View.VISIBLE);
			mList.addAll(product_infos);
		} else {
			if (isOnRefresh) {
				empty.setVisibility(View.VISIBLE);
				lv_product.setVisibility(View.GONE);
			}
		}
		// The adapter always gets the same mList instance, so it reflects the cleared or extended
		// list.
		product_list_adapter.setDatas(mList);
	}

	/**
	 * 显示当前购物车中商品数量 和金额
	 */
	private void showCartNumber() {
		// Count and total come from application-wide cart state in KApplication, so changes made
		// on other screens appear here.
		txt_cart_size.setText(String.valueOf(KApplication.getCartNumber()));
		txt_money.setText("总计：¥" + KApplication.calcCartSumPrice() + "元");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the cart so changes made on the cart or detail screens show when returning
		// here.
		showCartNumber();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clears rows at once so stale products are not shown during the reload; the reload passes
		// true so its results replace rather than append.
		mList.clear();
		product_list_adapter.setDatas(mList);
		get_Product_List_Data(true);
	}

	@Override
	public void onLastItemVisible() {

	}

}
