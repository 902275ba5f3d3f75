/*
 * Lets a logged-in user change either the login password or the pay password from one screen. The
 * two select buttons set select_type, which decides both the validation rule and the endpoint.
 * Submit reads the old password, runs the mode's checks, then regist() posts to the server and
 * closes the screen on result code 1000. The validation methods fill the
 * oldPassword/newPassword/confirmPassword fields that regist() later sends, so the checks must run
 * before the request is built.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.commom.MyHttpAsyncTask.AsyncHttpResponseListener;
import benji.user.master.model.AnswersInfo;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Activity_Update_Password extends BaseActivity implements OnClickListener{
	private EditText et_old_password,et_new_password,et_confirm_password,et_old_paypassword,et_new_paypassword,et_confirm_paypassword,et_first_password,et_second_password,et_third_password;
	private String oldPassword,newPassword,confirmPassword;
	private Button btn_submit,bt_select_a,bt_select_b,bt_select_c;
	private Context ctx;
	private LinearLayout ll_update_loginpassword,ll_update_paypassword;
	private TextView tx_first_question,tx_second_question,tx_third_question;
	private int select_type=1;//1是登录,2支付
	/**
	 * Rebuilt from scratch on each getListanswers() call, so it only ever holds the answers from
	 * the latest call.
	 */
	private List<AnswersInfo> answersInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		ctx=this;
		super.initBase(ctx);
		initView();
		initEvent();
		initListener();

	}

	private void initEvent() {
		SetTitle("安全中心");
	}

	private void initListener() {
		super.setCallBack_Return(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both modes read the old password from the same field; only the new-password rule
				// differs between branches.
				if (select_type==1) {
					oldPassword=et_old_password.getText().toString().trim();
					// The nested checks stop at the first failure, so only one message is shown
					// per tap.
					if (checkOldPasswordIsTrue(oldPassword)) {
						if (checkPasswordValid()) {
							regist();
						}
					}

				}else {
					oldPassword=et_old_password.getText().toString().trim();
					if (checkOldPasswordIsTrue(oldPassword)) {
						if (checkPayPasswordValid()) {
							regist();
						}
					}
				}
			}
		});
	}

	private void initView() {

		et_old_password = (EditText) super.findViewById(R.id.et_old_password);
		et_new_password = (EditText) super.findViewById(R.id.et_new_password);
		et_confirm_password = (EditText) super.findViewById(R.id.et_confirm_password);
		btn_submit = (Button) super.findViewById(R.id.btn_submit);

		ll_update_loginpassword = (LinearLayout) super .findViewById(R.id.ll_update_loginpassword);
		ll_update_paypassword = (LinearLayout) super .findViewById(R.id.ll_update_paypassword);

		bt_select_a = (Button) super .findViewById(R.id.bt_select_a);
		bt_select_b = (Button) super .findViewById(R.id.bt_select_b);
		bt_select_c = (Button) super .findViewById(R.id.bt_select_c);

		bt_select_a.setOnClickListener(this);
		bt_select_b.setOnClickListener(this);
		bt_select_c.setOnClickListener(this);

		et_old_paypassword = (EditText) super.findViewById(R.id.et_old_paypassword);
		et_new_paypassword = (EditText) super.findViewById(R.id.et_new_paypassword);
		et_confirm_paypassword = (EditText) super.findViewById(R.id.et_confirm_paypassword);

		tx_first_question = (TextView) super.findViewById(R.id.tx_first_question);
		tx_second_question = (TextView) super.findViewById(R.id.tx_second_question);
		tx_third_question = (TextView) super.findViewById(R.id.tx_third_question);

		et_first_password = (EditText) super.findViewById(R.id.et_first_password);
		et_second_password = (EditText) super.findViewById(R.id.et_second_password);
		et_third_password = (EditText) super.findViewById(R.id.et_third_password);
	}

	/**
	 * Only rejects a missing or empty entry; whether the old password is correct is left to the
	 * server's reply in regist().
	 */
	private boolean checkOldPasswordIsTrue(String oldPassword2) {
		boolean isValid = true;

		if ((oldPassword2==null)||("".equals(oldPassword2))) {
			MyUtil.MessageShow(ctx, "请输入原密码！");
			isValid=false;
			return isValid;
		}

		return isValid;
	}

	/**
	 * Adds one entry per non-empty answer field, with fixed ids 1, 2 and 3 matching the first,
	 * second and third question labels. It returns how many were filled: for example, answers only
	 * in the first and third boxes give two entries with ids 1 and 3, and the result is 2.
	 */
	public int getListanswers() {
		answersInfos = new ArrayList<AnswersInfo>();
		if (!TextUtils.isEmpty(et_first_password.getText().toString().trim())) {
			AnswersInfo mAnswersInfo = new AnswersInfo();
			mAnswersInfo.setSecurity_question_id(1);
			mAnswersInfo.setQuestion(tx_first_question.getText().toString().trim());
			mAnswersInfo.setAnswer(et_first_password.getText().toString().trim());
			answersInfos.add(answersInfos.size(), mAnswersInfo);
		}
		if (!TextUtils.isEmpty(et_second_password.getText().toString().trim())) {
			AnswersInfo mAnswersInfo = new AnswersInfo();
			mAnswersInfo.setSecurity_question_id(2);
			mAnswersInfo.setQuestion(tx_second_question.getText().toString().trim());
			mAnswersInfo.setAnswer(et_second_password.getText().toString().trim());
			answersInfos.add(answersInfos.size(), mAnswersInfo);
		}
		if (!TextUtils.isEmpty(et_third_password.getText().toString().trim())) {
			AnswersInfo mAnswersInfo = new AnswersInfo();
			mAnswersInfo.setSecurity_question_id(3);
			mAnswersInfo.setQuestion(tx_third_question.getText().toString().trim());
			mAnswersInfo.setAnswer(et_third_password.getText().toString().trim());
			answersInfos.add(answersInfos.size(), mAnswersInfo);
		}
		return answersInfos.size();
	}
	/**
	 * Checks run in order (empty new, empty confirm, format, match), and each failure shows its
	 * own message and returns false. For example, "abc123" and "abc124" both pass
	 * MyUtil.checkPassword but fail the equality test.
	 */
	private boolean checkPasswordValid() {
		boolean isValid = false;
		newPassword=et_new_password.getText().toString().trim();
		confirmPassword=et_confirm_password.getText().toString().trim();
		if ((newPassword==null)||("".equals(newPassword))) {
			MyUtil.MessageShow(ctx, "请输入新密码！");
			return isValid;
		}
		if ((confirmPassword==null)||("".equals(confirmPassword))) {
			MyUtil.MessageShow(ctx, "请输入确认密码！");
			return isValid;
		}

		// Both entries go through MyUtil.checkPassword, so a bad format is reported before a
		// mismatch would be.
		boolean isPasswordGood=MyUtil.checkPassword(newPassword)&&MyUtil.checkPassword(confirmPassword);

		if (!isPasswordGood) {
			MyUtil.MessageShow(ctx, "密码不合法！  请输入6-16位的数字和字母的组合！");
			return isValid;
		}else if (!newPassword.equals(confirmPassword)) {
			MyUtil.MessageShow(ctx, "两次密码输入不一致！");
			return isValid;
		}else {
			isValid=true;
			return isValid;
		}
	}

	/**
	 * Pay password must be exactly six digits with no sign. A mismatch shows
	 * a message and falls through to return false.
	 */
	private boolean checkPayPasswordValid() {
		boolean isValid = false;
		newPassword=et_new_password.getText().toString().trim();
		confirmPassword=et_confirm_password.getText().toString().trim();
		if ((newPassword==null)||("".equals(newPassword))) {
			MyUtil.MessageShow(ctx, "请输入新密码！");
			return isValid;
		}
		if ((confirmPassword==null)||("".equals(confirmPassword))) {
			MyUtil.MessageShow(ctx, "请输入确认密码！");
			return isValid;
		}
		if (!newPassword.equals(confirmPassword)) {
			MyUtil.MessageShow(ctx, "两次密码输入不一致！");
		}else {
			try {
				// Used with the digit check to reject entries with non-numeric characters. Six
				// digits always fit in an int, so a valid entry never overflows.
				Integer.parseInt(newPassword);
				// This catches entries that parse as an int but are not plain digits, such as
				// "+12345".
				if (!TextUtils.isDigitsOnly(newPassword)) {
					throw new NumberFormatException();
				}
			} catch (NumberFormatException e) {
				MyUtil.MessageShow(ctx, "支付密码必须为6位数字！");
				return isValid;
			}
			// The length check comes after the digit checks. For example, "0123456" parses and is
			// all digits but has seven characters, so it is rejected here, while "123456" is
			// accepted.
			if (newPassword.length()>6||newPassword.length()<6) {
				MyUtil.MessageShow(ctx, "请输入正确的6位支付密码！");
			}else {
				isValid=true;
				return isValid;
			}
		}
		return isValid;
	}

	/**
	 * Without a login, the screen opens the login screen and sends nothing; the change must be
	 * submitted again afterwards.
	 */
	private void regist() {
		if (!isLogin()) {
			Intent loginintent = new Intent(this, User_Login_Activity.class);
			startActivity(loginintent);
		}else {
			String[] questions=new String[2];
			questions[0]="security_question_id";
			questions[1]="1";

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The session token and user id come from KApplication, so the request acts on the
			// currently logged-in account.
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("user_id", String.valueOf(KApplication.getUserInfo().getUser_id())));
			params.add(new BasicNameValuePair("oldpassword", oldPassword));
			// confirmPassword is sent as the new value; validation has already required it to
			// equal newPassword.
			params.add(new BasicNameValuePair("newpassword", confirmPassword));

			String urlmap="";
			// select_type 2 posts to the pay-password endpoint; any other value posts to the
			// login-password endpoint.
			if (select_type==2) {
				urlmap="https://api.shop.example/user/updatePayPassword.json";
			}else {
				urlmap="https://api.shop.example/user/updatePassword.json";
			}

			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask(urlmap,"", params, ctx, true);
			asyncTask.setOnAsyncHttpResponseListener(new AsyncHttpResponseListener() {

				@Override
				public void onSuccess(String resultObj) {
					MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
					// Result code 1000 counts as success: the server message is shown and the
					// screen closes. Any other code keeps the screen open.
					if (resultModel.getResultCode()==1000) {
						MyUtil.MessageShow(ctx, resultModel.getMessage());
						finish();
					}else {
						// A failure reply without an error text shows nothing.
						if (resultModel.getError()!=null) {
							MyUtil.MessageShow(ctx, resultModel.getError());
						}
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

			asyncTask.execute();

		}
	}

	@Override
	public void onClick(View v) {
		// Each select button sets the mode and repaints itself as active while resetting the other
		// two buttons to the inactive colours.
		switch (v.getId()) {
		case R.id.bt_select_a:							
			select_type=1;
			bt_select_a.setBackgroundResource(R.color.bg_oragin_default);
			bt_select_a.setTextColor(getResources().getColor(R.color.text_white));

			bt_select_b.setBackgroundResource(R.color.bg_white_color);
			bt_select_b.setTextColor(getResources().getColor(R.color.text_oragin_default));
			bt_select_c.setBackgroundResource(R.color.bg_white_color);
			bt_select_c.setTextColor(getResources().getColor(R.color.text_oragin_default));

			break;
		case R.id.bt_select_b:							
			select_type=2;
			bt_select_b.setBackgroundResource(R.color.bg_oragin_default);
			bt_select_b.setTextColor(getResources().getColor(R.color.text_white));

			bt_select_a.setBackgroundResource(R.color.bg_white_color);
			bt_select_a.setTextColor(getResources().getColor(R.color.text_oragin_default));
			bt_select_c.setBackgroundResource(R.color.bg_white_color);
			bt_select_c.setTextColor(getResources().getColor(R.color.text_oragin_default));

			break;

		default:
			break;
		}

	}
}
