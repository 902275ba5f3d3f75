/*
 * Routes product screens to the cart, login and product-detail activities, and sets the cart
 * widgets by login state. A lazily created singleton holds one static Intent that every call
 * reuses, so flags and extras set by one call stay on it unless overwritten. getInstance must run
 * before any method, since it also creates that Intent.
 */
package benji.user.master.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.ac.product.Cart_Activity;
import benji.user.master.ac.product.Product_Detail_Activity;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.manager.CartManager;
import benji.user.master.manager.UserManager;

public class ViewController  {
	private ViewController() {
	};

	private static Intent intent;
	private static ViewController event;

	public static ViewController getInstance() {
		if (event == null) {
			event = new ViewController();
			intent = new Intent();
		}
		return event;
	}

	private static final int CART_REQUEST = 57;

	public void jumpCartOrLogin(final Context ctx) {
		// A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. The
		// flags go back to 0 at the end so later calls on the shared Intent do not inherit it.
		intent.setFlags(ctx instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK);
		if (UserManager.getInstance().isLogin()) {
			intent.setClass(ctx, Cart_Activity.class);
			ctx.startActivity(intent);
		} else {
			intent.setClass(ctx, User_Login_Activity.class);
			// From an Activity, login is started for a result with request code 57, so that
			// Activity is told when login finishes.
			if (ctx instanceof Activity) {
				((Activity)ctx).startActivityForResult(intent, CART_REQUEST);
			} else {
				ctx.startActivity(intent);
			}
		}
		intent.setFlags(0);
	}
	
	public void showCartImage(Context ctx, View viewCart, ImageView imgCart, TextView txtCartCount, TextView txtCartMoney) {
		if (UserManager.getInstance().isLogin()) {
			if (viewCart != null) {
				// Resource 0 clears the background, removing the not-logged-in cart image that the
				// other branch sets.
				viewCart.setBackgroundResource(0);
			}
			if (imgCart != null) {
				imgCart.setVisibility(View.VISIBLE);
			}
			CartManager.getInstance(ctx).showCountAndMoney(txtCartMoney, txtCartCount);
		} else {
			if (viewCart != null) {
				viewCart.setBackgroundResource(R.drawable.cart_no_login);
			}
			if (imgCart != null) {
				imgCart.setVisibility(View.GONE);
			}
			if (txtCartCount != null) {
				txtCartCount.setVisibility(View.GONE);
			}
			if (txtCartMoney != null) {
				txtCartMoney.setVisibility(View.GONE);
			}
		}
	}
	
	
	public void toProductDetail(Context context, String city_id, long prod_city_id) {
		intent.setClass(context, Product_Detail_Activity.class);
		intent.putExtra("city_id", city_id);
		intent.putExtra("prod_city_id", prod_city_id);
		context.startActivity(intent);		
	}
	
	
}
