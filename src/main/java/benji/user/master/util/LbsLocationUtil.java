/*
 * Gets a one-shot city code from the AMap location SDK and reports the outcome to the caller's
 * Handler as a Message. startLocation checks the network first and then GPS; if either is off it
 * sends NO_NETWORK or NO_GPS and stops there. Only when both pass does initLbs build a fresh
 * high-accuracy client with this object as its listener. onLocationChanged sends SUCCESS with the
 * city code, or FAIL, and always destroys the client afterwards, so each start yields at most one
 * result.
 */
package benji.user.master.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 描述：Lbs地址定位
 */
public class LbsLocationUtil implements AMapLocationListener {
    /**
     * These what codes are the only channel back to the caller, so its Handler must switch on
     * them; only SUCCESS puts data in obj, the city code String.
     */
    public static final int NO_GPS = 17;//没有开启GPS
    public static final int NO_NETWORK = 1;//没有网络
    public static final int SUCCESS = 65809;//定位成功,返回的消息将包含定位的城市编码
    public static final int FAIL = 4369;//定位失败
    public static final int CHECK_SUCCESS = 273;

    private Handler handler;
    private Activity activity;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    public LbsLocationUtil(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * @function:判断是否有打开GPS
     *
     * @return 是否打开了GPS
     */
    private boolean getGPSStatus() {
        // 判断GPS模块是否开启
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void startLocation() {
        // One Message serves both early exits; NO_NETWORK carries a text in obj and NO_GPS carries
        // none.
        Message msg = Message.obtain();
        if (!NetWorkStateUtils.isNetworkConnected(activity)) {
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
        //初始化定位
        initLbs();
    }

    /**
     * Public, so calling it directly skips the network and GPS checks. Stopping first destroys any
     * client left from an earlier call, so two never run at once.
     */
    public void initLbs() {
        stopLocation();
        //初始化定位
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置单次定位
        locationOption.setOnceLocation(true);
        //设置返回地址信息
        locationOption.setNeedAddress(true);
        locationClient = new AMapLocationClient(activity);
        locationClient.setLocationListener(this);//位置变化回调
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.stopLocation();//停止定位
        locationClient.startLocation();//开始定位
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location sends no message at all, yet the client is still torn down below.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                String locationCityCode = amapLocation.getCityCode();
                LogUtils.i("TAG", "cityCode=" + locationCityCode);
                LogUtils.i("TAG", "province=" + amapLocation.getProvince());//省信息
                LogUtils.i("TAG", "city=" + amapLocation.getCity());//城市信息
                LogUtils.i("TAG", "district=" + amapLocation.getDistrict());//城区信息
                LogUtils.i("TAG", "address=" + amapLocation.getAddress());//地址信息
                LogUtils.i("TAG", "poiname=" + amapLocation.getPoiName());//获取当前兴趣点名称
                LogUtils.i("TAG", "road=" + amapLocation.getRoad());//获取街道名称
                Message msg = Message.obtain();
                msg.what = SUCCESS;
                msg.obj = locationCityCode;
                handler.sendMessage(msg);
            } else {
                //定位失败
                LogUtils.i("TAG", "定位失败");
                LogUtils.i("TAG", "错误码:" + amapLocation.getErrorCode());
                LogUtils.i("TAG", "错误信息:" + amapLocation.getErrorInfo());
                LogUtils.i("TAG", "错误描述:" + amapLocation.getLocationDetail());
                handler.sendEmptyMessage(FAIL);
            }
        }
        // Runs after every callback, destroying the client and nulling both fields, so another
        // reading needs a new startLocation or initLbs call.
        stopLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();//停止定位
            locationClient.onDestroy();//销毁定位客户端
            locationClient = null;
            locationOption = null;
        }
    }
}
