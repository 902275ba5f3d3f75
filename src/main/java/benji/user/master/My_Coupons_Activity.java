/*
 * Shows the user's coupons in a pull-to-refresh list and returns the tapped one to the caller.
 * onCreate binds the list, loads the data, then wires up the title, the back button and the
 * refresh listener. initData posts the user, city and selection info to the coupon endpoint and
 * fills listData and the adapter from the reply. A pull clears the list and calls initData again,
 * and a row tap sends the chosen model back with result code 1000 and closes the screen.
 */
package benji.user.master;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import benji.user.master.adapter.Coupons_Adapter;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.My_Coupons_Model;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class My_Coupons_Activity extends BaseActivity implements
		AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView>{
	private PullToRefreshListView my_coupons_view;

	/**
	 * Holds the last parsed reply; null until a load succeeds, and replaced rather than appended
	 * on each load.
	 */
	private List<My_Coupons_Model> listData;

	private Coupons_Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupons);
		initBase(this);
		init();
		initData();
		initEvent();
	}
	
	private void init() {
		my_coupons_view = (PullToRefreshListView) findViewById(R.id.my_coupons_view);
		my_coupons_view.setOnItemClickListener(this);
	}
	
	private void initEvent() {
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		SetTitle("红包");
		my_coupons_view.setOnRefreshListener(this);
	}

	private void initData() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ut", KApplication.getUt()));
		params.add(new BasicNameValuePair("city_id", KApplication.getCity_id(this)));
		params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo().getUser_id() + ""));
		// The "selectInfos" extra is placed unquoted inside a wrapper object, so an extra of [1,2]
		// is sent as {prodinfo:[1,2]}.
		params.add(new BasicNameValuePair("prodinfo", "{prodinfo:"+getIntent().getStringExtra("selectInfos")+"}"));
		MyHttpAsyncTask asyncTask = new MyHttpAsyncTask(
				"https://api.market.example/","coupon/getUserCoupon.json", params, this, true);
		asyncTask
				.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
					@Override
					public void onFinish() {
						// The refresh indicator is stopped in each callback, so the spinner ends
						// whichever way the task completes.
						my_coupons_view.onRefreshComplete();
					}
					@Override
					public void onSuccess(String resultObj) {
						my_coupons_view.onRefreshComplete();
						MyHttpAsynResultModel model = JsonUtil.jsonToBean(
								resultObj, MyHttpAsynResultModel.class);
						// A reply that can't be parsed is dropped with no message, and the current
						// rows stay as they are.
						if(model == null){
							return;
						}
						if(model.getResultCode()==1000){
							// data is untyped after the first parse, so it is turned back into
							// JSON and parsed again as a list of coupon models.
							listData = JsonUtil.jsonToBeanList(JsonUtil.BeanToJson(model.getData()), My_Coupons_Model.class);
							// A null or empty list shows a toast and sets no new adapter.
							if(listData!=null&&listData.size()!=0){
								adapter = new Coupons_Adapter(My_Coupons_Activity.this, listData);
								my_coupons_view.setAdapter(adapter);
							}else{
								ToastUtils.showToast(context, "未查询到可使用的红包");
							}
						}else{
							MyUtil.MessageShow(My_Coupons_Activity.this, model.getError());
						}
					}

					@Override
					public void onFailure(String message) {
						my_coupons_view.onRefreshComplete();
						MyUtil.MessageShow(My_Coupons_Activity.this, message);
					}
				});
		asyncTask.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Before the first successful load a tap does nothing.
		if(listData != null){
			// The click position is one higher than the list index: a tap reported at position 1
			// returns listData.get(0), the first coupon.
			My_Coupons_Model coupons_Model = listData.get(position-1);
			Intent intent = new Intent();
			intent.putExtra("coupons_Model", coupons_Model);
			setResult(1000, intent);
			finish();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing and notifying first empties the visible rows while the reload runs; both steps
		// are skipped before the first load.
		if(listData!=null){
			listData.clear();
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
		initData();
	}
}
