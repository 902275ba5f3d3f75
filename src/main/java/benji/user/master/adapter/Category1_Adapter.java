/*
 * Shows first-level categories as a list. The row whose category id equals indexID is highlighted
 * with a visible line, white background and orange text, while every other row is gray with gray
 * text.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.Category1_Info;

import java.util.List;

public class Category1_Adapter extends BaseAdapter {

	private List<Category1_Info> mList;
	private Context context;
	/**
	 * Starts at -1, so no row is highlighted until setIndexID is called, unless some category id
	 * is itself -1.
	 */
	private long indexID = -1;
	private LayoutInflater inflater;
	public Category1_Adapter(Context cxt, List<Category1_Info> mList) {
		this.context = cxt;
		this.mList = mList;
	}

	// 设置下标
	public void setIndexID(long indexGroup) {
		// Only stores the id; rows keep their old colors until the adapter is notified of a change
		// or the list is redrawn.
		this.indexID = indexGroup;
	}

	public long getIndexID() {
		return this.indexID;
	}

	@Override
	public int getCount() {
		return (this.mList == null) ? 0 : this.mList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (null == convertView) {
			inflater = LayoutInflater.from(arg2.getContext());
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.product_category1, null);
			holder.v_line = convertView.findViewById(R.id.v_line);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.exlistview_category_childname);
			holder.childLayout = (LinearLayout) convertView
					.findViewById(R.id.exlistview_category_child);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Category1_Info info = mList.get(position);
		holder.txt_name.setText(info.getCategory1_name());
		// The category id is compared, not the row position. Both branches set all three styles,
		// so a recycled row never keeps the look of the category it showed before.
		if (this.indexID == info.getCategory1_id()) {
			holder.v_line.setVisibility(View.VISIBLE);
			holder.childLayout.setBackgroundColor(context.getResources().getColor(
					R.color.bg_white_color));
			holder.txt_name.setTextColor(context.getResources().getColor(
					R.color.text_oragin_default));
		} else {
			holder.v_line.setVisibility(View.GONE);
			holder.childLayout.setBackgroundColor(context.getResources().getColor(
					R.color.bg_gray3));
			holder.txt_name.setTextColor(context.getResources().getColor(
					R.color.text_gray_default));
		}
		return convertView;
	}
	/**
	 * Replaces the list and redraws; indexID is kept, so the highlight follows the same category
	 * id into the new list.
	 */
	public void setDatas(List<Category1_Info> list){
		this.mList = list;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView txt_name;
		LinearLayout childLayout;
		View v_line;
	}
}
