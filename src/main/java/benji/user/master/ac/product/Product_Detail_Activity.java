/*
 * Shows one product's detail page, where the user can change the quantity, add the product to the
 * cart, mark it as a favorite, share it to WeChat, open the chat screen or view the supplier's
 * product list. onCreate builds the views, reads the product and city IDs from the launching
 * intent, wires the listeners and then sends the detail request. onHttpSuccess parses the response
 * into product_info, sets the state of the add-to-cart button and calls bindData, which fills
 * every section and then sends a second request for the delivery rules. product_info stays null
 * until the first successful detail response, so the click handlers that need it check for null
 * first. Pull-to-refresh sends the same detail request under the same request code, so a refresh
 * rebuilds the page through the same path.
 */
package benji.user.master.ac.product;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.ChooseMessageActivity;
import benji.user.master.R;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.ad.product.Product_Detail_Label_Adapter;
import benji.user.master.adapter.Index_ViewPagerAdapter;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ProdActivityType;
import benji.user.master.enums.ResultObjType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.http.ProductHttpRequest;
import benji.user.master.hyphenate.HyphenateManager;
import benji.user.master.manager.CartManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.ActivityInfo;
import benji.user.master.model.FavoriteProduct;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Image;
import benji.user.master.model.Product_Info;
import benji.user.master.model.Product_Lable;
import benji.user.master.model.ReceiveDescribe;
import benji.user.master.model.SupplyParam;
import benji.user.master.util.ImageTools;
import benji.user.master.util.InsertCartAnimation;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.ToastUtils;
import benji.user.master.util.ViewController;
import benji.user.master.view.ElasticScrollView;
import benji.user.master.view.MyGridView;
import benji.user.master.view.MyViewPager;

