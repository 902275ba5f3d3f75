/*
 * Collects a phone number, SMS code, password and optional referee number, checks them locally and
 * posts them to the register endpoint. Tapping the code link requests a code and starts a
 * 60-second countdown. The Handler drives the countdown by comparing the clock with the static
 * send time, so it stays correct across leaving and re-entering the screen. A success response
 * stores the returned user and opens the profile-completion screen; when that screen returns, this
 * one sets result 1000 and finishes.
 */
package benji.user.master;

import android.content.Context;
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

import benji.user.master.app.GetRequestData;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.User_Info;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class User_Register_Activity extends BaseActivity implements
		View.OnClickListener {


	private EditText editTextPhone;
	private Context ctx;
	private EditText etreferee;
	private EditText editloginpassword;
	private CheckBox checkBoxContract;
	/**
	 * Milliseconds of the last code request; being static, a new instance of this screen still
	 * sees a running countdown. At zero the first tick finds over 60 seconds elapsed and leaves
	 * the link clickable.
	 */
	private static long current_time = 0;
	private Button btnRegister;
	private String code;
	private TextView tvGetVerifyCode;
	private TextView tvRegistRule;
	private EditText etVerifyCode;

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.removeMessages(0);
		}
	}

	@Override
	protected void onResume() {
		// Restarts the tick loop; the remaining seconds come from current_time, so the countdown
		// resumes at the right value rather than from 60.
		super.onResume();
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 刷新时间
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long nowDate = System.currentTimeMillis();
			// 60秒倒计时
			long calc = (nowDate - current_time) / 1000;
			if (calc >= 60) {
				tvGetVerifyCode.setClickable(true);
				tvGetVerifyCode.setText("获取验证码");
				handler.removeMessages(0);
			} else {
				tvGetVerifyCode.setText((60 - calc) + "秒后重新获取");
				tvGetVerifyCode.setClickable(false);
			}
			// Posted in both branches, so the tick repeats every second until onPause removes it;
			// the removeMessages above only clears messages already queued.
			handler.sendEmptyMessageDelayed(0, 1000);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ctx = this;
		initBase(ctx);
		initView();
		initEvent();
		initListener();
	}




	private void initEvent() {
		SetTitle("注册");
	}


	private void initView() {
		tvGetVerifyCode = (TextView) findViewById(R.id.textview_send);
		MyUtil.setUnderLine(tvGetVerifyCode);// 设置验证码按钮提示线

		btnRegister = (Button) findViewById(R.id.button_register);
		editTextPhone = (EditText) findViewById(R.id.edit_login_code);
		editloginpassword = (EditText) findViewById(R.id.edit_login_password);
		etreferee = (EditText) findViewById(R.id.edit_referee);
		checkBoxContract = (CheckBox) findViewById(R.id.checkbox_user_contract);
		tvRegistRule = (TextView) findViewById(R.id.txt_regist_rule);
		etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
		String number = "";
		// When logged in, prefills the phone field with the mobile stored in KApplication;
		// otherwise the field stays empty.
		if (isLogin()) {
			number = KApplication.getUserInfo().getMobile();
		}
		if (!TextUtils.isEmpty(number)) {
			editTextPhone.setText(number);
			editTextPhone.requestFocus();// 获取焦点
		}
	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_register:
			register();
			break;
		case R.id.textview_send:
			// The check shows its own message on failure, so no request is sent and no countdown
			// starts for an empty or invalid number.
			if (checkPhoneNumberIsValid()) {
				String phoneNumber = editTextPhone.getText().toString().trim();
				// 请求网络获取验证码
				new GetRequestData(ctx).getVerifyCode(phoneNumber,1);
				current_time = System.currentTimeMillis();
				handler.sendEmptyMessageDelayed(0, 1000);
			}
			break;
		case R.id.txt_regist_rule:
			MyUtil.switchToActivity(ctx, User_RegistRule_Activity.class);
			break;
		default:
			break;
		}

	}


	private void register() {
		String phoneNumber = editTextPhone.getText().toString().trim();
		String code =etVerifyCode.getText().toString().trim();
		String referee = etreferee.getText().toString().trim();
		String password = editloginpassword.getText().toString().trim();

		// Phone is checked before password, and the code and agreement checks run only when both
		// pass, so one tap shows at most one message.
		if (checkPhoneNumberIsValid() && checkPasswordIsValid()) {
			if (code == null || "".equals(code)) {
				MyUtil.MessageShow(ctx, "请输入短信验证码！");
			} else if (!checkBoxContract.isChecked()) {
				MyUtil.MessageShow(ctx, "您尚未同意用户注册协议!");
			} else {
				// 注册网络请求
				regist(phoneNumber, code, password, referee);
			}
		}

	}

    /** 注册方法 */
    private void regist(String mobile, String mobile_code,String password,String admin_user_no)
    {
    	// Stays disabled until onSuccess or onFailure runs, so repeated taps cannot send a second
    	// registration meanwhile.
    	btnRegister.setEnabled(false);
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("mobile",mobile));
    	params.add(new BasicNameValuePair("mobile_code",mobile_code));
    	params.add(new BasicNameValuePair("password",password));
    	// An empty referee field leaves the parameter out of the request entirely.
    	if (admin_user_no!=null&&admin_user_no.length()>0) {
			params.add(new BasicNameValuePair("admin_user_no",admin_user_no));
		}
    	MyHttpAsyncTask asyncTask=new MyHttpAsyncTask("https://api.shop.example/user/register.json", "", params, ctx,true);
    	asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			
			@Override
			public void onSuccess(String resultObj) {
				btnRegister.setEnabled(true);
				// An unparsable response is dropped without a message; the button has already been
				// re-enabled.
				MyHttpAsynResultModel model=JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				if (model == null) {
					return;
				}
				// 1000 is the success code; any other code shows the model's error text.
				if (model.getResultCode()==1000) {
					MyUtil.MessageShow(ctx,"注册成功");
					User_Info user_Info=JsonUtil.jsonToBean(model.getData(), User_Info.class);
					KApplication.setUserInf(user_Info);// 保存用户信息
					// Set only once the registration succeeded, so the caller gets 1000 only then.
					setResult(1000);
					Intent intent = new Intent(context,Complete_user_info_activity.class);
				    startActivityForResult(intent, 0);
				}else{
					ToastUtils.showToast(context, model.getError());
				}
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(String message) {
				ToastUtils.showToast(context, message);
				btnRegister.setEnabled(true);
			}
		});
		asyncTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request and result code, including backing out of the profile screen, so
		// the caller gets 1000 once that screen has been reached.
		setResult(1000);
		finish();
    }

	/**
	 * 检查手机号是否合法
	 * 
	 * @return true合法：false不合法
	 */
	private boolean checkPhoneNumberIsValid() {
		// Returns true only for a non-empty number that MyUtil.checkMobile accepts; both failures
		// show a message.
		boolean flag = false;
		String phoneNumber = editTextPhone.getText().toString().trim();// 获取手机号
		if ("".equals(phoneNumber) || phoneNumber == null) {
			MyUtil.MessageShow(ctx, "请输入手机号!");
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
	 * 检查密码是否合法
	 * 
	 * @return true合法：false不合法
	 */
	private boolean checkPasswordIsValid() {
		boolean flag = false;
		String password = editloginpassword.getText().toString().trim(); // 获取密码
		if ("".equals(password) || password == null) {
			MyUtil.MessageShow(ctx, "请输入正确的密码,请输入6-16位的数字和字母的组合！");

		} else {
			if (MyUtil.checkPassword(password)) {
				flag = true;
			} else {
				MyUtil.MessageShow(ctx, "请输入正确的密码,请输入6-16位的数字和字母的组合！");
			}
		}
		return flag;

	}



	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnRegister.setOnClickListener(this);
		// The phone field's id has no case in onClick, so taps on it fall to default and do
		// nothing.
		editTextPhone.setOnClickListener(this);
		tvRegistRule.setOnClickListener(this);
		tvGetVerifyCode.setOnClickListener(this);
		

	}


}
