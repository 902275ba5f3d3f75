/*
 * Small working replacement for the pull-to-refresh library's base view, written from the app's
 * callers: a FrameLayout that holds the refreshable view. A downward drag that starts while the
 * content is at its top, released far enough, calls pullToRefresh(), which fires the listener's
 * onRefresh; onRefreshComplete() ends the refresh. Tests can call pullToRefresh() directly.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T refreshableView;
	private OnRefreshListener<T> onRefreshListener;
	private boolean refreshing;

	private final int touchSlop;
	private final int pullDistance;
	private float downY;
	private boolean pulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the content is scrolled to its top, so a downward drag is a pull. */
	protected abstract boolean isReadyForPull();

	/** Shows or hides the "refreshing" indicator. */
	protected abstract void onRefreshingChanged(boolean refreshing);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** What a released pull does: starts a refresh unless one is running, and fires onRefresh. */
	public void pullToRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		onRefreshingChanged(true);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
	}

	public final void onRefreshComplete() {
		if (refreshing) {
			refreshing = false;
			onRefreshingChanged(false);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing && ev.getY() - downY > touchSlop && isReadyForPull()) {
				pulling = true;
			}
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_UP:
			pulling = false;
			if (ev.getY() - downY > pullDistance) {
				pullToRefresh();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			break;
		}
		return true;
	}
}
