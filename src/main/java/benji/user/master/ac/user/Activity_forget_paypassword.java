/*
 * Lets a logged-in user reset the payment password with an SMS code sent to the mobile number
 * stored on their account. onCreate builds the views, shows the number masked, and starts a
 * once-a-second tick on timehandler. The tick drives the resend button's 60-second countdown from
 * the static current_time, which is stamped when a code is requested. Submit checks the two
 * passwords and the code, then findPassword posts them with the user's token and id. On a success
 * result it sends http_findPassword to handler, which closes the screen.
 */
package benji.user.master.ac.user;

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
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

/**
 * 找回支付密码界面
 */
public class Activity_forget_paypassword extends BaseActivity {

	private TextView tv_mobile;
	private EditText etVerifyCode;
	private EditText etPassword;
	private EditText etPasswordConfirm;
	private Button btnGetCode;
	private Button btnSubmit;
	/**
	 * Filled as a side effect of checkVerifyCodeIsValid with the trimmed code text.
	 */
	private String verifyCode;
	/**
	 * Static, so every instance shares it; initView overwrites it each time the screen is built.
	 */
	private static String phoneNumber;

	private String inputPwd;
    private String confirmPwd;
    /**
     * Time of the last code request in milliseconds. At 0 the elapsed time is huge, so the button
     * starts enabled. Because the field is static, a countdown started earlier carries on if the
     * screen is reopened within 60 seconds.
     */
    private static long current_time = 0;
	
	/**
	 * Message code that handler matches to close the screen after a successful reset.
	 */
	private int http_findPassword = 2;
    
