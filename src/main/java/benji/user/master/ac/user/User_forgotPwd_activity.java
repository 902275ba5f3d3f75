/*
 * Resets a forgotten password: the user enters a mobile number and requests an SMS code, then
 * enters the code and a new password twice and submits. The input checks run in the order
 * password, code, phone, and each failing check shows its own toast. A Handler ticks once per
 * second from onCreate until onDestroy. Each tick compares the static send time current_time with
 * now to show a 60-second countdown on the code button. phoneNumber and current_time are static,
 * so the last number and an unfinished countdown carry over into a new instance of this screen.
 */
package benji.user.master.ac.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.http.UserHttpRequest;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

public class User_forgotPwd_activity extends BaseActivity {

    private EditText edit_mobile;// 手机号码输入框
    private EditText etVerifyCode;// 验证码输入框
    private EditText etPassword;// 新密码输入框
    private EditText etPasswordConfirm;// 新密码确认输入框
    private Button btnGetCode;
    private Button btnSubmit;

    /**
     * Milliseconds of the last code request, kept static so the countdown survives reopening the
     * screen. Because it starts at 0, the first tick sees a huge gap and enables the button.
     */
    private static long current_time = 0;// 当前时间

    /**
     * Static, and overwritten by every phone check, so initView fills a new instance's field with
     * the last number checked.
     */
    private static String phoneNumber;// 手机号码
    private String verifyCode;// 验证码
    private String inputPwd;// 输入新密码
    private String confirmPwd;// 再次确认的新密码

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        context = this;
        initBase(context);
        initView();
        initListener();
        // Starts the tick at once, so the button shows its right state without waiting a second:
        // enabled, or the seconds left from an earlier instance's countdown.
        timehandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        // Stops the per-second chain; without this the Handler would keep rescheduling itself and
        // updating views of a finished Activity.
        timehandler.removeMessages(0);
        super.onDestroy();
    }

    private void initView() {
        edit_mobile = (EditText) findViewById(R.id.et_mobile);
        etVerifyCode = (EditText) findViewById(R.id.edittext_verify_code);
        etPassword = (EditText) findViewById(R.id.edittext_new_password);
        etPasswordConfirm = (EditText) findViewById(R.id.edittext_new_password_again);
        btnGetCode = (Button) findViewById(R.id.button_get_code);
        btnSubmit = (Button) findViewById(R.id.button_submit);
        if (!TextUtils.isEmpty(phoneNumber)) {
            edit_mobile.setText(phoneNumber);
            edit_mobile.requestFocus();
        }
        SetTitle("找回密码");
    }

    private void initListener() {
        setCallBack_Return(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnGetCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // checkPhoneNumberIsValid also stores the trimmed input in phoneNumber, which is
                // the value sent next. The 2 is passed to getVerifyCode as is.
                if (checkPhoneNumberIsValid()) {
                    new PostHttpRequest(context).getVerifyCode(phoneNumber, 2);
                    // Recording the send time restarts the countdown: the next tick computes 0
                    // elapsed seconds and shows 60.
                    current_time = System.currentTimeMillis();
                    timehandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // && short-circuits, so only the first failing check shows a toast. The phone
                // check runs last but still refreshes phoneNumber before the request uses it.
                if (checkPasswordValid() && checkVerifyCodeIsValid() && checkPhoneNumberIsValid()) {
                    String password = etPassword.getText().toString().trim();
                    String mobileCode = etVerifyCode.getText().toString().trim();
                    new UserHttpRequest(context).findPassword(new HttpRequestListener() {

                        @Override
                        public void onHttpSuccess(int requestCode, Object obj) {
                            String message = (String) obj;
                            ToastUtils.showToast(context, message);
                            finish();
                        }

                        @Override
                        public void onHttpFail(int requestCode, String errorMsg) {

                            ToastUtils.showToast(context, errorMsg);
                        }
                    }, password, mobileCode, phoneNumber);
                }

            }
        });

    }

    private boolean checkPhoneNumberIsValid() {
        boolean result = false;
        phoneNumber = edit_mobile.getText().toString().trim();
        // Empty input and a number rejected by MyUtil.checkMobile get different toasts; only a
        // number that passes both returns true.
        if ("".equals(phoneNumber) || phoneNumber == null) {
            ToastUtils.showToast(context, "手机号异常");
        } else {
            if (!MyUtil.checkMobile(phoneNumber)) {
                ToastUtils.showToast(context, "非法的手机号!");
            } else {
                result = true;
            }
        }
        return result;
    }

    private boolean checkVerifyCodeIsValid() {
        boolean result = false;
        verifyCode = etVerifyCode.getText().toString().trim();
        if (verifyCode == null || "".equals(verifyCode)) {
            ToastUtils.showToast(context, "请输入短信验证码！");
        } else {
            // Only the length is checked, so any trimmed code of 4 or more characters passes:
            // "12a4" passes and "123" fails.
            if (verifyCode.length() < 4) {

                ToastUtils.showToast(context, "请输入4位有效验证码！");
            } else {
                result = true;
            }
        }
        return result;
    }

    private boolean checkPasswordValid() {
        boolean result = false;
        inputPwd = etPassword.getText().toString().trim();
        confirmPwd = etPasswordConfirm.getText().toString().trim();
        // Mismatch is tested first, so it is reported even when the password itself would also
        // fail; "abc123" against "abc124" gives the mismatch toast.
        if (!inputPwd.equals(confirmPwd)) {
            ToastUtils.showToast(context, "两次密码输入的不一致！");
        } else {
            if ("".equals(inputPwd) || inputPwd == null) {
                ToastUtils.showToast(context, "密码不合法！  请输入6-16位的数字和字母的组合！");
            } else {
                // The format rules are in MyUtil.checkPassword; the toast describes them as 6 to
                // 16 characters mixing digits and letters.
                if (!MyUtil.checkPassword(inputPwd)) {
                    ToastUtils.showToast(context, "密码不合法！  请输入6-16位的数字和字母的组合！");
                } else {
                    if (confirmPwd == null || "".equals(confirmPwd)) {
                        ToastUtils.showToast(context, "请输入新密码！");
                    } else {
                        result = true;
                    }
                }

            }
        }
        return result;
    }

    /**
     * 定时器
     */
    private Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long nowDate = System.currentTimeMillis();
            // Whole seconds since the last send. A request 12.5 s ago gives calc 12, so the button
            // shows 48 and stays unclickable.
            long calc = (nowDate - current_time) / 1000;
            // After 60 s the button is re-enabled with its send label. While current_time is still
            // 0, this branch runs from the very first tick.
            if (calc >= 60) {
                btnGetCode.setClickable(true);
                btnGetCode.setText("点击发送");
                btnGetCode.setTextColor(context.getResources().getColor(R.color.text_white));
                timehandler.removeMessages(0);
            } else {
                btnGetCode.setText(60 - calc + "");
                btnGetCode.setTextColor(context.getResources().getColor(R.color.text_gray3));
                btnGetCode.setClickable(false);
            }
            // Always reschedules, so the tick keeps running until onDestroy removes it.
            timehandler.sendEmptyMessageDelayed(0, 1000);
        }
    };
}
