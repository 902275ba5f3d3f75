/*
 * Runs the splash screen: it shows a bundled background image, then requests a boot logo from the
 * server and shows either the remote image or the local one. Every outcome of that request posts
 * setBg_FINISH with a 2000 ms delay, so the next screen is always chosen at least two seconds
 * after the response. On the first launch it opens the welcome screen; after that it goes to the
 * index screen using the logged-in user's city or a cached city. If neither exists, it starts
 * location lookup, whose results arrive as messages on the shared handler, and resolves the
 * located map code to a city through a second request. processDialog, bitmap and locationUtil are
 * shared between these callbacks.
 */
package benji.user.master;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.CityModel;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.ImageTools;
import benji.user.master.util.LbsLocationUtil;
import benji.user.master.util.SPUtil;
import benji.user.master.util.SimpleDialog;
import benji.user.master.util.ToastUtils;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.RoundProcessDialog;

/**
 * 加载页
 */
public class Loading_Activity extends BaseActivity implements HttpRequestListener {

	/**
	 * 加载页面背景图
	 */
	private Bitmap bitmap;

	/*******************************************************************************************************************
	 * 定位部分↓
	 *******************************************************************************************************************/
	/**
	 * 定位工具类
	 */
	private LbsLocationUtil locationUtil;

	/*******************************************************************************************************************
	 * handler部分↓
	 *******************************************************************************************************************/
	/**
	 * 背景显示结束,进入下一步
	 */
	private final int setBg_FINISH = 0x100101;

	/**
	 * http请求_获取背景图标
	 */
	private final int http_getBootLogo = 1;

	/**
	 * http请求_通过位置信息获取城市信息
	 */
	private final int http_getCityModel = 2;

