/*
 * Shows message rows with a title, content, send time and an unread marker. One row, chosen by
 * index, shows its full content while the others are cut to one line. changeView swaps the list
 * and redraws; the two-argument form also moves the expanded row, and the one-argument form keeps
 * the current one.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.MessageModel;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private List<MessageModel> listData;
	private Context ctx;

	public MessageAdapter(Context ctx, List<MessageModel> listData) {
		this.ctx = ctx;
		this.listData = listData;
	}

	/**
	 * Keeps the current expanded row, so the same position stays expanded in the new list.
	 */
	public void changeView(List<MessageModel> listData) {
		this.listData = listData;
		this.notifyDataSetChanged();
	}

	/**
	 * Pass a position outside the list (e.g. -1) to collapse every row.
	 */
	public void changeView(List<MessageModel> listData, int index) {
		this.listData = listData;
		this.index = index;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the model itself, unlike getItemId, which uses the position as the row id.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Defaults to 0, so row 0 shows expanded until changeView(list, index) sets another value.
	 */
	private int index;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(ctx, R.layout.item_message, null);
			holder.message_title = (TextView) convertView
					.findViewById(R.id.message_title);
			holder.message_date = (TextView) convertView
					.findViewById(R.id.message_date);
			holder.message_detail = (TextView) convertView
					.findViewById(R.id.message_detail);
			holder.show_view = (ImageView) convertView
					.findViewById(R.id.show_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MessageModel model = listData.get(position);
		//标题
		holder.message_title.setText(model.getMessage_title());
		//内容
		holder.message_detail.setText(model.getMessage_content());
		//发送时间
		holder.message_date.setText(model.getCustom_send_at());
		//是否展开
		
		// Only the chosen row's detail text wraps; every other row, recycled ones too, shows one line.
		holder.message_detail.setSingleLine(position != index);
		//是否已读
		String is_read = model.getIs_read();
		// "0" shows the unread marker and "1" hides it. Any other value, null included, leaves the
		// visibility from the recycled view's previous bind.
		if ("0".equals(is_read)) {
			holder.show_view.setVisibility(View.VISIBLE);
		} else if ("1".equals(is_read)) {
			holder.show_view.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView message_title;
		TextView message_detail;
		TextView message_date;
		ImageView show_view;

	}
}
