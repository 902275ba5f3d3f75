/*
 * Collects a name, phone number and SMS code to apply to join a service, with a 60-second resend
 * countdown on the code button. Tapping the code button checks the name and phone, requests a
 * code, records current_time and starts the handler, which relabels the button once a second until
 * a minute has passed. Submit checks all three fields, then posts them with the user id, the token
 * and the caller's "serviceId" extra, and closes on a success result. flagTrue must run before
 * codeTag because flagTrue is what copies the field text into phone_num, name and code.
 */
package benji.user.master;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import benji.user.master.app.GetRequestData;
import benji.user.master.app.KApplication;
import benji.user.master.app.MyConstant;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.model.MyHttpAsynResultModel;
import com.yc.ycjson.library.JsonUtil;
import benji.user.master.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class My_Joining_Activity extends BaseActivity {

	private EditText join_dianhua, join_xingming, join_yanzhengma;

	private TextView join_yanzhengma_get;

	private Button join_tijiao;

	/**
	 * Trimmed copies of the inputs, refreshed by flagTrue on every button tap.
	 */
	private String phone_num, name, code;

	/**
	 * The countdown is worked out from elapsed wall time rather than from the number of ticks, so
	 * a late message still shows the right time left: a message handled 2.4 s after the tap gives
	 * tag 2 and the label reads 58 seconds.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long tag = 0;
			long nowDate = System.currentTimeMillis();
			tag = (nowDate - current_time) / 1000;
			if (tag >= 60) {
				join_yanzhengma_get.setClickable(true);
				join_yanzhengma_get.setText("获取验证码");
				// Removing pending messages ends the loop once the button is clickable again.
				handler.removeMessages(0);
			} else {
				join_yanzhengma_get.setText((60 - tag) + "秒后重新获取");
				join_yanzhengma_get.setClickable(false);
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		};
	};

	/**
	 * Static, so one countdown start time is shared by every instance of this activity for the
	 * life of the process.
	 */
	private static long current_time = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_joing);
		initV();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown messages so the handler stops posting and touching the views
		// after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initEvent() {
		SetTitle("申请加盟");
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		join_yanzhengma_get.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the name and phone are checked here; the code field may still be empty when
				// a code is requested.
				if (flagTrue()) {
					// The button is disabled before the request so repeated taps can't ask for
					// another code before the countdown starts.
					join_yanzhengma_get.setClickable(false);
					new GetRequestData(My_Joining_Activity.this)
							.getVerifyCode(phone_num, 3);
					current_time = System.currentTimeMillis();
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		});
		join_tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
		join_dianhua.addTextChangedListener(new MyTextWatcher(join_dianhua));
		join_xingming.addTextChangedListener(new MyTextWatcher(join_xingming));
		join_yanzhengma.addTextChangedListener(new MyTextWatcher(
				join_yanzhengma));

	}

	private void initV() {
		join_dianhua = (EditText) findViewById(R.id.join_dianhua);
		join_tijiao = (Button) findViewById(R.id.join_tijiao);
		join_xingming = (EditText) findViewById(R.id.join_xingming);
		join_yanzhengma = (EditText) findViewById(R.id.join_yanzhengma);
		join_yanzhengma_get = (TextView) findViewById(R.id.join_yanzhengma_get);

	}

	private void submit() {
		// && short-circuits, so codeTag runs only after flagTrue has refreshed code; a missing
		// name or phone shows one prompt and stops the submit.
		if (flagTrue() && codeTag()) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", KApplication
					.getUserInfo().getUser_id() + ""));
			params.add(new BasicNameValuePair("service_id", getIntent()
					.getStringExtra("serviceId")));// 服务类型编号
			params.add(new BasicNameValuePair("contact_name", name));
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("contact_mobile", phone_num));
			params.add(new BasicNameValuePair("verify_code", code));
			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask(
					MyConstant.json_join_my, "", params, this, true);
			asyncTask
					.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

						@Override
						public void onSuccess(String resultObj) {
							MyHttpAsynResultModel model = JsonUtil.jsonToBean(
									resultObj, MyHttpAsynResultModel.class);
							// Any other result code shows the server's error text and leaves the
							// form open for another try.
							if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
								MyUtil.MessageShow(My_Joining_Activity.this,
										"加盟成功");
								finish();
							} else {
								MyUtil.MessageShow(My_Joining_Activity.this,
										model.getError());
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onFailure(String message) {
							// A null failure message is shown as an empty string.
							MyUtil.MessageShow(My_Joining_Activity.this,
									message == null ? "" : message);
						}
					});
			// Result code 1000 is set as soon as the request starts, before the server replies, so
			// it reaches the caller whatever the reply is.
			setResult(1000);
			asyncTask.execute();
		}
	}

	private boolean flagTrue() {
		boolean flag = false;
		phone_num = join_dianhua.getText().toString().trim();
		name = join_xingming.getText().toString().trim();
		code = join_yanzhengma.getText().toString().trim();
		// The name is checked before the phone, so with both empty only the name prompt is shown.
		if (TextUtils.isEmpty(name) || name == null) {
			MyUtil.MessageShow(this, "请输入您的用户姓名");
		} else if (TextUtils.isEmpty(phone_num)
				|| phone_num == null) {
			MyUtil.MessageShow(this, "请输入您的电话号码");
		} else {
			flag = true;
		}
		return flag;
	}

	private boolean codeTag() {
		boolean flag = true;
		if (TextUtils.isEmpty(code) || code == null) {
			MyUtil.MessageShow(this, "请输入验证码");
			flag = false;
		}
		return flag;
	}

	/**
	 * Moves the cursor to the end of the text after every change in the field it was built for.
	 */
	private class MyTextWatcher implements TextWatcher {

		EditText et;

		public MyTextWatcher(EditText et) {
			this.et = et;
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			et.setSelection(arg0.length());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}
}
