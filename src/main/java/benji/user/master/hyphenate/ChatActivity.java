package benji.user.master.hyphenate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.eventbus.Event_Receive_Message;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服: the conversation with the user named by the "userId" extra (the service desk). It lists
 * the conversation's messages and sends the typed text to that user. The list is reloaded when the
 * page comes to the front, after each send and when MyEMMessageListener posts
 * Event_Receive_Message for a new message.
 */
public class ChatActivity extends BaseActivity {

	private String toChatUserId;
	private ListView lv_message;
	private EditText et_sendmessage;
	private Button btn_send;
	private List<String> messageTexts = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);
		context = this;
		initBase(context);
		toChatUserId = getIntent().getStringExtra("userId");
		SetTitle("在线客服");
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv_message = (ListView) findViewById(R.id.list);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		btn_send = (Button) findViewById(R.id.btn_send);

		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, messageTexts);
		lv_message.setAdapter(adapter);

		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = et_sendmessage.getText().toString().trim();
				// Nothing is sent for an empty box.
				if (TextUtils.isEmpty(text)) {
					return;
				}
				EMMessage message = EMMessage.createTxtSendMessage(text, toChatUserId);
				EMClient.getInstance().chatManager().sendMessage(message);
				et_sendmessage.setText("");
				showMessages();
			}
		});

		EventBus.getDefault().register(this, "refreshMessages", Event_Receive_Message.class);
	}

	/**
	 * EventBus calls this on the main thread for each Event_Receive_Message.
	 */
	public void refreshMessagesMainThread(Event_Receive_Message event) {
		showMessages();
	}

	/**
	 * Lists the conversation in order; messages from the other side are marked 客服, the rest 我.
	 */
	private void showMessages() {
		messageTexts.clear();
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUserId);
		List<EMMessage> messages = conversation != null ? conversation.getAllMessages() : new ArrayList<EMMessage>();
		for (EMMessage message : messages) {
			String sender = toChatUserId.equals(message.getFrom()) ? "客服：" : "我：";
			messageTexts.add(sender + message.getText());
		}
		adapter.notifyDataSetChanged();
		if (messageTexts.size() > 0) {
			lv_message.setSelection(messageTexts.size() - 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showMessages();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
