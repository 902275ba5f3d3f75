/*
 * Shows a paged, pull-to-refresh list of the signed-in user's orders, filtered by one order
 * status, loaded from an order-list endpoint. onCreateView builds the views, turns the status into
 * a status-code filter, requests the first page and registers for refresh events. Pulling down
 * posts an event that reloads from the first page, and reaching the last row requests the next
 * page. Raw records build up in mList, which decides the page number. They are also flattened into
 * SoInfo entries in soInfos, which back both the adapter and item clicks. The isConnection flag
 * drops any request made while another is still pending.
 */
package benji.user.master.ac.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import benji.user.master.Index_Activity;
import benji.user.master.R;
import benji.user.master.ad.order.Order_List_Adapter;
import benji.user.master.bjfragment.BaseFragment;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultObjType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Refresh_Order;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.SoInfo;
import benji.user.master.model.SoPreInfo;
import benji.user.master.util.PageUtil;
import benji.user.master.util.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.RoundProcessDialog;
import com.yc.ycnetwork.library.YCHTTP;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class Order_Fragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {
    private Context ctx;
    private View view;

    //ListView及adapter
    private PullToRefreshListView lv_order;
    private Order_List_Adapter orderAdapter;
    /**
     * Holds every raw record received since the last refresh; its size, with pageSize, is passed
     * to PageUtil.getPageIndex to choose which page to ask for next.
     */
    private List<SoPreInfo> mList = new ArrayList<>();

    //每页请求条数
    private int pageSize=5;

    //空视图
    private Button btnEmpty;
    private View emptyView;

    //订单状态
    private OrderStatus orderStatus;
    /**
     * Comma-separated status codes sent as the "st" filter and also written into the action
     * history; it stays empty for ALL and REFUND.
     */
    private String st="";
    /**
     * Flattened orders in the same order as the adapter rows, so a clicked row can be looked up
     * here by index.
     */
    private List<SoInfo> soInfos=new ArrayList<>();

    public enum OrderStatus implements Serializable {
        ALL,// 全部
        WAIT_PAY,// 待支付
        WAIT_RECEIVE,// 待收货
        FINISH,// 已完成
        REFUND// 退货/退款
    }

    /**
     * Supplies the status that initEvent switches on and that initData compares against ALL.
     */
    public Order_Fragment(OrderStatus orderStatus) {
        this.orderStatus =  orderStatus;
    }

    public Order_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_fragment, null);
        ctx=getActivity();
        processDialog = new RoundProcessDialog();

        initView();
        // initEvent has to run before initData, because the request reads the st value that
        // initEvent sets.
        initEvent();
        initData(true);
        initListener();
        //注册刷新
        EventBus.getDefault().register(this, "onRefreshOrder", Event_Refresh_Order.class);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        emptyView = View.inflate(ctx, R.layout.order_item_empty,null);
        btnEmpty = (Button) emptyView.findViewById(R.id.btn_cart_empty);

        lv_order = (PullToRefreshListView) view.findViewById(R.id.cart_listview);

        orderAdapter = new Order_List_Adapter(ctx);
        lv_order.setAdapter(orderAdapter);
        // The empty view with its shopping button appears whenever the adapter holds no rows.
        lv_order.setEmptyView(emptyView);
    }

    /**
     * 对各订单状态对应的订单状态码进行管理
     */
    private void initEvent() {
        // Maps each tab to its server codes; for example, WAIT_RECEIVE becomes "2,3". REFUND keeps
        // the empty default, and initData still sends it because only ALL leaves the parameter
        // out.
        switch (orderStatus) {
            case ALL:
                st="";
                break;
            case WAIT_PAY:
                st = "1";
                break;
            case WAIT_RECEIVE:
                st = "2,3";
                break;
            case FINISH:
                st = "4";
                break;
            case REFUND:
                break;
        }
    }

    /**
     * 对各控件设置监听器
     */
    private void initListener() {
        lv_order.setOnRefreshListener(this);
        lv_order.setOnLastItemVisibleListener(this);

        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (soInfos != null && soInfos.size() != 0) {
                    Intent intent = new Intent();
                    // The pull-to-refresh list counts a header row ahead of the data, so position
                    // 1 maps to soInfos index 0.
                    SoInfo info = soInfos.get(position - 1);
                    intent.setClass(ctx, Order_Detail_Activity.class);
                    intent.putExtra("toOrderDetail", info);
                    startActivity(intent);
                }
            }
        });


        btnEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Order_Activity)ctx).setFragmentIndex(0);
                Intent intent=new Intent(ctx, Index_Activity.class);
                ctx.startActivity(intent);
            }
        });
    }

    private boolean isConnection;

    /**
     * 初始化网络请求并对数据进行初步处理
     *
     */
    private synchronized void initData(final boolean isOnRefresh) {
            if (!isConnection) {
                isConnection = true;
                YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/so/list.json", "订单列表");
                http.addParams("ut", UserManager.getInstance().getUt());
                http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());

                if(orderStatus != OrderStatus.ALL){
                    http.addParams("st", st);
                }
                // With isOnRefresh true the page number is worked out for a fresh start; otherwise
                // it follows from how many records mList already holds.
                http.addParams("page", PageUtil.getPageIndex(pageSize, mList, isOnRefresh));
                http.addParams("pagesize", pageSize);
                http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
                    @Override
                    public void onSuccess(int requestCode, String result) {
                        // Closes the dialog opened just before execute. It and the refresh spinner
                        // are cleared whatever the result code is.
                        processDialog.dismissRoundProcessDialog();

                        isConnection = false;
                        lv_order.onRefreshComplete();
                        MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                        if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                            UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MY, null,null, UserActionType.QUERY_API, ActionObjType.URL, st, ResultType.SUCCESS, ResultObjType.ORDER_ID, "", result, 0);
                            List<SoPreInfo> soList = JsonUtil.jsonToBeanList(model.getData(), SoPreInfo.class);
                            bindData(soList, isOnRefresh);
                        } else {
                            UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MY, null, null, UserActionType.QUERY_API, ActionObjType.URL, st, ResultType.FAIL, ResultObjType.ORDER_ID, "", result, 0);
                            ToastUtils.showToast(ctx, model.getError());
                        }
                    }

                    @Override
                    public void onFail(int requestCode, String errorMsg) {
                        UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MY, null, null, UserActionType.QUERY_API, ActionObjType.URL, st, ResultType.FAIL, ResultObjType.ORDER_ID, "请求异常", null, 0);
                        processDialog.dismissRoundProcessDialog();

                        isConnection = false;
                        lv_order.onRefreshComplete();
                        ToastUtils.showToast(ctx, errorMsg);
                    }
                });
                // The dialog is shown before execute so that both callbacks always have one to
                // dismiss.
                processDialog.showRoundProcessDialog(ctx, null);
                http.execute();
            }

    }

    /**
     * adapter数据绑定
     *
     * @param soPreInfos
     */
     void bindData(List<SoPreInfo> soPreInfos, boolean isOnRefresh) { //进行初步数据处理
        // An empty page while loading more only shows a toast. An empty refresh empties the list.
        if (isOnRefresh) {
            // A refresh replaces both lists rather than appending. An empty refresh therefore
            // leaves them empty, and the adapter shows the empty view.
            mList.clear(); //下拉刷新前，清空总数据
            soInfos.clear();
        }
        if (soPreInfos != null && soPreInfos.size() > 0) {
            mList.addAll(soPreInfos); //清空后的list重新添加数据
        } else {
            if (!isOnRefresh) {
                ToastUtils.showToast(getActivity(), "已无更多订单");
                return;
            }
        }
        //预订单与订单数据处理
        for(int i=0;soPreInfos != null && i<soPreInfos.size();i++){
            // A record with pay status 1, pay type 1 and a status other than -1 is collapsed into
            // one order. Its first sub-order takes the record's id, pre-order number and pre_
            // amounts, its status is forced to 0, and it receives the items of the other
            // sub-orders. Every other record adds all of its sub-orders as separate rows.
            if(soPreInfos.get(i).getPay_status()==1&&soPreInfos.get(i).getSo_pay_type()==1&&soPreInfos.get(i).getStatus()!=-1){
                List<SoInfo> infos = soPreInfos.get(i).getSoInfos();
                // Assumes such a record has at least one sub-order, because index 0 becomes the
                // merged order.
                SoInfo info = infos.get(0);
                info.setId(soPreInfos.get(i).getId());
                info.setSo_number(soPreInfos.get(i).getPre_so_number());
                info.setSo_balance_price(soPreInfos.get(i).getPre_balance_price());
                info.setSo_freight(soPreInfos.get(i).getPre_freight());
                info.setSo_discount_amount(soPreInfos.get(i).getPre_discount_amount());
                info.setSo_total_price(soPreInfos.get(i).getPre_total_price());
                info.setSo_used_balance(soPreInfos.get(i).getUsed_balance());
                info.setSo_prod_price(soPreInfos.get(i).getPre_prod_price());
                info.setStatus(0);
                info.getDiscountInfo().setTotal_discount(soPreInfos.get(i).getPre_activity_amount_all());
                info.getDiscountInfo().setCoupon_amount(soPreInfos.get(i).getPre_coupon_amount_all());
                // The full-reduction discount is what remains of the activity total after the
                // discount amount and the member amount are taken out. For example, 30 - 5 - 10
                // gives 15.
                info.getDiscountInfo().setFull_discount(soPreInfos.get(i).getPre_activity_amount_all()-soPreInfos.get(i).getPre_discount_amount()-soPreInfos.get(i).getPre_activity_memberAmount_all());
                info.getDiscountInfo().setMember_discount(soPreInfos.get(i).getPre_activity_memberAmount_all());
                info.getDiscountInfo().setDiscount_amount(soPreInfos.get(i).getPre_discount_amount());

                // Starts at 1 because sub-order 0 is the one receiving the items.
                for(int j=1;j<infos.size();j++){
                    info.getSoItems().addAll(infos.get(j).getSoItems());
                }
                soInfos.add(info);
            }else {
                soInfos.addAll(soPreInfos.get(i).getSoInfos());
            }
        }
        // The adapter is handed the same growing soInfos list after every page.
        orderAdapter.setDatas(soInfos);
    }

    @Override
    public void onLastItemVisible() {
        initData(false);
    }

    /**
     * Pull-down does not reload directly. It posts an Event_Refresh_Order, and every subscriber
     * registered for that event, this fragment included, reloads through onRefreshOrder.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        //以EventBus方式发送下拉刷新
        EventBus.getDefault().post(new Event_Refresh_Order());
    }

    /**
     * 接收刷新事件
     *
     * @param event
     */
    public void onRefreshOrder(Event_Refresh_Order event) {
        initData(true);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration in onCreateView, so each recreated view
        // registers only once.
        super.onDestroyView();
        //注销下拉刷新方法
        EventBus.getDefault().unregister(this);
    }
}
