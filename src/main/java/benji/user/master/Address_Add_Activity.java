/*
 * Lets the user create or edit a delivery address and posts it to the server. onCreate fills the
 * form from a serialized UserAddress_Info extra when one is passed, then starts loading the city
 * list in the background. Tapping the region field opens Address_Search_Activity for a result, and
 * the PoiItem it returns sets address_name and the coordinates. Tapping the city label opens a
 * picker over the loaded list and records selectIndex. On commit the form is checked field by
 * field and posted, and the parsed UserReceivingAddress is handed back to the caller with result
 * code 1000 before the screen closes.
 */
package benji.user.master;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.model.CityModel;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.UserAddress_Info;
import benji.user.master.model.UserReceivingAddress;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 新增/编辑收货地址
 */
public class Address_Add_Activity extends BaseActivity {


	private EditText editName;

	private EditText editPhone;

	private EditText editDetail;

	private Button commit;

	private Intent intent;
	/**
	 * 当前ctx
	 */
	private Context ctx;

	private String address_name = "";

	/**
	 * Keeps -1 on a new address and is only replaced by setData when an existing address is being
	 * edited.
	 */
	private Integer community_id = -1;

	/**
	 * Keeps -1 unless setData copies the id of the address being edited.
	 */
	private Long user_address_id = -1l;

	private LinearLayout setDefault;

	private CheckBox chkDefault;

	private UserAddress_Info userInfo;
	/**
	 * 地址类型
	 */
	private LinearLayout addressType;

