/*
 * List adapter for the product rows of an order being committed. Each SoItem is bound either as a
 * combo with its own nested list of sub-products, or as a single product with price, quantity and
 * a link to its detail page. In both cases a nested gift list appears when a buy-gift activity
 * matches and the item has gift products. showAll(false) collapses the list to its first row and
 * setDatas swaps in new data; both refresh the list.
 */
package benji.user.master.ad.order;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.ad.product.GiftProduct_Adapter_CommitOrder;
import benji.user.master.ad.product.SubProduct_Adapter_Cart;
import benji.user.master.ad.product.SubProduct_Adapter_SoItem;
import benji.user.master.enums.ProdActivityType;
import benji.user.master.model.ActivityInfo;
import benji.user.master.model.SoItem;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.ViewController;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Commit_Order_Product_Adapter extends BaseAdapter {

	private int payment;
	private Context context;
	private List<SoItem> listData;
	/**
	 * When false, only the first item is listed, as a collapsed preview.
	 */
	private boolean isShowAll = true;

	public Commit_Order_Product_Adapter(Context context, List<SoItem> listData) {
		this.context = context;
		this.listData = listData;
	}

	public void showAll(boolean isShowAll) {
		this.isShowAll = isShowAll;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null or empty data gives 0; otherwise the full size, or 1 when collapsed. For example,
		// five items collapsed show one row.
		return (listData == null || listData.size() == 0) ? 0 : (isShowAll ? listData
				.size() : 1);
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a new view caches its child views in a ViewHolder tag, and a reused
		// one reads them back. Each visibility that varies by item must therefore be set again on
		// every bind.
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.commit_order_product_adapter,
							null);
			holder = new ViewHolder();
			holder.lay_product = (LinearLayout) convertView
					.findViewById(R.id.lay_product);
			holder.img_product = (ImageView) convertView
					.findViewById(R.id.listview_order_product);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.listview_order_name);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.listview_order_money);
			holder.tv_num = (TextView) convertView
					.findViewById(R.id.listview_order_num);
			holder.lv_gift = (ListView) convertView
					.findViewById(R.id.lv_commit_ordert_gift);// 赠品
			holder.tv_giveaway_type = (TextView) convertView
					.findViewById(R.id.tv_giveaway_type);
			holder.txt_zeng_pin = (TextView) convertView
					.findViewById(R.id.txt_zeng_pin);
			holder.tv_old_price = (TextView) convertView
					.findViewById(R.id.tv_old_moeny);
			holder.lay_product_group = (LinearLayout) convertView
					.findViewById(R.id.lay_product_group);
			holder.bt_select_group = (Button) convertView
					.findViewById(R.id.bt_select_group);
			holder.tv_productgroup_name = (TextView) convertView
					.findViewById(R.id.tv_productgroup_name);
			holder.lv_group_product = (ListView) convertView
					.findViewById(R.id.lv_group_product);
			holder.tv_activeMoney_group = (TextView) convertView
					.findViewById(R.id.tv_activeMoney_group);
			holder.includ_change_groupprodnum = convertView
					.findViewById(R.id.include_change_prodnum_group);// 组合产品商品数量
			holder.text_group_sum = (TextView) convertView
					.findViewById(R.id.text_group_sum);// 组合产品商品数量

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SoItem soItem = listData.get(position);
		// Combo type 2 shows the group layout and hides the single-product layout, the select
		// button and the unit text.
		if (soItem.getProd_combo_type() == 2) {// 商品是组合产品
			holder.lay_product_group.setVisibility(View.VISIBLE);
			holder.text_group_sum.setVisibility(View.VISIBLE);
			holder.lay_product.setVisibility(View.GONE);
			holder.bt_select_group.setVisibility(View.GONE);

			holder.tv_giveaway_type.setVisibility(View.GONE);
			holder.tv_productgroup_name.setText(soItem.getProd_city_name());

			// 组合产品
			if (soItem.getSubSoItemList() != null
					&& soItem.getSubSoItemList().size() > 0) {
				holder.lv_group_product
						.setAdapter(new SubProduct_Adapter_SoItem(context,
								soItem.getSubSoItemList(), soItem
										.getProd_city_id()));// 组合商品中的商品数据
			} else {
				holder.lv_group_product
						.setAdapter(new SubProduct_Adapter_Cart(context,
								soItem.getCombSoItemList(), 1, 1,
								soItem.getProd_city_id()));// 组合商品中的商品数据
			}
			// The quantity changer inside the group layout is hidden, so the row is read-only. The
			// price labelled as the combo price is the item's original price.
			holder.includ_change_groupprodnum.setVisibility(View.GONE);
			holder.tv_activeMoney_group.setText("组合价：¥"
					+ ProductUtil.formatPrice(soItem.getOriginal_price()));
			holder.text_group_sum.setText("x" + soItem.getQuantity());
		} else {
			holder.lay_product_group.setVisibility(View.GONE);
			holder.tv_giveaway_type.setVisibility(View.VISIBLE);
			holder.lay_product.setVisibility(View.VISIBLE);
			if (soItem.getImage_url() != null
					&& soItem.getImage_url().length() > 0) {
				ImageLoader.getInstance().displayImage(soItem.getImage_url(),
						holder.img_product);
			} else {
				holder.img_product
						.setImageResource(R.drawable.commodity_default);
			}
			holder.tv_name.setText(soItem.getProd_city_name());
			holder.tv_giveaway_type.setText(ProductUtil.formartProdUnit(soItem));
			// A positive member price becomes the main price, with the original shown struck
			// through beside it. Zero or less shows only the original price. For example, member
			// 8.5 over original 10 shows 8.5 as the price and 10 struck through.
			if (soItem.getMember_price() > 0) {
				holder.tv_price.setText("¥ "
						+ ProductUtil.formatPrice(soItem.getMember_price()));
				holder.tv_old_price.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);// 原价加删除线
				holder.tv_old_price.setText("原价："
						+ ProductUtil.formatPrice(soItem.getOriginal_price()));
				holder.tv_old_price.setVisibility(View.VISIBLE);
			} else {
				holder.tv_old_price.setVisibility(View.GONE);
				holder.tv_price.setText("¥ "
						+ ProductUtil.formatPrice(soItem.getOriginal_price()));
			}
			holder.tv_num.setText("x" + soItem.getQuantity());
			// A new listener on each bind captures this row's item, so a recycled view opens the
			// right product. The city id is passed as null.
			holder.lay_product.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewController.getInstance().toProductDetail(context, null,
							soItem.getProd_city_id());
				}
			});
			// Product type 2 marks the row itself as a gift.
			if (soItem.getProd_type() == 2) {
				holder.txt_zeng_pin.setVisibility(View.VISIBLE);
			} else {
				holder.txt_zeng_pin.setVisibility(View.GONE);
			}
		}
		// Hidden first so that a recycled row that showed gifts does not keep its list.
		holder.lv_gift.setVisibility(View.GONE);
		// 赠品列表
		List<ActivityInfo> activityInfos = soItem.getMatchedActivities();
		if (activityInfos != null && activityInfos.size() > 0) {
			// Only the MaiZeng and MeiMaiZeng activity types count. For each match, the list is
			// shown when the item carries gift products, with the same gift list as its adapter
			// each time.
			for (ActivityInfo info : activityInfos) {
				if (info.getActivity_type().intValue() != ProdActivityType.MaiZeng
						.value()
						&& info.getActivity_type().intValue() != ProdActivityType.MeiMaiZeng
								.value()) {
					continue;
				}
				if (soItem.getGift_prods() != null
						&& soItem.getGift_prods().size() > 0) {
					holder.lv_gift.setVisibility(View.VISIBLE);
					holder.lv_gift
							.setAdapter(new GiftProduct_Adapter_CommitOrder(
									context, soItem.getGift_prods()));
				} else {
					holder.lv_gift.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	/**
	 * Replaces the data and payment together with a single refresh.
	 */
	public void setDatas(List<SoItem> list, int payment) {
		this.listData = list;
		this.payment = payment;
		notifyDataSetChanged();
	}

	public void setPayment(int payment) {
		// Refreshes only when the value actually changes.
		if (this.payment != payment) {
			this.payment = payment;
			notifyDataSetChanged();
		}
	}

	class ViewHolder {
		TextView txt_zeng_pin;// 是否有赠品
		TextView tv_name, tv_num, tv_price, tv_giveaway_type, tv_old_price,
				tv_activeMoney_group;
		TextView tv_productgroup_name, text_group_sum;
		ImageView img_product;
		LinearLayout lay_product, lay_product_group;
		Button bt_select_group;
		ListView lv_gift, lv_group_product;// lv_commit_ordert_gift
		View includ_change_groupprodnum;
	}
}
