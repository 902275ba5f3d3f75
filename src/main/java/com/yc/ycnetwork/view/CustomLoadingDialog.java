/*
 * Builds a dialog with no title, entirely in code: a spinning progress bar above an optional line
 * of message text, with no layout resource.
 */
package com.yc.ycnetwork.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈进度条和一行文字
 */
public class CustomLoadingDialog extends Dialog {

	public CustomLoadingDialog(Context context, String msg) {
		super(context);
		// Must come before setContentView, since window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// This is 16 dp converted to pixels: at density 2.0 the padding is 32 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);

		ProgressBar pb = new ProgressBar(context);
		layout.addView(pb);

		TextView tv = new TextView(context);
		tv.setText(msg);
		if (TextUtils.isEmpty(msg)) {
			// GONE rather than INVISIBLE, so an empty or null message takes up no space.
			tv.setVisibility(View.GONE);
		}
		layout.addView(tv);

		setContentView(layout);
	}

	public static CustomLoadingDialog getCustomLoadingDialog(Context context, String msg) {
		return new CustomLoadingDialog(context, msg);
	}
}
