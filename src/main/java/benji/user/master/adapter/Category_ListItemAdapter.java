/*
 * Binds a list of Product_Info items to rows of the category search list, each showing image,
 * name, type, price and the quantity already in the cart. getView inflates item_cartgory_search
 * only when no recycled row is offered and caches its child views in a ViewHolder kept as the
 * row's tag. Cart changes go through ProductUtil: the plus and minus buttons call addNumberToCart
 * and delNumberToCart and write the returned total straight back into the row. Taps on image,
 * name, price or type open the product detail. setDatas replaces the whole list and redraws.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.commom.ProductUtil;
import benji.user.master.model.Product_Info;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Category_ListItemAdapter extends BaseAdapter {
	private List<Product_Info> productList;
	private Context context;
	/**
	 * Set from the parent's context each time a new row is inflated, not from the constructor's
	 * context.
	 */
	private LayoutInflater inflater;

	public Category_ListItemAdapter(Context context,
			List<Product_Info> productList) {
		// Kept for the click handlers, which pass it to the cart calls and the detail navigation.
		this.context = context;
		this.productList = productList;
	}

	/**
	 * A null list is allowed, because getCount then reports 0 rows.
	 */
	public void setDatas(List<Product_Info> list) {
		this.productList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return productList != null ? productList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// The list asks only for positions below getCount, which is 0 when the list is null.
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever setDatas reorders the data.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row pays for inflation and findViewById, and a recycled row reuses the
		// holder in its tag.
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.item_cartgory_search, null);
			holder = new ViewHolder();
			holder.img_product = (ImageView) convertView
					.findViewById(R.id.listview_category_product);
			holder.del = (RelativeLayout) convertView
					.findViewById(R.id.listview_category_del);
			holder.add = (RelativeLayout) convertView
					.findViewById(R.id.listview_category_add);
			holder.type = (TextView) convertView
					.findViewById(R.id.listview_category_product_type);
			holder.name = (TextView) convertView
					.findViewById(R.id.listview_category_product_name);
			holder.txtNum = (TextView) convertView
					.findViewById(R.id.listview_category_pro_num);
			holder.activeMoney = (TextView) convertView
					.findViewById(R.id.listview_category_active_money);
			holder.txt_sellempty = (TextView) convertView.findViewById(R.id.txt_sellempty);
			holder.activeType = (TextView) convertView
					.findViewById(R.id.listview_category_actice);
			holder.categoryNumLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_category_num0);
			holder.toDetail = (LinearLayout) convertView.findViewById(R.id.layout_category_todetail);
			holder.layout_img_num=(RelativeLayout) convertView.findViewById(R.id.layout_img_num);
			holder.line=convertView.findViewById(R.id.line);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the listeners below capture this row's product, and because they are rebound on
		// every bind, a recycled row never keeps an earlier product's handlers.
		final Product_Info info = productList.get(position);
		
		holder.name.setText(info.getProd_city_name());
		ImageLoader.getInstance().displayImage(
				info.getImage_url(), 
				holder.img_product);
		ProductUtil.getInstance().showProductType(info, holder.type);
		holder.activeMoney.setText(ProductUtil.rightPrice(info));
		// The count comes from the cart, not from the product's own quantity: 0 hides the count
		// layout, while 2 shows "2".
		int num=ProductUtil.getInstance().getNumberFromCart(info);
		holder.txtNum.setText(String.valueOf(num));
		if (num<1) {
			holder.categoryNumLayout.setVisibility(View.GONE);
		}else {
			holder.categoryNumLayout.setVisibility(View.VISIBLE);
		}
		
		View.OnClickListener toProductDetailListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductUtil.getInstance().toProductDetail(context,info);
			}
		};
		holder.img_product.setOnClickListener(toProductDetailListener);
		holder.name.setOnClickListener(toProductDetailListener);
		holder.activeMoney.setOnClickListener(toProductDetailListener);
		holder.type.setOnClickListener(toProductDetailListener);
		// Anonymous listeners may capture only final locals, so the holder is copied into a final
		// variable.
		final ViewHolder finalHolder = holder;
		holder.del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Integer num = info.getQuantity();// 商品已有数量
				// The returned total drives the row, so going from 1 to 0 both sets "0" and hides
				// the count layout.
				int total = ProductUtil.getInstance().delNumberToCart(context,info);
				finalHolder.txtNum.setText(String.valueOf(total));
				if (total<1) {
					finalHolder.categoryNumLayout.setVisibility(View.GONE);
				}else {
					finalHolder.categoryNumLayout.setVisibility(View.VISIBLE);
				}
			}

		});
		holder.add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Made visible before the add call, so the count shows whatever total comes back.
				finalHolder.categoryNumLayout.setVisibility(View.VISIBLE);
				Integer num = info.getQuantity();// 商品已有数量
				if (num == null) {
					num = 0;
				}
				int total = ProductUtil.getInstance().addNumberToCart(context,info);
				finalHolder.txtNum.setText(String.valueOf(total));
			}

		});
		return convertView;
	}

	/**
	 * Caches a row's child views so each rebind skips the lookups.
	 */
	class ViewHolder {
		ImageView img_product;// 商品图片
		RelativeLayout del;// 删除
		RelativeLayout add;// 添加
		TextView type;// 商品类型
		TextView name;// 商品姓名
		TextView txtNum;// 商品购买数量
		LinearLayout categoryNumLayout;
		LinearLayout toDetail;
		TextView activeMoney;// 活动价格
		TextView txt_sellempty; // 售空数量
		TextView activeType;// 活动标签
		RelativeLayout layout_img_num;
		View line;
	}
}
