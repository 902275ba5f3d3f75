/*
 * Builds a full-screen popup listing promotion activities and returns it without showing it, so
 * the caller shows it. Tapping the cancel area or a list row dismisses the popup and then tells
 * the PopWindowListener: CANCEL with null, or CONFIRM with the ActivityInfo at the tapped
 * position.
 */
package benji.user.master.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import benji.user.master.R;
import benji.user.master.ad.product.Cart_Select_Activity_Adapter;
import benji.user.master.model.ActivityInfo;
import benji.user.master.model.Product_Info;

import java.util.List;

public class MyPopwindowActivity {
	public interface PopWindowListener {
		public void onPopWindowStateChanged(STATE_TYPE type, ActivityInfo activity);
	}

	public enum STATE_TYPE {
		CANCEL, CONFIRM
	}

	/**
	 * Held per instance, so the click handlers dismiss the most recently built popup of this
	 * instance.
	 */
	private PopupWindow popupWindow;

	private LinearLayout lay_activity_cancel;

	private MyListView lv_activity_info;

	public PopupWindow updateActivityPopwindow(final List<ActivityInfo> liActivityInfos, final Product_Info product_Info, final Activity activity,
			final PopWindowListener listener) {
		LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.view_pop_window_activity, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Focus and a non-null background let the popup take key input and react to touches
		// outside it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		lay_activity_cancel = (LinearLayout) view.findViewById(R.id.lay_activity_cancel);
		lv_activity_info = (MyListView) view.findViewById(R.id.lv_activity_info);
		// Row positions match liActivityInfos because the adapter is built on the same list that
		// the item handler below indexes.
		lv_activity_info.setAdapter(new Cart_Select_Activity_Adapter(activity, liActivityInfos));
		lay_activity_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissal comes before the callback, so the listener runs with the popup already
				// closed. A null listener just closes it.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				if (listener != null) {
					listener.onPopWindowStateChanged(STATE_TYPE.CANCEL, null);
				}
			}
		});

		lv_activity_info.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				if (listener != null) {
					listener.onPopWindowStateChanged(STATE_TYPE.CONFIRM, liActivityInfos.get(position));
				}
			}
		});
		return popupWindow;
	}
}
