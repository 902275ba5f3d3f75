/*
 * Binds the names of SearchRecord entries to single-text cells, reusing each cell through a
 * ViewHolder tag. setList swaps in a new list and redraws. A null list shows no cells.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.SearchRecord;

import java.util.List;

/**
 * Cells of the search-history grid, each showing one earlier keyword.
 */
public class SearchRecordAdapter extends BaseAdapter {

	private Context context;
	private List<SearchRecord> list;

	public SearchRecordAdapter(Context context, List<SearchRecord> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * The field is pointed at the given list rather than a copy. notifyDataSetChanged then makes
	 * the grid ask again for the count and the cells.
	 */
	public void setList(List<SearchRecord> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null means no history yet, which gives an empty grid instead of a failed size call.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.one_text_search_record, null);
			holder = new ViewHolder();
			holder.tv_search_name = (TextView) convertView.findViewById(R.id.tv_search_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every bind, so a recycled cell never keeps an earlier keyword.
		holder.tv_search_name.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView tv_search_name;
	}
}
