package benji.user.master.view;

import android.view.View;

/**
 * Implemented by views that show a placeholder view when their adapter has no data.
 */
public interface EmptyViewMethodAccessor {
	/**
	 * Sets the view to show if the adapter is empty
	 */
	public void setEmptyView(View emptyView);
	/**
	 * When the current adapter is empty, the ListView can display a special view
	 * called the empty view. The empty view is used to provide feedback to the
	 * user that no data is available in this ListView
	 *
	 * @param emptyView The view to show if the adapter is empty.
	 */
	public void setEmptyViewInternal(View emptyView);
}
