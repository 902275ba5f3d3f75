/*
 * Lists the SoItem lines of one order inside an order row, showing image, gift tag, name, unit
 * price, subtotal and quantity. It keeps the list passed to its constructor and never changes it,
 * and getView reuses convertView through the HolderView stored as the row's tag.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.model.SoItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Order_Product_Adapter extends BaseAdapter{
	private Context context;
	private List<SoItem> mList;

	class HolderView {		
		ImageView img_product;
		TextView txt_zeng_pin;
		TextView txt_product_name;
		TextView txt_product_price;
		TextView txt_product_total_price;
		TextView txt_product_quantity;

	}

	public Order_Product_Adapter(Context context, List<SoItem> mList) {
		this.context = context;
		this.mList=mList;
	}

	@Override
	public int getCount() {
		// A null item list gives no rows instead of failing.
		return mList ==null ? 0 : mList.size();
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

		HolderView holder;
		if(convertView==null){
			holder=new HolderView();

			convertView=View.inflate(context, R.layout.order_product_item, null);

			holder.img_product= (ImageView) convertView.findViewById(R.id.img_product);
			holder.txt_zeng_pin =(TextView) convertView.findViewById(R.id.txt_zeng_pin);
			holder.txt_product_name = (TextView) convertView.findViewById(R.id.txt_product_name);
			holder.txt_product_price = (TextView) convertView.findViewById(R.id.txt_product_price);			
			holder.txt_product_total_price = (TextView) convertView.findViewById(R.id.txt_product_total_price);
			holder.txt_product_quantity = (TextView) convertView.findViewById(R.id.txt_product_quantity);
			convertView.setTag(holder);
		}else{
			holder = (HolderView) convertView.getTag();
		}
		// An image loads only for a non-empty URL; otherwise the recycled ImageView is cleared and
		// any pending load into it is cancelled.
		SoItem item=mList.get(position);

		//图片
		if(item.getImage_url()!=null && item.getImage_url().length()>0)
			ImageLoader.getInstance().displayImage(item.getImage_url(), holder.img_product);
		else{
			ImageLoader.getInstance().cancelDisplayTask(holder.img_product);
			holder.img_product.setImageDrawable(null);
		}

		//"赠品"标签
		if(item.getProd_type()==2){		
			holder.txt_zeng_pin.setVisibility(View.VISIBLE);
		}else{
			holder.txt_zeng_pin.setVisibility(View.GONE);
		}
		//商品名称
		holder.txt_product_name.setText(item.getProd_city_name());
		//价格
		holder.txt_product_price.setText("¥ "+item.getOriginal_price());
		//小计
		holder.txt_product_total_price.setText("¥ "+item.getProd_price());
		//数量
		holder.txt_product_quantity.setText("x"+item.getQuantity());
		return convertView;
	}

}
