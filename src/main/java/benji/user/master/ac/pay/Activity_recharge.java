/*
 * Lets a logged-in user top up their balance with Alipay or WeChat Pay. On creation it loads the
 * preset recharge amounts into a grid, and each resume reloads the balance; both replies arrive in
 * onHttpSuccess, told apart by request code. Pressing pay checks that the amount is a whole number
 * of at least 1, then asks whether a payment password is set. If none is set, the password-setting
 * screen opens; otherwise createPay posts the order and hands the returned PaySo to the chosen
 * payment method. The isCreatePayIng flag, together with the disabled pay button, blocks a second
 * order until the request or the payment result comes back.
 */
package benji.user.master.ac.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.ac.user.Activity_Setting_Paypassword;
import benji.user.master.adapter.RechargeAdapter;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.PaySo;
import benji.user.master.model.RechargetypeInfo;
import benji.user.master.pay.AliPay;
import benji.user.master.pay.PayResult;
import benji.user.master.pay.WXPay;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.StringUtils;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.ArrayList;
import java.util.List;

public class Activity_recharge extends BaseActivity implements HttpRequestListener {

	// 用于判断当前选择的是微信支付还是支付宝支付
	private int witchchecked = 2;
	// 用于判断当前选择的金额
	private int paymoeny = 0;
	// 标示是否正在生成订单
	private boolean isCreatePayIng;

	private TextView tx_balance, tv_descript;
	private EditText ed_recharge_sum;
	private GridView gv_recharge_witch;
	private RadioButton radio_button_alibaba, radio_button_tencent;
	private Button btn_to_pay;
	// 请求方式标志
	private final int http_getBalance = 1;
	/**
	 * Request codes 1 to 3 tell onHttpSuccess which PostHttpRequest call a reply belongs to, so
	 * each code must stay unique.
	 */
	private final int http_isSetPayPwd = 2;
	private final int http_getRechargeInfo = 3;
	private RechargeAdapter rechargeAdapter;
	//充值额列表
	private List<RechargetypeInfo> rechargeList;
	/**
	 * This handler is given to AliPay in aliPay. It only reacts to messages whose what is 123 and
	 * ignores all others. Because it is built without a Looper argument, it runs on the thread
	 * that creates the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 123:
					// The flag and button are reset before the status is checked, so the user can
					// pay again even when the status is not the success value.
					isCreatePayIng = false;
					btn_to_pay.setEnabled(true);
					// 对返回结果的处理
					PayResult result = new PayResult((String) msg.obj);
					/*
					 * result.getResultStatus()的值为9000,表示已处理完状态
					 */

					if (TextUtils.equals(result.getResultStatus(), "9000")) {
						// 跳转支付成功界面
						Intent intent = new Intent(context, Activity_PaySuccess.class);

						// Only the success status opens the success screen. Any other status
						// leaves the user on this page with no message.
						startActivity(intent);
					}
					break;

				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		context = this;
		UserActionManager.getInstance(context).insertHistory(PageType.RECHARGE, UserActionType.LOAD);

