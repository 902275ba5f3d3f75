/*
 * Lists first-level categories as text items and highlights the one whose id equals indexID. That
 * item gets white text on an orange rounded background, and the others get gray text on white.
 */
package benji.user.master.ad.product;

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

	private Context context;
	private List<Category1_Info> mList;
	private LayoutInflater inflater;
	/**
	 * The starting value -1 highlights nothing unless a category's id is itself -1.
	 */
	private long indexID = -1; // 当前已选中的id

	public Category1_Adapter(Context context, List<Category1_Info> list) {
		this.context = context;
		this.mList = list;
	}

	/**
	 * Does not refresh the list; call notifyDataSetChanged or setDatas so the highlight moves.
	 */
	public void setIndexID(long indexGroup) {
		this.indexID = indexGroup;
	}

	public long getIndexID() {
		return indexID;
	}


	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// The inflater comes from the parent's context, while the colors come from the
			// constructor's context.
			inflater = LayoutInflater.from(parent.getContext());
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.product_category1, null);

			holder.txt_name = (TextView) convertView.findViewById(R.id.exlistview_category_childname);
			holder.childLayout = (LinearLayout) convertView.findViewById(R.id.exlistview_category_child);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		Category1_Info info = mList.get(position);
		holder.txt_name.setText(info.getCategory1_name());

		// Matches by category id, not by position, so the highlight follows the category when
		// setDatas reorders the list.
		if (indexID == info.getCategory1_id()) {
			holder.txt_name.setTextColor(context.getResources().getColor(R.color.text_white));
			holder.txt_name.setBackgroundResource(R.drawable.shape_solid_orange_yuan);
		}
		else {
			// Both branches set the text color and background because a recycled view may still
			// carry the highlight.
			holder.txt_name.setTextColor(context.getResources().getColor(R.color.text_gray3));
			holder.txt_name.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
		}

		return convertView;
	}

	/**
	 * 修改数据源
	 * 
	 * @param list
	 */
	public void setDatas(List<Category1_Info> list) {
		mList = list;
		notifyDataSetChanged();
	}


	class ViewHolder {
		private TextView txt_name;
		private LinearLayout childLayout;
	}
}
