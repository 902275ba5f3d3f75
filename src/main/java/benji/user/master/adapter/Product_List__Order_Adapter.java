/*
 * Shows the products of an order as rows with an image, a name, the quantity as "X" followed by
 * the count, and a price computed by ProductUtil.calePrice. Rows are recycled through a ViewHolder
 * kept in the view tag. Tapping a row's content area opens that product's detail through
 * ProductUtil. A product with gift entries gets a nested list backed by a new GiveawayAdapter, and
 * the nested list is hidden for other products. setDatas and setPayment store a payment value and
 * trigger a redraw.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.commom.ProductUtil;
import benji.user.master.model.Product_Info;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 订单产品适配器
 */
public class Product_List__Order_Adapter extends BaseAdapter {
	private Context context;
	private List<Product_Info> listData;// 传入显示订单数据
	private int payment;
	/**
	 * Holds only the adapter made for the most recently bound row with gifts; each such row gets
	 * its own instance.
	 */
	private GiveawayAdapter adapter;
	public Product_List__Order_Adapter(Context context,
			List<Product_Info> listData) {
		super();
		this.context = context;
		this.listData = listData;
	}

	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	public Object getItem(int arg0) {
		return listData.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.order_product_list_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.listview_order_name);
			holder.num = (TextView) convertView.findViewById(R.id.listview_order_num);
			holder.price = (TextView) convertView.findViewById(R.id.listview_order_money);
			holder.img = (ImageView) convertView.findViewById(R.id.listview_order_product);
			holder.txt_active_type = (TextView) convertView.findViewById(R.id.txt_active_type);
			holder.listgiveaway =(ListView)convertView.findViewById(R.id.list_giveaway);
			holder.ll_content = (LinearLayout)convertView.findViewById(R.id.ll_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// 加载图片
		Product_Info info = listData.get(position);
		// A null or empty url clears the image and cancels any pending load, so a recycled row
		// neither shows nor later receives the previous product's picture.
		if (info.getImage_url() != null && info.getImage_url().length() > 0) {
			ImageLoader.getInstance().displayImage(
					info.getImage_url(), holder.img);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.img);
			holder.img.setImageDrawable(null);
		}
		// 加载名字
		holder.name.setText(info.getProd_city_name());

		holder.num.setText("X" + info.getQuantity());
		
		// The computed double is appended to "¥ " without formatting, so 12.5 prints as "¥ 12.5".
		double price=ProductUtil.calePrice(info);
		// 加载钱
		holder.price.setText("¥ "
				+ price);
		holder.ll_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list is read by position when the tap happens, so this opens whichever
				// product sits at that index at tap time.
				ProductUtil.getInstance().toProductDetail(context, listData.get(position));
			}
		});
		// The gift list is rebuilt on every bind using the product's city id; the GONE branch
		// hides a nested list left visible on a recycled row.
		if(listData.get(position).getGiftProdDTOs()!=null
				&&listData.get(position).getGiftProdDTOs().size()>0){
			adapter=new GiveawayAdapter(context, 
					listData.get(position).getGiftProdDTOs(),
					listData.get(position).getCity_id());
			holder.listgiveaway.setAdapter(adapter);
			holder.listgiveaway.setVisibility(View.VISIBLE);
		}else{
			
			holder.listgiveaway.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView num;
		TextView txt_active_type;
		TextView price;
		ImageView img;
		ListView listgiveaway;
		LinearLayout ll_content;
	}

	public void setDatas(List<Product_Info> list, int payment) {
		this.listData = list;
		this.payment = payment;
		notifyDataSetChanged();
	}

	public void setPayment(int payment) {
		// Skipping an equal value avoids redrawing every row when the payment choice has not
		// changed.
		if (this.payment != payment) {
			this.payment = payment;
			notifyDataSetChanged();
		}
	}
}
