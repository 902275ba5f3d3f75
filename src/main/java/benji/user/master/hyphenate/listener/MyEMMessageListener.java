/*
 * Handles incoming Hyphenate messages. Normal and command messages are treated identically: each
 * batch goes to EaseUI's notifier, MessageState's chat flag is raised, and an
 * Event_Receive_Message is posted on the default EventBus for subscribers. The acknowledgement and
 * change callbacks do nothing. HyphenateManager creates one instance and registers it after each
 * successful login.
 */
package benji.user.master.hyphenate.listener;

import benji.user.master.eventbus.Event_Receive_Message;
import benji.user.master.hyphenate.MessageState;
import benji.user.master.util.LogUtils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyEMMessageListener implements EMMessageListener {


    private String TAG = "HX";

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        //收到消息
        LogUtils.e(TAG, "接收到消息: " + messages);

        EaseNotifier easeNotifier =  EaseUI.getInstance().getNotifier();
        // The notifier builds its text, icon and intent from the provider HyphenateManager
        // registered.
        easeNotifier.onNewMesg(messages);

        // The flag is set before the event is posted, so subscribers reading
        // MessageState.isHasNewMessage already see it.
        MessageState.setHasHxMessage(true);
        EventBus.getDefault().post(new Event_Receive_Message());
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        //收到透传消息
        LogUtils.e(TAG, "接收到透传消息: " + messages);
        // Command messages follow the same path as normal messages, so they also raise a
        // notification and set the flag.
        EaseNotifier easeNotifier =  EaseUI.getInstance().getNotifier();
        easeNotifier.onNewMesg(messages);
        MessageState.setHasHxMessage(true);
        EventBus.getDefault().post(new Event_Receive_Message());
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
        //收到已读回执
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        //收到已送达回执
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        //消息状态变动
    }
}
