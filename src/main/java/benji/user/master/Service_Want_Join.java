/*
 * Shows the join-service page in a WebView and offers a button to apply. On create it requests the
 * service info for service type "5" and the current city, wipes cookies, cache and history, and
 * configures the WebView. When the response arrives, the URL in ServiceWebInfo is loaded. The
 * apply button opens Activity_Join_info for a result, and any return from it makes this screen set
 * result code 1000 and close.
 */
package benji.user.master;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import benji.user.master.ac.service.Activity_Join_info;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.ServiceWebInfo;
import com.yc.ycjson.library.JsonUtil;
import benji.user.master.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 加盟服务列表
 * <p/>
 *
 */
public class Service_Want_Join extends BaseActivity {

    private Button bt_submit;
    private Context ctx;
    private WebView webView;
    /**
     * Fixed service type for joining; sent as service_type in the query and handed to
     * Activity_Join_info as serviceId.
     */
    private String serviceId = "5";// 加盟ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_webview);
        ctx = this;
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        bt_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(Service_Want_Join.this,
                        Activity_Join_info.class);
                intent2.putExtra("serviceId", serviceId);
                // Started for a result so onActivityResult can close this screen once the
                // application form returns.
                startActivityForResult(intent2, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        super.onActivityResult(requestCode, resultCode, arg2);
        // requestCode and resultCode are not checked: any return from the form, including a
        // cancel, reports 1000 to the caller and finishes.
        setResult(1000);
        finish();

    }

    private void initView() {
        bt_submit = (Button) findViewById(R.id.bt_submit);
        webView = (WebView) findViewById(R.id.webview);
    }

    @SuppressLint("NewApi")
    private void initData() {
        bt_submit.setText("申请加盟");
        SetTitle("我要加盟");
        initWebGet();
        synCookies(this);
        // Form data, cache, history and cookies are wiped and caching is turned off, so each visit
        // fetches the page fresh with no earlier session.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript and database storage are enabled for the loaded page; single-column layout
        // and overview mode fit it to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the check; false lets
        // media play without a tap.
        if (Build.VERSION.SDK_INT >= 17)
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);


        setCallBack_Return(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Service_Want_Join.this.finish();
            }
        });
    }

    private void initWebGet() {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("service_type", serviceId));
        params.add(new BasicNameValuePair("city_id", KApplication.getCity_id(ctx)));

        MyHttpAsyncTask aTask = new MyHttpAsyncTask(
                "https://api.market.example/serviceInfo/listForApp.json", getString(R.string.json_service_detail),
                params, this, false);
        aTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(String resultObj) {

                MyHttpAsynResultModel result = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
                if (result.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    if (result.getData() != null) {

                        ServiceWebInfo service_info = JsonUtil
                                .jsonToBean(result.getData(), ServiceWebInfo.class);
                        // service_detail holds the URL of the page to show.
                        String s = service_info.getService_detail();
                        webView.loadUrl(s);
                        if (Build.VERSION.SDK_INT >= 17)
                            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

                    } else {
                        MyUtil.MessageShow(ctx, "未查询到信息");
                    }

                } else {
                    // Prefers the response's message and falls back to its error text when message
                    // is null.
                    MyUtil.MessageShow(ctx, result.getMessage() == null ? result.getError() : result.getMessage());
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
        aTask.execute();

    }

    /**
     * Removes every cookie in the WebView cookie store; CookieSyncManager is created first so
     * getInstance has an instance, and sync flushes the removal.
     */
    private static void synCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

}
