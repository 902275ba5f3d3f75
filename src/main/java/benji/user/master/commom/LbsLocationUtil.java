/*
 * Gets one high-accuracy location fix through the AMap location client and reports the result to
 * the caller's Handler. startLocation first checks the network and the GPS provider, and sends
 * NO_NETWORK or NO_GPS without locating. Otherwise initLbs builds a new client with this object as
 * its listener. onLocationChanged stores the city in KApplication.App_nowCity, sends SUCCESS with
 * the city code or FAIL, and then tears the client down. Each new fix therefore needs another
 * startLocation call.
 */
package benji.user.master.commom;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import benji.user.master.app.KApplication;
import benji.user.master.util.LogTM;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LbsLocationUtil implements AMapLocationListener {

	/**
	 * Serves as the Context both for the system location service and for creating the location
	 * client.
	 */
	private Activity activity;
	/* 网络异常 */
	public static final int NO_NETWORK = 0X01;
	/* 获取不到GPS */
	public static final int NO_GPS = 0X11;
	/* 核点可走 */
	public static final int CHECK_SUCCESS = 0X111;
	/* 失败 */
	public static final int FAIL = 0X1111;
	/* 成功 */
	public static final int SUCCESS = 0X10111;

	// 声明locationOption对象
	private AMapLocationClientOption locationOption = null;

	// 声明locationClient对象
	private AMapLocationClient locationClient = null;

	/**
	 * Receives every result message; its what field holds one of the constants above.
	 */
	private Handler handler;

	public LbsLocationUtil(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * 判断GPS功能是否开启
	 */
	private boolean getGPSStatus() {
		// Only the GPS provider is checked, so a device that has only network location enabled
		// still gets NO_GPS.
		LocationManager locationManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);
		boolean isOpenGPS = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return isOpenGPS;
	}

	/**
	 * 开始定位
	 */
	public void startLocation() {
		Message msg = Message.obtain();
		if (!NetWorkStateUtils.isNetworkConnected(activity)) {
			// NO_NETWORK puts a text in obj, while NO_GPS below leaves obj null.
			msg.what = NO_NETWORK;
			msg.obj = "网络异常";
			handler.sendMessage(msg);
			return;
		}
		if (!getGPSStatus()) {
			msg.what = NO_GPS;
			handler.sendMessage(msg);
			return;
		}
		initLbs();
	}

	public void initLbs() {
		// Any previous client is torn down first, so repeated calls never leave two clients
		// delivering callbacks to this listener.
		stopLocation();
		// 初始化定位参数
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		locationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置是否只定位一次
		locationOption.setOnceLocation(true);
		// 设置是否返回地址信息（默认返回地址信息）
		locationOption.setNeedAddress(true);
		// 初始化定位
		locationClient = new AMapLocationClient(activity);
		// 设置定位回调监听
		locationClient.setLocationListener(this);
		// 给定位客户端对象设置定位参数
		locationClient.setLocationOption(locationOption);
		locationClient.stopLocation();
		// 启动定位
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// An error code of 0 means success; only then is the city recorded and SUCCESS sent with
		// the city code in obj.
		if (amapLocation != null && amapLocation.getErrorCode() == 0) {
			String cityCode = amapLocation.getCityCode();
			KApplication.App_nowCity = amapLocation.getCity();
			LogTM.I("TAG", "cityCode=" + cityCode);
			LogTM.I("TAG", "province=" + amapLocation.getProvince());
			LogTM.I("TAG", "city=" + amapLocation.getCity());
			LogTM.I("TAG", "district=" + amapLocation.getDistrict());
			LogTM.I("TAG", "address=" + amapLocation.getAddress());
			LogTM.I("TAG", "poiname=" + amapLocation.getPoiName());
			LogTM.I("TAG", "road=" + amapLocation.getRoad());
			Message msg = Message.obtain();
			msg.what = SUCCESS;
			msg.obj = cityCode;
			handler.sendMessage(msg);
		} else if (amapLocation != null) {
			// 定位失败
			LogTM.I("TAG", "定位失败");
			LogTM.I("TAG",
					"错误码:" + amapLocation.getErrorCode());
			LogTM.I("TAG",
					"错误信息:" + amapLocation.getErrorInfo());
			LogTM.I("TAG",
					"错误描述:" + amapLocation.getLocationDetail());
			// FAIL is sent only for a non-null location with a nonzero code; a null location sends
			// nothing to the Handler.
			handler.sendEmptyMessage(FAIL);
		}
		// The client is destroyed after every callback, in line with the once-only option, so a
		// later fix needs startLocation or initLbs again.
		stopLocation();
	}

	/**
	 * Clears both fields so the next initLbs starts fresh and a second stop does nothing.
	 */
	private void stopLocation() {
		// 停止定位
		if (null != locationClient) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}
}
