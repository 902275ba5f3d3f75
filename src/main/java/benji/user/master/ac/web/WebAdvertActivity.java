package benji.user.master.ac.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.UserActionManager;

/**
 * 帮助页: shows the site's help manual (常见问题). Its callers, the settings and feedback pages,
 * pass no extras, so the page is always HttpRequestUrl.json_help.
 */
public class WebAdvertActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		context = this;
		UserActionManager.getInstance(context).insertHistory(PageType.HELP, UserActionType.LOAD);
		initBase(context);
		SetTitle("帮助");
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this page rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(HttpRequestUrl.json_help);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserActionManager.getInstance(context).insertHistory(PageType.HELP, UserActionType.JUMP_IN);
	}
}
