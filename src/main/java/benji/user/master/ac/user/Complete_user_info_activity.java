/*
 * Lets a logged-in user fill in or edit shop details (head picture, shop name, city, street
 * address, business licence number and licence photo) and submits them through UserHttpRequest.
 * onCreate sends a user who is not logged in to the login page. Otherwise initEvent copies the
 * cached User_Info into fields and initData fills the views; for a new profile it also fetches the
 * city list and may look up the city through LbsLocationUtil, whose result arrives on handler.
 * Pictures go from gallery or camera through onActivityResult and showImage to uploadFile, which
 * posts the file on a background thread and stores the returned URL in head_url or licence_url.
 * checkUserInfo blocks submitting while an upload runs or a required value is missing, and server
 * replies come back through onHttpSuccess, keyed by the http_ request codes.
 */
package benji.user.master.ac.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.http.UserHttpRequest;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.CityModel;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.User_Info;
import benji.user.master.util.ImageTools;
import benji.user.master.util.LbsLocationUtil;
import benji.user.master.util.StringUtils;
import benji.user.master.util.ToastUtils;
import benji.user.master.view.SelectCtityPopWindow;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.loopj.android.image.CircleSmartImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.RoundProcessDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * @Description:完善用户信息界面
 */
public class Complete_user_info_activity extends BaseActivity implements AMapLocationListener, HttpRequestListener {

    /**
     * Request codes for startActivityForResult; onActivityResult tells a gallery pick from a
     * camera shot by these two values.
     */
    private final int CAMERA = 0x11;
    private final int PICTURE = 0x10;
    /**
     * Request codes passed to the HTTP helpers and switched on in onHttpSuccess, so each of the
     * four must stay distinct.
     */
    private final int http_getCityList = 1;
    private final int http_completeUserInfo=2;
    private final int http_updateUserInfo=3;
    private final int http_getCityModel=4;

    /**
     * Set on the main thread before the upload thread starts and cleared by that thread; while
     * true, uploadFile refuses a second upload and checkUserInfo refuses to submit.
     */
    private boolean isUploading;//是否正在上传文件，是的话返回true
    /**
     * Set by the click listener before the picture dialog opens; showImage and the upload thread
     * read it to pick the view, the file name and the URL field.
     */
    private int picture_flag;// 0代表头像，1代表营业执照

    /**
     * Built from city_List on the first selectCity call and reused on later calls.
     */
    private String[] items;//城市列表

    // 定位需要的声明
    private AMapLocationClient locationClient = null;
    /**
     * Created only by initDetailAddress, so it stays null when a stored address exists; onDestroy
     * checks for that.
     */
    private AMapLocationClientOption locationClientOption = null;

    protected static final int LOCATION_SUCCESS = 0x00;
    protected static final int Upload_File_Finish = 0x0A;
    private long user_id;
    private boolean isUpdate;//判断请求是注册完善信息，还是更新信息的接口
    /**
     * Server id of the chosen city; checkUserInfo treats empty or "0" as no city chosen.
     */
    private String city_id;

    /**
     * Filled only by the http_getCityList reply, which is requested only when isUpdate is false;
     * selectCity shows a toast while it is null or empty.
     */
    private List<CityModel> city_List;
    private String head_url;//店铺展示头像
    private String shopName;//店铺名字
    private String shopNumber;//店铺执照编号
    private String licence_url;//营业执照照片
    private String shopAddress;

    private CircleSmartImageView iv_my_head;
    private EditText et_shop_name, et_shop_address, et_shop_license;
    private TextView txt_shop_city;
    private Button btn_submit;
    private LinearLayout ll_my_head;
    private ImageView iv_shop_license;
    private AlertDialog alertDialog;
    private LinearLayout lll_bg;

    /**
     * Snapshot from UserManager taken in initEvent; initData reads the stored city name and id
     * from it.
     */
    User_Info userInfo;

