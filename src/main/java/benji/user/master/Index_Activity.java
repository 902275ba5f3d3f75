/*
 * Hosts the app's main screen: a five-page ViewPager of tab fragments under a shared header and a
 * bottom bar, plus a floating cart button and a go-to-top button. onCreate finds the views,
 * attaches listeners and loads data, in that order. A bottom-bar click, a swipe or a new intent
 * all end in chooseModel, which restyles the header, the cart button and the bottom icons for the
 * chosen page. Results of several network requests arrive in onHttpSuccess, told apart by the
 * request code given when each was sent, and drive the unread-message flag, the scan-result list,
 * a delayed advert popup, the advert product jump and the city database download. Back presses go
 * through a two-press exit with a 2000 ms window.
 */
package benji.user.master;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import benji.user.master.ac.product.ProdListActivity;
import benji.user.master.ac.product.Product_Search_Activity;
import benji.user.master.ac.web.WebViewActivity;
import benji.user.master.adapter.FragmentAdapter;
import benji.user.master.bjfragment.MainTab_Index;
import benji.user.master.bjfragment.MainTab_Manage;
import benji.user.master.bjfragment.MainTab_My;
import benji.user.master.bjfragment.MainTab_Product;
import benji.user.master.bjfragment.MainTab_Service;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.ModuleType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Receive_Message;
import benji.user.master.eventbus.Event_Show_View;
import benji.user.master.http.CartHttpRequest;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.IndexHttpRequest;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.http.ProductHttpRequest;
import benji.user.master.hyphenate.HyphenateManager;
import benji.user.master.hyphenate.MessageState;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UpdateManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.AddressDownLoadInfo;
import benji.user.master.model.AdvertJumpProduct;
import benji.user.master.model.HomeActivity;
import benji.user.master.model.HomeNavigationIcon;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.util.LogUtils;
import benji.user.master.util.MyUtil;
import benji.user.master.util.NetWorkStateUtils;
import benji.user.master.util.SPUtil;
import benji.user.master.util.ToastUtils;
import benji.user.master.util.ViewController;
import benji.user.master.view.MipcaActivityCapture;
import benji.user.master.view.PasswordInputView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页Activity
 */
public class Index_Activity extends BaseActivity implements HttpRequestListener {
    private LinearLayout head_layout;
    /**
     * Holds the advert popup built in showAdvertPopWindow, so that its click listeners can dismiss
     * it.
     */
    private PopupWindow popWindow;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    // 头部地址
    private TextView text_location;
    private ImageView img_location;
    // 搜素框
    private TextView text_search;
    /**
     * Shown only by header style 2 (the manage tab); every other style hides it.
     */
    private LinearLayout lay_benji;
    // 二维码和消息弹窗
    private ImageView img_bar_code, img_message;
    /**
     * view_head_line is hidden only on page 0, and v_width is visible only in header style 3.
     */
    private View view_head_line, v_width;
    // 底部导航
    private RelativeLayout layout_foot_index, layout_foot_product, layout_foot_service, layout_foot_manage, layout_foot_my;

    // 购物车和返回顶部
    private View view_go_top, view_cart;
    // 购物车图片
    private ImageView cart_img_ico;
    private TextView txt_cart_size;

    /**
     * Time of the last back press that showed the exit prompt. It is static, so it is shared by
     * every instance of this activity in the process. Starting at 0 means the first press always
     * shows the prompt.
     */
    static long currentTime = 0;// 用于再按一次退出(双击退出)

