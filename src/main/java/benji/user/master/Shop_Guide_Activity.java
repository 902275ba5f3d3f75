/*
 * Lists the guide services of one service type for the current city and opens a web detail screen
 * for a tapped service. onCreate binds the list, sets the title from the "shop_guide" extra, wires
 * clicks, then requests the list. Each response replaces serviceListData, which onItemClick reads
 * by position. The service type from the Intent also decides whether the detail screen gets the
 * join button flag.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import benji.user.master.ac.web.ServiceWebActivity;
import benji.user.master.adapter.Shop_Guide_Adapter;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.ServiceInfo;
import com.yc.ycjson.library.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 导购服务列表
 * <p/>
 *
 */
public class Shop_Guide_Activity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView lv_shop_guide;
	/**
	 * Null until the first successful response; replaced wholesale by each response and indexed
	 * directly by onItemClick.
	 */
	private List<ServiceInfo> serviceListData;

	private Shop_Guide_Adapter shop_Guide_Adapter;
	private Context ctx;
	private String service_type;
	private String title;
	private String number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_guide_activity);
		ctx = this;
		initBase(ctx);
		initView();
		initEvent();
		initListener();
		initData();

	}

	private void initView() {
		lv_shop_guide = (ListView) findViewById(R.id.lv_shop_guide);
		// The adapter starts with the still-null list and receives data through setDatas once the
		// request succeeds.
		shop_Guide_Adapter = new Shop_Guide_Adapter(ctx, serviceListData);
		lv_shop_guide.setAdapter(shop_Guide_Adapter);
	}

	private void initData() {
		service_type = getIntent().getStringExtra("service_type");
		List<NameValuePair> params = new ArrayList<>();
		String method = "serviceInfo/listForApp.json";
		params.add(new BasicNameValuePair("service_type", service_type));
		params.add(new BasicNameValuePair("city_id", KApplication.getCity_id(ctx)));
		MyHttpAsyncTask aTask = new MyHttpAsyncTask(
				"https://api.market.example/", method,
				params, ctx, true);
		aTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel modelResult = JsonUtil.jsonToBean(
						resultObj, MyHttpAsynResultModel.class);
				// A response that does not parse shows the generic no-data message.
				if (modelResult != null) {
					if (modelResult.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
						// May yield null or an empty list; the adapter still receives it and a
						// toast then reports that nothing was found.
						serviceListData = JsonUtil.jsonToBeanList(modelResult.getData(), ServiceInfo.class);
						shop_Guide_Adapter.setDatas(serviceListData);
						if (serviceListData == null || serviceListData.size() == 0){
							ToastUtils.showToast(context,"未查询到相关数据");
						}
					} else {
						// Prefers the response's message and falls back to its error text when
						// message is null.
						MyUtil.MessageShow(ctx, modelResult.getMessage() == null ? modelResult.getError() : modelResult.getMessage());
					}
				} else {
					MyUtil.MessageShow(ctx, "未查询到相关数据");
				}

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(String message) {
				MyUtil.MessageShow(ctx, message);
			}
		});
		aTask.execute();
	}

	private void initEvent() {
		title = getIntent().getStringExtra("shop_guide");
		SetTitle(title);
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Shop_Guide_Activity.this.finish();
			}
		});
		lv_shop_guide.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A plain ListView with no header, so position indexes serviceListData directly.
		ServiceInfo serviceInfo = serviceListData.get(position);
		String serviceId = serviceInfo.getId();
		// Keeps the tapped service's notice so StartForH5 can forward it as "number".
		number=serviceInfo.getServcie_notice();
		StartForH5(serviceInfo.getService_title(),serviceId);
	}

	private void StartForH5(String title,String serviceId) {
		Intent intent = new Intent(this, ServiceWebActivity.class);
		// Type "5" is the value Service_Want_Join uses for joining; only for it does the detail
		// screen get my_join_bt set to "1".
		if ("5".equals(service_type)) {
			intent.putExtra("my_join_bt", "1");
		}
		intent.putExtra("serviceId", serviceId);// 服务ID
		intent.putExtra("title", title);// 服务标题
		intent.putExtra("number", number);
		intent.putExtra("service_type", service_type);// 分类ID
		startActivity(intent);
		}
}
