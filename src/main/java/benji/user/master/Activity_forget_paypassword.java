/*
 * Resets the pay password with an SMS code sent to the mobile number stored on the logged-in user.
 * The number is shown masked, and the get-code button requests a code and records the request time
 * in current_time. timehandler ticks every second and derives the countdown from that time,
 * locking the button for 60 seconds. Submit validates the inputs and posts them; a success reply
 * sends a what=2 message to handler, which closes the screen. current_time and phoneNumber are
 * static, so they are shared by every instance of this screen.
 */
package benji.user.master;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import benji.user.master.app.GetRequestData;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.commom.MyHttpAsyncTask.AsyncHttpResponseListener;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Activity_forget_paypassword extends BaseActivity{
	
	private EditText  etPassword, etPasswordConfirm, etVerifyCode ;
    private Button btnGetCode, btnSubmit;
    private Context ctx;

    private String inputPwd, confirmPwd, verifyCode;
    
    /**
     * Starts at 0, so before any code is requested the elapsed time is far over 60 seconds and the
     * button starts out enabled.
     */
    private static long current_time=0;
    private TextView tv_mobile;
    private static String phoneNumber;
    @ Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_paypassword);
        ctx=this;
        super.initBase(ctx);
        initView();
        initEvent();
        initListener();
        // Starts the once-per-second tick that drives the resend button. It keeps running until
        // the screen is destroyed.
        timehandler.sendEmptyMessage(0);
    }

    private void initView() {
        tv_mobile =(TextView) findViewById(R.id.et_mobile);
        etVerifyCode = (EditText) findViewById(R.id.edittext_verify_code);
        etPassword = (EditText) findViewById(R.id.edittext_new_password);
        etPasswordConfirm = (EditText) findViewById(R.id.edittext_new_password_again);
        btnGetCode = (Button) findViewById(R.id.button_get_code);
        btnSubmit = (Button) findViewById(R.id.button_submit);
        phoneNumber=KApplication.getUserInfo().getMobile();
        if (phoneNumber==null) {
        	phoneNumber="";
		}
		// Hide the middle digits of the phone number when it is long enough
		String mobileNumber =phoneNumber;
		// For example, "13812345678" is shown as "138****5678". A number shorter than seven
		// characters is shown unchanged.
		if (phoneNumber.length()>=7) {
			mobileNumber =phoneNumber.substring(0,3)+"****"+phoneNumber.substring(7,phoneNumber.length());
		}
		tv_mobile.setText(mobileNumber);
        
    }

    private void initListener() {
        super.setCallBack_Return(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new GetRequestData(ctx).getVerifyCode(phoneNumber,2);
                // Restarts the countdown; timehandler measures the 60 seconds from this moment.
                current_time = System.currentTimeMillis();
                handler.sendEmptyMessageDelayed(0,1000);
            }
        });

        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password check runs before the code check, and && stops at the first
                // failure, so only one message appears.
                if (checkPasswordValid()&&checkVerifyCodeIsValid()&&checkVerifyCodeIsValid()) {
                	String password=etPassword.getText().toString().trim();
                	String mobileCode=etVerifyCode.getText().toString().trim();
                	findPassword(password,mobileCode,phoneNumber,handler);
				}
               
            }
        });

    }
    /**
     * Closing the screen goes through the handler argument: on success it posts what=2 instead of
     * calling finish() directly.
     */
    public void findPassword(String password,String mobileCode,String phoneNumber,final Handler handler) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", phoneNumber));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("verifyCode", mobileCode));
		params.add(new BasicNameValuePair("user_id",KApplication.getUserInfo().getUser_id()+""));
		params.add(new BasicNameValuePair("ut",KApplication.getUt()));
		String urlgetquestions="https://api.shop.example/user/indPayPassword.json";
		MyHttpAsyncTask task = new MyHttpAsyncTask(urlgetquestions, "", params, ctx,true);
		task.setOnAsyncHttpResponseListener(new AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(
						resultObj, MyHttpAsynResultModel.class);
				// Only result code 1000 counts as success. Any other code shows the server's error
				// text and leaves the screen open.
				if (resultModel.getResultCode() == 1000) {
					MyUtil.MessageShow(ctx, resultModel.getMessage());
					Message msgMessage =Message.obtain();
					msgMessage.what=2;
					handler.sendMessage(msgMessage);
				}else {
					MyUtil.MessageShow(ctx, resultModel.getError());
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
		task.execute();
		
	}
    private void initEvent() {
        SetTitle("找回支付密码");

    }
    // Ticks every second to update the resend countdown on the code button
    private Handler timehandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            long nowDate = System.currentTimeMillis();
            // The remaining time is derived from the wall clock, not from a counter. For example,
            // 15 seconds after a request calc is 15, so the disabled button shows 45; at 60 or
            // more it becomes clickable again.
            long calc = (nowDate - current_time) / 1000;
            if (calc >= 60) {
                btnGetCode.setClickable(true);
                btnGetCode.setText("点击发送");
                btnGetCode.setTextColor(ctx.getResources().getColor(R.color.text_black));
                btnGetCode.setBackgroundColor(ctx.getResources().getColor(R.color.bg_yellow));
                handler.removeMessages(0);
            } else {
                btnGetCode.setText(new StringBuilder().append(60-calc).toString());
                btnGetCode.setClickable(false);
                btnGetCode.setTextColor(ctx.getResources().getColor(R.color.bg_yellow));
                btnGetCode.setBackgroundColor(ctx.getResources().getColor(R.color.bg_gray_button));
            }
            // Reschedules itself on every tick in both branches, so the loop runs until onDestroy
            // clears it.
            timehandler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    private Handler handler = new Handler( ){
		@Override
		public void handleMessage(Message msg) {
			// Only what=2, posted after a successful reset, closes the screen; other messages are
			// ignored.
			if (msg.what==2) {
				finish();
			}
		}
	};
    
    

    @Override
    protected void onDestroy() {
        // Clearing the pending tick stops the self-rescheduling loop, which would otherwise keep
        // updating the button after the screen is gone.
        timehandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private boolean checkVerifyCodeIsValid() {
        boolean isValid = false;
        verifyCode = etVerifyCode.getText().toString().trim();
        if (verifyCode == null || "".equals(verifyCode)) {
            MyUtil.MessageShow(ctx, "请输入短信验证码！");
        }else {
        	// Any code of four or more characters passes: "123" is rejected and "12345" is
        	// accepted.
        	if (verifyCode.length()<4) {
        		 MyUtil.MessageShow(ctx, "请输入4位有效验证码！");
			}else {
				isValid = true;
			}
        }
        return isValid;
    }

    private boolean checkPasswordValid() {
        boolean isValid = false;
        inputPwd = etPassword.getText().toString().trim();
        confirmPwd = etPasswordConfirm.getText().toString().trim();
        // The match test runs first, so two empty fields are equal and then fail the format branch
        // with its message.
        if (!inputPwd.equals(confirmPwd)) {
            MyUtil.MessageShow(ctx, "两次密码输入的不一致！");
        } else if ("".equals(inputPwd) || inputPwd == null || !MyUtil.checkPassword(inputPwd)) {
            MyUtil.MessageShow(ctx, "密码不合法！  请输入6-16位的数字和字母的组合！");
        } else if (confirmPwd == null || "".equals(confirmPwd)) {
            MyUtil.MessageShow(ctx, "请输入新密码！");
        } else {
            isValid = true;
        }
        return isValid;
    }

}
