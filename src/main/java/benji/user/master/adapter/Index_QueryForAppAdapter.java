/*
 * Shows queryForApp entries as tiles: each has the hotkey title as text and an image loaded from
 * its URL through Universal Image Loader's shared instance. The data is replaced only through
 * setDatas, which the constructor also uses; each call redraws the list.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.queryForApp;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Index_QueryForAppAdapter extends BaseAdapter
{
	private List<queryForApp> queryForApp_List;
	private Context context;

	public void setDatas(List<queryForApp> ds)
	{
		this.queryForApp_List = ds;
		notifyDataSetChanged();
	}

	public Index_QueryForAppAdapter(Context context, List<queryForApp> datas)
	{
		this.context = context;
		// Going through setDatas keeps the constructor and later updates on the same path; before
		// the adapter is attached, no observers are registered to be notified.
		setDatas(datas);
	}

	@Override
	public int getCount()
	{
		// A null list shows no tiles, so getView never dereferences it.
		return queryForApp_List == null ? 0 : queryForApp_List.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.index_character, null);
			holder = new ViewHolder();
			holder.img_character_logo = (ImageView) convertView
					.findViewById(R.id.img_character_logo);
			holder.txt_character_name = (TextView) convertView
					.findViewById(R.id.txt_character_name);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows are looked up by position in the current list, which must not change size without a
		// setDatas call.
		queryForApp add_info = queryForApp_List.get(position);
		holder.txt_character_name.setText(add_info.getHotkey_title());
		ImageLoader.getInstance().displayImage(add_info.getImg_url(),
				holder.img_character_logo);

		return convertView;
	}

	private class ViewHolder
	{
		private ImageView img_character_logo;
		private TextView txt_character_name;
	}
}
