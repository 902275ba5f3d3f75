/*
 * Shows a bottom popup with two linked wheels for picking a district of the device's local city
 * and then a street in that district. The constructor reads the districts from the local SQLite
 * database right away, and show() builds the popup once and reuses it. Turning the district wheel
 * re-queries that district's streets and refills the street wheel. Both wheels keep
 * mCurrentDistrictName and mCurrentStreetName current, so the confirm button can pass the pair to
 * the AreaSelectedListener.
 */
package benji.user.master.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.manager.CityManager;
import benji.user.master.model.LocationModel;
import benji.user.master.util.LogUtils;
import benji.user.master.util.SQLdm;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONObject;

public class SelectAreaPopWindow implements OnWheelChangedListener {

	private Context context;
	private JSONObject mJsonObj;
	/**
	 * 所有区域
	 */
	private List<LocationModel> mDistrictDatas = new ArrayList<LocationModel>();
	/**
	 * 所有街道或其他
	 */
	private List<LocationModel> mStreetDatas = new ArrayList<LocationModel>();

	/**
	 * 当前区域
	 */
	private String mCurrentDistrictName = "";

	/**
	 * 当前街道
	 */
	private String mCurrentStreetName = "";
	private WheelView mArea;
	private WheelView mStreet;
	private AreaSelectedListener listener;
	private TextView tv_cancel;
	private TextView tv_confirm;
	private PopupWindow popupWindow;

	/**
	 * Database queries run on the calling thread, so construction blocks until the districts are
	 * loaded.
	 */
	public SelectAreaPopWindow(Context context) {
		this.context = context;
		initAddress();

	}

	public void setOnAreaSelectedListener(AreaSelectedListener listener) {
		this.listener = listener;
	}

	public JSONObject getmJsonObj() {
		return mJsonObj;
	}

	public void setmJsonObj(JSONObject mJsonObj) {
		this.mJsonObj = mJsonObj;
	}

	public WheelView getmArea() {
		return mArea;
	}

	public void setmArea(WheelView mArea) {
		this.mArea = mArea;
	}

	private void initAddress() {
		initDatas();

	}

	/**
	 * Inflates and wires the popup only on the first call; later calls show the same window again,
	 * keeping the wheel positions and current names from before.
	 */
	public void show(View parentView) {
		if (popupWindow == null) {
			View view = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dialog_choose_address, null);
			popupWindow = new PopupWindow(view,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.setOutsideTouchable(false);

			mArea = (WheelView) view.findViewById(R.id.id_area);
			mStreet = (WheelView) view.findViewById(R.id.id_street);

			tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
			tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

			// Wheel items come from the district list as loaded at construction; the list is not
			// reread afterwards.
			String[] items = new String[mDistrictDatas.size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = mDistrictDatas.get(i).getLocationName();
			}
			mArea.setViewAdapter(new ArrayWheelAdapter<String>(context, items));
			mArea.addChangingListener(this);
			mStreet.addChangingListener(this);

			tv_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
				}
			});

			// Dismisses first, then reports the district name as the first argument and the street
			// name as the second; the street name is empty when the district has no streets.
			tv_confirm.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
					if (listener != null) {
						listener.OnAreaSelected(mCurrentDistrictName,
								mCurrentStreetName);
					}
				}
			});
			mArea.setVisibleItems(5);
			// Fills the street wheel for the first district. The area wheel starts at index 0, and
			// onChanged fires only on a change. Skipped when there are no districts.
			if (mDistrictDatas.size() > 0)
				updateStreet(mDistrictDatas.get(0).getLocationId());
		}
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}

	public void dissmis() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	private SQLiteDatabase createDb() {
		SQLdm sql = new SQLdm();
		SQLiteDatabase db = sql.openDatabase(context);
		return db;
	}

	/**
	 * Finds the local city by a substring LIKE match, so a local name X becomes the pattern %X%,
	 * and uses column 0 of the first matching row as the city id for the district query. Columns
	 * 0, 1 and 2 of each district row are read as id, name and parent id.
	 */
	private void initDatas() {
		SQLiteDatabase db = createDb();
		Cursor cursor = db.query("S_City", null, "cityName like ?",
				new String[] { "%"
						+ CityManager.getInstance().getLocalCity(context)
								.getCity_name() + "%" }, null, null, null);
		if (cursor.moveToNext()) {
			String parent = cursor.getString(0);
			// The city cursor is closed here because the variable is reused for the district
			// query; the close at the end then closes whichever cursor is current.
			cursor.close();
			cursor = db.query("S_District", null, "cityId = ?",
					new String[] { parent }, null, null, null);
			while (cursor.moveToNext()) {
				LocationModel lm = new LocationModel();
				lm.setLocationId(cursor.getString(0));
				lm.setLocationName(cursor.getString(1));
				lm.setParentId(cursor.getString(2));
				mDistrictDatas.add(lm);
			}
			if (mDistrictDatas.size() > 0)
				mCurrentDistrictName = mDistrictDatas.get(0).getLocationName();
		} else {
			// With no matching city the district list stays empty, so show() builds an empty wheel
			// and skips the street fill.
			LogUtils.e("LOCATION", "未查询到城市数据");
		}
		cursor.close();
		db.close();
	}

	/**
	 * Uses a database opened by the caller and leaves it open; only the cursor is closed here.
	 */
	private List<LocationModel> queryStreect(SQLiteDatabase db,
			String districtId) {
		List<LocationModel> streetDatas = new ArrayList<LocationModel>();
		Cursor cursor = db.query("S_Street", null, "districtId = ?",
				new String[] { districtId }, null, null, null);
		while (cursor.moveToNext()) {
			LocationModel lm = new LocationModel();
			lm.setLocationId(cursor.getString(0));
			lm.setLocationName(cursor.getString(1));
			lm.setParentId(cursor.getString(2));
			streetDatas.add(lm);
		}
		cursor.close();
		return streetDatas;

	}

	private void initJsonData() {
	}

	/**
	 * 根据当前的区域，更新街道
	 * 
	 * @param districtId
	 */
	private void updateStreet(String districtId) {
		// Opens and closes its own database handle on every district change.
		SQLiteDatabase db = createDb();
		mStreetDatas = this.queryStreect(db, districtId);
		db.close();
		String[] mStreets = new String[mStreetDatas.size()];
		for (int i = 0; i < mStreets.length; i++) {
			mStreets[i] = mStreetDatas.get(i).getLocationName();
		}

		mStreet.setViewAdapter(new ArrayWheelAdapter<String>(context, mStreets));
		// Resets the street selection to the first entry so the stored name matches what the wheel
		// shows; with no streets the name becomes empty.
		if (mStreetDatas.size() > 0) {
			mStreet.setCurrentItem(0, true);
			mCurrentStreetName = mStreetDatas.get(0).getLocationName();
		} else
			mCurrentStreetName = "";
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is used directly as an index into the list behind the wheel that changed.
		if (wheel == mArea) {
			mCurrentDistrictName = mDistrictDatas.get(newValue)
					.getLocationName();
			updateStreet(mDistrictDatas.get(newValue).getLocationId());
		} else if (wheel == mStreet) {
			mCurrentStreetName = mStreetDatas.get(newValue).getLocationName();
		}
	}

	public interface AreaSelectedListener {

		public void OnAreaSelected(String city, String area);
	}
}
