/*
 * Shows the shopping cart rows and keeps a separate selection list that drives totals shown
 * elsewhere. Each row binds image, name, type, price and quantity. The select button toggles the
 * product in select, while the minus and plus buttons change the quantity through ProductUtil and
 * refresh the row price. After any selection or quantity change, getNum sums the selected
 * products' quantities and freight and reports them, with the selected count, through
 * OnShowItemNumListener. The quantity TextView's watcher writes whatever text it shows back into
 * the cart item at the row's tagged position.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.commom.ProductUtil;
import benji.user.master.model.Product_Info;
import benji.user.master.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Cart_Adapter extends BaseAdapter {
	private Context context;
	private List<Product_Info> cartList;
	/**
	 * Selected products, kept apart from cartList. Membership uses contains and remove, so it
	 * depends on Product_Info equality. The list is kept across setDatas, so entries remain until
	 * cleared or removed by deleteSelect.
	 */
	private List<Product_Info> select = new ArrayList<Product_Info>();
	private LayoutInflater inflater;

	/**
	 * Required: getNum calls it without a null check. It must be set before any selection,
	 * quantity change, getAllClick, deleteAllClick or deleteSelect.
	 */
	private OnShowItemNumListener listener;
	/**
	 * Optional; told which button changed a row and at which position.
	 */
	private onButtonClickListener mListener = null;

	public Cart_Adapter(Context context) {
		this.context = context;
	}

	public Cart_Adapter(Context context, List<Product_Info> cartList) {
		super();
		this.context = context;
		this.cartList = cartList;
	}

	public void setDatas(List<Product_Info> cartList) {
		this.cartList = cartList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (this.cartList != null) ? this.cartList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.cartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.cart_list_item, null);
			holder = new ViewHolder();
			holder.product = (ImageView) convertView
					.findViewById(R.id.listview_cart_product);
			holder.name = (TextView) convertView
					.findViewById(R.id.listview_category_product_name);
			holder.type = (TextView) convertView
					.findViewById(R.id.listview_category_product_type);
			holder.activeMoney = (TextView) convertView
					.findViewById(R.id.listview_cart_active_money);
			holder.del = (Button) convertView.findViewById(R.id.bt_del);
			holder.et_cart_pro_num = (TextView) convertView
					.findViewById(R.id.tv_count);
			holder.add = (Button) convertView.findViewById(R.id.bt_add);
			holder.bt_select = (Button) convertView.findViewById(R.id.bt_select);
			holder.iv_maizeng = (ImageView)convertView.findViewById(R.id.iv_maizeng);
			// Added once per row view; a watcher added on every bind would pile up on a recycled row.
			holder.et_cart_pro_num.addTextChangedListener(new MyTextWatcher(holder));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Product_Info info = this.cartList.get(position);

		String imageUrl = info.getImage_url();
		// Falls back to image_url_yx when image_url is null or empty; if both are empty, no image
		// load is started.
		if (imageUrl == null || imageUrl.length() == 0) {// 商品图片为空时取 image_url_yx
			imageUrl = info.getImage_url_yx();
		}
		if (imageUrl != null && imageUrl.length() > 0) {
			ImageLoader.getInstance().displayImage(imageUrl, holder.product);
		}
		// The activity badge shows only when the product has at least one activity entry. It is
		// set back to GONE otherwise because the row view may be recycled.
		if(info.getActivitylist() != null && info.getActivitylist().size() > 0){
			holder.iv_maizeng.setVisibility(View.VISIBLE);
		}else{
			holder.iv_maizeng.setVisibility(View.GONE);
		}
		holder.name.setText(info.getProd_city_name());
		ProductUtil.showProductType(info, holder.type);
		holder.activeMoney.setText(ProductUtil.rightPrice(info));
		// The tag must be set before setText, because setText fires MyTextWatcher, which reads
		// this tag to choose the cart item to update. If the order were reversed, a recycled row
		// rebound from position 7 to 2 would write item 2's quantity into item 7.
		holder.et_cart_pro_num.setTag(position);
		holder.et_cart_pro_num.setText(info.getQuantity()+"");
		holder.product.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductUtil.getInstance().toProductDetail(context,
						cartList.get(position));
			}
		});
		final ViewHolder holder1 = holder;
		// A selected product is removed and onCheckedFail(1) is sent. An unselected one is added,
		// and onCheckedFail(2) is sent only when that makes the selection as large as the cart,
		// for example the third pick in a three-item cart.
		holder.bt_select.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Product_Info information = cartList.get(position);
				if (select.contains(information)) {
					select.remove(information);
					if (listener != null) {
						listener.onCheckedFail(1);

					}
				} else {
					select.add(information);
					if (select.size() == cartList.size()) {
						if (listener != null) {
							listener.onCheckedFail(2);
						}
					}
				}
				// 必须经过上面的判断才能加这个判断
				if (select.contains(information)) {
					holder1.bt_select
							.setBackgroundResource(R.drawable.checkbox_cart_yes);
				} else {
					holder1.bt_select
							.setBackgroundResource(R.drawable.checkbox_cart_no);
				}
				if (mListener != null) {
					mListener.onCountChanged(holder1.bt_select, position);
				}
				getNum();
			}
		});
		// The checkbox is redrawn from select on every bind, since a recycled button may still
		// show another product's state.
		if (select.contains(info)) {
			holder.bt_select
					.setBackgroundResource(R.drawable.checkbox_cart_yes);
		} else {
			holder.bt_select.setBackgroundResource(R.drawable.checkbox_cart_no);
		}
		holder.del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The minus button stops at the minimum order amount: with min1_amount 3, a
				// quantity of 3 shows a toast, while a quantity of 5 goes down to 4.
				if (info.getQuantity() <= info.getMin1_amount()) {
					ToastUtils.showToast(context, "已是最小起订数,无法再减少", true);
				} else {

					Integer number = info.getQuantity();
					number = number - 1;
					// setText fires the watcher, which already stores the new quantity in
					// cartList; setQuantity below writes it again to the same item.
					holder1.et_cart_pro_num.setText(String.valueOf(number));
					// Zero is reachable only when min1_amount is 0 or less. The product is then
					// removed through ProductUtil instead of updated, and the list is redrawn.
					if (number == 0) {
						ProductUtil.getInstance().removeProduct(info);
						notifyDataSetChanged();
					} else {
						info.setQuantity(number);
						ProductUtil.getInstance().setNumberToCart(info, number);
					}
					if (mListener != null) {

						mListener.onCountChanged(holder1.del, position);
					}
					// The row price is recomputed with ProductUtil.calePrice and shown with two
					// decimals, so 12.5 appears as 12.50.
					holder1.activeMoney.setText(new DecimalFormat("0.00")
							.format(ProductUtil.calePrice(info)));
					Double freight = Double
							.valueOf(ProductUtil.rightPrice(info));
					getNum();
				}
			}
		});
		holder.add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Integer number = info.getQuantity();
				// A missing quantity counts as 0, so the first tap sets 1; there is no upper
				// limit.
				number = (number == null) ? 0 : number;
				number = number + 1;
				holder1.et_cart_pro_num.setText(String.valueOf(number));
				ProductUtil.getInstance().setNumberToCart(info, number);
				info.setQuantity(number);
				holder1.activeMoney.setText(new DecimalFormat("0.00")
						.format(ProductUtil.calePrice(info)));
				if (mListener != null) {
					mListener.onCountChanged(holder1.del, position);
				}

				getNum();

			}

		});
		return convertView;
	}

	class ViewHolder {
		Button bt_select;
		ImageView product,iv_maizeng;
		TextView name;
		TextView type;
		TextView activeMoney;
		Button del;
		Button add;
		TextView et_cart_pro_num;
	}

	public interface onButtonClickListener {
		public void onCountChanged(View view, int position);
	}

	public void setOnRightItemClickListener(onButtonClickListener listener) {
		mListener = listener;
	}

	public List<Product_Info> getSelect() {
		return select;
	}

	/**
	 * Clears first so the selection ends as exactly the cart contents with no duplicates, then
	 * redraws every checkbox and recomputes the totals.
	 */
	public void getAllClick() {
		if (select.size() > 0) {
			select.clear();
		}
		for (Product_Info info : cartList) {
			select.add(info);
		}
		notifyDataSetChanged();
		getNum();
	}

	/**
	 * After clearing, getNum reports 0 kinds, 0 items and 0.0 freight, and the rows are then
	 * redrawn unchecked.
	 */
	public void deleteAllClick() {
		select.clear();
		getNum();
		notifyDataSetChanged();
	}

	public interface OnShowItemNumListener {
		public void onShowItemNum(int categoryCount, int productCount,
				double freight);

		public void onCheckedFail(int state);
	}

	public void setOnShowItemNumListener(OnShowItemNumListener listener) {
		this.listener = listener;
	}

	/**
	 * Totals come only from the selection. For example, two selected items with quantities 2 and 3
	 * and freight 5.0 and 0.0 give categoryCount 2, productCount 5 and freight 5.0.
	 */
	private void getNum() {
		int categoryCount = 0;
		int productCount = 0;
		double freight = 0.0;
		categoryCount = select.size();
		for (Product_Info info : select) {
			productCount += info.getQuantity();
			freight += info.getFreight();
		}

		listener.onShowItemNum(categoryCount, productCount, freight);
	}

	/**
	 * Removes only the first selected entry whose prod_city_id matches, then recomputes totals; if
	 * none matches, nothing changes and no callback fires.
	 */
	public void deleteSelect(Product_Info info) {
		for (int i = 0; i < select.size(); i++) {
			if (select.get(i).getProd_city_id() == info.getProd_city_id()) {
				select.remove(i);
				getNum();
				return;
			}
		}
	}

	/**
	 * Attached once to a row holder for the view's lifetime; it follows the row's current position
	 * through the TextView tag rather than a captured index.
	 */
	private class MyTextWatcher implements TextWatcher {
		private ViewHolder viewHolder = null;

		public MyTextWatcher(ViewHolder viewHolder) {
			this.viewHolder = viewHolder;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int position = (Integer) viewHolder.et_cart_pro_num.getTag();
			// Text that is not an integer, including empty text, leaves res at 0, so the cart
			// item's quantity becomes 0.
			int res = 0;
			try {
				res = Integer.valueOf(s.toString());
			} catch (NumberFormatException e) {

			}
			cartList.get(position).setQuantity(res);
		}
	}
}
