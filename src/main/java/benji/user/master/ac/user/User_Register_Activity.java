/*
 * Registers an account by phone number, SMS code, password and an optional referee. The send-code
 * link requests an SMS, records the send time in a static field and drives a one-second Handler
 * tick that shows a 60-second countdown. The register button validates the input, then posts to
 * the register API. On success the returned user is stored, the result is set to 1000 and a
 * profile-completion screen opens; when that screen returns, this one sets 1000 again and
 * finishes. Each API outcome is written to the user action history.
 */
package benji.user.master.ac.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.User_Info;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

public class User_Register_Activity extends BaseActivity implements View.OnClickListener {

    private TextView tvGetVerifyCode, tvRegistRule;
    private Button btnRegister;
    private CheckBox checkBoxContract;
    private EditText editTextPhone, editloginpassword, etreferee, etVerifyCode;
    /**
     * Send time of the last SMS request in milliseconds. Because it is static it outlives the
     * activity, so reopening the screen within a minute resumes the countdown; its initial 0 makes
     * the first tick see a gap far above 60 seconds and show the idle label.
     */
    private static long current_time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;

        UserActionManager.getInstance(context).insertHistory(PageType.REGIST, UserActionType.LOAD);
        initBase(context);
        initView(); // 初始化View
        initListener();

    }

    private void initView() {
        tvGetVerifyCode = (TextView) findViewById(R.id.textview_send);
        MyUtil.setUnderLine(tvGetVerifyCode);
        btnRegister = (Button) findViewById(R.id.button_register);
        editTextPhone = (EditText) findViewById(R.id.edit_login_code);
        editloginpassword = (EditText) findViewById(R.id.edit_login_password);
        etreferee = (EditText) findViewById(R.id.edit_referee);
        checkBoxContract = (CheckBox) findViewById(R.id.checkbox_user_contract);
        tvRegistRule = (TextView) findViewById(R.id.txt_regist_rule);
        // 验证码
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        // Prefills the phone field with the logged-in user's mobile when there is one; an empty or
        // null mobile leaves the field as it is.
        String number = "";
        if (isLogin()) {
            number = UserManager.getInstance().getUserInfo().getMobile();
        }
        if (!TextUtils.isEmpty(number)) {
            editTextPhone.setText(number);
            editTextPhone.requestFocus();
        }
        SetTitle("注册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_register:
                register();
                break;

            case R.id.textview_send:
                if (checkPhoneNumberIsValid()) {
                    String phoneNumber = editTextPhone.getText().toString();
                    PostHttpRequest request = new PostHttpRequest(context);
                    request.getVerifyCode(phoneNumber, 1);
                    // The handler derives the remaining seconds from this timestamp rather than
                    // counting ticks, so late or missed ticks do not skew the countdown.
                    current_time = System.currentTimeMillis();
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
                break;
            case R.id.txt_regist_rule:
                MyUtil.switchToActivity(context, User_RegistRule_Activity.class);
                break;
            default:
                break;
        }
    }

    /*
     注册
     */
    private void register() {
        // Checks run in the order phone, password, SMS code, agreement checkbox; each failure
        // shows its own toast and stops the registration.
        String phoneNumber = editTextPhone.getText().toString();
        String code = etVerifyCode.getText().toString().trim();
        String referee = etreferee.getText().toString().trim();
        String password = editloginpassword.getText().toString().trim();
        if (checkPhoneNumberIsValid() && checkPasswordIsValid()) {
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(context, "请输入短信验证码！");
            } else if (!checkBoxContract.isChecked()) {
                ToastUtils.showToast(context, "您尚未同意用户注册协议!");
            } else {
                regist(phoneNumber, code, password, referee);
            }
        }
    }

    private void regist(String mobile, String mobile_code, String password, String admin_user_no) {
        // The button stays disabled until onSuccess or onFail runs, so repeated taps cannot start
        // a second request in the meantime.
        btnRegister.setEnabled(false);
        YCHTTP http = new YCHTTP(context, "https://api.shop.example/user/register.json", "注册");
        http.addParams("mobile", mobile);
        http.addParams("mobile_code", mobile_code);
        http.addParams("password", password);
        // The referee number is sent only when one was entered.
        if (!TextUtils.isEmpty(admin_user_no)) {
            http.addParams("admin_user_no", admin_user_no);
        }
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                btnRegister.setEnabled(true);
                MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                // A reply that cannot be parsed leaves the screen as it is, with the button
                // already re-enabled and no toast shown.
                if (model == null) {
                    return;
                }
                if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    UserActionManager.getInstance(context).insertHistory(PageType.REGIST, null, null,
                            UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0);
                    ToastUtils.showToast(context, "注册成功", true);
                    User_Info user_Info = JsonUtil.jsonToBean(model.getData(), User_Info.class);
                    UserManager.getInstance().setUserInfo(context, user_Info);
                    Intent intent = new Intent(context, Complete_user_info_activity.class);
                    // Result 1000 tells the login screen to close; it is set again in
                    // onActivityResult when the profile screen returns.
                    setResult(1000);
                    startActivityForResult(intent, 0);
                } else {
                    UserActionManager.getInstance(context).insertHistory(PageType.REGIST, null, null,
                            UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", result, 0);
                    ToastUtils.showToast(context, model.getError());
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                UserActionManager.getInstance(context).insertHistory(PageType.REGIST, null, null,
                        UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "请求异常", null, 0);
                ToastUtils.showToast(context, errorMsg);
                btnRegister.setEnabled(true);
            }
        });
        http.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the profile-completion screen, whatever its result, ends registration
        // with result 1000.
        setResult(1000);
        finish();
    }


    private boolean checkPhoneNumberIsValid() {
        boolean isvalid = false;
        String phoneNumber = editTextPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(context, "请输入手机号!");
        } else if (!MyUtil.checkMobile(phoneNumber)) {
            ToastUtils.showToast(context, "非法的手机号!");
        } else {
            isvalid = true;
        }
        return isvalid;
    }

    private boolean checkPasswordIsValid() {
        boolean isvalid = false;
        String password = editloginpassword.getText().toString().trim();
        // Empty and badly formed passwords are treated alike and get one combined message.
        if (TextUtils.isEmpty(password) || !MyUtil.checkPassword(password)) {
            isvalid = false;
            ToastUtils.showToast(context, "请输入正确的密码,请输入6-16位的数字和字母的组合！");
        } else {
            isvalid = true;
        }
        return isvalid;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            long nowDate = System.currentTimeMillis(); // 此时此刻
            // Whole seconds since the last send. Example: 15.4 s after sending, calc is 15 and the
            // label reads 45秒后重新获取; from 60 s on, the label shows 获取验证码 again and becomes
            // clickable.
            long calc = (nowDate - current_time) / 1000; // 与当前时间时间间隔
            if (calc >= 60) {
                tvGetVerifyCode.setClickable(true);
                tvGetVerifyCode.setText("获取验证码");
                // This clears pending ticks, but the send below still queues the next one, so the
                // tick repeats every second until onPause removes its messages.
                handler.removeMessages(0);
            } else {
                tvGetVerifyCode.setText((60 - calc) + "秒后重新获取");
                // While it is not clickable the link ignores taps, which blocks a new SMS request
                // during the countdown.
                tvGetVerifyCode.setClickable(false);
            }
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    private void initListener() {
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRegister.setOnClickListener(this);
        editTextPhone.setOnClickListener(this);
        tvRegistRule.setOnClickListener(this);
        tvGetVerifyCode.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the tick while the screen is hidden; onResume restarts it at once and the tick
        // recomputes from current_time, so time spent away still counts toward the 60 seconds.
        if (handler != null)
            handler.removeMessages(0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        UserActionManager.getInstance(context).insertHistory(PageType.REGIST, UserActionType.JUMP_IN);
        if (handler != null)
            handler.sendEmptyMessage(0);
    }
}
