/*
 * Lets a signed-in user pick one of three payment methods for an order and pay for it. The order
 * id and parent flag come in through the launching Intent and are kept in static fields. Tapping
 * the pay button runs checkPay, which blocks repeat taps using isCreatePayIng and the button's
 * enabled state. A balance payment first asks the server whether a pay password exists and then
 * shows a six-digit password dialog, while WeChat and Alipay go straight to createPay. createPay
 * posts the payment request and, on success, passes the returned PaySo to the chosen provider or
 * jumps to the order list; Alipay results come back through the handler, which reports success to
 * the server.
 */
package benji.user.master.ac.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.ac.order.Order_Activity;
import benji.user.master.ac.order.Order_Fragment;
import benji.user.master.ac.user.Activity_Setting_Paypassword;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Show_View;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.PaySo;
import benji.user.master.pay.AliPay;
import benji.user.master.pay.PayResult;
import benji.user.master.pay.WXPay;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.ToastUtils;
import benji.user.master.view.PasswordInputView;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import de.greenrobot.event.EventBus;

public class Choose_PayType_Activity extends BaseActivity implements
        HttpRequestListener {
    /**
     * Static, so it outlives this instance: onCreate clears it, initData reloads it from the
     * Intent, and the handler still reads it after jumpToWaitDeliverActivity has called finish().
     */
    public static String so_id;
    /**
     * Sent to the server as is_parent. It starts at 1 in onCreate and becomes 0 only when the
     * Intent extra equals 2; for example, an extra of 2 gives 0, while a missing extra (read as 0)
     * or 1 leaves 1.
     */
    public static int is_parent;
    private CheckBox checkbox_weixin, checkbox_zfb, checkBox_balance;
    private LinearLayout lay_weixin, lay_zfb, lay_user_balance;
    private Button btn_to_pay;
    private TextView tv_total_price;
    private int payment_type;// 0余额，1微信，2支付宝
    /**
     * Request codes that route HttpRequestListener callbacks in onHttpSuccess and onHttpFail: 2
     * marks a balance reply and 3 a pay-password check.
     */
    private final int http_getBalance = 2;
    private final int http_isSetPayPwd = 3;
    private ImageView iv_icon_person;
    /**
     * Lock for one payment attempt, set in checkPay. Each path that ends an attempt (a rejection,
     * the dialog being cancelled or dismissed, an HTTP reply or failure, an Alipay result) clears
     * it and re-enables btn_to_pay along with it.
     */
    private boolean isCreatePayIng;
    /**
     * Payment voucher parsed from a successful createPay reply and handed to the WeChat or Alipay
     * call.
     */
    private PaySo paySo;


    /**
     * Built on the thread that creates the activity and given to AliPay in aliPay(). Only message
     * code 123 is handled, with msg.obj cast to the raw result string; any other code is ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 123:
                    // Releases the lock first, so a pending or failed result lets the user try
                    // again.
                    btn_to_pay.setEnabled(true);
                    isCreatePayIng = false;
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 判断resultStatus 为“9000”则代表支付成功
                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast(context, "支付成功");

                        // Posted sticky, so a subscriber that registers later still receives it.
                        EventBus.getDefault().postSticky(new Event_Show_View());
                        // 成功跳转
                        jumpToWaitDeliverActivity(Order_Fragment.OrderStatus.WAIT_RECEIVE);
                        // 请求服务器完成订单状态改变
                        new PostHttpRequest(getApplicationContext())
                                .paySuccess(so_id, is_parent);

                    } else {
                        // Any status other than these two shows nothing; the lock has already been
                        // released above.
                        if (TextUtils.equals(resultStatus, "8000")) {// 代表支付结果确认中
                            ToastUtils
                                    .showToast(context, "支付结果确认中");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytype);
        context = this;
        // Static fields keep values from an earlier instance, so they are reset here before
        // initData reads the Intent.
        so_id = null;
        is_parent = 1;

        UserActionManager.getInstance(context).insertHistory(
                PageType.SELECT_PAY, UserActionType.LOAD);

        initBase(context);
        // Without a login the activity closes before any view is bound, so no listener is ever
        // attached.
        if (!isLogin()) {
            ToastUtils.showToast(context, "请先登录");
            finish();
        } else {
            initView();
            initData();
            initListener();
        }
    }

    private void initView() {
        lay_weixin = (LinearLayout) findViewById(R.id.lay_weixin);
        checkbox_weixin = (CheckBox) findViewById(R.id.checkbox_weixin);
        lay_zfb = (LinearLayout) findViewById(R.id.lay_zfb);
        checkbox_zfb = (CheckBox) findViewById(R.id.checkbox_zfb);
        btn_to_pay = (Button) findViewById(R.id.btn_to_pay);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        lay_user_balance = (LinearLayout) findViewById(R.id.lay_user_balance);
        checkBox_balance = (CheckBox) findViewById(R.id.checkBox_balance);
        iv_icon_person = (ImageView) findViewById(R.id.iv_icon_person);
        SetTitle("选择支付方式");
    }

    private void initData() {
        so_id = getIntent().getStringExtra("so_id");

        if (getIntent().getIntExtra("is_parent", 0) == 2) {
            is_parent = 0;
        }

        lay_user_balance.setVisibility(View.GONE);

        // An empty or missing so_id only shows a toast, and the price label keeps its layout text.
        if (TextUtils.isEmpty(so_id)) {
            ToastUtils.showToast(context, "订单创建失败,请稍候再试");
        } else {
            String waitpay = getIntent().getStringExtra("waitpay");
            double price = 0;
            // A missing or non-numeric waitpay leaves price at 0 instead of throwing, so the label
            // shows a formatted zero.
            if (waitpay != null) {
                try {
                    price = Double.parseDouble(waitpay);
                } catch (NumberFormatException e) {
                }
            }
            tv_total_price.setText(ProductUtil.formatPrice(price));
        }

    }

    /**
     * balance is set only by an http_getBalance reply and also decides how the balance row looks;
     * needPrice is the amount checkPay compares it against.
     */
    private double balance;
    private double needPrice;

    /**
     * Both synchronized and isCreatePayIng guard entry, and a second tap while an attempt is open
     * only shows a toast. Otherwise it locks, then routes by payment_type. For balance, a balance
     * of 5.0 against a needPrice of 10.0 unlocks and shows the shortage toast, while 10.0 against
     * 10.0 goes on, since only a strictly smaller balance is rejected.
     */
    private synchronized void checkPay() {
        if (isCreatePayIng) {
            ToastUtils.showToast(context, "请勿重复提交");
        } else {
            btn_to_pay.setEnabled(false);
            isCreatePayIng = true;
            if (payment_type == 0) {// 用余额支付
                if (balance < needPrice) {
                    btn_to_pay.setEnabled(true);
                    isCreatePayIng = false;
                    ToastUtils.showToast(context, "余额不足");
                    return;
                } else {
                    checkHasPayPwd(payment_type);// 检查是否有支付密码
                }
            } else {
                createPay(payment_type, "");// 创建支付凭证
            }
        }

    }

    // 去检查是否有支付密码
    private void checkHasPayPwd(int payment_type) {
        // Only starts the request. The answer arrives in onHttpSuccess or onHttpFail under
        // http_isSetPayPwd, and that code reads the payment_type field when it opens the dialog.
        new PostHttpRequest(context).isSetPayPwd(this, http_isSetPayPwd);
    }

    // 填写支付密码页
    public void writepassword(final int payment_type) {
        // Builds the password dialog for balance payment. The lock stays held while the dialog is
        // open and is released by cancel, by a rejected entry or by any dismissal.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请输入支付密码");
        View view = LayoutInflater.from(context).inflate(R.layout.entrypassword, null);
        builder.setView(view);
        final PasswordInputView et_pwd = (PasswordInputView) view.findViewById(R.id.view_inputpassword);
        // The LengthFilter stops typing after six characters, so checkPayPasswordValid only has to
        // reject shorter or non-numeric entries.
        et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (checkPayPasswordValid(et_pwd.getText().toString().trim())) {
                    createPay(payment_type, et_pwd.getText().toString().trim());// 创建支付凭证
                } else {
                    btn_to_pay.setEnabled(true);
                    isCreatePayIng = false;
                }
            }
        });
        builder.setNegativeButton("取消 ", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                btn_to_pay.setEnabled(true);
                isCreatePayIng = false;
            }
        });
        AlertDialog dialog = builder.create();
        // AlertDialog buttons dismiss the dialog after their click handler runs, so this listener
        // also fires after a valid entry has started createPay. It fires as well on a back press
        // or a tap outside, where no button handler runs.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                btn_to_pay.setEnabled(true);
                isCreatePayIng = false;
            }
        });
        dialog.show();
    }

    /**
     * Checks run in this order: empty, then numeric, then length, and the first failure shows its
     * own toast. For example, "" fails the first, "12a456" the second, "0123" parses but fails the
     * length test, and "123456" passes.
     */
    private boolean checkPayPasswordValid(String newPassword) {
        if (newPassword ==  null || "".equals(newPassword)) {
            ToastUtils.showToast(context, "请输入密码！");
            return false;
        }
        try{  
            Integer.parseInt(newPassword);  
        } catch(NumberFormatException e) {  
            ToastUtils.showToast(context, "支付密码必须为6位数字！");
            return false; 
        }
        if (newPassword.length() != 6) {
            ToastUtils.showToast(context, "请输入正确的6位支付密码！");
            return false;
        }
        return true;
    }

    // 所有支付都需创建支付凭证
    private synchronized void createPay(final int payment_type, String password) {
        // Every payment method goes through this request, with an empty password for WeChat and
        // Alipay. The listener below releases the lock before it looks at the reply.
        YCHTTP http = new YCHTTP(context,
                "https://api.example/so/pay_request.json", "创建支付凭证");
        http.addParams("ut", UserManager.getInstance().getUt());

        http.addParams("user_id", UserManager.getInstance()
                .getUserInfo().getUser_id());
        http.addParams("payment_type", payment_type);// 选择支付方式
        http.addParams("so_id", so_id);// 订单id，即so_id
        http.addParams("password", password);// 余额支付时，提交支付密码
        http.addParams("is_parent", is_parent);
        // usedBalance is "0" for a balance payment and "1" for the others; for example,
        // payment_type 2 sends "1".
        if (payment_type == 0) {
            http.addParams("usedBalance", "0");
        } else {
            http.addParams("usedBalance", "1");
        }

        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

            @Override
            public void onSuccess(int requestCode, String result) {
                btn_to_pay.setEnabled(true);
                isCreatePayIng = false;
                MyHttpAsynResultModel model = JsonUtil.jsonToBean(result,
                        MyHttpAsynResultModel.class);

                if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {// 交易成功,
                    // Both successful and failed replies are logged with the raw reply text, while
                    // the network-failure path logs null instead.
                    UserActionManager.getInstance(context).insertHistory(
                            PageType.SELECT_PAY, null, null,
                            UserActionType.QUERY_API, ActionObjType.URL, "",
                            ResultType.SUCCESS, null, "", result, 0L);
                    paySo = JsonUtil
                            .jsonToBean(model.getData(), PaySo.class);

                    if (payment_type == 0) {//余额支付直接成功，跳转到订单列表
                        jumpToWaitDeliverActivity(Order_Fragment.OrderStatus.FINISH);
                    } else if (payment_type == 1) {// 微信
                        wxPay(paySo);
                    } else if (payment_type == 2) {// 支付宝
                        aliPay(paySo);
                    }
                } else {
                    UserActionManager.getInstance(context).insertHistory(
                            PageType.SELECT_PAY, null, null,
                            UserActionType.QUERY_API, ActionObjType.URL, "",
                            ResultType.FAIL, null, "", result, 0L);

                    // The message falls back from error, to message, to a fixed text, so a reply
                    // with neither field still shows a toast.
                    String message = model.getError();
                    if (message == null) {
                        message = model.getMessage();
                    }
                    if (message == null) {
                        message = "支付失败";
                    }
                    ToastUtils.showToast(context, message);
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                UserActionManager.getInstance(context).insertHistory(
                        PageType.SELECT_PAY, null, null,
                        UserActionType.QUERY_API, ActionObjType.URL, "",
                        ResultType.FAIL, null, "", null, 0L);

                btn_to_pay.setEnabled(true);
                isCreatePayIng = false;
                ToastUtils.showToast(context, errorMsg);
            }
        });
        http.execute();

    }

    private void wxPay(PaySo paySo) {
        // Unlike aliPay, this call is given no handler.
        WXPay.genPayReq(this, null, paySo, false);
    }

    private void aliPay(PaySo paySo) {
        // The handler passed here is the one whose code 123 case reads an Alipay result string.
        AliPay aliPay = new AliPay(this, paySo, handler);
        aliPay.Pay();
    }

    private void initListener() {
        // The title bar's back action just closes the screen, even while an attempt is open.
        setCallBack_Return(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // All four views share one listener that dispatches on the view id.
        lay_weixin.setOnClickListener(MyClickListener);
        lay_zfb.setOnClickListener(MyClickListener);
        lay_user_balance.setOnClickListener(MyClickListener);
        btn_to_pay.setOnClickListener(MyClickListener);
    }

    View.OnClickListener MyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lay_user_balance:
                    resetPay(0);
                    break;
                case R.id.lay_weixin:
                    resetPay(1);
                    break;
                case R.id.lay_zfb:
                    resetPay(2);
                    break;
                case R.id.btn_to_pay:// 确认支付按钮

                    // With nothing checked no method is chosen, so no attempt starts and the lock
                    // stays free.
                    if (!checkbox_weixin.isChecked()
                            && !checkbox_zfb.isChecked()
                            && !checkBox_balance.isChecked()) {
                        ToastUtils.showToast(context, "请选择支付方式");
                        return;
                    }

                    // resetPay leaves at most one box checked. If more were checked, this order
                    // decides: balance first, then WeChat, then Alipay.
                    if (checkBox_balance.isChecked()) {// 余额支付需要判断密码
                        payment_type = 0;
                        checkPay();
                    } else if (checkbox_weixin.isChecked()) {// 选择了微信
                        // This check runs before payment_type is set and before checkPay, so a
                        // missing app keeps the previous type and takes no lock.
                        if (!MyUtil.isWXAppInstalledAndSupported(context)) {
                            ToastUtils.showToast(context, "请先安装微信");
                            return;
                        }
                        payment_type = 1;
                        checkPay();
                    } else if (checkbox_zfb.isChecked()) {// 选择了支付宝
                        payment_type = 2;
                        checkPay();
                    }
                    break;
            }
        }
    };

    /**
     * Makes the three boxes mutually exclusive and sets their check backgrounds. In each case the
     * balance box's background is then set again from balance, and it is gray whenever balance is
     * not above 0. For example, type 1 with a balance of 0 checks WeChat and shows the balance box
     * gray.
     */
    private void resetPay(int type) {
        switch (type) {
            case 0:
                checkBox_balance.setChecked(true);
                checkbox_weixin.setChecked(false);
                checkbox_zfb.setChecked(false);
                checkBox_balance.setBackgroundResource(R.drawable.paycheck);
                checkbox_weixin.setBackgroundResource(R.drawable.payuncheck);
                checkbox_zfb.setBackgroundResource(R.drawable.payuncheck);
                if (balance > 0) {
                    checkBox_balance.setBackgroundResource(R.drawable.paycheck);
                } else {
                    checkBox_balance
                            .setBackgroundResource(R.drawable.uncheck_gray);
                }
                break;
            case 1:
                checkBox_balance.setChecked(false);
                checkbox_weixin.setChecked(true);
                checkbox_zfb.setChecked(false);
                checkBox_balance.setBackgroundResource(R.drawable.payuncheck);
                checkbox_weixin.setBackgroundResource(R.drawable.paycheck);
                checkbox_zfb.setBackgroundResource(R.drawable.payuncheck);
                if (balance > 0) {
                    checkBox_balance
                            .setBackgroundResource(R.drawable.payuncheck);
                } else {
                    checkBox_balance
                            .setBackgroundResource(R.drawable.uncheck_gray);
                }
                break;
            case 2:
                checkBox_balance.setChecked(false);
                checkbox_weixin.setChecked(false);
                checkbox_zfb.setChecked(true);
                checkBox_balance.setBackgroundResource(R.drawable.payuncheck);
                checkbox_weixin.setBackgroundResource(R.drawable.payuncheck);
                checkbox_zfb.setBackgroundResource(R.drawable.paycheck);
                if (balance > 0) {
                    checkBox_balance
                            .setBackgroundResource(R.drawable.payuncheck);
                } else {
                    checkBox_balance
                            .setBackgroundResource(R.drawable.uncheck_gray);
                }
                break;
        }

    }

    //跳转到订单列表页，并且显示对应的订单
    private void jumpToWaitDeliverActivity(Order_Fragment.OrderStatus state) {
        // CLEAR_TOP reuses an Order_Activity already in the task and closes the activities above
        // it, and the orderStatus extra picks which orders it shows. finish() then removes this
        // screen either way.
        Intent intent = new Intent();
        intent.setClass(this, Order_Activity.class);
        intent.putExtra("orderStatus", state);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onHttpSuccess(int requestCode, Object obj) {
        // Dispatches on the request code that was passed when the request was made.
        switch (requestCode) {
            case http_getBalance:
                // The cast requires the balance reply to be a Double. A positive amount enables
                // the balance row with colored images; zero or less disables it and grays both the
                // icon and the box.
                balance = (Double) obj;
                if (balance > 0) {
                    iv_icon_person.setImageResource(R.drawable.payperson);
                    checkBox_balance
                            .setBackgroundResource(R.drawable.payuncheck);
                    lay_user_balance.setEnabled(true);
                } else {
                    lay_user_balance.setEnabled(false);
                    iv_icon_person
                            .setImageResource(R.drawable.payperson_gray);
                    checkBox_balance
                            .setBackgroundResource(R.drawable.uncheck_gray);
                }
                break;
            case http_isSetPayPwd:
                // Parsed from the reply's text form, so only a case-insensitive "true" counts.
                // Anything else releases the lock and sends the user to set a password first.
                boolean isSetting = Boolean.parseBoolean(obj.toString());
                if (isSetting) {
                    writepassword(payment_type);
                } else {
                    btn_to_pay.setEnabled(true);
                    isCreatePayIng = false;
                    ToastUtils.showToast(context, "请先设置交易密码");
                    Intent intent = new Intent(context, Activity_Setting_Paypassword.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpFail(int requestCode, String errorMsg) {
        // Only a failed password check releases the lock here; a failed balance request changes
        // nothing.
        switch (requestCode) {
            case http_isSetPayPwd:
                btn_to_pay.setEnabled(true);
                isCreatePayIng = false;
                ToastUtils.showToast(context, errorMsg);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, while the LOAD entry in onCreate is logged once per instance.
        UserActionManager.getInstance(context).insertHistory(
                PageType.SELECT_PAY, UserActionType.JUMP_IN);
    }
}
