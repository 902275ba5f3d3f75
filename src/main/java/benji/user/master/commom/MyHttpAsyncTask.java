/*
 * Runs a form POST off the main thread and hands the response back through a Handler, so listener
 * callbacks run on the thread whose Looper the Handler took when the task was built. Callers build
 * the task, register one or both listeners, then call execute. execute may show a progress dialog,
 * copies the parameters and starts a worker thread that calls HttpClients.doPost. The worker posts
 * the HttpResponseModel as message 1, and resultObj dismisses the dialog and routes the result to
 * the listeners by status code.
 */
package benji.user.master.commom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.yc.ycnetwork.library.RoundProcessDialog;

public class MyHttpAsyncTask {

	private Context context;

	private String url;

	private List<NameValuePair> params;

	private AsyncHttpResponseListener arl;

	private AsyncDoubleHttpResponseListener arlDouble;

	private Map<String, File> files;

	/**
	 * Passed back to the second listener's callbacks; setOnAsyncDoubleHttpResponseListener or
	 * setRequestCode replace this default.
	 */
	private int requestCode = -65534;

	private boolean isShowDialog;

	private RoundProcessDialog processDialog = new RoundProcessDialog();

	public MyHttpAsyncTask(String url, String methodName,
			List<NameValuePair> params, Context context) {
		if (null != url)
			this.url = url;
		// methodName is appended with no separator, so the base URL must end with whatever joins
		// them, e.g. a base ending in "/" plus "method?".
		if (methodName != null)
			this.url += methodName;
		this.params = params;
		this.context = context;
	}

	public MyHttpAsyncTask(String url, String methodName,
			List<NameValuePair> params, Context context, boolean isShowdialog) {
		if (null != url)
			this.url = url;
		if (methodName != null)
			this.url += methodName;
		this.params = params;
		this.context = context;
		this.isShowDialog = isShowdialog;
	}

	public void setOnAsyncHttpResponseListener(
			AsyncHttpResponseListener arl) {
		this.arl = arl;
	}

	public void setOnAsyncDoubleHttpResponseListener(
	AsyncDoubleHttpResponseListener arl, int requestCode) {
		this.arlDouble = arl;
		this.requestCode = requestCode;
	}

	public void postDemo() {
		// post示例
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("admin", "123"));
		MyHttpAsyncTask myTask = new MyHttpAsyncTask("http://203.0.113.1/",
				"method?", params, null);
		myTask.setOnAsyncHttpResponseListener(new AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String result) {
				// 这里成功的返回字符串成功的数据
				Log.i("接收成功的数据", result);
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(String result) {
				// 这里看到错误信息
				Log.i("接收失败的消息", result);
			}
		});

		myTask.execute();
	}

	/**
	 * 开启异步线程
	 */
	public void execute() {

		if (isShowDialog) {
			processDialog.showRoundProcessDialog(context, null);
		}
		// Pairs are copied into a new list, so the caller's list is left as is. A pair whose value
		// is null is sent with an empty value, e.g. ("name", null) becomes ("name", ""). A null
		// params list posts no pairs.
		List<NameValuePair> para = new ArrayList<NameValuePair>();
		if(params!=null){
			for (int i = 0; i < params.size(); i++) {
				NameValuePair pair = params.get(i);
				if (pair.getValue() != null) {
					para.add(pair);
				} else {
					para.add(new BasicNameValuePair(pair.getName(), ""));
				}
			}
		}
		new Thread() {

			@Override
			public void run() {
				HttpResponseModel result = HttpClients.doPost(
						MyHttpAsyncTask.this.context, MyHttpAsyncTask.this.url,
						para);
				// The worker never calls listeners itself; the result goes through the Handler, so
				// callbacks reach the Looper thread.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}.start();

	}

	/**
	 * Built with the no-argument Handler constructor when the task object is created, so the task
	 * must be constructed on a thread that has a Looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				HttpResponseModel result = (HttpResponseModel) msg.obj;
				MyHttpAsyncTask.this.resultObj(result);
				break;
			}
		}
	};

	/**
	 * 处理异步工作完成之后线程的方法 回掉方法的实现
	 */
	private void resultObj(HttpResponseModel result) {
		Log.i("MyhttpAsyncTask", result.state+" " + result.result);
		// Dismissed even when isShowDialog was false. Only status 200 counts as success; any other
		// status goes to onFailure, and both listeners are told when both are set.
		processDialog.dismissRoundProcessDialog();
		if (arl != null || arlDouble != null)
			if (result.state == 200) {
				if (arl != null) {
					arl.onSuccess(result.result);
				}
				if (arlDouble != null) {
					arlDouble.onSuccess(result.result, requestCode);
				}
			} else {
				if (arl != null) {
					arl.onFailure(result.result);
				}
				if (arlDouble != null) {
					arlDouble.onFailure(result.result, requestCode);
				}
			}
	}

	public interface AsyncHttpResponseListener {

		public void onFinish();

		public void onSuccess(String result);

		public void onFailure(String result);
	}

	public interface AsyncDoubleHttpResponseListener {

		public void onFinish();

		public void onSuccess(String result, int requestCode);

		public void onFailure(String result, int requestCode);
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
}