		initBase(context);
		// When no user is logged in, the activity finishes without binding views or listeners, so
		// none of those fields are set on this path.
		if (!isLogin()) {
			ToastUtils.showToast(context, "请先登录");
			finish();
		} else {
			initView();
			initData();
			initListener();
		}
	}

	public void initView() {
		tx_balance = (TextView) findViewById(R.id.tx_balance);
		ed_recharge_sum = (EditText) findViewById(R.id.ed_recharge_sum);
		// 提示文字
		tv_descript = (TextView) findViewById(R.id.tv_descript);

		gv_recharge_witch = (GridView) findViewById(R.id.gv_recharge_witch);
		radio_button_alibaba = (RadioButton) findViewById(R.id.radio_button_alibaba);
		radio_button_tencent = (RadioButton) findViewById(R.id.radio_button_tencent);
		btn_to_pay = (Button) findViewById(R.id.btn_to_pay);
		SetTitle("我要充值");
	}

	private void initData() {
		// The list starts empty so the adapter and the text watcher have a non-null list before
		// the preset amounts arrive.
		rechargeList = new ArrayList<RechargetypeInfo>();
		rechargeAdapter = new RechargeAdapter(context, rechargeList);
		gv_recharge_witch.setAdapter(rechargeAdapter);
		//获取充值额
		new PostHttpRequest(context).getRechargeInfo(this, http_getRechargeInfo);
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		radio_button_alibaba.setOnClickListener(MyClickListener);
		radio_button_tencent.setOnClickListener(MyClickListener);
		btn_to_pay.setOnClickListener(MyClickListener);

		// 手动输入金额时取消固定充值额的选中
		ed_recharge_sum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit clears every preset selection. That includes the setText in
				// onItemClick, which fires this watcher straight away.
				for (int i = 0; i < rechargeList.size(); i++) {
					rechargeList.get(i).setIschecked(false);
				}
				rechargeAdapter.notifyDataSetChanged();
			}
		});
		// 选则固定充值额
		gv_recharge_witch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if ((rechargeList != null) && (rechargeList.size() > position)) {
					RechargetypeInfo item = rechargeList.get(position);
					ed_recharge_sum.setText(item.getActivity_satisfy_amount() + "");
					ed_recharge_sum.setSelection(ed_recharge_sum.getText().toString().length());
					// This loop must run after setText. Otherwise the watcher triggered by setText
					// would clear the check it sets; for example, tapping a preset of 100 fills in
					// "100" and then marks only that item.
					for (int i = 0; i < rechargeList.size(); i++) {
						if (i == position) {
							rechargeList.get(i).setIschecked(true);
						} else {
							rechargeList.get(i).setIschecked(false);
						}
					}
					rechargeAdapter.notifyDataSetChanged();
				} else {
					// A position past the end of the list, for example before the presets have
					// loaded, only shows a hint to type the amount.
					ToastUtils.showToast(context, "请直接输入充值金额!");
				}
			}
		});

	}

	View.OnClickListener MyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.radio_button_alibaba:
					// The radio buttons only record the method, which createPay later sends as
					// payment_type; nothing is requested here.
					witchchecked = 2;
					break;
				case R.id.radio_button_tencent:
					witchchecked = 1;
					break;
				case R.id.btn_to_pay:
					String payMoneyStr = ed_recharge_sum.getText().toString().trim();
					if ((payMoneyStr == null) || (payMoneyStr.length() == 0)) {
						ToastUtils.showToast(context, "请输入充值金额");
						break;
					}
					try {
						// Integer.parseInt accepts only whole numbers. "50" passes, while "50.5"
						// or "abc" throw and get the same toast as an empty field; "-3" parses and
						// is rejected by the check below. The value is kept in a field because
						// createPay is called later from the password-check reply.
						paymoeny = Integer.parseInt(payMoneyStr);
					} catch (Exception e) {
						ToastUtils.showToast(context, "请输入充值金额");
						break;
					}
					if (paymoeny >= 1) {
						// The amount is not sent yet; the flow resumes in onHttpSuccess under
						// http_isSetPayPwd.
						new PostHttpRequest(context).isSetPayPwd(Activity_recharge.this, http_isSetPayPwd);
					} else {
						ToastUtils.showToast(context, "充值金额不能小于1元");
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * The flag and the button are reset on every failure path. After a successful order they are
	 * reset by the handler for Alipay and straight away in wxPay for WeChat.
	 */
	private synchronized void createPay(int paymoeny) {
		if (isCreatePayIng) {
			ToastUtils.showToast(context, "请勿重复提交");
			return;
		}
		isCreatePayIng = true;
		btn_to_pay.setEnabled(false);
		YCHTTP http = new YCHTTP(context, "https://api.shop.example/charge/topay.json", "充值");
		http.addParams("ut", UserManager.getInstance().getUt());
		http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
		// payment_type -充值方式（1：微信；2：支付宝）
		http.addParams("payment_type", witchchecked);
		// payment-充值额
		http.addParams("payment", paymoeny);
		http.addParams("city_id", UserManager.getInstance().getUserInfo().getCity_id());
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

			@Override
			public void onSuccess(int requestCode, String result) {

				MyHttpAsynResultModel resModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				// 得到订单号
				if ((resModel != null) && (resModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE)) {
					UserActionManager.getInstance(context).insertHistory(PageType.RECHARGE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0L);

					PaySo so = JsonUtil.jsonToBean(resModel.getData(), PaySo.class);

					if (so != null) {
						// A witchchecked of 2 goes to Alipay. Any other value goes to WeChat,
						// which first needs the app to be installed and supported.
						if (witchchecked == 2) {

							aliPay(so);
						} else {
							if (!MyUtil.isWXAppInstalledAndSupported(context)) {
								ToastUtils.showToast(context, "请先安装微信");
								btn_to_pay.setEnabled(true);
								isCreatePayIng = false;
							} else {
								wxPay(so);
							}
						}
					} else {
						btn_to_pay.setEnabled(true);
						isCreatePayIng = false;
						ToastUtils.showToast(context, "网络异常");
					}
				} else {
					UserActionManager.getInstance(context).insertHistory(PageType.RECHARGE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", result, 0L);

					btn_to_pay.setEnabled(true);
					isCreatePayIng = false;
					ToastUtils.showToast(context, "网络异常");

				}

			}

			@Override
			public void onFail(int requestCode, String errorMsg) {

				UserActionManager.getInstance(context).insertHistory(PageType.RECHARGE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", null, 0L);
				btn_to_pay.setEnabled(true);
				isCreatePayIng = false;
				ToastUtils.showToast(context, errorMsg);
			}
		});
		http.execute();
	}

	private void wxPay(final PaySo so) {
		WXPay.genPayReq(Activity_recharge.this, null, so, true);
		// For WeChat, the flag and button are reset as soon as the request is generated rather
		// than on a payment result, and no success screen is opened from this class.
		isCreatePayIng = false;
		btn_to_pay.setEnabled(true);
	}

	private void aliPay(PaySo so) {

		AliPay math = new AliPay(Activity_recharge.this, so, handler);
		// The Alipay result comes back through handler, which clears the in-progress state.
		math.Pay();
	}


	@Override
	public void onHttpSuccess(int requestCode, Object obj) {
		switch (requestCode) {
			case http_getBalance://获取用户余额
				// The reply for this code is cast straight to Double.
				double balance = (Double) obj;
				// 设置余额
				tx_balance.setText("¥" + ProductUtil.formatPrice(balance));
				break;
			case http_isSetPayPwd://检测是否设置支付密码
				// The reply is read through its string form, so only "true" (in any letter case)
				// counts as set. Anything else opens the password-setting screen and no order is
				// created.
				boolean isSetting = Boolean.parseBoolean(obj.toString());
				if (!isSetting) {
					// 如果用户在后台未设置支付密码，提醒用户设置支付密码
					Intent intent = new Intent(context, Activity_Setting_Paypassword.class);
					startActivity(intent);
				} else {
					// This uses the amount stored when the pay button was pressed.
					createPay(paymoeny);
				}
				break;
			case http_getRechargeInfo://获取充值额度列表
				// The field itself is replaced, so the text watcher and the grid listener work on
				// the new list. The description text comes from the first entry only.
				rechargeList = (List<RechargetypeInfo>) obj;
				rechargeAdapter.setData(rechargeList);
				if ((rechargeList != null) && (rechargeList.size() > 0)) {
					tv_descript.setText(StringUtils.ToDBC(rechargeList.get(0).getCharge_desc()));
				}

				break;

		}
	}

	@Override
	public void onHttpFail(int requestCode, String errorMsg) {
		// All three requests share this failure path, which only shows the error message.
		ToastUtils.showToast(context, errorMsg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserActionManager.getInstance(context).insertHistory(PageType.RECHARGE, UserActionType.JUMP_IN);
		// The balance is fetched on every resume, so it is refreshed after coming back from
		// payment or from the success screen.
		new PostHttpRequest(context).getBalance(this, http_getBalance);
	}
}
