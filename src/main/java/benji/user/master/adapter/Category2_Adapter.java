/*
 * Shows second-level categories as rows holding only an icon, which ImageLoader loads from each
 * Category2_Info's getIcon value on every bind; setDatas swaps the list and redraws.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import benji.user.master.R;
import benji.user.master.model.Category2_Info;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Category2_Adapter extends BaseAdapter
{

	private Context context = null;
	private List<Category2_Info> datas;

	public Category2_Adapter(Context context, List<Category2_Info> datas) {
		super();
		this.context = context;
		this.datas = datas;
	}

	public void setDatas(List<Category2_Info> datas){
		this.datas = datas;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list shows no rows.
		return this.datas == null ? 0 : this.datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int positoin) {
		return 0;
	}

	@Override
	public View getView(int position, View item, ViewGroup parent) {
		ViewHolder holder = null;
		if (item == null) {
			// A row is inflated only when no recycled view is passed; the holder tag limits the
			// ImageView lookup to once per view.
			item = View.inflate(context, R.layout.product_category2, null);
			holder = new ViewHolder();
			holder.img_category2 = (ImageView) item
					.findViewById(R.id.img_category2);
			item.setTag(holder);
		} else {
			holder = (ViewHolder) item.getTag();
		}
		Category2_Info info = this.datas.get(position);
		// Runs on every bind, including recycled views, so the ImageView is pointed at the icon of
		// the position now shown.
		ImageLoader.getInstance().displayImage(
				info.getIcon(), holder.img_category2);
		return item;
	}

	private class ViewHolder {
		private ImageView img_category2;
	}
}
