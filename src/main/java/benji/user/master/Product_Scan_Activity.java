/*
 * Shows a product list passed in as a JSON string in the "productList" Intent extra, with no
 * network request, plus the cart count and total. Rows open product details through ProductUtil,
 * and the add control opens MyPopwindow; closing the popup and resuming the screen both refresh
 * the cart summary.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.adapter.Product_List_Adapter;
import benji.user.master.app.KApplication;
import benji.user.master.commom.ProductUtil;
import benji.user.master.model.Product_Info;
import com.yc.ycjson.library.JsonUtil;
import benji.user.master.view.MyPopwindow;

import com.loopj.android.image.CircleSmartImageView;

import java.util.List;

/**
 * 扫码购结果页列表
 * 
 */
public class Product_Scan_Activity extends BaseActivity {

	private Context ctx;

	private ListView lv_product;

	private View view_cart;
	private TextView txt_cart_size;
	private TextView txt_money;
	private CircleSmartImageView imgCart;

	private List<Product_Info> mList;
	private Product_List_Adapter product_list_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_scan_activity);
		ctx = this;
		initView();
		initEvent();
		initListener();
	}

	private void initView() {
		imgCart = (CircleSmartImageView) findViewById(R.id.img_tocart_animation);
		lv_product = (ListView) findViewById(R.id.lv_product_scan);
		txt_money = (TextView) findViewById(R.id.product_scan_txt_money);
		view_cart = (View) findViewById(R.id.include_maintab_cart);
		txt_cart_size = (TextView) findViewById(R.id.txt_cart_size);
	}

	private void initEvent() {
		String title = getIntent().getStringExtra("title");
		String productList = getIntent().getStringExtra("productList");
		// The whole list is parsed once from the Intent extra; the screen has no paging or
		// refresh.
		mList = JsonUtil.jsonToBeanList(productList, Product_Info.class);
		SetTitle(title);
		// The parsed list is given to the adapter when it is created, so rows appear without a
		// separate setDatas call.
		product_list_adapter = new Product_List_Adapter(ctx, mList);
		lv_product.setAdapter(product_list_adapter);
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Product_Scan_Activity.this.finish();
			}
		});

		product_list_adapter
				.setItemClickListener(new Product_List_Adapter.myonItemClickListener() {

					@Override
					public void onItemClick(View v, Product_Info product_info) {
						MyPopwindow.showPopwindow(product_info,
								Product_Scan_Activity.this, v, imgCart,
								new MyPopwindow.PopWindowListener() {

									@Override
									public void onPopWindowStateChanged(
											MyPopwindow.STATE_TYPE state) {
										if (state == MyPopwindow.STATE_TYPE.DISMISS) {
											// Only the cart summary is refreshed on dismiss;
											// unlike the category list, the rows are not redrawn.
											showCartNumber();
										}
									}

								});
					}
				});
		lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This is a plain ListView with no header row, so the position indexes mList
				// directly: position 0 is the first product.
				ProductUtil.getInstance().toProductDetail(ctx,
						mList.get(position));
			}
		});

		view_cart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, Cart_Activity.class);
				startActivity(intent);
			}
		});
	}

	private void showCartNumber() {
		txt_cart_size.setText(String.valueOf(KApplication.getCartNumber()));
		txt_money.setText("总计：" + "¥"
				+ String.valueOf(KApplication.calcCartSumPrice()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the cart count and total whenever the screen comes back, for example from
		// Cart_Activity.
		showCartNumber();
	}
}
