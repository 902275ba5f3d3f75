/*
 * City picker: downloads the service-city list, tags each city with the uppercase initial of its
 * spelling (or "#"), sorts the list and shows it. Tapping a row stores that city in CityManager,
 * opens Index_Activity with CLEAR_TOP and closes this screen. An optional "msg" extra shows a
 * notice above the list. Load and each resume are logged as user-action history.
 */
package benji.user.master;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.adapter.ChooseCity_Adapter;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.CityModel;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.CharacterParser;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseCity_Activity extends BaseActivity {
	/**
	 * Replaced by the sorted download result, and the adapter is built on that same list, so row
	 * positions index it directly. It stays empty until the download succeeds, and no adapter is
	 * set before then.
	 */
	private List<CityModel> cityList = new ArrayList<CityModel>();
	private ChooseCity_Adapter adapter;
	private ListView lv_city;
	private CharacterParser characterParser;
	private Context ctx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		ctx=this;
		UserActionManager.getInstance(context).insertHistory(
				PageType.SELECT_CITY, UserActionType.LOAD);
		initBase(ctx);
		lv_city = (ListView) this.findViewById(R.id.list_view);
		this.SetTitle("服务城市列表");
		String msg = this.getIntent().getStringExtra("msg");
		if (msg != null) {
			TextView tv_msg = (TextView) this.findViewById(R.id.tv_msg);
			tv_msg.setText(msg);
		} else {
			// Without the extra, the notice view is hidden rather than shown empty.
			this.findViewById(R.id.tv_msg).setVisibility(View.GONE);
		}
		this.initListener();
		this.downloadCityData();
	}

	private void initListener() {
		// 返回
		this.setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChooseCity_Activity.this.finish();
			}
		});

		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CityManager.getInstance().setLocalCity(
						cityList.get(position));
				Intent intent = new Intent();
				intent.setClass(ChooseCity_Activity.this, Index_Activity.class);
				// CLEAR_TOP removes screens stacked above an existing Index_Activity instance
				// before it is shown.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				ChooseCity_Activity.this.finish();
			}
		});
	}

	private void downloadCityData() {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/address/cityList.json", "城市列表");
		http.addParams("ut", UserManager.getInstance().getUt());
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

			@Override
			public void onSuccess(int requestCode, String bean) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(bean,
						MyHttpAsynResultModel.class);
				// Non-success codes show the server's error text and leave the list and adapter
				// untouched.
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					List<CityModel> sortModel_List;
					sortModel_List = JsonUtil.jsonToBeanList(model.getData(),
							CityModel.class);

					cityList = filledData(sortModel_List);

					adapter = new ChooseCity_Adapter(ctx, cityList);
					lv_city.setAdapter(adapter);
				} else {
					ToastUtils.showToast(ctx, model.getError());
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				ToastUtils.showToast(ctx, errorMsg);
			}
		});
		http.execute();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Soft-left closes the screen and consumes the event; every other key gets the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT) {
			finish();
		} else {
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}

	@SuppressLint("DefaultLocale")
	private List<CityModel> filledData(List<CityModel> date) {
		for (int i = 0; i < date.size(); i++) {
			CityModel sortModel = date.get(i);

			// The parser singleton is fetched lazily, on the first city only.
			if (characterParser == null) {
				characterParser = CharacterParser.getInstance();
			}
			// 汉字转换成拼音
			String sortString = characterParser.getSelling(
					sortModel.getCity_name()).substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				// For example, a spelling starting with "s" yields "S", while a digit or symbol
				// yields "#". The first character of the spelling is taken, so getSelling must
				// return a non-empty string.
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
		}
		// The final order comes from CityModel's own compareTo.
		Collections.sort(date);
		return date;
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserActionManager.getInstance(context).insertHistory(
				PageType.SELECT_CITY, UserActionType.JUMP_IN);
	}
}
