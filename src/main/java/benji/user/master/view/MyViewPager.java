/*
 * A ViewPager that moves itself forward on a timer driven by its Handler and pauses the timer
 * while the user touches it. player restarts the countdown, so construction, attaching and each
 * finger release start a fresh 5000 ms wait, and detaching stops it.
 */
package benji.user.master.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager  extends ViewPager{
	/**
	 * Advances one page every 5000 ms and wraps to the first page after the last adapter page. It
	 * keeps rescheduling even when there are no pages, until the view is detached.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getAdapter() != null && getAdapter().getCount() > 0) {
				int current = getCurrentItem() + 1;
				if (current >= getAdapter().getCount()) {
					current = 0;
				}
				setCurrentItem(current);
			}
			handler.sendEmptyMessageDelayed(0, 5000);
		}
	};

	public MyViewPager(Context context) {
		super(context);
		player();
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		player();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		player();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press clears pending ticks so no automatic page change happens during a gesture.
			// ACTION_UP or ACTION_CANCEL restarts the wait.
			handler.removeCallbacksAndMessages(null);
			if (getChildCount() > 1) {
				// 解决viewpager内包含viewpager，内部viewpager无法实现滑动
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			player();
			break;
		default:
			break;
		}
		return super.onTouchEvent(evt);
	}

	private synchronized void player() {
		// Removing pending messages first keeps a single tick queued, even when both the
		// constructor and onAttachedToWindow call this.
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessageDelayed(0, 5000);
	}
}
