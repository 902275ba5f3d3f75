/*
 * Small working replacement for the wheel widget's change listener, written from the app's
 * pickers (view/SelectAreaPopWindow, view/SelectCtityPopWindow): told the old and new index
 * whenever the wheel's current item changes.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
