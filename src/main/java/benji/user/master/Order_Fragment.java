/*
 * Shows the signed-in user's orders for one status in a pull-to-refresh list, fetched five at a
 * time from the order-list endpoint. onCreateView finds the views, maps the status to its request
 * code, requests the first page and subscribes to Event_Refresh_Order on EventBus. A pull posts
 * that event, and each fragment subscribed at that moment reloads from the first page in
 * onRefreshOrder. Reaching the last row requests the next page, with isLoadingMore blocking a
 * second such request until the first returns. bindData either replaces or extends mList and hands
 * it to the adapter.
 */
package benji.user.master;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.adapter.Order_Adapter;
import benji.user.master.adapter.Order_Adapter_Empty;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.event.Event_Refresh_Order;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.SoInfo;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.PageUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ValidFragment")
public class Order_Fragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener {

	private View view;

	private PullToRefreshListView lv_order;
	private PullToRefreshListView lv_order_empty;
	private Order_Adapter orderAdapter;
	private Order_Adapter_Empty orderAdapter_empty;
	private List<SoInfo> mList;
	/**
	 * Rows per request: sent as "pagesize" and also given to PageUtil to work out which page to
	 * ask for.
	 */
	private int pageSize = 5;
	/**
	 * Set in onLastItemVisible and cleared only when a next-page request succeeds or fails, so at
	 * most one next-page request runs at a time.
	 */
	private boolean isLoadingMore = false;
	private OrderStatus orderStatus;
	/**
	 * Request code for orderStatus, set in initEvent: empty for ALL and "1" to "4" for the other
	 * statuses.
	 */
	private String st = "";
	private TextView tv_loading;
	private RelativeLayout lay_combin_pay;
	private Button btn_combin_pay;

	private Context ctx;