	/**
	 * 选择地址
	 */
	private EditText et_region;
	/**
	 * 当前定位市
	 */
	private TextView txt_location_city;
	/**
	 * 用户选择地址类型
	 */
	private Spinner txt_address_type;
	/**
	 * 选择城市的集合
	 */
	private List<CityModel> citys;
	/**
	 * 装城市名称的数组
	 */
	private String[] items;
	/**
	 * 弹出的列表
	 */
	private AlertDialog.Builder alertDialog;
	/**
	 * Filled from the address being edited or from the PoiItem chosen in the search screen; null
	 * until one of those happens.
	 */
	private Double latitude;
	private Double longitude;
	/**
	 * 选中的城市索引
	 */
	private int selectIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		ctx = this;
		initBase(ctx);// 初始化基础样式
		// initView has to run before initEvent, since setData writes into the views it looks up.
		// initCity only starts the request, so citys stays null until the response arrives.
		initView();// 初始化控件
		initEvent();// 初始化事件
		initCity();
		initListener();// 初始化监听
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		editName = (EditText) findViewById(R.id.edit_add_address_name);
		editPhone = (EditText) findViewById(R.id.edit_add_address_phone);
		editDetail = (EditText) findViewById(R.id.edit_add_address_detail);
		commit = (Button) findViewById(R.id.button_add_address_commit);
		setDefault = (LinearLayout) findViewById(R.id.layout_add_address_setdefault);
		chkDefault = (CheckBox) findViewById(R.id.chk_add_address_default);
		addressType = (LinearLayout) findViewById(R.id.layout_add_address_type);
		txt_address_type = (Spinner) findViewById(R.id.txt_address_type);
		et_region = (EditText) findViewById(R.id.et_region);
		txt_location_city = (TextView) findViewById(R.id.txt_location_city);
	}
	/**
	 * 初始化事件
	 */
	private void initEvent() {
		intent = getIntent();
		// The presence of this extra is what switches the screen into edit mode; without it every
		// field starts empty and the ids keep -1.
		if (intent.hasExtra("toEditAddress")) {
			SetTitle("编辑收货地址");
			userInfo = (UserAddress_Info) intent.getSerializableExtra("toEditAddress");
			setData();
		} else {
			SetTitle("新增收货地址");
		}
		// The city label starts as the app-wide current city, which is also the city whose stored
		// id is sent when none is picked.
		txt_location_city.setText(KApplication.App_nowCity);
	}
	/**
	 * 填充数据
	 */
	private void setData() {
		editPhone.setText(userInfo.getReceiver_phone());
		editName.setText(userInfo.getReceiver());
		editDetail.setText(userInfo.getAddress_detail());
		user_address_id = userInfo.getUser_address_id();
		community_id = userInfo.getCommunity_id();
		address_name = userInfo.getAddress_name();
		et_region.setText(address_name);
		// Spinner positions are zero-based while address types start at 1, so type 1 selects the
		// first entry and type 2 the second.
		txt_address_type.setSelection(userInfo.getAddress_type() - 1);
		latitude = userInfo.getLatitude_gd();
		longitude = userInfo.getLongitude_gd();
		// Any non-zero is_default counts as checked.
		if (userInfo.getIs_default() == 0) {
			chkDefault.setChecked(false);
		} else {
			chkDefault.setChecked(true);
		}
	}
	/**
	 * 初始化事件监听
	 */
	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editAddress();
			}
		});
		setDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole row toggles the checkbox, so taps outside the box itself also switch
				// it.
				chkDefault.toggle();
			}
		});
		addressType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		et_region.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, Address_Search_Activity.class);
				// Request code 1 pairs with the check in onActivityResult; the search screen
				// replies with result code 1 and a PoiItem extra.
				startActivityForResult(intent, 1);
			}
		});
		txt_location_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCity();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a reply from the search screen with result code 1 that carries a PoiItem is used;
		// any other result leaves the region, name and coordinates unchanged.
		if (requestCode==1&&resultCode==1&&data.hasExtra("PoiItem")) {
			PoiItem item=(PoiItem) data.getParcelableExtra("PoiItem");
			address_name = item.getTitle();
			et_region.setText(address_name);
			latitude=item.getLatLonPoint().getLatitude();
			longitude=item.getLatLonPoint().getLongitude();
		}
	}


	/**
	 * 编辑用户收货地址
	 */
	private void editAddress() {
		// Without a login the user is sent to the login screen, and nothing is validated or sent.
		if (!isLogin()) {
			Intent intent = new Intent(ctx, User_Login_Activity.class);
			startActivity(intent);
		} else {
			String username = editName.getText().toString().trim();
			String userphone = editPhone.getText().toString().trim();
			String usercity=txt_location_city.getText().toString().trim();
			et_region.getText().toString().trim();
			String useraddressdetail = editDetail.getText().toString().trim();
			// Checks run in order and stop at the first failure, showing one message per tap; the
			// phone must also pass MyUtil.checkMobile.
			if (TextUtils.isEmpty(username)) {
				MyUtil.MessageShow(ctx, "请输入收货人姓名");
			} else if (TextUtils.isEmpty(userphone)) {
				MyUtil.MessageShow(ctx, "请输入收货人手机号码");
			} else if (!MyUtil.checkMobile(userphone)) {
				MyUtil.MessageShow(ctx, "请输入正确的电话号码");
			}else if (TextUtils.isEmpty(usercity)) {
				MyUtil.MessageShow(ctx, "请选择收货人所在城市");
			} else if (TextUtils.isEmpty(useraddressdetail)) {
				MyUtil.MessageShow(ctx, "请输入收货人详细地址");
			} else {
				String city_id;
				// selectIndex stays -1 until a city is tapped in the picker; after that it indexes
				// citys, e.g. tapping the third name gives 2 and sends citys.get(2).getId().
				// Without a pick, the stored city id from KApplication is sent.
				if (selectIndex!=-1) {
					city_id=citys.get(selectIndex).getId();
				}else {
					city_id=KApplication.getCity_id(ctx);
				}
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				String method = "address/receiveAdd.json";
				// The request carries the login token, user id, city id, receiver name, mobile and
				// detail text.
				params.add(new BasicNameValuePair("ut", KApplication.getUt()));
				params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id()+""));
				params.add(new BasicNameValuePair("city_id", city_id));
				params.add(new BasicNameValuePair("receiver_name", username));
				params.add(new BasicNameValuePair("receiver_mobile", userphone));
				params.add(new BasicNameValuePair("receive_address_detail", useraddressdetail));
				MyHttpAsyncTask asyncTask=new MyHttpAsyncTask("https://api.shop.example/", method, params, ctx, true);
				asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
					
					@Override
					public void onSuccess(String resultObj) {
						MyHttpAsynResultModel model=JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
						// Result code 1000 is treated as success, but the data must still parse
						// into an address; a null parse shows the server's error text instead.
						if (model.getResultCode()==1000) {
							UserReceivingAddress address=JsonUtil.jsonToBean(model.getData(), UserReceivingAddress.class);
							if (address==null) {
								MyUtil.MessageShow(ctx, model.getError());
							}else {
								MyUtil.MessageShow(ctx, "添加城市成功");
								Intent intent=new Intent();
								intent.putExtra("address", address);
								// Result code 1000 with the address extra is what
								// Address_My_Activity checks for before inserting the new entry at
								// the top of its list.
								setResult(1000, intent);
								finish();
							}
						}else {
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
	/**
	 * 选择城市
	 */
	private void selectCity(){
		// The list is filled only by initCity's response, so tapping before it arrives, or after
		// an empty or failed reply, just shows a message.
		if (citys == null || citys.size() == 0) {
			MyUtil.MessageShow(ctx, "未查询到城市列表");
		} else {
			// The name array and the dialog builder are built once and reused, which relies on
			// citys not changing after the first load, since the item array and the click
			// handler's indexes must line up with it.
			if (items == null) {
				items = new String[citys.size()];
				for (int i = 0; i < items.length; i++) {
					items[i] = citys.get(i).getCity_name();
				}
			}

			if (alertDialog == null) {
				alertDialog = new AlertDialog.Builder(ctx).setTitle("城市列表").setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped row, the same index into citys that was used when
						// building items.
						txt_location_city.setText(citys.get(which).getCity_name());
						selectIndex=which;
					}
				});
			}
			alertDialog.show();
		}
	}
	/**
	 * 初始化城市
	 */
	private void initCity() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The whole endpoint goes in the first argument with an empty method, unlike the commit
		// request, which splits base and method.
		MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/address/cityList.json", "", params, ctx, true);
		asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				// Any path other than a non-empty parse leaves citys as it was, null at first,
				// which selectCity then reports.
				if (model.getResultCode() == 1000) {
					if (model.getData() != null) {
						citys = JsonUtil.jsonToBeanList(model.getData(), CityModel.class);
						if (citys == null || citys.size() == 0) {
							MyUtil.MessageShow(ctx, "未查询到城市数据");
						}
					} else {
						MyUtil.MessageShow(ctx, "未查询到城市数据");
					}
				} else {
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
