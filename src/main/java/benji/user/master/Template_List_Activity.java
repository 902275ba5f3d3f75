/*
 * Shows the user's quick-purchase templates, lets them pick templates and turns the products in
 * the chosen ones into an order. initData fetches the template list and hands it to
 * Template_List_Adapter. The adapter reports each checkbox change through checkboxChanged, which
 * stores the selection in select and refreshes the totals. The buy button checks login and account
 * status, then calls PostHttpRequest.confirmOrder with this activity as listener. onHttpSuccess
 * caches the returned SoPreInfo and opens Commit_Order_Activity, and returning from the template
 * editor with result 1000 reloads the list.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.ac.order.Commit_Order_Activity;
import benji.user.master.ac.user.Complete_user_info_activity;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.adapter.Template_List_Adapter;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.http.TempModelCatch;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.model.ReplenishmentInfo;
import benji.user.master.model.SoPreInfo;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速进货界面
 * 
 */
public class Template_List_Activity extends BaseActivity implements Template_List_Adapter.QuickAdapterCheckboxSelectListener, HttpRequestListener {

	private ListView lv_quick_purchase;
	private Template_List_Adapter quick_Purchase_Adapter;
	/**
	 * Request code for opening Template_Edit_Activity in add mode; onActivityResult reloads the
	 * list when that screen returns result 1000.
	 */
	private final int ADD_CODE = 1;
	
	/**
	 * Full template list from the last successful load; null until then, and replaced as a whole
	 * on each reload.
	 */
	private List<ReplenishmentInfo> infos;
	/**
	 * Selected templates as last handed over by the adapter's checkbox callback; null until the
	 * first checkbox change.
	 */
	private List<ReplenishmentInfo> select;
	
	private Context ctx;

	private TextView total_number;
	private TextView total_amount;
	
	private Button quick_purchase_button;
	private CheckBox quick_purchase_checkbox;
	private LinearLayout ll_template_add;
	
