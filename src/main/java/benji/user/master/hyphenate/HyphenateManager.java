/*
 * Wraps the Hyphenate chat SDK in a lazily created singleton that sets up EaseUI once, logs a user
 * into the chat server and opens ChatActivity on the "servicedesk" conversation. inChatting checks
 * an in-memory login flag, and if it is false it calls loginEM. loginEM picks credentials (the app
 * user, a stored guest name, or a new guest name that is registered first). login then runs the
 * SDK's asynchronous login and reports back through the caller's Handler: INCHATMESSAGE on
 * success, or 1001 with error text on failure. The login callbacks and logout are what change the
 * flag, and each successful login re-registers the single MyEMMessageListener. The class also
 * supplies EaseUI's notifier with notification text, icon and launch intent, and offers helpers
 * for unread counts, marking messages read and deleting.
 */
package benji.user.master.hyphenate;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import benji.user.master.R;
import benji.user.master.app.KApplication;
import benji.user.master.hyphenate.listener.MyEMMessageListener;
import benji.user.master.manager.UserManager;
import benji.user.master.util.LogUtils;
import benji.user.master.util.SPUtil;
import benji.user.master.util.ToastUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Iterator;
import java.util.List;

/**
 * 环信管理类
 */
public class HyphenateManager implements EaseNotifier.EaseNotificationInfoProvider {


    /**
     * Created by the first getInstance call, so only the Context passed on that first call is used
     * for initialization.
     */
    private static HyphenateManager manager;
    private String TAG = "HX";
    /**
     * Handler what-code sent after a successful login; inChatting's handler opens the chat only on
     * this code, while failures arrive as 1001.
     */
    private final int INCHATMESSAGE = 1052689;

    /**
     * Private so that construction goes through getInstance, which means EaseUI init runs once per
     * process-wide instance.
     */
    private HyphenateManager(Context context) {
        initHyphenate(context);
    }

    /**
     * synchronized so two threads cannot both see null and build two instances; on later calls the
     * context argument is ignored.
     */
    public static synchronized HyphenateManager getInstance(Context context) {
        if (manager == null) {
            manager = new HyphenateManager(context);
        }
        return manager;
    }

