/*
 * Message-type chooser with two entries: customer-service chat via HyphenateManager and the user's
 * own message list. On creation, a logged-in user's unread count is fetched. A nonzero answer sets
 * the push flag, shows the lower dot and posts Event_Receive_Message, so BaseActivity screens that
 * have a dot reveal it. onResume re-syncs both dots from MessageState, and opening an entry clears
 * that entry's flag.
 */
package benji.user.master;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Receive_Message;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.IndexHttpRequest;
import benji.user.master.hyphenate.HyphenateManager;
import benji.user.master.hyphenate.MessageState;
import benji.user.master.manager.UserActionManager;

import de.greenrobot.event.EventBus;

public class ChooseMessageActivity extends BaseActivity{

	private LinearLayout massage_kefu;
	private LinearLayout massage_user;
	private ImageView show_view_up;
	private ImageView show_view_down; 
	
	/**
	 * Request code passed to getNoReadMessage and handed back in its callbacks.
	 */
	private final int http_getNoReadMessage=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_message);
		// Set before the history call so that call receives this activity as its context.
		this.context=this;
		UserActionManager.getInstance(context).insertHistory(PageType.SELECT_MESSAGE_TYPE, UserActionType.LOAD);
		initView();
		initEvent();
		if (isLogin()) {
			new IndexHttpRequest(context).getNoReadMessage(new HttpRequestListener() {
				
				@Override
				public void onHttpSuccess(int requestCode, Object obj) {
					String noread_num = (String) obj;
					// Any value other than the string "0", including null, counts as unread.
					if (!"0".equals(noread_num)) {
						MessageState.setHasPushMessage(true);
						show_view_down.setVisibility(View.VISIBLE);
						EventBus.getDefault().post(new Event_Receive_Message());
					}
				}
				
				// Failure is ignored; the dots keep whatever MessageState held.
				@Override
				public void onHttpFail(int requestCode, String errorMsg) {
					
				}
			}, http_getNoReadMessage);
		}
	}
	private void initView() {
		massage_kefu=(LinearLayout) findViewById(R.id.massage_kefu);
		massage_user=(LinearLayout) findViewById(R.id.massage_user);
		show_view_up=(ImageView) findViewById(R.id.show_view_up);
		show_view_down=(ImageView) findViewById(R.id.show_view_down);
		this.SetTitle("选择消息类型");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UserActionManager.getInstance(context).insertHistory(PageType.SELECT_MESSAGE_TYPE, UserActionType.JUMP_IN);
		// The upper dot follows the chat flag and the lower dot follows the push flag; the null
		// checks skip views missing from the layout.
		if(MessageState.isHasHxMessage()){
			if(show_view_up!=null){
				show_view_up.setVisibility(View.VISIBLE);
			}
		}else{
			if(show_view_up!=null){
				show_view_up.setVisibility(View.GONE);
			}
		}
			
		if(MessageState.isHasPushMessage()){
			if(show_view_down!=null){
				show_view_down.setVisibility(View.VISIBLE);
			}
		}else{
			if(show_view_down!=null){
				show_view_down.setVisibility(View.GONE);
			}
		}
	}
	
	private void initEvent() {
		//返回
		this.setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChooseMessageActivity.this.finish();
			}
		});
		
		//进入客服消息
		this.massage_kefu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cleared before opening chat, so the dot is hidden when the user returns.
				MessageState.setHasHxMessage(false);
				HyphenateManager.getInstance(context).inChatting(context);
			}
		});
		
		this.massage_user.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				if(isLogin()){
					// The push flag is cleared only for logged-in users; guests are sent to login
					// and keep the flag.
					MessageState.setHasPushMessage(false);
					intent.setClass(context,Message_Activity.class);
				}else{
					intent.setClass(context, User_Login_Activity.class);
				}
				startActivity(intent);
			}
		});
		
	}

}
