/*
 * Shows a web page in a WebView, taking the address and optional title from the launching Intent
 * and falling back to a fixed site. It clears cookies, form data, cache and history and turns off
 * caching, so pages load without earlier cookies or cached content. Links starting with productid,
 * regist or recharge open native screens instead. recharge picks its target by user status, and
 * any other link loads in the same view.
 */
package benji.user.master.ac.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.ac.pay.Activity_recharge;
import benji.user.master.ac.user.Complete_user_info_activity;
import benji.user.master.ac.user.User_Register_Activity;
import benji.user.master.manager.UserManager;
import benji.user.master.util.LogUtils;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;
import benji.user.master.util.ViewController;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {


	private WebView webView;
	private String url;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		context = this;
		initBase(context);
		initView();
		initData();
	}

	//初始化控件
	private void initView() {
		webView = (WebView)findViewById(R.id.webview);
		//返回按钮
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@SuppressLint("NewApi")
	private void initData() {

		url = getIntent().getStringExtra("url");
		if (url == null)
			url = "http://www.shop.example";
		LogUtils.e("JSON", "url " + url);

		/* 清除cookies */
		synCookies(this);

		webView.clearFormData();
		webView.clearCache(true);
		webView.clearHistory();

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);// 启用数据库存储
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of proceeding.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("productid")) {
					// 产品详情
					String[] data = url.replace("productid:", "")
							.replace("city_id:", "").split(";");
					if (data != null && data.length == 2) {
						long prod_city_id = 0;
						// An unparsable id stays 0 and gets the same not-found toast as an id of
						// 0.
						try {
							prod_city_id = Long.parseLong(data[0]);
						} catch (NumberFormatException e) {
						}
						if (prod_city_id == 0) {
							ToastUtils.showToast(context, "未查询到相关产品");
						} else {
							// 查询产品详情
							ViewController.getInstance().toProductDetail(context, data[1], prod_city_id);
						}
					}
				} else if (url.startsWith("regist")) {
					if (isLogin()) {
						ToastUtils.showToast(context, "您已注册");
					} else {
						Intent intent = new Intent(context,
								User_Register_Activity.class);
						startActivity(intent);
					}
				} else if (url.startsWith("recharge")) {
					Intent intent = new Intent();
					// Status 1 opens recharge, 0 and 2 only show a message, and any other value,
					// null included, opens profile completion.
					String userStatus = UserManager.getInstance().getUserStatus();
					if ("1".equals(userStatus)) {
						intent.setClass(context, Activity_recharge.class);
						startActivity(intent);
					} else if ("0".equals(userStatus)) {
						MyUtil.MessageShow(context, "您的帐号暂时无法使用");
					} else if ("2".equals(userStatus)) {
						MyUtil.MessageShow(context, "您的店铺信息正在审核中(约30分钟)");
					} else {
						intent.setClass(context, Complete_user_info_activity.class);
						startActivity(intent);
					}
				} else {
					view.loadUrl(url);
				}
				// Returning true for every URL keeps the WebView from navigating on its own;
				// ordinary links load only through the explicit loadUrl above.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}

		});

		// This setting exists from API 17, hence the guard; false lets media start without a tap.
		if (Build.VERSION.SDK_INT >= 17) {
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}

		title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			SetTitle(title);
		}
	}
	


	/**
	 * 清除webview的cookies
	 * 
	 * @param context
	 */
	private static void synCookies(Context context) {
		// createInstance must come before CookieSyncManager.getInstance; sync then writes the
		// cookie removal out.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}
}
