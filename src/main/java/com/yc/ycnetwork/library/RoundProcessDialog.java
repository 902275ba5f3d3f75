/*
 * Keeps at most one loading dialog in mDialog, built through CustomLoadingDialog on the first show
 * call and reused until dismissRoundProcessDialog clears it. Both show methods cast the context to
 * Activity, so any other context type throws ClassCastException. A null context or finishing
 * Activity makes them return the current mDialog, possibly null, without showing.
 */
package com.yc.ycnetwork.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yc.ycnetwork.view.CustomLoadingDialog;

public class RoundProcessDialog
{
    private Dialog mDialog;


    /**
     * 移除圆形进度条
     */
    @SuppressLint("NewApi")
    public void dismissRoundProcessDialog()
    {
        // With no dialog, nothing happens.
        if (mDialog != null)
        {
            // If the owning Activity is finishing, the dialog is still dismissed and mDialog is cleared.
            Context context = mDialog.getContext();
            // A non-Activity context skips the finishing check and falls through to the ordinary
            // dismiss.
            if (context instanceof Activity)
            {
                Activity activity = (Activity) context;
                // 所属 Activity 正在结束时也关闭并清除对话框
                if (activity.isFinishing())
                {
                    if (mDialog.isShowing())
                    {
                        mDialog.dismiss();
                    }
                    mDialog = null;
                    return;
                }
            }

            // 关闭对话框
            if (mDialog != null && mDialog.isShowing())
            {
                mDialog.dismiss();
            }
            // Clearing the field makes the next show call build a fresh dialog.
            mDialog = null;
        }
    }

    /**
     * 显示圆形进度条
     * 
     * @param context
     *            当前上下文
     * @param dismissListener
     *            消失时监听
     */
    public Dialog showRoundProcessDialog(Context context, DialogInterface.OnDismissListener dismissListener)
    {


        // An already showing dialog is returned as it is; the listener and cancelable flag are not
        // updated.
        if(mDialog != null && mDialog.isShowing())
        {
            return mDialog;
        }
       else if (context == null || ((Activity) context).isFinishing())
        {
            return mDialog;
        }
        else
        {
            // An existing dialog is reused even if a different context is passed, so it keeps its
            // original context.
            if (mDialog == null)
            {

                mDialog = CustomLoadingDialog.getCustomLoadingDialog(context, "");
            }
            // A null listener leaves any earlier listener in place.
            if (dismissListener != null)
            {
                mDialog.setOnDismissListener(dismissListener);
            }
            // This overload always makes the dialog cancelable.
            mDialog.setCancelable(true);
            mDialog.show();


            return mDialog;
        }
    }

    /**
     * 显示圆形进度条
     * 
     * @param context
     *            当前上下文
     * @param dismissListener
     *            消失时监听
     * @param isCancancel
     *            是否可取消
     */
    public Dialog showRoundProcessDialog(Context context, DialogInterface.OnDismissListener dismissListener,boolean isCancancel)
    {

        // Unlike the other overload, there is no already-showing check, so show() is called again
        // on a visible dialog.
        if(context==null|| ((Activity) context).isFinishing())
        {
            return mDialog;
        }
        else
        {
            if (mDialog == null)
            {

                mDialog = CustomLoadingDialog.getCustomLoadingDialog(context, "");
            }
            if (dismissListener != null)
            {
                mDialog.setOnDismissListener(dismissListener);
            }
            // Overrides whatever cancelable setting an earlier call left.
            mDialog.setCancelable(isCancancel);
            mDialog.show();

            return mDialog;
        }
    }
}
