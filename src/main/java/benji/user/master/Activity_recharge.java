/*
 * Recharge screen that shows the user's balance and offers preset top-up amounts from the server
 * in a grid. It starts an Alipay or WeChat payment for a whole-yuan amount. onCreate binds the
 * views and listeners and starts loading the presets, and onResume refreshes the balance each time
 * the screen returns. Pressing pay checks the amount; then issetting checks login and whether a
 * payment password exists, and only after that does createPay ask the server for an order. The
 * order's PaySo goes to aliPay or payWX according to witchchecked, and the Alipay result comes
 * back through handler. The grid selection and the amount field stay in step through the shared
 * rechargetypeInfos list.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.adapter.RechargeAdapter;
import benji.user.master.app.KApplication;
import benji.user.master.app.MyConstant;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.model.AlipayInfo;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.PaySo;
import benji.user.master.model.RechargetypeInfo;
import benji.user.master.pay.AliPay;
import benji.user.master.pay.PayResult;
import benji.user.master.pay.WXPay;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 充值页面
 */
public class Activity_recharge extends BaseActivity {

    private Context ctx;
    private TextView tx_balance;
    private EditText ed_recharge_sum;
    private GridView gv_recharge_witch;
    private LinearLayout ll_recharge_bank;
    private LinearLayout ll_recharge_alibaba;
    private LinearLayout ll_recharge_tencent;
    private Button btn_to_pay;
    /**
     * Last balance parsed from the server in getBalance; it is used only there, to choose how
     * tx_balance is formatted.
     */
    private double balance = 0;
    /**
     * Grid adapter over the preset amounts; initData creates it, and it is refreshed whenever the
     * checked flags in rechargetypeInfos change.
     */
    private RechargeAdapter adapter;
    // 标识支付方式
    private int witchchecked = 2;// 默认支付宝
    /**
     * Preset amounts shown in the grid; the list starts empty and addrechargeinfo replaces it with
     * the server list. The listeners read this field each time rather than keeping the first list,
     * so they see the replacement.
     */
    private List<RechargetypeInfo> rechargetypeInfos = new ArrayList<RechargetypeInfo>();
    private ImageView ig_payalibaba;
    private ImageView ig_paytencent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ctx = this;
        initBase(ctx);
        // initView must run before initListener, because the listeners are attached to the views
        // it finds; initData then builds the adapter that the text and grid listeners call.
        initView();
        initEvent();
        initListener();
        initData();
    }

    public void initView() {

        tx_balance = (TextView) findViewById(R.id.tx_balance);
        ed_recharge_sum = (EditText) findViewById(R.id.ed_recharge_sum);
        gv_recharge_witch = (GridView) findViewById(R.id.gv_recharge_witch);
        ll_recharge_bank = (LinearLayout) findViewById(R.id.ll_recharge_bank);
        ll_recharge_alibaba = (LinearLayout) findViewById(R.id.ll_recharge_alibaba);
        ll_recharge_tencent = (LinearLayout) findViewById(R.id.ll_recharge_tencent);
        btn_to_pay = (Button) findViewById(R.id.btn_to_pay);
        ig_payalibaba = (ImageView) findViewById(R.id.ig_payalibaba);
        ig_paytencent = (ImageView) findViewById(R.id.ig_paytencent);
        // Draw the Alipay row as selected so the screen matches the starting witchchecked value of
        // 2.
        ll_recharge_alibaba
                .setBackgroundResource(R.drawable.radius_white_bg_strongborder);
    }

    private void initEvent() {
        SetTitle("我要充值");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance every time the screen comes back to the front, for example after
        // returning from the login, password setup or payment success screens.
        getBalance();
    }

    private void initListener() {
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_recharge_alibaba.setOnClickListener(MyClickListener);
        ll_recharge_tencent.setOnClickListener(MyClickListener);
        btn_to_pay.setOnClickListener(MyClickListener);

        ed_recharge_sum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the amount may no longer match a preset, so every grid item is
                // unchecked. A grid click also reaches this through setText, which is why
                // onItemClick sets its checked flag only after calling setText.
                for (int i = 0; i < rechargetypeInfos.size(); i++) {
                    rechargetypeInfos.get(i).setIschecked(false);
                }
                adapter.notifyDataSetChanged();
            }
        });

        gv_recharge_witch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Ignores a position beyond the loaded list; with three presets, only positions 0
                // to 2 fill in the amount, and any other position shows the type-it-yourself
                // message.
                if (rechargetypeInfos != null && rechargetypeInfos.size() > position) {
                    RechargetypeInfo rechargetypeInfo = rechargetypeInfos
                            .get(position);
                    // Setting the text fires afterTextChanged, which clears every check; the loop
                    // below runs afterwards, so the tapped item ends up as the only checked one.
                    ed_recharge_sum.setText(String.valueOf(rechargetypeInfo
                            .getActivity_satisfy_amount()));
                    // Moves the cursor to the end of the new amount, e.g. to position 3 after the
                    // text becomes 100.
                    ed_recharge_sum.setSelection(ed_recharge_sum.getText()
                            .toString().length());
                    for (int i = 0; i < rechargetypeInfos.size(); i++) {
                        if (i == position) {
                            rechargetypeInfos.get(i).setIschecked(true);
                        } else {
                            rechargetypeInfos.get(i).setIschecked(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    MyUtil.MessageShow(ctx, "请直接输入充值金额!");
                }

            }
        });

    }

    /**
     * Gate before paying: a user who is not logged in is sent to login; otherwise the server is
     * asked whether a payment password exists. The amount reaches createPay only when a password
     * is set. Otherwise the password setup screen opens and the user has to press pay again after
     * coming back.
     */
    private void issetting(final int paymoeny) {
        if (!isLogin()) {
            Intent loginintent = new Intent(this, User_Login_Activity.class);
            startActivity(loginintent);
        } else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("ut", KApplication.getUt()));
            params.add(new BasicNameValuePair("user_id", String.valueOf(KApplication
                    .getUserInfo().getUser_id())));
            MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.example/user/existPayPassword.json", "",
                    params, ctx, true);
            asyncTask
                    .setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
                        private boolean isSetting = false;

                        @Override
                        public void onSuccess(String resultObj) {
                            MyHttpAsynResultModel httpAsynResultModel = JsonUtil
                                    .jsonToBean(resultObj,
                                            MyHttpAsynResultModel.class);
                            // 1000 is the success code checked by every request on this screen;
                            // any other code ends here with no message shown.
                            if (httpAsynResultModel.getResultCode() == 1000) {
                                // A password counts as set when the string form of the reply data
                                // contains the text true.
                                isSetting = httpAsynResultModel.getData()
                                        .toString().contains("true");
                                if (!isSetting) {// 如果没有设置则先进行设置

                                    Intent intent = new Intent(ctx,
                                            Activity_Setting_Paypassword.class);
                                    startActivity(intent);
                                } else {// 否则直接支付
                                    createPay(paymoeny);
                                }

                            }

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(String message) {
                            // 加载失败
                            MyUtil.MessageShow(ctx, message);
                        }
                    });
            asyncTask.execute();
        }
    }


    /**
     * Shared click handler for the pay button and the two payment method rows, chosen by the
     * clicked view's id.
     */
    View.OnClickListener MyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btn_to_pay:
                    // 充值
                    String payMoneyStr = ed_recharge_sum.getText().toString()
                            .trim();
                    // An amount made only of spaces trims to an empty string and is rejected here
                    // before parsing.
                    if (payMoneyStr == null || payMoneyStr.length() == 0) {
                        MyUtil.MessageShow(ctx,
                                "请输入充值金额");
                        return;
                    }
                    // Only whole numbers are accepted: 50 passes, while 12.5 or abc makes parseInt
                    // throw and shows the enter-amount prompt. 0 parses but fails the minimum
                    // check below.
                    int paymoeny = 0;
                    try {
                        paymoeny = Integer.parseInt(payMoneyStr);
                    } catch (Exception e) {
                        MyUtil.MessageShow(ctx,
                                "请输入充值金额");
                        return;
                    }
                    if (paymoeny <1) {
                        MyUtil.MessageShow(ctx,
                                "充值金额不能小于1元");
                        return;
                    }
                    // The password check runs on every press, so a password set on another screen
                    // is picked up on the next attempt.
                    issetting(paymoeny);
                    break;

                case R.id.ll_recharge_alibaba:
                    // Switch to Alipay: the chosen row gets the bordered background and the other
                    // row goes back to plain white.
                    witchchecked = 2;
                    ll_recharge_alibaba
                            .setBackgroundResource(R.drawable.radius_white_bg_strongborder);
                    ll_recharge_tencent.setBackgroundColor(Color.WHITE);
                    break;

                case R.id.ll_recharge_tencent:
                    // Switch to WeChat, the mirror of the Alipay case, setting the value that
                    // createPay treats as WeChat.
                    witchchecked = 1;
                    ll_recharge_tencent
                            .setBackgroundResource(R.drawable.radius_white_bg_strongborder);
                    ll_recharge_alibaba.setBackgroundColor(Color.WHITE);
                    break;
            }

        }
    };

    /**
     * Requests an order for the given amount and the selected payment type, then parses the reply
     * data into a PaySo. With witchchecked 2 the order goes to aliPay. Otherwise WeChat is used
     * only if the app is installed and supports the API, and if not the user is asked to install
     * it. A failed request, a non-1000 code or unparseable data all show the same network error
     * toast.
     */
    private void createPay(int paymoeny) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ut", KApplication.getUt()));
        params.add(new BasicNameValuePair("user_id", String.valueOf(KApplication
                .getUserInfo().getUser_id())));
        params.add(new BasicNameValuePair("payment_type",
                String.valueOf(witchchecked)));// 1微信2支付宝
        params.add(new BasicNameValuePair("payment", String.valueOf(paymoeny)));
        params.add(new BasicNameValuePair("city_id", KApplication
                .getUserInfo().getCity_id()));
        MyHttpAsyncTask asyncTask = new MyHttpAsyncTask(MyConstant.json_charge_topay,
                null, params, ctx, true);

        asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

            @Override
            public void onSuccess(String resultObj) {
                MyHttpAsynResultModel httpAsynResultModel = JsonUtil
                        .jsonToBean(resultObj, MyHttpAsynResultModel.class);
                if (httpAsynResultModel != null
                        && httpAsynResultModel.getResultCode() == 1000) {
                    PaySo paySo = JsonUtil.jsonToBean(
                            httpAsynResultModel.getData(), PaySo.class);
                    if (paySo != null) {
                        if (witchchecked == 2) {
                            aliPay(paySo);
                        } else {
                            if (isWXAppInstalledAndSupported()) {
                                payWX(paySo);
                            } else {
                                ToastUtils.showToast(context, "请先安装微信");
                            }
                        }
                    } else {
                        ToastUtils.showToast(context, "网络异常");
                    }

                } else {
                    ToastUtils.showToast(context, "网络异常");
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String message) {
                // 加载失败
                ToastUtils.showToast(context, "网络异常");
            }
        });
        asyncTask.execute();
    }

    /**
     * Starts loading the presets, then binds the adapter to the current list, which stays empty
     * until the server reply arrives and is passed in through setData.
     */
    private void initData() {

        addrechargeinfo();
        adapter = new RechargeAdapter(ctx, rechargetypeInfos);
        gv_recharge_witch.setAdapter(adapter);

    }

    /**
     * Loads the preset amounts for the user's city. On success the field and the adapter both
     * receive the new list, so grid clicks and the adapter work on the same objects; on failure
     * the grid is left as it was.
     */
    private void addrechargeinfo() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ut", KApplication.getUt()));
        params.add(new BasicNameValuePair("user_id", String.valueOf(KApplication
                .getUserInfo().getUser_id())));
        params.add(new BasicNameValuePair("city_id", KApplication
                .getUserInfo().getCity_id()));

        MyHttpAsyncTask asyncTask = new MyHttpAsyncTask(MyConstant.json_charge_payments,
                null, params, ctx, true);

        asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

            @Override
            public void onSuccess(String resultObj) {
                MyHttpAsynResultModel httpAsynResultModel = JsonUtil
                        .jsonToBean(resultObj, MyHttpAsynResultModel.class);
                if (httpAsynResultModel.getResultCode() == 1000
                        && httpAsynResultModel.getData() != null) {
                    rechargetypeInfos = JsonUtil.jsonToBeanList(
                            httpAsynResultModel.getData(),
                            RechargetypeInfo.class);
                    adapter.setData(rechargetypeInfos);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String message) {
                // 加载失败

            }
        });
        asyncTask.execute();
    }



    /**
     * Receives the Alipay result, because aliPay passes this handler to AliPay. Only messages
     * whose what is 123 are handled. The result string is wrapped in PayResult, and the success
     * screen opens only when its status equals 9000; any other status shows nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 123:


                    // The pay button is enabled again whatever the payment status turns out to be.
                    btn_to_pay.setEnabled(true);
                    PayResult payResult = new PayResult((String) msg.obj);
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        Intent intent = new Intent(
                                context,
                                Activity_PaySuccess.class);
                        startActivity(intent);
                    }
                    break;


            }
        }

        ;
    };


    /**
     * Copies the order fields from the server's PaySo into an AlipayInfo and starts the payment;
     * the result arrives later on handler, not as a return value.
     */
    private void aliPay(PaySo paySo) {
        AliPay aliPay = new AliPay();
        AlipayInfo alipayinfo = new AlipayInfo();
        alipayinfo.setNum(paySo.getTradeNO());
        alipayinfo.setDetail(paySo.getProductDescription());
        alipayinfo.setSubject(paySo.getProductName());
        alipayinfo.setAmount(paySo.getAmount());
        alipayinfo.setNotify_url(paySo.getNotifyURL());
        aliPay.initPayInfo(this, alipayinfo, handler);
        aliPay.Pay();
    }


    /**
     * Creates a WeChat API object and registers the app id, then returns true only if WeChat is
     * both installed and supports the API. createPay uses this to decide whether to start a WeChat
     * payment at all.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");// 将app_id注册到微信
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 微信支付
     *
     * @param paySo
     */
    private void payWX(PaySo paySo) {
        // Builds and sends the WeChat pay request from the order; unlike Alipay, no result is
        // routed back through this screen's handler.
        WXPay.genPayReq(this, null, paySo, true);
    }

    // 获取余额
    private void getBalance() {
        // As in issetting, a user who is not logged in is sent to login. Because this runs from
        // onResume, the balance loads when the screen resumes after login.
        if (!isLogin()) {
            Intent loginintent = new Intent(this, User_Login_Activity.class);
            startActivity(loginintent);
        } else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("ut", KApplication.getUt()));
            params.add(new BasicNameValuePair("user_id", String.valueOf(KApplication
                    .getUserInfo().getUser_id())));
            MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.example/user/getBalance.json", "",
                    params, ctx, true);
            asyncTask
                    .setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

                        @Override
                        public void onSuccess(String resultObj) {
                            MyHttpAsynResultModel httpAsynResultModel = JsonUtil
                                    .jsonToBean(resultObj,
                                            MyHttpAsynResultModel.class);
                            if (httpAsynResultModel.getResultCode() == 1000) {
                                // The reply data is parsed as a double. A balance of exactly 0 is
                                // shown as the formatted 0.00, and any other value goes through
                                // formatPrice after the yuan sign.
                                balance = Double.parseDouble(httpAsynResultModel
                                        .getData().toString());
                                if (balance == 0) {
                                    tx_balance.setText("￥"
                                            + KApplication.formatPrice(0.00));
                                } else {
                                    tx_balance.setText("￥"
                                            + KApplication.formatPrice(balance));
                                }
                            }

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(String message) {
                            // 加载失败
                            tx_balance.setText("￥0.00");

                        }
                    });
            asyncTask.execute();
        }

    }

}
