/*
 * Sets up the app-wide services when the process starts and offers static shortcuts that forward
 * to the user, city and cart managers. onCreate stores the application context in the static field
 * first, then initialises image loading, push and chat, and reads the saved login last. None of
 * the static getters holds state of its own; each returns what its manager singleton returns.
 */
package benji.user.master.app;

import android.app.Application;
import android.content.Context;

import benji.user.master.hyphenate.HyphenateManager;
import benji.user.master.manager.CartManager;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.CityModel;
import benji.user.master.model.User_Info;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化图片加载、推送、环信，并读取本地保存的登录用户。
 */
public class KApplication extends Application {

	/** 全局 Context，在 onCreate 中设置 */
	public static Context context;

	/** 当前定位的城市名 */
	public static String App_nowCity = "";

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();

		// 图片加载
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		// 极光推送
		JPushInterface.init(this);

		// 环信（构造时初始化）
		HyphenateManager.getInstance(this);

		// 读取本地保存的登录用户
		UserManager.getInstance().initLoginUser(this);
	}

	public static String getUt() {
		return UserManager.getInstance().getUt();
	}

	public static User_Info getUserInfo() {
		return UserManager.getInstance().getUserInfo();
	}

	public static boolean isLogin() {
		return UserManager.getInstance().isLogin();
	}

	public static String getCity_id(Context ctx) {
		return CityManager.getInstance().getCity_id(ctx);
	}

	public static void setLocalCity(CityModel city) {
		CityManager.getInstance().setLocalCity(city);
	}

	/** 购物车商品总数 */
	public static int getCartNumber() {
		// Passes the static context, which stays null until onCreate has assigned it, so this and
		// calcCartSumPrice rely on the application having been created.
		return CartManager.getInstance(context).getCartNumber(null);
	}

	/** 购物车总金额 */
	public static String calcCartSumPrice() {
		return CartManager.getInstance(context).getCartSumPrice();
	}
}
