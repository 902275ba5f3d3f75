/*
 * Shows the management tab, with three entries that share one click listener keyed on view id.
 * Sales analysis only shows a not-yet-open toast. Bookkeeping and restocking first require login
 * and send the user to the login screen otherwise; then they open a web page or the template list.
 */
package benji.user.master.bjfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import benji.user.master.R;
import benji.user.master.Template_List_Activity;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.ac.web.WebViewActivity;
import benji.user.master.manager.UserManager;
import benji.user.master.util.ToastUtils;

public class MainTab_Manage extends BaseFragment{
	View rootview;
	Context ctx;
	private LinearLayout lay_sale_analyse;
	private LinearLayout lay_keep_account;
	private LinearLayout lay_replenish_manage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) { 
		// Inflated against container without attaching, so the fragment framework adds the view
		// itself.
		rootview = inflater.inflate(R.layout.view_main_manage, container,false); 
		ctx=getActivity();
		initView();
		initListener();
		return rootview;
	} 

	private void initView() {
		lay_sale_analyse = (LinearLayout) rootview.findViewById(R.id.lay_sale_analyse);
		lay_keep_account = (LinearLayout) rootview.findViewById(R.id.lay_keep_account);
		lay_replenish_manage = (LinearLayout) rootview.findViewById(R.id.lay_replenish_manage);
	}

	private void initListener() {
		View.OnClickListener MyClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// One listener serves all three rows, so the clicked view's id selects the action.
				switch (v.getId()) {
				case R.id.lay_sale_analyse://销售分析
					ToastUtils.showToast(getActivity(), "暂未开通");
					break;
				case R.id.lay_keep_account://天天记账
					if(!isLogin()){
						Intent loginIntent = new Intent(ctx,User_Login_Activity.class);
						startActivity(loginIntent);
						return;
					}
					intent.setClass(ctx, WebViewActivity.class);
					String url = "https://wx.shop.example/accounting/expend.html";
					// The bookkeeping page gets the session token as the ut query parameter and
					// the user id as user_id, both read from UserManager after the login check has
					// passed.
					url += "?ut="+ UserManager.getInstance().getUt()+"&user_id="+ UserManager.getInstance().getUserInfo().getUser_id();
					intent.putExtra("url", url);
					intent.putExtra("title", "天天记账");
					startActivity(intent);
					break;
				case R.id.lay_replenish_manage://补货管理
					if(!isLogin()){
						Intent loginIntent = new Intent(ctx,User_Login_Activity.class);
						startActivity(loginIntent);
						return;
					}
					intent.setClass(ctx, Template_List_Activity.class);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		};
		lay_sale_analyse.setOnClickListener(MyClickListener);
		lay_keep_account.setOnClickListener(MyClickListener);
		lay_replenish_manage.setOnClickListener(MyClickListener);
	}
	
	@Override
	public void onDestroyView() {
		// Adds nothing to the base behaviour, since this tab registers no subscriptions that would
		// need removing.
		super.onDestroyView();
	}
}
