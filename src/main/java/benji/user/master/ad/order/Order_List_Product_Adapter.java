/*
 * Binds a list of SoItem order lines into rows of the order_product_item layout. Each row's child
 * views are looked up once and cached in a HolderView kept as the row's tag. prod_combo_type picks
 * between two forms: 2 shows the combo block with a nested list of sub-items from
 * SubProduct_Adapter_Cart, and any other value shows the single-product block with image, unit
 * text and prices. Group-only controls are hidden at the start of every bind, and the gift marker
 * is set from prod_type on every bind, so a recycled row never keeps the state of the item it
 * showed before.
 */
package benji.user.master.ad.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.ad.product.SubProduct_Adapter_Cart;
import benji.user.master.model.SoItem;
import benji.user.master.util.ProductUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 订单中的商品条目适配器
 */
public class Order_List_Product_Adapter extends BaseAdapter {
	// 订单商品集合
	private List<SoItem> mList;
	/**
	 * Used both to inflate rows and to build the nested sub-product adapter for combo items.
	 */
	private Context context;

	public Order_List_Product_Adapter(Context context, List<SoItem> list) {
		super();
		this.context = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView draws no rows; getItem and getView still
		// index mList directly and expect a position below this count.
		return mList == null ? 0 : mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HolderView holderView;
		// On first use the row is inflated and every child is found once; later binds of a
		// recycled row read the holder back from the tag, which is why setTag must run before the
		// row is returned.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = View.inflate(context, R.layout.order_product_item,
					null);

			holderView.img_product = (ImageView) convertView
					.findViewById(R.id.img_product);

			holderView.txt_zeng_pin = (TextView) convertView
					.findViewById(R.id.txt_zeng_pin);
			holderView.txt_product_name = (TextView) convertView
					.findViewById(R.id.txt_product_name);
			holderView.txt_order_product_type = (TextView) convertView
					.findViewById(R.id.txt_order_product_type);
			holderView.txt_product_price = (TextView) convertView
					.findViewById(R.id.tv_prod_price);
			holderView.txt_product_total_price = (TextView) convertView
					.findViewById(R.id.txt_product_total_price);
			holderView.txt_product_quantity = (TextView) convertView
					.findViewById(R.id.txt_product_quantity);

			holderView.lay_product_default = (LinearLayout) convertView
					.findViewById(R.id.lay_product_default);
			holderView.lay_product_group = (LinearLayout) convertView
					.findViewById(R.id.lay_product_group);
			holderView.tv_productgroup_name = (TextView) convertView
					.findViewById(R.id.tv_productgroup_name);
			holderView.lv_group_product = (ListView) convertView
					.findViewById(R.id.lv_group_product);

			holderView.bt_select_group = (Button) convertView
					.findViewById(R.id.bt_select_group);

			holderView.lay_prodprice = (LinearLayout) convertView
					.findViewById(R.id.lay_prodprice);
			holderView.tv_group_money = (TextView) convertView
					.findViewById(R.id.tv_activeMoney_group);
			holderView.tv_group_sum = (TextView) convertView
					.findViewById(R.id.text_group_sum);

