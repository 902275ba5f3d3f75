/*
 * Lets the user search products by keyword, page through results and reuse past searches. Every
 * search, whether from Enter, the search text view, a history chip, a pull-to-refresh or reaching
 * the last row, goes through query, which hides the history panel and calls searchProduct. The
 * response replaces or extends productList, and bindData pushes it to the adapter. The history
 * panel is rebuilt from SearchRecordDao whenever the field's text changes, and a keyword is stored
 * only after a successful search. Cart count and total are refreshed on resume and when the
 * product popup closes.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.adapter.Product_List_Adapter;
import benji.user.master.adapter.SearchRecordAdapter;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.commom.ProductUtil;
import benji.user.master.commom.SimpleDialog;
import benji.user.master.dao.SearchRecordDao;
import benji.user.master.icallBack.OnPositiveClickListener;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.model.SearchRecord;
import benji.user.master.util.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.view.MipcaActivityCapture;
import benji.user.master.view.MyPopwindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.image.CircleSmartImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers itself as the list's refresh and last-item listener, so a pull reloads page one and
 * scrolling to the end requests the next page.
 */
public class Product_Search_Activity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener {


	
	private Context ctx;
	private PullToRefreshListView lv_product;
	/**
	 * Null until the first successful search or the first next-page request; a refresh replaces it
	 * and paging appends to it.
	 */
	private List<Product_Info> productList;
	private Product_List_Adapter product_list_adapter;

	private Button btnEmpty,bt_hide,bt_clearSearchRecord;
	private LinearLayout btnReturn,ll_search_record;
	private GridView gv_searchRecord;
	private RelativeLayout empty;
	private EditText edit_search;
	private TextView text_search;

	private SearchRecordDao searchRecordDao;
	
