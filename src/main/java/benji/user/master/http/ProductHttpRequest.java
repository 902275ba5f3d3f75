/*
 * Fetches catalog data for the current city: category levels, product lists, barcode lookups,
 * product detail, supplier receipt descriptions and advert products. Each method fills a YCHTTP
 * request from CityManager and UserManager, attaches an anonymous callback and executes it. Some
 * callbacks unwrap the shared MyHttpAsynResultModel envelope, forward a typed result to the
 * HttpRequestListener only on the success code, and show other errors as toasts. getProductList,
 * getProductDetail and getReceivedescribe instead hand the raw response string and failures
 * straight to the listener. No state is kept apart from the Context.
 */
package benji.user.master.http;

import android.content.Context;
import android.text.TextUtils;

import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultObjType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.AdvertJumpProduct;
import benji.user.master.model.Category1_Info;
import benji.user.master.model.Category2_Info;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.util.PageUtil;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.List;

public class ProductHttpRequest {

    /**
     * Used for every request, city lookups, toasts and user-action logging.
     */
    private Context ctx;

    public ProductHttpRequest(Context context) {
        this.ctx = context;
    }

    /**
     * Only a non-empty category list reaches the listener; an empty or unparsable list calls
     * nothing. Errors are toasted rather than reported to the listener.
     */
    public void getCategory1_Info(final HttpRequestListener listener, int requestCode) {
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/userprod/category1.json", "一级类目");
        http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    List<Category1_Info> category1_infos = JsonUtil.jsonToBeanList(model.getData(), Category1_Info.class);
                    if (category1_infos != null && category1_infos.size() != 0) {
                        listener.onHttpSuccess(requestCode, category1_infos);
                    }
                } else {
                    // Only the error text is toasted here, with no fallback to the message.
                    ToastUtils.showToast(ctx, model.getError());
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                ToastUtils.showToast(ctx, errorMsg);
            }
        });
        http.execute(requestCode);
    }


    /**
     * synchronized holds this instance's lock while the request is built and started. Each
     * response is logged through UserActionManager as a click on the given category1_id, with
     * success or failure and the raw response. Unlike getCategory1_Info, a null or empty list is
     * still passed to the listener.
     */
    public synchronized void getCategory2_Info(final HttpRequestListener listener, int requestCode, final int category1_id) {
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/userprod/category2.json", "二级类目");
        http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
        http.addParams("category1_id", category1_id);
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_PROD, null, null, UserActionType.CLICK, ActionObjType.CATEGORY1_ID, category1_id + "", ResultType.SUCCESS, ResultObjType.CATEGORY2_LIST, "", result, 0l);

                    List<Category2_Info> category2_infos = JsonUtil.jsonToBeanList(model.getData(), Category2_Info.class);
                    listener.onHttpSuccess(requestCode, category2_infos);
                } else {
                    UserActionManager.getInstance(ctx).insertHistory(PageType.TAB_PROD, null, null, UserActionType.CLICK, ActionObjType.CATEGORY1_ID, category1_id + "", ResultType.FAIL, null, "", result, 0l);
                    // A failure code toasts the message, falling back to error when the message is
                    // null; the listener is not told.
                    ToastUtils.showToast(ctx, model.getMessage() == null ? model.getError() : model.getMessage());
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                ToastUtils.showToast(ctx, errorMsg);
            }
        });
        http.execute(requestCode);
    }


    /**
     * Hands the raw response string to the listener, so parsing belongs to the caller; both
     * success and failure reach it. A value of -1 for category1_id, category2_id or supplier_id
     * leaves that filter out, while 0 is sent. A null brands is also left out.
     */
    public void getProductList(final HttpRequestListener listener, final int use_inventory, int activityId, int category1_id, int category2_id, long supplier_id, boolean isRefresh, int sort, int sorttype, int pageSize, List<Product_Info> mList, String brands) {

        YCHTTP http;
        // Any activityId other than 0 or -1 uses the activity endpoint keyed by activityId,
        // without city_id. For example, 7 queries that activity, while 0 or -1 lists the current
        // city's products.
        if (activityId != 0 && activityId != -1) {    //查询活动商品
            http = new YCHTTP(ctx, "https://api.market.example/userprod/listByActivityId.json", "活动ID查询商品商品列表");
            http.addParams("activityId", activityId);

        } else {
            http = new YCHTTP(ctx, "https://api.market.example/userprod/list.json", "商品列表");
            http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
        }
        http.addParams("ut", UserManager.getInstance().getUt());
        // user_id is added only when logged in, while ut is always sent.
        if (UserManager.getInstance().isLogin()) {
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        }
        // A sort of zero or below becomes 1; for example, -2 sends sort=1 and then no sorttype,
        // because sorttype is sent only when sort is 3.
        sort = (sort <= 0 ? 1 : sort);    //默认是传1

        http.addParams("sort", sort);
        if (sort == 3) {
            http.addParams("sorttype", sorttype);
        }
        // The page number comes from PageUtil, using pageSize, the list already loaded and whether
        // this is a refresh.
        http.addParams("page", PageUtil.getPageIndex(pageSize, mList, isRefresh));
        http.addParams("pagesize", pageSize);

        if (category1_id != -1) {
            http.addParams("category1_id", category1_id);
        }
        if (category2_id != -1) {
            http.addParams("category2_id", category2_id);
        }
        if (supplier_id != -1) {
            http.addParams("supplier_id", supplier_id);

        }
        if (brands != null) {
            http.addParams("brands", brands);
        }
        http.addParams("use_inventory", use_inventory);

        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

            @Override
            public void onSuccess(int requestCode, String result) {
                listener.onHttpSuccess(requestCode, result);
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                listener.onHttpFail(requestCode, errorMsg);
            }
        });

        // execute() is called here without a requestCode, unlike most methods in this class.
        http.execute();
    }

    /**
     * Runs the same query with no brand filter.
     */
    public void getProductList(final HttpRequestListener listener, final int use_inventory, int activityId, int category1_id, int category2_id, long supplier_id, boolean isRefresh, int sort, int sorttype, int pageSize, List<Product_Info> mList) {
        getProductList(listener, use_inventory, activityId, category1_id, category2_id, supplier_id, isRefresh, sort, sorttype, pageSize, mList, null);
    }

    /**
     * Looks up a product by barcode on the same list endpoint, within the current city. A
     * non-empty list goes to the listener. An empty result toasts a not-found message and calls
     * nothing.
     */
    public void scanCodeResult(final HttpRequestListener listener, int requestCode, final String bar_code) {
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/userprod/list.json", "条形码");
        http.addParams("ut", UserManager.getInstance().getUt());
        if (UserManager.getInstance().isLogin()) {
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        }
        http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
        http.addParams("bar_code", bar_code);
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {


            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    List<Product_Info> productList = JsonUtil.jsonToBeanList(model.getData(), Product_Info.class);
                    if (productList != null && productList.size() != 0) {
                        listener.onHttpSuccess(requestCode, productList);
                    } else {
                        ToastUtils.showToast(ctx, "没有搜索到该商品");
                    }
                } else {
                    ToastUtils.showToast(ctx, model.getError());
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                ToastUtils.showToast(ctx, errorMsg);
            }
        });
        http.execute(requestCode);
    }

    /**
     * A null or empty cityId falls back to the current city from CityManager; the raw response and
     * failures are forwarded unchanged.
     */
    public void getProductDetail(final HttpRequestListener listener, int requestCode, long product_city_id, String cityId) {
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/userprod/prod.json", "商品详情");
        http.addParams("ut", UserManager.getInstance().getUt());
        if (TextUtils.isEmpty(cityId)) {
            cityId = CityManager.getInstance().getCity_id(ctx);
        }

        if (UserManager.getInstance().isLogin()) {
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        }
        http.addParams("city_id", cityId);
        http.addParams("prod_city_id", product_city_id);
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                listener.onHttpSuccess(requestCode, result);
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                listener.onHttpFail(requestCode, errorMsg);
            }
        });

        http.execute(requestCode);
    }

    /**
     * The single supplier_id is sent as text under supplyIds; the raw response and failures go to
     * the listener.
     */
    public void getReceivedescribe(final HttpRequestListener listener, int requestCode, long supplier_id) {
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/supplyParams/listBySupply.json", "获取收货描述");
        http.addParams("ut", UserManager.getInstance().getUt());
        if (UserManager.getInstance().isLogin()) {
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        }
        http.addParams("supplyIds", supplier_id + "");
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                listener.onHttpSuccess(requestCode, result);
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                listener.onHttpFail(requestCode, errorMsg);
            }
        });
        http.execute(requestCode);
    }

    /**
     * hotId is sent as home_activity_id together with the current city. A success with null data
     * calls nothing; otherwise the data is parsed into one AdvertJumpProduct and forwarded.
     */
    public void getAdvertProduct(final HttpRequestListener listener, int requestCode, String title, long hotId) {
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/homeActivity/product/queryForApp.json", "获取广告商品列表");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("home_activity_id", hotId);
        http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    if (model.getData() != null) {
                        AdvertJumpProduct product = JsonUtil.jsonToBean(model.getData(), AdvertJumpProduct.class);
                        listener.onHttpSuccess(requestCode, product);
                    }
                } else {
                    ToastUtils.showToast(ctx, model.getError());
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                ToastUtils.showToast(ctx, errorMsg);
            }
        });
        http.execute(requestCode);
    }

}
