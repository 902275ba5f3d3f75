/*
 * Sends three actions for a single order as POST requests through MyHttpAsyncTask: confirming
 * receipt, cancelling with a reason, and fetching the order's status. Each request carries the
 * session token, user id and order id. Each method builds the form parameters, attaches a listener
 * and then executes the task. The listener parses the reply into MyHttpAsynResultModel and
 * compares its result code with HttpRequestUrl.SUCCESS_CODE. On success, confirm and cancel post
 * an Event_Refresh_Order on the default EventBus, while the status call passes the status to the
 * caller's Handler; every failure is shown as a message through MyUtil.MessageShow.
 */
package benji.user.master.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.eventbus.Event_Refresh_Order;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.SoInfo;
import com.yc.ycjson.library.JsonUtil;
import benji.user.master.util.MyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PostRequestData {
	/**
	 * Used both to build each request task and to show messages from its callbacks, so every
	 * listener closes over this one Context.
	 */
	private Context ctx;
	public PostRequestData(Context ctx){
		this.ctx=ctx;
	}
	/**
	 * 确定收货方法 
	 */
	public void confirmReceive(final SoInfo soInfo){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The token and user id are read from KApplication when the method is called, so user info
		// must already be available; getUserInfo() returning null would throw before any request
		// is made.
		params.add(new BasicNameValuePair("ut", KApplication.getUt()));
		params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id()+""));
		params.add(new BasicNameValuePair("so_id", soInfo.getId()+""));
		MyHttpAsyncTask asyn=new MyHttpAsyncTask("https://api.shop.example/so/receive.json", "", params,ctx, true);
		asyn.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			
			@Override
			public void onSuccess(String resultObj) {
				final MyHttpAsynResultModel mhrm=JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				if(mhrm!=null){
					if(mhrm.getResultCode()==HttpRequestUrl.SUCCESS_CODE){
						// Any subscriber to Event_Refresh_Order can reload its order data; the
						// event carries no fields, so it does not say which order changed.
						EventBus.getDefault().post(new Event_Refresh_Order());
						MyUtil.MessageShow(ctx, "确认收货成功");
					}else{
						// For a non-success code the message field is preferred and the error
						// field is used when message is null, e.g. message null and error "bad so"
						// shows "bad so".
						MyUtil.MessageShow(ctx, mhrm.getMessage()==null?mhrm.getError():mhrm.getMessage());
					}
				}else{
					// A null parse result means the body could not be read as the result model,
					// and it is reported with the same poor-network text used by the other two
					// methods.
					MyUtil.MessageShow(ctx, "网络不给力");
				}
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(String message) {
				// Transport-level failures show the text supplied by MyHttpAsyncTask unchanged.
				MyUtil.MessageShow(ctx, message);
			}
		});
		asyn.execute();
	}
	/**
	 * 取消订单请求方式 
	 */
	public void cancelOrder(final SoInfo soInfo, String cancelReason) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ut", KApplication.getUt()));
		params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id()+""));
		params.add(new BasicNameValuePair("so_id", soInfo.getId()+""));
		// Only cancelOrder adds the reason field; the other three parameters are the same as in
		// confirmReceive.
		params.add(new BasicNameValuePair("reason", cancelReason));
		MyHttpAsyncTask asyn=new MyHttpAsyncTask("https://api.shop.example/so/cancel.json", "", params,ctx, true);
		asyn.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			
			@Override
			public void onSuccess(String resultObj) {
				final MyHttpAsynResultModel mhrm=JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				if(mhrm!=null){
					if(mhrm.getResultCode()==HttpRequestUrl.SUCCESS_CODE){
						// This is the same refresh event that confirmReceive posts, so listeners
						// cannot tell a cancel from a receipt.
						EventBus.getDefault().post(new Event_Refresh_Order());
						MyUtil.MessageShow(ctx, "取消成功");
					}else{
						MyUtil.MessageShow(ctx, mhrm.getMessage()==null?mhrm.getError():mhrm.getMessage());
					}
				}else{
					MyUtil.MessageShow(ctx, "网络不给力");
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
		asyn.execute();
	}
	/**
	 * 判断订单状态获取的请求
	 */
	public void getSostatus(final SoInfo soInfo,final Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ut", KApplication.getUt()));
		params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id()+""));
		params.add(new BasicNameValuePair("so_id", soInfo.getId()+""));
		MyHttpAsyncTask asyn=new MyHttpAsyncTask("https://api.shop.example/so/getSostatus.json", "", params,ctx, true);
		asyn.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			
			@Override
			public void onSuccess(String resultObj) {
				final MyHttpAsynResultModel mhrm=JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				if(mhrm!=null){
					if(mhrm.getResultCode()==HttpRequestUrl.SUCCESS_CODE){
						// The data field is cast straight to Integer and unboxed, so the server
						// must send the status as an integer for this branch to reach the Handler.
						final int orderStatus=(Integer)mhrm.getData();
						Message msg=Message.obtain();
						// The status goes into msg.what and the SoInfo into msg.obj, so the
						// Handler can switch on the status and still know the order; e.g. status 3
						// for an order arrives as what=3 with that SoInfo as obj.
						msg.what=orderStatus;
						msg.obj=soInfo;
						handler.sendMessage(msg);
					}else{
						// When the code is not a success, the Handler receives nothing and the
						// caller only sees the shown message.
						MyUtil.MessageShow(ctx, mhrm.getMessage()==null?mhrm.getError():mhrm.getMessage());
					}
				}else{
					MyUtil.MessageShow(ctx, "网络不给力");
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
		asyn.execute();
	}
}
