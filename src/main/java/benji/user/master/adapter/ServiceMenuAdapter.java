/*
 * Feeds a side menu of ServiceMenuItem entries, each row showing the item's title and a drawable
 * resource. The constructor goes through setDatas, so the list is stored and observers are
 * notified in one place. Rows are recycled through a ViewHolder kept in the tag.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.ServiceMenuItem;

import java.util.List;

/**
 * 微服务侧边栏
 */
public class ServiceMenuAdapter extends BaseAdapter {
	private Context context;
	private List<ServiceMenuItem> datas;
	
	public void setDatas(List<ServiceMenuItem> ds){
		datas = ds;
		this.notifyDataSetChanged();
	}
	
	public ServiceMenuAdapter(Context context, List<ServiceMenuItem> datas) {
		this.context = context;
		this.setDatas(datas);
	}
	@Override
	public int getCount() {
		// Requires a non-null list; a null passed to the constructor or to setDatas makes this
		// call throw.
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so callers that need the clicked entry must
		// look it up in their own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View item, ViewGroup parent) {
		ViewHolder holder = null;
		if(item == null){
			item = View.inflate(context, R.layout.index_character, null);
			holder = new ViewHolder();
			holder.img_character_logo = (ImageView)item.findViewById(R.id.img_character_logo);
			holder.txt_character_name = (TextView)item.findViewById(R.id.txt_character_name);
			item.setTag(holder);
		}else{
			holder = (ViewHolder)item.getTag();
		}
		ServiceMenuItem info = datas.get(position);
		holder.txt_character_name.setText(info.getTitle());
		holder.img_character_logo.setImageResource(info.getImageResource());
		return item;
	}
	
	private class ViewHolder{
		private ImageView img_character_logo;
		private TextView txt_character_name;
	}

}