	/**
	 * Receives this class's own delayed setBg_FINISH message and the LbsLocationUtil result codes,
	 * because locationUtil is built with this handler; the no-argument Handler constructor binds
	 * it to the creating thread's looper, so every case runs on the UI thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Posted from this class with a 2000 ms delay after the boot logo request settles.
			case setBg_FINISH:
				firstEnterApp();
				break;

			// 根据定位得到的地图编码获取城市信息
			case LbsLocationUtil.SUCCESS:
				// A successful location carries the map code as a String in msg.obj, and it is
				// passed unchanged to the city lookup, whose answer comes back through
				// onHttpSuccess or onHttpFail with http_getCityModel.
				String map_code = (String) msg.obj;
				new PostHttpRequest(context).getCityModel(Loading_Activity.this, http_getCityModel, map_code);
				break;

			// 无缓存城市时提示开启GPS
			case LbsLocationUtil.NO_GPS:
				processDialog.dismissRoundProcessDialog();
				// A cached city takes priority over the GPS prompt, so a user who has located
				// before is never asked to turn GPS on.
				if (isHasCatchLocalCity()) {
					CityManager.getInstance().setLocalCity(loadCatchCity());
					Intent intent = new Intent(context, Index_Activity.class);
					startActivity(intent);
					finish();
				} else {
					SimpleDialog simpleDialog = SimpleDialog.getInstance();
					simpleDialog.showChooseDialog(context, "开启GPS,以便更准确的定位");
					simpleDialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {

						@Override
						public void onPositiveClick() {
							Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							// Request code 1 is the value onActivityResult checks, so returning
							// from the location settings screen restarts location through initLbs.
							startActivityForResult(intent, 1);
						}
					});
					simpleDialog.setNegativeListener(new SimpleDialog.OnNegativeClickListener() {

						@Override
						public void onNegativeClick() {
							Intent i = new Intent(context, ChooseCity_Activity.class);
							i.putExtra("msg", "定位失败,请选择开通服务的城市");
							startActivity(i);
							finish();
						}
					});
				}
				break;

			// Besides location failures, onHttpFail also sends FAIL when the city lookup request
			// fails, so both routes end at the cached city or the city chooser.
			case LbsLocationUtil.FAIL:
				processDialog.dismissRoundProcessDialog();
				if (isHasCatchLocalCity()) {
					CityManager.getInstance().setLocalCity(loadCatchCity());
					Intent intent = new Intent(context, Index_Activity.class);
					startActivity(intent);
					finish();
				} else {
					Intent i = new Intent(context, ChooseCity_Activity.class);
					i.putExtra("msg", "定位失败,请选择开通服务的城市");
					startActivity(i);
					finish();
				}
				break;

			case LbsLocationUtil.NO_NETWORK:
				processDialog.dismissRoundProcessDialog();
				if (isHasCatchLocalCity()) {
					ToastUtils.showToast(context, "网络连接异常");
					CityManager.getInstance().setLocalCity(loadCatchCity());
					Intent intent = new Intent(context, Index_Activity.class);
					startActivity(intent);
					finish();
				} else {
					// With no cached city, the screen stays open showing only this toast; nothing
					// navigates away or retries from here.
					ToastUtils.showToast(context, "请检查手机网络");
				}
				break;

			case LbsLocationUtil.CHECK_SUCCESS:
				// The shown code does not show who sends CHECK_SUCCESS; the handler reacts by
				// initialising the location service.
				locationUtil.initLbs();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load);
		context = this;

		// LOAD is recorded once per creation, while onResume records JUMP_IN on every return to
		// the screen.
		UserActionManager.getInstance(context).insertHistory(PageType.LOADING, UserActionType.LOAD);

		processDialog = new RoundProcessDialog();
		processDialog.showRoundProcessDialog(context, null, false);

        // The bundled image is set before the request so the screen has a background while the
        // boot logo request is still pending.
        setLocalImg();

		new PostHttpRequest(context).getBootLogo(this, http_getBootLogo);
	}

	/**
	 *  设置本地图片
	 */
	private void setLocalImg(){
        ImageView img = (ImageView)findViewById(R.id.img);
        // Decoding a large drawable can throw OutOfMemoryError; it is caught, bitmap is left null
        // and the ImageView keeps whatever the layout gives it.
        try {
            bitmap = ImageTools.getBitmapfromResource(context,R.drawable.loading);
        } catch (OutOfMemoryError e) {
            //内存不足
            e.printStackTrace();
            System.gc();
            bitmap = null;
        }

        if(bitmap != null){
            img.setImageBitmap(bitmap);
        }
    }
	/**
	 * 是否有本地缓存的城市
	 * 
	 * @return isHas
	 */
	private boolean isHasCatchLocalCity() {
		// Only checks that the "localCity" key is present; the stored JSON is not parsed here, so
		// loadCatchCity does the actual decoding.
		return SPUtil.getSharedString(context, "localCity", null) != null ? true : false;
	}

	/**
	 * 加载缓存的城市信息
	 * 
	 * @return city
	 */
	private CityModel loadCatchCity() {
		CityModel city = null;
		String cityJson = SPUtil.getSharedString(context, "localCity", null);
		if (cityJson != null) {
			city = JsonUtil.jsonToBean(cityJson, CityModel.class);
		}
		return city;
	}

	/**
	 * 第一次进入应用显示欢迎页,否则按用户城市或缓存城市进入首页,都没有则开始定位
	 */
	private void firstEnterApp() {
		// The flag defaults to 0 when absent and is set to 1 before leaving, so the welcome screen
		// appears only on the first launch.
		int isFirst = SPUtil.getSharedInt(context, "isFirst", 0);
		if (isFirst == 0) {
			SPUtil.setSharedInt(context, "isFirst", 1);
			Intent intent = new Intent(context, Welcome_Activity.class);
			startActivity(intent);
			finish();
		} else {

			// The city is built from the logged-in user's city id and name only; no other
			// CityModel fields are filled on this path.
			if (isLogin() && CityManager.getInstance().userIsHasCity(context)) {
				CityModel city = new CityModel();
				city.setId(UserManager.getInstance().getUserInfo().getCity_id());
				city.setCity_name(UserManager.getInstance().getUserInfo().getCity_name());
				CityManager.getInstance().setLocalCity(city);
				Intent intent = new Intent(context, Index_Activity.class);
				startActivity(intent);
				finish();
			} else {

				if (isHasCatchLocalCity()) {
					CityManager.getInstance().setLocalCity(loadCatchCity());
					Intent intent = new Intent(context, Index_Activity.class);
					startActivity(intent);
					finish();
				} else {
					// Location starts only when no user city and no cached city exist; its outcome
					// returns through the handler cases above.
					locationUtil = new LbsLocationUtil(this, handler);
					locationUtil.startLocation();
				}
			}
		}
	}

