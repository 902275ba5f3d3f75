/*
 * Shows the user's saved delivery addresses and, when opened with isSelectAddress true, returns
 * the tapped one to the caller. The list is fetched from the server in initData, both at start and
 * whenever an Event_RefreshAddress_List is posted on the EventBus. The adapter reports deletions
 * and failures back through its listener. The add button opens Address_Add_Activity, whose
 * returned address is put at the top without a new fetch. Each update of the list also switches
 * between the empty layout and the ListView.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import benji.user.master.adapter.Address_My_Adapter;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.event.Event_RefreshAddress_List;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.UserReceivingAddress;
import benji.user.master.model.User_Info;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的收货地址
 */
public class Address_My_Activity extends BaseActivity{

	/**
	 * 我的收货地址listview
	 */
	private ListView lv_my_address;
	
	/**
	 * 收货地址集合
	 */
	private List<UserReceivingAddress> list;
	
	/**
	 * 新增收货地址button
	 */
	private Button button_add_address;
	
	/**
	 * 空界面
	 */
	private RelativeLayout lay_empty;
	
	/**
	 * 收货地址adapter
	 */
	private Address_My_Adapter adapter;
	
	/**
	 * 当前ctx
	 */
	private Context ctx;
	
	/**
	 * 是否为选择地址
	 */
	private boolean isSelectAddress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaddress);
		ctx=this;
		// Registers refresh_address_list by name for Event_RefreshAddress_List; the matching
		// unregister is in onDestroy, so the subscription lasts for the activity's life.
		EventBus.getDefault().register(this, "refresh_address_list",Event_RefreshAddress_List.class);
		isSelectAddress=getIntent().getBooleanExtra("isSelectAddress", false);
		initBase(ctx);//初始化基础数据
		initView();//初始化控件
		initEvent();//初始化事件
		initListener();//初始化事件监听
		initData();//初始化数据
	}
	/**
	 * 刷新地址
	 * @param refresh
	 */
	public void refresh_address_list(Event_RefreshAddress_List refresh){
		initData();
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		lv_my_address=(ListView) findViewById(R.id.lv_my_address);
		lay_empty=(RelativeLayout) findViewById(R.id.lay_myaddress_empty);
		button_add_address=(Button) findViewById(R.id.button_add_address);
	}
	/**
	 * 初始化事件
	 */
	private void initEvent() {
		SetTitle("我的收货地址");
		// list is still null at this point; the adapter receives real data later through setDatas.
		adapter=new Address_My_Adapter(ctx, list);
		adapter.setListener(new Address_My_Adapter.MyAddressChangeListener() {
			
			@Override
			public void onAddressChanged(Address_My_Adapter.STATE_TYPE state,int pos,String error) {
				switch (state) {
				case DELETE:
					// pos is the adapter's position, which matches list because the adapter is
					// given this same list on every update. When the last entry goes, the empty
					// layout replaces the ListView.
					list.remove(pos);
					adapter.setDatas(list);
					if(list==null||list.size()==0){
						adapter.setDatas(list);
						lay_empty.setVisibility(View.VISIBLE);
						lv_my_address.setVisibility(View.GONE);
					}else {
						lv_my_address.setVisibility(View.VISIBLE);
						lay_empty.setVisibility(View.GONE);
					}
					break;
				case FAIL:
					MyUtil.MessageShow(ctx, error);
					break;
				default:
					break;
				}
			}
		});
		lv_my_address.setAdapter(adapter);
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Without a login the login screen opens and no request is made; this holds for refreshes
		// triggered by the event as well.
		if (!isLogin()) {
			Intent intent=new Intent(ctx, User_Login_Activity.class);
			startActivity(intent);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			User_Info userInfo = KApplication.getUserInfo();
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("user_id", userInfo.getId() + ""));
			params.add(new BasicNameValuePair("city_id", ""));
			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/",
					getString(R.string.json_address_receive_list), params, ctx,
					true);
			asyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

				@Override
				public void onSuccess(String resultObj) {
					MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj,
							MyHttpAsynResultModel.class);
					// On code 1000 the response replaces list entirely, so entries added locally
					// are dropped on refresh; a null or empty result shows the empty layout.
					if (model.getResultCode() == 1000) {
						list = JsonUtil.jsonToBeanList(model.getData(),
								UserReceivingAddress.class);
						if (list == null || list.size() == 0) {
							adapter.setDatas(list);
							lay_empty.setVisibility(View.VISIBLE);
							lv_my_address.setVisibility(View.GONE);
						} else {
							lv_my_address.setVisibility(View.VISIBLE);
							lay_empty.setVisibility(View.GONE);
						}
						adapter.setDatas(list);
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
		button_add_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ctx,Address_Add_Activity.class);
				// Request code 1 matches onActivityResult, which acts only when the add screen
				// finishes with result code 1000 and a non-null intent.
				startActivityForResult(intent, 1);
			}
		});
		// Item clicks are hooked only in select mode; otherwise tapping a row does nothing here.
		if (isSelectAddress) {
			lv_my_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					UserReceivingAddress address=list.get(position);
					Intent intent=new Intent();
					intent.putExtra("address", address);
					// Result code 1000 with an address extra, the same shape the add screen
					// returns.
					setResult(1000,intent);
					finish();
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==1&&resultCode==1000&&data!=null) {
			UserReceivingAddress addres=(UserReceivingAddress) data.getSerializableExtra("address");
			// A new address goes to index 0. When list is null or empty a fresh list is created,
			// which also covers an address added before any fetch succeeded.
			if (list!=null&&list.size()!=0) {
				list.add(0, addres);
			}else {
				list=new ArrayList<UserReceivingAddress>();
				list.add(addres);
			}
			lv_my_address.setVisibility(View.VISIBLE);
			lay_empty.setVisibility(View.GONE);
			adapter.setDatas(list);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