	public Order_Fragment(OrderStatus orderStatus) {
		this.orderStatus = orderStatus;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.order_fragment, null);
		ctx = getActivity();
		initView();
		initEvent();
		// initView must run before initEvent and initData, because they use lay_combin_pay,
		// tv_loading and mList, which initView sets up.
		initData(true);
		initListener();
		// Delivers each posted Event_Refresh_Order to onRefreshOrder; onDestroyView unregisters,
		// so the fragment stops reloading once its view is gone.
		EventBus.getDefault().register(this, "onRefreshOrder",
				Event_Refresh_Order.class);
		return view;
	}

	private void initView() {
		lv_order = (PullToRefreshListView) view
				.findViewById(R.id.cart_listview);
		lv_order_empty = (PullToRefreshListView) view
				.findViewById(R.id.cart_listview_empty);
		lay_combin_pay = (RelativeLayout) view
				.findViewById(R.id.lay_combin_pay);
		btn_combin_pay = (Button) view.findViewById(R.id.btn_combin_pay);
		tv_loading = (TextView) view.findViewById(R.id.tv_loading);
		mList = new ArrayList<SoInfo>();
		orderAdapter = new Order_Adapter(ctx, orderStatus);
		lv_order.setAdapter(orderAdapter);
		orderAdapter_empty = new Order_Adapter_Empty(ctx);
		lv_order_empty.setAdapter(orderAdapter_empty);
		// When the adapter holds no orders, the second pull-to-refresh list is shown in place of
		// the first; it gets its own refresh listener, so an empty screen can still be pulled to
		// reload.
		lv_order.setEmptyView(lv_order_empty);
	}

	private void initEvent() {
		switch (orderStatus) {
		case ALL:
			st = "";
			break;
		case WAIT_PAY:
			st = "1";
			break;
		case WAIT_DELIVER:
			st = "2";
			break;
		case WAIT_RECEIVE:
			st = "3";
			break;
		case FINISH:
			st = "4";
			break;
		default:
			break;
		}
		// The combined-pay bar starts hidden; bindData hides it again after every load.
		lay_combin_pay.setVisibility(View.GONE);
	}

	private void initListener() {
		lv_order.setOnRefreshListener(this);
		lv_order.setOnLastItemVisibleListener(this);

		lv_order_empty.setOnRefreshListener(this);
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mList == null || mList.size() == 0)
					return;
				Intent intent = new Intent();
				// The offset of one treats position 1 as the first order, so tapping the first row
				// opens mList.get(0).
				SoInfo soInfo = mList.get(position - 1);
				intent.setClass(ctx, Order_Detail_Activity.class);
				intent.putExtra("toOrderDetail", soInfo);
				startActivity(intent);
			}
		});

		btn_combin_pay.setOnClickListener(myClickListener);
	}

	View.OnClickListener myClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The combined-pay button only shows a message for now.
			case R.id.btn_combin_pay: // 合并支付
				MyUtil.MessageShow(ctx, "合并支付。。。");
				break;
			default:
				break;
			}
		}

	};

	private void initData(final boolean isOnRefresh) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("ut", KApplication.getUt()));
		parameters.add(new BasicNameValuePair("user_id", KApplication
				.getUserInfo().getId() + ""));
		// Only filtered tabs send "st"; ALL sends no status and so gets every order.
		if (orderStatus != OrderStatus.ALL) {
			parameters.add(new BasicNameValuePair("st", st));
		}
		parameters.add(new BasicNameValuePair("page", PageUtil.getPageIndex(
				pageSize, mList, isOnRefresh) + ""));
		parameters.add(new BasicNameValuePair("pagesize", pageSize + ""));
		MyHttpAsyncTask asynTask = new MyHttpAsyncTask(
				"https://api.shop.example/so/list.json", "", parameters, ctx);
		asynTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {
				// Only a next-page load clears the flag; a refresh never set it.
				if (!isOnRefresh) {
					isLoadingMore = false;
				}
				tv_loading.setVisibility(View.GONE);
				lv_order.onRefreshComplete();
				lv_order_empty.onRefreshComplete();
				MyHttpAsynResultModel myHttpAsynResultModel = JsonUtil
						.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				// 1000 is the success code; the data field is then parsed as a list of SoInfo.
				if (myHttpAsynResultModel.getResultCode() == 1000) {
					List<SoInfo> soList = JsonUtil.jsonToBeanList(
							myHttpAsynResultModel.getData(), SoInfo.class);
					bindData(soList, isOnRefresh);
				} else {
					MyUtil.MessageShow(ctx,
							myHttpAsynResultModel.getError());
				}
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(String message) {
				if (!isOnRefresh) {
					isLoadingMore = false;
				}
				tv_loading.setVisibility(View.GONE);
				lv_order.onRefreshComplete();
				lv_order_empty.onRefreshComplete();
				MyUtil.MessageShow(ctx, message);
			}

		});
		asynTask.execute();
	}

	/**
	 * A refresh replaces mList and a next-page load appends to it; a null or empty page adds
	 * nothing, so an empty refresh clears the list and the empty view appears.
	 */
	void bindData(List<SoInfo> soList, boolean isOnRefresh) {
		if (isOnRefresh) {
			mList.clear();
		}

		if (soList != null && soList.size() > 0) {
			mList.addAll(soList);
		}

		orderAdapter.setDatas(mList);
		lay_combin_pay.setVisibility(View.GONE);
	}

	@Override
	public void onLastItemVisible() {
		if (isLoadingMore) {
			return;
		}
		isLoadingMore = true;
		initData(false);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The pull does not reload directly; it posts the event, and onRefreshOrder in each
		// subscribed fragment, this one included, starts the reload.
		EventBus.getDefault().post(new Event_Refresh_Order());
	}

	public void onRefreshOrder(Event_Refresh_Order event) {
		initData(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	public enum OrderStatus implements Serializable {
		ALL, // 全部订单
		WAIT_PAY, // 待付款
		WAIT_DELIVER, // 待发货
		WAIT_RECEIVE, // 待收货
		FINISH, // 已完成
	}
}
