/*
 * Confirms an order for the cart items passed in as a JSON extra and submits it. The goods total
 * and sales integral are summed from that list, and the server is asked for the user's coupon
 * count and a freight offer. The user picks a receiving address and a coupon through sub-screens
 * whose results return through onActivityResult. The shared fields totalPrice, freightPrice,
 * coupons_Model and freight feed showComputeResult, which recomputes balancePrice each time one of
 * them changes. Submitting posts the items to the order endpoint; on success the ordered items
 * leave the cart and the pay-type screen opens with the payable amount.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.adapter.Product_Adapter;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.commom.ProductUtil;
import benji.user.master.event.Event_Refresh_Order;
import benji.user.master.model.FreightDes;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.My_Coupons_Model;
import benji.user.master.model.Product_Info;
import benji.user.master.model.Protdinfo;
import benji.user.master.model.SoInfo;
import benji.user.master.model.SoItem;
import benji.user.master.model.UserReceivingAddress;
import com.yc.ycjson.library.JsonUtil;
import benji.user.master.util.LogUtils;
import benji.user.master.util.MyUtil;
import benji.user.master.util.SPUtil;
import benji.user.master.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 确认进货单页面
 */
public class CommitOrder_Activity extends BaseActivity {

	/** 列表 */
	private ListView lvProduct;
	/**
	 * Shows sales_integral, the summed integral of all selected items.
	 */
	private TextView tv_sales_integral;

	/** 确定按钮 */
	private Button btnCommit;

	private Context ctx;
	private Product_Adapter adapter;

	/** 购物车-选中 商品信息集合 */
	private List<Product_Info> selectInfos;

	private UserReceivingAddress addres;
	// 填写留言
	private EditText et_remarks;
	// 收货地址选择区域
	private RelativeLayout lay_address_info;
	/**
	 * Set by showFreight, either from the server freight offer or from ProductUtil.caculatorYunFei
	 * over the selected items.
	 */
	private Double freightPrice;
	/**
	 * Sum of quantity times unit price over selectInfos; initEvent must zero it before
	 * getCartListData adds to it, since a null Double would throw on unboxing.
	 */
	private Double totalPrice;
	/**
	 * Payable amount: totalPrice plus freightPrice, minus the coupon value when one is chosen,
	 * floored at 0; passed to Choose_PayType_Activity.
	 */
	private Double balancePrice;

	private TextView tv_select_address;

	/**
	 * Freight offer parsed from the activity/getFreight.json reply; while null, freight is
	 * computed locally.
	 */
	private FreightDes freight;

	private TextView txt_so_freight;
	private TextView tv_prodct_price;
	private TextView tv_order_buysum;

	/**
	 * Request codes for the address and coupon sub-screens; onActivityResult acts only when the
	 * result code is 1000.
	 */
	private static int CHOOSE_ADDRESS = 8;
	private static int CHOOSE_COUPONS = 9;

	// 红包选择区域
	private RelativeLayout coupons_inner;
	//总可用红包数量数量
	private TextView order_hongbao_num;
	//已经选择的红包金额
	private TextView my_coupons_price;
	//选择红包标题
	private TextView tv_selecthongbao_title;
	private TextView tv_hongbaoprice;
	/**
	 * Coupon chosen on My_Coupons_Activity; its id is sent as coupon_no_id and its reduce value is
	 * subtracted in showComputeResult.
	 */
	private My_Coupons_Model coupons_Model;
	private TextView txt_order_name;
	private TextView txt_order_phone;
	private TextView txt_order_address;
	private LinearLayout layout_address;

