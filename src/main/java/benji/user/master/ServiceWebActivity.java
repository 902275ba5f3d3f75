/*
 * Shows a service's detail page in a WebView with one action button below it. initData reads
 * serviceId, title and service_type from the intent. For type 5, queryList first fetches the
 * city's services and takes the first one's id; otherwise the given serviceId is used. initWebGet
 * then requests the service detail and loads its service_detail value as a URL. For type 3 the
 * button dials the number extra after confirmation; for other types it opens Activity_Join_info,
 * and when that returns, this screen finishes with result 1000.
 */
package benji.user.master;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.commom.SimpleDialog;
import benji.user.master.icallBack.OnNegativeClickListener;
import benji.user.master.icallBack.OnPositiveClickListener;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.ServiceInfo;
import benji.user.master.model.ServiceWebInfo;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The lint suppression covers enabling JavaScript on the WebView in initData.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ServiceWebActivity extends BaseActivity {
	private WebView webView;
	private Context ctx;
	private String serviceId,title,service_type;
	private Button bt_submit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_service_webview);
		ctx = this;
		initView();
		initData();
		initListener();
	}
	private void initListener() {
		 bt_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type 3 is a phone service: a missing number extra only shows a toast, and the
				// call is placed only from the positive button of the confirmation dialog.
				if("3".equals(service_type)){
					final String number=getIntent().getStringExtra("number");
					if(number==null){
						ToastUtils.showToast(ctx, "未查询到电话号码");
						return ;
					}
					SimpleDialog msgdialog = SimpleDialog.getInstance();
					msgdialog.setNegativeListener(new OnNegativeClickListener() {
						
						@Override
						public void onNegativeClick() {
						}
					});
					msgdialog.setPositiveListener(new OnPositiveClickListener() {
						
						@Override
						public void onPositiveClick() {
							// The CALL action dials directly instead of opening the dialer, which
							// needs the call-phone permission.
							Intent intentx = new Intent("android.intent.action.CALL",Uri.parse("tel:" + number));
							startActivity(intentx);
						}
					});
					msgdialog.showChooseDialog(ctx, "是否拔打电话？", "取消", "确定");
				}else{
					//提交申请
					Intent intent=new Intent(ServiceWebActivity.this,Activity_Join_info.class);
					intent.putExtra("title", title);
					intent.putExtra("serviceId", serviceId);
					// Started for a result so that onActivityResult can close this screen after
					// the form.
					startActivityForResult(intent,0);
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the form, whatever its request or result code, sets result 1000 and
		// finishes, handing control back to the caller.
		setResult(1000);
		finish();
	}
	private void initView() {
		bt_submit=(Button) findViewById(R.id.bt_submit);
		webView = (WebView) findViewById(R.id.webview);
	}
	
	@SuppressLint("NewApi")
	private void initData() {
		serviceId = this.getIntent().getStringExtra("serviceId");
		title = this.getIntent().getStringExtra("title");
		service_type = this.getIntent().getStringExtra("service_type");
		// For type 3 the button label shows the contact number; otherwise it shows a submit label.
		if("3".equals(service_type)){
			String mobile="联系电话:"+getIntent().getStringExtra("number");
			bt_submit.setText(mobile);
		}else{
			bt_submit.setText("提交申请");
		}
		SetTitle(title);
		// For type 5 the id comes from a list lookup instead of the serviceId extra; either way
		// the detail request starts here, before the WebView settings below are applied.
		if(service_type!=null&&service_type.equals("5")){
			queryList();
		}else{
			initWebGet(serviceId);
		}
		
		synCookies(this);// 清除Cookies
		webView.clearFormData();
		webView.clearCache(true);
		webView.clearHistory();
		webView.getSettings().setCacheMode(
				android.webkit.WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);// 支持Js脚本
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true); 
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		// setMediaPlaybackRequiresUserGesture exists only from API 17, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {      
		    webView.getSettings().setMediaPlaybackRequiresUserGesture(false);      
		}
		
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void queryList(){
		service_type = this.getIntent().getStringExtra("service_type");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String method = "serviceInfo/listForApp.json";
		params.add(new BasicNameValuePair("service_type", service_type));
		params.add(new BasicNameValuePair("city_id", KApplication.getCity_id(ctx)));	
		MyHttpAsyncTask myAsyncTask = new MyHttpAsyncTask("https://api.shop.example/",method, params, ctx, true);
		myAsyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel result = JsonUtil.jsonToBean(resultObj,
						MyHttpAsynResultModel.class);
				// A null parse, an empty list or a code other than 1000 each end with a message
				// and no page load; otherwise the first service's id is stored in serviceId before
				// initWebGet reads it.
				if (result != null) {
					if (result.getResultCode() == 1000) {
						List<ServiceInfo> serviceListData = JsonUtil.jsonToBeanList(result.getData(), ServiceInfo.class);
						if(serviceListData!=null&&serviceListData.size()>0){
							serviceId=serviceListData.get(0).getId();
							initWebGet(serviceId);
						}else{
							MyUtil.MessageShow(ctx, "未查询到相关数据");
						}
					} else {
						// The server message is preferred, and the error field is used when the
						// message is null.
						MyUtil.MessageShow(ctx, result.getMessage() == null ? result.getError() : result.getMessage());
					}
				} else {
					MyUtil.MessageShow(ctx, "未查询到相关数据");
				}
			}

			@Override
			public void onFinish() {}

			@Override
			public void onFailure(String message) {
				MyUtil.MessageShow(ctx, message);
			}
		});
		myAsyncTask.execute();
		
	}
	private void initWebGet(String url) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The request sends the serviceId field rather than the url argument, which is why
		// queryList assigns the field first.
		params.add(new BasicNameValuePair("service_id", serviceId));
		String httpApi = this.getString(R.string.json_service_detail);
		MyHttpAsyncTask myAsyncTask = new MyHttpAsyncTask("https://api.shop.example/", httpApi, params,this, false);
		myAsyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			@SuppressLint("NewApi")
			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel result = JsonUtil.jsonToBean(resultObj,MyHttpAsynResultModel.class);
				if (result == null) {
					MyUtil.MessageShow(ctx, "未查询到信息");
					return;
				}
				if (result.getResultCode() == 1000) {
					if (result.getData()!=null) {
						ServiceWebInfo info=JsonUtil.jsonToBean(result.getData(), ServiceWebInfo.class);
						if (info == null) {
							MyUtil.MessageShow(ctx, "未查询到信息");
							return;
						}
						String service_detail=info.getService_detail();
						// service_detail is loaded as a URL, so the page shown is wherever that
						// value points.
						webView.loadUrl(service_detail);
						// 自动播放
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {      
						    webView.getSettings().setMediaPlaybackRequiresUserGesture(false);      
						}
					} else {
						MyUtil.MessageShow(ctx, "未查询到信息");
					}
				} else {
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
		myAsyncTask.execute();
	}

	/**
	 * 清除并同步cookie
	 */
	private static void synCookies(Context context) { 
		// createInstance must run before CookieSyncManager.getInstance, which fails otherwise;
		// sync then flushes the removal of every cookie.
		CookieSyncManager.createInstance(context); 
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	    CookieSyncManager.getInstance().sync(); 
	} 
}
