package benji.user.master.app;

import android.app.Application;
import android.content.Context;

import benji.user.master.hyphenate.HyphenateManager;
import benji.user.master.manager.UserManager;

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
}
