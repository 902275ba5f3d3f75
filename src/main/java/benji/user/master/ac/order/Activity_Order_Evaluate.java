/*
 * Order evaluation screen: the user rates an order on four star scales, writes a text review, and
 * submits it to the server. onCreate reads the order passed in the intent and shows its number and
 * up to five product thumbnails. Each rating bar reports to onRatingChanged, which stores its
 * whole-star value in one of four score fields and shows a matching label. The submit button needs
 * non-blank review text before commit_evaluate runs. commit_evaluate posts the text and the four
 * scores, and the isConn flag blocks a second submission until the request finishes. On a
 * successful result it logs the call, posts Event_Refresh_Order on EventBus and closes.
 */
package benji.user.master.ac.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Refresh_Order;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.SoInfo;
import benji.user.master.model.SoItem;
import benji.user.master.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 描述：订单评价类
 */
public class Activity_Order_Evaluate extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

    private Context ctx;
    private TextView tv_order_number;
    private ImageView iv_order_product1;
    private ImageView iv_order_product2;
    private ImageView iv_order_product3;
    private ImageView iv_order_product4;
    private ImageView iv_order_product5;
    private ImageView iv_order_productmore;
    private RatingBar rb_pssd;
    private RatingBar rb_spzl;
    private RatingBar rb_wlfw;
    private RatingBar rb_khfw;
    private TextView tv_pssd;
    private TextView tv_spzl;
    private TextView tv_wlfw;
    private TextView tv_khfw;
    private TextView tv_evaluate_info;
    private Button bt_subbit;
    private SoInfo soInfo;

    /**
     * Each score starts at 0 and stays 0 if its bar is never touched; the values are sent as they
     * are, so an untouched category is submitted as 0.
     */
    private int delivery_speed = 0;  // 配送速度
    private int prod_quality = 0;  // 商品质量
    private int logistics_service = 0;  // 物流服务
    private int customer_service = 0;  // 客户服务

    /**
     * Set true when commit_evaluate starts a request and cleared in both HTTP callbacks, so at
     * most one submission is in flight.
     */
    private boolean isConn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
        ctx=this;
        UserActionManager.getInstance(context).insertHistory(PageType.ORDER_EVALUATE, UserActionType.LOAD);
        initBase(ctx);
        // initView must run before initData and initListener, because both use the view fields it
        // assigns and would hit null references otherwise.
        initView();
        initEvent();
        initData();
        initListener();
    }

    private void initView() {
        tv_order_number= (TextView) findViewById(R.id.tv_order_number);  // 订单编号
        iv_order_product1= (ImageView) findViewById(R.id.iv_order_product1);  // 第一个商品图片
        iv_order_product2= (ImageView) findViewById(R.id.iv_order_product2);  // 第二个商品图片
        iv_order_product3= (ImageView) findViewById(R.id.iv_order_product3);  // 第三个商品图片
        iv_order_product4= (ImageView) findViewById(R.id.iv_order_product4);  // 第四个商品图片
        iv_order_product5= (ImageView) findViewById(R.id.iv_order_product5);  // 第五个商品图片
        iv_order_productmore= (ImageView) findViewById(R.id.iv_order_productmore);  // 更多商品图片
        rb_pssd= (RatingBar) findViewById(R.id.rb_pssd);
        rb_spzl= (RatingBar) findViewById(R.id.rb_spzl);
        rb_wlfw= (RatingBar) findViewById(R.id.rb_wlfw);
        rb_khfw= (RatingBar) findViewById(R.id.rb_khfw);
        tv_pssd= (TextView) findViewById(R.id.tv_pssd);
        tv_spzl= (TextView) findViewById(R.id.tv_spzl);
        tv_wlfw= (TextView) findViewById(R.id.tv_wlfw);
        tv_khfw= (TextView) findViewById(R.id.tv_khfw);
        tv_evaluate_info= (TextView) findViewById(R.id.tv_evaluate_info);
        bt_subbit= (Button) findViewById(R.id.bt_subbit);
    }

    private void initEvent() {
        SetTitle("评价");
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListener() {
        rb_pssd.setOnRatingBarChangeListener(this);
        rb_spzl.setOnRatingBarChangeListener(this);
        rb_wlfw.setOnRatingBarChangeListener(this);
        rb_khfw.setOnRatingBarChangeListener(this);
        bt_subbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so whitespace-only input counts as empty
                // and only shows a toast; no request is sent.
                if (!TextUtils.isEmpty(tv_evaluate_info.getText().toString().trim())) {
                    commit_evaluate();
                }else{
                    ToastUtils.showToast(ctx, "请描述评价内容");
                }
            }
        });
    }

    private void initData() {
        // The caller must supply a SoInfo under the "soinfo" extra; there is no null check, so a
        // missing extra fails on the next line.
        soInfo= (SoInfo) getIntent().getSerializableExtra("soinfo");
        tv_order_number.setText("" + soInfo.getSo_number());  // 订单编码
        List<SoItem> items = soInfo.getSoItems();
        // Only the first five items get a thumbnail slot. For example, with 7 items slots 1–5 are
        // shown, the "more" icon appears because 7 > 5, and the loop stops at i = 4. With 3 items
        // only slots 1–3 are made visible and the "more" icon is never touched.
        for (int i=0; i<items.size(); i++) {
            if (i == 0) {
                // An empty image URL skips loading, but the slot is still made visible.
                if (!TextUtils.isEmpty(items.get(i).getImage_url()))
                    ImageLoader.getInstance().displayImage(items.get(i).getImage_url(), iv_order_product1);
                iv_order_product1.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                if (!TextUtils.isEmpty(items.get(i).getImage_url()))
                    ImageLoader.getInstance().displayImage(items.get(i).getImage_url(), iv_order_product2);
                iv_order_product2.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                if (!TextUtils.isEmpty(items.get(i).getImage_url()))
                    ImageLoader.getInstance().displayImage(items.get(i).getImage_url(), iv_order_product3);
                iv_order_product3.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                if (!TextUtils.isEmpty(items.get(i).getImage_url()))
                    ImageLoader.getInstance().displayImage(items.get(i).getImage_url(), iv_order_product4);
                iv_order_product4.setVisibility(View.VISIBLE);
            } else if (i == 4) {
                if (!TextUtils.isEmpty(items.get(i).getImage_url()))
                    ImageLoader.getInstance().displayImage(items.get(i).getImage_url(), iv_order_product5);
                iv_order_product5.setVisibility(View.VISIBLE);
                if (items.size() > 5)
                    iv_order_productmore.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * The method is synchronized, so the isConn check and set happen together and two quick taps
     * cannot both get past it.
     */
    public synchronized void commit_evaluate() {
        if (isConn) {
            ToastUtils.showToast(context, "评价中，请等待");
            return;
        } else {
            isConn = true;
        }
        // The request carries the user token and id, the order id, the trimmed review text and the
        // four integer scores.
        YCHTTP http=new YCHTTP(ctx, "https://api.shop.example/soevaluate/add.json", "订单评价");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.addParams("so_id", soInfo.getId());
        http.addParams("evaluate_content", tv_evaluate_info.getText().toString().trim());
        http.addParams("delivery_speed",delivery_speed);
        http.addParams("prod_quality",prod_quality);
        http.addParams("logistics_service", logistics_service);
        http.addParams("customer_service", customer_service);
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode,String result) {
                // The flag is cleared before the result is parsed, so a rejected submission can be
                // retried from the same screen.
                isConn = false;
                MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(result,MyHttpAsynResultModel.class);
                // Success is decided by the parsed result code matching
                // HttpRequestUrl.SUCCESS_CODE, not by the HTTP call completing.
                if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    UserActionManager.getInstance(context).insertHistory(PageType.ORDER_EVALUATE,
                            null, null, UserActionType.QUERY_API, ActionObjType.URL,
                            "", ResultType.SUCCESS, null, "", null, 0L);

                    ToastUtils.showToast(ctx,"评价成功");
                    // Subscribers to Event_Refresh_Order are told to refresh.
                    // Activity_part_receive, for example, closes itself when it receives this
                    // event.
                    EventBus.getDefault().post(new Event_Refresh_Order());
                    finish();
                }else{
                    UserActionManager.getInstance(context).insertHistory(PageType.ORDER_EVALUATE,
                            null, null, UserActionType.QUERY_API, ActionObjType.URL,
                            "", ResultType.FAIL, null, "", null, 0L);

                    // On a server-side rejection the screen stays open with the ratings and text
                    // unchanged, so the user can press submit again.
                    ToastUtils.showToast(ctx,"请重新提交");
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                // A transport failure also releases the flag, logs a failed API action with a
                // fixed message, and shows the library's error text to the user.
                isConn = false;
                UserActionManager.getInstance(context).insertHistory(PageType.ORDER_EVALUATE,
                        null, null, UserActionType.QUERY_API, ActionObjType.URL,
                        "", ResultType.FAIL, null, "请求异常", null, 0L);

                ToastUtils.showToast(ctx,errorMsg);
            }
        });
        http.execute();
    }

    @Override
    public void onRatingChanged(RatingBar witchRB, float getcount, boolean isuser) {
        // The view id picks which score field and label to update; an unknown id changes nothing.
        switch (witchRB.getId()) {
            case R.id.rb_pssd:
                delivery_speed = (int)getcount;
                switch (delivery_speed) {
                    case 1:
                        tv_pssd.setText("很差");
                        break;
                    case 2:
                        tv_pssd.setText("差");
                        break;
                    case 3:
                        tv_pssd.setText("一般");
                        break;
                    case 4:
                        tv_pssd.setText("好");
                        break;
                    case 5:
                        tv_pssd.setText("很好");
                        break;
                    case 0:
                        tv_pssd.setText("");
                        break;
                }
                break;
            case R.id.rb_spzl:
                prod_quality = (int)getcount;
                switch (prod_quality) {
                    case 1:
                        tv_spzl.setText("很差");
                        break;
                    case 2:
                        tv_spzl.setText("差");
                        break;
                    case 3:
                        tv_spzl.setText("一般");
                        break;
                    case 4:
                        tv_spzl.setText("好");
                        break;
                    case 5:
                        tv_spzl.setText("很好");
                        break;
                    case 0:
                        tv_spzl.setText("");
                        break;
                }
                break;
            case R.id.rb_wlfw:
                logistics_service = (int)getcount;
                switch (logistics_service) {
                    case 1:
                        tv_wlfw.setText("很差");
                        break;
                    case 2:
                        tv_wlfw.setText("差");
                        break;
                    case 3:
                        tv_wlfw.setText("一般");
                        break;
                    case 4:
                        tv_wlfw.setText("好");
                        break;
                    case 5:
                        tv_wlfw.setText("很好");
                        break;
                    case 0:
                        tv_wlfw.setText("");
                        break;
                }
                break;
            case R.id.rb_khfw:
                customer_service = (int)getcount;
                switch (customer_service) {
                    case 1:
                        tv_khfw.setText("很差");
                        break;
                    case 2:
                        tv_khfw.setText("差");
                        break;
                    case 3:
                        tv_khfw.setText("一般");
                        break;
                    case 4:
                        tv_khfw.setText("好");
                        break;
                    case 5:
                        tv_khfw.setText("很好");
                        break;
                    case 0:
                        tv_khfw.setText("");
                        break;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate, so one visit
        // logs both LOAD and JUMP_IN.
        UserActionManager.getInstance(context).insertHistory(PageType.ORDER_EVALUATE, UserActionType.JUMP_IN);
    }
}
