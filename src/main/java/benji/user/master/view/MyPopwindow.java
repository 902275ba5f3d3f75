/*
 * Shows a full-screen popup at the bottom for choosing how many units of a product to add to the
 * cart, starting at its minimum order amount. The popup and its views live in static fields, so
 * the click handler reads the count field and total label of the most recently shown popup. The
 * del and add buttons move the count by one and recompute the total from the member price when it
 * is positive, otherwise from the level-1 price. Submit checks the count with
 * ProductUtil.isCanBuy, adds it through CartManager and reports the outcome to the
 * PopWindowListener.
 */
package benji.user.master.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.manager.CartManager;
import benji.user.master.model.Product_Info;
import benji.user.master.util.InsertCartAnimation;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.ToastUtils;

import com.loopj.android.image.CircleSmartImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyPopwindow {
	public interface PopWindowListener {
		public void popChanged(CHANGED_TYPE type, Object info);
	}

	public enum CHANGED_TYPE {
		CONFIRM, CANCEL
	}

	/**
	 * Shared by showPopwindow and MyViewOnClickListener. They are set each time a popup is shown
	 * and cleared by the detach listener below.
	 */
	private static PopupWindow popupWindow;
	private static Button bt_del, bt_add, bt_submit;
	private static TextView tv_name, tv_guige, tv_kucun, tv_count_price, tv_amont;
	private static EditText et_count;
	private static LinearLayout lay_cancle;

	public static void showPopwindow(final Product_Info product_info, final Activity activity, View v,
			final CircleSmartImageView imgCart, final PopWindowListener listener) {
		LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = mLayoutInflater.inflate(R.layout.view_pop_window, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Drop the static references once this popup's views leave the window (dismiss or
		// Activity destroy), unless a newer popup has replaced them.
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View attached) {
			}

			@Override
			public void onViewDetachedFromWindow(View detached) {
				if (popupWindow != null && popupWindow.getContentView() == view) {
					popupWindow = null;
					bt_del = bt_add = bt_submit = null;
					tv_name = tv_guige = tv_kucun = tv_count_price = tv_amont = null;
					et_count = null;
					lay_cancle = null;
				}
			}
		});
		// Focus lets the count field take keyboard input, and a non-null background lets the popup
		// react to touches outside it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_guige = (TextView) view.findViewById(R.id.tv_guige);
		tv_amont = (TextView) view.findViewById(R.id.tv_amont);
		tv_kucun = (TextView) view.findViewById(R.id.tv_kucun);
		bt_del = (Button) view.findViewById(R.id.bt_del);
		bt_add = (Button) view.findViewById(R.id.bt_add);
		bt_submit = (Button) view.findViewById(R.id.bt_submit);
		et_count = (EditText) view.findViewById(R.id.et_count);
		tv_count_price = (TextView) view.findViewById(R.id.tv_count_price);
		lay_cancle = (LinearLayout) view.findViewById(R.id.lay_cancle);
		lay_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});

		tv_name.setText(product_info.getProd_city_name());
		// Combo type 2 hides the spec label. Stock is shown only when inventory_show is 100 or
		// less, e.g. 40 shows 40 followed by the pack unit.
		if (product_info.getProd_combo_type() == 2) {
			tv_guige.setVisibility(View.GONE);
		}
		if (product_info.getInventory_show() > 100) {
			tv_kucun.setVisibility(View.GONE);
		} else {
			tv_kucun.setVisibility(View.VISIBLE);
			tv_kucun.setText("库存:  " + product_info.getInventory_show() + product_info.getPack_unit());
		}

		tv_guige.setText(ProductUtil.formartProdUnit(product_info));
		tv_amont.setText("(" + product_info.getMin1_amount() + product_info.getPack_unit() + "起订)");
		// The count starts at the minimum order amount, and the total is that amount times the
		// price. E.g. minimum 5, no member price and level-1 price 2.5 pass 12.5 to formatPrice.
		et_count.setText(product_info.getMin1_amount() + "");

		if (product_info.getMemberLevel1Price() > 0) {
			tv_count_price.setText(ProductUtil.formatPrice(product_info.getMin1_amount() * product_info.getMemberLevel1Price()));
		} else {
			tv_count_price.setText(ProductUtil.formatPrice(product_info.getMin1_amount() * product_info.getLevel1_price()));
		}

		// Puts the cursor after the prefilled number.
		et_count.setSelection(et_count.getText().toString().length());

		// The three buttons get separate instances of the same listener, which tells them apart by
		// view id.
		bt_del.setOnClickListener(new MyViewOnClickListener(activity, product_info, imgCart, listener));
		bt_add.setOnClickListener(new MyViewOnClickListener(activity, product_info, imgCart, listener));
		bt_submit.setOnClickListener(new MyViewOnClickListener(activity, product_info, imgCart, listener));
	}

	/**
	 * Holds one popup's product, cart image and outcome listener, while the count and total views
	 * come from the static fields.
	 */
	static class MyViewOnClickListener implements View.OnClickListener {
		private Product_Info info;
		Context context;
		CircleSmartImageView imgCart;
		PopWindowListener listener;

		public MyViewOnClickListener(Context context, Product_Info info, CircleSmartImageView imgCart, PopWindowListener l) {
			this.info = info;
			this.context = context;
			this.listener = l;
			this.imgCart = imgCart;
		}

		@Override
		public void onClick(View v) {
			int count = 0;
			try {
				// Text that is empty or not an integer counts as 0.
				count = Integer.valueOf(et_count.getText().toString().trim());
			} catch (NumberFormatException e) {
			}
			et_count.setSelection(et_count.getText().toString().length());
			switch (v.getId()) {
			case R.id.bt_del:
				count = count - 1;
				// A step below the minimum is refused with a toast and nothing changes. E.g. with
				// minimum 5 and field 5, the new count is 4 and is refused.
				if (count < info.getMin1_amount()) {
					ToastUtils.showToast(context, "已是最小起订量,无法再减少 ′⌒`");
					return;
				}
				et_count.setText(count + "");
				if (info.getMemberLevel1Price() > 0) {
					tv_count_price.setText(ProductUtil.formatPrice(count * info.getMemberLevel1Price()));
				} else {
					tv_count_price.setText(ProductUtil.formatPrice(count * info.getLevel1_price()));
				}

				break;
			case R.id.bt_add:
				count = count + 1;
				// A count that isCanBuy refuses leaves the field and the total as they were.
				boolean canBuy = ProductUtil.isCanBuy(context, info, count);
				if (!canBuy) {
					return;
				}
				et_count.setText(count + "");
				if (info.getMemberLevel1Price() > 0) {
					tv_count_price.setText(ProductUtil.formatPrice(count * info.getMemberLevel1Price()));
				} else {
					tv_count_price.setText(ProductUtil.formatPrice(count * info.getLevel1_price()));
				}
				break;
			case R.id.bt_submit:

				// Submit uses the count as typed, with no step, and stores it as the product's
				// quantity before adding it to the cart.
				canBuy = ProductUtil.isCanBuy(context, info, count);
				if (canBuy) {
					if (imgCart != null)
						ImageLoader.getInstance().displayImage(info.getImage_url(), imgCart);
					info.setQuantity(count);
					CartManager.getInstance(context).addToCart(info, new CartManager.CartManagerListener() {
						@Override
						public void onSuccess(Object data) {
							// On success the cart animation plays from imgCart and the listener
							// gets CONFIRM with CartManager's data. On failure the message is
							// toasted and the listener gets CANCEL with null.
							InsertCartAnimation.startAnimationTop(context, imgCart, R.anim.cart_anim_bottom);
							if (listener != null) {
								listener.popChanged(CHANGED_TYPE.CONFIRM, data);
							}
						}

						@Override
						public void onFail(String message) {
							ToastUtils.showToast(context, message);
							if (listener != null) {
								listener.popChanged(CHANGED_TYPE.CANCEL, null);
							}
						}
					});
				}

				// The popup closes right after addToCart returns, whether or not isCanBuy accepted
				// the count.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			default:

				break;
			}

		}

	}
}