import com.torsadex.db.DbHelper;
import com.loopj.android.image.CircleSmartImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yc.ycjson.library.JsonUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class Product_Detail_Activity extends BaseActivity implements HttpRequestListener {

    // View
    private View rootView;
    /**
     * Outer scroll container for the page. mainView is placed inside it, and pulling it down calls
     * the refresh listener set in initListener.
     */
    private ElasticScrollView product_detail_scrollview;
    private View mainView;
    private LinearLayout layout_return;
    private FrameLayout lay_message;
    /**
     * Text views for the product specification panel, the delivery rules and the stock, freight
     * and freight-discount lines. bindData and the delivery-rule response fill them.
     */
    private TextView txt_product_desc,txt_product_specification,txt_is_return_exchange,
            txt_product_shelf_life,txt_product_place,txt_product_manufacturer,txt_recevie_describe,tv_freight,tv_kuncun,tv_freight_discount;
    /** 品牌 配送商*/
    private TextView txt_product_brand,tv_peisong;
    /**
     * ll_old_prices holds the struck-through original prices and is made visible only in the
     * member-price branch of bindData. ll_prod_detaile is hidden when the product or its supplier
     * is offline.
     */
    private LinearLayout lay_receive_describe, ll_Point, ll_old_prices,ll_prod_detaile;
    /**
     * Banner pager for the product images. bindBannerData gives it a new adapter each time the
     * detail data is bound.
     */
    private MyViewPager vp;
    private EditText et_product_num;
    private ImageView btnDel, btnAdd, cart_img_ico,img_collect;
    private TextView txt_join, txt_product_name, txt_old_price1, txt_old_price2, txt_old_price3,tv_prod_unline;
    private TextView txt_ladder_amount1, txt_ladder_amount2, txt_ladder_amount3, txt_ladder_price1, txt_ladder_price2, txt_ladder_price3,
                    txt_product_bottom_price;// txt_product_bottom_price 底部商品价格
    private CircleSmartImageView imgCart;
    private View view_cart;

    /**
     * One ImageView per banner image. This list is replaced on every bindBannerData call and is
     * handed to the pager adapter.
     */
    private List<ImageView> imageView_List;
    private MyGridView gridview_label;

    // VP
    private Index_ViewPagerAdapter vpAdapter;
    // 后台取值 商品信息
    private Product_Info product_info;
	/**
	 * Cart badge text, refreshed through ViewController after binding, after a successful add to
	 * cart and on every resume.
	 */
	private TextView txt_cart_size;
    // Data
    private boolean isConn;
    /**
     * Share and online-support buttons. Both are routed through the shared myClickListener.
     */
    private LinearLayout ll_online,ll_share;

    /**
     * City ID string from the "city_id" intent extra. It is sent with every detail request.
     */
    private String cityId;
    /**
     * Product key from the "prod_city_id" intent extra, 0 when the extra is missing. It is used
     * for the detail request, the favorite lookup, the collect request and the action logs.
     */
    private long product_city_id;
    /**
     * Holds one inflated row per promotion, except the freight-discount type. bindData clears it
     * before adding rows so that a refresh does not stack duplicates.
     */
    private LinearLayout ll_activity_content;

    /**
     * add_collect请求
     */
    private final int http_addCollect = 1;
    /**
     * del_collect请求
     */
    private final int http_delCollect = 2;
    /**
     * 获取商品详细信息
     */
    private final int http_getProductDetail = 3;
    /**
     * 配送准则
     */
    private final int http_getReceivedescribe = 4;

    /**
     * The order of the calls below matters: the views must exist before they are set as content,
     * and the intent extras must be read before the request uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context is assigned before anything else, because the action logger and every helper
        // below receive it.
        context = this;
        // Records the page load. onResume separately records JUMP_IN each time the page comes to
        // the front.
        UserActionManager.getInstance(context).insertHistory(PageType.PROD_DETAIL, UserActionType.LOAD);

        // rootView is created only inside initView, so initView must run before setContentView
        // receives it.
        initView();
        setContentView(rootView);
        initBase(this);

        // initEvent fills product_city_id and cityId from the intent. The detail request sent
        // right after relies on both being set, and the listeners refer to them later.
        initEvent();
        initListener();
        // 获取商品详细信息
        new ProductHttpRequest(context).getProductDetail(this, http_getProductDetail,
                product_city_id, cityId);
    }

    /**
     * 初始化View
     *
     */
    private void initView() {
        // Inflates two layouts, the outer scroll layout and the inner content layout. addChild
        // runs before any lookup, so every findViewById below runs after the inner layout has been
        // handed to the scroll view.
        rootView = getLayoutInflater().inflate(R.layout.activity_product_detail_scrollview, null);
        this.product_detail_scrollview = (ElasticScrollView) rootView.findViewById(R.id.product_detail_scrollview);
        mainView = getLayoutInflater().inflate(R.layout.activity_product_detail, null);
        product_detail_scrollview.addChild(mainView);
        // Target image for the fly-to-cart animation. The product image is loaded into it each
        // time the user adds the product to the cart.
        imgCart = (CircleSmartImageView) rootView.findViewById(R.id.img_tocart_animation_product_detail);

        layout_return = (LinearLayout) rootView.findViewById(R.id.lay_return_product_detail);
        lay_message = (FrameLayout) rootView.findViewById(R.id.fl_message);

        // Indicator dots for the banner. bindBannerData adds one dot per image and switches the
        // highlighted dot on page change.
        ll_Point = (LinearLayout) rootView.findViewById(R.id.viewpager_point);
        vp = (MyViewPager) rootView.findViewById(R.id.viewpager);

        txt_product_name = (TextView) rootView.findViewById(R.id.txt_product_name);
        // Three pricing tiers, each with a minimum-amount label and a price label. bindData hides
        // tiers 2 and 3 in several cases depending on login state and price values.
        txt_ladder_amount1 = (TextView) rootView.findViewById(R.id.txt_ladder_amount1);
        txt_ladder_amount2 = (TextView) rootView.findViewById(R.id.txt_ladder_amount2);
        txt_ladder_amount3 = (TextView) rootView.findViewById(R.id.txt_ladder_amount3);
        txt_ladder_price1 = (TextView) rootView.findViewById(R.id.txt_ladder_price1);
        txt_ladder_price2 = (TextView) rootView.findViewById(R.id.txt_ladder_price2);
        txt_ladder_price3 = (TextView) rootView.findViewById(R.id.txt_ladder_price3);
        txt_product_bottom_price = (TextView) rootView.findViewById(R.id.txt_product_bottom_price);
        // Original-price row, shown only when a member purchase price exists.
        ll_old_prices = (LinearLayout) rootView.findViewById(R.id.ll_old_prices);
        txt_old_price1 = (TextView) rootView.findViewById(R.id.txt_old_price1);
        txt_old_price2 = (TextView) rootView.findViewById(R.id.txt_old_price2);
        txt_old_price3 = (TextView) rootView.findViewById(R.id.txt_old_price3);
        // 商品描述
        txt_product_desc = (TextView) rootView.findViewById(R.id.txt_product_desc);
        ll_share = (LinearLayout) rootView.findViewById(R.id.ll_share);
        ll_online = (LinearLayout) rootView.findViewById(R.id.ll_online);

        // Tab
        gridview_label = (MyGridView) rootView.findViewById(R.id.gridview_label);
        // 品牌
        txt_product_brand = (TextView) rootView.findViewById(R.id.txt_product_brand);
        // 售卖规格
        txt_product_specification = (TextView) rootView.findViewById(R.id.txt_product_specification);
        // 是否支持退货
        txt_is_return_exchange = (TextView) rootView.findViewById(R.id.txt_is_return_exchange);
        // 保质期
        txt_product_shelf_life = (TextView) rootView.findViewById(R.id.txt_product_shelf_life);
        // 原产地
        txt_product_place = (TextView) rootView.findViewById(R.id.txt_product_place);
        // 生产厂家
        txt_product_manufacturer = (TextView) rootView.findViewById(R.id.txt_product_manufacturer);

        lay_receive_describe = (LinearLayout) rootView.findViewById(R.id.lay_receive_describe);
        // 配送准则
        txt_recevie_describe = (TextView) rootView.findViewById(R.id.txt_recevie_describe);

        // 满额免运费
        tv_freight = (TextView) rootView.findViewById(R.id.tv_freight);
        // 库存显示
        tv_kuncun   =  (TextView) rootView.findViewById(R.id.tv_kuncun);
        // 配送商
        tv_peisong = (TextView) rootView.findViewById(R.id.tv_peisong);

        // Cart
        et_product_num = (EditText) rootView.findViewById(R.id.et_product_num);
        // Minus and plus buttons. They change the quantity in et_product_num within the rules
        // enforced in myClickListener.
        btnDel = (ImageView) rootView.findViewById(R.id.btn_del);
        btnAdd = (ImageView) rootView.findViewById(R.id.btn_add);

        txt_join = (TextView) rootView.findViewById(R.id.txt_join);
        // Included cart widget. Its icon and badge are redrawn by showCartImage, and tapping it
        // goes to the cart or to login.
        view_cart = rootView.findViewById(R.id.include_product_detail_cart);
        cart_img_ico = (ImageView) rootView.findViewById(R.id.cart_img_ico);
        txt_cart_size = (TextView) rootView.findViewById(R.id.txt_cart_size);
        // The favorite icon's background shows the favorite state. It is set here from the local
        // database at startup and changed again only by the add and delete collect responses.
        img_collect = (ImageView) rootView.findViewById(R.id.img_collect);

        // 商品活动
        ll_activity_content = (LinearLayout) rootView.findViewById(R.id.ll_activity_content);

        // 免运费描述
        tv_freight_discount = (TextView) rootView.findViewById(R.id.tv_freight_discount);

        // 产品详情
        ll_prod_detaile = (LinearLayout) rootView.findViewById(R.id.ll_prod_detail);
        // 产品下线
        tv_prod_unline = (TextView) rootView.findViewById(R.id.tv_prod_unline);


    }

    /**
     * 初始化事件
     *
     */
    private void initEvent() {
        // Reads the launch parameters and sets the initial favorite icon. No network request is
        // made at this point.
        Intent intent = getIntent();
        cityId = intent.getStringExtra("city_id");
        // A missing extra gives 0. That value would then be sent as the product key.
        product_city_id = intent.getLongExtra("prod_city_id",0);
        //判断有没有收藏
        FavoriteProduct fp = isFavoriteProduct(product_city_id+"");
        if(fp != null){
            //显示收藏状态
            img_collect.setBackgroundResource(R.drawable.collect_on);
        }else{
            img_collect.setBackgroundResource(R.drawable.collect_off);
        }
    }

    /**
     * 初始化事件监听器
     *
     */
    private void initListener() {
        // 设置下拉刷新
        product_detail_scrollview.setonRefreshListener(new ElasticScrollView.OnRefreshListener() {

            // Reuses http_getProductDetail, so the refreshed response goes through onHttpSuccess
            // and rebuilds the page with bindData.
            public void onRefresh() {
                // 获取商品详细信息
                new ProductHttpRequest(context).getProductDetail(Product_Detail_Activity.this, http_getProductDetail,
                        product_city_id, cityId);
            }
        });

        // Every clickable view shares one listener, which picks the action by view id.
        layout_return.setOnClickListener(myClickListener);
        lay_message.setOnClickListener(myClickListener);
        img_collect.setOnClickListener(myClickListener);
        ll_share.setOnClickListener(myClickListener);
        ll_online.setOnClickListener(myClickListener);
        btnAdd.setOnClickListener(myClickListener);
        btnDel.setOnClickListener(myClickListener);
        txt_join.setOnClickListener(myClickListener);
        view_cart.setOnClickListener(myClickListener);
        tv_peisong.setOnClickListener(myClickListener);
    }

    /**
     * Scans every stored FavoriteProduct in order and returns the first whose prod_city_id string
     * equals product_id. It returns null when there is no match or when the database returns no
     * list. Each call reads the whole favorites table again.
     */
    private FavoriteProduct isFavoriteProduct(String product_id){
        List<FavoriteProduct> favorite_List = (List<FavoriteProduct>) DbHelper.getInstance().getAll(FavoriteProduct.class);
        if(favorite_List!=null) {
            for (int i = 0; i < favorite_List.size(); i++) {
                FavoriteProduct fp = favorite_List.get(i);
                if(fp!=null &&fp.getProd_city_id().equals(product_id+"")){
                    return fp;
                }
            }
        }
        return null;
    }



    /**
     * 绑定ViewPager数据
     *
     * @param imageUrl_List
     */
    private void bindBannerData(List<Product_Image> imageUrl_List) {
        // A new list each call, so the pages from any earlier binding are dropped.
        imageView_List = new ArrayList<ImageView>();
        if (imageUrl_List != null && imageUrl_List.size() > 0) {
            for (int i = 0; i < imageUrl_List.size(); i++) {
                ImageView imageView = new ImageView(context);
                // Each page fills the pager, and FIT_CENTER scales the image to fit inside it
                // without cropping.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getInstance().displayImage(imageUrl_List.get(i).getImage_url(), imageView);
                // The tag records the page index of each image.
                imageView.setTag(Integer.valueOf(i));
                imageView_List.add(imageView);
            }
        }
        // 如果图片数组没有数据隐藏该控件
        if (imageView_List.size() != 0) {
            vp.setVisibility(View.VISIBLE);
            ll_Point.setVisibility(View.VISIBLE);
        } else {
            vp.setVisibility(View.GONE);
            ll_Point.setVisibility(View.GONE);
            return;
        }

        // The offscreen limit equals the image count, so every page stays loaded. For example,
        // with 4 images the limit is 4 and no page is ever torn down.
        vp.setOffscreenPageLimit(imageView_List.size());
        vpAdapter = new Index_ViewPagerAdapter(imageView_List);
        vp.setAdapter(vpAdapter);

        // Add logo to the indicator
        ll_Point.removeAllViews();
        // One dot per image, in the same order as the pages.
        for (int i = 0; i < imageView_List.size(); i++) {
            ImageView point = new ImageView(context);
            point.setBackgroundResource(R.drawable.point_gray);
            // The 11×11 size given to the constructor is replaced at once by the x22 dimension for
            // both width and height. Only leftMargin keeps its raw value.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(11, 11);
            params.leftMargin = 10;
            params.width = getResources().getDimensionPixelSize(R.dimen.x22);
            params.height = getResources().getDimensionPixelSize(R.dimen.x22);
            point.setLayoutParams(params);
            ll_Point.addView(point);
        }
        // 默认选中第一个
        ll_Point.getChildAt(0).setBackgroundResource(R.drawable.red_group);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Turns every dot gray and then highlights the dot at the selected position. The null
            // checks mean a position without a dot only clears the highlight.
            public void onPageSelected(int position) {

                int count = ll_Point.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = ll_Point.getChildAt(i);
                    if (view != null) {
                        view.setBackgroundResource(R.drawable.point_gray);
                    }
                }
                View view = ll_Point.getChildAt(position);
                if (view != null) {
                    view.setBackgroundResource(R.drawable.red_group);
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    /**
     * 初始化界面任务
     */
    private void bindData() {
        // 界面最上部显示的图片列表
        bindBannerData(product_info.getImagelist());
        // bindData runs only after product_info has been parsed from a successful response. It
        // redraws the cart badge along with the product fields.
        ViewController.getInstance().showCartImage(context, view_cart, cart_img_ico, txt_cart_size,null);
        // 起送数量
        et_product_num.setText(product_info.getMin1_amount() + "");
        // 商品名称
        txt_product_name.setText(product_info.getProd_city_name());
        // Tier 1 label is min1_amount followed by the pack unit and "起订". For example, min1_amount
        // 5 with unit U shows "5U起订".
        txt_ladder_amount1.setText(product_info.getMin1_amount() + product_info.getPack_unit()+"起订");
        // ≥2箱
        txt_ladder_amount2.setText("≥ " + product_info.getMin2_amount() + product_info.getPack_unit());
        // Tiers 2 and 3 use the "≥" form with their own minimum amounts.
        txt_ladder_amount3.setText("≥ " + product_info.getMin3_amount() + product_info.getPack_unit());
        txt_ladder_price2.setText("¥"+ ProductUtil.formatPrice(product_info.getLevel2_price()));
        txt_ladder_price3.setText("¥"+ProductUtil.formatPrice(product_info.getLevel3_price()));
        txt_product_bottom_price.setText("建议零售价：¥" + ProductUtil.formatPrice(product_info.getRrp()));
        txt_product_brand.setText("品牌：" + product_info.getName());
        // A tier price of zero or below hides that tier. INVISIBLE keeps the row's space, so the
        // layout does not shift.
        if (product_info.getLevel2_price() <= 0) {
            txt_ladder_amount2.setVisibility(View.INVISIBLE);
            txt_ladder_price2.setVisibility(View.INVISIBLE);
        } else {
            txt_ladder_amount2.setVisibility(View.VISIBLE);
            txt_ladder_price2.setVisibility(View.VISIBLE);
        }
        if (product_info.getLevel3_price() <= 0) {
            txt_ladder_amount3.setVisibility(View.INVISIBLE);
            txt_ladder_price3.setVisibility(View.INVISIBLE);
        } else {
            txt_ladder_amount3.setVisibility(View.VISIBLE);
            txt_ladder_price3.setVisibility(View.VISIBLE);
        }


		// The stock line appears only at 100 or less. For example, 100 shows "库    存:  100" plus
		// the unit, while 101 hides the line.
		if (product_info.getInventory_show()>100){
			tv_kuncun.setVisibility(View.GONE);

		}else {
			tv_kuncun.setVisibility(View.VISIBLE);
			tv_kuncun.setText("库    存:  "+product_info.getInventory_show()+product_info.getPack_unit());
		}
        //商品其他信息

        // 处理未登录显示
        if (!isLogin()) {
            // Logged out: the tier 1 price is masked as "¥ ***", except for combo type 2, which
            // shows the suggested retail price. Tiers 2 and 3 are then hidden whatever the checks
            // above decided.
            txt_ladder_amount1.setText(product_info.getMin1_amount() + product_info.getPack_unit()+"起订");
            // ￥***
            if (product_info.getProd_combo_type() == 2){
                txt_ladder_price1.setText("组合价  ¥"+ ProductUtil.formatPrice(product_info.getRrp()));
            }else {
                txt_ladder_price1.setText("¥ ***");
            }

            txt_ladder_amount2.setVisibility(View.INVISIBLE);
            txt_ladder_price2.setVisibility(View.INVISIBLE);
            txt_ladder_amount3.setVisibility(View.INVISIBLE);
            txt_ladder_price3.setVisibility(View.INVISIBLE);
        }else {
            // Logged in there are three cases. Combo type 2 shows the level 1 price as a combo
            // price. A positive member level 1 price switches to member prices with struck-through
            // originals. Anything else shows the plain level 1 price.
            if (product_info.getProd_combo_type() == 2){
                txt_ladder_price1.setText("组合价  ¥"+ ProductUtil.formatPrice(product_info.getLevel1_price()));
            }else if (product_info.getMemberLevel1Price() > 0){
                // Member-price branch: the labels show member purchase prices, and the original
                // tier prices go into the old-price row.
                ll_old_prices.setVisibility(View.VISIBLE);
                txt_ladder_price2.setVisibility(View.GONE);
                txt_ladder_price3.setVisibility(View.GONE);
                txt_ladder_price1.setText("进货价：" + ProductUtil.formatPrice(product_info.getMemberLevel1Price()) + "元");
                txt_old_price1.setText("原    价：" + ProductUtil.formatPrice(product_info.getLevel1_price()));
                txt_old_price2.setText("原    价：" + ProductUtil.formatPrice(product_info.getLevel2_price()));
                txt_old_price3.setText("原    价：" + ProductUtil.formatPrice(product_info.getLevel3_price()));
                txt_old_price1.setVisibility(View.VISIBLE);
                txt_old_price2.setVisibility(View.VISIBLE);
                txt_old_price3.setVisibility(View.VISIBLE);

                // A tier's original price and amount are hidden when either its original price or
                // its member price is zero or below. The checks at 448 and 453 then show them
                // again whenever the member price is positive.
                if(product_info.getLevel2_price()<=0 || product_info.getMemberLevel2Price()<=0 ){
                    txt_old_price2.setVisibility(View.INVISIBLE);
                    txt_ladder_amount2.setVisibility(View.INVISIBLE);
                }
                if(product_info.getLevel3_price()<=0 || product_info.getMemberLevel3Price()<=0){
                    txt_old_price3.setVisibility(View.INVISIBLE);
                    txt_ladder_amount3.setVisibility(View.INVISIBLE);
                }
                // Shows the member purchase price for tier 2 when it exists, and makes tier 2's
                // original price and amount visible again.
                if (product_info.getMemberLevel2Price() > 0){
                    txt_ladder_price2.setText("进货价：" + ProductUtil.formatPrice(product_info.getMemberLevel2Price()) + "元" );
                    txt_old_price2.setVisibility(View.VISIBLE);
                    txt_ladder_amount2.setVisibility(View.VISIBLE);
                }
                if (product_info.getMemberLevel3Price() > 0){
                    txt_ladder_price3.setText("进货价：" + ProductUtil.formatPrice(product_info.getMemberLevel3Price()) + "元");
                    txt_old_price3.setVisibility(View.VISIBLE);
                    txt_ladder_amount3.setVisibility(View.VISIBLE);
                }
                // setFlags replaces the paint's whole flag set with the strike-through flag alone,
                // so the original prices are drawn struck through.
                txt_old_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                txt_old_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                txt_old_price3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            }else {
                txt_ladder_price1.setText("¥" + ProductUtil.formatPrice(product_info.getLevel1_price()));
            }
        }

		//销售规格
		if ("".equals(product_info.getSpecification())) {
			// An empty specification shows only the label. Any other value is combined with the
			// unit name, and a suffix is added when amount is above 1.
			txt_product_specification.setText("售卖规格：");
		}else {
			// amount is parsed as a double to decide on the " x" suffix. For example,
			// specification S, unit U and amount "12" give "S /U x12", while amount "1" gives "S
			// /U". A non-numeric amount makes parseDouble throw.
			txt_product_specification.setText("售卖规格："+product_info.getSpecification()+ " /"+product_info.getUnit_name()
                    +(Double.parseDouble(product_info.getAmount()) > 1 ?" x"+product_info.getAmount():""));
		}
        //是否支持退货
        if (product_info.getIs_return_exchange() == 1){
            // Only the value 1 shows "是". Every other value shows "否".
            txt_is_return_exchange.setText("退换货：是");
        }else {
            txt_is_return_exchange.setText("退换货：否");
        }

        //配送商
        if ("".equals(product_info.getSupply_name())) {
            // An empty supplier name falls back to the default delivery text. The field is also
            // clickable and opens that supplier's product list.
            tv_peisong.setText("本集配送");
        }else {
            tv_peisong.setText(product_info.getSupply_name());
        }

        //满就免运费
        for (int i = 0; i < product_info.getSupply_params().size(); i++) {
            // Takes the first supply parameter of type 5 as the free-freight amount and stops
            // there. If none is found, tv_freight keeps whatever state it already had.
            if (product_info.getSupply_params().get(i).getParameter_type() == 5){
                tv_freight.setText(product_info.getSupply_params().get(i).getParameter_value()+"元");
                tv_freight.setVisibility(View.VISIBLE);
                break;
            }
        }
        //标签
        List<Product_Lable> labellist = product_info.getLabellist();
        // Only the first three labels fill the fixed label slots, and the default case skips the
        // rest. The same full list also feeds the grid adapter further down.
        if (labellist!=null && labellist.size()>0){
            ((LinearLayout) rootView.findViewById(R.id.ll_label)).setVisibility(View.VISIBLE);
            for (int i = 0; i < labellist.size(); i++) {
                Product_Lable lable = labellist.get(i);
                switch (i) {
                case 0:
                    TextView tv_label1 = (TextView) rootView.findViewById(R.id.tv_label1);
                    ImageView iv_label1 = (ImageView) rootView.findViewById(R.id.iv_label1);
                    tv_label1.setText(lable.getLabel_name());
                    ImageLoader.getInstance().displayImage(lable.getApp_img_url(), iv_label1);
                    tv_label1.setVisibility(View.VISIBLE);
                    iv_label1.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    TextView tv_label2 = (TextView) rootView.findViewById(R.id.tv_label2);
                    ImageView iv_label2 = (ImageView) rootView.findViewById(R.id.iv_label2);
                    tv_label2.setText(lable.getLabel_name());
                    ImageLoader.getInstance().displayImage(lable.getApp_img_url(), iv_label2);
                    tv_label2.setVisibility(View.VISIBLE);
                    iv_label2.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    TextView tv_label3 = (TextView) rootView.findViewById(R.id.tv_label3);
                    ImageView iv_label3 = (ImageView) rootView.findViewById(R.id.iv_label3);
                    tv_label3.setText(lable.getLabel_name());
                    ImageLoader.getInstance().displayImage(lable.getApp_img_url(), iv_label3);
                    tv_label3.setVisibility(View.VISIBLE);
                    iv_label3.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
                }

            }
        }
        //保质期
        txt_product_shelf_life.setText("保质期：" + product_info.getGuarantee_period());
        //原产地
        txt_product_place.setText("原产地：" + product_info.getOrigin_country());
        //生产厂家
        txt_product_manufacturer.setText("生产厂家：" + product_info.getManufacturer());

        // The description is replaced only when it is non-empty. Otherwise the text view keeps its
        // current text.
        if (product_info.getProd_desc() != null && product_info.getProd_desc().length()>0) {
            txt_product_desc.setText(product_info.getProd_desc());
        }
        // 标签
        gridview_label.setAdapter(new Product_Detail_Label_Adapter(context, product_info.getLabellist()));

        // Promotions shown as rows under the product information.
        List<ActivityInfo> activitylist = product_info.getActivitylist();
        // Cleared before rebuilding, so a pull-to-refresh does not stack duplicate rows.
        ll_activity_content.removeAllViews();
        if (activitylist != null && activitylist.size()>0) {
            for (int i = 0; i < activitylist.size(); i++) {
                ActivityInfo product_Activity = activitylist.get(i);
                // The freight-discount type adds no row; it only sets tv_freight_discount's text.
                // If several exist, the last one's name wins.
                if (product_Activity.getActivity_type()== ProdActivityType.YFDZ.value()) {
                    tv_freight_discount.setText(product_Activity.getActivity_name());
                } else {
                    // Each other promotion gets a freshly inflated row. The matching branch below
                    // sets its icon and text.
                    View view = View.inflate(context, R.layout.product_activity_label, null);
                    ImageView iv_ac = (ImageView) view.findViewById(R.id.iv_activity);
                    TextView txt_ac = (TextView) view.findViewById(R.id.tv_ac);

                    if (product_Activity.getActivity_type() == ProdActivityType.MaiZeng.value()
                            || product_Activity.getActivity_type() == ProdActivityType.MeiMaiZeng.value()) {
                        iv_ac.setVisibility(View.VISIBLE);
                        iv_ac.setImageResource(R.drawable.label_maizeng_prod);
                        txt_ac.setText(product_Activity.getActivity_name());
                    } else if (product_Activity.getActivity_type() == ProdActivityType.ManZeng.value()
                            || product_Activity.getActivity_type() == ProdActivityType.MeiManZeng.value()) {
                        iv_ac.setVisibility(View.VISIBLE);
                        iv_ac.setImageResource(R.drawable.label_manzeng_prod);
                        txt_ac.setText(product_Activity.getActivity_name());
                    } else if (product_Activity.getActivity_type() == ProdActivityType.ManJian.value()
                            || product_Activity.getActivity_type() == ProdActivityType.MeiManJian.value()) {
                        iv_ac.setVisibility(View.VISIBLE);
                        iv_ac.setImageResource(R.drawable.label_manjian_prod);
                        txt_ac.setText(product_Activity.getActivity_name());
                    } else if (product_Activity.getActivity_type() == ProdActivityType.ManFan.value()) {
                        iv_ac.setVisibility(View.VISIBLE);
                        iv_ac.setImageResource(R.drawable.label_manfan_prod);
                        txt_ac.setText(product_Activity.getActivity_name());
                    } else if (product_Activity.getActivity_type() == ProdActivityType.XianGou.value()) {
                        iv_ac.setVisibility(View.VISIBLE);
                        iv_ac.setImageResource(R.drawable.label_xiangou_prod);
                        txt_ac.setText(product_Activity.getActivity_name());
                    } else if (product_Activity.getActivity_type() == ProdActivityType.HYZK.value()) {
                        iv_ac.setVisibility(View.VISIBLE);
                        iv_ac.setImageResource(R.drawable.label_zhekou_prod);
                        txt_ac.setText(product_Activity.getActivity_name());
                    } else {
                        // Types without their own icon show only text, with the fromNumber result
                        // of the type in brackets before the name.
                        txt_ac.setText(
                                "["+ ProdActivityType.fromNumber(product_Activity.getActivity_type())+"]"+
                                        " " + product_Activity.getActivity_name());
                    }
                    ll_activity_content.addView(view);
                }
            }
        }

        // 配送准则
        new ProductHttpRequest(context).getReceivedescribe(this, http_getReceivedescribe,product_info.getSupplier_id());

    }




    /**
     * 选择分享方式（好友 / 朋友圈）
     */
    private void shareSelect() {
        // The dialog is shown first and then given a custom content layout on its window. Its
        // views are looked up from that window after show().
        final AlertDialog  myDialog = new AlertDialog.Builder(context).create();
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.activity_user_info_edit);

        TextView tv_dialog_title = (TextView)myDialog.getWindow().findViewById(R.id.tv_dialog_title);
        TextView tv_top_title = (TextView)myDialog.getWindow().findViewById(R.id.tv_top_title);
        TextView tv_bottom_title = (TextView)myDialog.getWindow().findViewById(R.id.tv_bottom_title);
        ImageView view1 = (ImageView) myDialog.getWindow().findViewById(R.id.iv_top_image);
        ImageView view2 = ((ImageView) myDialog.getWindow().findViewById(R.id.iv_bottom_image));
        LinearLayout ll_top = (LinearLayout)myDialog.getWindow().findViewById(R.id.ll_top);
        LinearLayout ll_bootom = (LinearLayout)myDialog.getWindow().findViewById(R.id.ll_bootom);
        // The top row shares to a single chat (share(true)) and the bottom row to the timeline
        // (share(false)). Each dismisses the dialog first.
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                share(true);
            }
        });
        ll_bootom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                share(false);
            }
        });
        // The reused layout's title and row texts are overwritten here with the share wording.
        tv_dialog_title.setText("分享");
        tv_top_title.setText("分享给好友");
        tv_top_title.setTextColor(Color.parseColor("#333333"));
        tv_bottom_title.setText("分享到朋友圈");
        tv_bottom_title.setTextColor(Color.parseColor("#333333"));

    }

    /**
     * Builds a WeChat webpage message with a fixed title, description and thumbnail.
     * isWXSceneSession picks chat or timeline as the target.
     */
    private void share(boolean isWXSceneSession){
        ///微信分享
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = product_info.getProd_city_name();

        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.shop.example";
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "手机订货一键送达，注册即送10元体验金，快来体验吧！";
        msg.description = "http://www.shop.example";
        // The thumbnail comes from a bundled drawable converted to bytes, not from the product
        // image.
        msg.thumbData = ImageTools.resource2Bytes(context, R.drawable.ico_share);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each request its own transaction string.
        req.transaction = "webpage"+System.currentTimeMillis();
        req.message = msg;
        // true selects WXSceneSession (a chat) and false selects WXSceneTimeline.
        req.scene = (isWXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
        // 调用api接口发送数据到微信
        if (!MyUtil.isWXAppInstalledAndSupported(context)) {
            ToastUtils.showToast(context, "请安装微信后再分享");
            return;
        } else {
            // The API object is created with the app ID and sends the prepared request straight
            // away.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context,
                    "YOUR_WX_APP_ID");
            wxApi.sendReq(req);
        }
    }
    /**
     * Handles every click on the page. The quantity is parsed first for the cart cases, and empty
     * or non-numeric text leaves num at 0.
     */
    View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int num = 0;
            try {
                num = Integer.valueOf(et_product_num.getText().toString().trim());
            } catch (NumberFormatException e) {
            }
            // A shared, empty intent that the message and login cases fill with a target class
            // before starting it.
            Intent intent = new Intent();
            switch (view.getId()) {
            case R.id.ll_online:// 在线客服
                HyphenateManager.getInstance(context).inChatting(context);
                break;
            case R.id.img_collect:// 收藏
                // Logged-out users are sent to the login screen instead of changing the favorite.
                if (isLogin()) {
                    // The favorite state is read again from the local database at click time. The
                    // icon changes only later, when the collect request succeeds in onHttpSuccess.
                    FavoriteProduct fp = isFavoriteProduct(product_city_id+"");
                    if(fp == null) {//没有收藏过(点击收藏)
                        UserActionManager.getInstance(context).insertHistory(PageType.PROD_DETAIL,null,null, UserActionType.ADD_COLLECT, null, "");
                        new PostHttpRequest(context).addCollection(Product_Detail_Activity.this, http_addCollect, product_city_id);//第一个参数是个接口,第三个参数是商品id
                    }else{//收藏过(点击取消收藏)
                        UserActionManager.getInstance(context).insertHistory(PageType.PROD_DETAIL,null,null, UserActionType.DEL_COLLECT, null, "");
                        new PostHttpRequest(context).delCollection(Product_Detail_Activity.this,http_delCollect,fp);//第一个参数是接口,第三个参数是收藏的商品对象
                    }
                } else {
                    intent.setClass(context, User_Login_Activity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_share:
                // product_info is null until the detail request succeeds, so sharing does nothing
                // before then.
                if(product_info==null){
                    return;
                }
                shareSelect();
                break;
            case R.id.tv_peisong:
                if(product_info==null){
                    return;
                }
                // Opens the product list for this product's supplier, with prodListType 0.
                Intent intent2 = new Intent(context, ProdListActivity.class);
                intent2.putExtra("supplier_id", product_info.getSupplier_id());
                intent2.putExtra("prodListType", 0);
                startActivity(intent2);
                break;
            case R.id.lay_return_product_detail:// 返回
                Product_Detail_Activity.this.finish();
                break;
            case R.id.fl_message:// 消息
                intent.setClass(context, ChooseMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_del:// 减
                if (product_info == null) {
                    ToastUtils.showToast(context, "商品异常 ′⌒`", true);
                    return;
                }

                // Decrements first and then checks the minimum order. For example, with
                // min1_amount 5, a field of 5 becomes 4, which is below 5, so a toast appears and
                // the field stays 5; a field of 6 becomes 5 and is accepted.
                num--;
                if (num < product_info.getMin1_amount()) {
                    ToastUtils.showToast(context, "已达到最小起订量,无法再减少 ′⌒`", true);
                    return;
                }
                et_product_num.setText(num + "");
                // Moves the cursor to the end of the new number.
                et_product_num.setSelection((num + "").length());
                break;
            case R.id.btn_add:// 加
            {
                if (product_info!=null) {
                    // ProductUtil.isCanBuy is given the incremented quantity. Only a true result
                    // writes it to the field, so a rejected increase leaves the field unchanged.
                    num++;
                    boolean isEverydayLimit = ProductUtil.isCanBuy(context,product_info,num);
                    if (isEverydayLimit) {
                        et_product_num.setText(num + "");
                        et_product_num.setSelection((num + "").length());
                    }
                }
                break;
            }
            case R.id.txt_join:// 加入进货车
                // isConn is true while an add-to-cart call is pending, so repeated taps are
                // ignored until one of the callbacks clears it.
                if (isConn)
                    return;
                if(product_info==null){
                    return;
                }
                // The quantity from the field is checked with isCanBuy before anything is sent,
                // and a false result stops the add.
                boolean isEverydayLimit = ProductUtil.isCanBuy(context,product_info,num);
                if (!isEverydayLimit){
                    return;
                }
                // 获取图片
                ImageLoader.getInstance().displayImage(product_info.getImage_url(), imgCart);
                // 商品数量
                product_info.setQuantity(num);

                // Set before the call and cleared in both onSuccess and onFail.
                isConn = true;
                CartManager.getInstance(context).addToCart(product_info, new CartManager.CartManagerListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // 提示动画
                        isConn = false;
                        // On success, the image is animated toward the cart and the badge is
                        // redrawn to show the new contents.
                        InsertCartAnimation.startAnimationTop(context, imgCart, R.anim.cart_anim_bottom);
                        // 刷新购物车
                        ViewController.getInstance().showCartImage(context, view_cart, cart_img_ico, txt_cart_size,null);
                    }

                    @Override
                    public void onFail(String msg) {
                        isConn = false;
                        ToastUtils.showToast(context, msg);
                    }
                });

                break;
            case R.id.include_product_detail_cart:// 购物车
                // ViewController chooses between opening the cart and the login screen.
                ViewController.getInstance().jumpCartOrLogin(context);
                break;
            }
        }
    };

    @Override
    public void onHttpSuccess(int requestCode, Object obj) {
        // Responses are routed by the request code passed when each request was sent.
        switch (requestCode) {
        case http_addCollect:// 收藏
            // A successful add switches the icon to the favorite-on image.
            img_collect.setBackgroundResource(R.drawable.collect_on);
            break;

        case http_delCollect://取消收藏
        {
            ToastUtils.showToast(context ,"取消收藏成功");
            img_collect.setBackgroundResource(R.drawable.collect_off);
        }break;

        case http_getProductDetail:// 获取商品详细信息
            // Stops the pull-to-refresh indicator for both success and failure codes.
            product_detail_scrollview.onRefreshComplete();
            String result = obj.toString();
            // The reply is parsed twice: first into the result envelope, then its data field into
            // Product_Info.
            MyHttpAsynResultModel baseModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
            if (baseModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                // Logs the successful query with the full response text and the product key.
                UserActionManager.getInstance(context).insertHistory(PageType.TAB_MAIN, null,null,
                        UserActionType.QUERY_API, ActionObjType.URL, product_city_id + "", ResultType.SUCCESS, ResultObjType.PRODLIST, "", result, 0);
                product_info = JsonUtil.jsonToBean(baseModel.getData(), Product_Info.class);
                // The button state is decided by checks in order, and each later check can
                // override an earlier one. For example, inventory 3 with min1_amount 5 is enabled
                // here and then disabled as "补货中" by the last check.
                if (product_info.getInventory_show() > 0) {
                    txt_join.setBackgroundResource(R.drawable.radius_add_to_cart_on);
                    txt_join.setText("加入进货车");
                    txt_join.setEnabled(true);
                } else {
                    txt_join.setBackgroundResource(R.drawable.radius_add_to_cart_off);
                    txt_join.setText("补货中");// 库存为0,显示补货中
                    txt_join.setEnabled(false);
                }
                // A product or supplier status of 0 marks the item as offline. The detail panel is
                // hidden and the offline notice is shown.
                if (product_info.getStatus()==0 || product_info.getSupply_status() ==0 ){
                    txt_join.setBackgroundResource(R.drawable.radius_add_to_cart_off);
                    txt_join.setText("已下架");// 商品或供应商下架
                    txt_join.setEnabled(false);
                    ll_prod_detaile.setVisibility(View.GONE);
                    tv_prod_unline.setVisibility(View.VISIBLE);

                }else {
                    ll_prod_detaile.setVisibility(View.VISIBLE);
                    tv_prod_unline.setVisibility(View.GONE);
                }
                //提示是否显示补货中
                if (!TextUtils.isEmpty(product_info.getStart_date())&&product_info.getPromote_remain() ==0 ) {
                    // A set start date together with zero promote_remain also disables the button
                    // as "补货中". This can overwrite the offline text set just above.
                    txt_join.setBackgroundResource(R.drawable.radius_add_to_cart_off);
                    txt_join.setText("补货中");
                    txt_join.setEnabled(false);
                }
                if (product_info.getInventory_show() < product_info.getMin1_amount()) {
                    txt_join.setBackgroundResource(R.drawable.radius_add_to_cart_off);
                    txt_join.setText("补货中");
                    txt_join.setEnabled(false);
                }
                // 初始化数据显示
                bindData();
            } else {
                // A non-success result code is logged, shown as a toast and closes the page, and
                // this also happens on a pull-to-refresh.
                UserActionManager.getInstance(context).insertHistory(PageType.TAB_MAIN, null,null,
                        UserActionType.QUERY_API, ActionObjType.URL, product_city_id + "", ResultType.FAIL, ResultObjType.PRODLIST, "", result, 0);
                // The error field is preferred; the message is shown only when error is null.
                ToastUtils.showToast(context, baseModel.getError() == null ? baseModel.getMessage() : baseModel.getError());
                Product_Detail_Activity.this.finish();
            }
            break;

        case http_getReceivedescribe:
            // Only the first entry's RECEIPT_RULES is used. Empty or null rules hide the section.
            String result_desc = obj.toString();
            MyHttpAsynResultModel resultModel_desc = JsonUtil.jsonToBean(result_desc, MyHttpAsynResultModel.class);
            if (resultModel_desc != null && resultModel_desc.getResultCode()==HttpRequestUrl.SUCCESS_CODE && resultModel_desc.getData()!=null){
                UserActionManager.getInstance(context).insertHistory(
                        PageType.PROD_DETAIL, null,null,
                        UserActionType.QUERY_API,
                        ActionObjType.URL, "", ResultType.SUCCESS, null, "", result_desc, 0);
                List<ReceiveDescribe> list = JsonUtil.jsonToBeanList(resultModel_desc.getData(), ReceiveDescribe.class);
                try{
                    // An empty or null list, or any other failure here, is caught below and also
                    // hides the section.
                    String RECEIPT_RULES = list.get(0).getRECEIPT_RULES();
                    if ("".equals(RECEIPT_RULES)||RECEIPT_RULES==null){
                        lay_receive_describe.setVisibility(View.GONE);
                    }else {
                        txt_recevie_describe.setText(RECEIPT_RULES);
                        lay_receive_describe.setVisibility(View.VISIBLE);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    lay_receive_describe.setVisibility(View.GONE);
                }
            }else {
                UserActionManager.getInstance(context).insertHistory(
                        PageType.PROD_DETAIL, null,null,
                        UserActionType.QUERY_API,
                        ActionObjType.URL, "", ResultType.FAIL, null, "", result_desc, 0);
                // A non-success code or missing data hides the delivery-rule section instead of
                // showing old text.
                lay_receive_describe.setVisibility(View.GONE);
            }
            break;
        }

    }

    @Override
    public void onHttpFail(int requestCode, String errorMsg) {
        // Transport failures are handled here. The detail case keeps the page open with a toast,
        // unlike the server-side failure path, which closes it. Collect requests have no case, so
        // their failures leave the icon as it was.
        switch (requestCode) {
        case http_getProductDetail:
            product_detail_scrollview.onRefreshComplete();
            UserActionManager.getInstance(context).insertHistory(PageType.TAB_MAIN, null,null,
                    UserActionType.QUERY_API, ActionObjType.URL, product_city_id + "", ResultType.FAIL, ResultObjType.PRODLIST, "请求异常", null, 0);
            ToastUtils.showToast(context, errorMsg);
            break;
        case http_getReceivedescribe:
            UserActionManager.getInstance(context).insertHistory(
                    PageType.PROD_DETAIL, null,null,
                    UserActionType.QUERY_API,
                    ActionObjType.URL, "", ResultType.FAIL, null, "", null, 0);
            // A failed delivery-rule request hides the section.
            lay_receive_describe.setVisibility(View.GONE);
            break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs each return to the page and redraws the cart badge, so cart changes made on other
        // screens show when the user comes back.
        UserActionManager.getInstance(context).insertHistory(PageType.PROD_DETAIL,  UserActionType.JUMP_IN);
        ViewController.getInstance().showCartImage(context, view_cart, cart_img_ico, txt_cart_size,null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus when the page is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
