/*
 * Feeds a list or grid with one row per ServiceMenuItem, each showing its title and a drawable
 * resource taken from the item. It uses the same row layout and the same ViewHolder recycling as
 * the service join adapter. Data comes in through setDatas, which also tells attached views to
 * redraw.
 */
package benji.user.master.ad.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.ServiceMenuItem;

import java.util.List;

public class ServiceMenuAdapter extends BaseAdapter {

	private Context context;
	private List<ServiceMenuItem> datas;

	public void setDatas(List<ServiceMenuItem> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public ServiceMenuAdapter(Context context, List<ServiceMenuItem> datas) {

		this.context = context;
		setDatas(datas);
	}

	@Override
	public int getCount() {

		// The count comes straight from the list, so a non-null list must be set before the view
		// asks for rows.
		return datas.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Children are looked up only when a row is first inflated; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.index_character, null);
			holder = new ViewHolder();
			holder.img_character_logo = (ImageView) convertView
					.findViewById(R.id.img_character_logo);
			holder.txt_character_name = (TextView) convertView
					.findViewById(R.id.txt_character_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ServiceMenuItem info = datas.get(position);
		holder.txt_character_name.setText(info.getTitle());

		// The image is a local resource id, so it is set directly with no loader involved.
		holder.img_character_logo.setImageResource(info.getImageResource());

		return convertView;
	}

	private class ViewHolder {
		private ImageView img_character_logo;
		private TextView txt_character_name;
	}

}