	/**
	 * Second request code that onActivityResult accepts for a reload; nothing in this class starts
	 * an activity with it.
	 */
	private final  int EDIT_CODE = 16;
	/**
	 * Request code passed to confirmOrder and matched in onHttpSuccess.
	 */
	private final int http_reloadProdsOrder = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_list_activity);
		ctx = this;
		context=this;
		// Logs the LOAD action once per creation; onResume separately logs JUMP_IN each time the
		// screen is shown again.
		UserActionManager.getInstance(context).insertHistory(PageType.TEMPLATE, UserActionType.LOAD);
		initBase(ctx);
		initView();
		initEvent();
		initListener();
		initData();

	}
	
	private void initView(){
		lv_quick_purchase = (ListView) findViewById(R.id.lv_quick_purchase);
		quick_purchase_checkbox = (CheckBox) findViewById(R.id.quick_purchase_checkbox);
		total_number = (TextView) findViewById(R.id.quick_purchase_total_number);
		total_amount = (TextView) findViewById(R.id.quick_purchase_total_amount);
		quick_purchase_button = (Button) findViewById(R.id.quick_purchase_button);
		ll_template_add = (LinearLayout) findViewById(R.id.ll_template_add);
	}
	
	private void initEvent(){
		SetTitle("快捷进货");
		// infos is still null at this point; the real list reaches the adapter later through
		// setData once initData's request succeeds.
		quick_Purchase_Adapter = new Template_List_Adapter(this,infos);
		quick_Purchase_Adapter.setOnQuickAdapterCheckboxListener(this);
		lv_quick_purchase.setAdapter(quick_Purchase_Adapter);
	}
	
	private void initListener(){
		setCallBack_Return(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		quick_purchase_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Applies the header checkbox state to every row through the adapter.
				quick_Purchase_Adapter.selectAll(quick_purchase_checkbox.isChecked());
			}
		});
		
		ll_template_add.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx,Template_Edit_Activity.class);
				intent.putExtra("isAdd",true);
				startActivityForResult (intent, ADD_CODE);
			}
		});
		
		quick_purchase_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When not logged in, opens the login screen with fromCart set and stops without
				// touching the selection.
				if(!isLogin()){
					Intent intent = new Intent(ctx, User_Login_Activity.class);
					intent.putExtra("fromCart", true);
					startActivityForResult(intent, 57);
					return;
				}
				if(select == null || select.size() == 0){
	                ToastUtils.showToast(ctx, "请先选择您要购买的商品");
	                return;
	            }
				
				List<Product_Info> selectProd = new ArrayList<>();
				
				// Flattens every product of every selected template into one list, copying each
				// product's prod_num into its quantity so the order uses the template amounts.
				for (ReplenishmentInfo info : select) {
					for (Product_Info proInfo : info.getReplenishmentInfos()) {
						proInfo.setQuantity(proInfo.getProd_num());
						selectProd.add(proInfo);
					}
				}
				
				// Selected templates can all be empty, so the flattened list is checked again
				// before ordering.
				if(selectProd.size() == 0){
	                ToastUtils.showToast(ctx, "请先选择您要购买的商品");
	                return;
	            }
				
				// Only status "1" sends the order; "0" and "2" only show a toast, and "3" or any
				// other value, including null, opens the profile completion screen.
				String userStatus = UserManager.getInstance().getUserStatus();
				if("0".equals(userStatus)){
					ToastUtils.showToast(context, "您的帐号暂时无法使用");
				}else if("1".equals(userStatus)){
					// The result comes back through onHttpSuccess or onHttpFail with request code
					// http_reloadProdsOrder.
					new PostHttpRequest(context).confirmOrder(Template_List_Activity.this, http_reloadProdsOrder, selectProd, null);
				}else if("2".equals(userStatus)){
					ToastUtils.showToast(context, "您的店铺信息正在审核中(约30分钟)");
				}else if("3".equals(userStatus)){
					Intent intent = new Intent(context, Complete_user_info_activity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(context, Complete_user_info_activity.class);
					startActivity(intent);
				}
				
			}
		});
	}
	
	/**
	 * Fetches the template list; runs from onCreate and again after a template is added or edited.
	 * Every outcome, success, error code or request failure, is logged with UserActionManager.
	 */
	private void initData(){
		YCHTTP http = new YCHTTP(ctx, "https://api.example/replenishment/list.json", "模板列表");
		http.addParams("ut", UserManager.getInstance().getUt());
		http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				// Only the success code replaces the list; any other code shows the server's error
				// text and leaves the current data in place.
				if(model.getResultCode() == HttpRequestUrl.SUCCESS_CODE){
					UserActionManager.getInstance(context).insertHistory(PageType.TEMPLATE, null, null, UserActionType.QUERY_API, 
					        ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0L);
					infos = JsonUtil.jsonToBeanList(model.getData(),ReplenishmentInfo.class);
					quick_Purchase_Adapter.setData(infos);
				}else{
                    UserActionManager.getInstance(context).insertHistory(PageType.TEMPLATE, null, null, UserActionType.QUERY_API, 
                            ActionObjType.URL, "", ResultType.FAIL, null, "", result, 0L);
					ToastUtils.showToast(ctx, model.getError());
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
			    UserActionManager.getInstance(context).insertHistory(PageType.TEMPLATE, null, null, UserActionType.QUERY_API, 
                        ActionObjType.URL, "", ResultType.FAIL, null, " 请求异常", null, 0L);
				ToastUtils.showToast(ctx, errorMsg);
			}
		});
		http.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the add or edit request codes with result code 1000 trigger a reload; other
		// returns, such as from login, change nothing here.
		if((requestCode == ADD_CODE || requestCode == EDIT_CODE) && resultCode == 1000){
			initData();
		}
	}

	@Override
	public void checkboxChanged(List<ReplenishmentInfo> select,int position,boolean isChecked) {
		this.select = select;
		showTotal();
		
		// Unchecking any row clears the select-all box; checking one sets it only when every
		// template is selected, so 3 of 3 selected sets it while 2 of 3 leaves it as is.
		if(isChecked == false){
			quick_purchase_checkbox.setChecked(false);
		}else{
			if(select.size() == infos.size()){
				quick_purchase_checkbox.setChecked(true);
			}
		}

	}
	
	/**
	 * Sums pieces and price over all products of the selected templates. For example, prod_num 2
	 * at price 5 plus prod_num 3 at price 2 gives "5 件" and an amount of 16, formatted by
	 * ProductUtil.
	 */
	private void showTotal(){
		int total = 0;
		double amount = 0.00;
		if(select != null){
			for(ReplenishmentInfo selInfo : select){
				for(Product_Info prod_info:selInfo.getReplenishmentInfos()){
					total += prod_info.getProd_num();
					amount += prod_info.getProd_num()* ProductUtil.calePrice(prod_info);
				}
			}
		}
		total_number.setText(total+" 件");
		total_amount.setText(ProductUtil.formatPrice(amount)+" 元");
	}


    @Override
    protected void onResume() {
        super.onResume();
        UserActionManager.getInstance(context).insertHistory(PageType.TEMPLATE, UserActionType.JUMP_IN);
    }

	@Override
	public void onHttpSuccess(int requestCode, Object obj) {
		switch (requestCode) {
		case http_reloadProdsOrder:
			// The pre-order info is passed on through a static field of TempModelCatch rather than
			// through the intent.
			TempModelCatch.soPreInfo = (SoPreInfo) obj;
			Intent intent = new Intent(context, Commit_Order_Activity.class);
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}

	@Override
	public void onHttpFail(int requestCode, String errorMsg) {
		// A failed confirmOrder request only shows the error text.
		ToastUtils.showToast(context, errorMsg);
	}
}
