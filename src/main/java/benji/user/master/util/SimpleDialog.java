/*
 * Shows two kinds of modal dialog built from app layouts: a message with one confirm button, and a
 * message with cancel and confirm buttons. Each getInstance call returns a new object. Its two
 * listener fields are read only when a button is clicked, so listeners may be set before or after
 * showing and are not shared with other instances. Every button dismisses its dialog and then
 * calls the matching listener if one is set.
 */
package benji.user.master.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import benji.user.master.R;

public class SimpleDialog {

	public static interface OnPositiveClickListener {
		public void onPositiveClick();
	}

	public static interface OnNegativeClickListener {
		public void onNegativeClick();
	}

	private OnPositiveClickListener positiveListener;
	private OnNegativeClickListener negativeListener;

	private SimpleDialog() {

	}

	public static SimpleDialog getInstance() {
		return new SimpleDialog();
	}

	public void setPositiveListener(OnPositiveClickListener l) {
		this.positiveListener = l;
	}

	public void setNegativeListener(OnNegativeClickListener l) {
		this.negativeListener = l;
	}

	public void showSimpleDialog(Context ctx, String message) {
		showSimpleDialog(ctx, message, null);
	};

	public void showSimpleDialog(Context ctx, String message, Boolean couldCancel) {
		final Dialog dialog = new AlertDialog.Builder(ctx).create();
		// A null couldCancel counts as false, so the back key and outside taps do not close the
		// dialog unless true is passed.
		dialog.setCancelable(couldCancel == null ? false : couldCancel);
		dialog.show();
		// The content view is set after show because an AlertDialog installs its own layout when
		// first shown, which would replace one set earlier. The findViewById calls below rely on
		// this layout.
		dialog.setContentView(R.layout.dialog_getcode);

		TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
		TextView txt_sure = (TextView) dialog.findViewById(R.id.dialog_sure);

		txt_message.setText(message);

		txt_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (positiveListener != null) {
					positiveListener.onPositiveClick();
				}
			}
		});
	};

	public void showChooseDialog(Context ctx, String message) {
		showChooseDialog(ctx, message, null, null, null);
	}

	public void showChooseDialog(Context ctx, String message, String txtCancel, String txtSure) {
		showChooseDialog(ctx, message, txtCancel, txtSure, null);
	}

	public Dialog showChooseDialog(Context ctx, String message, String txtCancel, String txtSure, Boolean couldCancel) {

		final Dialog dialog = new AlertDialog.Builder(ctx).create();
		dialog.setCancelable(couldCancel == null ? false : couldCancel);
		dialog.show();
		dialog.setContentView(R.layout.dialog_alert);
		// The window gets fixed sizes from MyUtil.dip2px for 320 and 140 and is centred.
		int width = MyUtil.dip2px(ctx, 320);
		int height = MyUtil.dip2px(ctx, 140);

		Window window = dialog.getWindow();
		window.setLayout(width, height);
		window.setGravity(Gravity.CENTER);
		TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
		TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_alertdialog_cancel);
		TextView txt_sure = (TextView) dialog.findViewById(R.id.txt_alertdialog_sure);

		txt_title.setText(message);
		// Null or empty labels keep the text the layout gives the buttons. The shorter overloads
		// pass null for both.
		if (!TextUtils.isEmpty(txtCancel)) {
			txt_cancel.setText(txtCancel);
		}
		if (!TextUtils.isEmpty(txtSure)) {
			txt_sure.setText(txtSure);
		}
		txt_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (negativeListener != null) {
					negativeListener.onNegativeClick();
				}

			}
		});
		txt_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (positiveListener != null) {
					positiveListener.onPositiveClick();
				}
			}
		});
		// The dialog is returned so callers can dismiss it themselves. The shorter overloads
		// discard it.
		return dialog;

	}
}
