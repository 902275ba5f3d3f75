/*
 * Collects a shop's profile (name, address, licence number, city, avatar and licence photo) and
 * sends it either to complete registration or, when the "isUpdate" extra is true, to update it.
 * onCreate checks login, fills the fields from the stored user info and wires the listeners. In
 * registration mode it loads the city list and then starts LbsLocationUtil to preselect a city.
 * When no address is stored, an AMap locator fills the address field. Picked or photographed
 * images are shown, saved to the cache and uploaded on a worker thread; the reference returned is
 * sent on submit, while flag and isUploading are shared between these steps.
 */
package benji.user.master;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.app.GetRequestData;
import benji.user.master.app.KApplication;
import benji.user.master.app.MyConstant;
import benji.user.master.commom.BitmapUtil;
import benji.user.master.commom.LbsLocationUtil;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.commom.RoundProcessDialog;
import benji.user.master.model.CityModel;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.User_Info;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.LogUtils;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.loopj.android.image.CircleSmartImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 完善个人信息
 */
public class Complete_user_info_activity extends BaseActivity implements AMapLocationListener {

	private Context ctx;
	private EditText et_shop_name,et_shop_address,et_shop_License_number;
	private LinearLayout ll_my_head;
	private CircleSmartImageView image_my_head;
	private ImageView iv_shop_License_photo;
	private Button btn_submit;
	/**
	 * icon and business_licence_photo start as the stored values and are replaced by the reference
	 * an upload returns; the three text values are re-read from the edit texts at submit.
	 */
	private String shopname,shopaddress,shopNumber,icon,business_licence_photo;
	/**
	 * isUpdate comes from the intent and selects registration or update mode; isIconChanged is set
	 * by showIcon and makes the back button return result 1000.
	 */
	private boolean isUpdate,isIconChanged;

	private void initView() {
		et_shop_name = (EditText) findViewById(R.id.et_shop_name);
		et_shop_address = (EditText) findViewById(R.id.et_shop_address);
		et_shop_License_number = (EditText) findViewById(R.id.et_shop_License_number);
		ll_my_head = (LinearLayout) findViewById(R.id.ll_my_head);
		image_my_head = (CircleSmartImageView) findViewById(R.id.image_my_head);
		bt_shop_city = (Button) findViewById(R.id.bt_shop_city);
		iv_shop_License_photo = (ImageView) findViewById(R.id.iv_shop_License_photo);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		// Runs after every view is found, because it writes stored values straight into those
		// views.
		initLoadData();
	}

	private void initLoadData() {
		icon = KApplication.getUserInfo().getIcon();
		business_licence_photo = KApplication.getUserInfo().getBusiness_licence_photo();
		shopNumber = KApplication.getUserInfo().getBusiness_licence();
		shopname = KApplication.getUserInfo().getShop_name();
		shopaddress = KApplication.getUserInfo().getShop_address_detail();
		// A null or empty URL skips loading, so the view keeps whatever image its layout gives it.
		if(icon != null && icon.length() > 0){
			ImageLoader.getInstance().displayImage(icon, image_my_head);
		}
		if(business_licence_photo != null && business_licence_photo.length() > 0){
			ImageLoader.getInstance().displayImage(business_licence_photo, iv_shop_License_photo);
		}
		if(shopNumber != null){
			et_shop_License_number.setText(shopNumber);
		}
		et_shop_name.setText(shopname);
		// Puts the cursor after the name; a null name gives position 0.
		et_shop_name.setSelection(shopname == null ? 0:shopname.length());
		et_shop_address.setText(shopaddress);
		// Only update mode shows the stored city name; in registration mode the button is filled
		// by the location match or by the picker.
		if(isUpdate){
			bt_shop_city.setText(KApplication.getUserInfo().getCity_name());
		}
	}

	private void initEvent() {
		SetTitle("完善注册信息");
	}