    private MainTab_Index tab01;//首页
    private MainTab_Product tab02;//商品
    private MainTab_Service tab03;//服务
    private MainTab_Manage tab04;//管家
    private MainTab_My tab05;//我的
    private ViewPager vp_content;
    /**
     * The order in which pages are added sets their ViewPager index 0–4, which chooseModel,
     * resetTabBtn and the bottom-bar clicks all rely on.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private FragmentAdapter fragmentAdapter;
    /**
     * Request code for the search screen started from the header search box.
     */
    private final int SEARCH_CODE = 1;
    private ImageButton image_foot_index, image_foot_product, image_foot_service, image_foot_manage, image_foot_my;
    /**
     * Bottom-bar buttons indexed by page number, so that entry i matches both page i and the
     * server icon at position i.
     */
    private ImageView[] footImages = new ImageView[5];
    boolean isExit;
    private List<HomeActivity> homeList;
    /**
     * Request codes passed to each HTTP helper and handed back to onHttpSuccess to tell the
     * responses apart; the six values must stay distinct from one another.
     */
    private final int http_getNoReadMessage = 1;
    private final int http_scanCodeResult = 2;
    private final int http_getAdvertInfo = 3;
    private final int http_getAdvertProduct = 4;
    private final int http_getCartList = 5;
    private final int http_getAddress = 6;
    /**
     * Last code returned by the scanner, sent on to the product lookup.
     */
    private String bar_code;
    /**
     * advert_title and advert_hotId are set when the advert image is clicked and read back when
     * the advert product response arrives, since that response carries neither of them.
     */
    private String advert_title;
    private long advert_hotId;
    /**
     * Stays null until the navigation-icon request succeeds; until then the bundled drawables are
     * drawn instead.
     */
    private List<HomeNavigationIcon> homeNavigationIcons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        context = this;
        initBase(context);
        UserActionManager.getInstance(context).insertHistory(PageType.INDEX, UserActionType.LOAD);
        // Registers this activity for Event_Show_View events, delivered to show_title as named in
        // the call; onDestroy unregisters it.
        EventBus.getDefault().register(this, "show_title", Event_Show_View.class);
        // initView must run first: initEvent attaches listeners to the views it finds, and
        // initData sets the adapter on vp_content.
        initView();
        initEvent();
        initData();

        // The update check runs only when a network connection is present.
        if (NetWorkStateUtils.isNetConnected(context)) {
            new UpdateManager(context).checkUpdateInfo(true);
        }

