/*
 * Fragment for a two-level product category browser, with a list of top categories and a grid of
 * sub-categories inside an ElasticScrollView. initData asks GetRequestData for the top categories
 * and passes it the handler. A reply with what 1 stores and binds that list, which highlights the
 * first entry and requests its sub-categories. A reply with what 2 binds the sub-categories and
 * shows either the grid or the empty layout. Tapping a different top category repeats the
 * sub-category request, tapping a grid cell opens the product list, and a city-change event
 * reloads from the top.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.adapter.Category1_Adapter;
import benji.user.master.adapter.Category2_Adapter;
import benji.user.master.app.GetRequestData;
import benji.user.master.event.Event_Change_City;
import benji.user.master.event.Event_Index_Data;
import benji.user.master.model.Category1_Info;
import benji.user.master.model.Category2_Info;
import benji.user.master.view.ElasticScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainTab_Product extends BaseFragment {

	Context ctx;
	private TextView txt_quick_purchase;
	private RelativeLayout lay_category2_empty;
	private Button btn_category2_empty;
	private GridView category2_gridview;
	private ListView category1_listview;
	private Category1_Adapter category1_Adapter;
	private Category2_Adapter category2_Adapter;
	View rootView;
	private View mainView;
	private int category1_id;
	private List<Category1_Info> category1_infos;
	private List<Category2_Info> category2_infos;

	private ElasticScrollView main_scrollview;

	/**
	 * Created without a Looper, so it uses the looper of the thread that builds the fragment, and
	 * the replies update views on that thread. what 1 carries a List<Category1_Info> and what 2 a
	 * List<Category2_Info>.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				category1_infos = (List<Category1_Info>) msg.obj;

				// A null or empty top-level list is ignored, so the list keeps whatever it showed
				// before.
				if (category1_infos != null && category1_infos.size() != 0) {
					bind_Category1_Data();
				}
			}
			if (msg.what == 2) {
				category2_infos = (List<Category2_Info>) msg.obj;

				// Bound even when the list is null or empty, so the empty layout appears.
				bind_Category2_Data();
			}
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Two layouts are inflated: rootView is returned, and mainView is placed inside the scroll
		// view by initView.
		rootView = inflater.inflate(R.layout.view_main_index_zgf, container, false);
		mainView = inflater.inflate(R.layout.view_main_product, container, false);
		ctx = getActivity();
		// The order matters: initView creates the views and adapters that the later steps and the
		// asynchronous replies from initData use.
		initView();
		initEvent();
		initData();
		initListener();
		// 注册
		EventBus.getDefault().register(this, "refresh_index_data", Event_Index_Data.class);
		EventBus.getDefault().register(this, "changeCity", Event_Change_City.class);
		return rootView;
	}

	public void refresh_index_data(Event_Index_Data event) {
	}

	/**
	 * Reloads the top categories; binding them requests the sub-categories again, so both panes
	 * refresh for the new city.
	 */
	public void changeCityMainThread(Event_Change_City event) {
		initData();
	}

	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, the grid or empty layout is reset from the
		// current sub-category list.
		if (!hidden) {
			bind_Category2_Data();
		}
	}

	private void initView() {
		main_scrollview = (ElasticScrollView) rootView.findViewById(R.id.main_scrollview);
		// mainView is added before the lookups below, which all search from rootView.
		main_scrollview.addChild(mainView);

		txt_quick_purchase = (TextView) rootView.findViewById(R.id.txt_quick_purchase);

		lay_category2_empty = (RelativeLayout) rootView.findViewById(R.id.lay_category2_empty);
		btn_category2_empty = (Button) lay_category2_empty.findViewById(R.id.btn_category2_empty);

		category1_listview = (ListView) rootView.findViewById(R.id.category1_listview);
		category2_gridview = (GridView) rootView.findViewById(R.id.category2_gridview);

		// Both lists are still null here; the data arrives later through setDatas.
		category1_Adapter = new Category1_Adapter(ctx, category1_infos);
		category1_listview.setAdapter(category1_Adapter);
		category2_Adapter = new Category2_Adapter(ctx, category2_infos);
		category2_gridview.setAdapter(category2_Adapter);
	}

	private void initEvent() {

		lay_category2_empty.setVisibility(View.GONE);
	}

	private void initListener() {
		txt_quick_purchase.setOnClickListener(MyClickListener);
		btn_category2_empty.setOnClickListener(MyClickListener);

		category1_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row's id is compared with the adapter's highlighted id, so tapping
				// the category already shown sends no request.
				category1_id = category1_infos.get(position).getCategory1_id();
				long indexID = category1_Adapter.getIndexID();
				if (indexID != category1_id) {
					category1_Adapter.setIndexID(category1_id);
					category1_Adapter.notifyDataSetChanged();
					// The old sub-categories are cleared before the new request so stale entries
					// are not kept while it runs.
					if (category2_infos == null)
						category2_infos = new ArrayList<Category2_Info>();
					category2_infos.clear();
					// 使左上式显示
					main_scrollview.scrollTo(0, 0);

					GetRequestData mHttpGetRequestData = new GetRequestData(ctx);
					mHttpGetRequestData.getCategory2_Data(category1_id, handler);
				}
			}
		});

		category2_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the sub-category id and its name, used as the title, to the product list
				// screen.
				int category2_id = category2_infos.get(position).getCategory2_id();
				Intent intent = new Intent();
				intent.setClass(ctx, Product_List_Activity.class);
				intent.putExtra("category2_id", category2_id);
				intent.putExtra("title", category2_infos.get(position).getCategory2_name());
				startActivity(intent);
			}
		});

	}

	private void initData() {
		GetRequestData mHttpGetRequestData = new GetRequestData(ctx);
		mHttpGetRequestData.getCategory1_Info(handler);
	}

	/**
	 * After a load the first top category becomes the selection. For example, with rows of id 5
	 * and id 8, id 5 is highlighted and its sub-categories are requested.
	 */
	void bind_Category1_Data() {
		category1_Adapter.setDatas(category1_infos);
		if (category1_infos != null && category1_infos.size() > 0) {
			category1_id = category1_infos.get(0).getCategory1_id();
			category1_Adapter.setIndexID(category1_id);
			GetRequestData mHttpGetRequestData = new GetRequestData(ctx);
			mHttpGetRequestData.getCategory2_Data(category1_id, handler);
		}
	}

	void bind_Category2_Data() {
		category2_Adapter.setDatas(category2_infos);
		// A non-empty list shows the grid scrolled to its first cell; null or empty hides the grid
		// and shows the empty layout with its button.
		if (category2_infos != null && category2_infos.size() > 0) {
			lay_category2_empty.setVisibility(View.GONE);
			category2_gridview.setVisibility(View.VISIBLE);
			category2_gridview.setSelection(0);
		} else {
			lay_category2_empty.setVisibility(View.VISIBLE);
			category2_gridview.setVisibility(View.GONE);
		}
	}

	View.OnClickListener MyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.txt_quick_purchase:
				// If the user is not logged in, this opens the login screen and breaks before the
				// template list is started.
				if (!isLogin()) {
					Intent intent2 = new Intent(ctx, User_Login_Activity.class);
					startActivity(intent2);
					break;
				}
				intent.setClass(ctx, Template_List_Activity.class);
				startActivity(intent);
				break;
			case R.id.btn_category2_empty:
				// This requires the hosting activity to be an Index_Activity; any other host makes
				// the cast fail.
				Index_Activity mIndex_Activity = (Index_Activity) ctx;
				mIndex_Activity.switchFragment(0);
				mIndex_Activity.set_First_View();
				break;
			}

		}
	};

	public void onDestroyView() {
		super.onDestroyView();
		// Matches the two registrations made in onCreateView.
		EventBus.getDefault().unregister(this);
	}
}