	private void initListener() {
		setCallBack_Return(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Result 1000 is set whenever the avatar was replaced here, whether or not the
				// profile was submitted.
				if(isIconChanged){
					setResult(1000);
				}
				finish();
			}
		});

		// The city picker is only wired in registration mode; update mode sends
		// KApplication.getCity_id at submit instead.
		if(!isUpdate){
			bt_shop_city.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectCity();//选择城市信息
				}
			});
		}

		ll_my_head.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 0 marks the avatar and 1 the licence photo; the value reaches flag only when an
				// option in the dialog is tapped.
				alertDialog(0);
			}
		});

		iv_shop_License_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog(1);
			}
		});

		btn_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mode chosen in onCreate decides which request is sent; both refuse to send
				// while an upload runs.
				if(isUpdate){
					userupdate();
				}else{
					userdone();
				}
			}
		});


	}
	private AlertDialog myDialog;
	private void alertDialog(final int flagType) {
		// Builds a new dialog on every tap; the custom layout is set on the window after show(),
		// and the view lookups below depend on that layout.
		myDialog = new AlertDialog.Builder(context).create();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.activity_user_info_edit);
		TextView tv_dialog_title = (TextView) myDialog.getWindow().findViewById(R.id.tv_dialog_title);
		TextView tv_top_title = (TextView) myDialog.getWindow().findViewById(R.id.tv_top_title);
		TextView tv_bottom_title = (TextView) myDialog.getWindow().findViewById(R.id.tv_bottom_title);
		LinearLayout ll_top = (LinearLayout) myDialog.getWindow().findViewById(R.id.ll_top);
		LinearLayout ll_bootom = (LinearLayout) myDialog.getWindow().findViewById(R.id.ll_bootom);
		ll_top.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
				// flag is assigned here, not when the dialog opens, so closing the dialog without
				// a choice leaves the previous flag in place.
				flag = flagType;
				Intent picture = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// The picked image comes back in onActivityResult under request code PICTURE.
				startActivityForResult(picture, PICTURE);
			}
		});
		ll_bootom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				flag = flagType;
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 设置Intent为拍照功能
				// No output file is passed, so the camera returns only the small bitmap in the
				// "data" extra that showCamare reads.
				startActivityForResult(camera, CAMERA);
			}
		});
		tv_dialog_title.setText("设置头像");
		tv_top_title.setText("本地上传");
		tv_top_title.setTextColor(Color.parseColor("#333333"));
		tv_bottom_title.setText("拍照上传");
		tv_bottom_title.setTextColor(Color.parseColor("#333333"));
	}



	/**
	 * Set on the main thread in uploaderFile and cleared on the upload thread; while true, a new
	 * upload and both submit paths only show a toast.
	 */
	private boolean isUploading;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without data is ignored and changes nothing.
		if (resultCode == RESULT_OK && data != null) {
			if(requestCode == PICTURE) { // 来自相册图片
				Uri selectedImage = data.getData();
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				// The file path is read from the MediaStore DATA column; an empty cursor shows
				// nothing and no toast, and only a null cursor shows the error toast.
				Cursor c =getContentResolver().query(selectedImage, filePathColumns, null,null, null);
				if(c != null) {
					if(c.moveToFirst()) {
						int columnIndex = c.getColumnIndex(filePathColumns[0]);
						String picturePath = c.getString(columnIndex);
						showPic(picturePath);
					}
					c.close();
				}else{
					ToastUtils.showToast(ctx, "照片获取异常");
				}
			} else if (requestCode == CAMERA) {
				showCamare(data);
			}
		}
	}


	/**
	 * 获取拍照返回的缩略图
	 * */
	@SuppressLint("NewApi")
	private void showCamare(Intent data){
		if(data != null){
			// The camera's thumbnail bitmap is read from the "data" extra.
			Bitmap bitmap =  (Bitmap) data.getExtras().get("data");
			if(bitmap != null){
				if(flag == 0){//图标
					showIcon(bitmap);
				}else{//营业执照上传
					showImage(bitmap);
				}
			}
		}
	}


	/**
	 * 获取相册图片
	 * @param pictruePath
	 */
	@SuppressLint("NewApi")
	private void showPic(String pictruePath){
		// The file is decoded through BitmapUtil.scaleImg with 200 by 200 as the target size
		// before it is shown and uploaded.
		Bitmap bm = BitmapUtil.scaleImg(new File(pictruePath), 200, 200);
		if(flag == 0){//图标
			showIcon(bm);
		}else{//营业执照上传
			showImage(bm);
		}
	}
	/**
	 * Shared by the chooser, the result handling and the upload thread, which reads it when the
	 * server replies.
	 */
	private int flag ; //上传图片类型 0表示为图标
	/**
	 * Request codes that let onActivityResult tell camera results from gallery results.
	 */
	private final int CAMERA = 17;//拍照
	private final int PICTURE = 16;//相册


	private void showIcon(Bitmap bitmap){
		// Marked before the upload, so the back button returns 1000 even if the upload then fails.
		isIconChanged = true;
		image_my_head.setImageBitmap(bitmap);
		// The file name is the user id plus a fixed suffix, so user 42 always writes
		// "42touxiang.png" and each new avatar overwrites the last one; that same file is then
		// uploaded.
		BitmapUtil.saveBitmap2file(ctx, bitmap, getCacheDir().getAbsolutePath(), KApplication.getUserInfo().getUser_id() + "touxiang.png");
		uploaderFile(new File(getCacheDir().getAbsolutePath(), KApplication.getUserInfo().getUser_id() + "touxiang.png"));
	}


	private void showImage(Bitmap bitmap){
		iv_shop_License_photo.setImageBitmap(bitmap);
		// Same scheme with another suffix, for example "42zhizhao.png"; this path does not touch
		// isIconChanged.
		BitmapUtil.saveBitmap2file(ctx, bitmap, getCacheDir().getAbsolutePath(), KApplication.getUserInfo().getUser_id() + "zhizhao.png");
		uploaderFile(new File(getCacheDir().getAbsolutePath(),KApplication.getUserInfo().getUser_id() + "zhizhao.png"));
	}



	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {
			RoundProcessDialog.dismissRoundProcessDialog();
		};
	};

	/**
	 * 上传文件
	 * @param file
	 */
	private void uploaderFile(final File file){
		// By this point the caller has already shown the new picture; a busy upload only brings up
		// the toast.
		if(isUploading ){
			ToastUtils.showToast(ctx, "图片上传中,请稍候");
		}else if(file == null || !file.exists()){
			// A missing file returns silently, before the progress dialog or the busy flag are
			// touched.
			return;
		}else{
			// Set before the thread starts, so a second pick made in the meantime reaches the
			// first branch.
			isUploading = true;
			RoundProcessDialog.showRoundProcessDialog(ctx);
			new Thread(){
				public void run() {
					HttpURLConnection conn = null;
					try{
						URL url = new URL(MyConstant.json_upload);
						conn = (HttpURLConnection) url.openConnection(); 
						conn.setDoOutput(true);  
						conn.setDoInput(true);  
						conn.setUseCaches(false);  
						// The body is the file's raw bytes streamed in 1024-byte chunks, with no
						// multipart wrapping.
						conn.setRequestProperty("Content-type", "application/x-java-serialized-object");
						conn.setRequestMethod("POST");
						OutputStream os = conn.getOutputStream();
						FileInputStream fis = new FileInputStream(file);
						byte[] b = new byte[1024];
						int len;
						while((len=fis.read(b)) != -1){
							os.write(b,0,len);
						}
						fis.close();
						os.flush();
						os.close();
						InputStream in = conn.getInputStream();//必须先调用getOutputStream，再调用getInputStream  
						// 获取返回值
						b = new byte[1];  
						StringBuffer sb = new StringBuffer();  
						while((len = in.read(b)) != -1){  
							sb.append(new String(b));  
						} 
						// The reply text is parsed into the common result model; its data field
						// holds the uploaded image reference.
						MyHttpAsynResultModel model  = JsonUtil.jsonToBean(sb.toString(), MyHttpAsynResultModel.class);
						LogUtils.e("JSON", "model.getData().toString()" + model);
						// On code 1000 the data field is stored as the uploaded image reference,
						// which submit later sends; any other code is shown to the user. flag is
						// read when the response arrives.
						if(model.getResultCode() == 1000){
							if(flag == 0){//图标
								icon = model.getData().toString();
							}else{//营业执照上传
								business_licence_photo = model.getData().toString();
							}
						}else{
							showUploadFailure(model.getError());
						}
						// isUploading is cleared on both the success and the failure path (no
						// connection, an error status, an unreadable reply or one without data) so
						// submit is unblocked again.
						isUploading = false;
						// The dialog is dismissed through the main-thread handler because this
						// code runs on the worker thread.
						handler.sendEmptyMessage(0);
					}catch(Exception e){
						// The flag is cleared and the dialog dismissed before the failure toast is
						// posted.
						isUploading = false;
						handler.sendEmptyMessage(0);
						showUploadFailure("图片上传失败");
					}

				}
			}.start();
		}
	}
	/**
	 * Called from the upload thread: tells the user on the main thread that the picture shown was
	 * not stored, so submit keeps sending the previous one.
	 */
	private void showUploadFailure(final String message){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showToast(ctx, message);
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_userinfo1);
		// ctx is set before the login check, since every later toast and dialog uses it.
		ctx = this;
		// Without a login it opens the login screen and finishes; no view setup, listener or
		// request runs.
		if(!isLogin()){
			Intent intent = new Intent(context, User_Login_Activity.class);
			startActivity(intent);
			finish();
		}else{
			initBase(ctx);
			// A missing extra means registration mode.
			isUpdate = this.getIntent().getBooleanExtra("isUpdate", false);
			initView();
			initEvent();
			initListener();
			if(!isUpdate){//如修改信息  不需要查询定位 
				initAddress();
			}
			// The address locator starts in either mode, but only when the stored address is null
			// or empty.
			String address_detail = KApplication.getUserInfo().getShop_address_detail();
			if(address_detail == null || address_detail.equals("")){
				initDetailAddress();
			}
		}
	}
	private AMapLocationClient mLocationClient;
	private void initDetailAddress() {//定位地址信息
		// The client is built with the application context rather than the activity.
		mLocationClient = new AMapLocationClient(getApplicationContext());
		//设置定位监听
		mLocationClient.setLocationListener(this);
		//设置定位参数
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true);
		// Updates are requested every 2000 ms until onLocationChanged gets a fix with error code 0
		// and stops the client; onDestroy also stops it.
		mLocationOption.setOnceLocation(false);
		mLocationOption.setWifiActiveScan(true);
		mLocationOption.setMockEnable(false);
		mLocationOption.setInterval(2000L);
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();  
	}
	private AMapLocationClientOption mLocationOption = null;

	/**amap 经纬度信息*/
	private LbsLocationUtil locationUtil;
	/**
	 * Message code that LbsLocationUtil's handler treats as a resolved city.
	 */
	protected static final int LOCATION_SUCCESS = 0;
	
	private void initLocal(){
		// LbsLocationUtil reports its results to localHandler.
		locationUtil = new LbsLocationUtil(this, localHandler);
		locationUtil.startLocation();
	}

	@SuppressLint("HandlerLeak")
	private Handler localHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// This message carries a map code string, which is passed to requestShop with the
			// plain handler, so its reply only dismisses the progress dialog.
			case	65809://获取经纬度信息
				String map_code = (String) msg.obj;
				new GetRequestData(ctx).requestShop(map_code, handler, 0);
				break;
			case LOCATION_SUCCESS:
				RoundProcessDialog.dismissRoundProcessDialog();
				CityModel cityModel = (CityModel) msg.obj;
				// Picks the first list entry whose id equals the located city id. For example, ids
				// "1", "5", "9" and a located "5" give selectIndex 1 and show that city's name; no
				// match leaves selectIndex unchanged.
				if(cityModel != null && cityModel.getId() != null && !cityModel.getId().equals("")){
					if(citys != null && citys.size() > 0){
						for(int i=0;i<citys.size();i++){
							if(cityModel.getId().equals(citys.get(i).getId())){
								selectIndex = i;
								bt_shop_city.setText(cityModel.getCity_name());
								break;
							}
						}
					}
				}
				break;
			case 1:
			case 17:
			case 4369:
				// There is no break here, so codes 1, 17 and 4369 dismiss the dialog and then fall
				// into the 273 case and call initLbs; 273 alone calls only initLbs.
				RoundProcessDialog.dismissRoundProcessDialog();
			case 273://重新定位
				locationUtil.initLbs();
				break;
			default:break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// The client exists only if initDetailAddress ran, which needs an empty stored address.
		if(mLocationClient !=null){
			mLocationClient.stopLocation();
		}
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				//可在其中解析amapLocation获取相应内容。
				amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
				amapLocation.getLatitude();//获取纬度
				amapLocation.getLongitude();//获取经度
				amapLocation.getAccuracy();//获取精度信息
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date(amapLocation.getTime());
				df.format(date);//定位时间
				amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
				amapLocation.getCountry();//国家信息
				amapLocation.getProvince();//省信息
				amapLocation.getCity();//城市信息
				amapLocation.getDistrict();//城区信息
				amapLocation.getCityCode();
				amapLocation.getAdCode();
				// Replaces whatever is in the address field, including text the user typed before
				// the fix arrived.
				et_shop_address.setText(amapLocation.getAddress());
				// Stops after the first successful fix, so the field is filled only once.
				mLocationClient.stopLocation();
			} else {
				//显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
				Log.e("AmapError","location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}
	}

	/**
	 * 城市列表
	 */
	private List<CityModel> citys;
	/**城市选择*/
	private Button bt_shop_city;
	/**
	 * items and this builder are built on the first selectCity call and reused, so they reflect
	 * the city list as it was then.
	 */
	private AlertDialog.Builder alertDialog;
	private String[] items;
	/**
	 * -1 means no city has been chosen; userdone refuses to submit until it changes.
	 */
	private int selectIndex = -1;
	/**
	 * 初始化城市
	 */
	private void initAddress(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/address/cityList.json", "", params, ctx, true);
		asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				// Code 1000 with a non-empty list stores citys and starts city location; every
				// other outcome only shows a message, and locating the city is skipped.
				if(model.getResultCode() == 1000){
					if(model.getData()!= null){
						citys = JsonUtil.jsonToBeanList(model.getData(), CityModel.class);
						if(citys != null && citys.size() !=0){
							initLocal();
						}else{
							MyUtil.MessageShow(ctx, "未查询到城市数据");
						}
					}else{
						MyUtil.MessageShow(ctx, "未查询到城市数据");
					}
				}else{
					MyUtil.MessageShow(ctx, model.getError());
				}	
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(String message) {
				MyUtil.MessageShow(ctx, message);
			}
		});
		asyncTask.execute();
	}


	/**
	 * 选择城市
	 */
	private void selectCity(){
		// Covers both a city list that has not arrived yet and one that failed to load.
		if(citys == null || citys.size() == 0){
			MyUtil.MessageShow(ctx, "未查询到城市信息");
		}else{
			if(items == null){
				items = new String[citys.size()];
				for(int i=0;i<items.length;i++){
					items[i] = citys.get(i).getCity_name();
				}
			}
			if(alertDialog == null){
				alertDialog = new AlertDialog.Builder(ctx).setTitle("城市列表").setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,	int which) {
						// which indexes citys directly, because items was filled from citys in the
						// same order.
						bt_shop_city.setText(citys.get(which).getCity_name());
						selectIndex = which;
					}
				});
			}
			alertDialog.show();
		}
	}
	/**
	 * 完善信息
	 */
	private void userdone(){
		// Checks run in order: active upload, then login, then city choice; only the first failing
		// one is reported.
		if(isUploading){
			ToastUtils.showToast(ctx, "图片上传中,请稍候");
		}else if(!isLogin()){
			Intent intent = new Intent(this, User_Login_Activity.class);
			startActivity(intent);
		}else if(selectIndex ==-1){
			MyUtil.MessageShow(ctx, "请选择城市");
		}else{
			// Values are trimmed and sent even when empty.
			shopname = et_shop_name.getText().toString().trim();
			shopaddress = et_shop_address.getText().toString().trim();
			shopNumber = et_shop_License_number.getText().toString().trim();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id()+""));
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("shop_name", shopname));
			params.add(new BasicNameValuePair("shop_address_detail", shopaddress));
			params.add(new BasicNameValuePair("business_licence", shopNumber));
			// selectIndex comes from the picker or from the location match, and indexes the same
			// list.
			params.add(new BasicNameValuePair("city_id", citys.get(selectIndex).getId()));
			params.add(new BasicNameValuePair("icon", icon));
			params.add(new BasicNameValuePair("business_licence_photo", business_licence_photo));

			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/user/userdone.json", "", params, ctx, true);
			asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

				@Override
				public void onSuccess(String resultObj) {
					MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
					System.out.println(resultObj);
					if(model.getResultCode() == 1000){
						MyUtil.MessageShow(ctx, "完善信息成功");
						// On code 1000 the data returned is stored as the current user, and result
						// 1000 is set before the screen closes.
						KApplication.setUserInf(JsonUtil.jsonToBean(model.getData(), User_Info.class), false);
						setResult(1000);
						finish();
					}else if(model.getError() != null){
						MyUtil.MessageShow(ctx, model.getError());
					}	
				}

				@Override
				public void onFinish() {

				}

				@Override
				public void onFailure(String message) {
					MyUtil.MessageShow(ctx, message);
				}
			});
			asyncTask.execute();
		}
	}
	//修改信息
	private void userupdate(){
		if(isUploading){
			ToastUtils.showToast(ctx, "图片上传中,请稍候");
		}else if(!isLogin()){
			Intent intent = new Intent(this, User_Login_Activity.class);
			startActivity(intent);
		}else{
			shopname = et_shop_name.getText().toString().trim();
			shopaddress = et_shop_address.getText().toString().trim();
			shopNumber = et_shop_License_number.getText().toString().trim();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id()+""));
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("shop_name", shopname));
			params.add(new BasicNameValuePair("shop_address_detail", shopaddress));
			params.add(new BasicNameValuePair("business_licence", shopNumber));
			// The city id comes from KApplication rather than from selectIndex, since the picker
			// is not wired in this mode.
			params.add(new BasicNameValuePair("city_id", KApplication.getCity_id(ctx)));
			params.add(new BasicNameValuePair("icon", icon));
			params.add(new BasicNameValuePair("business_licence_photo", business_licence_photo));

			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/user/userUpdate.json", "", params, ctx, true);
			asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

				@Override
				public void onSuccess(String resultObj) {
					MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
					if(model.getResultCode() == 1000){
						MyUtil.MessageShow(ctx, "修改信息成功");
						KApplication.setUserInf(JsonUtil.jsonToBean(model.getData(), User_Info.class), false);
						setResult(1000);
						finish();
					}else if(model.getError() != null){
						MyUtil.MessageShow(ctx, model.getError());
					}	
				}

				@Override
				public void onFinish() {

				}

				@Override
				public void onFailure(String message) {
					MyUtil.MessageShow(ctx, message);
				}
			});
			asyncTask.execute();
		}
	}
}