    /**
     * Receives the LbsLocationUtil result; on SUCCESS msg.obj holds a map code string, which is
     * sent to the server to look up the matching CityModel, answered in onHttpSuccess under
     * http_getCityModel.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 定位返回城市编码
                case LbsLocationUtil.SUCCESS:
                    String map_code = (String) msg.obj;
                    new PostHttpRequest(context).getCityModel(Complete_user_info_activity.this,http_getCityModel, map_code);
                    break;
                default:
                    break;
            }
        }
    };

    private SelectCtityPopWindow selectCtityPopWindow;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_userinfo);
        // context must be set here because the popup and the action history below use it.
        context = this;
        selectCtityPopWindow = new SelectCtityPopWindow(context);
        // The LOAD history entry is written before the login check, so it is recorded even when
        // the user is sent to log in.
        UserActionManager.getInstance(context).insertHistory(PageType.EDIT_USERINFO, UserActionType.LOAD);
        //判断当前是否登陆，没有重新登陆
        if (!isLogin()) {
            Intent intent = new Intent(context, User_Login_Activity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Order matters: initEvent sets isUpdate and the profile fields that initData and
        // initListener read, and initView must find the views before initData fills them.
        initBase(context);
        processDialog = new RoundProcessDialog();
        initView();
        initEvent();
        initData();
        initListener();
    }

    private void initView() {
        lll_bg = (LinearLayout) findViewById(R.id.lay_bg);
        ll_my_head = (LinearLayout) findViewById(R.id.ll_my_head);
        iv_my_head = (CircleSmartImageView) findViewById(R.id.image_my_head);
        et_shop_name = (EditText) findViewById(R.id.et_shop_name);
        txt_shop_city = (TextView) findViewById(R.id.txt_shop_city);
        et_shop_address = (EditText) findViewById(R.id.et_shop_address);
        et_shop_license = (EditText) findViewById(R.id.et_shop_License_number);
        iv_shop_license = (ImageView) findViewById(R.id.iv_shop_License_photo);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    private void initEvent() {
        SetTitle("完善注册信息");
        // Defaults to false, the first-time completion flow, when the starting Intent carries no
        // such extra.
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);

        // Copies the cached profile into the fields that submit sends, so pictures the user does
        // not change keep their existing URLs.
        userInfo = UserManager.getInstance().getUserInfo();
        user_id = userInfo.getUser_id();
        head_url = userInfo.getIcon();
        shopName = userInfo.getShop_name();
        shopAddress = userInfo.getShop_address_detail();
        shopNumber = userInfo.getBusiness_licence();
        licence_url = userInfo.getBusiness_licence_photo();
    }

    private void initData() {
        if (!TextUtils.isEmpty(head_url)) {
            ImageLoader.getInstance().displayImage(head_url, iv_my_head);
        }
        if (!TextUtils.isEmpty(licence_url)) {
            ImageLoader.getInstance().displayImage(licence_url, iv_shop_license);
        }
        // Only null is skipped; an empty number still sets empty text.
        if (shopNumber != null) {
            et_shop_license.setText(shopNumber);
        }
        //设置店铺名字,光标定位到最后
		et_shop_name.setText(shopName);
		// Puts the cursor after the last character; a null name gives position 0.
		et_shop_name.setSelection(shopName==null?0:shopName.length());
        // Update mode shows the stored city as is. Completion mode also loads the city list so the
        // city can be changed, then shows the stored city if it has a name, or otherwise starts a
        // location lookup whose city arrives through handler.
        if (isUpdate) {
            city_id = userInfo.getCity_id();
            txt_shop_city.setText(userInfo.getCity_name());
        } else {
            new PostHttpRequest(context).getCityList(this, http_getCityList);
            if (!StringUtils.isBlank(userInfo.getCity_name())) {
                city_id = userInfo.getCity_id();
                txt_shop_city.setText(userInfo.getCity_name());
            } else {
                LbsLocationUtil locationUtil = new LbsLocationUtil(this, handler);
                locationUtil.startLocation();
            }
        }
        // The street address is located only when none is stored; otherwise the stored text is
        // shown.
        if(TextUtils.isEmpty(shopAddress)){
			initDetailAddress();
		}else{
			et_shop_address.setText(shopAddress);
		}

    }

	/**
	 * Starts repeated high-accuracy location with address lookup every 2000 ms; onLocationChanged
	 * stops it after the first successful fix, and onDestroy stops it if no fix came.
	 */
	private void initDetailAddress(){
		// 初始化定位
		locationClient = new AMapLocationClient(getApplicationContext());
		// 设置定位回调监听
		locationClient.setLocationListener(this);
		// 初始化AMapLocationClientOption对象
		locationClientOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

		// 设置是否需要显示地址信息
		locationClientOption.setNeedAddress(true);
		//设置是否单次定位
		locationClientOption.setOnceLocation(false);
		//设置WIFI主动扫描
		locationClientOption.setWifiActiveScan(true);
		//设置是否使用模拟定位
		locationClientOption.setMockEnable(false);
		//设置定位间隔
		locationClientOption.setInterval(2000);
		// 给定位客户端对象设置定位参数
		locationClient.setLocationOption(locationClientOption);
		// 启动定位
		locationClient.startLocation();
	}