			holderView.view_group_changesum = convertView
					.findViewById(R.id.include_change_prodnum_group);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		SoItem SoItem = mList.get(position);
				// These group-only views are reset before the branch because a row reused from a
				// combo item would otherwise keep them. bt_select_group and view_group_changesum
				// are never made visible again in this adapter.
				holderView.lay_prodprice.setVisibility(View.GONE);
				holderView.bt_select_group.setVisibility(View.GONE);
				holderView.view_group_changesum.setVisibility(View.GONE);
		// Combo item: the single-product block is hidden and the grey group block shows the combo
		// name, its original price and the quantity.
		if (SoItem.getProd_combo_type() == 2) {
			holderView.lay_product_default.setVisibility(View.GONE);
			holderView.lay_product_group.setVisibility(View.VISIBLE);
			holderView.lay_product_group
					.setBackgroundResource(R.color.bg_gray1);
			holderView.tv_productgroup_name.setText(SoItem
					.getProd_city_name());
					// The combo price is original_price with no formatting, and the count is "x"
					// plus the quantity, so quantity 3 shows "x3".
					holderView.lay_prodprice.setVisibility(View.VISIBLE);
					holderView.tv_group_money.setText("¥"+SoItem.getOriginal_price());
				
					holderView.tv_group_sum.setVisibility(View.VISIBLE);
					holderView.tv_group_sum.setText("x" + SoItem.getQuantity());


			// A new nested adapter is built on every bind from the combo's sub-item list, the
			// constant arguments 1 and 1, and the parent's prod_city_id.
			SubProduct_Adapter_Cart subProduct_Adapter_Cart = new SubProduct_Adapter_Cart(
					context, SoItem.getCombSoItemList(), 1, 1,SoItem.getProd_city_id());
			holderView.lv_group_product.setAdapter(subProduct_Adapter_Cart);
			holderView.lv_group_product.setVisibility(View.VISIBLE);
		} else {
			// Single product: the group block and its nested list are hidden so a row recycled
			// from a combo shows only the default block.
			holderView.lay_product_default.setVisibility(View.VISIBLE);
			holderView.lay_product_group.setVisibility(View.GONE);
			holderView.lv_group_product.setVisibility(View.GONE);

			// A null or empty URL falls back to the default drawable. Without this branch a
			// recycled ImageView would keep the previous product's picture.
			if (SoItem.getImage_url() != null
					&& SoItem.getImage_url().length() > 0) {
				ImageLoader.getInstance().displayImage(
						SoItem.getImage_url(), holderView.img_product);
			} else {
				holderView.img_product
						.setImageResource(R.drawable.commodity_default);
			}
			holderView.txt_product_name.setText(SoItem
					.getProd_city_name());
			holderView.txt_order_product_type.setText(ProductUtil.formartProdUnit(SoItem));


			// 会员价
			if (SoItem.getMember_price() > 0d) {
				// With a positive member price, the unit shows that price and the total is
				// computed here as member price × quantity through formatPrice, so 12.5 × 4 gives
				// formatPrice(50.0).
				holderView.txt_product_price.setText("¥ "
						+ SoItem.getMember_price());
				holderView.txt_product_total_price.setText("¥ "
						+ ProductUtil.formatPrice(SoItem.getMember_price()
						* SoItem.getQuantity()));
			}
			// 原有的实际价格
			else {
				// Without a member price, both figures come straight from the item: original_price
				// as the unit and prod_price as the total, neither passed through formatPrice.
				holderView.txt_product_price.setText("¥ "
						+ SoItem.getOriginal_price());
				holderView.txt_product_total_price.setText("¥ "
						+ SoItem.getProd_price());
			}



			holderView.txt_product_quantity
					.setText("x" + SoItem.getQuantity());
		}
		// The gift label shows only when prod_type is 2; every other value hides it.
		holderView.txt_zeng_pin.setVisibility(View.GONE);
		if (SoItem.getProd_type() == 2) {
			holderView.txt_zeng_pin.setVisibility(View.VISIBLE);
		} else {
			holderView.txt_zeng_pin.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row so that rebinding it needs no findViewById calls.
	 */
	class HolderView {
		ImageView img_product;
		TextView txt_zeng_pin;
		TextView txt_product_name;
		TextView txt_order_product_type;
		TextView txt_product_price;
		TextView txt_product_total_price;
		TextView txt_product_quantity;

		LinearLayout lay_product_default;

		LinearLayout lay_product_group;
		TextView tv_productgroup_name;
		ListView lv_group_product;

		Button bt_select_group;
		// 金额、数量布局
		LinearLayout lay_prodprice;
		TextView tv_group_money;
		TextView tv_group_sum;
		// 数量加减的点击布局
		View view_group_changesum;

	}
}
