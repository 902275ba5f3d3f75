/*
 * Shows either a one-button message dialog or a two-button choice dialog from custom layouts, and
 * reports clicks to listeners held in one shared instance. Callers set the listeners through
 * getInstance before showing. The listeners are read when a button is clicked, not when the dialog
 * is built. A null couldCancel makes the dialog not cancelable.
 */
package benji.user.master.commom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.icallBack.OnNegativeClickListener;
import benji.user.master.icallBack.OnPositiveClickListener;
import benji.user.master.util.MyUtil;

public class SimpleDialog {

    /**
     * Shared by every dialog this instance shows, so setting a new listener also changes what an
     * already open dialog will call.
     */
    private OnPositiveClickListener positiveListener;
	private OnNegativeClickListener   negativeListener;
	
	
    private static SimpleDialog mDialog;
	private SimpleDialog(){};
	
	public static SimpleDialog getInstance(){
		if(mDialog==null){
			mDialog = new SimpleDialog();
		}
		return mDialog;
	}
	public void setPositiveListener(OnPositiveClickListener listener ){
		this.positiveListener = listener;
	}
	public void setNegativeListener(OnNegativeClickListener listener ){
		this.negativeListener = listener;
	}
    public void showSimpleDialog(Context ctx ,String message){
    	showSimpleDialog(ctx, message, null);
    }
    public void showChooseDialog(Context ctx ,String message){
    	showChooseDialog(ctx, message, null, null,null);
    }
    public void showChooseDialog(Context ctx ,String message ,String txtCancel ,String txtSure){
    	showChooseDialog(ctx, message, txtCancel, txtSure,null);
    }
    public void showSimpleDialog(Context ctx ,String message,Boolean couldCancel){
    	final Dialog dialog = new AlertDialog.Builder(ctx).create();
    	dialog.setCancelable(couldCancel==null?false:couldCancel.booleanValue());
		// show comes before setContentView so the custom layout replaces the content AlertDialog
		// sets up when it is first shown.
		dialog.show();
		dialog.setContentView(R.layout.dialog_getcode);
		View sure = dialog.findViewById(R.id.dialog_sure);
		TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
		txt_message.setText(message);
		sure.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// The positive listener is not cleared here, so it fires again for later dialogs
				// until it is replaced.
				dialog.dismiss();
				if(positiveListener!=null){
					positiveListener.onPositiveClick();
				}
				
			}
		});
    }
    
    /**
     * 显示选择信息的dialog
     * @param ctx
     * @param message  
     * @param txtCancel
     * @param txtSure
     * @param couldCancel
     */
    public void showChooseDialog(Context ctx ,String message ,String txtCancel ,String txtSure,Boolean couldCancel){
    	final Dialog dialog = new AlertDialog.Builder(ctx).create();
    	dialog.setCancelable(couldCancel==null?false:couldCancel.booleanValue());
		dialog.show();
		dialog.setContentView(R.layout.layout_alertdialog);
		// 设置大小
		int width = MyUtil.dip2px(ctx, 320);
		int height = MyUtil.dip2px(ctx,140);
		Window window = dialog.getWindow();
		window.setLayout(width, height);
		window.setGravity(Gravity.CENTER);

		TextView btnCancel = (TextView) dialog.findViewById(R.id.txt_alertdialog_cancel);
		TextView btnSure = (TextView) dialog.findViewById(R.id.txt_alertdialog_sure);
		// A null or empty label keeps the text from the layout.
		if(txtCancel!=null&&!"".equals(txtCancel)){
			btnCancel.setText(txtCancel);
		}
		if(txtSure!=null&&!"".equals(txtSure)){
			btnSure.setText(txtSure);
		}
		TextView title = (TextView) dialog.findViewById(R.id.txt_title);
		title.setText(message);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Both listeners are cleared only when the clicked button's listener was set, so a
				// one-sided setup can leave the other listener in place for the next dialog.
				if(negativeListener!=null){
					negativeListener.onNegativeClick();
					negativeListener = null;
					positiveListener = null;
				}
			}
		});
	
		btnSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(positiveListener!=null){
					positiveListener.onPositiveClick();
					positiveListener = null;
					negativeListener = null;
				}
				
			}
		});
		
    }
}