	@Override
	public void onHttpSuccess(int requestCode, Object obj) {

		switch (requestCode) {
		case http_getBootLogo:
			processDialog.dismissRoundProcessDialog();
			MyHttpAsynResultModel model = (MyHttpAsynResultModel) obj;
			// A result whose data string starts with "http" is treated as a remote image URL;
			// anything else, including a null data value, falls back to the bundled image.
			if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                if(model.getData() != null && model.getData().toString().startsWith("http")){
                    handler.sendEmptyMessageDelayed(setBg_FINISH, 2000L);
                    ImageView img = (ImageView)findViewById(R.id.img);
                    // ImageLoader loads the image asynchronously, so the 2000 ms timer started
                    // just before still decides when the screen moves on, even if the image has
                    // not appeared yet.
                    ImageLoader.getInstance().displayImage(model.getData().toString(),img);
                }else{
                    //资源文件图片
                    handler.sendEmptyMessageDelayed(setBg_FINISH, 2000L);
                    setLocalImg();
                }
			} else {
                // 请求错误
				handler.sendEmptyMessageDelayed(setBg_FINISH, 2000L);
                // 资源文件图片
                setLocalImg();
			}
			break;
		case http_getCityModel:
			processDialog.dismissRoundProcessDialog();
			CityModel cityModel = (CityModel) obj;
			// The city counts as served only when its id is non-empty and not "0"; for example an
			// id of "0" sends the user to the city chooser with the not-yet-served message.
			if (cityModel != null && !TextUtils.isEmpty(cityModel.getId()) && !cityModel.getId().equals("0")) {
				CityManager.getInstance().setLocalCity(cityModel);
				Intent intent = new Intent(context, Index_Activity.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(context, ChooseCity_Activity.class);
				intent.putExtra("msg", "当前定位城市未开通服务,请选择开通服务的城市");
				startActivity(intent);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onHttpFail(int requestCode, String errorMsg) {

		switch (requestCode) {
		case http_getBootLogo:
			processDialog.dismissRoundProcessDialog();
			// A failed boot logo request is handled the same way as an error result code: the same
			// 2000 ms delay and the bundled image.
			handler.sendEmptyMessageDelayed(setBg_FINISH, 2000L);
            // 资源文件图片
            setLocalImg();
			break;
		case http_getCityModel:
			ToastUtils.showToast(context, errorMsg);
			// Reuses the handler's FAIL case, which dismisses the dialog and routes by cached
			// city, after the error text has been shown.
			handler.sendEmptyMessage(LbsLocationUtil.FAIL);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 0, result 1000 opens the index screen and 1001 just closes this screen;
		// other results for that code do nothing.
		if (requestCode == 0 && resultCode == 1000) {
			Intent intent = new Intent(context, Index_Activity.class);
			startActivity(intent);
			finish();
		}

		if (requestCode == 0 && resultCode == 1001) {
			finish();
		}

		if (requestCode == 1) {
			// Request code 1 comes from the GPS settings prompt in the NO_GPS case; location is
			// re-initialised once the user returns.
			locationUtil.initLbs();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The push SDK is told about pause and resume in matching lifecycle callbacks.
		JPushInterface.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(context);
		UserActionManager.getInstance(context).insertHistory(PageType.LOADING, UserActionType.JUMP_IN);
	}

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the pending delayed setBg_FINISH so a destroyed screen cannot start navigation,
        // then recycles the decoded background bitmap if one was loaded.
        handler.removeCallbacksAndMessages(null);
        if(null != bitmap)
        {
            ImageTools.recycleBitmap(bitmap);
        }
    }
}
