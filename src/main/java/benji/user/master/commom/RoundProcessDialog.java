package benji.user.master.commom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import benji.user.master.view.CustomLoadingDialog;

/**
 * 圆形弹出框
 * 
 */
public class RoundProcessDialog {

	/**
	 * One dialog for the whole app. Showing a new one first closes the previous one.
	 */
	private static Dialog mDialog;

	private static Context context;

	@SuppressLint("NewApi")
	public static void dismissRoundProcessDialog() {
		if (null != mDialog) {
			// If the owning activity is destroyed, dismiss is skipped and the references are
			// released.
			if (context instanceof Activity) {
				// API 17 起才有 isDestroyed 的判断
				if (Build.VERSION.SDK_INT >= 17 ? ((Activity) context)
						.isDestroyed() : false) {
					mDialog = null;
					context = null;
					return;
				}
			}
		}
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
		context = null;
	}

	/**
	 * 显示加载等待框
	 * 
	 * @param mContext
	 */
	public static void showRoundProcessDialog(Context mContext) {
		// 加载等待框
		dismissRoundProcessDialog();
		RoundProcessDialog.context = mContext;
		mDialog = CustomLoadingDialog
				.getCustomLoadingDialog(mContext, "");
		mDialog.show();
	}
}
