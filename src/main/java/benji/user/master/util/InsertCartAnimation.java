package benji.user.master.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The add-to-cart hint: the product image flies from where it sits down toward the cart button at
 * the bottom of the screen, then hides again.
 */
public class InsertCartAnimation {

	private static final long DURATION = 600;

	/**
	 * Runs the animation on view. animId names the cart animation the callers pair with it
	 * (R.anim.cart_anim_bottom); the movement is built here as a translation down by the screen
	 * height. A null view, as from lists that pass no image, does nothing.
	 */
	public static void startAnimationTop(Context context, final View view, int animId) {
		if (view == null) {
			return;
		}
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, screenHeight);
		animation.setDuration(DURATION);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}
}
