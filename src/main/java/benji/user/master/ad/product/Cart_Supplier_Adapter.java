/*
 * Builds one shopping-cart row per supplier. Each row shows the supplier name, a select-all
 * checkbox, warnings for a shortfall in minimum order amount or product kinds, a freight notice,
 * and a nested list of activity groups driven by its own Cart_Activity_Adapter. Selection clicks
 * do not change the row here. They go to the CartProdChangedListener with the supplier id as a
 * string and the opposite of the current checked state, so the owner must update the data and call
 * setDatas to redraw. Shortfall and go-buy links open ProdListActivity filtered to that supplier.
 */
package benji.user.master.ad.product;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.Listener.CartProdChangedListener;
import benji.user.master.R;
import benji.user.master.ac.product.ProdListActivity;
import benji.user.master.model.ActivityGroup;
import benji.user.master.model.CartSupplier;
import benji.user.master.util.ProductUtil;
import benji.user.master.view.MyListView;

import java.util.List;

/**
 * 购物车供应商适配器
 */
public class Cart_Supplier_Adapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<CartSupplier> supplierList;

	/**
	 * May be null, in which case selection clicks do nothing; it is also handed to every nested
	 * activity adapter created in getView.
	 */
	private CartProdChangedListener	listener;

	public void setOnCartProdChangedListener(CartProdChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * 修改数据源
	 * 
	 * @param supplierInfo_List
	 */
	public void setDatas(List<CartSupplier> supplierInfo_List) {
		// The reference is replaced, not copied, and a null list gives zero rows through getCount.
		supplierList = supplierInfo_List;
		notifyDataSetChanged();
	}

	public Cart_Supplier_Adapter(Context context, List<CartSupplier> supplierList) {
		this.context = context;
		this.supplierList = supplierList;

	}

	public int getCount() {
		return supplierList != null ? supplierList.size() : 0;
	}

	public Object getItem(int position) {
		// Fails on a null list; callers must only ask for positions below getCount.
		return supplierList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {


		ViewHolder holder = null;
		// Rows are recycled: views are looked up once per inflation and kept in the tag, so every
		// visibility and text below must be reset, or a row keeps the previous supplier's state.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.cart_supplier_adapter, null);
			holder = new ViewHolder();
			holder.lay_select_distribution = (LinearLayout) convertView.findViewById(R.id.lay_select_distribution);
			holder.img_select_distribution = (ImageView) convertView.findViewById(R.id.img_cart_check);
			holder.tv_distribution_name = (TextView) convertView.findViewById(R.id.tv_distribution_name);
			holder.lay_distribution_price = (LinearLayout) convertView.findViewById(R.id.lay_distribution_price);
			holder.tv_distribution_price = (TextView) convertView.findViewById(R.id.tv_distribution_price);

			holder.tv_go_buy_price = (TextView) convertView.findViewById(R.id.tv_go_buy_price);
			holder.tv_go_but_sum = (TextView) convertView.findViewById(R.id.tv_go_buy_sum);
			holder.lay_distribution_type = (LinearLayout) convertView.findViewById(R.id.lay_distribution_type);
			holder.tv_distribution_type = (TextView) convertView.findViewById(R.id.tv_distribution_type);

			holder.tv_supplier_yunfei = (TextView) convertView.findViewById(R.id.tv_supplier_yunfei);
			holder.tv_suplier_gobuy = (TextView) convertView.findViewById(R.id.tv_suplier_gobuy);
			holder.lv_activity = (MyListView) convertView.findViewById(R.id.lv_activity);

			holder.lay_distribution_yunfei = (LinearLayout) convertView.findViewById(R.id.lay_distribution_yunfei);
			holder.tv_supplier_yunfei_money = (TextView) convertView.findViewById(R.id.tv_supplier_yunfei_money);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listeners below capture this row's supplier.
		final CartSupplier supplierInfo = supplierList.get(position);
		List<ActivityGroup> productList = supplierInfo.getCartSortList();

		// 供应商名称
		String supplyName = supplierInfo.getSupplyName();
		holder.tv_distribution_name.setText(supplyName);

		// 供应商下的所有商品是否被选择
		if (supplierInfo.getChecked() == 1) {
			holder.img_select_distribution.setBackgroundResource(R.drawable.checkbox_cart_yes);
		}
		else {
			holder.img_select_distribution.setBackgroundResource(R.drawable.checkbox_cart_no);
		}

		holder.img_select_distribution.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the opposite of the current state, e.g. checked 1 sends false and 0 sends
				// true; the checkbox image changes only after the data is refreshed.
				if (supplierInfo.getChecked() == 1) {
					if (listener != null) {
						listener.allSupplierSelected(supplierInfo.getSupplyId() + "", false);
					}
				}
				else {
					if (listener != null) {
						listener.allSupplierSelected(supplierInfo.getSupplyId() + "", true);
					}
				}
			}
		});

		// 起订金额
		holder.lay_distribution_price.setVisibility(View.GONE);
		// The warning row is hidden first and shown only when the subtotal is below the minimum,
		// e.g. price 80 and minPrice 100 show a minimum of 100 with 20 still missing, both
		// formatted by ProductUtil.
		if (supplierInfo.getPrice() < supplierInfo.getMinPrice()) {
			holder.lay_distribution_price.setVisibility(View.VISIBLE);
			holder.tv_distribution_price.setText("起订金额:" + ProductUtil.formatPrice(supplierInfo.getMinPrice()) + "元，还差"
					+ ProductUtil.formatPrice(supplierInfo.getMinPrice() - supplierInfo.getPrice()) + "元");
			holder.tv_go_buy_price.setVisibility(View.VISIBLE);
		}

		// 起订种类
		holder.lay_distribution_type.setVisibility(View.GONE);

		// Compares the number of distinct products with the required count, e.g. skus 2 and
		// minAmount 3 shows the "at least 3 kinds" notice and its link.
		if (supplierInfo.getSkus() < supplierInfo.getMinAmount()) {
			holder.lay_distribution_type.setVisibility(View.VISIBLE);
			holder.tv_distribution_type.setText("种类不得少于" + supplierInfo.getMinAmount() + "种");
			holder.tv_go_but_sum.setVisibility(View.VISIBLE);
		}

		// 运费
		holder.tv_supplier_yunfei_money.setVisibility(View.GONE);
		// All freight views are reset because recycled rows may still show another supplier's
		// freight text.
		holder.lay_distribution_yunfei.setVisibility(View.GONE);
		holder.tv_suplier_gobuy.setVisibility(View.GONE);
		holder.tv_supplier_yunfei.setText("");
		holder.tv_supplier_yunfei.setVisibility(View.VISIBLE);

		// The freight notice appears only for a positive freight; with zero freight only
		// tv_supplier_yunfei stays visible, holding empty text.
		if (supplierInfo.getFreight() > 0) {
			holder.lay_distribution_yunfei.setVisibility(View.VISIBLE);
			holder.tv_supplier_yunfei_money.setText(ProductUtil.formatPrice(supplierInfo.getFreight()) + "元");
			holder.tv_supplier_yunfei_money.setVisibility(View.VISIBLE);
			// 已达到免运费
			if (supplierInfo.getPrice() > supplierInfo.getFreightDoor()) {
				holder.tv_supplier_yunfei.setText(", 已免运费");
				holder.tv_suplier_gobuy.setVisibility(View.GONE);

				// When there is no freight title, the "free shipping" note is hidden as well.
				if (TextUtils.isEmpty(supplierInfo.getFreightTitle())) {
					holder.tv_supplier_yunfei.setVisibility(View.GONE);
				}
			}
			else {
				// 未达到免运费
				if (!TextUtils.isEmpty(supplierInfo.getFreightTitle())) {
					// The title is prefixed with a comma and shown together with the go-buy link
					// only when it is non-empty.
					holder.tv_supplier_yunfei.setText("," + supplierInfo.getFreightTitle());
					holder.tv_supplier_yunfei.setVisibility(View.VISIBLE);
					holder.tv_suplier_gobuy.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_suplier_gobuy.setVisibility(View.GONE);
				}
			}
		}
		// 点击不足的起订种类，执行的动作
		holder.tv_go_but_sum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All three shortfall links build the same intent: list type 0 and this supplier's
				// id.
				Intent intent = new Intent(context, ProdListActivity.class);
				intent.putExtra("prodListType", 0);
				intent.putExtra("supplier_id", supplierInfo.getSupplyId());

				context.startActivity(intent);
			}
		});

		// 免运费去采购
		holder.tv_suplier_gobuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProdListActivity.class);
				intent.putExtra("prodListType", 0);
				intent.putExtra("supplier_id", supplierInfo.getSupplyId());

				context.startActivity(intent);
			}
		});

		// 点击起定金额时，执行的动作
		holder.tv_go_buy_price.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProdListActivity.class);
				intent.putExtra("prodListType", 0);
				intent.putExtra("supplier_id", supplierInfo.getSupplyId());

				context.startActivity(intent);
			}
		});

		// A new nested adapter is built on every getView call and takes the listener held at that
		// moment, so a listener set later reaches rows only after they are redrawn.
		Cart_Activity_Adapter cartActivityAdapter = new Cart_Activity_Adapter(context, productList);
		cartActivityAdapter.setOnCartProdChangedListener(listener);
		
		holder.lay_select_distribution.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click on the name area has the same effect as a click on the checkbox.
				allCheckedOn(supplierInfo);
			}
		});

		holder.lv_activity.setAdapter(cartActivityAdapter);

		return convertView;
	}

	private void allCheckedOn(final CartSupplier supplierInfo) {
		boolean selected = true;
		if (listener != null) {
			// Sends false when checked is 1 and true otherwise, matching the checkbox click
			// handler.
			listener.allSupplierSelected(supplierInfo.getSupplyId() + "", supplierInfo.getChecked() == 1 ? false : selected);
		}
	}

	/**
	 * Holds the row's child views so recycled rows skip findViewById; the fields are filled only
	 * when a row is first inflated.
	 */
	class ViewHolder {
		private LinearLayout lay_select_distribution;
		private ImageView img_select_distribution;
		private TextView tv_distribution_name;
		private LinearLayout lay_distribution_price;
		private TextView tv_distribution_price;
		private TextView tv_go_buy_price;
		private TextView tv_go_but_sum;
		private LinearLayout lay_distribution_type;
		private TextView tv_distribution_type;

		private TextView tv_supplier_yunfei;
		private LinearLayout lay_distribution_yunfei;
		private TextView tv_supplier_yunfei_money;
		private TextView tv_suplier_gobuy;

		private MyListView lv_activity;
	}

}
