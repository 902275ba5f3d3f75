/*
 * Shows the user's receiving addresses, fetched once in onCreate through PostHttpRequest with this
 * activity as listener. list is shared by the callbacks: onHttpSuccess replaces it, adapter
 * deletes remove from it, and results from Address_Add_Activity append to it. An empty or null
 * list shows lay_empty instead of the list view. Started with isSelectAddress true, a row tap
 * returns that address with result 1000 and closes.
 */
package benji.user.master.ac.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.ad.user.Address_My_Adapter;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.UserReceivingAddress;
import benji.user.master.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the address-list response in onHttpSuccess and onHttpFail under http_getAddressList.
 */
public class Address_My_Activity extends BaseActivity implements HttpRequestListener {

	private RelativeLayout lay_empty;
	private ListView lv_my_address;
	private Button button_add_address;

	private Address_My_Adapter adapter;
	/**
	 * Read from the intent extra; the default false means plain management mode with no row taps.
	 */
	private boolean isSelectAddress;
	private List<UserReceivingAddress> list;

	private final int http_getAddressList = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_my_activity);
		context = this;
		UserActionManager.getInstance(context).insertHistory(PageType.ADDRESS, UserActionType.LOAD);
		isSelectAddress = getIntent().getBooleanExtra("isSelectAddress",false);

		initBase(context);
		initView();
		initEvent();
		initListener();

		PostHttpRequest httpRequest = new PostHttpRequest(context);
		httpRequest.getAddressList(this, http_getAddressList);
	}

	private void initView() {
		lv_my_address = (ListView) findViewById(R.id.lv_my_address);
		lay_empty = (RelativeLayout) findViewById(R.id.lay_myaddress_empty);
		button_add_address = (Button) findViewById(R.id.button_add_address);
	}

	private void initEvent() {
		SetTitle("我的收货地址");

		// list is still null here; the adapter gets data later through setDatas.
		adapter = new Address_My_Adapter(context, list);
		adapter.setListener(new Address_My_Adapter.MyAddressChangeListener() {
			@Override
			public void onAddressChanged(Address_My_Adapter.STATE_TYPE type, int position, String message) {
				switch (type) {
					case DELETE:
						// Removes the row at position from the activity's list and pushes it back
						// to the adapter. When the count reaches zero, the empty view replaces the
						// list.
						list.remove(position);
						adapter.setDatas(list);
						if(list == null || list.size()==0){
							adapter.setDatas(list);
							lay_empty.setVisibility(View.VISIBLE);
							lv_my_address.setVisibility(View.GONE);
						}else{
							lv_my_address.setVisibility(View.VISIBLE);
							lay_empty.setVisibility(View.GONE);
						}
						break;
					case FAIL:
						ToastUtils.showToast(context, message);
						break;	
				}
			}
		});
		lv_my_address.setAdapter(adapter);
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		button_add_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				UserActionManager.getInstance(context).insertHistory(PageType.ADDRESS, null, null, UserActionType.PERFECT, null, "");

				Intent intent = new Intent(context, Address_Add_Activity.class);
				// Request code 1 is the one onActivityResult matches.
				startActivityForResult(intent, 1);
			}
		});
		if(isSelectAddress){
			lv_my_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					UserReceivingAddress userReceivingAddress = list.get(position);

					Intent intent = new Intent();
					intent.putExtra("address", userReceivingAddress);
					setResult(1000, intent);
					finish();

				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with result 1000, the add screen's success, is handled; backing out gives
		// another code and is ignored.
		if (requestCode == 1 && resultCode == 1000) {
			if (data != null) {
				UserReceivingAddress addres = (UserReceivingAddress) data.getSerializableExtra("address");
				// A null or empty list is replaced with a new ArrayList, so the add works even if
				// the fetch has not returned.
				if (list == null || list.size() == 0) {
					list = new ArrayList<UserReceivingAddress>();
				}
				list.add(addres);
				lv_my_address.setVisibility(View.VISIBLE);
				lay_empty.setVisibility(View.GONE);
				adapter.setDatas(list);
			}
		}
	}

	@Override
	public void onHttpSuccess(int requestCode, Object obj) {
		// The response replaces the whole list. Null or empty shows the empty view, otherwise the
		// list view.
		list = (List<UserReceivingAddress>) obj;
		if (list == null || list.size() == 0) {
			adapter.setDatas(list);
			lay_empty.setVisibility(View.VISIBLE);
			lv_my_address.setVisibility(View.GONE);
		} else {
			lv_my_address.setVisibility(View.VISIBLE);
			lay_empty.setVisibility(View.GONE);
		}
		adapter.setDatas(list);
	}

	@Override
	public void onHttpFail(int requestCode, String errorMsg) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserActionManager.getInstance(context).insertHistory(PageType.ADDRESS, UserActionType.JUMP_IN);
	}
}
