/*
 * Feeds a list or grid with one row per ServiceInfo, each showing the item's title and an image
 * loaded from its URL. Data comes in through setDatas, which also tells attached views to redraw.
 * getView builds rows and reuses recycled views through a ViewHolder kept in each view's tag.
 */
package benji.user.master.ad.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.ServiceInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceJoinUsAdapter extends BaseAdapter {

	private Context context;
	private List<ServiceInfo> datas;

	public void setDatas(List<ServiceInfo> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public ServiceJoinUsAdapter(Context context, List<ServiceInfo> datas) {

		this.context = context;
		setDatas(datas);
	}

	@Override
	public int getCount() {

		// A null list counts as empty, so the view shows no rows until setDatas supplies data.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and child lookups happen only for a fresh row; a recycled row brings its
		// holder in its tag.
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

		ServiceInfo info = datas.get(position);
		holder.txt_character_name.setText(info.getService_title());

		// The image is loaded by URL through the shared loader instance and shown in this row's
		// ImageView.
		ImageLoader.getInstance().displayImage(info.getService_img_url(),
				holder.img_character_logo);

		return convertView;
	}

	private class ViewHolder {
		private ImageView img_character_logo;
		private TextView txt_character_name;
	}

}
