/*
 * Lets a signed-in user pay for one or more orders, passed in as JSON through the "soInfos" intent
 * extra, using account balance, WeChat Pay, Alipay, or balance combined with one of the two.
 * onCreate binds views and listeners. initData then sums the orders into balancePrice and starts a
 * balance request, after which the click listener toggles options through resetPay and works out
 * needanypay, the cash part left after the balance. The pay button either calls createPay directly
 * or, when balance is ticked, first checks on the server that a payment password exists through
 * issetting. createPay posts the order ids and hands the returned PaySo to payWX or aliPay, and
 * Alipay results come back through handler. isCreatePayIng and the disabled pay button block a
 * second request until a response, a failure or the hand-off resets them.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.event.Event_Show_View;
import benji.user.master.model.AlipayInfo;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.PaySo;
import benji.user.master.model.SoInfo;
import benji.user.master.pay.AliPay;
import benji.user.master.pay.PayResult;
import benji.user.master.pay.WXPay;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Choose_PayType_Activity extends BaseActivity {
	private LinearLayout lay_weixin, lay_zfb, lay_person, lay_person_pay,
			lay_tencent_pay, lay_alibaba_pay, lay_person_password;
	private CheckBox checkbox_weixin, checkbox_zfb, checkbox_person;
	private Context ctx;
	private Button btn_to_pay;
	/**
	 * Cash still owed after the balance is applied, set only when the balance option is ticked:
	 * balancePrice 50.00 with balance 30.00 gives 20.00, and it is 0 when the balance covers the
	 * whole total.
	 */
	private double needanypay;
	private PaySo so;
	private TextView tv_person_count, tv_pay_person, tv_need_pay_count,
			tv_pay_tencent, tv_pay_alibaba;
	/**
	 * Parsed from the intent extra in initData; createPay builds the order id list from it.
	 */
	private List<SoInfo> soInfos;
	/**
	 * Account balance from getBalance; it stays 0 until that request succeeds, which makes the
	 * balance option refuse selection.
	 */
	private double balance;
	/**
	 * Order ids set by createPay and reused by payWX and payFail.
	 */
	private String soList;
	/**
	 * Sum of every order's balance price, accumulated once in initData.
	 */
	private double balancePrice;
	private EditText person_password;
	/**
	 * True while a pay request is in flight; createPay ignores calls while it is set, and each
	 * completion path clears it and re-enables btn_to_pay.
	 */
	private boolean isCreatePayIng;
	private ImageView iv_perser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paytype);
		ctx = this;
		initBase(ctx);
		// Views must be bound before listeners are attached and before initData writes the total
		// into tv_need_pay_count.
		initView();
		initEvent();
		initListener();
		initData();
	}

	// 获取待支付订单号
	private void initData() {
		String soInfos_str = this.getIntent().getStringExtra("soInfos");
		// A null or empty extra only shows the failure message and leaves soInfos unset.
		if (!(soInfos_str == null || soInfos_str.length() == 0)) {
			if (!isLogin()) {
				Intent intent = new Intent(ctx, User_Login_Activity.class);
				startActivity(intent);
			} else {
				// 立即支付
				soInfos = JsonUtil.jsonToBeanList(soInfos_str, SoInfo.class);
				if (!(soInfos == null || soInfos.size() == 0)) {
					// getBalance only starts the request; balancePrice is summed right after,
					// within this same call.
					getBalance();
					for (int i = 0; i < soInfos.size(); i++) {
						// Orders of 12.50 and 7.50 give balancePrice 20.00.
						balancePrice += soInfos.get(i).getSo_balance_price();
					}
					tv_need_pay_count.setText(""
							+ KApplication.formatPrice(balancePrice));
				} else {
					MyUtil.MessageShow(ctx, "订单异常");
				}
			}
		} else {
			MyUtil.MessageShow(ctx, "订单创建失败,请稍候再试");
		}
	}

	private void show() {
		// Runs once a non-zero balance arrives. When the balance cannot cover the total, WeChat is
		// preselected and Alipay cleared. The WeChat amount shows needanypay if balance is ticked,
		// or the full total otherwise. When the balance covers the total, nothing changes.
		if (balance < balancePrice) {
			checkbox_weixin.setChecked(true);
			checkbox_weixin.setBackgroundResource(R.drawable.paycheck);
			lay_tencent_pay.setVisibility(View.VISIBLE);
			checkbox_zfb.setChecked(false);
			checkbox_zfb.setBackgroundResource(R.drawable.payuncheck);
			lay_alibaba_pay.setVisibility(View.GONE);
			if (checkbox_person.isChecked())
				tv_pay_tencent.setText(""
						+ KApplication.formatPrice(needanypay));
			else {
				tv_pay_tencent.setText(""
						+ KApplication.formatPrice(balancePrice));
			}
		}
	}

	// 准备支付
	private synchronized void createPay(final int payment_type,
			final String usedBanlance) {
		// Guards against a second submission from repeated taps before the first request has
		// finished.
		if (!isCreatePayIng) {
			isCreatePayIng = true;
			btn_to_pay.setEnabled(false);
			StringBuffer strbuff = new StringBuffer();
			// An order id of 15 gives "15"; ids 15 and 16 give "15;16", once deleteCharAt drops
			// the trailing separator.
			if (soInfos.size() == 1)
				strbuff.append(soInfos.get(0).getId() + "");
			else if (soInfos.size() > 1) {
				for (int i = 0; i < soInfos.size(); i++) {
					strbuff.append(soInfos.get(i).getId() + "");
					strbuff.append(";");
				}
				strbuff.deleteCharAt(strbuff.length() - 1);
			}
			soList = strbuff.toString();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("user_id",
					KApplication.getUserInfo().getId() + ""));
			params.add(new BasicNameValuePair("payment_type", payment_type + ""));
			params.add(new BasicNameValuePair("so", soList));
			// usedBanlance is "0" when the balance option is ticked (from issetting) and "1" when
			// paying by WeChat or Alipay alone (from the click listener).
			params.add(new BasicNameValuePair("usedBalance", usedBanlance));
			params.add(new BasicNameValuePair("password", person_password
					.getText().toString().trim()));
			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask(
					"https://api.shop.example/so/pay_request.json", "", params,
					ctx, true);
			asyncTask
					.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

						@Override
						public void onSuccess(String resultObj) {
							MyHttpAsynResultModel resultModel = JsonUtil
									.jsonToBean(resultObj,
											MyHttpAsynResultModel.class);
							// 1000 is the success code checked for every response in this class.
							if (resultModel.getResultCode() == 1000) {
								// When balance is used and covers the total, the server response
								// completes the payment, so the screen jumps to the wait-deliver
								// list with no third-party step.
								if (usedBanlance.equals("0")
										&& balance >= balancePrice) {
									ToastUtils.showToast(context, "支付成功");
									jumpToWaitDeliverActivity(Order_Fragment.OrderStatus.WAIT_DELIVER);
									btn_to_pay.setEnabled(true);
									isCreatePayIng = false;
								} else {
									// Otherwise the data holds the third-party trade details;
									// payment_type 1 goes to WeChat and 2 to Alipay. The flag
									// stays set here: payWX clears it right away, and for Alipay
									// the handler clears it when the result message arrives.
									so = JsonUtil.jsonToBean(
											resultModel.getData(), PaySo.class);
									if (payment_type == 1)
										payWX(so);
									else if (payment_type == 2)
										aliPay(so);
								}
							} else {
								// Error text falls back from error, to message, to a generic
								// failure string.
								String message = resultModel.getError();
								if (message == null)
									message = resultModel.getMessage();
								if (message == null)
									message = "支付失败";
								MyUtil.MessageShow(ctx, message);
								btn_to_pay.setEnabled(true);
								isCreatePayIng = false;
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onFailure(String message) {
							btn_to_pay.setEnabled(true);
							isCreatePayIng = false;
							MyUtil.MessageShow(ctx, message);
						}
					});
			asyncTask.execute();
		}
	}

	// 调取微信
	private void payWX(PaySo so) {
		// When balance is part of the payment, soList is passed along; otherwise null is passed.
		if (checkbox_person.isChecked()) {
			WXPay.genPayReq(Choose_PayType_Activity.this, soList, so, false);
		} else {
			WXPay.genPayReq(Choose_PayType_Activity.this, null, so, false);
		}
		// Resets as soon as the WeChat request is handed off, not when its result arrives.
		btn_to_pay.setEnabled(true);
		isCreatePayIng = false;
	}

	private void initView() {
		lay_weixin = (LinearLayout) findViewById(R.id.lay_weixin);
		checkbox_weixin = (CheckBox) findViewById(R.id.checkbox_weixin);
		lay_zfb = (LinearLayout) findViewById(R.id.lay_zfb);
		checkbox_zfb = (CheckBox) findViewById(R.id.checkbox_zfb);
		btn_to_pay = (Button) findViewById(R.id.btn_to_pay);
		lay_person = (LinearLayout) findViewById(R.id.lay_person);
		checkbox_person = (CheckBox) findViewById(R.id.checkbox_person);
		lay_person_pay = (LinearLayout) findViewById(R.id.lay_person_pay);
		lay_tencent_pay = (LinearLayout) findViewById(R.id.lay_tencent_pay);
		lay_alibaba_pay = (LinearLayout) findViewById(R.id.lay_alibaba_pay);
		lay_person_password = (LinearLayout) findViewById(R.id.lay_person_password);
		tv_person_count = (TextView) findViewById(R.id.person_canpay_moeny);
		tv_need_pay_count = (TextView) findViewById(R.id.tv_need_pay_count);
		tv_pay_person = (TextView) findViewById(R.id.person_pay_moeny);
		tv_pay_tencent = (TextView) findViewById(R.id.tencent_pay_moeny);
		tv_pay_alibaba = (TextView) findViewById(R.id.alibaba_pay_moeny);
		person_password = (EditText) findViewById(R.id.edit_person_password);
		iv_perser = (ImageView) findViewById(R.id.iv_perser);
	}

	private void initEvent() {
		SetTitle("选择支付方式");
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// One shared listener handles the three option rows and the pay button, dispatching on
		// view id.
		lay_weixin.setOnClickListener(MyClickListener);
		lay_zfb.setOnClickListener(MyClickListener);
		lay_person.setOnClickListener(MyClickListener);
		btn_to_pay.setOnClickListener(MyClickListener);
	}

	View.OnClickListener MyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.lay_weixin:
				// If balance is ticked and already covers the total, tapping clears both
				// third-party options, since no cash is owed. Otherwise WeChat becomes the only
				// third-party choice and shows needanypay or the full total.
				if (checkbox_person.isChecked() && balance >= balancePrice) {
					resetPay(0, false);
					resetPay(1, false);
				} else {
					resetPay(1, false);
					resetPay(0, true);
					if (checkbox_person.isChecked()) {
						tv_pay_tencent.setText(KApplication
								.formatPrice(needanypay) + "");
					} else {
						tv_pay_tencent.setText(KApplication
								.formatPrice(balancePrice) + "");
					}
				}
				break;
			// Mirrors the WeChat branch with Alipay and WeChat swapped.
			case R.id.lay_zfb:
				if (checkbox_person.isChecked() && balance >= balancePrice) {
					resetPay(0, false);
					resetPay(1, false);
				} else {
					resetPay(0, false);
					resetPay(1, true);
					if (checkbox_person.isChecked()) {
						tv_pay_alibaba.setText(KApplication
								.formatPrice(needanypay) + "");
					} else {
						tv_pay_alibaba.setText(KApplication
								.formatPrice(balancePrice) + "");
					}
				}
				break;
			case R.id.lay_person:
				// balance stays 0 until getBalance succeeds, so the option cannot be chosen before
				// then or with an empty account.
				if (balance <= 0.00) {
					MyUtil.MessageShow(ctx, "您的余额为0.0元，无法选择余额支付");
				} else {
					// Unticking balance puts the full total back on whichever third-party option
					// was selected, defaulting to WeChat when none was.
					if (checkbox_person.isChecked()) {
						// 确定重选其他支付时
						resetPay(2, false);
						if (checkbox_weixin.isChecked()) {
							resetPay(0, true);
							resetPay(1, false);
							tv_pay_tencent.setText(KApplication
									.formatPrice(balancePrice) + "");
						}
						else if (checkbox_zfb.isChecked()) {
							resetPay(1, true);
							resetPay(0, false);
							tv_pay_alibaba.setText(KApplication
									.formatPrice(balancePrice) + "");
						}
						else {
							resetPay(0, true);
							tv_pay_tencent.setText(KApplication
									.formatPrice(balancePrice) + "");
						}
					} else {
						// Ticking balance with balancePrice 50.00 and balance 80.00 clears both
						// third-party options and shows 50.00 as the balance part. With balance
						// 30.00, needanypay becomes 20.00, the balance part shows 30.00, and the
						// selected third-party option shows 20.00.
						resetPay(2, true);
						if (balance >= balancePrice) {
							// 当没有现金支付时，只弹出余额支付
							needanypay = 0;
							resetPay(0, false);
							resetPay(1, false);
							tv_pay_person.setText(KApplication
									.formatPrice(balancePrice) + "");
						} else {
							// 当余额和现金支付都有时，支持选择其他并计算其他支付金额
							needanypay = balancePrice - balance;
							tv_pay_person.setText(KApplication
									.formatPrice(balance) + "");
							if (checkbox_weixin.isChecked()) {
								resetPay(0, true);
								resetPay(1, false);
								tv_pay_tencent.setText(KApplication
										.formatPrice(needanypay) + "");
							} else if (checkbox_zfb.isChecked()) {
								resetPay(1, true);
								resetPay(0, false);
								tv_pay_alibaba.setText(KApplication
										.formatPrice(needanypay) + "");
							}
						}
					}
				}
				break;
			case R.id.btn_to_pay:// 点击付款
				// With no method ticked, only a toast asks for one.
				if (!checkbox_person.isChecked() && !checkbox_weixin.isChecked()
						&& !checkbox_zfb.isChecked()) {
					ToastUtils.showToast(context, "请选择支付方式");
				} else {
					// Without balance, payment goes straight to createPay with usedBalance "1";
					// WeChat also requires the app to be installed and to support the API.
					if (!checkbox_person.isChecked()) {// 未勾选本集账户;
						if (checkbox_weixin.isChecked()) {
							if (isWXAppInstalledAndSupported()) {
								createPay(1, "1");
							} else {
								ToastUtils.showToast(context, "请先安装微信");
							}
						} else if (checkbox_zfb.isChecked()) {
							createPay(2, "1");
						}
					} else {
						// With balance ticked, issetting checks the payment password before any
						// pay request is made.
						issetting();
					}
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * whichPayType 0 is WeChat, 1 Alipay and 2 balance. Each call sets the checkbox and its
	 * background, shows or hides the amount row and, for balance, the password row. It also blanks
	 * the amount text, which is why callers set amounts after calling it.
	 */
	private void resetPay(int whichPayType, boolean enable) {
		switch (whichPayType) {
		case 0:// 微信
			checkbox_weixin.setChecked(enable);
			tv_pay_tencent.setText("");
			lay_tencent_pay.setVisibility(enable ? View.VISIBLE : View.GONE);
			checkbox_weixin.setBackgroundResource(enable ? R.drawable.paycheck
					: R.drawable.payuncheck);
			break;
		case 1:// 支付宝
			checkbox_zfb.setChecked(enable);
			tv_pay_alibaba.setText("");
			lay_alibaba_pay.setVisibility(enable ? View.VISIBLE : View.GONE);
			checkbox_zfb.setBackgroundResource(enable ? R.drawable.paycheck
					: R.drawable.payuncheck);
			break;
		case 2:// 本集
			checkbox_person.setChecked(enable);
			tv_pay_person.setText("");
			lay_person_pay.setVisibility(enable ? View.VISIBLE : View.GONE);
			checkbox_person.setBackgroundResource(enable ? R.drawable.paychecked
					: R.drawable.payuncheck);
			lay_person_password.setVisibility(enable ? View.VISIBLE : View.GONE);
			break;

		default:
			break;
		}
	}

	// 处理支付宝支付结果
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only what 123 is handled; its obj must be the result String that PayResult parses.
			case 123: {
				btn_to_pay.setEnabled(true);
				isCreatePayIng = false;
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// "9000" counts as success and "8000" as pending confirmation. Any other status is
				// reported to the server through payFail, but only when balance was part of the
				// payment.
				if (TextUtils.equals(resultStatus, "9000")) {
					// 跳转待发货
					MyUtil.MessageShow(ctx, "支付成功");
					// Posted sticky before leaving, so a subscriber that registers later still
					// receives it.
					EventBus.getDefault().postSticky(new Event_Show_View());
					jumpToWaitDeliverActivity(Order_Fragment.OrderStatus.WAIT_DELIVER);
				} else if (TextUtils.equals(resultStatus, "8000")) {
					MyUtil.MessageShow(ctx, "支付结果确认中");
				} else {
					if (checkbox_person.isChecked())
						payFail();
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Asks the server whether the user has a payment password. Without one, the setting screen
	 * opens. With one, the entered password must be six characters before createPay runs with
	 * usedBalance "0".
	 */
	private void issetting() {
		if (!isLogin()) {
			Intent loginintent = new Intent(this, User_Login_Activity.class);
			startActivity(loginintent);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("user_id", String
					.valueOf(KApplication.getUserInfo().getUser_id())));
			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask(
					"https://api.shop.example/user/existPayPassword.json", "",
					params, ctx, true);
			asyncTask
					.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
						private boolean isSetting = false;

						@Override
						public void onSuccess(String resultObj) {
							MyHttpAsynResultModel resultModel = JsonUtil
									.jsonToBean(resultObj,
											MyHttpAsynResultModel.class);
							if (resultModel.getResultCode() == 1000) {
								// The flag is read by searching the data's text for "true".
								isSetting = resultModel.getData().toString()
										.contains("true") ? true : false;
								if (!isSetting) {
									// 没设置支付密码
									Intent intent = new Intent(ctx,
											Activity_Setting_Paypassword.class);
									startActivity(intent);
								} else {
									// 已设置支付密码，校验输入
									if (person_password.getText().toString() == null
											|| person_password.getText()
													.toString().length() != 6) {
										MyUtil.MessageShow(ctx, "请输入6位支付密码");
									} else {
										if (checkbox_weixin.isChecked()) {
											if (isWXAppInstalledAndSupported()) {
												createPay(1, "0");
											} else {
												ToastUtils.showToast(context,
														"请先安装微信");
											}
										} else if (checkbox_zfb.isChecked()) {
											createPay(2, "0");
										} else {
											// With balance ticked but no third-party option, the
											// request still uses payment_type 1; if the balance
											// covers the total, createPay's success path finishes
											// without opening WeChat.
											createPay(1, "0");
										}
									}
								}
							} else {
								String message = resultModel.getError();
								if (message == null)
									message = resultModel.getMessage();
								if (message == null)
									message = "支付失败";
								MyUtil.MessageShow(ctx, message);
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onFailure(String message) {
							MyUtil.MessageShow(ctx, message);
						}
					});
			asyncTask.execute();
		}
	}

	/**
	 * Fetches the account balance for the logged-in user, or opens the login screen instead.
	 */
	private void getBalance() {
		if (!isLogin()) {
			Intent loginintent = new Intent(this, User_Login_Activity.class);
			startActivity(loginintent);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("user_id", String
					.valueOf(KApplication.getUserInfo().getUser_id())));

			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask(
					"https://api.shop.example/user/getBalance.json", "", params,
					ctx, true);

			asyncTask
					.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

						@Override
						public void onSuccess(String resultObj) {
							MyHttpAsynResultModel resultModel = JsonUtil
									.jsonToBean(resultObj,
											MyHttpAsynResultModel.class);
							if (resultModel.getResultCode() == 1000) {
								// 操作成功
								balance = Double.parseDouble(resultModel
										.getData().toString());
								if (balance == 0) {
									tv_person_count.setText("您的本集账户，可支付余额：0元");
									tv_person_count.setVisibility(View.GONE);
								} else {
									String tv_person_count_str = "您的本集账户，可支付余额："
											+ KApplication.formatPrice(balance)
											+ "元";
									checkbox_person
											.setBackgroundResource(R.drawable.payuncheck);
									iv_perser.setImageResource(R.drawable.payperson);
									tv_person_count.setText(tv_person_count_str);
									show();
								}
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onFailure(String message) {
							// On a failed request only the text shows zero; balance keeps its
							// current value.
							tv_person_count.setText("您的本集账户，可支付余额：0元");
						}
					});
			asyncTask.execute();
		}

	}

	/**
	 * Creates an API instance on each call and reports true only when the app is installed and
	 * supports the API.
	 */
	private boolean isWXAppInstalledAndSupported() {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WX_APP_ID");
		boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
				&& msgApi.isWXAppSupportAPI();

		return sIsWXAppInstalledAndSupported;
	}

	private void aliPay(PaySo so) {
		AliPay aliMyPay = new AliPay();
		AlipayInfo info = new AlipayInfo();
		info.setNum(so.getTradeNO());
		info.setDetail(so.getProductDescription());
		// 商品名称
		info.setSubject(so.getProductName());
		// 价格
		info.setAmount(so.getAmount());
		// 回调地址
		info.setNotify_url(so.getNotifyURL());
		// handler receives the result message, and its case 123 clears isCreatePayIng.
		aliMyPay.initPayInfo(Choose_PayType_Activity.this, info, handler);// 启动支付宝支付
		aliMyPay.Pay();
	}

	/*
	 * 跳转订单页
	 * 
	 * @param 订单状态
	 */
	private void jumpToWaitDeliverActivity(Order_Fragment.OrderStatus waitDeliver) {
		// Opens the order list at the given status; CLEAR_TOP plus finish removes this screen, so
		// back does not return to payment.
		Intent intent = new Intent();
		intent.setClass(Choose_PayType_Activity.this, Order_Activity.class);
		intent.putExtra("orderStatus", waitDeliver);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	// 通知服务端支付失败
	private void payFail() {
		// Sends the order ids to the pay-fail endpoint once soList has been set by createPay;
		// every callback is empty, so the response is ignored.
		if (soList != null && soList.endsWith("")) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", KApplication
					.getUserInfo().getId() + ""));
			params.add(new BasicNameValuePair("soId", soList));
			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask(
					"https://api.shop.example/so/pay_fail.json", null, params,
					ctx, true);
			asyncTask
					.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

						@Override
						public void onSuccess(String resultObj) {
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
	}

}
