/*
 * Shows the signed-in user's favorite products in a pull-to-refresh list and opens a product's
 * detail page when a row is tapped. onCreate binds the views and starts the first load.
 * getCollectData posts the session token and user id, then rebuilds the list and adapter from the
 * JSON reply. A pull clears the current rows and calls getCollectData again. Page loads, resumes
 * and each API outcome are recorded through UserActionManager.
 */
package benji.user.master.ac.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.ad.user.Favorite_Product_Adapter;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.FavoriteProduct;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.ToastUtils;
import benji.user.master.util.ViewController;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.List;

/**
 * @description: 我的—>我的收藏
 */
public class Favorite_Product_Activity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener{

    private ImageView imgbtn_return_common;
    private TextView txt_title_common;
    private PullToRefreshListView collection_lv;

    /**
     * Holds the rows from the latest successful reply and is replaced on each one; it is set
     * together with favorite_Product_Adapter, so a non-null infos means the adapter exists too.
     */
    private List<FavoriteProduct> infos;
    private Favorite_Product_Adapter favorite_Product_Adapter;


    /**
     * 我的收藏
     *
     * @param savedInstanceState
     * @see benji.user.master.BaseActivity#onCreate(android.os.Bundle)
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_product_activity);
        // context must be set before the history call and the request below, since both use it.
        context = Favorite_Product_Activity.this;
        UserActionManager.getInstance(context).insertHistory(PageType.MY_COLLECT, UserActionType.LOAD);
        initView();
        // initView runs first because the request callbacks call collection_lv.onRefreshComplete()
        // and setAdapter.
        getCollectData();
        initEvent();
    }

    private void initView() {
        collection_lv = (PullToRefreshListView) findViewById(R.id.collection_lv);
        imgbtn_return_common = (ImageView) findViewById(R.id.imgbtn_return_common);
        txt_title_common = (TextView) findViewById(R.id.txt_title_common);
        collection_lv.setOnRefreshListener(this);
        collection_lv.setOnItemClickListener(this);
    }

    private void initEvent() {
        txt_title_common.setText("我的收藏");
        imgbtn_return_common.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /** 获取收藏信息
     */
    private void getCollectData() {
        YCHTTP http = new YCHTTP(context,
                "https://api.shop.example/favorites/list.json", "收藏");
        // Both parameters come from UserManager's current session; getUserInfo() is dereferenced
        // directly, so this screen expects a signed-in user.
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

            @Override
            public void onSuccess(int requestCode, String result) {
                // Ends the pull indicator first, so it stops on every success branch, including an
                // unparsable body.
                collection_lv.onRefreshComplete();
                MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (model != null) {
                    if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        UserActionManager.getInstance(context).insertHistory(PageType.MY_COLLECT, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0);
                        // A success reply with null data changes nothing and shows no toast, so
                        // after a pull the list stays empty.
                        if (model.getData() != null) {
                            infos = JsonUtil.jsonToBeanList(model.getData(), FavoriteProduct.class);
                            // A new adapter is built over the new list each time instead of
                            // updating the old one, so the adapter and infos always hold the same
                            // list.
                            favorite_Product_Adapter = new Favorite_Product_Adapter(Favorite_Product_Activity.this, infos);
                            collection_lv.setAdapter(favorite_Product_Adapter);
                            if (infos.size() == 0) {
                                ToastUtils.showToast(context, "没有收藏啦");
                            }
                        }
                    } else {
                        UserActionManager.getInstance(context).insertHistory(PageType.MY_COLLECT, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "",  result, 0);

                        // Shows the server's message, or its error text when the message is null.
                        ToastUtils.showToast(context,
                                model.getMessage() == null ? model.getError() : model.getMessage());
                    }
                } else {
                    // A body that JsonUtil cannot turn into a model is reported to the user as
                    // having no favorites.
                    ToastUtils.showToast(context, "没有收藏啦");
                }

            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                // Stops the indicator and logs a FAIL with "请求异常" and no response body before
                // showing the network error text.
                collection_lv.onRefreshComplete();
                UserActionManager.getInstance(context).insertHistory(PageType.MY_COLLECT, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "请求异常", null, 0);

                ToastUtils.showToast(context, errorMsg);
            }
        });
        http.execute();

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clears the old rows at once so they vanish while reloading; the null check covers a pull
        // before any data has arrived.
        if (infos != null) {
            infos.clear();
            favorite_Product_Adapter.notifyDataSetChanged();
        }
        getCollectData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list's positions are one ahead of infos, so a tap at position 1 reads infos.get(0).
        FavoriteProduct info = infos.get(position-1);
        if (info!=null) {
            // prod_city_id is parsed as a decimal long to give the product id that toProductDetail
            // receives.
            ViewController.getInstance().toProductDetail(context, null, Long.parseLong(info.getProd_city_id()));

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs JUMP_IN on every resume, so the first display records both LOAD (from onCreate) and
        // JUMP_IN.
        UserActionManager.getInstance(context).insertHistory(PageType.MY_COLLECT, UserActionType.JUMP_IN);
    }
}
