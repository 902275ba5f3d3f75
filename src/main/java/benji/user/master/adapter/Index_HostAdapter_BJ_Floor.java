/*
 * Shows one product image per row for a home-page floor, and tapping an image opens the product
 * detail through ViewController using the city id and product-city id. The image comes from
 * image_url when it is non-empty, else from the first entry of the product's image list. When both
 * are missing nothing is loaded. setDatas replaces the list and redraws, and a null list gives
 * zero rows.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import benji.user.master.R;
import benji.user.master.util.ViewController;
import benji.user.master.model.Product_Image;
import benji.user.master.model.Product_Info;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Index_HostAdapter_BJ_Floor extends BaseAdapter{
	private Context context;
	private List<Product_Info> mList;
	
	public Index_HostAdapter_BJ_Floor(Context context,
			List<Product_Info> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList!=null?mList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.index_host_bj, null);
			holder=new ViewHolder();
			holder.product=(ImageView) convertView.findViewById(R.id.img_index_host);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final Product_Info info=mList.get(position);
		// A null or empty URL counts as missing and falls through to the image list.
		if(info.getImage_url()!=null&&info.getImage_url().length()!=0){
			ImageLoader.getInstance().displayImage(
					info.getImage_url(),
					holder.product);
		}else{
			List<Product_Image> imgList=info.getImagelist();
			// Only the first image of the list is used, and an empty or null list loads nothing.
			if(imgList!=null&&imgList.size()>0){
				ImageLoader.getInstance().displayImage(
						imgList.get(0).getImage_url(),
						holder.product);
			}
		}
		// Rebound on every bind so a recycled row opens the product it now shows.
		holder.product.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewController.getInstance().toProductDetail(context, info.getCity_id(), info.getProd_city_id());
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder{
		public ImageView product;
	}
	
	/**
	 * Replaces the backing list reference and asks the list to redraw.
	 */
	public void setDatas(List<Product_Info> mList){
		this.mList=mList;
		notifyDataSetChanged();
	}

}
