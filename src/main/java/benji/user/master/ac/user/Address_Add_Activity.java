/*
 * Form that creates a receiving address. Picking an area in SelectAreaPopWindow sets
 * currentDistrict and currentStreet. The detail field offers place-name suggestions from AMap
 * input tips, limited to the locally stored city. Submit checks the fields, sends them through
 * UserHttpRequest.addAddress, and on success returns the created address to the caller with result
 * 1000 and finishes.
 */
package benji.user.master.ac.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.UserHttpRequest;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.UserReceivingAddress;
import benji.user.master.util.StringUtils;
import benji.user.master.util.ToastUtils;
import benji.user.master.view.SelectAreaPopWindow;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements InputtipsListener so the activity itself receives suggestion results in
 * onGetInputtips.
 */
public class Address_Add_Activity extends BaseActivity implements Inputtips.InputtipsListener {

	private RelativeLayout ll_bg;
	private EditText edit_name;
	private EditText edit_phone;
	private TextView tv_address;
	private AutoCompleteTextView edit_address_detail;
	private Button btn_submit;

	private SelectAreaPopWindow selectAreaPopWindow;
	/**
	 * City name that scopes the suggestions; it is read once in initEvent.
	 */
	private String nowCity;
	/**
	 * Null until an area is picked; submit refuses to proceed while it is blank.
	 */
	private String currentDistrict;
	private String currentStreet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_add_activity);
		context = this;

		// Created before initListener, which registers its selection callback on it.
		selectAreaPopWindow = new SelectAreaPopWindow(context);

		UserActionManager.getInstance(context).insertHistory(PageType.ADD_ADDRESS, UserActionType.LOAD);
		initBase(context);
		initView();
		initEvent();
		initListener();
	}

	private void initView() {
		ll_bg = (RelativeLayout) findViewById(R.id.ll_bg);
		edit_name = (EditText) findViewById(R.id.edit_add_address_name);
		edit_phone = (EditText) findViewById(R.id.edit_add_address_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		edit_address_detail = (AutoCompleteTextView) findViewById(R.id.edit_address_detail);
		btn_submit = (Button) findViewById(R.id.button_add_address_submit);
	}

	private void initEvent() {

		SetTitle("新增收货地址");

		// Read once, so a change of local city while this screen is open is not picked up.
		nowCity = CityManager.getInstance().getLocalCity(context).getCity_name();
	}

	private void initListener() {

		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The popup is anchored to the root layout ll_bg.
				selectAreaPopWindow.show(ll_bg);
			}
		});
		selectAreaPopWindow.setOnAreaSelectedListener(new SelectAreaPopWindow.AreaSelectedListener() {
			@Override
			public void OnAreaSelected(String disctrict, String street) {
				// Stored for submission; the label shows them as "district - street".
				currentDistrict = disctrict;
				currentStreet = street;
				tv_address.setText(disctrict + " - " + street);
			}
		});
		edit_address_detail.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 搜索关键字的搜索建议，通过AutoCompleteTextView
				String newText = s.toString().trim();
				if (!TextUtils.isEmpty(newText)) {
					InputtipsQuery inputquery = new InputtipsQuery(newText, nowCity);
					// Keeps the tips inside nowCity rather than nationwide.
					inputquery.setCityLimit(true);
					Inputtips inputTips = new Inputtips(context, inputquery);
					inputTips.setInputtipsListener(Address_Add_Activity.this);
					inputTips.requestInputtipsAsyn();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				submitAddress();
			}
		});
	}

	private void submitAddress() {
		String userName = edit_name.getText().toString().trim();
		String userPhone = edit_phone.getText().toString().trim();
		String addressDetail = edit_address_detail.getText().toString().trim();
		// Checks run in the order district, name, phone, detail, and only the first missing field
		// is reported. Street and phone format are not checked here.
		if (StringUtils.isBlank(currentDistrict)) {
			ToastUtils.showToast(context, "请选择所在地区");
		} else if (TextUtils.isEmpty(userName)) {
			ToastUtils.showToast(context, "请输入收货人姓名");
		} else if (TextUtils.isEmpty(userPhone)) {
			ToastUtils.showToast(context, "请输入收货人手机号码");
		} else if (TextUtils.isEmpty(addressDetail)) {
			ToastUtils.showToast(context, "请输入收货人详细地址");
		} else {
			UserHttpRequest userHttpRequest = new UserHttpRequest(context);
			userHttpRequest.addAddress(new HttpRequestListener() {
				@Override
				public void onHttpSuccess(int requestCode, Object obj) {
					UserReceivingAddress address = (UserReceivingAddress) obj;
					ToastUtils.showToast(context, "添加收货地址成功");
					Intent intent = new Intent();
					intent.putExtra("address", address);
					// 1000 is the result code that Address_My_Activity accepts for request code 1.
					setResult(1000, intent);
					finish();
				}
				@Override
				public void onHttpFail(int requestCode, String errorMsg) {
					ToastUtils.showToast(context, errorMsg);
				}
			}, userName, userPhone, currentDistrict, currentStreet, addressDetail);
		}
	}

	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode) {
		// Other codes leave the current suggestions unchanged.
		if (rCode == 1000) {// 正确返回
			List<String> listString = new ArrayList<String>();
			for (Tip tip : tipList) {
				listString.add(tip.getName());
			}
			// Builds a fresh adapter on each result from the tip names only; no other tip fields
			// are kept.
			ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(context, R.layout.address_add_inputtips, listString);
			edit_address_detail.setAdapter(aAdapter);
			aAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserActionManager.getInstance(context).insertHistory(PageType.ADD_ADDRESS, UserActionType.JUMP_IN);
	}
}
