/*
 * Shows a list of image URLs followed by one trailing "add" cell. Tapping the add cell asks the
 * AddImageCallBack for a new image, or shows a toast once ten URLs are already present. The URL
 * list is stored as given, not copied, so the caller changes it and then refreshes the adapter.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import benji.user.master.R;
import benji.user.master.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ARImageList_Adapter extends BaseAdapter
{
	private Context context = null;
	private List<String> imageUrlList;
	private AddImageCallBack callBack;

	public ARImageList_Adapter(Context context, List<String> imageUrlList,
			AddImageCallBack callBack)
	{
		this.context = context;
		this.imageUrlList = imageUrlList;
		this.callBack = callBack;
	}

	@Override
	public int getCount()
	{
		// Always one more than the URL count for the add cell: 3 URLs give 4 cells, with positions
		// 0 to 2 as images and 3 as the add cell; a null list gives only the add cell.
		return imageUrlList == null ? 1 : imageUrlList.size() + 1;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		int size = imageUrlList == null ? 0 : imageUrlList.size();
		// The add cell (position == size) is always inflated fresh instead of reusing convertView.
		if (convertView == null || position == size)
		{
			convertView = View.inflate(context, R.layout.product_category2,
					null);
			holder = new ViewHolder();
			holder.img_category2 = (ImageView) convertView
					.findViewById(R.id.img_category2);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		if (position < size)
		{
			// A recycled view may have been the add cell, so its click listener is removed.
			// Clickable is also turned off because clearing the listener does not reset that flag.
			holder.img_category2.setOnClickListener(null);
			holder.img_category2.setClickable(false);
			ImageLoader.getInstance().displayImage(imageUrlList.get(position),
					holder.img_category2);
		} else
		{
			holder.img_category2.setImageResource(R.drawable.ar_add);
			holder.img_category2.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The limit is checked at tap time against the list's current size: at 10 URLs
					// the toast shows and the callback is not called.
					if (imageUrlList == null || imageUrlList.size() < 10)
					{
						callBack.addImage();
					} else
					{
						ToastUtils.showToast(context, "最多上传10张图片");
					}

				}
			});
		}

		return convertView;
	}

	private class ViewHolder
	{
		private ImageView img_category2;
	}

	public interface AddImageCallBack
	{
		public void addImage();
	}

}