    private Handler timehandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			long nowDate = System.currentTimeMillis();
			// Whole seconds since the last request. Example: clicked 15,400 ms ago gives calc 15,
			// so the button shows 45, is gray and can't be clicked. At 60 or more it turns
			// clickable again and reads 点击发送.
			long calc = (nowDate - current_time) / 1000;
			if (calc >= 60) {
				btnGetCode.setClickable(true);
				btnGetCode.setText("点击发送");
				btnGetCode.setTextColor(context.getResources().getColor(
						R.color.text_white));
				handler.removeMessages(0);
			} else {
				btnGetCode.setText((60 - calc) + "");
				btnGetCode.setClickable(false);
				btnGetCode.setTextColor(context.getResources().getColor(
						R.color.text_gray3));
			}
			// Reposts in both branches, so the tick never stops by itself; only onDestroy clears
			// it.
			timehandler.sendEmptyMessageDelayed(0, 1000);
		};
	};
	
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == http_findPassword) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_paypassword);
		context = this;
		UserActionManager.getInstance(context).insertHistory(
				PageType.FORGET_PAY_PWD, UserActionType.LOAD);
		initBase(context);
		initView();
		initListener();
		// Starts the tick at once, so the button reflects any countdown still running from before.
		timehandler.sendEmptyMessage(0);
	}

	private void initView() {
		tv_mobile = (TextView) findViewById(R.id.et_mobile);
		etVerifyCode = (EditText) findViewById(R.id.edittext_verify_code);
		etPassword = (EditText) findViewById(R.id.edittext_new_password);
		etPasswordConfirm = (EditText) findViewById(R.id.edittext_new_password_again);
		btnGetCode = (Button) findViewById(R.id.button_get_code);
		btnSubmit = (Button) findViewById(R.id.button_submit);
		// The number comes from cached user info. A null value becomes empty, so the masking and
		// the code request never see null.
		phoneNumber = UserManager.getInstance().getUserInfo().getMobile();
		if(phoneNumber==null){
			phoneNumber= "";
		}
		// numbers too short to mask are shown as they are
		String secretNumber = phoneNumber;
		// Masks characters 3 to 6. Example: "13812345678" becomes "138****5678", and exactly seven
		// characters "1234567" become "123****".
		if (phoneNumber.length() >= 7) {
			secretNumber = phoneNumber.substring(0, 3) + "****"
					+ phoneNumber.substring(7, phoneNumber.length());
		}
		tv_mobile.setText(secretNumber);
		SetTitle("找回支付密码");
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
				// Requests the SMS code for the stored number, then stamps current_time so the
				// next tick begins the 60-second countdown.
				new PostHttpRequest(context).getVerifyCode(phoneNumber, 2);
				current_time = System.currentTimeMillis();
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// && short-circuits, so only the first failing check shows its toast and no
				// request is sent.
				if (checkPasswordValid() && checkVerifyCodeIsValid()
						&& checkVerifyCodeIsValid()) {
					String password = etPassword.getText().toString().trim();
					String mobileCode = etVerifyCode.getText().toString()
							.trim();
					findPassword(password, mobileCode, phoneNumber, handler);
				}
			}
		});
	}

	 /**
	  * Posts the new password and the code with the token and user id from UserManager. The result
	  * is reported only through toasts, history records and a message to the given handler.
	  */
	 public void findPassword(String password, String mobileCode,String phoneNumber,
     		final Handler handler) {
         YCHTTP http = new YCHTTP(context, "https://api.shop.example/user/indPayPassword.json", "找回密码");
         http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
         http.addParams("mobile", phoneNumber);
         http.addParams("password", password);
         http.addParams("verifyCode", mobileCode);

         http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
             @Override
             public void onSuccess(int requestCode, String result) {
                 MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                 // Only the server's success code counts. Any other code shows getError and leaves
                 // the screen open so the user can retry.
                 if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                     UserActionManager.getInstance(context).insertHistory(PageType.FORGET_PASSWORD, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0);
                     ToastUtils.showToast(context, model.getMessage());
                     Message msg = Message.obtain();
                 	msg.what = http_findPassword;
                 	// Closing goes through the handler, whose what check matches
                 	// http_findPassword.
                 	handler.sendMessage(msg);
                 } else {
                     UserActionManager.getInstance(context).insertHistory(PageType.FORGET_PASSWORD, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", result, 0);
                     ToastUtils.showToast(context, model.getError());
                 }
             }

             @Override
             public void onFail(int requestCode, String errorMsg) {
                 // Transport failures are logged with no response body and only show the error
                 // message.
                 UserActionManager.getInstance(context).insertHistory(PageType.FORGET_PASSWORD, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "请求异常", null, 0);
                 ToastUtils.showToast(context, errorMsg);
             }
         });
         http.execute();
    }
	
	/**
	 * Accepts any trimmed code of four or more characters, so "123" is rejected and "123456"
	 * accepted; it checks neither an upper length nor digits.
	 */
	private boolean checkVerifyCodeIsValid() {
		boolean flag = false;
		verifyCode = etVerifyCode.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			ToastUtils.showToast(context, "请输入短信验证码！");
		} else if (verifyCode.length() < 4) {
			ToastUtils.showToast(context, "请输入4位有效验证码！");
		} else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Both fields are trimmed, so surrounding spaces are ignored. A mismatch is reported before
	 * the format rule from MyUtil.checkPassword, and the trimmed values are kept in inputPwd and
	 * confirmPwd.
	 */
	private boolean checkPasswordValid() {
		boolean flag = false;
		inputPwd = etPassword.getText().toString().trim();
		confirmPwd = etPasswordConfirm.getText().toString().trim();
		if (!inputPwd.equals(confirmPwd)) {
			ToastUtils.showToast(context, "两次密码输入的不一致！");
		} else if (TextUtils.isEmpty(inputPwd) || !MyUtil.checkPassword(inputPwd)) {
			ToastUtils.showToast(context, "密码不合法！  请输入6-16位的数字和字母的组合！");
		} else {
			if (TextUtils.isEmpty(confirmPwd)) {
				ToastUtils.showToast(context, "请输入新密码！");
			} else {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserActionManager.getInstance(context).insertHistory(
				PageType.FORGET_PAY_PWD, UserActionType.JUMP_IN);
	}

	@Override
	protected void onDestroy() {
		// Drops pending ticks so the self-reposting loop stops before the views go away.
		timehandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
