/*
 * Relays Hyphenate connection events to a caller's Handler: a connect sends SUCCESS, and a
 * disconnect is logged with a reason on the handler's thread. Only SUCCESS is sent from this
 * class; FAIL is a constant that handler code can compare against.
 */
package benji.user.master.hyphenate.listener;

import android.content.Context;
import android.os.Handler;

import benji.user.master.util.LogUtils;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.NetUtils;

public class MyEMConnectionListener implements EMConnectionListener {
    /**
     * 已连接环信服务器
     */
    public static final int SUCCESS = 0x11;
    public static final int FAIL = 0x01;
    private Handler handler;
    private Context context;
    private String TAG = "HX";

    public MyEMConnectionListener(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * 已经连接上服务器
     */
    @Override
    public void onConnected() {
        // Sends only the what-code, and the handler decides how to react.
        handler.sendEmptyMessage(SUCCESS);
    }

    /**
     * 与服务器断开了连接
     *
     * @param error
     */
    @Override
    public void onDisconnected(final int error) {
        // Posted so the classification and network check run on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == 207) {
                    LogUtils.e(TAG, "帐号已被移除");
                } else if (error == 206) {
                    LogUtils.e(TAG, "帐号在其它设备登陆");
                } else {
                    // Codes other than 207 and 206 are told apart by network state: with a network
                    // the server is unreachable, and without one the device is offline.
                    if (NetUtils.hasNetwork(context)) { //连接不到聊天服务器
                        LogUtils.e(TAG, "与环信服务器连接中断");
                    } else { //当前网络不可用，请检查网络设置
                        LogUtils.e(TAG, "当前网络不可用");
                    }
                }
            }
        });

    }
}
