/*
 * Shows a paged, pull-to-refresh list of the signed-in user's return and refund orders, five per
 * page, loaded from a return-list endpoint. onCreateView finds the views, binds the adapter to
 * returnSoinfos and requests the first page. Pulling down reloads from the start, and reaching the
 * last row appends the next page. The isConnection flag drops calls made while a request is
 * pending. firstInit keeps the "no refund info" toast from appearing on the very first load.
 */
package benji.user.master.ac.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.ad.order.Order_Return_Adapter;
import benji.user.master.bjfragment.BaseFragment;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultObjType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.ReturnSoinfo;
import benji.user.master.util.PageUtil;
import benji.user.master.util.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.ArrayList;
import java.util.List;

public class Order_Return_Fragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    //上下文及view
    private Context ctx;
    private View view;

    //ListView及adapter
    private PullToRefreshListView lv_return_soinfo;
    private Order_Return_Adapter adapter;
    /**
     * A refresh replaces this with a new list and a load-more appends to it, so the adapter is
     * given it again through setList after each successful response.
     */
    private List<ReturnSoinfo> returnSoinfos;

    private TextView tv_loading;

    /**
     * Cleared after the first successful response only; failure paths leave it set.
     */
    private boolean firstInit = true;//是否是第一次初始化网络请求

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_return_order, null);
        ctx = getActivity();
        initView();
        initData();
        return view;
    }

    /*
     * 初始化view
     */
    private void initView() {

        lv_return_soinfo = (PullToRefreshListView) view.findViewById(R.id.lv_return_soinfo);
        // The loading text is hidden after the first response, whether it succeeds or fails.
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        returnSoinfos = new ArrayList<>();

        lv_return_soinfo.setOnRefreshListener(this);
        lv_return_soinfo.setOnLastItemVisibleListener(this);

    }


    /*
     * 初始化数据
     */
    private void initData() {
        adapter = new Order_Return_Adapter(ctx, returnSoinfos);
        lv_return_soinfo.setAdapter(adapter);
        getReturninfo(true);
    }

    private boolean isConnection;

    /**
     * While the flag is set, a repeated call returns without doing anything; each callback clears
     * it.
     */
    public void getReturninfo(boolean isOnRefresh) {
        if (!isConnection) {
            isConnection = true;
            YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/so/return_list.json", "退款单列表");
            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            // The page size of 5 passed here must match the pagesize parameter below, or the page
            // number would point at the wrong records.
            http.addParams("page", PageUtil.getPageIndex(5, returnSoinfos, isOnRefresh));
            http.addParams("pagesize", 5l);

            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
                @Override
                public void onSuccess(int requestCode, String result) {
                    tv_loading.setVisibility(View.GONE);
                    lv_return_soinfo.onRefreshComplete();
                    isConnection = false;
                    MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                    if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MY, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, ResultObjType.ORDER_ID, "", result, 0);
                        List<ReturnSoinfo> tempList = JsonUtil.jsonToBeanList(model.getData(), ReturnSoinfo.class);

                        // A refresh swaps in the new list, or an empty one if nothing was parsed.
                        // It shows a toast when the list is empty, except on the first load.
                        if (isOnRefresh) {
                            if ((tempList == null || tempList.size() == 0) && !firstInit) {
                                ToastUtils.showToast(ctx, "暂无退款信息");
                            }
                            returnSoinfos = tempList != null ? tempList : new ArrayList<ReturnSoinfo>();
                        } else {
                            // A load-more that returns nothing keeps the current rows and shows no
                            // message.
                            if (tempList != null) {
                                returnSoinfos.addAll(tempList);
                            }
                        }
                        firstInit = false;
                        adapter.setList(returnSoinfos);
                    } else {
                        UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MY, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, ResultObjType.ORDER_ID, "", result, 0);
                        ToastUtils.showToast(ctx, model.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_MY, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, ResultObjType.ORDER_ID, "请求异常", null, 0);
                    ToastUtils.showToast(ctx, errorMsg);
                    tv_loading.setVisibility(View.GONE);
                    lv_return_soinfo.onRefreshComplete();
                    isConnection = false;
                }
            });
            http.execute();
        }

    }


    @Override
    public void onLastItemVisible() {
        getReturninfo(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        getReturninfo(true);
    }
}