	/**
	 * Sum of each item's sales integral times its quantity, filled in getCartListData.
	 */
	private int sales_integral;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commitorder);
		ctx = this;
		context = this;
		initBase(ctx);

		// Views must be found before initData, because a restored address is written straight into
		// the address TextViews.
		initView();
		initData();
		initEvent();
		initListener();
		// Totals are built here, then shown at once with locally computed freight; activityBycity
		// may replace that freight later when its reply arrives.
		getCartListData();
		showComputeResult();
		activityBycity();
	}

	/**
	 * initData:(获取最后一次的收货地址). <br/>
	 */
	private void initData() {
		// Reads the address JSON that onActivityResult saves after each address choice, so the
		// last choice is preselected.
		String address = SPUtil.getSharedString(ctx, "lastRecivingAddress",
				null);
		if (address != null) {
			addres = JsonUtil.jsonToBean(address, UserReceivingAddress.class);
			if (addres != null) {
				setAddressInfo();
			}
		}
	}

	/**
	 * initView:(查找view). <br/>
	 */
	private void initView() {
		lvProduct = (ListView) findViewById(R.id.listview_commit_order);
		btnCommit = (Button) findViewById(R.id.button_order_confirm);
		lay_address_info = (RelativeLayout) findViewById(R.id.lay_address_info);
		layout_address = (LinearLayout) findViewById(R.id.layout_address);
		tv_select_address = (TextView) findViewById(R.id.tv_select_address);
		txt_so_freight = (TextView) findViewById(R.id.txt_so_freight);
		tv_prodct_price = (TextView) findViewById(R.id.tv_prodct_price);
		tv_order_buysum = (TextView) findViewById(R.id.tv_order_buysum);
		tv_sales_integral=(TextView) findViewById(R.id.tv_sales_integral);
		
		txt_order_name = (TextView) findViewById(R.id.txt_order_name);
		txt_order_phone = (TextView) findViewById(R.id.txt_order_phone);
		txt_order_address = (TextView) findViewById(R.id.txt_order_address);
		
		coupons_inner = (RelativeLayout) findViewById(R.id.coupons_inner);
		order_hongbao_num = (TextView) findViewById(R.id.order_hongbao_num);
		my_coupons_price = (TextView) findViewById(R.id.my_coupons_price);
		tv_selecthongbao_title = (TextView) findViewById(R.id.tv_selecthongbao_title);
		tv_hongbaoprice = (TextView) findViewById(R.id.tv_hongbaoprice);
		et_remarks = (EditText) findViewById(R.id.et_remarks);
	}

	/**
	 * initEvent:(初始化相关变量). <br/>
	 */
	private void initEvent() {
		SetTitle("确认进货单");
		freightPrice=0.0;
		totalPrice=0.0;
	}

	/**
	 * 获取购物车列表信息
	 */
	private void getCartListData() {
		// The JSON list of selected cart items; a missing, empty or unparsable value shows a
		// message and finishes the screen.
		String json = getIntent().getStringExtra("selectInfos");
		if (json == null || json.equals("")) {
			MyUtil.MessageShow(ctx, "您未选择任何商品");
			finish();
		} else {
			selectInfos = JsonUtil.jsonToBeanList(json, Product_Info.class);
			if (selectInfos == null || selectInfos.size() == 0) {
				MyUtil.MessageShow(ctx, "您未选择任何商品");
				finish();
			} else {
				adapter = new Product_Adapter(ctx, selectInfos);
				lvProduct.setAdapter(adapter);
				//商品总价
				for (Product_Info info : selectInfos) {
					double price = ProductUtil.calePrice(info);
					// Example: unit price 12.5 from ProductUtil.calePrice and quantity 4 add 50.0
					// to totalPrice.
					totalPrice += (info.getQuantity() * price);
					sales_integral+= (info.getSales_integral()* info.getQuantity());
				}
				//获取红包信息
				getcouponsinfo();
			}
		}
	}

	/**
	 * initListener:(初始化activity中所有控件的事件监听器). <br/>
	 */
	private void initListener() {
		super.setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lay_address_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, Address_My_Activity.class);
				it.putExtra("isSelectAddress", true);
				// Opens the address list in selection mode; the chosen address returns under the
				// extra "address" with result code 1000.
				startActivityForResult(it, CHOOSE_ADDRESS);
			}
		});

		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: address first, then items; submit repeats the login check
				// itself.
				if (addres == null) {
					MyUtil.MessageShow(ctx, "请选择收货地址!");
				} else if (selectInfos == null || selectInfos.size() == 0) {
					MyUtil.MessageShow(ctx, "请先选择商品");
				} else {
					submit();
				}
			}
		});

		coupons_inner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//先判断是否有选择商品
				if (selectInfos == null|| selectInfos.size() == 0) {
					ToastUtils.showToast(context, "您未选择任何商品");
				}else{
					//判断是否登录
					if (!isLogin()) {
						Intent intent = new Intent(context, User_Login_Activity.class);
						startActivity(intent);
					} else {
						Intent it = new Intent(ctx, My_Coupons_Activity.class);
						// 详情带过去 商品id ，数量
						it.putExtra("selectInfos",JsonUtil.BeanToJson(getProtdinfos()));
						startActivityForResult(it, CHOOSE_COUPONS);
					}
				}

			}
		});
	}

	/**
	 * 获取商品实体类转换成提交时的参数类
	 */
	private List<Protdinfo> getProtdinfos() {
		// Returns an empty list when selectInfos is null, so callers serialize an empty array
		// rather than fail.
		List<Protdinfo> products = new ArrayList<Protdinfo>();
		if (selectInfos == null) {
			return products;
		}
		for (int i = 0; i < selectInfos.size(); i++) {
			Protdinfo info = new Protdinfo();
			info.setProd_city_id(selectInfos.get(i).getProd_city_id());
			info.setQuantity(selectInfos.get(i).getQuantity());
			products.add(info);
		}
		return products;
	}

	/**
	 * submit:(提交订单). <br/>
	 */
	private void submit() {
		if (!isLogin()) {
			Intent intent = new Intent(ctx, User_Login_Activity.class);
			startActivity(intent);
		} else {
			List<SoItem> items = new ArrayList<SoItem>();
			for (int i = 0; i < selectInfos.size(); i++) {
				SoItem item = new SoItem();
				item.setProd_city_id(selectInfos.get(i).getProd_city_id());
				item.setQuantity(selectInfos.get(i).getQuantity());
				items.add(item);
				// Any item whose city id differs from the address city aborts the whole submission
				// with a toast, before the button is disabled; items with a null city id skip this
				// check.
				if (addres != null
						&& selectInfos.get(i).getCity_id() != null
						&& (!addres.getCity_id().equals(
								selectInfos.get(i).getCity_id()))) {
					String message = "商品 [" + selectInfos.get(i).getProd_city_name()
							+ "] 和收货地址城市不一致";
					ToastUtils.showToast(ctx, message);
					return;
				}
			}

			// Blocks repeat taps while the request runs; both onSuccess and onFailure enable it
			// again.
			btnCommit.setEnabled(false);
			SoInfo info = new SoInfo();
			info.setReceive_address_detail(addres.getReceive_address_detail());
			info.setReceiver_city(addres.getCity_id());
			info.setSoItems(items);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ut", KApplication.getUt() + ""));
			params.add(new BasicNameValuePair("user_id", KApplication
					.getUserInfo().getId() + ""));
			params.add(new BasicNameValuePair("city_id", KApplication
					.getCity_id(ctx) + ""));
			params.add(new BasicNameValuePair("user_receive_id", addres.getId()
					+ ""));
			if (coupons_Model != null) {
				params.add(new BasicNameValuePair("coupon_no_id",
						coupons_Model.getId() + ""));
			}

			// The order is sent as the text "{soItems:" plus the JSON array from getProtdinfos
			// plus "}".
			params.add(new BasicNameValuePair("soInfo", "{soItems:"
					+ JsonUtil.BeanToJson(getProtdinfos()) + "}"));
			MyHttpAsyncTask dataTask = new MyHttpAsyncTask(
					"https://api.shop.example/so/add.json", "", params, ctx, true);
			dataTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

				@Override
				public void onSuccess(String resultObj) {

					btnCommit.setEnabled(true);
					MyHttpAsynResultModel model = JsonUtil.jsonToBean(
							resultObj, MyHttpAsynResultModel.class);
					// Code 1000 marks success; any other code shows the server's error text.
					if (model.getResultCode() == 1000) {
						List<SoInfo> soInfos = JsonUtil.jsonToBeanList(
								model.getData(), SoInfo.class);
						if (soInfos != null && soInfos.size() > 0) {
							// After a non-empty order list comes back, the ordered items leave the
							// cart, listeners of Event_Refresh_Order reload, the caller gets
							// result 1000, and the pay screen receives the orders and
							// balancePrice.
							removeCartBySelect(selectInfos);
							EventBus.getDefault().post(
									new Event_Refresh_Order());

							Intent it = new Intent(context,
									Choose_PayType_Activity.class);
							it.putExtra("soInfos", JsonUtil.BeanToJson(soInfos));
							it.putExtra("balancePrice", balancePrice);
							setResult(1000);
							startActivity(it);
							finish();
						} else {
							MyUtil.MessageShow(ctx, "创建订单失败,请稍候再试");
						}
					} else {
						MyUtil.MessageShow(ctx, model.getError());
					}

				}

				@Override
				public void onFinish() {

				}

				@Override
				public void onFailure(String message) {
					btnCommit.setEnabled(true);
					MyUtil.MessageShow(ctx, message);
				}
			});
			dataTask.execute();
		}
	}

	/** 创建完订单 删除选中的商品 */
	private void removeCartBySelect(List<Product_Info> selectInfos2) {
		ProductUtil.getInstance().removeProduct(selectInfos2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Stores the chosen address, shows it and saves it as JSON so initData restores it next
		// time.
		if (requestCode == CHOOSE_ADDRESS && resultCode == 1000) {
			if (data.hasExtra("address")) {
				addres = (UserReceivingAddress) data
						.getSerializableExtra("address");
				setAddressInfo();
				SPUtil.setSharedString(context, "lastRecivingAddress",
						JsonUtil.BeanToJson(addres));
			}
		}else if (requestCode==CHOOSE_COUPONS  && resultCode == 1000) {
			// A chosen coupon changes balancePrice, so the totals are recomputed at once.
			coupons_Model=(My_Coupons_Model) data.getSerializableExtra("coupons_Model");
			showComputeResult();
		}
	}

	/**
	 * activityBycity:(获取运费优惠信息). <br/>
	 */
	private void activityBycity() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("prodinfo", "{prodinfo:"
				+ JsonUtil.BeanToJson(getProtdinfos()) + "}"));
		MyHttpAsyncTask dataTask = new MyHttpAsyncTask("https://api.shop.example/",
				"activity/getFreight.json", params, ctx, true);
		dataTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj,
						MyHttpAsynResultModel.class);
				if (model.getResultCode() == 1000) {
					freight = JsonUtil.jsonToBean(model.getData(),
							FreightDes.class);
					// Totals are redrawn only when a freight offer parses; request failures are
					// only logged, leaving the local freight in place.
					if (freight != null) {
						showComputeResult();
					}
				}

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(String message) {
				LogUtils.e("JSON", message + " 运费折扣message");
			}
		});
		dataTask.execute();

	}

	/**
	 * 展示最后计算结果
	 */
	private void showComputeResult() {
		// 运费
		showFreight();
		tv_sales_integral.setText(sales_integral+"");
		// 总大宗价格
		if (coupons_Model!=null) {
			// Example: total 100, freight 10, coupon 20 gives 90; a coupon of 150 gives -40, which
			// is raised to 0.
			balancePrice = totalPrice+freightPrice-coupons_Model.getCoupon_reduce_value();
			if (balancePrice<0) {
				balancePrice=0.0;
			}
			tv_selecthongbao_title.setVisibility(View.VISIBLE);
			// The pattern prints two decimals and at least one integer digit, so 5 shows as
			// "5.00".
			my_coupons_price.setText(new DecimalFormat("######0.00").format(coupons_Model.getCoupon_reduce_value()));
		}else{
			balancePrice = totalPrice+freightPrice;
		}
		tv_prodct_price.setText("¥"+new DecimalFormat("######0.00").format(totalPrice));
		tv_order_buysum.setText("¥"+new DecimalFormat("######0.00").format(balancePrice));
	}

	private void showFreight() {
		if (freight == null) {
			// With no server offer yet, freight comes from ProductUtil.caculatorYunFei over the
			// selected items.
			freightPrice = ProductUtil.caculatorYunFei(selectInfos);
		} else {
			freightPrice = freight.getFreight();
		}
		
		if (freight!=null) {
			// With a server offer but no description, the raw double is shown unformatted, e.g.
			// "¥8.0"; with a description, the description is followed by the two-decimal amount.
			txt_so_freight.setText(freight.getFreight_des()==null?"¥"+freightPrice:freight.getFreight_des()+" ¥"+new DecimalFormat("######0.00").format(freightPrice));
		}else{
			txt_so_freight.setText("¥"+new DecimalFormat("######0.00").format(freightPrice));
		}
	}

	/**
	 * setAddressInfo:(设置地址信息). <br/>
	 */
	private void setAddressInfo() {
		if (addres == null) {
			layout_address.setVisibility(View.GONE);
			tv_select_address.setVisibility(View.GONE);
		} else {
			layout_address.setVisibility(View.VISIBLE);
			tv_select_address.setVisibility(View.VISIBLE);
		}

		txt_order_name.setText(addres.getReceiver_name());
		txt_order_phone.setText(addres.getReceiver_mobile());
		txt_order_address.setText(addres.getReceive_address_detail());
	}

	/** 获取用户的所有红包信息*/
	private void getcouponsinfo() {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("city_id", KApplication.getCity_id(this)));
			params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id()+""));
			params.add(new BasicNameValuePair("prodinfo","{prodinfo:" + JsonUtil.BeanToJson(getProtdinfos()) +"}"));
			MyHttpAsyncTask dataTask = new MyHttpAsyncTask("https://api.shop.example/",
					"coupon/getUserCoupon.json", params, this,true);
			dataTask.setOnAsyncHttpResponseListener(
					new MyHttpAsyncTask.AsyncHttpResponseListener() {
					@Override
					public void onSuccess(String resultObj) {
						MyHttpAsynResultModel result = JsonUtil.jsonToBean(resultObj,MyHttpAsynResultModel.class);
						if (result.getResultCode() == 1000) {
								// data is already a JSON string and is parsed directly as a list.
								List<My_Coupons_Model> coupons_Models=JsonUtil.jsonToBeanList(result.getData(), My_Coupons_Model.class);
								// Shows how many coupons the server returned; an empty list or a
								// non-1000 code shows "0", while a request failure leaves the text
								// unchanged.
								if (coupons_Models!=null&& coupons_Models.size()!=0) {
									order_hongbao_num.setText(coupons_Models.size()+"");

								}else{
									order_hongbao_num.setText("0");
								}
						} else {
							order_hongbao_num.setText("0");
						}

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(String message) {

					}
				});
			dataTask.execute();
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters this activity from the default EventBus when it is destroyed.
		EventBus.getDefault().unregister(this);
	}

}
