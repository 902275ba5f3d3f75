/*
 * Handles phone-and-password login with a verification code that the screen generates itself. The
 * login button runs checkAccount, which fills phoneNumber and password, then sends the login
 * request with this activity as listener. onHttpSuccess and onHttpFail choose their branch by
 * request code. A usable login stores the user, sets result 1000, posts a sticky Event_Show_View
 * and fetches the cart, and the cart reply, success or failure, closes the screen. A 1000 result
 * from the register screen closes this screen as well.
 */
package benji.user.master.ac.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Show_View;
import benji.user.master.http.CartHttpRequest;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.UserHttpRequest;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.User_Info;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import com.yc.ycnetwork.library.RoundProcessDialog;

import de.greenrobot.event.EventBus;

/**
 * @Description 登陆页面
 */

public class User_Login_Activity extends BaseActivity implements View.OnClickListener, HttpRequestListener {
    private Button btnLogin;
    private TextView forgotPadTxtView, tvQuickRegister, txtViewVerifyCode, callServiceTxtView;
    private EditText etPhone, etPwd, etVerifyCode;
    /**
     * Filled by checkAccount on each login attempt and read right after it by the login request;
     * they hold the trimmed text, not the live field values.
     */
    private String phoneNumber, password;
    /**
     * Request codes passed to the HTTP calls and handed back to onHttpSuccess and onHttpFail,
     * where they select the branch, so the two values must stay distinct.
     */
    private final int http_loginRquest = 1;
    private final int http_getCartList = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        processDialog = new RoundProcessDialog();
        UserActionManager.getInstance(context).insertHistory(PageType.LOGIN, UserActionType.LOAD);
        initBase(context);
        initView(); // 初始化View
        initEvent(); // 初始化数据
        initListener(); // 注册监听事件
        // Prefills the phone field with the stored username, if any, and puts the cursor after its
        // last character.
        String username = UserManager.getInstance().getUsername();
        if (username != null) {
            etPhone.setText(username);
            etPhone.setSelection(username.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_verify_code:

                // Tapping the code label replaces it with a new random text, so the user must
                // retype whatever is shown now; checkAccount compares the input against this
                // displayed text.
                txtViewVerifyCode.setText(MyUtil.randomText());
                break;
            case R.id.button_login_sure: // 点击登陆
                if (checkAccount()) {
                    // The progress dialog is dismissed in both onHttpSuccess and onHttpFail,
                    // whichever reply arrives.
                    processDialog.showRoundProcessDialog(context, null);
                    new UserHttpRequest(context).loginRquest(this, http_loginRquest, phoneNumber, password);
                }
                break;

            case R.id.textview_quick_register: // 点击 快速注册
                Intent intent = new Intent(context, User_Register_Activity.class);
                // Request code 1 is matched in onActivityResult to learn that registration has
                // finished.
                startActivityForResult(intent, 1);
                break;

            case R.id.textview_forgot_psd: // 点击 忘记密码
                MyUtil.switchToActivity(this, User_forgotPwd_activity.class);
                break;

            case R.id.textview_call_service: // 点击 拨打客服
                Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intentCall);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: // 从快速注册页面返回
                // The register screen sets 1000 after a successful registration, so login is no
                // longer needed; the sticky post lets subscribers that register later still
                // receive the event.
                if (resultCode == 1000) {
                    finish();
                    EventBus.getDefault().postSticky(new Event_Show_View());
                }
                break;

            default:
                break;
        }
    }

    private void initView() {
        btnLogin = (Button) findViewById(R.id.button_login_sure);
        forgotPadTxtView = (TextView) findViewById(R.id.textview_forgot_psd);
        callServiceTxtView = (TextView) findViewById(R.id.textview_call_service);
        etPhone = (EditText) findViewById(R.id.edit_login_phone);
        etPwd = (EditText) findViewById(R.id.edit_login_password);
        etVerifyCode = (EditText) findViewById(R.id.edit_login_code);
        tvQuickRegister = (TextView) findViewById(R.id.textview_quick_register);
        txtViewVerifyCode = (TextView) findViewById(R.id.textview_verify_code);
    }

    private void initEvent() {
        MyUtil.setUnderLine(tvQuickRegister);
        MyUtil.setUnderLine(forgotPadTxtView);
        SetHeadImage();
        txtViewVerifyCode.setOnClickListener(this);
        tvQuickRegister.setOnClickListener(this);
        callServiceTxtView.setOnClickListener(this);
        forgotPadTxtView.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        // Shows the first code as soon as the screen is built, before any tap on the label.
        txtViewVerifyCode.setText(MyUtil.randomText());
    }

    private void initListener() {
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 验证
     */
    private boolean checkAccount() {
        // Checks run in a fixed order and stop at the first failure, showing one toast: phone
        // empty, phone format, password empty, password format, code empty, code mismatch. For
        // example, a valid phone with an empty password gives only 请输入密码 and returns false; true
        // is returned only when every check passes.
        boolean isCheckAccount = false;
        phoneNumber = etPhone.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        String verifyCode = etVerifyCode.getText().toString().trim();
        if (!"".equals(phoneNumber) && phoneNumber != null) {
            if (!MyUtil.checkMobile(phoneNumber)) {
                ToastUtils.showToast(context, "非法的手机号!");
            } else {
                if (!"".equals(password) && password != null) {

                    if (!MyUtil.checkPassword(password)) {
                        ToastUtils.showToast(context, "密码不符合规范!");
                    } else {
                        if (!"".equals(verifyCode) && verifyCode != null) {
                            // The match is exact and case-sensitive, against the trimmed text
                            // currently on the code label.
                            if (!verifyCode.equals(txtViewVerifyCode.getText().toString().trim())) {
                                ToastUtils.showToast(context, "验证码输入错误!");
                            } else {
                                isCheckAccount = true;
                            }
                        } else {
                            ToastUtils.showToast(context, "验证码不能为空!");
                        }
                    }
                } else {
                    ToastUtils.showToast(context, "请输入密码!");
                }
            }
        } else {
            ToastUtils.showToast(context, "请输入手机号!");
        }
        return isCheckAccount;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent receives touches that no child view consumed, so tapping blank space hides
        // the keyboard for each of the three fields and drops their focus, then lets the default
        // handling run.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        //获得焦点的控件所在的窗口和token
        imm.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etPwd.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(), 0);
        etPhone.clearFocus();
        etPwd.clearFocus();
        etVerifyCode.clearFocus();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including the first one right after the LOAD entry from
        // onCreate.
        UserActionManager.getInstance(context).insertHistory(PageType.LOGIN, UserActionType.JUMP_IN);
    }

    @Override
    public void onHttpSuccess(int requestCode, Object obj) {
        processDialog.dismissRoundProcessDialog();

        switch (requestCode) {
            case http_loginRquest:
                // The cast relies on the login request delivering a User_Info for this request
                // code.
                User_Info user_info = (User_Info) obj;
                //保存用户信息
                UserManager.getInstance().setUserInfo(context, user_info);
                //判断 user_info 是否信息完整
                if (UserManager.getInstance().getUserInfo() == null || UserManager.getInstance().getUserInfo().getUt() == null) {
                    ToastUtils.showToast(context, "登陆失败");
                } else {
                    // Result 1000 is set before the cart request, so the caller sees it whenever
                    // finish happens later.
                    setResult(1000);
                    CartHttpRequest request = new CartHttpRequest(context);
                    // The cart reply comes back here under http_getCartList, and both its success
                    // and its failure finish the screen, so closing waits for this request.
                    request.getCartList(this, http_getCartList);
                    EventBus.getDefault().postSticky(new Event_Show_View());
                }
                break;
            case http_getCartList:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpFail(int requestCode, String errorMsg) {

        processDialog.dismissRoundProcessDialog();

        switch (requestCode) {
            case http_loginRquest:
                // Only login failures show the server's message; a failed cart fetch closes the
                // screen without a toast because login already succeeded.
                ToastUtils.showToast(context, errorMsg);
                break;
            case http_getCartList:
                finish();
                break;
            default:
                break;
        }
    }


}