        UserActionManager.getInstance(context).uploadHistory(false);
    }

    private void initData() {
        // 请求未读消息
        if (isLogin()) {
            new IndexHttpRequest(context).getNoReadMessage(this, http_getNoReadMessage);
            // 请求购物车
            new CartHttpRequest(context).getCartList(Index_Activity.this, http_getCartList);
        }
        // 请求首页弹窗广告
        new IndexHttpRequest(context).getAdvertInfo(this, http_getAdvertInfo, "2");
        // Clearing first keeps the list at exactly five pages. The null checks reuse any fragment
        // already created rather than making a second one.
        fragmentList.clear();
        if (tab01 == null) {
            tab01 = new MainTab_Index();
        }
        if (tab02 == null) {
            tab02 = new MainTab_Product();
        }
        if (tab03 == null) {
            tab03 = new MainTab_Service();
        }
        if (tab04 == null) {
            tab04 = new MainTab_Manage();
        }
        if (tab05 == null) {
            tab05 = new MainTab_My();
        }
        fragmentList.add(tab01);
        fragmentList.add(tab02);
        fragmentList.add(tab03);
        fragmentList.add(tab04);
        fragmentList.add(tab05);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        vp_content.setAdapter(fragmentAdapter);
        // The limit equals the page count (5), so all pages stay alive rather than being destroyed
        // once they are more than one page away from the current one.
        vp_content.setOffscreenPageLimit(fragmentList.size());
        // The icon request is asynchronous; the bundled icons drawn by initView stay in place
        // until it succeeds.
        initNavigationIcon();
        //更新城市列表
        checkAddressinfo();
    }

    // 显示输入密码框
    public void writepassword() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请输入支付密码");
        // 获取自定义对话框
        View view = LayoutInflater.from(context).inflate(R.layout.entrypassword, null);
        PasswordInputView passwrod = (PasswordInputView) view.findViewById(R.id.view_inputpassword);
        // Caps the password field at 6 characters.
        passwrod.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setNegativeButton("取消 ", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setView(view);
        builder.show();	//显示对话框

    }

    // 底部导航栏图片
    private void initNavigationIcon() {
        // Fetches the server-provided bottom-bar icons; the response is decoded in onSuccess on
        // the listener below.
        YCHTTP http = new YCHTTP(context, "https://api.shop.example/homeNavigation/queryForApp.json", "获取导航栏图片");
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String aesResult) {
                MyHttpAsynResultModel mh = JsonUtil.jsonToBean(aesResult, MyHttpAsynResultModel.class);
                // Only a success result code replaces the icon list; any other code leaves the
                // bundled icons in use.
                if (mh.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    homeNavigationIcons = JsonUtil.jsonToBeanList(mh.getData(), HomeNavigationIcon.class);
                    // After loading, the icons are repainted with the current tab marked selected.
                    updateNavigationBarIcon(vp_content.getCurrentItem());
                }
            }

            // On failure homeNavigationIcons stays as it was, so the bundled icons remain.
            @Override
            public void onFail(int requestCode, String errorMsg) {

            }
        });
        http.execute();
    }

    // 底部导航栏图片
    private void updateNavigationBarIcon(int index) {
        // Server icons are used only when the list is non-empty and its first entry has status
        // "1"; that single flag decides for all the icons. Otherwise resetTabBtn draws the bundled
        // ones.
        if (homeNavigationIcons != null && homeNavigationIcons.size() > 0 && "1".equals(homeNavigationIcons.get(0).getStatus())) {//有数据并且是显示的
            // Each icon i is painted into footImages[i]. For example, with index 2, icon 2 gets
            // its clicked image and icons 0, 1, 3 and 4 get their normal image.
            for (int i = 0; i < homeNavigationIcons.size(); i++) {
                if (i == index) {
                    ImageLoader.getInstance().displayImage(homeNavigationIcons.get(i).getIcon_large_clicked(), footImages[i]);
                } else {
                    ImageLoader.getInstance().displayImage(homeNavigationIcons.get(i).getIcon_large(), footImages[i]);
                }
            }
        } else {
            resetTabBtn(index);
        }
    }

    // 初始化控件
    private void initView() {
        head_layout = (LinearLayout) findViewById(R.id.layout_head_index);
        text_location = (TextView) findViewById(R.id.text_location);
        img_location = (ImageView) findViewById(R.id.img_location);
        text_search = (TextView) findViewById(R.id.text_search);
        lay_benji = (LinearLayout) findViewById(R.id.lay_benji);
        img_bar_code = (ImageView) findViewById(R.id.bar_code);
        img_message = (ImageView) findViewById(R.id.iv_message);
        view_head_line = findViewById(R.id.view_head_line);


        layout_foot_index = (RelativeLayout) findViewById(R.id.layout_foot_index);
        layout_foot_product = (RelativeLayout) findViewById(R.id.layout_foot_product);
        layout_foot_service = (RelativeLayout) findViewById(R.id.layout_foot_service);
        layout_foot_manage = (RelativeLayout) findViewById(R.id.layout_foot_manage);
        layout_foot_my = (RelativeLayout) findViewById(R.id.layout_foot_my);
        view_go_top = findViewById(R.id.include_go_top_index_activity);
        view_cart = findViewById(R.id.include_maintab_cart);

        cart_img_ico = (ImageView) findViewById(R.id.cart_img_ico);
        txt_cart_size = (TextView) findViewById(R.id.txt_cart_size);
        v_width = findViewById(R.id.v_width);

        image_foot_index = (ImageButton) findViewById(R.id.image_foot_index);
        image_foot_product = (ImageButton) findViewById(R.id.image_foot_product);
        image_foot_service = (ImageButton) findViewById(R.id.image_foot_service);
        image_foot_manage = (ImageButton) findViewById(R.id.image_foot_manage);
        image_foot_my = (ImageButton) findViewById(R.id.image_foot_my);
        // Array order must match the page order added in initData.
        footImages[0] = image_foot_index;
        footImages[1] = image_foot_product;
        footImages[2] = image_foot_service;
        footImages[3] = image_foot_manage;
        footImages[4] = image_foot_my;

        homeList = new ArrayList<HomeActivity>();
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        // A swipe reaches the same restyling as a bottom-bar click, through chooseModel.
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                chooseModel(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Styles the header and bottom bar for page 0 before any adapter is set; the icon list is
        // still null, so the bundled icons are drawn.
        chooseModel(0);
    }

    // 初始化按钮
    protected void resetTabBtn(int index) {
        // Turns every button off first, then turns on the selected one. An index outside 0–4
        // leaves all five off.
        image_foot_index.setImageResource(R.drawable.ico_foot_index_off);
        image_foot_product.setImageResource(R.drawable.ico_foot_product_off);
        image_foot_service.setImageResource(R.drawable.ico_foot_service_off);
        image_foot_manage.setImageResource(R.drawable.ico_foot_manage_off);
        image_foot_my.setImageResource(R.drawable.ico_foot_my_off);

        switch (index) {
            case 0:
                image_foot_index.setImageResource(R.drawable.ico_foot_index_on);
                break;
            case 1:
                image_foot_product.setImageResource(R.drawable.ico_foot_product_on);
                break;
            case 2:
                image_foot_service.setImageResource(R.drawable.ico_foot_service_on);
                break;
            case 3:
                image_foot_manage.setImageResource(R.drawable.ico_foot_manage_on);
                break;
            case 4:
                image_foot_my.setImageResource(R.drawable.ico_foot_my_on);
                break;

            default:
                break;
        }

    }

    /**
     * 切换显示的fregment,从viewpaper切换
     *
     * @param index
     */
    public void switchFragment(int index) {
        // Besides moving the pager, chooseModel is called directly, because selecting the page
        // already shown does not fire onPageSelected, and the header must still be restyled.
        vp_content.setCurrentItem(index);
        chooseModel(index);
        // The page index is recorded both as the module value and as the navigation object id.
        UserActionManager.getInstance(context).insertHistory(PageType.INDEX, ModuleType.MAIN_NAVIGATION, index + "",
                UserActionType.CHANGED_NAVIGATION, ActionObjType.NAVAGATION_ID, index + "");
    }

    /**
     * 选择模式
     *
     * @param flag
     */
    public void chooseModel(int flag) {
        // Page to style: pages 0–2 use header style 1, page 3 uses style 2 and page 4 uses style
        // 3. The cart button shows only on pages 0 and 1. A flag outside 0–4 gets only the shared
        // resets below.
        setFragmentIndex(flag);
        updateNavigationBarIcon(flag);
        // The head line and the go-top button are reset on every switch before the page-specific
        // changes, so no page inherits the previous page's state.
        view_head_line.setVisibility(View.VISIBLE);
        view_go_top.setVisibility(View.GONE);
        if (flag == 0) {
            show_HeadView(1);
            view_cart.setVisibility(View.VISIBLE);

            // Page 0 is the only page that hides the head line.
            view_head_line.setVisibility(View.GONE);
        } else if (flag == 1) {
            show_HeadView(1);
            view_cart.setVisibility(View.VISIBLE);
        } else if (flag == 2) {
            show_HeadView(1);
            view_cart.setVisibility(View.GONE);
        } else if (flag == 3) {
            show_HeadView(2);
            view_cart.setVisibility(View.GONE);
        } else if (flag == 4) {
            show_HeadView(3);
            view_cart.setVisibility(View.GONE);
        }
    }

    /**
     * 根据滚动位置显示或隐藏回到顶部按钮
     */
    public void goTopVisible(View v) {
        // Shows the button once the view has scrolled more than its own height; for example, with
        // a height of 800 a scrollY of 900 shows it and 700 hides it.
        if (v.getScrollY() > v.getHeight()) {
            view_go_top.setVisibility(View.VISIBLE);
        } else {
            view_go_top.setVisibility(View.GONE);
        }
    }

    /**
     * 检查地址信息是否更新
     */
    public void checkAddressinfo() {
        // The response is handled in onHttpSuccess under http_getAddress, which decides whether
        // the city database is downloaded.
        new PostHttpRequest(context).getaddressdownloadinfo(this, http_getAddress);
    }

    // 初始化监听事件
    private void initEvent() {
        // Every clickable view shares one listener, which dispatches on the view id.
        text_search.setOnClickListener(MyClickListener);
        text_location.setOnClickListener(MyClickListener);
        lay_benji.setOnClickListener(MyClickListener);
        img_bar_code.setOnClickListener(MyClickListener);
        img_message.setOnClickListener(MyClickListener);
        view_cart.setOnClickListener(MyClickListener);
        view_go_top.setOnClickListener(MyClickListener);

        layout_foot_index.setOnClickListener(MyClickListener);
        layout_foot_product.setOnClickListener(MyClickListener);
        layout_foot_service.setOnClickListener(MyClickListener);
        layout_foot_manage.setOnClickListener(MyClickListener);
        layout_foot_my.setOnClickListener(MyClickListener);
        img_location.setOnClickListener(MyClickListener);
    }

    // 点击事件
    View.OnClickListener MyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One Intent is created per click and filled in only by the branches that start an
            // activity.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.include_maintab_cart:// 购物车
                    ViewController.getInstance().jumpCartOrLogin(context);
                    break;
                case R.id.include_go_top_index_activity:// 回到顶部按钮
                    // Always scrolls the first tab's fragment, whichever page is showing.
                    tab01.goTop();
                    break;
                case R.id.text_location: // 地址
                case R.id.img_location:
                    UserActionManager.getInstance(context).insertHistory(PageType.INDEX, null, null, UserActionType.SEL_LOCATION, null, "");
                    // The city chooser opens only when the user is not logged in or has no saved
                    // city. A logged-in user with a city gets only the log entry.
                    if (!isLogin() || !CityManager.getInstance().userIsHasCity(context)) {
                        intent.setClass(context, ChooseCity_Activity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.text_search: // 搜索
                    UserActionManager.getInstance(context).insertHistory(PageType.INDEX, null, null, UserActionType.SEARCH, null, "");
                    intent.setClass(context, Product_Search_Activity.class);
                    // The text currently in the header is passed as the initial query; the search
                    // screen is started with SEARCH_CODE.
                    String To_SearchProduct_Activity = text_search.getText().toString().trim();
                    if (To_SearchProduct_Activity == null) {
                        To_SearchProduct_Activity = "";
                    }
                    intent.putExtra("To_SearchProduct_Activity",
                            To_SearchProduct_Activity);
                    startActivityForResult(intent, SEARCH_CODE);
                    break;
                case R.id.bar_code:// 扫描二维码
                    UserActionManager.getInstance(context).insertHistory(PageType.INDEX, null, null, UserActionType.SCAN_CODE, null, "");
                    intent.setClass(context, MipcaActivityCapture.class);
                    // The scanner is started with request code 3, and onActivityResult acts on a
                    // result code of 3.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 3);
                    break;
                case R.id.iv_message: // 消息弹窗->消息选择界面
                    UserActionManager.getInstance(context).insertHistory(PageType.INDEX, null, null, UserActionType.QUERY_MESSAGE, null, "");
                    intent.setClass(context, ChooseMessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_foot_index:// 首页
                    switchFragment(0);
                    break;
                case R.id.layout_foot_product:
                    switchFragment(1);
                    break;
                case R.id.layout_foot_service:
                    switchFragment(2);
                    break;
                case R.id.layout_foot_manage:
                    switchFragment(3);
                    break;
                case R.id.layout_foot_my:
                    switchFragment(4);
                    // Beyond switching pages, each tap on this tab asks tab05 to reload the user
                    // info.
                    tab05.getUserInfo();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 退出系统
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed (true is returned), so it never finishes the activity directly;
        // exit decides whether to close.
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    // 退出逻辑
    public void exit() {
        // If the last prompt was more than 2000 ms ago, the press only prompts. For example, a
        // press at 10000 ms with currentTime 0 prompts and stores 10000; a second press at 11500
        // is 1500 ms later and closes the activity.
        if ((System.currentTimeMillis() - currentTime) > 2000) {
            ToastUtils.showToast(context, "再按一次退出程序");
            // The first press of a pair uploads the recorded user actions before anything closes.
            UserActionManager.getInstance(context).uploadHistory(true);
            currentTime = System.currentTimeMillis();
        } else {
            // Second press within the window: logs out the messaging manager, tells the analytics
            // library the process is ending, cancels the visible toast and finishes.
            HyphenateManager.getInstance(context).logout();
            MobclickAgent.onKillProcess(context);
            ToastUtils.cancel();
            finish();
        }
    }

    /**
     * 设置头部View的UI显示
     *
     * @param type 1代表一般样式，2代表管家，3代表我的
     */
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void show_HeadView(int type) {
        // Type 1 is the orange header with the search box and the barcode button. Type 2 is white,
        // with dark icons and lay_benji. Type 3 is orange without search or barcode but with
        // v_width shown. Any other value leaves the header unchanged.
        if (type == 1) {
            head_layout.setBackgroundColor(context.getResources().getColor(R.color.bg_orange3));
            img_location.setImageResource(R.drawable.location);
            img_location.setVisibility(View.VISIBLE);
            text_location.setTextColor(context.getResources().getColor(R.color.bg_white));
            text_search.setVisibility(View.VISIBLE);
            lay_benji.setVisibility(View.GONE);
            img_bar_code.setVisibility(View.VISIBLE);
            img_message.setImageResource(R.drawable.message);
            v_width.setVisibility(View.GONE);
        } else if (type == 2) {
            head_layout.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
            img_location.setImageResource(R.drawable.location_black);
            img_location.setVisibility(View.VISIBLE);
            text_location.setTextColor(context.getResources().getColor(R.color.text_gray4));
            text_search.setVisibility(View.GONE);
            lay_benji.setVisibility(View.VISIBLE);
            img_bar_code.setVisibility(View.GONE);
            img_message.setImageResource(R.drawable.message_black);
            v_width.setVisibility(View.GONE);
        } else if (type == 3) {
            head_layout.setBackgroundColor(context.getResources().getColor(R.color.bg_orange3));
            img_location.setImageResource(R.drawable.location);
            img_location.setVisibility(View.VISIBLE);
            text_location.setTextColor(context.getResources().getColor(R.color.text_white));
            text_search.setVisibility(View.GONE);
            lay_benji.setVisibility(View.GONE);
            img_message.setImageResource(R.drawable.message);
            img_bar_code.setVisibility(View.GONE);
            v_width.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 首页的活动广告弹窗
     *
     * @param v
     */
    private void showAdvertPopWindow(View v, final HomeActivity homeActivity) {

        View lay_popWindow = getLayoutInflater().inflate(R.layout.view_pop_window_index_advert, null);
        // 屏幕宽度,高度
        int width = MyUtil.getScreenWidth(this);
        int height = MyUtil.getScreenHeight(this);
        // 实例化popwindow
        popWindow = new PopupWindow(lay_popWindow, width, height, true);
        ImageView img_advert = (ImageView) lay_popWindow.findViewById(R.id.pop_img_advert);
        ImageView img_cancel = (ImageView) lay_popWindow.findViewById(R.id.pop_img_cancel);
        ImageLoader.getInstance().displayImage(homeActivity.getImg_url(), img_advert);
        img_advert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activity type 1 requests the advert's products, which are handled later under
                // http_getAdvertProduct using the two fields set here. Any other type opens the
                // advert URL in a web view.
                if (homeActivity.getActivity_type() == 1) {
                    advert_title = homeActivity.getTitle();
                    advert_hotId = homeActivity.getId();
                    // 获取广告的商品
                    new ProductHttpRequest(context).getAdvertProduct(Index_Activity.this, http_getAdvertProduct, advert_title, advert_hotId);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("title", homeActivity.getTitle());
                    intent.putExtra("url", homeActivity.getActivity_url());
                    context.startActivity(intent);
                }
                // The popup is dismissed after either branch, so it never stays open once the user
                // has clicked the image.
                popWindow.dismiss();
            }
        });
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        // 设置popwindow如果点击外面区域,便关闭
        popWindow.setOutsideTouchable(true);
        // The anchor view only supplies the window; the popup is centred on screen.
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 接受消息的方法
     *
     * @param event
     */

    public void show_title(Event_Show_View event) {
        // 刷新未读消息
        if (isLogin()) {
            // Each Event_Show_View re-requests the unread count, but only for a logged-in user.
            new IndexHttpRequest(context).getNoReadMessage(this, http_getNoReadMessage);
        }
    }

    /**
     * 刷新购物车图片
     */
    public void refrenshCartImg() {
        // Redraws the floating cart icon and its count from ViewController, using the cart views
        // found in initView.
        ViewController.getInstance().showCartImage(context, view_cart, cart_img_ico, txt_cart_size, null);
    }

    @Override
    public void onHttpSuccess(int requestCode, Object obj) {
        // The type of obj depends on the request code, and each case casts it accordingly.
        Intent intent = new Intent();
        switch (requestCode) {
            case http_getNoReadMessage: // 消息中心
                String noread_num = (String) obj;
                // Any value other than "0", null included, sets the pushed-message flag and
                // broadcasts Event_Receive_Message; for example "3" does, "0" does not.
                if (!"0".equals(noread_num)) { // 显示消息弹窗
                    MessageState.setHasPushMessage(true);
                    EventBus.getDefault().post(new Event_Receive_Message());
                }
                break;

            case http_scanCodeResult:
                intent.setClass(context, ProdListActivity.class);
                // The matched products are passed to the list screen as JSON under "productList",
                // with prodListType 2 and the title "扫描结果".
                List<Product_Info> productInfos = (List<Product_Info>) obj;
                intent.putExtra("title", "扫描结果");
                intent.putExtra("productList", JsonUtil.BeanToJson(productInfos));
                intent.putExtra("prodListType", 2);
                startActivity(intent);
                break;

            case http_getAdvertInfo:
                homeList = (List<HomeActivity>) obj;
                // 显示弹窗广告
                if (null != homeList && homeList.size() > 0) {
                    // Waits 1000 ms before showing the popup. Only the first advert in the list is
                    // shown, anchored to img_location.
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // 加载广告视图
                            showAdvertPopWindow(img_location, homeList.get(0));
                        }
                    };
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
                break;

            case http_getAdvertProduct:
                AdvertJumpProduct advertJumpProduct = (AdvertJumpProduct) obj;
                // A missing response or a missing product list shows the "no products" toast and
                // returns before any navigation.
                if (null == advertJumpProduct || null == advertJumpProduct.getActivityProdList()) {
                    ToastUtils.showToast(context, "未查询到相关商品");
                    return;
                }
                List<Product_Info> activityProdList = advertJumpProduct.getActivityProdList();
                // One product opens its detail page directly, several open a list of type 5 for
                // this advert, and an empty list shows the toast.
                if (activityProdList.size() == 1) {
                    Product_Info product_Info = activityProdList.get(0);
                    ViewController.getInstance().toProductDetail(context, product_Info.getCity_id(), product_Info.getProd_city_id());
                } else if (activityProdList.size() > 0) {
                    intent.setClass(context, ProdListActivity.class);
                    intent.putExtra("prodListType", 5);
                    intent.putExtra("title", advert_title);
                    // The advert id is passed as decimal text; for example, 42 becomes "42".
                    intent.putExtra("top_ads_id", new StringBuilder().append(advert_hotId).toString());
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(context, "未查询到相关商品");
                }
                break;

            case http_getCartList: // 更新购物车
                // A cart response only triggers a redraw; obj is not read here.
                refrenshCartImg();
                break;
            case http_getAddress:
                AddressDownLoadInfo addressDownLoadInfo = new AddressDownLoadInfo();
                addressDownLoadInfo = (AddressDownLoadInfo) obj;
                if (addressDownLoadInfo != null) {
                    LogUtils.e("JSON", addressDownLoadInfo + "  addressDownLoadInfo");
                    // The stored version defaults to -1, so a first run never matches. For
                    // example, stored 3 and server 4 downloads; stored 4 and server 4 downloads
                    // only if the file is missing.
                    if (SPUtil.getSharedInt(context, "dbversioncode", -1) == addressDownLoadInfo.getVersion_code()) {
                        // 检查是否存在数据库文件。不存在下载
                        File f = new File(context.getFilesDir().getAbsolutePath() + "/cityFile/localtion.db");
                        if (!f.exists()) {
                            download(addressDownLoadInfo);
                        }
                    } else { // 有新版本更新，自己已下载的和服务器上的不一致
                        download(addressDownLoadInfo);
                    }
                }
                break;
        }
    }

    // 地址信息后台下载
    private void download(final AddressDownLoadInfo addressDownLoadInfo) {
        // 确保目录建立
        String dicPath = context.getFilesDir().getAbsolutePath() + "/cityFile";
        // Creates the cityFile directory when absent, so the file can be created below.
        File dic = new File(dicPath);
        if (!dic.exists()) {
            dic.mkdirs();
        }
        // 创建文件
        final File jhPath = new File(dicPath, "localtion.db");
        // Any old file is removed before the new download starts. If creating the empty file
        // fails, the method returns without downloading, and the stored version is left unchanged.
        if (jhPath.exists()) {
            jhPath.delete();
        }
        try {
            jhPath.createNewFile();
        } catch (IOException e) {
            return;
        }
        // The network copy runs on a background thread, so the UI thread is not blocked by it.
        new Thread(new Runnable() {
            public void run() {
                InputStream is = null;
                OutputStream os = null;
                try {
                    // 创建URL
                    URL url = new URL(addressDownLoadInfo.getUpdate_url());
                    // 创建连接
                    URLConnection conn = url.openConnection();
                    is = conn.getInputStream();
                    // The content length is not used; the copy runs until read returns -1.
                    conn.getContentLength();
                    // Copies in 1024-byte chunks straight to the file.
                    byte[] buffer = new byte[1024];
                    int len;
                    os = new FileOutputStream(jhPath);
                    while ((len = is.read(buffer)) != -1) {// 边读边写
                        os.write(buffer, 0, len);
                    }
                    os.close();
                    is.close();
                    // The version is stored only after a full copy. A failed download leaves the
                    // old version or a missing file, so the next check downloads again.
                    SPUtil.setSharedInt(context, "dbversioncode", addressDownLoadInfo.getVersion_code());
                } catch (Exception e) {
                    // On any failure the partial file is removed, so a half-written database is
                    // never left at the path checked above.
                    jhPath.delete();
                    LogUtils.e("JSON", "地址数据下载异常");
                } finally {
                    // The finally block closes the streams again in case the exception came before
                    // the explicit closes; a close error here is ignored.
                    try { if (os != null) os.close(); } catch (IOException ignored) {}
                    try { if (is != null) is.close(); } catch (IOException ignored) {}
                }
            }
        }).start();
    }

    @Override
    public void onHttpFail(int requestCode, String errorMsg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, selects the scan result. A scan with no data
        // shows the "no product" toast instead.
        if (resultCode == 3) {
            if (data != null) {
                bar_code = data.getStringExtra("result");
                // The products matched to the code are handled in onHttpSuccess under
                // http_scanCodeResult.
                new ProductHttpRequest(context).scanCodeResult(this, http_scanCodeResult, bar_code);
            } else {
                ToastUtils.showToast(context, "未查询到商品");
            }
        }
    }

    /**
     * Nothing is written to outState and super is not called, so this activity's view and fragment
     * state is not saved for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume logs a JUMP_IN entry and refreshes the city name and the cart image, so
        // changes made on other screens show up on return.
        UserActionManager.getInstance(context).insertHistory(PageType.INDEX, UserActionType.JUMP_IN);
        text_location.setText(CityManager.getInstance().getLocalCity(context).getCity_name());
        refrenshCartImg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The caller chooses the target through the "toIndex_Activity" extra.
        String target = intent.getStringExtra("toIndex_Activity");
        // The "JPush" extra switches to the first tab; other intents show the tab that the caller
        // chose with setFragmentIndex (the current tab when none chose one).
        if ("JPush".equals(target)) { //显示第一个fragment消息
            switchFragment(0);
        } else {
            switchFragment(fragmentIndex);
        }
    }
}
