/*
 * Drives a product search screen: a keyword from the launching intent, the Enter key, the search
 * button or a tapped history entry is stored in keyWord and sent through query to searchProduct.
 * searchProduct posts one paged request at a time. On a success code it saves the keyword to the
 * local search history and merges the returned products into mList through bindData.
 * Pull-to-refresh reloads page one, and reaching the last row asks for the next page. Sort field,
 * sort direction and the in-stock filter live in fields that the sort bar changes before
 * refreshing. The history grid is reloaded from SearchRecordDao when the text changes or the box
 * is tapped, and query hides it again.
 */
package benji.user.master.ac.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.ChooseCity_Activity;
import benji.user.master.Index_Activity;
import benji.user.master.Message_Activity;
import benji.user.master.R;
import benji.user.master.ad.product.Product_List_Adapter;
import benji.user.master.adapter.SearchRecordAdapter;
import benji.user.master.dao.SearchRecordDao;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultObjType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.model.SearchRecord;
import benji.user.master.util.MyUtil;
import benji.user.master.util.PageUtil;
import benji.user.master.util.SimpleDialog;
import benji.user.master.util.ToastUtils;
import benji.user.master.util.ViewController;
import benji.user.master.view.MipcaActivityCapture;
import benji.user.master.view.MyPopwindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.image.CircleSmartImageView;
import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own pull-to-refresh and last-item listener, so onRefresh and
 * onLastItemVisible map straight onto query(true) and query(false).
 */
