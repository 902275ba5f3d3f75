/*
 * Shows the shopping cart for the current city and lets the user select items, delete them by
 * swiping, and check out, keeping the totals on screen in step with the adapter's selection. On
 * create, the adapter is filled from KApplication.getCartListByCity(), and updateData posts the
 * whole cart to the gift-products endpoint. A 1000 reply replaces KApplication.cartList and the
 * stored Product_Info rows with the returned list, then the adapter is refilled. Swipe deletion,
 * select-all toggling and count changes each end in showBuyYes, which recomputes the money field.
 * Checkout runs through login and the user status code, then checkso compares a server-supplied
 * minimum order amount against money.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.adapter.Cart_Adapter;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.commom.ProductUtil;
import benji.user.master.commom.SimpleDialog;
import benji.user.master.icallBack.OnPositiveClickListener;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.model.Protdinfo;
import benji.user.master.model.SysParameterInfo;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.torsadex.db.DbHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Cart_Activity extends BaseActivity implements SwipeMenuListView.OnMenuItemClickListener, Cart_Adapter.onButtonClickListener, AdapterView.OnItemClickListener, Cart_Adapter.OnShowItemNumListener {

	private Button btnBuyNo, btnBuyYes, btnEmpty;
	private TextView txt_money, tv_freightPrice;
	private TextView jian_num;
	private TextView edit_cart;
	private TextView cartegroy_num;

	/**
	 * Sum of unit price times quantity over the adapter's selected items, written only by
	 * caleMoney; checkso reads it, so it is only as current as the last showBuyYes or caleMoney
	 * call.
	 */
	private double money;

	private Context ctx;
	private List<Product_Info> cartData;
	private Cart_Adapter cart_adapter;
	private SwipeMenuListView cart_listview;
	private View lay_cart_empty;
	private LinearLayout cart_all_check;
	private ImageView checkbox_cart_all;
	/**
	 * True means the next tap on the select-all row selects everything; editAll flips it and
	 * onCheckedFail can reset it from the adapter side.
	 */
	private boolean isAll = true;
	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initView builds rootView before setContentView uses it, and initData
		// creates cart_adapter before initListener registers callbacks on it.
		super.onCreate(savedInstanceState);
		ctx = this;
		initView();
		setContentView(rootView);
		initBase(ctx);
		initEvent();
		initData();
		updateData();
		initListener();
	}

	private void updateData() {

		getNewSomething(getProtdinfos(KApplication.cartList));

	}

	/**
	 * Copies only the city id and quantity of each item, keeping list order; an empty cart gives
	 * an empty list.
	 */
	private List<Protdinfo> getProtdinfos(List<Product_Info> cartList) {
		List<Protdinfo> infos = new ArrayList<Protdinfo>();

		for (int i = 0; i < cartList.size(); i++) {
			Protdinfo info = new Protdinfo();
			info.setProd_city_id(cartList.get(i).getProd_city_id());
			info.setQuantity(cartList.get(i).getQuantity());
			infos.add(info);
		}

		return infos;
	}

	private void getNewSomething(List<Protdinfo> infos) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The JSON array is wrapped as "{prodinfo:[...]}" with an unquoted key, and sent as a
		// single form parameter.
		params.add(new BasicNameValuePair("prodinfo", "{prodinfo:" + JsonUtil.BeanToJson(infos) + "}"));
		MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/", "activity/getGiftProds.json", params, this, true);
		asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				// Only result code 1000 changes anything; other codes and request failures leave
				// the global cart, the database and the adapter as they were.
				if (model.getResultCode() == 1000) {
					// The generic data object is serialized and parsed again to obtain a typed
					// Product_Info list.
					List<Product_Info> listData = JsonUtil.jsonToBeanList(JsonUtil.BeanToJson(model.getData()), Product_Info.class);
					KApplication.cartList = listData;
					// Clearing the table before saving makes the stored rows mirror the server
					// list; an empty or null reply leaves the table empty.
					DbHelper.getInstance().deleteAll(Product_Info.class);
					if (listData != null && listData.size() > 0) {
						DbHelper.getInstance().saveAllWithTask(listData);
					}
					// The adapter is refilled through getCartListByCity() rather than from
					// listData directly.
					cartData = KApplication.getCartListByCity();
					cart_adapter.setDatas(cartData);
				}
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(String message) {

			}
		});
		asyncTask.execute();
	}

	private void initView() {

		// Inflated with no parent, so every lookup below goes through rootView because
		// setContentView has not run yet.
		rootView = getLayoutInflater().inflate(R.layout.cart_activity, null);

		cart_listview = (SwipeMenuListView) rootView.findViewById(R.id.cart_listview);

		btnBuyNo = (Button) rootView.findViewById(R.id.button_cart_buy_no);
		btnBuyYes = (Button) rootView.findViewById(R.id.button_cart_buy_yes);

		lay_cart_empty = rootView.findViewById(R.id.lay_cart_empty);
		btnEmpty = (Button) rootView.findViewById(R.id.btn_cart_empty);

		txt_money = (TextView) rootView.findViewById(R.id.cart_activity_txt_money);
		edit_cart = (TextView) rootView.findViewById(R.id.edit_cart);
		tv_freightPrice = (TextView) rootView.findViewById(R.id.tv_freightPrice);

		cart_all_check = (LinearLayout) rootView.findViewById(R.id.cart_all_check);
		checkbox_cart_all = (ImageView) rootView.findViewById(R.id.checkbox_cart_all);

		cartegroy_num = (TextView) rootView.findViewById(R.id.cartegroy_num);
		jian_num = (TextView) rootView.findViewById(R.id.jian_num);

	}

	private void initEvent() {
		SetTitle("进货车");
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnBuyYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Branch order: not logged in opens login (request 57, fromCart extra); an empty
				// selection only shows a message; status "1" goes to checkso; "0" and "2" show
				// messages; "3" and any other value, null included, open the profile completion
				// screen.
				if (isLogin()) {
					final List<Product_Info> select = cart_adapter.getSelect();
					if (select == null || select.size() == 0) {
						MyUtil.MessageShow(ctx, "请先选择您要购买的商品");
					} else {
						String userStatus = KApplication.getUserStatus();
						if ("3".equals(userStatus)) {
							Intent intent = new Intent(ctx, Complete_user_info_activity.class);
							startActivity(intent);
						} else if ("1".equals(userStatus)) {
							checkso(select);
						} else if ("0".equals(userStatus)) {
							MyUtil.MessageShow(ctx, "您的帐号暂时无法使用");
						} else if ("2".equals(userStatus)) {
							MyUtil.MessageShow(ctx, "您的店铺信息正在审核中(约30分钟)");
						} else {
							Intent intent = new Intent(ctx, Complete_user_info_activity.class);
							startActivity(intent);
						}
					}
				} else {
					Intent intent = new Intent(ctx, User_Login_Activity.class);
					intent.putExtra("fromCart", true);
					startActivityForResult(intent, 57);
				}
			}
		});
		btnEmpty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setFragmentIndex(1);
				Intent index_activity = new Intent(ctx, Index_Activity.class);
				startActivity(index_activity);
			}
		});
		// onMenuItemClick handles taps on the menu items this creator builds.
		cart_listview.setMenuCreator(creator);
		cart_listview.setOnMenuItemClickListener(this);

		// set SwipeListener
		cart_listview.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {

			}

			@Override
			public void onSwipeEnd(int position) {

			}
		});
		cart_listview.setOnItemClickListener(this);
		cart_adapter.setOnRightItemClickListener(this);
		// Attaches the select-all toggle; it needs cart_adapter, so initData must have run first.
		editAll();
		cart_adapter.setOnShowItemNumListener(this);

	}

	private void initData() {

		cartData = KApplication.getCartListByCity();

		// showEmpty below checks getCartListByCity() again instead of cartData.
		cart_adapter = new Cart_Adapter(ctx, cartData);
		cart_listview.setAdapter(cart_adapter);
		showEmpty();
	}

	SwipeMenuCreator creator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {

			SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
			openItem.setBackground(new ColorDrawable(Color.parseColor("#FFBB40")));
			openItem.setWidth(dp2px(90));
			openItem.setTitle("编辑");
			openItem.setTitleSize(18);
			openItem.setTitleColor(Color.WHITE);

			SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
			deleteItem.setBackground(new ColorDrawable(Color.parseColor("#F1730C")));
			deleteItem.setWidth(dp2px(90));
			deleteItem.setTitle("删除");
			deleteItem.setTitleSize(18);
			deleteItem.setTitleColor(Color.WHITE);
			// add to menu
			menu.addMenuItem(deleteItem);
		}
	};

	private int dp2px(int dp) {
		// Converts using the screen density and truncates: 90dp at density 2.0 gives 180px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private void caleMoney() {
		double m = 0;
		// An empty selection leaves the total at 0; two units at 12.5 plus one at 3 give 28.0.
		for (Product_Info p : cart_adapter.getSelect()) {
			m += ProductUtil.calePrice(p) * p.getQuantity();
		}
		money = m;
	}

	public void showEmpty() {

		if (KApplication.getCartListByCity().size() > 0) {
			lay_cart_empty.setVisibility(View.GONE);
			cart_listview.setVisibility(View.VISIBLE);
		} else {
			lay_cart_empty.setVisibility(View.VISIBLE);
			cart_listview.setVisibility(View.GONE);
		}

	}

	private void showBuyYes() {

		// Recomputing first means the label and the later minimum-amount check in checkso use the
		// same value.
		caleMoney();

		btnBuyNo.setVisibility(View.GONE);
		btnBuyYes.setVisibility(View.VISIBLE);
		btnBuyYes.setText("去结算");
		btnBuyYes.setTextSize(16);
		txt_money.setText("总计：¥" + KApplication.formatPrice(money));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the CommitOrder screen started by checkso with request code 0 and returning 1000
		// triggers a refresh; the shown totals and counts are then reset to zero.
		if (requestCode == 0 && resultCode == 1000) {
			updateData();
			txt_money.setText("总计：¥" + KApplication.formatPrice(0.0));
			cartegroy_num.setText("0");
			jian_num.setText("0");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
		// Deletion happens only after the user confirms in the dialog.
		SimpleDialog dialog = SimpleDialog.getInstance();

		dialog.setPositiveListener(new OnPositiveClickListener() {

			@Override
			public void onPositiveClick() {
				// The bounds check guards against a position that no longer exists in cartData;
				// the refresh and total update below still run either way.
				if (cartData != null && position < cartData.size()) {
					// The item is read before remove(position) so the adapter selection,
					// ProductUtil and cartData all drop the same product.
					cart_adapter.deleteSelect(cartData.get(position));
					ProductUtil.getInstance().removeProduct(cartData.get(position));
					cartData.remove(position);
					cart_adapter.setDatas(cartData);

					ToastUtils.showToast(ctx, "删除成功");
				}
				cart_adapter.notifyDataSetChanged();
				showBuyYes();
			}
		});
		dialog.showChooseDialog(ctx, "确定删除该商品吗?", "取消", "删除", true);
	}

	@Override
	public void onCountChanged(View v, int position) {

		// A quantity change in a row alters the selected total, so it is recomputed and redrawn.
		showBuyYes();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (cart_adapter != null) {
			cart_adapter.notifyDataSetChanged();
		}
		// Runs on every return to the foreground so the list and the total reflect the current
		// selection.
		showBuyYes();

	}

	private void editAll() {
		cart_all_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each branch also re-registers the count listener and recomputes the total so the
				// counts and the price follow the new selection.
				if (isAll) {
					cart_adapter.getAllClick();
					isAll = false;
					cart_adapter.setOnShowItemNumListener(Cart_Activity.this);
					checkbox_cart_all.setImageResource(R.drawable.checkbox_cart_yes);
					caleMoney();
					showBuyYes();
				} else {
					cart_adapter.deleteAllClick();
					isAll = true;
					checkbox_cart_all.setImageResource(R.drawable.checkbox_cart_no);
					cart_adapter.setOnShowItemNumListener(Cart_Activity.this);
					caleMoney();
					showBuyYes();
				}
			}

		});

	}

	/**
	 * Minimum order amount from the server; if parsing fails it keeps its previous value, starting
	 * at 0.0, which lets any total pass.
	 */
	private double originPrice;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// what == 1 opens the order screen; any other value shows the gift-fetch failure
			// message.
			if (msg.what == 1) {
				Intent intent = new Intent(ctx, CommitOrder_Activity.class);
				startActivity(intent);
			} else {
				MyUtil.MessageShow(ctx, "赠品获取失败");
			}
		};
	};
	private boolean isConnection;

	@Override
	public void onShowItemNum(int categroyNum, int jianNum, double freightPrice) {
		// Shows the number of product kinds and the number of pieces reported by the adapter.
		cartegroy_num.setText(categroyNum + "");
		jian_num.setText(jianNum + "");
	}

	@Override
	public void onCheckedFail(int fail) {
		// Code 1 turns the select-all mark off so the next tap selects all; code 2 turns it on;
		// other codes are ignored.
		if (fail == 1) {
			isAll = true;
			checkbox_cart_all.setImageResource(R.drawable.checkbox_cart_no);
		} else if (fail == 2) {
			checkbox_cart_all.setImageResource(R.drawable.checkbox_cart_yes);
			isAll = false;
		}
	}

	private void checkso(final List<Product_Info> select) {
		if (isLogin()) {
			// Disabled so repeated taps cannot start several checks; both onSuccess and onFailure
			// enable it again.
			btnBuyYes.setEnabled(false);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id() + ""));
			params.add(new BasicNameValuePair("city_id", KApplication.getCity_id(ctx)));
			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/system/socheck.json", "", params, ctx, true);
			asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

				@Override
				public void onSuccess(String resultObj) {
					btnBuyYes.setEnabled(true);
					MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
					if (model.getResultCode() == 1000) {
						SysParameterInfo parameterInfo = JsonUtil.jsonToBean(model.getData(), SysParameterInfo.class);
						if (parameterInfo != null) {
							try {
								originPrice = Double.parseDouble(parameterInfo.getParameter_value());
							} catch (Exception e) {
							}
							// Example: a parameter of "100" with money 80 shows the message and
							// stops; with money 120 checkout continues. A null parameterInfo skips
							// the check.
							if (originPrice > money) {
								MyUtil.MessageShow(ctx, "提交订单失败!未达到 " + originPrice + " 起订金额。");
								return;
							}
						}
						Intent intent = new Intent(context, CommitOrder_Activity.class);
						// The selected items travel to the order screen as one JSON string extra.
						intent.putExtra("selectInfos", JsonUtil.BeanToJson(select));
						startActivityForResult(intent, 0);
					} else {
						Intent intent = new Intent(context, CommitOrder_Activity.class);
						intent.putExtra("selectInfos", JsonUtil.BeanToJson(select));
						startActivityForResult(intent, 0);
					}
				}

				@Override
				public void onFinish() {

				}

				@Override
				public void onFailure(String message) {
					btnBuyYes.setEnabled(true);
					// On a failed request checkout still proceeds, but through startActivity, so
					// onActivityResult gets no result from this path.
					Intent intent = new Intent(context, CommitOrder_Activity.class);
					intent.putExtra("selectInfos", JsonUtil.BeanToJson(select));
					startActivity(intent);
				}
			});
			asyncTask.execute();
		}
	}

}
