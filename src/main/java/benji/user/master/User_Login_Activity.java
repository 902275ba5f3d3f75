/*
 * Logs a user in with a phone number, a password and a verification text that is generated and
 * shown on the screen. Taps go through one onClick switch. The login button runs checkAccount,
 * which reads the fields into phoneNumber and password, and Login_rquest sends them only if every
 * check passes. A successful login stores the user in KApplication, returns result 1000, finishes
 * and posts a sticky Event_Show_View. A registration that returns 1000 ends this activity the same
 * way. Touching outside the fields hides the keyboard.
 */
package benji.user.master;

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

import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.commom.NetWorkStateUtils;
import benji.user.master.event.Event_Show_View;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.User_Info;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class User_Login_Activity extends BaseActivity implements View.OnClickListener {
	private Context ctx;
	private Button btnLogin;
	private EditText etPhone, etPwd, etVerifyCode;
	private TextView forgotPadTxtView, callServiceTxtView, tvQuickRegister,txtViewVerifyCode;
	private String phoneNumber, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ctx=this;
		initBase(ctx);
		initView();
		initEvent();
		initListener();
		
		// Prefills the last username and puts the cursor after its last character.
		String username=KApplication.getUsername();
		if(username!=null){
			etPhone.setText(username);
			etPhone.setSelection(username.length());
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
		txtViewVerifyCode=(TextView) findViewById(R.id.textview_verify_code);
		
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
		
		// Seeds the displayed code. checkAccount compares the typed code against this exact text.
		txtViewVerifyCode.setText(MyUtil.randomText());
	}
	
	private void initListener(){
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_verify_code:
			// Tapping the code replaces it with a new random text, so the previous code no longer
			// matches.
			txtViewVerifyCode.setText(MyUtil.randomText());
			break;
		case R.id.button_login_sure:
			if (checkAccount()) {
				Login_rquest();
			}
			break;
		case R.id.textview_quick_register:
			Intent intent = new Intent(ctx,User_Register_Activity.class);
			// Request code 1 is the one onActivityResult checks for the registration screen.
			startActivityForResult(intent, 1);
			break;
			
		case R.id.textview_forgot_psd:
			MyUtil.switchToActivity(this, User_forgotPwd_activity.class);
			break;
		case R.id.textview_call_service:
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
		
		// Only a registration that returns 1000 closes login. The event is sticky, so a subscriber
		// that registers later still receives it.
		if (requestCode == 1 && resultCode==1000) {
			finish();
			EventBus.getDefault().postSticky(new Event_Show_View());
		}
	}


	/**
	 * The checks run in order and only the first failure is shown. For example, a valid phone
	 * number with an empty password shows only "请输入密码!" and returns false.
	 */
	private boolean checkAccount() {
		boolean isValid = false;

		phoneNumber = etPhone.getText().toString().trim();
		password = etPwd.getText().toString().trim();
		String verifyCode = etVerifyCode.getText().toString().trim();

		if ("".equals(phoneNumber) || phoneNumber == null) {
			MyUtil.MessageShow(ctx, "请输入手机号!");
		} else if (!MyUtil.checkMobile(phoneNumber)) {
			MyUtil.MessageShow(ctx, "非法的手机号!");
		} else if ("".equals(password) || password == null) {
			MyUtil.MessageShow(ctx, "请输入密码!");
		} else if (!MyUtil.checkPassword(password)) {
			MyUtil.MessageShow(ctx, "密码不符合规范!");
		}
		else if ("".equals(verifyCode) || verifyCode == null) {
			MyUtil.MessageShow(ctx, "验证码不能为空!");
		}
		else if(!verifyCode.equals(txtViewVerifyCode.getText().toString().trim())){
			MyUtil.MessageShow(ctx, "验证码输入错误!");
		}
		else {
			isValid = true;
		}
		return isValid;
	}

	// 登陆

	void Login_rquest() {

		// When the device is offline, no request is sent and only a message is shown.
		if (!NetWorkStateUtils.isNetworkConnected(ctx)) {
			MyUtil.MessageShow(ctx, "网络异常，请稍后重试");
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mobile", phoneNumber));
			
			params.add(new BasicNameValuePair("password", password));

			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.grocer.example/user/login.json", "", params, ctx, true);
			asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

				@Override
				public void onFinish() {
					
				}

				@Override
				public void onSuccess(String resultObj) {
					MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj,MyHttpAsynResultModel.class);
					
					// A response that cannot be parsed into a model is treated as a failed login.
					if (model!=null) {
						if(model.getResultCode()==1000){
							//成功
							User_Info user_info=JsonUtil.jsonToBean(model.getData(), User_Info.class);
							KApplication.setUserInf(user_info);
							// Login counts as successful only when the stored user has a non-null
							// ut. A result code of 1000 alone is not enough.
							if (KApplication.getUserInfo()!=null && KApplication.getUserInfo().getUt() != null) {
								// Result 1000 tells the calling activity that login succeeded. It
								// is set before finish so the caller receives it.
								setResult(1000);
								finish();
								EventBus.getDefault().postSticky(new Event_Show_View());
							} else {
								MyUtil.MessageShow(ctx, "登陆失败");
							}
							
						}else{//失败
							// Shows the server's message, or its error text when the message is
							// null.
							MyUtil.MessageShow(ctx, model.getMessage()==null? model.getError(): model.getMessage());
						}
						
						
					} else {
						MyUtil.MessageShow(ctx, "登陆失败");
					}
				}

				@Override
				public void onFailure(String message) {
					MyUtil.MessageShow(ctx, message);
				}

			});
			asyncTask.execute();
		}
	}

	/** 主要为触屏时自己主动收起软键盘 **/
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Hides the keyboard for each of the three fields, because any of them may hold focus, and
		// then clears their focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etPhone.getWindowToken(),0);
		imm.hideSoftInputFromWindow(etPwd.getWindowToken(),0);
		imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(),0);
		 
		etPhone.clearFocus();
		etPwd.clearFocus();
		etVerifyCode.clearFocus();

		return super.onTouchEvent(event);
	}

}
