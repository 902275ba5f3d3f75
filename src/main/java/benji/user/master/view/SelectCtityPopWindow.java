/*
 * Shows a bottom popup with one wheel listing names supplied by the caller, tracks the name under
 * the wheel, and hands it to the CitySelectedListener when confirm is tapped. The popup is built
 * on the first show() and reused afterwards.
 */
package benji.user.master.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import benji.user.master.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SelectCtityPopWindow implements OnWheelChangedListener {

	private Context context;

	/**
	 * 当前区域
	 */
	private String mCurrentDistrictName = "";

	private WheelView mArea;
	private CitySelectedListener listener;
	private TextView tv_cancel;
	private TextView tv_confirm;
	private PopupWindow popupWindow;
	/**
	 * Kept from the first show() call so onChanged can map a wheel index back to its name.
	 */
	private String[] items;

	public SelectCtityPopWindow(Context context) {
		this.context = context;

	}

	public void setOnAreaSelectedListener(CitySelectedListener listener) {
		this.listener = listener;
	}

	public WheelView getmArea() {
		return mArea;
	}

	public void setmArea(WheelView mArea) {
		this.mArea = mArea;
	}

	/**
	 * The items argument is used only on the first call; later calls redisplay the existing wheel
	 * and ignore it. items must hold at least one entry, since index 0 is read as the initial
	 * selection.
	 */
	public void show(View parentView, String[] items) {
		if (popupWindow == null) {
			this.items = items;
			View view = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dialog_choose_city, null);
			popupWindow = new PopupWindow(view,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.setOutsideTouchable(false);

			mArea = (WheelView) view.findViewById(R.id.id_area1);

			tv_cancel = (TextView) view.findViewById(R.id.tv_cancel1);
			tv_confirm = (TextView) view.findViewById(R.id.tv_confirm1);

			mArea.setViewAdapter(new ArrayWheelAdapter<String>(context, items));
			// Seeds the selection because onChanged fires only when the wheel moves, so confirming
			// without scrolling reports the first item.
			mCurrentDistrictName = items[0];
			mArea.addChangingListener(this);

			tv_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
				}
			});

			tv_confirm.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Dismisses before notifying; cancelling closes the popup without calling the
					// listener.
					popupWindow.dismiss();
					if (listener != null) {
						listener.OnAreaSelected(mCurrentDistrictName);
					}
				}
			});
			mArea.setVisibleItems(5);
		}
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}

	public void dissmis() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mArea) {
			mCurrentDistrictName = items[newValue];
		}

	}

	public interface CitySelectedListener {

		public void OnAreaSelected(String city);
	}
}
