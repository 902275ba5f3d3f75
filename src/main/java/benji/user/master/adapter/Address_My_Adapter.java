/*
 * Lists the user's receiving addresses, one row per UserReceivingAddress showing name, phone and
 * address detail, and handles deleting a row. Tapping a row's delete area opens a confirmation
 * dialog. Confirming either sends a delete request with the login token, user id and address id,
 * or opens the login screen if nobody is logged in. The adapter never removes a row itself: it
 * reports DELETE or FAIL with the row's position through MyAddressChangeListener, so the list only
 * changes when the caller passes new data to setDatas.
 */
package benji.user.master.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.User_Login_Activity;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.UserReceivingAddress;
import benji.user.master.model.User_Info;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Address_My_Adapter
		extends BaseAdapter {
	private Context ctx;
	private List<UserReceivingAddress> mList;
	/**
	 * Assigned in getView and reused by showAlertDialog. showAlertDialog is only reached from a
	 * row click, so getView has always run before this is read.
	 */
	private LayoutInflater inflater;
	/**
	 * Holds the confirmation dialog now on screen so both button listeners can dismiss it; each
	 * new confirmation replaces it.
	 */
	private Dialog dialog;
	/**
	 * Optional; when null, delete results are dropped without any callback.
	 */
	private MyAddressChangeListener listener;

	public void setListener(MyAddressChangeListener listener){
		this.listener = listener;
	}

	public Address_My_Adapter(Context cxt) {
		this.ctx = cxt;
	}

	public Address_My_Adapter(Context cxt, List<UserReceivingAddress> mList) {
		this.ctx = cxt;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return (this.mList != null) ? this.mList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return this.mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is given; the holder stored as the tag
		// avoids repeating the findViewById lookups on reuse.
		if (null == convertView) {
			inflater = LayoutInflater.from(arg2.getContext());
			convertView = inflater.inflate(R.layout.address_my_item, null);
			holder = new ViewHolder();
			holder.txt_myaddress_name = (TextView) convertView
					.findViewById(R.id.txt_myaddress_name);
			holder.txt_myaddress_phone = (TextView) convertView
					.findViewById(R.id.txt_myaddress_phone);
			holder.txt_myaddress_detail = (TextView) convertView
					.findViewById(R.id.txt_myaddress_detail);
			holder.bt_myaddress_del = (Button) convertView
					.findViewById(R.id.bt_myaddress_del);
			holder.ll_myaddress_del = (LinearLayout)convertView.findViewById(R.id.ll_myaddress_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position and info are captured as finals, and the listener is rebound on every bind, so
		// a tap always refers to the address this view currently shows.
		final UserReceivingAddress info = this.mList.get(position);
		holder.txt_myaddress_name.setText(info.getReceiver_name());
		holder.txt_myaddress_phone.setText(info.getReceiver_mobile());
		holder.txt_myaddress_detail.setText(info.getReceive_address_detail());
		// The tap target is the surrounding LinearLayout; bt_myaddress_del is looked up but gets
		// no listener here.
		holder.ll_myaddress_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showAlertDialog(info,position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView txt_myaddress_name;
		TextView txt_myaddress_phone;
		TextView txt_myaddress_detail;
		Button bt_myaddress_del;
		LinearLayout ll_myaddress_del;
	}

	/**
	 * 确定是否删除地址dialog
	 */
	private void showAlertDialog(final UserReceivingAddress info,final int position) {
		LinearLayout delete = (LinearLayout) inflater.inflate(R.layout.layout_alertdialog, null);
		dialog = new AlertDialog.Builder(ctx).create();
		dialog.setCanceledOnTouchOutside(true);
		// The content view and window size are applied after show(), because the dialog installs
		// its own layout when first shown and would otherwise replace them.
		dialog.show();
		dialog.setContentView(delete);
		int dialogWidth = MyUtil.dip2px(ctx, 320);
		int dialogHeight = MyUtil.dip2px(ctx, 140);
		dialog.getWindow().setLayout(dialogWidth, dialogHeight);

		TextView btnCancel = (TextView) delete.findViewById(R.id.txt_alertdialog_cancel);
		TextView btnSure = (TextView) delete.findViewById(R.id.txt_alertdialog_sure);
		TextView txtTitle = (TextView) delete.findViewById(R.id.txt_title);

		txtTitle.setText("确认删除该地址?");
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the request starts, so the network call runs with no
				// dialog open.
				dialog.dismiss();
				deleteAddress(info,position);
			}
		});

	}
	/**
	 * 删除地址
	 */
	private void deleteAddress(final UserReceivingAddress info,final int position){
		// When not logged in, only the login screen is opened; no request is sent and the listener
		// hears nothing.
		if (!KApplication.isLogin()) {// 判断是否登录
			Intent intent = new Intent(ctx, User_Login_Activity.class);
			ctx.startActivity(intent);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			User_Info loginInfo = KApplication.getUserInfo();
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("user_id", loginInfo.getId()+""));
			params.add(new BasicNameValuePair("city_id", ""));
			params.add(new BasicNameValuePair("receive_id", info.getId() + ""));

			// The task is only configured here; nothing is sent until execute() runs after the
			// response listener is attached.
			MyHttpAsyncTask myHttpAsyncTask = new MyHttpAsyncTask("https://api.shop.example/", ctx.getString(R.string.json_address_receive_delete), params, ctx,true);
			myHttpAsyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String resultObj) {
					MyHttpAsynResultModel myHttpAsynResultModel = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
					// A result code of 1000 counts as success; any other code passes the server's
					// error text to the listener as FAIL.
					if(myHttpAsynResultModel.getResultCode() == 1000){
						if(listener != null){
							listener.onAddressChanged(STATE_TYPE.DELETE,position,"删除成功");
						}
					}else{
						if(listener != null){
							listener.onAddressChanged(STATE_TYPE.FAIL,position,myHttpAsynResultModel.getError());
						}
					}
				}
				@Override
				public void onFailure(String error) {
					// Transport failures are reported the same way as server rejections, using the
					// error string MyHttpAsyncTask supplies.
					if(listener != null){
						listener.onAddressChanged(STATE_TYPE.FAIL,position,error);
					}
				}
			});
			myHttpAsyncTask.execute();
		}
	}
	/**
	 * Stores the given list reference itself and redraws; passing null shows no rows because
	 * getCount treats null as zero.
	 */
	public void setDatas(List<UserReceivingAddress> list){
		this.mList = list;
		this.notifyDataSetChanged();
	}

		/**
		 * Receives the outcome of a delete: its type, the row position captured when the row was
		 * bound, and a message to show.
		 */
		public interface MyAddressChangeListener{
			public void onAddressChanged(STATE_TYPE type, int position, String mssage);
		}
		/**
		 * DELETE is sent only for result code 1000; FAIL covers both other result codes and
		 * transport failures.
		 */
		public enum STATE_TYPE{
		DELETE(),
		FAIL();
	}
}
