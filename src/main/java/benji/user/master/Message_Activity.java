/*
 * Shows the logged-in user's notification messages: on creation it requests the full list and
 * binds it to the ListView through a MessageAdapter. Tapping a row updates the adapter at once,
 * sends a request to mark that message as read, and posts a sticky Event_Show_View. Each server
 * response is logged through UserActionManager with a SUCCESS or FAIL result. The push-message
 * flag in MessageState is cleared both on creation and in finish. When the user is not logged in,
 * either request opens the login screen instead of calling the server.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.adapter.MessageAdapter;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Show_View;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.hyphenate.MessageState;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MessageModel;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 通知消息列表页
 */
public class Message_Activity extends BaseActivity {
	/**
	 * 消息列表
	 */
	private ListView listView;
	
	/**
	 * 消息集合
	 */
	private List<MessageModel> listData;
	
	/**
	 * 消息适配
	 */
	private MessageAdapter adapter;

	/**
	 * Set in onCreate before any request, and used for the requests, the adapter, toasts and login
	 * intents.
	 */
	private Context ctx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ctx=Message_Activity.this;

		UserActionManager.getInstance(context).insertHistory(PageType.SERVICE_MSG_LIST, UserActionType.LOAD);
		initBase(ctx);
		initView();
		initListener();
		// The list is requested only here, so returning to this screen later does not reload it;
		// onResume only records a JUMP_IN action.
		query();
		// Clears the pending-push flag once the list has been opened, so any indicator that reads
		// MessageState no longer reports unseen messages.
		MessageState.setHasPushMessage(false);
	}

	private void initView()
	{
		listView=(ListView)findViewById(R.id.lv_message);
		SetTitle("通知消息");
	}
	
	/**
	 * 查询消息列表
	 */
	private void query(){
		// Opening login does not finish this screen, so after returning the list stays empty until
		// the screen is created again.
		if(!isLogin()){
			Intent intent=new Intent(ctx, User_Login_Activity.class);
			startActivity(intent);
		}else{
			YCHTTP http=new YCHTTP(ctx, "https://api.shop.example/message/allList.json", "消息列表");
			// The session token "ut" and the user id identify whose messages are returned; both
			// come from UserManager, so a logged-in user is required.
			http.addParams("ut", UserManager.getInstance().getUt());
			http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
			http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
				
				@Override
				public void onSuccess(int requestCode, String result) {
					
					MyHttpAsynResultModel model=JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
					
					if(model.getResultCode()==HttpRequestUrl.SUCCESS_CODE){

						UserActionManager.getInstance(context).insertHistory(PageType.SERVICE_MSG_LIST, null, null, UserActionType.QUERY_API
								, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0L);

						// When data is null the previous list and adapter are kept; on the first
						// load this leaves the ListView without an adapter.
						if(model.getData() != null ){

						listData=JsonUtil.jsonToBeanList(model.getData(), MessageModel.class);
						
							// A new adapter replaces the old one on every successful load, and
							// listData is replaced along with it.
							adapter=new MessageAdapter(ctx, listData);
							listView.setAdapter(adapter);
						}
					}else{

						UserActionManager.getInstance(context).insertHistory(PageType.SERVICE_MSG_LIST, null, null, UserActionType.QUERY_API
								, ActionObjType.URL, "", ResultType.FAIL, null, "", result, 0L);

						ToastUtils.showToast(ctx, model.getError());
					}
				}
				
				@Override
				public void onFail(int requestCode, String errorMsg) {

					UserActionManager.getInstance(context).insertHistory(PageType.SERVICE_MSG_LIST, null, null, UserActionType.QUERY_API
							, ActionObjType.URL, "", ResultType.FAIL, null, "", null, 0L);

					ToastUtils.showToast(ctx, errorMsg);
				}
			});
			http.execute();
		}
	}
	
	private void initListener()
	{
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is updated before the server confirms, so the read state appears at once
				// even if the request later fails.
				adapter.changeView(listData, position);
				
				defshow(listData.get(position).getId(), position);
				// Posted as sticky, so subscribers that register after this point still receive
				// the latest Event_Show_View.
				EventBus.getDefault().postSticky(new Event_Show_View());
			}
		});
	}
	
	/**
	 * 将消息标记为已读
	 */
	private void defshow(final String message_id, final int position){
		if(!isLogin()){
			Intent intent=new Intent(ctx, User_Login_Activity.class);
			startActivity(intent);
		}else{
			YCHTTP http=new YCHTTP(ctx, "https://api.shop.example/message/update.json", "改变消息状态");
			http.addParams("ut", UserManager.getInstance().getUt());
			http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
			http.addParams("message_id", message_id);
			http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
				
				@Override
				public void onSuccess(int requestCode, String result) {
					
					MyHttpAsynResultModel model=JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
					
					if(model.getResultCode()==HttpRequestUrl.SUCCESS_CODE){

						UserActionManager.getInstance(context).insertHistory(PageType.SERVICE_MSG_LIST, null, null, UserActionType.QUERY_API
								, ActionObjType.URL, "", ResultType.SUCCESS, null, "", null, 0L);

						// The position captured at click time selects the message to mark; is_read
						// is set to "1" only after a success code, and then the adapter refreshes.
						listData.get(position).setIs_read("1");
						adapter.changeView(listData);
					}else{
						ToastUtils.showToast(ctx, model.getError());

						UserActionManager.getInstance(context).insertHistory(PageType.SERVICE_MSG_LIST, null, null, UserActionType.QUERY_API
								, ActionObjType.URL, "", ResultType.FAIL, null, "", null, 0L);
					}
				}
				
				@Override
				public void onFail(int requestCode, String errorMsg) {

					UserActionManager.getInstance(context).insertHistory(PageType.SERVICE_MSG_LIST, null, null, UserActionType.QUERY_API
							, ActionObjType.URL, "", ResultType.FAIL, null, "请求异常", null, 0L);

					ToastUtils.showToast(ctx, errorMsg);
				}
			});
			http.execute();
		}
	}
	
	
	/**
	 * Clearing the flag here covers every close that goes through finish, including the title
	 * bar's return button set in initListener.
	 */
	public void finish()
	{
		super.finish();
		
		MessageState.setHasPushMessage(false);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// JUMP_IN is logged on every resume, including the first one after onCreate has already
		// logged LOAD.
		UserActionManager.getInstance(context).insertHistory(PageType.SERVICE_MSG_LIST, UserActionType.JUMP_IN);
	}

}