	//--------------------购物车--------------------//
	private TextView txt_cart_size,txt_money;	
	private View view_cart;
	private CircleSmartImageView imgCart;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product_search_activity);
		ctx=this;
		searchRecordDao=new SearchRecordDao(ctx);
		initView();
		initEvent();
		initListener();	
		// History loads before any search so an empty field opens with past keywords; the text
		// watcher is already registered here, so a setText in fromBanner rebuilds the panel just
		// before query hides it again.
		showSearchHistory();
		fromBanner();
	}
	private String key;
	private void fromBanner() {
		// A non-empty key extra fills the field and puts the cursor at its end; the field may also
		// already hold text from initEvent, so the check below reads the field rather than key.
		key=getIntent().getStringExtra("key");
		if(key!=null&&key.length()>0){
			edit_search.setText(key);
			edit_search.setSelection(key.length());
		}
		// The search runs only when the field holds text, so an empty field keeps the history
		// panel shown without a prompt.
		if(edit_search.getText().toString().trim().length()>0){
			query(true);
		}
	}
	
	private void initView() {
		gv_searchRecord=(GridView) findViewById(R.id.gv_searchRecord);
		lv_product=(PullToRefreshListView) findViewById(R.id.lv_product_search);
		btnReturn=(LinearLayout) this.findViewById(R.id.layout_seach_return);
		empty = (RelativeLayout) findViewById(R.id.empty);
		btnEmpty = (Button) findViewById(R.id.btn_search_empty);
		bt_hide=(Button) findViewById(R.id.bt_hide);
		bt_clearSearchRecord=(Button) findViewById(R.id.bt_clearSearchRecord);
		edit_search=(EditText) findViewById(R.id.edit_search);
		
		text_search=(TextView) findViewById(R.id.text_search);
		txt_cart_size=(TextView) findViewById(R.id.txt_cart_size);
		txt_money=(TextView) findViewById(R.id.txt_money);
		view_cart=findViewById(R.id.include_maintab_cart);
		ll_search_record=(LinearLayout) findViewById(R.id.ll_search_record);
		imgCart=(CircleSmartImageView) findViewById(R.id.img_tocart_animation_search);
		
		// productList is still null here; the adapter receives real data later through setDatas in
		// bindData.
		product_list_adapter= new Product_List_Adapter(ctx, productList);
		lv_product.setAdapter(product_list_adapter);
	}
	
	private void initEvent() {
		Intent intent = getIntent();
		// Runs before initListener, so this setText does not reach the text watcher's history
		// refresh; a null or empty keyword leaves the field untouched.
		if (intent.hasExtra("To_SearchProduct_Activity")) {
			String keyword = intent.getStringExtra("To_SearchProduct_Activity");
			if(keyword==null||keyword.length()==0){
				return;
			}
			edit_search.setText(keyword);
			MyUtil.setEditTextCursor(edit_search);
		}
	}
	
	private void initListener() {
		edit_search.setOnClickListener(myClickListener);
		view_cart.setOnClickListener(myClickListener);
		btnReturn.setOnClickListener(myClickListener);
		text_search.setOnClickListener(myClickListener);
		btnEmpty.setOnClickListener(myClickListener);
		bt_clearSearchRecord.setOnClickListener(myClickListener);
		bt_hide.setOnClickListener(myClickListener);
		lv_product.setOnRefreshListener(this);
		lv_product.setOnLastItemVisibleListener(this);
		
		product_list_adapter.setItemClickListener(new Product_List_Adapter.myonItemClickListener() {
			
			@Override
			public void onItemClick(View v,final Product_Info product_info) {
				// The popup is given imgCart and the tapped view, and the cart count and total are
				// refreshed once its state becomes DISMISS.
				MyPopwindow.showPopwindow(product_info, Product_Search_Activity.this, v, imgCart, new MyPopwindow.PopWindowListener() {
					@Override
					public void onPopWindowStateChanged(MyPopwindow.STATE_TYPE state) {
						if(state==MyPopwindow.STATE_TYPE.DISMISS){
							showCartNumber();
						}
					}
				});
			}
		});
		edit_search.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning true consumes Enter so no newline reaches the field; every other key
				// is passed on.
				if(keyCode==KeyEvent.KEYCODE_ENTER){
					query(true);
				    return true;  
				 } 
				return false;
			}
		});
		
		edit_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Rereads the full history from the database on every edit, which also makes the
				// panel reappear after a search has hidden it.
				showSearchHistory();
			}
		});
		
		gv_searchRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// searchRecords is the same list the grid adapter shows, so the position indexes
				// it directly; the chosen keyword becomes the field text and starts a first-page
				// search.
				SearchRecord searchRecord=searchRecords.get(position);
				edit_search.setText(searchRecord.getName());;
				edit_search.setSelection(searchRecord.getName().length());
				query(true);
			}
		});
		
		gv_searchRecord.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				SimpleDialog msgdialog = SimpleDialog.getInstance();
				msgdialog.setPositiveListener(new OnPositiveClickListener() {
					@Override
					public void onPositiveClick() {
					// Deletes the row by its id, then removes it from the shared list and notifies
					// the adapter, so the chip disappears without rereading the database.
					searchRecordDao.deleteById(searchRecords.get(position).getId());
					searchRecords.remove(position);
					adapter.notifyDataSetChanged();
					}
				});
				msgdialog.showChooseDialog(ctx, "确定删除?", "取消", "确定",true);
				return true;
			}
		});
		
		lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position counts the pull-to-refresh header row, so one is subtracted to
				// index productList.
				ProductUtil.getInstance().toProductDetail(ctx, productList.get(position-1));
			}
		});
	}
	
	
	/**
	 * 网络查询商品
	 */
	void searchProduct(final String keyword,final boolean isRefrenc) {
		// Sends the user token, city, keyword and paging values; with isRefrenc true the page
		// stays 1.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ut", KApplication.getUt()));
		params.add(new BasicNameValuePair("city_id", KApplication.getCity_id(ctx)));
		params.add(new BasicNameValuePair("keyword", keyword));
		int page=1;
		if(!isRefrenc){
			if (productList==null) {
				productList=new ArrayList<Product_Info>();
			}
			
			// Next page is derived from rows already loaded at 10 per page: 20 rows give 20/10+1 =
			// 3, and 25 rows give 25/10+1 = 3, raised to 4 because 25%10 is not zero.
			page=productList.size()/10+1;
			if (productList.size()%10!=0) {
				page++;
			}
		}
		params.add(new BasicNameValuePair("page", page+""));
		params.add(new BasicNameValuePair("pagesize", "10"));
		MyHttpAsyncTask myAsyncTask = new MyHttpAsyncTask("https://api.shop.example/userprod/list.json", "", params, ctx, true);
		myAsyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {
				// The refresh indicator is stopped on both success and failure so a pull does not
				// stay spinning.
				lv_product.onRefreshComplete();
				MyHttpAsynResultModel asynModel = JsonUtil.jsonToBean(resultObj,MyHttpAsynResultModel.class);
				if (asynModel.getResultCode() == 1000) {
					// Only a result code of 1000 records the keyword in history, so failed
					// searches are not saved.
					searchRecordDao.insert(new SearchRecord(keyword, "0"));
					List<Product_Info> tempProducts=JsonUtil.jsonToBeanList(asynModel.getData(), Product_Info.class);
					if (isRefrenc) {//刷新
						// A refresh swaps in the new list object; paging appends to the existing
						// one, which searchProduct created if it was null.
						productList=tempProducts;
					}else {
						productList.addAll(tempProducts);
					}
					bindData();//绑定信息
				}else{
					MyUtil.MessageShow(ctx, asynModel.getError());
				}
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(String message) {
				lv_product.onRefreshComplete();
				MyUtil.MessageShow(ctx, message);
			}
		});
		myAsyncTask.execute();
	}
	
	void bindData(){
		// A null list means no search has finished yet, so the views are left as they are; an
		// empty list shows the empty panel instead of the results.
		if (productList!=null) {
			if (productList.size()>0) {
				empty.setVisibility(View.GONE);
				lv_product.setVisibility(View.VISIBLE);
			}else {
				empty.setVisibility(View.VISIBLE);
				lv_product.setVisibility(View.GONE);
			}
			product_list_adapter.setDatas(productList);
		}
	}
	
	private void query(boolean isRefren){//按输入的关键字查询商品
		// The history panel is hidden before validation, so even a rejected empty query closes it.
		if(ll_search_record!=null){
			ll_search_record.setVisibility(View.GONE);
		}		
		String keyword=edit_search.getText().toString().trim();
		// An empty keyword also ends any pull in progress, otherwise the refresh header would keep
		// spinning.
		if(keyword==null||keyword.length()==0){
			MyUtil.MessageShow(ctx, "请输入商品名称!");	
			lv_product.onRefreshComplete();
			return;
		}
		searchProduct(keyword,isRefren);
	}
	
	
	private SearchRecordAdapter adapter;
	private List<SearchRecord> searchRecords;
	
	private void showSearchHistory(){//显示历史记录
		// With no records the panel is hidden and the existing adapter is left holding its
		// previous list.
		searchRecords=searchRecordDao.getAll();
		if(searchRecords==null||searchRecords.size()<=0){
			ll_search_record.setVisibility(View.GONE);
			return;
		}
		ll_search_record.setVisibility(View.VISIBLE);
		// One adapter is created and then reused with each new list, and the grid is reattached to
		// it on every call.
		if(adapter==null){
			adapter = new SearchRecordAdapter(ctx, searchRecords);
		}else{
			adapter.setList(searchRecords);
		}
		gv_searchRecord.setAdapter(adapter);
	}
	
	
	private boolean isRun = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		isRun=true;
		// Rebinds any loaded results and refreshes the cart figures, which the cart screen opened
		// from here can change.
		bindData();
		showCartNumber();
	}
	
	/**
	 * 更新商品数目与总价
	 */
	private void showCartNumber() {
		txt_cart_size.setText(String.valueOf(KApplication.getCartNumber()));
		txt_money.setText("总计：¥"+KApplication.calcCartSumPrice());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isRun = false;
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 监听器，进行相应相应的工作
	 */
	View.OnClickListener myClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.include_maintab_cart:
				intent.setClass(ctx, Cart_Activity.class);
				Product_Search_Activity.this.startActivity(intent);
				break;
			case R.id.btn_search_empty://跳转主页
				// Sets fragment index 0 before opening Index_Activity and finishing this screen.
				Product_Search_Activity.this.setFragmentIndex(0);
				Intent intent2 = new Intent(ctx, Index_Activity.class);
				Product_Search_Activity.this.startActivity(intent2);
				Product_Search_Activity.this.finish();
				break;
			case R.id.text_location:
				if(isLogin()){
					if (KApplication.isHasCity()) {
						break;
					}
				}
				intent.setClass(ctx, ChooseCity_Activity.class);
				Product_Search_Activity.this.startActivity(intent);
				break;
			case R.id.text_search:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				// Hides the keyboard from the focused window before starting a first-page search.
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
				query(true);
				break;
			case R.id.bar_code:
				intent.setClass(ctx, MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Product_Search_Activity.this.startActivityForResult(intent, 0x3);
				break;
			case R.id.iv_message:
				intent.setClass(ctx, Message_Activity.class);
				Product_Search_Activity.this.startActivity(intent);
				break;
			case R.id.layout_seach_return:
				Product_Search_Activity.this.finish();
				break;
			case R.id.edit_search:
				showSearchHistory();
				break;
			case R.id.bt_hide:
				ll_search_record.setVisibility(View.GONE);
				break;
			case R.id.bt_clearSearchRecord:
				// Clears the database table and the in-memory list the adapter shares, then hides
				// the panel.
				searchRecordDao.deleteAll();
				searchRecords.clear();
				adapter.notifyDataSetChanged();
				ll_search_record.setVisibility(View.GONE);
				break;
			}
		}
	};
	/**
	 * Pull-to-refresh reruns the current field text from page one; reaching the last row requests
	 * the next page with the same text.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {//刷新
		query(true);
	}
	@Override
	public void onLastItemVisible() {//加载
		query(false);
	}


}