	/**
	 * Callback from the location client. Only a result with error code 0 writes its address into
	 * the shop address field, replacing anything the user typed, and stops further updates;
	 * failures are only logged, and the client keeps trying at the set interval.
	 */
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
		    if (amapLocation.getErrorCode() == 0) {
		        //定位成功回调信息，设置相关消息
		        amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
		        amapLocation.getLatitude();//获取纬度
				amapLocation.getLongitude();//获取经度
				amapLocation.getAccuracy();//获取精度信息
				amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
				amapLocation.getCountry();//国家信息
				amapLocation.getProvince();//省信息
				amapLocation.getCity();//城市信息
				amapLocation.getDistrict();//城区信息
				amapLocation.getCityCode();//城市编码
				amapLocation.getAdCode();//区域编码

				et_shop_address.setText(amapLocation.getAddress());
				locationClient.stopLocation();//停止定位
		    } else {
		        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
		        Log.e("AmapError","location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
		    }
		}
	}

    /**
     * The back button just closes the page. The city text is clickable only in completion mode,
     * matching initData, which loads the city list only then.
     */
    private void initListener() {
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!isUpdate) {
            txt_shop_city.setOnClickListener(MyClickListener);
        }
        ll_my_head.setOnClickListener(MyClickListener);
        iv_shop_license.setOnClickListener(MyClickListener);
        btn_submit.setOnClickListener(MyClickListener);
    }

    /**
     * Shared handler for the head row, licence photo, city text and submit button, dispatched on
     * the view id.
     */
    private View.OnClickListener MyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_my_head:
                    // picture_flag must be set before the dialog opens so the later
                    // onActivityResult knows which picture it receives.
                    picture_flag = 0;
                    alertDialog("设置头像");
                    break;
                case R.id.iv_shop_License_photo:
                    picture_flag = 1;
                    alertDialog("设置营业执照");
                    break;
                case R.id.txt_shop_city:
                    selectCity();
                    break;
                case R.id.btn_submit:
                    // checkUserInfo also copies the trimmed text into shopName, shopAddress and
                    // shopNumber, so the request sends those values with the current city_id and
                    // uploaded URLs; the reply arrives in onHttpSuccess.
                    if (checkUserInfo()) {
                        if (isUpdate) {
                            new UserHttpRequest(context).updateUserInfo(Complete_user_info_activity.this, http_updateUserInfo, shopName, shopAddress, shopNumber, city_id, head_url, licence_url);
						} else {
                            new UserHttpRequest(context).completeUserInfo(Complete_user_info_activity.this, http_completeUserInfo, shopName, shopAddress, shopNumber, city_id, head_url, licence_url);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 弹出选择框，选择本地图片或拍照
     */
    private void alertDialog(String dalogTitle) {
        // The dialog is shown first and its window content is then replaced by the chooser layout;
        // the views below are looked up in that layout.
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.activity_user_info_edit);
        TextView tv_dialog_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_dialog_title);
        TextView tv_top_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_top_title);
        TextView tv_bottom_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_bottom_title);
        LinearLayout ll_top = (LinearLayout) alertDialog.getWindow().findViewById(R.id.ll_top);
        LinearLayout ll_bootom = (LinearLayout) alertDialog.getWindow().findViewById(R.id.ll_bootom);
        // The top row opens the gallery after dismissing the dialog, and the result comes back
        // under PICTURE.
        ll_top.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(android.view.View v) {
                alertDialog.dismiss();
                Intent picIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(picIntent, PICTURE);
            }
        });
        // The bottom row opens the camera without an output file, so the result Intent carries
        // only a small bitmap under the data extra.
        ll_bootom.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(android.view.View v) {
                alertDialog.dismiss();
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(cameraIntent, CAMERA);
            }
        });

        tv_dialog_title.setText(dalogTitle);
        tv_top_title.setText("本地上传");
        tv_top_title.setTextColor(Color.parseColor("#333333"));
        tv_bottom_title.setText("拍照上传");
        tv_bottom_title.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 显示本地或照相的图片
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, or ones without an Intent, are ignored, leaving the current picture
        // and URL.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PICTURE) {
                Uri selectedImage = data.getData();
                // The picked content Uri is resolved to a file path through the MediaStore DATA
                // column so the image can be decoded from disk.
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = this.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        String picturePath = c.getString(columnIndex);
                        // Decoded with 400 by 400 passed as the target size, then rotated by the
                        // degree ImageTools reads from the file; a degree of 0 leaves the bitmap
                        // unrotated.
                        Bitmap bitmap = ImageTools.getBitmapfromFile(picturePath,400,400);
                        Matrix matrix = new Matrix();
                        int degree = ImageTools.readPictureDegree(picturePath);
                        matrix.postRotate(degree);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        showImage(bitmap);
                    }
                    // The cursor is closed whether or not it had a row.
                    c.close();
                } else {
                    ToastUtils.showToast(context, "照片获取异常");
                }
            } else if (requestCode == CAMERA) {
                // The camera bitmap is shown and uploaded as delivered, without resizing or
                // rotation.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                showImage(bitmap);
            }

        }

    }

    //保存图片，并上传

    private void showImage(Bitmap bitmap) {
        // Writes the bitmap into the app cache directory under a name built from the user id (user
        // 42 gives 42touxiang.png for the head or 42zhizhao.png for the licence), then uploads
        // that file. Each new picture of the same kind overwrites the same file, and the view
        // shows it before the upload finishes.
        String filePath = getCacheDir().getAbsolutePath();
        if (picture_flag == 0) {
            iv_my_head.setImageBitmap(bitmap);
            ImageTools.saveBitmap2File(context, bitmap, filePath, user_id + "touxiang.png");
            uploadFile(new File(filePath, user_id + "touxiang.png"));
        } else {
            iv_shop_license.setImageBitmap(bitmap);
            ImageTools.saveBitmap2File(context, bitmap, filePath, user_id + "zhizhao.png");
            uploadFile(new File(filePath, user_id + "zhizhao.png"));
        }
    }

    /**
     * Sends the file's raw bytes as a POST body on a new thread and reads back a JSON
     * MyHttpAsynResultModel whose data holds the stored picture's URL. A call made while an upload
     * runs only shows a toast, and a file that does not exist is skipped without a message.
     */
    private void uploadFile(final File file) {
        if (isUploading) {
            ToastUtils.showToast(context, "图片上传中,请稍候");
        } else {
            if (file != null && file.exists()) {
                // Set before the thread starts, so a quick second tap is rejected.
                isUploading = true;
                processDialog.showRoundProcessDialog(context, null, false);
                new Thread() {
                    public void run() {
                        try {
                            URL url = new URL("https://api.shop.example/user/upload.json");// 根据URL创建连接
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setDoOutput(true);// 设置是否向httpURLConnection输出
                            conn.setDoInput(true);// 设置是否从httpUrlConnection读入
                            conn.setUseCaches(false); // no cache
                            // 设置请求媒体类型
                            conn.setRequestProperty("Content-type", "application/x-java-serialized-object");
                            conn.setRequestMethod("POST");// 设置以Post方式提交数据
                            // getOutputStream会隐含的进行connect，所以不需要再调用conn.connect()
                            OutputStream os = conn.getOutputStream();
                            FileInputStream fis = new FileInputStream(file);
                            // Copies the file in 1024-byte chunks; len is the count actually read,
                            // so the last partial chunk is written without extra bytes.
                            byte[] b = new byte[1024];
                            int len;
                            while ((len = fis.read(b)) != -1) {
                                os.write(b, 0, len);
                            }
                            fis.close();
                            os.flush();
                            os.close();

                            InputStream in = conn.getInputStream();
                            // The reply is read one byte at a time into the buffer until the
                            // stream ends, then parsed as a whole.
                            b = new byte[1];
                            StringBuffer sb = new StringBuffer();
                            while ((in.read(b)) != -1) {
                                sb.append(new String(b));
                            }
                            MyHttpAsynResultModel model = JsonUtil.jsonToBean(sb.toString(), MyHttpAsynResultModel.class);
                            // The URL is kept only when the result code is 1000. On any other code
                            // the previous head_url or licence_url stays and the user is told. The
                            // field to set is chosen by picture_flag as it stands when the reply is
                            // parsed.
                            if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                                if (picture_flag == 0) {
                                    head_url = model.getData().toString();
                                } else {
                                    licence_url = model.getData().toString();
                                }
                            } else {
                                showUploadFailure(model.getError());
                            }

                            // The flag is cleared and the dialog dismissed on both the normal and
                            // the failure path (no connection, an error status, an unreadable reply
                            // or one without data). Otherwise checkUserInfo would keep refusing to
                            // submit.
                            isUploading = false;
                            processDialog.dismissRoundProcessDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            isUploading = false;
                            processDialog.dismissRoundProcessDialog();
                            showUploadFailure("图片上传失败");
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Called from the upload thread: tells the user on the main thread that the picture shown was
     * not stored, so submitting keeps the previous one.
     */
    private void showUploadFailure(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(context, message);
            }
        });
    }

    /**
     * 选择城市
     */
    private void selectCity() {
        // A null or empty list, as before the list reply arrives or after that request failed,
        // only shows a toast.
        if (city_List == null || city_List.size() == 0) {
            ToastUtils.showToast(context, "未查询到城市信息");
        } else {
    		// The names array keeps the order of city_List and is not rebuilt on later calls.
    		if(items==null){
    			items = new String[city_List.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = city_List.get(i).getCity_name();
                }
    		}
            selectCtityPopWindow.show(lll_bg, items);
            // The listener is set again on each call and maps the chosen name back to an id by
            // scanning city_List. If two cities share a name the last match wins; a name with no
            // match changes the text but leaves city_id as it was.
            selectCtityPopWindow.setOnAreaSelectedListener(new SelectCtityPopWindow.CitySelectedListener() {
                @Override
                public void OnAreaSelected(String text) {
                    txt_shop_city.setText(text);
                    for (CityModel cityModel : city_List) {
                        if (text.equals(cityModel.getCity_name())) {
                            city_id = cityModel.getId();
                        }
                    }
                }
            });
        }
    }

    /**
     * 检查用户输入信息
     * @return check:判断信息是否成功
     */
    private boolean checkUserInfo() {
        // Checks run in a fixed order, and only the first failing one is shown. The three text
        // fields are copied even when a later check fails. The head picture is not required, but
        // the licence photo must have an uploaded URL.
        boolean check;
        if (isUploading) {
            check = false;
            ToastUtils.showToast(context, "图片上传中,请稍候");
        } else {
            shopName = et_shop_name.getText().toString().trim();
			shopAddress = et_shop_address.getText().toString().trim();
            shopNumber = et_shop_license.getText().toString().trim();
            if (TextUtils.isEmpty(shopName)) {
                ToastUtils.showToast(context, "请输入店铺名称");
                check = false;
            } else if(TextUtils.isEmpty(shopAddress)){
				ToastUtils.showToast(context, "请输入店铺地址");
                check = false;
			}else if (TextUtils.isEmpty(shopNumber)) {
                ToastUtils.showToast(context, "请输入营业执照编号");
                check = false;
            } else if (TextUtils.isEmpty(city_id) || "0".equals(city_id)) {
                ToastUtils.showToast(context, "请选择城市");
                check = false;
            } else if (TextUtils.isEmpty(licence_url)) {
                ToastUtils.showToast(context, "请上传执照照片");
                check = false;
            } else {
                check = true;
            }
        }
        return check;
    }

    @Override
    protected void onDestroy() {
        // The location client exists only if initDetailAddress ran.
        if(locationClient!=null){
            locationClient.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a JUMP_IN entry each time the page comes to the foreground, including the first
        // time, right after the LOAD entry from onCreate.
        UserActionManager.getInstance(context).insertHistory(PageType.EDIT_USERINFO, UserActionType.JUMP_IN);
    }

    @Override
    public void onHttpSuccess(int requestCode, Object obj) {
        switch (requestCode) {
            case http_getCityList:
                // The cast relies on the helper delivering a List of CityModel for this request
                // code.
                city_List = (List<CityModel>) obj;
                break;
            // Both submit replies share one path: the returned User_Info replaces the cached one,
            // result code 1000 is set for the caller, and the page closes.
            case http_completeUserInfo:
            case http_updateUserInfo:
                ToastUtils.showToast(context, "更新成功");
                User_Info user_Info = (User_Info) obj;
                UserManager.getInstance().setUserInfo(context, user_Info, false);
                setResult(1000);
                finish();
                break;
            case http_getCityModel:
                CityModel cityModel = (CityModel) obj;
                // A missing, empty or "0" id is ignored, leaving the city text and city_id as they
                // were.
                if(cityModel!=null&&!TextUtils.isEmpty(cityModel.getId())&&!cityModel.getId().equals("0")){
                    city_id=cityModel.getId();
                    txt_shop_city.setText(cityModel.getCity_name());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpFail(int requestCode, String errorMsg) {
        // Every failed request, whether city list, city lookup or submit, only shows the message;
        // nothing is retried and the page stays open.
        ToastUtils.showToast(context, errorMsg);
    }
}