    /**
     * 进入聊天会话
     *
     * @param context
     */
    public void inChatting(final Context context) {

        // Already logged in, so the chat opens directly with no server round trip.
        if (isHXLogin()) {
                Intent intent = new Intent();
                intent.setClass(context, ChatActivity.class);
                intent.putExtra("userId" , "servicedesk");
                context.startActivity(intent);
        } else {
            // The no-argument Handler binds to the calling thread's Looper, so this branch must be
            // called from a thread that has one, such as the main thread.
            loginEM(context, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == INCHATMESSAGE) {
                        // Checked again because the flag is set true in login's success path just
                        // before INCHATMESSAGE is sent.
                        if (isHXLogin()) {
                            Intent intent = new Intent();
                            intent.setClass(context, ChatActivity.class);
                            intent.putExtra("userId" , "servicedesk");
                            context.startActivity(intent);
                        }
                    } else if (msg.what == 1001) {
                        // regist and login already put the prefix plus the SDK error text in obj;
                        // the fixed text is only a fallback for null.
                        ToastUtils.showToast(context, msg.obj == null ? "登陆聊天服务器失败" : msg.obj);
                    }
                }
            });
        }
    }

    /**
     * 进入游客会话
     *
     * @param context
     */
    public void inChattingGuest(final Context context) {
        // Unlike inChatting, this neither checks nor attempts a login before opening the chat.
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        intent.putExtra("userId" , "servicedesk");
        context.startActivity(intent);
    }


    /**
     * 环信初始化
     *
     * @param context
     */
    private void initHyphenate(Context context) {
        LogUtils.e(TAG, "环信初始化..");

        // Passes the application context rather than the caller's context. When init reports
        // failure the notification provider below is not registered.
        boolean isInit = EaseUI.getInstance().init(context.getApplicationContext(), null);
        if (!isInit) {
            LogUtils.e(TAG, "环信初始化失败..");
            return;
        } else {
            // Registers this object so EaseUI's notifier takes its text, icon and launch intent
            // from the overrides at the end of this class.
            EaseUI.getInstance().getNotifier().setNotificationInfoProvider(this);
            LogUtils.e(TAG, "环信初始化完毕..");
        }
    }

    private EMOptions initChatOptions() {
        Log.d(TAG, "init HuanXin Options");
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);

        // 设置是否需要已读回执和送达回执
        options.setRequireAck(true);
        options.setRequireDeliveryAck(false);
        // 设置从db初始化加载时，每个conversation需要获取的消息个数
        options.setNumberOfMessagesLoaded(1);

        // 设置google cloud message id
        options.setGCMNumber("YOUR_GCM_SENDER_ID");

        // 设置mipush config的appid和appkey
        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

        return options;
    }

    /**
     * 登录环信，未登录用户以游客身份登录或注册
     *
     * @param context
     * @param handler
     */
    public void loginEM(Context context, Handler handler) {
        // Credentials are chosen in this order: the logged-in app user, then a previously stored
        // guest name, and otherwise a newly generated guest.
        if (UserManager.getInstance().isLogin()) {
            String userName = UserManager.getInstance().getUsername();  //获取已登录的用户名
            login(context, userName, "YOUR_CHAT_PASSWORD", handler);
        } else {
            // Because the guest name is stored before registration, later calls reuse it even if
            // registration failed. Those later calls go to login, which registers the account on
            // error 204.
            if (SPUtil.getSharedString(context, "gusetUser", null) != null) {
                String userName = SPUtil.getSharedString(context, "gusetUser", null);
                login(context, userName, "YOUR_CHAT_PASSWORD", handler);
            } else {
                // The millisecond suffix makes names created in different milliseconds differ.
                String userName = "andrguest" + System.currentTimeMillis(); //游客用户名，以当前时间生成
                SPUtil.setSharedString(context, "gusetUser", userName);
                regist(context, userName, "YOUR_CHAT_PASSWORD", handler);
            }
        }

    }

    /**
     * 注册用户
     *
     * @param userName
     * @param password
     */
    private void regist(final Context context, final String userName, final String password, final Handler handler) {
        // createAccount blocks, so it runs on a new thread. The follow-up login is started from
        // that thread, and its results still go back through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //同步方法
                    EMClient.getInstance().createAccount(userName, password);
                    //注册成功之后马上登录
                    login(context, userName, password, handler);

                } catch (HyphenateException e) {
                    // The error code only selects the log line; every failure sends the same 1001
                    // message to the handler.
                    if (e.getErrorCode() == 2) {
                        LogUtils.e("HX", "网络异常");
                    } else if (e.getErrorCode() == 203) {
                        LogUtils.e("HX", "注册用户已存在");
                    } else if (e.getErrorCode() == 202) {
                        LogUtils.e("HX", "注册失败，无权限！");
                    } else if (e.getErrorCode() == 205) {
                        LogUtils.e("HX", "用户名不合法");
                    } else {
                        LogUtils.e("HX", "注册失败:" + e.getMessage());
                    }

                    Message msg = Message.obtain();
                    msg.what = 1001;
                    msg.obj = "登陆聊天服务器失败" + e.getMessage();
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 登陆
     *
     * @param context
     * @param userName
     * @param password
     * @param handler
     */
    private void login(Context context, String userName, String password, Handler handler) {

        Log.d(TAG, "开始登陆环信服务器....");
        // The login is asynchronous and calls back on the SDK's side, so the success work is
        // posted to the handler's thread.
        EMClient.getInstance().login(userName, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Runs in this order: load groups and conversations, set the flag, register the
                // listener, then notify the caller, so the handler sees isHXLogin() as true.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 加载群组和会话
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();

                        Log.d(TAG, "登陆聊天服务器成功！");
                        setHXLogin(true);
                        // The listener is created once. It is removed before being added so that
                        // repeated logins do not register it twice.
                        if (messageListener == null) {
                            messageListener = new MyEMMessageListener();
                        }
                        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
                        EMClient.getInstance().chatManager().addMessageListener(messageListener);

                        if (handler != null) {
                            handler.sendEmptyMessage(INCHATMESSAGE);
                        }
                    }
                });

            }

            /**
             *
             * @param progress 登录进度
             * @param status
             */
            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "正在登陆环信服务器....");
            }

            /**
             * 登录错误
             */
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "登陆聊天服务器失败！" + code + "  " + message);

                // Error 204 leads to regist, which creates the account and calls login again; any
                // other code sends 1001 with the SDK message.
                if (code == 204) { //未注册该用户，先注册
                    regist(context, userName, password, handler);
                    setHXLogin(false);
                } else {
                    Message msg = Message.obtain();
                    msg.what = 1001;
                    msg.obj = "登陆聊天服务器失败" + message;
                    handler.sendMessage(msg);
                    setHXLogin(false);
                }
            }
        });
    }

    /**
     * 获取未读消息数
     *
     * @param username 用户id
     * @return
     */
    public int getUnreadMsgCount(String username) {
        //获取会话
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
        //获取未读消息数
        int num = conversation.getUnreadMsgCount();
        // The count comes from the SDK's conversation for that id.
        return num;
    }

    /**
     * 将消息标记为已读
     *
     * @param userId 用户id
     * @param index  0：将该会话标记为已读 1：将所有会话标记为已读
     */
    public void markMessageAsRead(String userId, int index) {
        //获取会话
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        // Only 0 and 1 have an effect, and any other index does nothing. With 1, userId is fetched
        // but every conversation is marked read.
        if (index == 0) {
            //将该会话标记为已读
            conversation.markAllMessagesAsRead();
        } else if (index == 1) {
            //将所有会话标记为已读
            EMClient.getInstance().chatManager().markAllConversationsAsRead();
        }
    }

    /**
     * 将跟用户聊天的会话删除，同时删除与该用户的聊天记录
     *
     * @param userId 用户id
     */
    public void deleteAllConversation(String userId) {
        EMClient.getInstance().chatManager().deleteConversation(userId, true);
    }

    /**
     * 将消息从会话和数据库中删除
     *
     * @param userId
     * @param msgId  消息id
     */
    public void removeMessage(String userId, String msgId) {
        //获取会话
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        //将消息从内存和数据库里删除
        conversation.removeMessage(msgId);

    }

    /**
     * 将一条消息标记为已读
     *
     * @param userId
     * @param msgId
     */
    public void markMessageAsRead(String userId, String msgId) {
        //获取跟某个人的会话
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        //将一条消息标记为已读
        conversation.markMessageAsRead(msgId);
    }


    /**
     * The flag is cleared first, so isHXLogin() reports false even while the SDK logout is still
     * running.
     */
    public void logout() {
        setHXLogin(false);
        // logout后，将停止接受消息
        EMClient.getInstance().logout(true);
    }

    public boolean isHXLogin() {
        return isHXLogin;
    }

    public void setHXLogin(boolean isHXLogin) {
        this.isHXLogin = isHXLogin;
    }

    /**
     * Held only in memory, so it starts false in each new process, and the first inChatting after
     * a restart always goes through loginEM.
     */
    private boolean isHXLogin;

    /**
     * Kept so the same instance can be removed before it is added again on each login.
     */
    private MyEMMessageListener messageListener;

    /**
     * 查看进程名称
     *
     * @param context
     * @param pID
     * @return
     */
    private String getAppName(Context context, int pID) {
        // Walks the running app processes and returns the name of the one whose pid matches, or
        // null when none does.
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                Log.d("Process", "Error>> :" + e.toString());
            }
        }
        return processName;
    }


    /**
     * The same fixed text is used for every message, so notifications never show message content.
     */
    @Override
    public String getDisplayedText(EMMessage message) {
        return "您有新消息";
    }

    @Override
    public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
        return "您有新消息";
    }

    @Override
    public String getTitle(EMMessage message) {
        return null;
    }

    @Override
    public int getSmallIcon(EMMessage message) {
        return R.drawable.notify_logo;
    }

    /**
     * The servicedesk conversation is marked read whenever this method runs. KApplication.context
     * is used because the provider receives no Context.
     */
    @Override
    public Intent getLaunchIntent(EMMessage message) {
        markMessageAsRead("servicedesk" ,0);
        Intent intent = new Intent();
        intent.setClass(KApplication.context, ChatActivity.class);
        intent.putExtra("userId" , "servicedesk");
        return intent;
    }


}
