/*
 * Lets a logged-in user apply to join a service by collecting a name, mobile number, SMS
 * verification code and free-text details, then posting them with the user id and the serviceId
 * passed in the launching Intent. Tapping the code button validates the number, requests an SMS
 * code and drives a one-second Handler tick that shows a 60-second countdown measured from the
 * static current_time. Submission validates the phone, then the name, then the code, and join()
 * sends the request. On success the activity returns result code 1000 and finishes. Another
 * tappable view offers to call customer service after a confirmation dialog.
 */
package benji.user.master.ac.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.MyUtil;
import benji.user.master.util.SimpleDialog;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

/**
 * 我要加盟
 *
 */
public class Activity_Join_info extends BaseActivity
{
    private EditText et_name;
    private EditText et_phone;
    private EditText et_code;
    private Button btn_code;
    private EditText et_userdetaile;
    private Button btn_submit;
    private TextView tv_phone;
    private String title;
    /**
     * title and serviceId come from the Intent extras "title" and "serviceId" and are null if the
     * launcher omits them.
     */
    private String serviceId;
    private Context ctx;
    /**
     * Because it is static, the countdown start survives recreation of this activity and is shared
     * by every instance in the process. A value of 0 means no code has been requested yet.
     */
    private static long current_time = 0;

    /**
     * Each tick computes the whole seconds since current_time. For example, 25 s after a request
     * calc is 25, so the button reads 35秒后重新获取 and ignores clicks; from 60 s on it becomes
     * clickable again with its default label.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            long nowDate = System.currentTimeMillis();
            long calc = (nowDate - current_time) / 1000;
            if (calc >= 60)
            {
                btn_code.setClickable(true);
                btn_code.setText("获取验证码");
                handler.removeMessages(0);
            } else
            {
                btn_code.setText((60 - calc) + "秒后重新获取");
                btn_code.setClickable(false);
            }
            // Every branch reposts a tick one second later, so ticking continues until onPause
            // removes the queued message.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joininfo_submit);
        // ctx is what the toasts, dialog and PostHttpRequest use; the callbacks in join() read the
        // inherited context field for logging and for the error toast.
        ctx = this;
        initBase(ctx);
        initView();
        initEvent();
        initListener();
    }

    private void initView()
    {
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_code = (Button) findViewById(R.id.bt_code);
        et_userdetaile = (EditText) findViewById(R.id.et_userdetaile);
        btn_submit = (Button) findViewById(R.id.button_register);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
    }

    private void initEvent()
    {
        // get data
        title = getIntent().getStringExtra("title");
        serviceId = getIntent().getStringExtra("serviceId");
        // The extra is passed to SetTitle unchanged, including null.
        SetTitle(title);
    }

    private void initListener()
    {
        setCallBack_Return(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // A single listener serves all three views and dispatches on the view id.
        btn_code.setOnClickListener(MyOnClickListener);
        btn_submit.setOnClickListener(MyOnClickListener);
        tv_phone.setOnClickListener(MyOnClickListener);
    }

    View.OnClickListener MyOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.bt_code:
                    // 获取短信验证码
                    if (checkPhoneNumberIsValid())
                    {
                        String phone = et_phone.getText().toString();
                        new PostHttpRequest(ctx).getVerifyCode(phone, 3);
                        // The countdown start is stamped as soon as getVerifyCode is called,
                        // whatever its outcome, so the button stays locked for 60 seconds from
                        // this moment.
                        current_time = System.currentTimeMillis();
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;

                case R.id.button_register:
                    submit();
                    break;

                case R.id.tv_phone:
                    SimpleDialog dialog = SimpleDialog.getInstance();
                    // The positive listener is set before the dialog is shown, so confirming
                    // places the call.
                    dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener()
                    {
                        @Override
                        public void onPositiveClick()
                        {
                            // ACTION_CALL dials directly without the dialer screen; on Android it
                            // needs the CALL_PHONE permission, and without it startActivity throws
                            // SecurityException.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                    .parse("tel:" + "4000000000"));
                            startActivity(intent);
                        }
                    });
                    dialog.showChooseDialog(ctx, "确定呼叫客服?", "取消", "确定", true);
                    break;

                default:
                    break;
            }
        }
    };

    private boolean checkPhoneNumberIsValid()
    {
        // Empty input and input rejected by MyUtil.checkMobile each show their own toast and
        // return false; only a number that passes checkMobile returns true.
        boolean valid = false;
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone))
        {
            ToastUtils.showToast(ctx,"请输入手机号!");
        } else if (MyUtil.checkMobile(phone))
        {
            valid = true;
        } else
        {
            ToastUtils.showToast(ctx,"非法的手机号!");
        }
        return valid;
    }

    private boolean checkNameIsValid()
    {
        boolean valid = true;
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name))
        {
            valid = false;
            ToastUtils.showToast(ctx,"请输入姓名");
        }

        return valid;
    }

    private void submit()
    {
        String code = et_code.getText().toString().trim();
        // Because && short-circuits, the name is checked only after the phone passes, so one toast
        // shows per tap. The code is checked last.
        if (checkPhoneNumberIsValid() && checkNameIsValid())
            if (TextUtils.isEmpty(code))
            {
                ToastUtils.showToast(ctx,"请输入短信验证码！");
            } else
            {
                join();
            }
    }

    private void join()
    {
        // When not logged in, the login screen opens over this activity, so the form stays filled
        // for a retry.
        if (!isLogin())
        {
            Intent intentlogin = new Intent(ctx, User_Login_Activity.class);
            startActivity(intentlogin);
        } else
        {
            // join re-reads the fields without trimming, so leading or trailing spaces that
            // validation ignored are sent to the server.
            String userdetail = et_userdetaile.getText().toString();
            String name = et_name.getText().toString();
            String phone = et_phone.getText().toString();
            String code = et_code.getText().toString();
            YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/serviceInfo/applyForApp.json", "我要加盟");
            http.addParams("user_id",UserManager.getInstance().getUserInfo().getUser_id());
            http.addParams("service_id", serviceId);
            http.addParams("contact_name", name);
            http.addParams("contact_content", userdetail);
            http.addParams("contact_mobile", phone);
            http.addParams("verify_code", code);

            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener()
            {
                @Override
                public void onSuccess(int requestCode, String result)
                {
                    MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                    if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE)
                    {
                        UserActionManager.getInstance(context).insertHistory(PageType.JOIN_US, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0L);
                        ToastUtils.showToast(ctx,"提交成功");
                        // Result code 1000 is what the launching activity receives when the
                        // application is accepted, so the caller has to match this value.
                        setResult(1000);
                        finish();
                    }else
                    {
                        UserActionManager.getInstance(context).insertHistory(PageType.JOIN_US, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", result, 0L);
                        ToastUtils.showToast(context,model.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg)
                {
                    // Transport failures are logged with a fixed message and no body, and the form
                    // stays open for a retry.
                    UserActionManager.getInstance(context).insertHistory(PageType.JOIN_US, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "请求异常", null, 0L);
                    ToastUtils.showToast(ctx,errorMsg);
                }
            });
            http.execute();
            // The result stays cancelled while the request is pending or if it fails. On success
            // it is set to 1000 before finishing.
            setResult(RESULT_CANCELED);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Removing the queued tick stops the countdown loop while the page is hidden. The static
        // start time keeps the remaining seconds correct on return.
        if (handler != null) handler.removeMessages(0);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (handler != null)
        {
            // Restarts ticking at once on resume. With current_time still 0, the first tick sees a
            // very large elapsed time and shows the enabled default label.
            handler.sendEmptyMessage(0);
        }
    }
}
