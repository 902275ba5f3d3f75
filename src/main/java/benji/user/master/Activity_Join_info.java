/*
 * Collects a name, phone number, SMS code and free-text details to apply for the service whose id
 * arrives in the launching Intent, then posts them to the server. Requesting a code records the
 * time in a static field and starts a once-per-second handler tick that counts down 60 seconds on
 * the code button. onPause stops the ticks and onResume restarts them. Submitting validates phone,
 * name and code in that order. It opens login when the user is not logged in; otherwise it posts
 * the fields and closes with result 1000 on success. A support-phone label asks for confirmation
 * before dialling.
 */
package benji.user.master;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import benji.user.master.app.GetRequestData;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Activity_Join_info extends BaseActivity
{
	private String title;
	private Button button_register;
	private EditText et_name, et_phone, et_code;
	private Button bt_code;
	private Context ctx;
	private EditText et_userdetaile;
	private String serviceId;
	/**
	 * Time of the last code request in milliseconds, 0 until the first request. Because it is
	 * static it outlives a recreated activity, so a restarted countdown still measures from the
	 * real request time.
	 */
	private static long current_time = 0;
	private TextView tv_phone;

	// 验证码按钮倒计时，每秒刷新一次
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Whole seconds since the last request. For example, 23 s elapsed shows "37秒后重新获取"; at
			// 60 or more the button is enabled again.
			long nowDate = System.currentTimeMillis();
			long calc = (nowDate - current_time) / 1000;
			if (calc >= 60)
			{
				bt_code.setClickable(true);
				bt_code.setText("获取验证码");
				handler.removeMessages(0);
			} else
			{
				bt_code.setText(60 - calc + "秒后重新获取");
				bt_code.setClickable(false);
			}
			// The tick is posted in both branches, so the label keeps being re-evaluated every
			// second until onPause removes pending ticks.
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	};

	protected void onPause()
	{
		super.onPause();
		if (handler != null)
			handler.removeMessages(0);
	}

	protected void onResume()
	{
		super.onResume();
		// An immediate tick refreshes the label after returning. With current_time still 0 the
		// elapsed time is far above 60, so the button shows its default text.
		if (handler != null)
			handler.sendEmptyMessage(0);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joininfo_submit);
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
		bt_code = (Button) findViewById(R.id.bt_code);
		button_register = (Button) findViewById(R.id.button_register);
		// getStringExtra returns null when the caller put no "serviceId" extra, and that value is
		// what join later sends as service_id.
		serviceId = getIntent().getStringExtra("serviceId");
		et_userdetaile = (EditText) findViewById(R.id.et_userdetaile);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
	}

	private void initEvent()
	{
		title = getIntent().getStringExtra("title");
		SetTitle(title);

	}

	private void initListener()
	{

		setCallBack_Return(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Activity_Join_info.this.finish();
			}
		});

		// 获取验证码
		bt_code.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				if (checkPhoneNumberIsValid())
				{
					String phone = et_phone.getText().toString();
					// 获取验证码
					new GetRequestData(ctx).getVerifyCode(phone, 3);
					// The countdown starts as soon as the request is issued, without waiting for
					// any reply, and keeps the button disabled for 60 seconds.
					current_time = System.currentTimeMillis();
					handler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		});

		// 提交按钮
		button_register.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				submit();
			}
		});
		tv_phone.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Builds the dialog from the inherited context field rather than ctx.
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage("确定呼叫客服?");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// ACTION_CALL dials immediately instead of opening the dialer, which on
						// Android needs the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"));
						startActivity(intent);
					}
				});
				dialog.setNegativeButton("取消 ", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

	}

	// 验证电话是否合法
	private boolean checkPhoneNumberIsValid()
	{
		String phone = et_phone.getText().toString().trim();
		if (phone == null || "".equals(phone))
		{
			MyUtil.MessageShow(ctx, "请输入手机号!");
			return false;
		}
		if (!MyUtil.checkMobile(phone))
		{
			MyUtil.MessageShow(ctx, "非法的手机号!");
			return false;
		}
		return true;
	}

	private boolean checkNameIsValid()
	{
		String name = et_name.getText().toString().trim();
		if (name == null || "".equals(name))
		{
			MyUtil.MessageShow(ctx, "请输入姓名");
			return false;
		}
		return true;
	}

	private void submit()
	{
		String code = et_code.getText().toString().trim();
		// The && short-circuits, so only the first failing check (phone, then name) shows its
		// message, and the code is checked only after both pass.
		if (checkPhoneNumberIsValid() && checkNameIsValid())
		{
			if (code == null || "".equals(code))
			{
				MyUtil.MessageShow(ctx, "请输入短信验证码！");
				return;
			}
			join();
		}
	}

	private void join()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// When not logged in, nothing is sent; the login screen opens and the user must press
		// submit again afterwards.
		if (!isLogin())
		{
			Intent intentlogin = new Intent(ctx, User_Login_Activity.class);
			startActivity(intentlogin);

		} else
		{
			String userdetail = et_userdetaile.getText().toString();
			String name = et_name.getText().toString();
			String phone = et_phone.getText().toString();
			// These values are read untrimmed, unlike the trimmed copies the validators checked.
			String code = et_code.getText().toString();

			params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id() + ""));
			params.add(new BasicNameValuePair("service_id", serviceId));
			params.add(new BasicNameValuePair("contact_name", name));
			params.add(new BasicNameValuePair("contact_content", userdetail));
			params.add(new BasicNameValuePair("contact_mobile", phone));
			params.add(new BasicNameValuePair("verify_code", code));

			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/serviceInfo/applyForApp.json", "",
					params, ctx, true);

			asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener()
			{
				@Override
				public void onSuccess(String resultObj)
				{
					MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
					System.out.println(resultObj);
					// 1000 is the success code; the activity returns the same number as its result
					// so the caller can tell a completed application apart.
					if (model.getResultCode() == 1000)
					{
						MyUtil.MessageShow(ctx, "提交成功");
						setResult(1000);
						finish();

					} else
					{
						ToastUtils.showToast(context, model.getError());
					}
				}

				@Override
				public void onFinish()
				{
				}

				@Override
				public void onFailure(String message)
				{
					ToastUtils.showToast(context, message);
				}
			});
			// Preset before the request so that leaving the screen before a successful reply
			// reports cancellation; onSuccess overrides it with 1000.
			setResult(RESULT_CANCELED);
			asyncTask.execute();

		}

	}
}
