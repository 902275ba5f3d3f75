/*
 * Shows the logged-in user's account balance, fetched once in onCreate from the balance endpoint
 * using the user token and id. A success reply with data sets the formatted amount; any other
 * outcome sets zero. The back control and the add button both just close the screen. When the user
 * is not logged in, the login screen opens instead and no request is made.
 */
package benji.user.master;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Activity_PaySuccess extends BaseActivity
{
	private TextView tv_price;
	private Button bt_add;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paysuccess);
		// Assigned before initBase and getBalance because the request below is built with this
		// field.
		context = this;
		initBase(this);
		initView();
		getBalance();
		setListener();

	}

	private void initView()
	{
		tv_price = (TextView) findViewById(R.id.tv_price);
		bt_add = (Button) findViewById(R.id.bt_add);
		SetTitle("我要充值");
	}

	private void getBalance()
	{

		// getBalance runs only from onCreate, so returning here after logging in does not fetch
		// the balance again.
		if (!isLogin())
		{
			Intent loginintent = new Intent(this, User_Login_Activity.class);
			startActivity(loginintent);

		} else
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id() + ""));
			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/user/getBalance.json", "", params,
					context, true);

			asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener()
			{
				@Override
				public void onSuccess(String resultObj)
				{
					MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
					if (model.getResultCode() == 1000 && model.getData() != null)
					{
						// The data is turned into text and parsed, so a reply whose data is 12.5
						// shows "￥" followed by formatPrice(12.5).
						double balance = Double.parseDouble(model.getData().toString());
						tv_price.setText("￥" + KApplication.formatPrice(balance));

					} else
					{
						// A non-1000 code or null data shows zero through formatPrice. A transport
						// failure instead writes the literal "￥0.00".
						tv_price.setText("￥" + KApplication.formatPrice(0.0));

					}
				}

				@Override
				public void onFinish()
				{
				}

				@Override
				public void onFailure(String message)
				{
					tv_price.setText("￥0.00");
				}
			});
			asyncTask.execute();

		}
	}

	private void setListener()
	{
		setCallBack_Return(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Activity_PaySuccess.this.finish();

			}
		});
		bt_add.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The add button only closes this screen and starts nothing else.
				Activity_PaySuccess.this.finish();
			}
		});
	}
}
