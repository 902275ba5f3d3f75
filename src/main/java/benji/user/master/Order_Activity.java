/*
 * Hosts five order lists, one per OrderStatus, in a ViewPager under a tab bar whose children match
 * the pages by index. initEvent builds the fragments in the order ALL, WAIT_PAY, WAIT_DELIVER,
 * WAIT_RECEIVE, FINISH and tags each bar child with its index so a tap opens that page. It then
 * opens on the page that matches the "orderStatus" extra. onPageSelected moves the selected state
 * from prePosition to the new tab, and finish is overridden so that leaving returns to
 * Index_Activity.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import benji.user.master.Order_Fragment.OrderStatus;
import benji.user.master.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class Order_Activity extends BaseActivity implements ViewPager.OnPageChangeListener {
	
	private Context ctx;

	private LinearLayout layoutBar;
	
	private ViewPager vp; 
	/**
	 * Index of the tab currently marked as selected; starts at 0.
	 */
	private int prePosition;
	
	private List<Fragment> fragmentList;

	private OrderStatus orderStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_activity);
		ctx = this;
		
		initBase(ctx);
		initView();
		initEvent();
	}
	
	private void initView(){
		layoutBar = (LinearLayout) findViewById(R.id.layout_myorder_bar);
		vp = (ViewPager) findViewById(R.id.viewpager_myorder);
		// A limit of 5 is more than the four other pages, so every fragment stays alive while
		// swiping.
		vp.setOffscreenPageLimit(5);
	}
	
	private void initEvent(){
		SetTitle("我的订单");
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fragmentList = new ArrayList<>();
		Order_Fragment allFragment = new Order_Fragment(OrderStatus.ALL);
		Order_Fragment waitPayFragment = new Order_Fragment(OrderStatus.WAIT_PAY);
		Order_Fragment waitDeliverFragment = new Order_Fragment(OrderStatus.WAIT_DELIVER);
		Order_Fragment deliverIngFragment = new Order_Fragment(OrderStatus.WAIT_RECEIVE);
		Order_Fragment finishFragment = new Order_Fragment(OrderStatus.FINISH);
		fragmentList.add(allFragment);
		fragmentList.add(waitPayFragment);
		fragmentList.add(waitDeliverFragment);
		fragmentList.add(deliverIngFragment);
		fragmentList.add(finishFragment);
		FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(this);
		vp.setOffscreenPageLimit(5);
		
		int count = layoutBar.getChildCount();
		for(int i = 0;i < count;i++){
			// Each bar child must be a RelativeLayout; its index is stored as its tag so a single
			// listener design serves all the tabs.
			RelativeLayout r = (RelativeLayout) layoutBar.getChildAt(i);
			r.setTag(i);
			r.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tag = (Integer) v.getTag();
					vp.setCurrentItem(tag);
				}
			});
		}
		
		orderStatus = (OrderStatus) getIntent().getSerializableExtra("orderStatus");
		// A missing extra opens the ALL page.
		if(orderStatus == null)
			orderStatus = OrderStatus.ALL;
		int index = 0;
		// These indices must match the order in which the fragments were added to fragmentList.
		switch (orderStatus) {
		case ALL:
			index = 0;
			break;
		case WAIT_PAY:
			index = 1;
			break;
		case WAIT_DELIVER:
			index = 2;
			break;
		case WAIT_RECEIVE:
			index = 3;
			break;
		case FINISH:
			index = 4;
			break;

		default:
			break;
		}
		// Selecting the tab here matters for index 0: the pager already shows page 0, so
		// setCurrentItem(0) fires no onPageSelected. For WAIT_PAY, index 1 does fire it, which
		// clears tab 0 through prePosition and selects tab 1 again.
		layoutBar.getChildAt(index).setSelected(true);
		vp.setCurrentItem(index);
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	};

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		layoutBar.getChildAt(prePosition).setSelected(false);
		layoutBar.getChildAt(position).setSelected(true);
		prePosition = position;
	}
	@Override
	public void finish() {
		// Every exit passes through here, including the title back button, which calls this
		// method. Index_Activity is brought forward with FLAG_ACTIVITY_CLEAR_TOP, which removes
		// activities stacked above an existing instance of it, and setFragmentIndex(4) is called
		// before it starts.
		Intent intent = new Intent(ctx,Index_Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		setFragmentIndex(4);
		startActivity(intent);
		super.finish();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
}
