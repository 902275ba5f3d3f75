/*
 * Lets a logged-in user set a payment password by entering it twice. checkPasswordValid validates
 * the entry and stores both values in fields. settingpaypassword then posts the token, user id and
 * stored password to the server. A reply with code 1000 shows the server message and closes the
 * screen; other replies show the error if one is present. getListanswers separately turns the
 * three security-question fields into a numbered list of answers.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.model.AnswersInfo;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Activity_Setting_Paypassword extends BaseActivity
{

	private EditText et_new_password;
	private EditText et_confirm_password;
	private Button btn_submit;
	private List<AnswersInfo> answersInfos;
	private Context ctx;
	private String newPassword;
	private String confirmPassword;
	private TextView tx_first_question, tx_second_question, tx_third_question;
	private EditText et_first_password;
	private EditText et_second_password;
	private EditText et_third_password;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_paypassword);
		ctx = this;
		super.initBase(ctx);
		initView();
		initEvent();
		initListener();
	}

	private void initView()
	{
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		tx_first_question = (TextView) findViewById(R.id.tx_first_question);
		tx_second_question = (TextView) findViewById(R.id.tx_second_question);
		tx_third_question = (TextView) findViewById(R.id.tx_third_question);
		et_first_password = (EditText) findViewById(R.id.et_first_password);
		et_second_password = (EditText) findViewById(R.id.et_second_password);
		et_third_password = (EditText) findViewById(R.id.et_third_password);
	}

	private void initEvent()
	{
		this.SetTitle("设置支付密码");
	}

	private void initListener()
	{
		super.setCallBack_Return(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Activity_Setting_Paypassword.this.finish();
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (checkPasswordValid())
					settingpaypassword();
			}
		});

	}

	private boolean checkPasswordValid()
	{
		// These fields are the only place settingpaypassword reads the password from, so
		// validation must run before every request.
		newPassword = et_new_password.getText().toString().trim();
		confirmPassword = et_confirm_password.getText().toString().trim();
		// Checks run in order: empty new, empty confirm, mismatch, length and digits. The first failure shows
		// its message and returns false.
		if (newPassword == null || "".equals(newPassword))
		{
			MyUtil.MessageShow(ctx, "请输入新密码！");
			return false;
		}
		if (confirmPassword == null || "".equals(confirmPassword))
		{
			MyUtil.MessageShow(ctx, "请输入确认密码！");
			return false;
		}
		if (!newPassword.equals(confirmPassword))
		{
			MyUtil.MessageShow(ctx, "两次密码输入不一致！");
			return false;
		}
		// 长度必须为6位
		if (newPassword.length() != 6 || !TextUtils.isDigitsOnly(newPassword))
		{
			MyUtil.MessageShow(ctx, "支付密码为6位纯数字！");
			return false;
		}
		return true;
	}

	/**
	 * Builds a fresh list on each call from the answer fields that are not blank after trimming,
	 * and returns its size (0 to 3). Question ids are fixed by field position, so filling only the
	 * first and third fields yields ids 1 and 3. Each add at index size() appends to the end.
	 */
	public int getListanswers()
	{
		answersInfos = new ArrayList<AnswersInfo>();
		if (!TextUtils.isEmpty(et_first_password.getText().toString().trim()))
		{
			AnswersInfo info = new AnswersInfo();
			info.setSecurity_question_id(1);
			info.setQuestion(tx_first_question.getText().toString().trim());
			info.setAnswer(et_first_password.getText().toString().trim());
			answersInfos.add(answersInfos.size(), info);
		}
		if (!TextUtils.isEmpty(et_second_password.getText().toString().trim()))
		{
			AnswersInfo info = new AnswersInfo();
			info.setSecurity_question_id(2);
			info.setQuestion(tx_second_question.getText().toString().trim());
			info.setAnswer(et_second_password.getText().toString().trim());
			answersInfos.add(answersInfos.size(), info);
		}
		if (!TextUtils.isEmpty(et_third_password.getText().toString().trim()))
		{
			AnswersInfo info = new AnswersInfo();
			info.setSecurity_question_id(3);
			info.setQuestion(tx_third_question.getText().toString().trim());
			info.setAnswer(et_third_password.getText().toString().trim());
			answersInfos.add(answersInfos.size(), info);
		}
		return answersInfos.size();
	}

	private void settingpaypassword()
	{
		// When not logged in, the login screen opens and nothing is sent; the fields keep their
		// text, so submitting again after login resends the same password.
		if (!isLogin())
		{
			Intent loginintent = new Intent(this, User_Login_Activity.class);
			startActivity(loginintent);

		} else
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id() + ""));
			// Sends the trimmed password captured during validation, not the current field text.
			params.add(new BasicNameValuePair("password", newPassword));

			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/user/createPayPassword.json", "",
					params, ctx, true);

			asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener()
			{
				@Override
				public void onSuccess(String resultObj)
				{
					MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
					if (model.getResultCode() == 1000)
					{
						ToastUtils.showToast(ctx, model.getMessage());
						finish();
					} else if (model.getError() != null)
					{
						MyUtil.MessageShow(ctx, model.getError());
					}
				}

				@Override
				public void onFinish()
				{
				}

				@Override
				public void onFailure(String message)
				{
					// Transport failures show the task's failure message in the same dialog style
					// used for validation errors.
					MyUtil.MessageShow(ctx, message);
				}
			});
			asyncTask.execute();

		}

	}
}
