/*
 * Resets a password: the user enters a phone number, requests an SMS code, then submits the code
 * and the new password twice. Two Handlers share the work. timehandler ticks every second from
 * onCreate until onDestroy, restyling the send button from the static send time. handler is passed
 * to findPassword and finishes the screen on message 2. The phone number lives in a static field,
 * so it prefills the field when this screen opens again.
 */
package benji.user.master;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import benji.user.master.app.GetRequestData;
import benji.user.master.util.MyUtil;

/**
 * 忘记密码界面
 */
public class User_forgotPwd_activity extends BaseActivity {

	private EditText tv_mobile;
	private Context ctx;
	private EditText etVerifyCode;
	private Button btnGetCode;
	/**
	 * Static send time in milliseconds; at zero the first tick shows the button as ready.
	 */
	private static long current_time = 0;
	private EditText etPassword;
	private EditText etPasswordConfirm;
	private Button btnSubmit;
	private String verifyCode;
	private String inputPwd;
	private String confirmPwd;
	/**
	 * Overwritten by every checkPhoneNumberIsValid call before validation, so it holds the last
	 * number checked, valid or not, and carries into the next instance.
	 */
	private static String phoneNumber;

	private Handler timehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long nowDate = System.currentTimeMillis();
			// 60秒倒计时
			long calc = (nowDate - current_time) / 1000;
			if (calc >= 60) {
				btnGetCode.setClickable(true);
				btnGetCode.setText("点击发送");
				btnGetCode.setTextColor(ctx.getResources().getColor(
						R.color.text_black));
				btnGetCode.setBackgroundColor(ctx.getResources().getColor(
						R.color.bg_yellow));
				handler.removeMessages(0);
			} else {
				btnGetCode.setText((60 - calc) + "");
				btnGetCode.setClickable(false);
				btnGetCode.setTextColor(ctx.getResources().getColor(
						R.color.bg_yellow));
				btnGetCode.setBackgroundColor(ctx.getResources().getColor(
						R.color.bg_gray_button));
			}
			// Posted in both branches, so the tick runs for the screen's whole life until
			// onDestroy clears it.
			timehandler.sendEmptyMessageDelayed(0, 1000);
		};
	};
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				finish();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		ctx = this;
		initBase(ctx);
		initView();
		initEvent();
		initListener();
		// Ticks at once so the button reflects a countdown still running from an earlier visit.
		timehandler.sendEmptyMessage(0);
	}

	@Override
	protected void onDestroy() {
		// Drops all pending ticks so none runs against the views of the destroyed screen.
		timehandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView() {
		tv_mobile = (EditText) findViewById(R.id.et_mobile);
		etVerifyCode = (EditText) findViewById(R.id.edittext_verify_code);
		etPassword = (EditText) findViewById(R.id.edittext_new_password);
		etPasswordConfirm = (EditText) findViewById(R.id.edittext_new_password_again);
		btnGetCode = (Button) findViewById(R.id.button_get_code);
		btnSubmit = (Button) findViewById(R.id.button_submit);

		if (!TextUtils.isEmpty(phoneNumber)) {
			tv_mobile.setText(phoneNumber);
			tv_mobile.requestFocus();// 获取焦点
		}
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
				if (checkPhoneNumberIsValid()) {
					// 请求网络获取验证码
					new GetRequestData(ctx).getVerifyCode(phoneNumber,2);
					current_time = System.currentTimeMillis();
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs password, code, then phone checks, stopping at the first failure with its
				// message; the phone check also refreshes phoneNumber just before findPassword
				// reads it.
				if (checkPasswordValid()&&checkVerifyCodeIsValid()&&checkPhoneNumberIsValid()) {
					String password = etPassword.getText().toString().trim();
					String mobileCode = etVerifyCode.getText().toString().trim();
					new GetRequestData(ctx).findPassword(password, mobileCode,
							phoneNumber,handler);
				}
			}
		});

	}

	private void initEvent() {
		SetTitle("找回密码");
		tv_mobile.addTextChangedListener(new TextWatcher() {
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
				tv_mobile.setSelection(s.length());
			}
		});
	}

	/**
	 * 检查手机号是否合法
	 * 
	 * @return true合法：false不合法
	 */
	private boolean checkPhoneNumberIsValid() {
		boolean flag = false;
		phoneNumber = tv_mobile.getText().toString().trim();// 获取手机号
		if ("".equals(phoneNumber) || phoneNumber == null) {
			MyUtil.MessageShow(ctx, "手机号异常");
		} else {
			if (!MyUtil.checkMobile(phoneNumber)) {
				MyUtil.MessageShow(ctx, "非法的手机号!");
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 判断验证码是否有效
	 * 
	 * @return
	 */
	private boolean checkVerifyCodeIsValid() {
		boolean flag = false;
		verifyCode = etVerifyCode.getText().toString().trim();
		if (verifyCode == null || "".equals(verifyCode)) {
			MyUtil.MessageShow(ctx, "请输入短信验证码！");
		} else if (verifyCode.length() < 4) {
			MyUtil.MessageShow(ctx, "请输入4位有效验证码！");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 检查密码是否合法
	 * 
	 * @return true合法：false不合法
	 */
	private boolean checkPasswordValid() {
		boolean flag = false;
		inputPwd = etPassword.getText().toString().trim(); // 获取密码
		confirmPwd = etPasswordConfirm.getText().toString().trim(); // 确认密码
		// Mismatch is tested first; two empty fields match and are then caught by the empty or
		// format branch.
		if (!inputPwd.equals(confirmPwd)) {
			MyUtil.MessageShow(ctx, "两次密码输入的不一致！");
		} else if ("".equals(inputPwd) || inputPwd == null
				|| !MyUtil.checkPassword(inputPwd)) {
			MyUtil.MessageShow(ctx, "密码不合法！ "
					+ " 请输入6-16位的数字和字母的组合！");
		} else if (confirmPwd == null || "".equals(confirmPwd)) {
			MyUtil.MessageShow(ctx, "请输入新密码！");
		} else {
			flag = true;
		}
		return flag;
	}

}