public class Product_Search_Activity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private LinearLayout btnReturn;
    private  RelativeLayout no_prod_empty;
    private Button btnEmpty;
    private Button bt_hide, bt_clearSearchRecord;
    private GridView gv_searchRecord;
    private PullToRefreshListView lv_product;
    private View footView, view_go_top, view_cart;
    private TextView text_search;
    private EditText edit_search;
    private Context ctx;
    private List<Product_Info> mList;
    private Product_List_Adapter product_list_adapter;
    /**
     * Set true when a request is sent and cleared in both onSuccess and onFail. While it is true,
     * searchProduct does nothing and the sort and stock buttons return early, so taps made during
     * a request are dropped rather than queued.
     */
    private boolean inSearching;

    /**
     * Current search term. It stays null until a keyword arrives, and query(boolean) sends nothing
     * while it is null.
     */
    private  String keyWord;
    /**
     * Replaced by a fresh list from the DAO on each showSearchHistory call. The grid click and
     * long-click handlers index into it by position, so it has to match what the adapter shows.
     */
    List<SearchRecord> searchRecordList;
    SearchRecordAdapter searchRecordAdapter;
    private SearchRecordDao searchRecordDao;
    ///右上角购物车
    private CircleSmartImageView imgCart;
    private ImageView cart_img_ico;
    private TextView txt_cart_size, txt_money;

    //---显示库存
    private LinearLayout ll_all_sort, ll_sort_comprehensive, ll_sort_sale, ll_sort_price, ll_kucun;
    private ImageView img_kucun_select;
    private LinearLayout ll_search_record;

    /****排序****/
    private int sort = 0;            //排序: 通用值1综合 2销量 3价格
    /**
     * Only sent when sort is 3. The price button flips it on every tap.
     */
    private int sorttype = 0;        //排序类型: 0:升序 1:降序 默认为0
    /**
     * lookhava resets this to 1 on every new keyword search, so a filter turned off with ll_kucun
     * lasts only until the next fresh search.
     */
    private int use_inventory = 1;   //是否显示带库存的商品: 通用值0关闭 1启用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_search_activity);
        ctx = this;
        // Created before showSearchHistory runs at the end of onCreate, which reads all records
        // from it.
        searchRecordDao = new SearchRecordDao(ctx);
        UserActionManager.getInstance(context).insertHistory(PageType.SEARCH_PROD, UserActionType.LOAD);

        // initEvent must run before initListener, because initListener attaches an item listener
        // to product_list_adapter, which initEvent creates.
        initView();
        initEvent();
        initListener();
        // This searches at once only when initEvent took a keyword from the intent. Otherwise
        // keyWord is null and query only hides the history panel, which the next showSearchHistory
        // call may show again.
        query(true);
        showSearchHistory();
    }

    private void initView() {
        gv_searchRecord = findViewById(R.id.gv_searchRecord);
        lv_product = findViewById(R.id.lv_product_search);
        btnReturn = findViewById(R.id.layout_seach_return);
        no_prod_empty = findViewById(R.id.no_prod_empty);
        btnEmpty = findViewById(R.id.btn_search_empty);
        bt_hide = findViewById(R.id.bt_hide);
        bt_clearSearchRecord = findViewById(R.id.bt_clearSearchRecord);
        edit_search = findViewById(R.id.edit_search);
        text_search = findViewById(R.id.text_search);
        view_go_top = findViewById(R.id.include_go_top_product_search);
        view_cart = findViewById(R.id.include_maintab_cart);
        cart_img_ico = findViewById(R.id.cart_img_ico);
        txt_cart_size = findViewById(R.id.txt_cart_size);
        txt_money = findViewById(R.id.txt_money);

        //---显示库存
        ll_all_sort = findViewById(R.id.ll_all_sort);
        ll_sort_comprehensive = findViewById(R.id.ll_sort_comprehensive);
        ll_sort_sale = findViewById(R.id.ll_sort_sale);
        ll_sort_price = findViewById(R.id.ll_sort_price);
        ll_kucun = findViewById(R.id.ll_kucun);
        img_kucun_select = findViewById(R.id.img_kucun_select);

        ll_search_record = findViewById(R.id.ll_search_record);
        imgCart = findViewById(R.id.img_tocart_animation_search);
        // Inflated once and reused as the no-more-data footer that searchProduct adds and the
        // handler removes.
        footView = View.inflate(ctx, R.layout.prod_foot_view, null);
    }

    private void initEvent() {

        Intent intent = getIntent();
        // The extra under this key pre-fills the box and keyWord. An empty or missing value leaves
        // keyWord null, so no search runs when the screen opens.
        if (intent.hasExtra("To_SearchProduct_Activity")) {
            String key = intent.getStringExtra("To_SearchProduct_Activity");
            if (!TextUtils.isEmpty(key)) {
                edit_search.setText(key);
                edit_search.setSelection(key.length());
                keyWord = key;
            }
        }

        // The adapter is given mList itself, and bindData later changes that same list in place
        // before calling setDatas.
        mList = new ArrayList<>();
        product_list_adapter = new Product_List_Adapter(ctx, mList);
        lv_product.setAdapter(product_list_adapter);
    }

    /**
     * Estimates the scroll distance as the first visible position times the height of the top row,
     * taking rows as equal in height. For example, position 12 with 150-pixel rows gives 1800,
     * which on a 1280-pixel-high screen shows the go-to-top button. With no child rows the button
     * is left as it is.
     */
    public void goTopVisible(int scrollHeight) {
        View view = lv_product.getChildAt(0);
        if (view != null) {
            scrollHeight *= view.getHeight();
            if (scrollHeight > MyUtil.getScreenHeight(this)) {
                view_go_top.setVisibility(View.VISIBLE);
            } else {
                view_go_top.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called before each new keyword search, so every fresh search starts with the in-stock filter
     * on and its icon checked, whatever was chosen for the previous keyword.
     */
    private void lookhava() {
        //恢复选中存货
        use_inventory = 1;
        img_kucun_select.setImageResource(R.drawable.jinkanyouhuo_check); // 显示库存 ---选中
    }

    private void initListener() {
        lv_product.setOnRefreshListener(this);
        lv_product.setOnLastItemVisibleListener(this);

        lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted by one to allow for the header row that the
                // pull-to-refresh list places above the products.
                Product_Info product_Info = mList.get(position - 1);
                ViewController.getInstance().toProductDetail(ctx, product_Info.getCity_id(),product_Info.getProd_city_id());

            }
        });

        lv_product.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // 滑动时判断是否显示回到顶部
                goTopVisible(firstVisibleItem);
            }
        });

        //弹出a弹框
        product_list_adapter.setItemClickListener(new Product_List_Adapter.myonItemClickListener() {
            @Override
            public void onItemClick(View v, final Product_Info product_info) {
                // The popup gets the tapped view and imgCart. Only a CONFIRM change refreshes the
                // cart icon, count and total, so other popup states leave the cart badge
                // unchanged.
                MyPopwindow.showPopwindow(product_info, Product_Search_Activity.this, v, imgCart, new MyPopwindow.PopWindowListener() {
                    @Override
                    public void popChanged(MyPopwindow.CHANGED_TYPE state, Object obj) {
                        if(state == MyPopwindow.CHANGED_TYPE.CONFIRM){
                            ViewController.getInstance().showCartImage(context, view_cart, cart_img_ico,txt_cart_size, txt_money);
                        }
                    }
                });
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reloads history after every edit. This also makes the history panel visible
                // again whenever records exist, even while results are on screen.
                showSearchHistory();
            }
        });
        gv_searchRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a record acts like submitting its text: it fills the box, hides the
                // keyboard, turns the in-stock filter back on and fetches page one.
                SearchRecord record = searchRecordList.get(position);
                // Setting the text fires the watcher and reloads history, but query then hides the
                // panel again.
                edit_search.setText(record.getName());
                edit_search.setSelection(record.getName().length());
                keyWord = record.getName();
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                lookhava();
                query(true);
            }
        });
        gv_searchRecord.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                SimpleDialog dialog = SimpleDialog.getInstance();

                dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Deletes from the database first and then from the in-memory list at the
                        // same position, which keeps the grid and the store in step. position is
                        // captured at the moment of the long press.
                        searchRecordDao.deleteById(searchRecordList.get(position).getId());
                        searchRecordList.remove(position);
                        searchRecordAdapter.notifyDataSetChanged();
                    }
                });
                dialog.showChooseDialog(ctx, "确定删除?",
                        "取消",
                        "确定"
                        , true);
                // Returning true consumes the long press, so the ordinary item click does not also
                // start a search.
                return true;
            }
        });

        edit_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {// 表示按下回车键
                    // 获得输入框输入的商品信息
                    String key = edit_search.getText().toString().trim();
                    // An empty entry only shows a prompt. keyWord and the current results stay as
                    // they were.
                    if (TextUtils.isEmpty(key)){
                        ToastUtils.showToast(ctx, "请输入商品名称!");
                    } else {
                        //关闭软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        keyWord = key;
                        lookhava();
                        query(true);
                    }
                    return true;// 返回true，保持对事件监听
                }
                return false;// 返回false，不对事件进行监听
            }
        });

        // The remaining views all share myClickListener, which dispatches on the view id.
        edit_search.setOnClickListener(myClickListener);
        view_go_top.setOnClickListener(myClickListener);
        view_cart.setOnClickListener(myClickListener);
        btnReturn.setOnClickListener(myClickListener);
        text_search.setOnClickListener(myClickListener);
        btnEmpty.setOnClickListener(myClickListener);
        bt_clearSearchRecord.setOnClickListener(myClickListener);
        bt_hide.setOnClickListener(myClickListener);

        ll_sort_comprehensive.setOnClickListener(myClickListener);
        ll_kucun.setOnClickListener(myClickListener);
        ll_sort_price.setOnClickListener(myClickListener);
        ll_sort_sale.setOnClickListener(myClickListener);
    }

    //---显示库存
    private void query(boolean isRefresh) {
        // Searches with the stored keyWord and the current sort fields. Unlike the four-argument
        // form it ignores the text box, so paging and pull-to-refresh keep the last submitted term
        // even after the box is edited.
        ll_search_record.setVisibility(View.GONE);
        if (keyWord != null) {
            // Clips the term to 10 characters. For example, a 12-character term becomes its first
            // 10, and that clipped form is what gets sent, logged and saved to history.
            if (keyWord.length() > 10) {
                keyWord = keyWord.substring(0, 10);
            }
            searchProduct(isRefresh, sort, sorttype, use_inventory);
        }
    }

    //---显示库存
    private void query(boolean isRefresh, final int sort, final int sorttype, final int use_inventory) {
        ll_search_record.setVisibility(View.GONE);
        // Used by the sort and stock buttons. It rereads the text box, so an edited but
        // unsubmitted term is picked up, while a blank box sends nothing. The parameters shadow
        // the fields of the same names, and callers pass those same fields.
        keyWord = edit_search.getText().toString().trim();
        if (!TextUtils.isEmpty(keyWord)) {
            if (keyWord.length() > 10) {
                keyWord = keyWord.substring(0, 10);
            }
            searchProduct(isRefresh, sort, sorttype, use_inventory);
        }
    }

    /**
     * Passed both to PageUtil.getPageIndex, together with mList and isRefresh, and as the pagesize
     * parameter, so the page index and the request use the same size.
     */
    int pageSize = 10;
    /**
     * Any message removes the footer. searchProduct posts what 0 two seconds after adding the
     * footer, so the no-more-data notice shows only briefly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            lv_product.removeFootView(footView);
        }
    };

    /**
     * Builds and sends one page request unless another is in flight. sort is added only when a
     * sort has been picked, and sorttype only for the price sort (sort 3). use_inventory, ut,
     * city, keyword, page and page size are always sent, and user_id only for a logged-in user.
     */
    void searchProduct(final boolean isRefresh, int sort, int sorttype, int use_inventory) {
        //网络请求
        if (!inSearching) {
            // Set before the request is built, so repeated triggers, such as the last-item
            // callback firing again, are ignored until onSuccess or onFail clears it.
            inSearching = true;
            String url = "https://api.shop.example/userprod/list.json";
            YCHTTP http = new YCHTTP(ctx, url, "商品列表搜索");
            http.addParams("ut", UserManager.getInstance().getUt());
            if(UserManager.getInstance().isLogin()){
                http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            }
            //--显示库存
            if (sort != 0) {
                http.addParams("sort", sort);
                if (sort == 3) {
                    http.addParams("sorttype", sorttype);
                }
            }
            http.addParams("use_inventory", use_inventory);

            http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
            http.addParams("keyword", keyWord);
            // Computed once and captured, so the success handler knows whether it got the first
            // page and should jump to the top.
            final int page = PageUtil.getPageIndex(pageSize, mList, isRefresh);
            http.addParams("page", page);
            http.addParams("pagesize", pageSize);
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

                @Override
                public void onSuccess(int requestCode, String result) {
                    inSearching = false;
                    // The refresh indicator is stopped before parsing, so it ends whether the
                    // result code is a success or an error.
                    lv_product.onRefreshComplete();

                    MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                    if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        UserActionManager.getInstance(context).insertHistory(PageType.SEARCH_PROD,
                                null, null, UserActionType.SEARCH, ActionObjType.URL, keyWord, ResultType.SUCCESS, ResultObjType.PRODLIST, "", result, 0L);

                        // History is saved only on a success code, and with the clipped keyword.
                        searchRecordDao.insert(new SearchRecord(keyWord, "0"));
                        List<Product_Info> tempProducts = JsonUtil.jsonToBeanList(model.getData(), Product_Info.class);
                        /*****显示库存***/
                        ll_all_sort.setVisibility(View.VISIBLE);

                        // On a refresh bindData replaces the list; otherwise it appends, so page 2
                        // follows page 1.
                        bindData(tempProducts, isRefresh);
                        if (page == 1) {
                            // 设置到顶
                            lv_product.setSelection(0);
                        }

                        // The empty panel depends on the whole of mList, not on this page, so an
                        // empty later page keeps the earlier results visible.
                        if (mList != null && mList.size() > 0) {
                            lv_product.setVisibility(View.VISIBLE);
                            no_prod_empty.setVisibility(View.GONE);
                        } else {
                            lv_product.setVisibility(View.GONE);
                            no_prod_empty.setVisibility(View.VISIBLE);
                        }

                        // An empty page met while paging marks the end. The footer is added only
                        // if it is not already attached, and the pending hide message is reset so
                        // the footer goes two seconds after the latest add. An empty first page
                        // shows the empty panel instead.
                        if (tempProducts == null
                                || tempProducts.size() == 0) {
                            if (!isRefresh && footView.getParent() == null) {
                                /** 添加无更多数据提示 **/
                                lv_product.addFootView(footView);
                                handler.removeMessages(0);
                                handler.sendEmptyMessageDelayed(0, 2000);
                            }
                        } else {
                            // A non-empty page removes any footer left from earlier.
                            lv_product.removeFootView(footView);
                        }
                    } else {
                        // A non-success code is logged as a failed search and its error text is
                        // shown. mList and the views stay unchanged.
                        UserActionManager.getInstance(context).insertHistory(PageType.SEARCH_PROD,
                                null, null, UserActionType.SEARCH, ActionObjType.URL, keyWord, ResultType.FAIL, ResultObjType.PRODLIST, "", result, 0L);
                        ToastUtils.showToast(ctx, model.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    // A transport failure logs a failed API query with no response body, then
                    // clears inSearching so the next trigger can try again.
                    UserActionManager.getInstance(context).insertHistory(PageType.SEARCH_PROD,
                            null, null, UserActionType.QUERY_API, ActionObjType.URL, keyWord, ResultType.FAIL, ResultObjType.PRODLIST, "请求异常", null, 0L);
                    inSearching = false;
                    lv_product.onRefreshComplete();
                    ToastUtils.showToast(ctx, errorMsg);
                }
            });
            http.execute();
        }
    }

    /**
     * Clears mList on refresh and appends any new products, then hands the same list to the
     * adapter. A null or empty page adds nothing, so a refresh that returns nothing leaves mList
     * empty.
     */
    void bindData(List<Product_Info> product_infos, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }

        if (product_infos != null && product_infos.size() > 0) {
            mList.addAll(product_infos);
        }

        product_list_adapter.setDatas(mList);
    }

    /**
     * Loads all stored records. The adapter is built once and later given the new list, and it is
     * set on the grid again each time. With no records the panel is hidden.
     */
    private void showSearchHistory() {
        searchRecordList = searchRecordDao.getAll();
        if (searchRecordList != null && searchRecordList.size() > 0) {
            ll_search_record.setVisibility(View.VISIBLE);
            if (searchRecordAdapter == null) {
                searchRecordAdapter = new SearchRecordAdapter(ctx, searchRecordList);
            } else {
                searchRecordAdapter.setList(searchRecordList);
            }
            gv_searchRecord.setAdapter(searchRecordAdapter);
        } else {
            ll_search_record.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // query(true) sends nothing when keyWord is null, so the spinner is stopped here. With a
        // keyword, onSuccess or onFail stops it.
        query(true);
        if (keyWord == null) {
            lv_product.onRefreshComplete();
        }
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the next page. With a null keyWord nothing is sent, and a request already in
        // flight makes this a no-op.
        query(false);
    }

    View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.text_location:
                    if (isLogin() && CityManager.getInstance().userIsHasCity(context)) {

                    } else {
                        intent.setClass(ctx, ChooseCity_Activity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.bar_code:
                    intent.setClass(ctx, MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 3);
                    break;
                case R.id.iv_message:
                    intent.setClass(ctx, Message_Activity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_seach_return:
                    finish();
                    break;
                // Tapping the box brings the history panel back, since every search hides it.
                case R.id.edit_search:
                    showSearchHistory();
                    break;
                case R.id.text_search:
                    // Takes the same path as the Enter key: blank input is refused; otherwise the
                    // in-stock filter is reset and page one is fetched.
                    String key = edit_search.getText().toString().trim();
                    if (TextUtils.isEmpty(key)){
                        ToastUtils.showToast(ctx, "请输入商品名称!");
                        return;
                    }
                    keyWord = key;
                    lookhava();
                    query(true);
                    break;
                // Sort buttons are ignored while a request runs or before any keyword has been
                // set.
                case R.id.ll_sort_comprehensive:
                    //--显示库存
                    //综合
                    if (inSearching || keyWord == null) {
                        return;
                    } else {
                        sort = 1;
                    }
                    query(true, sort, sorttype, use_inventory);
                    break;
                case R.id.ll_sort_sale:
                    //--显示库存
                    //销量
                    if (inSearching || keyWord == null) {
                        return;
                    } else {
                        sort = 2;
                    }
                    query(true, sort, sorttype, use_inventory);
                    break;
                // Each tap on price flips the direction. sorttype starts at 0, so the first tap
                // sends 1 and the second sends 0, and the value carries over even when coming from
                // another sort.
                case R.id.ll_sort_price:
                    //--显示库存
                    //价格
                    if (inSearching || keyWord == null) {
                        return;
                    } else {
                        sort = 3;
                    }

                    //默认为升序 (0升序, 1降序)
                    if (sorttype == 0) {
                        sorttype = 1;
                    } else {
                        sorttype = 0;
                    }
                    query(true, sort, sorttype, use_inventory);
                    break;
                case R.id.ll_kucun:
                    //---显示库存.
                    if (inSearching || keyWord == null) {
                        return;
                    }
                    // Toggles the filter and its icon together, then refreshes from page one with
                    // the new value.
                    if (use_inventory == 1) {
                        //0关闭 1启用   点击不显示库存
                        use_inventory = 0;
                        img_kucun_select.setImageResource(R.drawable.jinkanyouhuo_uncheck); // 显示库存 ---未选中
                    } else {
                        //点击显示库存
                        use_inventory = 1;
                        img_kucun_select.setImageResource(R.drawable.jinkanyouhuo_check); // 显示库存 ---选中
                    }
                    query(true, sort, sorttype, use_inventory);
                    break;
                case R.id.bt_hide:
                    ll_search_record.setVisibility(View.GONE);
                    break;
                case R.id.bt_clearSearchRecord:
                    // Clears the store, the in-memory list and the grid together before hiding the
                    // panel.
                    searchRecordDao.deleteAll();
                    searchRecordList.clear();
                    searchRecordAdapter.notifyDataSetChanged();

                    ll_search_record.setVisibility(View.GONE);
                    break;
                case R.id.btn_search_empty:
                    // Passes index 0 to setFragmentIndex before opening Index_Activity and closing
                    // this screen.
                    setFragmentIndex(0);
                    intent = new Intent(ctx, Index_Activity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.include_go_top_product_search:
                    lv_product.setSelection(0);
                    break;
                case R.id.include_maintab_cart:
                    ViewController.getInstance().jumpCartOrLogin(ctx);
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every return to the screen, separate from the LOAD entry written once in
        // onCreate.
        UserActionManager.getInstance(context).insertHistory(PageType.SEARCH_PROD, UserActionType.JUMP_IN);

        //显示购物车
        ViewController.getInstance().showCartImage(context, view_cart, cart_img_ico,txt_cart_size, txt_money);
        // Redraws the visible rows each time the screen comes back, without sending a new request.
        if(product_list_adapter != null)product_list_adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 57 with result code 1000 reruns the search with the stored keyword.
        // The scanner started with request code 3 is not handled here.
        if (requestCode == 57 && resultCode == 1000) {
            query(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
