/*
 * Shows the user's orders in five swipeable pages, with a tab bar kept in step with the ViewPager.
 * Tab clicks move the pager by the tab's index tag, and onPageSelected moves the selected state
 * using prePosition. The Intent extra orderStatus picks the opening page and defaults to all
 * orders. Page loads and resumes are logged through UserActionManager, and finishing returns to
 * Index_Activity.
 */
package benji.user.master.ac.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import benji.user.master.BaseActivity;
import benji.user.master.Index_Activity;
import benji.user.master.R;
import benji.user.master.ac.order.Order_Fragment.OrderStatus;
import benji.user.master.adapter.FragmentAdapter;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.manager.UserActionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单中心
 */
public class Order_Activity extends BaseActivity implements OnPageChangeListener {
	private Context ctx;
	private LinearLayout layoutBar;// 标签列表
	private ViewPager vp;
	private int prePosition;// viewpager的前一次位置
	private List<Fragment> fragmentList;
	private OrderStatus orderStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.order_activity);
		ctx = this;
		UserActionManager.getInstance(context).insertHistory(PageType.MYORDER, UserActionType.LOAD);
		initBase(ctx);
		initView();
		initEvent();
	}

	private void initView() {
		layoutBar = (LinearLayout) findViewById(R.id.layout_myorder_bar);
		vp = (ViewPager) findViewById(R.id.viewpager_myorder);
		// 缓存5个界面，防止销毁
		vp.setOffscreenPageLimit(5);
	}

	private void initEvent() {
		SetTitle("我的订单");
		// 初始化返回事件
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 初始化viewpager
		fragmentList = new ArrayList<Fragment>();
		// 全部
		Order_Fragment allFragment = new Order_Fragment(OrderStatus.ALL);
		// 待付款
		Order_Fragment waitPayFragment = new Order_Fragment(OrderStatus.WAIT_PAY);
		// 派送中
		Order_Fragment deliverIngFragment = new Order_Fragment(OrderStatus.WAIT_RECEIVE);
		// 已经完成
		Order_Fragment finishFragment = new Order_Fragment(OrderStatus.FINISH);
		// 退款/售后
		Order_Return_Fragment orderReturnFragment = new Order_Return_Fragment();

		// The order of these adds fixes page indices 0 to 4, which the tab tags and the status
		// switch below rely on. Reordering here would put tabs, pages and the opening selection
		// out of step.
		fragmentList.add(allFragment);
		fragmentList.add(waitPayFragment);
		fragmentList.add(deliverIngFragment);
		fragmentList.add(finishFragment);
		fragmentList.add(orderReturnFragment);
		FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
		vp.setAdapter(adapter);
		// 给viewpager添加事件
		vp.setOnPageChangeListener(this);
		vp.setOffscreenPageLimit(5);
		// 给每个导航按钮加事件
		int count = layoutBar.getChildCount();
		// Each tab is tagged with its child index, and that index is used directly as the page
		// index. The bar must therefore hold RelativeLayout children in the same order as the
		// fragments, with none beyond the last page.
		for (int i = 0; i < count; i++) {
			RelativeLayout childAt = (RelativeLayout) layoutBar.getChildAt(i);
			childAt.setTag(i);
			childAt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tag = (Integer) v.getTag();
					vp.setCurrentItem(tag);
				}
			});
		}
		// 判断是否有传递过来订单状态
		orderStatus = (OrderStatus) getIntent().getSerializableExtra("orderStatus");
		int select = 0;
		// With no extra, the screen opens on the all-orders page; REFUND, for example, maps to
		// index 4, the refund fragment.
		if (orderStatus == null) {
			orderStatus = OrderStatus.ALL;
		}
		switch (orderStatus) {
		case ALL:
			select = 0;
			break;
		case WAIT_PAY:
			select = 1;
			break;
		case WAIT_RECEIVE:
			select = 2;
			break;
		case FINISH:
			select = 3;
			break;
		case REFUND:
			select = 4;
			break;
		}
		// 设置选中
		layoutBar.getChildAt(select).setSelected(true);
		// 显示对应页
		vp.setCurrentItem(select);
	}

	@Override
	public void finish() {
		// 返回首页
		Intent intent = new Intent(ctx, Index_Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// CLEAR_TOP brings an existing Index_Activity to the front and removes the activities
		// above it. Because the return callback calls this overridden finish, leaving through it
		// also lands there.
		setFragmentIndex(4);
		startActivity(intent);
		super.finish();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// 取消之前选中的标题按钮并选出当前的标题按钮
		layoutBar.getChildAt(prePosition).setSelected(false);
		layoutBar.getChildAt(position).setSelected(true);
		prePosition = position;
	}

	// 不保存状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JUMP_IN is logged on every resume, including the first one right after onCreate has
		// logged LOAD.
		UserActionManager.getInstance(context).insertHistory(PageType.MYORDER, UserActionType.JUMP_IN);
	}
}
