/*
 * Lists the user's favourites with image, name and level-1 price, each row with a button that
 * removes the favourite. Removal first checks login: a user who is not logged in is sent to the
 * login screen and no request is made. Otherwise a delete request carrying ut, user id and
 * favourite id runs through MyHttpAsyncTask. The adapter never drops the item itself: on a success
 * code it sends the row position to the supplied Handler, and the handler's owner is left to
 * refresh the data, for example through updata.
 */
package benji.user.master.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.model.MyCollectionInfo;
import benji.user.master.model.MyHttpAsynResultModel;
import com.yc.ycjson.library.JsonUtil;
import benji.user.master.util.MyUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的收藏适配器
 */
public class CollectionAdapter extends BaseAdapter {

	private List<MyCollectionInfo> listData;
	private Context context;
	/**
	 * Receives message code -101 with the row position as its object once a delete succeeds.
	 */
	private Handler handler;

	/**
	 * Swaps in the new list and redraws, and a null list shows no rows.
	 */
	public void updata(List<MyCollectionInfo> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	public CollectionAdapter(Context context, Handler handler,
			List<MyCollectionInfo> listData) {
		this.context = context;
		this.handler = handler;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_collection, null);
			holder.collection_decollection = (TextView) convertView
					.findViewById(R.id.collection_decollection);// 取消收藏
			holder.collection_iv = (ImageView) convertView
					.findViewById(R.id.collection_iv);// 商品图片
			holder.collection_pinfo = (TextView) convertView
					.findViewById(R.id.collection_pinfo);// 商品信息
			holder.collection_pprice = (TextView) convertView
					.findViewById(R.id.collection_pprice);// 价格

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyCollectionInfo info = listData.get(position);
		// Read at bind time so the click handler sends this row's favourite id.
		final String id = info.getId();
		ImageLoader.getInstance().displayImage(info.getImage_url(),
				holder.collection_iv);

		holder.collection_pinfo.setText(info.getProd_city_name());
		// The price is prefixed with a yen sign, so a level-1 price of 12.5 shows as "¥12.5".
		holder.collection_pprice.setText("¥" + info.getLevel1_price());
		holder.collection_decollection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the position and favourite id captured when this row was bound.
				deCollection(position, id);
			}
		});
		return convertView;
	}

	private void deCollection(final int position, String id) {
		// Without login the request is skipped entirely and only the login activity opens.
		if (!KApplication.isLogin()) {
			Intent intent = new Intent(context, User_Login_Activity.class);
			context.startActivity(intent);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String method = "/favorites/delete.json?";
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			params.add(new BasicNameValuePair("user_id", KApplication
					.getUserInfo().getId() + ""));
			params.add(new BasicNameValuePair("favorites_id", id));
			MyHttpAsyncTask asyncTask = new MyHttpAsyncTask("https://api.shop.example/",
					method, params, context, true);
			asyncTask
					.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

						@Override
						public void onSuccess(String resultObj) {
							// jsonToBean yields null when the body cannot be parsed, and that case
							// is shown as the generic network message.
							MyHttpAsynResultModel result = JsonUtil
									.jsonToBean(resultObj,
											MyHttpAsynResultModel.class);
							if (result != null) {
								// Only a success code notifies the handler, and any other code
								// shows the server's text.
								if (result.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
									// 删除成功
									handler.obtainMessage(-101,
											position).sendToTarget();
								} else {
									MyUtil.MessageShow(context,
											result.getMessage() == null ? result
													.getError() : result
													.getMessage());
								}
							} else {
								MyUtil.MessageShow(context, "网络不给力");
							}
						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onFailure(String message) {
							// Transport failures show the task's own message, and the handler is
							// not notified.
							MyUtil.MessageShow(context, message);
						}
					});
			asyncTask.execute();
		}
	}

	class ViewHolder {
		TextView collection_decollection;
		ImageView collection_iv;
		TextView collection_pinfo;
		TextView collection_pprice;
	}
}
