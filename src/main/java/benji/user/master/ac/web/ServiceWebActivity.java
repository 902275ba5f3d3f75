/*
 * Shows a service's detail web page above a button that either dials the provider or opens an
 * application form. With service_type "5", the serviceId comes from the Intent and the page
 * address is requested at once. With any other type, the services for that type are fetched first,
 * and the first entry's id is used for a second request. Both replies arrive in onHttpSuccess,
 * told apart by request code. The second reply loads the returned address into the WebView behind
 * a progress dialog, which onPageFinished dismisses.
 */
package benji.user.master.ac.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.ac.service.Activity_Join_info;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.ServiceInfo;
import benji.user.master.model.ServiceWebInfo;
import benji.user.master.util.SimpleDialog;
import benji.user.master.util.ToastUtils;

import com.yc.ycnetwork.library.RoundProcessDialog;

import java.util.List;

/**
 * 服务详情网页页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class ServiceWebActivity extends BaseActivity implements HttpRequestListener {
    /** WebView控件 */
    private WebView webView;
    /**
     * Its label and action depend on service_type: "3" shows and dials a phone number, and any
     * other value opens Activity_Join_info.
     */
    private Button bt_submit;

    /** 请求码 */
    private final int http_getServiceInfo = 1;
    /**
     * Request codes passed to PostHttpRequest and returned to onHttpSuccess to tell the two
     * replies apart.
     */
    private final int http_getServiceWebInfo = 2;

    /** 服务商的电话号码 */
    private String phone_number;

    /** 标题 */
    private String title;
    /** 服务的特定Id */
    private String serviceId;

    /** 服务类型 */
    private String service_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_webview);
        context = this;
        UserActionManager.getInstance(context).insertHistory(PageType.SERVICE_WEB, UserActionType.LOAD);

        // 初始化dialog
        processDialog = new RoundProcessDialog();

        initView();

        initData();

        initListener();

    }

    private void initView() {
        bt_submit = (Button) findViewById(R.id.bt_submit);
        webView = (WebView) findViewById(R.id.webview);

    }

    @SuppressLint("NewApi")
    private void initData() {

        // 根据服务的类型，判断点击服务后，应该进入的界面
        title = getIntent().getStringExtra("title");
        SetTitle(title);
        // 得到服务类型参数
        service_type = getIntent().getStringExtra("service_type");

        // Putting the constant first means a missing service_type extra (null) does not throw here
        // and falls into the else branch.
        if ("5".equals(service_type)) {
            // 服务id由上个页面传入
            serviceId = getIntent().getStringExtra("serviceId");
            bt_submit.setText("提交申请");
            // 此处发送请求，获取网页内容
            new PostHttpRequest(context).getServiceWebInfo(this, http_getServiceWebInfo, serviceId);

        } else {
            // 发送请求，获取服务信息
            new PostHttpRequest(context).getServiceInfo(this, http_getServiceInfo, service_type);
        }

        // 清除webview的cookies
        synCookies(ServiceWebActivity.this);

        // 清除webview缓存
        webView.clearFormData();
        // Together with the cookie wipe above and LOAD_NO_CACHE below, each visit fetches the page
        // fresh, with no stored cookies, form data or history.
        webView.clearCache(true);
        webView.clearHistory();

        // 添加参数
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // 解决缩放模式
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 以概览模式加载页面
        webView.getSettings().setLoadWithOverviewMode(true);

        // 重写一下函数，使得webview能够进行跳转
        webView.setWebChromeClient(new WebChromeClient());
        // The custom client keeps link handling inside the app and ties the progress dialog to
        // page completion.
        webView.setWebViewClient(new WebViewClient() {

            // 证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops loading any page whose certificate check fails.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismisses the dialog shown just before loadUrl in onHttpSuccess. It runs for
                // every finished page, including links followed later.
                processDialog.dismissRoundProcessDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WebJump.jump gets the first chance at each link; when it returns false, the URL
                // loads in this same WebView. Returning true tells the WebView that the app has
                // handled the link.
                if (!WebJump.jump(context, url)) {
                    view.loadUrl(url);
                }
                return true;
            }

        });

    }

    private void initListener() {

        setCallBack_Return(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For service_type "3", the button dials the number stored by onHttpSuccess.
                // phone_number stays null until that reply arrives, which is when the toast
                // appears.
                if (service_type.equals("3")) {
                    if (phone_number == null) {
                        ToastUtils.showToast(context, "未查询到电话号码");
                    } else {
                        SimpleDialog dialog = SimpleDialog.getInstance();
                        dialog.setNegativeListener(new SimpleDialog.OnNegativeClickListener() {

                            @Override
                            public void onNegativeClick() {

                            }
                        });
                        dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {

                            @Override
                            public void onPositiveClick() {
                                // ACTION_CALL dials straight away, so the dialog's positive button
                                // is the only prompt before the call; the platform requires the
                                // CALL_PHONE permission for it.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_number));
                                startActivity(intent);
                            }
                        });
                        dialog.showChooseDialog(context, "是否拔打电话？", "取消", "确定");
                    }
                } else {
                    Intent intent = new Intent(ServiceWebActivity.this, Activity_Join_info.class);
                    intent.putExtra("title", title);
                    intent.putExtra("serviceId", serviceId);
                    // Started for a result so that returning from the form also closes this page;
                    // see onActivityResult.
                    startActivityForResult(intent, 0);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return sets result 1000 and closes, whatever the codes; backing out of the form with
        // RESULT_CANCELED ends here too.
        setResult(1000);
        finish();
    }

    /**
     * 清除webview中保存的所有cookies
     * 
     * @param context
     */
    private static void synCookies(Context context) {
        // createInstance must run before CookieSyncManager.getInstance(), which otherwise throws;
        // sync() then flushes the removal to storage.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first display records both LOAD and
        // JUMP_IN, while later returns record only JUMP_IN.
        UserActionManager.getInstance(context).insertHistory(PageType.SERVICE_WEB, UserActionType.JUMP_IN);
    }

    @Override
    public void onHttpSuccess(int requestCode, Object obj) {
        switch (requestCode) {
        case http_getServiceInfo:
            List<ServiceInfo> serviceListData = (List<ServiceInfo>) obj;
            // Only the first service in the list is used. A null or empty list stops the chain
            // with a toast, and no page is loaded.
            if (serviceListData == null || serviceListData.size() <= 0) {
                ToastUtils.showToast(context, "未查询到相关数据");
            } else {
                serviceId = serviceListData.get(0).getId();
                if (service_type.equals("3")) {
                    // The dial number is read from the service's notice field and shown after the
                    // label on the button.
                    phone_number = serviceListData.get(0).getServcie_notice();
                    bt_submit.setText("联系电话:" + phone_number);
                } else {
                    bt_submit.setText("提交申请");
                }
                // 获取服务的具体链接地址
                new PostHttpRequest(context).getServiceWebInfo(this, http_getServiceWebInfo, serviceId);
            }

            break;
        case http_getServiceWebInfo:
            ServiceWebInfo info = (ServiceWebInfo) obj;
            String service_detail = info.getService_detail();
            // The dialog opens before loadUrl so it covers the loading time until onPageFinished.
            processDialog.showRoundProcessDialog(context, null);
            webView.loadUrl(service_detail);
            break;

        default:
            break;
        }
    }

    @Override
    public void onHttpFail(int requestCode, String errorMsg) {

    }

}
