/*
 * Small working replacement for the pull-to-refresh library's list view, written from the app's
 * callers: a real ListView held inside PullToRefreshBase. The ListView carries one header row
 * (the "正在刷新..." indicator, empty while idle), so item click positions start at 1 for the
 * first adapter row, as the callers expect. When a scroll comes to rest with the last row
 * visible, the OnLastItemVisibleListener fires; onScrollStateChanged is that path and tests can
 * call it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	private TextView headerText;
	private OnLastItemVisibleListener onLastItemVisibleListener;
	private AbsListView.OnScrollListener onScrollListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		FrameLayout header = new FrameLayout(context);
		headerText = new TextView(context);
		headerText.setText("正在刷新...");
		headerText.setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		headerText.setPadding(0, padding, 0, padding);
		headerText.setVisibility(View.GONE);
		header.addView(headerText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		listView.addHeaderView(header, null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		if (listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected void onRefreshingChanged(boolean refreshing) {
		headerText.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		onScrollListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	public void setSelection(int position) {
		getRefreshableView().setSelection(position);
	}

	/** Shown instead of the list while the adapter has no rows; a detached view is placed here. */
	public void setEmptyView(View emptyView) {
		if (emptyView.getParent() == null) {
			addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		getRefreshableView().setEmptyView(emptyView);
	}

	public void addFootView(View footView) {
		getRefreshableView().addFooterView(footView);
	}

	public void removeFootView(View footView) {
		getRefreshableView().removeFooterView(footView);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
		if (scrollState == SCROLL_STATE_IDLE && onLastItemVisibleListener != null) {
			ListView listView = getRefreshableView();
			int count = listView.getCount();
			boolean hasRows = count > listView.getHeaderViewsCount() + listView.getFooterViewsCount();
			if (hasRows && listView.getLastVisiblePosition() >= count - 1) {
				onLastItemVisibleListener.onLastItemVisible();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
