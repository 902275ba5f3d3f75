/*
 * Lists ServiceInfo entries as rows with a title, notice text and an image loaded by url through
 * the Universal Image Loader singleton. getView recycles rows through a ViewHolder in the tag.
 * setDatas replaces the list and notifies the view, and a null list counts as zero rows.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.ServiceInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *	服务
 *
 */
public class Shop_Guide_Adapter extends BaseAdapter{

	private Context ctx;
	private List<ServiceInfo> serviceListData;
	public Shop_Guide_Adapter(Context ctx,List<ServiceInfo> list){
		this.ctx = ctx;
		this.serviceListData = list;
	}
	
	public void setDatas(List<ServiceInfo> list){
		this.serviceListData = list;	
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return serviceListData == null ? 0 : serviceListData.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			// Inflates with the parent's context rather than the stored ctx, and with a null root,
			// so layout parameters on the item layout's root are not applied against the parent.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_guide_item, null);
			holder = new ViewHolder();
			holder.img_shop_guide = (ImageView)convertView.findViewById(R.id.img_shop_guide);
			holder.txt_shop_guide_title = (TextView)convertView.findViewById(R.id.txt_shop_guide_title);
			holder.txt_shop_guide_content = (TextView)convertView.findViewById(R.id.txt_shop_guide_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		ServiceInfo serviceInfo = serviceListData.get(position);
		holder.txt_shop_guide_title.setText(serviceInfo.getService_title());
		holder.txt_shop_guide_content.setText(serviceInfo.getServcie_notice());
		// The url goes straight to the loader without an empty check, so how a missing url is
		// shown depends on the image loader's configuration.
		ImageLoader.getInstance().displayImage(serviceInfo.getService_img_url(), holder.img_shop_guide);
		return convertView;
	}
	
	class ViewHolder{
		ImageView img_shop_guide;
		TextView txt_shop_guide_title;
		TextView txt_shop_guide_content;
	}

}
