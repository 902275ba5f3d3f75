/*
 * Shows how a YCHTTP request is built: create it with the activity, a URL and a description, add
 * parameters, register a listener, then execute; both success and failure text appear as short
 * toasts.
 */
package com.yc.ycnetwork;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.yc.ycnetwork.library.YCHTTP;

public class MainActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	/**
	 * 演示YCHTTP的使用方式
	 */
	private void demo()
	{

		YCHTTP http = new YCHTTP(this, "http://xxx.xxx.xxx.xxx/xx.json", "查询xx列表");

		// 1.参数可以随意传递几个，写多行或者链式访问都可以
		http.addParams("name", "Sam");
		http.addParams("password", "123");
		// addParams returns the request, so calls chain; here it also takes long and boolean
		// values.
		http.addParams("age", 18l).addParams("isNiuBi", true);

		// 2.设置回调监听器
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener()
		{

			@Override
			public void onSuccess(int requestCode, String result)
			{
				// MainActivity.this is needed because plain this is the anonymous listener.
				Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFail(int requestCode, String errorMsg)
			{
				Toast.makeText(MainActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});

		// 3.执行
		http.execute();
	}
}
