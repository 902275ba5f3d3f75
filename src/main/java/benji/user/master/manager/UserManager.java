/*
 * Holds the logged-in user in memory and persists it as JSON in the "userInfo" preferences, along
 * with the username. initLoginUser must run first, because it creates sp, which getUserInfo,
 * setUserInfo, getUsername, resetData and clearUsername all use. setUserInfo also updates the
 * local city, logs in through HyphenateManager if needed and sets the push alias. logout clears
 * the stored data, the cart, the chat session and the alias. isLogin only asks whether getUserInfo
 * finds a user in memory or in preferences.
 */
package benji.user.master.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import benji.user.master.hyphenate.HyphenateManager;
import benji.user.master.model.CityModel;
import benji.user.master.model.User_Info;
import benji.user.master.util.LogUtils;
import benji.user.master.util.SPUtil;
import benji.user.master.util.SharedPreferencesUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.yc.ycjson.library.JsonUtil;

import java.util.Set;

/**
 * 用户Manager类
 */
public class UserManager {

    private static UserManager manager;

    private SharedPreferencesUtils sp;

    private User_Info userInfo;

    private String username;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (null == manager) {
            manager = new UserManager();
        }
        return manager;
    }

    public String getUt() {
        // Reads the field directly rather than getUserInfo, so it returns "" until a user has been
        // loaded or set, even if one is stored.
        return userInfo == null ? "" : userInfo.getUt();
    }

    public String getUserStatus() {
        // Returns null when no user is logged in.
        return !isLogin() ? null : userInfo.getStatus();
    }

    public void initLoginUser(Context context) {
        // Creates the preferences wrapper, then starts a chat login if a stored user can be
        // loaded.
        sp = new SharedPreferencesUtils(context, "userInfo");
        //如果用户不为空，尝试登录环信
        if (getUserInfo() != null)
            HyphenateManager.getInstance(context).loginEM(context, new Handler());
    }

    public void setUserInfo(Context context, User_Info user) {
        // user must be non-null. The local city is always replaced with the user's city, and the
        // user and username are saved to preferences before the chat login and the push alias.
        this.userInfo = user;
        CityManager.getInstance().setLocalCity(new CityModel(user.getCity_id(), user.getCity_name(), null, null));
        sp.saveStringData("userInfo", JsonUtil.BeanToJson(user));

        username = user.getUser_name();
        sp.saveStringData("username", username);
        HyphenateManager.getInstance(context);
        //如果Hyphenate没有登录，尝试登录环信
        if (!HyphenateManager.getInstance(context).isHXLogin())
            HyphenateManager.getInstance(context).loginEM(context, new Handler());

        // regist jpush
        registJpush(context);
    }

    public void setUserInfo(Context context, User_Info user, boolean isChangedCity) {
        this.userInfo = user;
        // Unlike the two-argument version, the local city changes only when isChangedCity is true.
        if (isChangedCity) {
            CityManager.getInstance().setLocalCity(new CityModel(user.getCity_id(), user.getCity_name(), null, null));
        }

        sp.saveStringData("userInfo", JsonUtil.BeanToJson(user));

        username = user.getUser_name();
        sp.saveStringData("username", username);

        if (!HyphenateManager.getInstance(context).isHXLogin()) {
            // 尝试登录环信
            HyphenateManager.getInstance(context).loginEM(context, new Handler());
        }

        // regist jpush
        registJpush(context);
    }

    public String getUsername() {
        if (username == null) {
            // Loaded from preferences once; stays null if no username was ever saved.
            username = sp.getStringData("username", null);
        }
        return username;
    }

    public void resetData(Context context) {
        // Clears only the user and the last receiving address; the username is kept until
        // clearUsername runs, as logout does first.
        userInfo = null;
        sp.removeData("userInfo");

        // 清除上次购物车领取地址
        SPUtil.setSharedString(context, "lastRecivingAddress", null);
    }

    /**
     * 退出登陆
     *
     * @param context
     */
    public void logout(Context context) {
        clearUsername();
        // 重置用户信息
        resetData(context);
        // 清空购物车(退出登录后,本地不展现购物车信息)
        CartManager.getInstance(context).removeAllProduct();
        // 退出环信
        EMClientLogout(context);
        // 退出极光推送
        logOutJpush(context);
    }

    // jpush
    public void registJpush(final Context context) {
        if (isLogin()) {
            // The alias is "bljs_ol_" plus the user id and is set only while logged in. Result
            // code 0 is logged as success. On 6002, logged as a timeout, a Handler calls this
            // method again after 1000 * 60 = 60000 ms. Any other code is only logged.
            final String alias = "bljs_ol_" + UserManager.getInstance().getUserInfo().getUser_id();
            JPushInterface.setAlias(context, alias, new TagAliasCallback() {

                @Override
                public void gotResult(int code, String alias, Set<String> tag) {
                    switch (code) {
                        case 0:
                            LogUtils.e("JPush", "Set tag and alias success");
                            break;
                        case 6002:
                            // 超时，60秒后重新设置
                            LogUtils.e("JPush", "Failed to set alias and tags due to timeout. Try again after 60s.");
                            Handler h = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case 0:
                                            registJpush(context);
                                            break;
                                    }
                                }
                            };
                            h.sendEmptyMessageDelayed(0, 1000 * 60);
                            break;
                        default:
                            LogUtils.e("JPush", "Failed with errorCode = " + code);
                    }
                }

            });
        }
    }

    public void logOutJpush(Context context) {
        // An empty alias clears the one set at login; the result is only logged.
        JPushInterface.setAlias(context, "", new TagAliasCallback() {

            @Override
            public void gotResult(int arg0, String arg1, Set<String> arg2) {
                LogUtils.e("JPush", "JPushInterface.setAlias  arg0= " + arg0);
                LogUtils.e("JPush", "JPushInterface.setAlias  arg1= " + arg1);
                LogUtils.e("JPush", "JPushInterface.setAlias  arg2= " + arg2);

            }
        });
    }

    private void EMClientLogout(Context context) {
        // The login flag is cleared before logout is called, so it reads false whatever the
        // outcome; all three callbacks ignore the result.
        HyphenateManager.getInstance(context).setHXLogin(false);
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    public boolean isLogin() {
        return getUserInfo() == null ? false : true;
    }

    public User_Info getUserInfo() {
        if (userInfo == null) {
            // Decodes the stored JSON on first use and caches it; returns null when nothing is
            // stored.
            String userJson = sp.getStringData("userInfo", null);
            if (userJson == null)
                return null;

            userInfo = JsonUtil.jsonToBean(userJson, User_Info.class);
        }

        return userInfo;
    }

    public void clearUsername() {
        // Removes the stored username and the cached copy, so the next getUsername reads
        // preferences again and gets null.
        sp.removeData("username");
        username = null;
    }
}
