/*
 * Small working replacement for the wheel widget, written from the app's pickers
 * (view/SelectAreaPopWindow, view/SelectCtityPopWindow): a vertical column of setVisibleItems
 * rows showing the adapter's items around the current one, which sits in the middle row in
 * bold. setCurrentItem picks a row and tells the changing listeners onChanged(wheel, old, new);
 * tapping a shown row picks it the same way.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends LinearLayout {

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private int visibleItems = 5;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		buildRows();
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = 0;
		}
		showItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		buildRows();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Picks the row at index; an index outside the adapter's items is ignored. */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		showItems();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private void buildRows() {
		removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < visibleItems; i++) {
			final int offset = i - visibleItems / 2;
			TextView row = new TextView(getContext());
			row.setGravity(Gravity.CENTER);
			row.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
			row.setTextColor(offset == 0 ? Color.BLACK : Color.GRAY);
			if (offset == 0) {
				row.setTypeface(Typeface.DEFAULT_BOLD);
			}
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(currentItem + offset, true);
				}
			});
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		showItems();
	}

	private void showItems() {
		for (int i = 0; i < getChildCount(); i++) {
			int index = currentItem + i - visibleItems / 2;
			boolean shown = adapter != null && index >= 0 && index < adapter.getItemsCount();
			((TextView) getChildAt(i)).setText(shown ? adapter.getItemText(index) : "");
		}
	}
}
