/*
 * Fragment for the service tab: a grid of four fixed service items, a banner image chosen by city,
 * and a join entry. onResume picks the banner from the city id. Grid taps open Shop_Guide_Activity
 * with a name and service_type for items 1–3, while item 4 opens Equipment_buy_Activity. The
 * banner and the join row both open ServiceWebActivity with service_type "5".
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import benji.user.master.adapter.ServiceMenuAdapter;
import benji.user.master.app.KApplication;
import benji.user.master.commom.ImageTools;
import benji.user.master.model.ServiceMenuItem;
import benji.user.master.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainTab_Service extends BaseFragment implements View.OnClickListener{
	private Context ctx;
	private MyGridView gv_service_item;
	private RelativeLayout lay_join_us, lay_convenience_service;
	private ImageView iv_service_top;
	/**
	 * The list outlives the fragment's view, so initEvent clears it before refilling it.
	 */
	private List<ServiceMenuItem> datas = new ArrayList<ServiceMenuItem>();
	private ServiceMenuAdapter adapter;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.view_main_service, container, false);
		ctx=getActivity();
		initView();
		initEvent();
		initListener();
		return rootView;
	}

	private void initView() {
		gv_service_item = (MyGridView) rootView.findViewById(R.id.gv_service_item);
		lay_join_us = (RelativeLayout) rootView.findViewById(R.id.lay_join_us);
		lay_convenience_service = (RelativeLayout) rootView.findViewById(R.id.lay_convenience_service);
		iv_service_top = (ImageView) rootView.findViewById(R.id.iv_service_top);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The image view exists only after onCreateView, hence the null check.
		if (iv_service_top != null) {
			Bitmap bm = null;
			try {
				// City "1", "2" and "3" each map to one drawable; any other id leaves bm null, so
				// the current image is kept.
				if(KApplication.getCity_id(getActivity()).equals("1")){
					bm = ImageTools.readBitMap(getActivity(), R.drawable.sz);
				}
				if(KApplication.getCity_id(getActivity()).equals("2")){
					bm = ImageTools.readBitMap(getActivity(), R.drawable.wh);
				}
				if(KApplication.getCity_id(getActivity()).equals("3")){
					bm = ImageTools.readBitMap(getActivity(), R.drawable.dg);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
				bm = null;
			}
			if (bm != null) {
				iv_service_top.setImageBitmap(bm); // 显示图片
			}
		}
	}

	private void initEvent() {
		// Clearing first keeps a recreated view from showing each item twice.
		datas.clear();
		datas.add(new ServiceMenuItem(1, R.drawable.service_shop_guide, "开店指导"));
		datas.add(new ServiceMenuItem(2, R.drawable.service_product_plan, "商品规划"));
		datas.add(new ServiceMenuItem(3, R.drawable.service_decoration_design, "装修设计"));
		datas.add(new ServiceMenuItem(4, R.drawable.service_equipment_purchase, "设备采购"));

		adapter = new ServiceMenuAdapter(getActivity(), datas);
		gv_service_item.setAdapter(adapter);
	}

	private void initListener() {
		gv_service_item.setOnItemClickListener(new GridItemClickListener());

		lay_join_us.setOnClickListener(this);
		iv_service_top.setOnClickListener(this);
	}

	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The menu item's id selects the extras: ids 1–3 send the label and matching service_type
	 * "1"–"3" to Shop_Guide_Activity. Id 4 switches the target to Equipment_buy_Activity without
	 * extras.
	 */
	class GridItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
			Intent intent = new Intent();
			intent.setClass(ctx, Shop_Guide_Activity.class);
			ServiceMenuItem item = datas.get(position);
			if(item.getId() == 1){//开店指导
				intent.putExtra("shop_guide", "开店指导");
				intent.putExtra("service_type", "1");
			}else if(item.getId() == 2){//商品规划
				intent.putExtra("shop_guide", "商品规划");
				intent.putExtra("service_type", "2");
			}else if(item.getId() == 3){//装修设计
				intent.putExtra("shop_guide", "装修设计");
				intent.putExtra("service_type", "3");
			}else if(item.getId() == 4){//设备采购
				intent.setClass(ctx, Equipment_buy_Activity.class);
			}
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// The banner falls through to the join case, so both open the same page.
		case R.id.iv_service_top:
		case R.id.lay_join_us:
			intent.setClass(ctx, ServiceWebActivity.class);
			intent.putExtra("title", "我要加盟");
			intent.putExtra("service_type", "5");
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
