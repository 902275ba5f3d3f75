/*
 * Shows each second-level category as an icon loaded through Universal Image Loader. getItem
 * returns null and getItemId returns 0 for every position. Click handlers must therefore look up
 * the category in their own list by position.
 */
package benji.user.master.ad.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import benji.user.master.R;
import benji.user.master.model.Category2_Info;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Category2_Adapter extends BaseAdapter {
	private Context context = null;
	private List<Category2_Info> datas;

	public Category2_Adapter(Context context, List<Category2_Info> datas) {
		this.context = context;
		this.datas = datas;
	}

	public void setDatas(List<Category2_Info> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for an item of a missing list.
		return datas == null ? 0 : datas.size();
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
	public View getView(int position, View item, ViewGroup parent) {
		ViewHolder holder;
		// The holder is created only for newly inflated views; recycled ones reuse the holder
		// stored in their tag.
		if (item == null) {
			item = View.inflate(context, R.layout.product_category2, null);
			holder = new ViewHolder();
			holder.img_category2 = (ImageView) item.findViewById(R.id.img_category2);
			item.setTag(holder);
		}
		else {
			holder = (ViewHolder) item.getTag();
		}
		Category2_Info info = datas.get(position);
		// The icon URL is passed as given, with no check for an empty value.
		ImageLoader.getInstance().displayImage(info.getIcon(), holder.img_category2);
		return item;
	}

	private class ViewHolder {
		private ImageView img_category2;
	}
}
