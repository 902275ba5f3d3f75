/*
 * Sends the app's shopping-cart requests to the server and reports each outcome to an
 * HttpRequestListener. Most methods first check login through UserManager. Each builds a YCHTTP
 * call carrying the user token (ut) and user_id plus its own fields, attaches a callback and
 * executes it. The callback maps the reply onto MyHttpAsynResultModel and compares its result code
 * with HttpRequestUrl.SUCCESS_CODE: a match goes to onHttpSuccess, while any other code, or a
 * transport failure, goes to onHttpFail. The Context passed to the constructor is shared by every
 * call except addCartProduct, which takes its own. Several methods join list items into
 * comma-separated strings before sending them.
 */
package benji.user.master.http;

import android.content.Context;

import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.ActivityInfo;
import benji.user.master.model.CartSupplier;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.model.ShopCartViewInfo;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.List;

/**
 * 购物车http请求
 */

public class CartHttpRequest {


    /**
     * Given to each YCHTTP built here, except in addCartProduct, which uses its own argument. It
     * is also passed to CityManager to read the current city id.
     */
    private Context ctx;

    public CartHttpRequest(Context ctx) {
        this.ctx = ctx;
    }


    /**
     * 查询购物车商品数量
     */
    public void querryCartCount(final HttpRequestListener listener, final int httpRequestCode) {
        // When the user is not logged in, this method sends nothing and calls no listener method,
        // whereas most other methods here report a login failure with code 0.
        if (UserManager.getInstance().isLogin()) {
            YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/shoppingCart/getCounts.json", "查询购物车商品数量");
            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            // The city comes from CityManager, read through ctx, not from the user record that
            // addCartProduct uses.
            http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
                @Override
                public void onSuccess(int requestCode, String responseStr) {
                    // The whole body is mapped onto the common result model first, and only its
                    // result code decides between the two listener calls.
                    MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(responseStr, MyHttpAsynResultModel.class);
                    if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        // The count arrives in the data field and is read through its text form,
                        // and a null data counts as zero. For example, data "7" gives 7. Any
                        // non-null value must print as a decimal int for parseInt to accept it.
                        int count = Integer.parseInt(resultModel.getData() == null ? "0" : resultModel.getData().toString());
                        if (listener != null) {
                            listener.onHttpSuccess(requestCode, count);
                        }

                    } else {
                        if (listener != null) {
                            // Falls back to the server's message field when the error field is
                            // null, so the listener still receives a reason.
                            String errMsg = resultModel.getError() == null ? resultModel.getMessage() : resultModel.getError();
                            listener.onHttpFail(requestCode, errMsg);
                        }
                    }
                }

                // Transport failures reported by YCHTTP are passed straight on with their own
                // message.
                @Override
                public void onFail(int requestCode, String errorMsg) {
                    if (listener != null) {
                        listener.onHttpFail(requestCode, errorMsg);
                    }
                }
            });
            // The caller's httpRequestCode is passed to execute. The methods that call execute()
            // with no argument pass no code of their own.
            http.execute(httpRequestCode);
        }
    }


    /**
     * 添加购物车商品
     *
     * @param productIds 商品id集合
     * @param counts     商品数量
     */
    public void addCartProduct(Context context, List<Long> productIds, List<Long> counts, final HttpRequestListener listener) {
        // A logged-out caller gets onHttpFail with code 0 and a login prompt from the else branch,
        // and no request is built.
        if (UserManager.getInstance().isLogin()) {
            YCHTTP http = new YCHTTP(context, "https://api.shop.example/shoppingCart/cartAdd.json", "添加购物车商品");
            StringBuffer sb_id = new StringBuffer();
            StringBuffer sb_sum = new StringBuffer();
            // Joins the ids with a comma between each pair and no trailing comma. For example, ids
            // [12, 34] become "12,34", one id gives "12" and an empty list gives an empty string.
            for (int i = 0; i < productIds.size(); i++) {
                if (i == productIds.size() - 1) {
                    sb_id.append(productIds.get(i));
                } else {
                    sb_id.append(productIds.get(i)).append(",");
                }
            }
            // Counts are joined the same way and pair with ids by position, so both lists need the
            // same order and length. For example, counts [1, 3] with ids [12, 34] mean 1 of 12 and
            // 3 of 34.
            for (int i = 0; i < counts.size(); i++) {
                if (i == counts.size() - 1) {
                    sb_sum.append(counts.get(i));
                } else {
                    sb_sum.append(counts.get(i)).append(",");
                }
            }


            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            // Here the city comes from the logged-in user's record rather than from CityManager,
            // unlike querryCartCount and getCartList.
            http.addParams("city_id", UserManager.getInstance().getUserInfo().getCity_id());
            http.addParams("productIds", sb_id.toString());
            http.addParams("counts", sb_sum.toString());

            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
                @Override
                public void onSuccess(int requestCode, String responseStr) {
                    MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(responseStr, MyHttpAsynResultModel.class);
                    if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        // Unlike the other write calls in this class, the reply's data field is
                        // handed to the listener unchanged instead of null.
                        if (listener != null)
                            listener.onHttpSuccess(requestCode, resultModel.getData());
                    } else {
                        // Only the error field is passed here, with no fallback to the message
                        // field when it is null.
                        if (listener != null)
                            listener.onHttpFail(requestCode, resultModel.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    if (listener != null)
                        listener.onHttpFail(requestCode, errorMsg);
                }
            });
            // Runs without a request code argument, like the other list and selection writes
            // below.
            http.execute();
        } else {
            if (listener != null) {
                listener.onHttpFail(0, "请先登陆");
            }
        }
    }


    /**
     * 删除商品
     */
    public void deleteCartProduct(List<Product_Info> prods, final HttpRequestListener listener) {
        if (UserManager.getInstance().isLogin()) {
            // The productIds parameter is built from each product's prod_city_id, in list order
            // and comma-separated. For example, two products with prod_city_id 5 and 9 give "5,9".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < prods.size(); i++) {
                if (i == prods.size() - 1) {
                    sb.append(prods.get(i).getProd_city_id());
                } else {
                    sb.append(prods.get(i).getProd_city_id()).append(",");
                }
            }

            YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/shoppingCart/cartDelete.json", "删除购物车商品");
            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            http.addParams("productIds", sb.toString());
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
                @Override
                public void onSuccess(int requestCode, String responseStr) {
                    MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(responseStr, MyHttpAsynResultModel.class);
                    if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        // On this path the listener is called directly, with no null check, so it
                        // must be non-null. Success carries no data.
                        listener.onHttpSuccess(requestCode, null);
                    } else {
                        listener.onHttpFail(requestCode, resultModel.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    // A transport failure reaches the listener with YCHTTP's message and, as
                    // above, needs a non-null listener.
                    listener.onHttpFail(requestCode, errorMsg);
                }
            });
            http.execute();
        } else {
            // When logged out, the method fails at once with code 0, since no caller code is taken
            // here.
            if (listener != null) {
                listener.onHttpFail(0, "请先登陆");
            }
        }

    }


    /**
     * 选中单个商品
     */
    public void cartCheckSingleProduct(List<Product_Info> product_Infos, final HttpRequestListener listener) {
        if (UserManager.getInstance().isLogin()) {
            // Builds the same prod_city_id list as deleteCartProduct. Despite the method name, the
            // list may hold one product or several.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < product_Infos.size(); i++) {
                if (i == product_Infos.size() - 1) {
                    sb.append(product_Infos.get(i).getProd_city_id());
                } else {
                    sb.append(product_Infos.get(i).getProd_city_id()).append(",");
                }
            }


            YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/shoppingCart/cartCheckSingle.json", "选中购物车商品");
            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            http.addParams("productIds", sb.toString());
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
                @Override
                public void onSuccess(int requestCode, String responseStr) {
                    MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(responseStr, MyHttpAsynResultModel.class);
                    if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        // As in deleteCartProduct, success passes null data, and both callback
                        // paths call the listener without a null check.
                        listener.onHttpSuccess(requestCode, null);
                    } else {
                        listener.onHttpFail(requestCode, resultModel.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    listener.onHttpFail(requestCode, errorMsg);
                }
            });
            http.execute();
        } else {
            if (listener != null) {
                listener.onHttpFail(0, "请先登陆");
            }
        }
    }


    /**
     * 反选单个商品
     */
    public void cartUnCheckSingleProduct(List<Product_Info> product_Infos, final HttpRequestListener listener) {
        if (UserManager.getInstance().isLogin()) {
            // Builds the same comma list of prod_city_id values as cartCheckSingleProduct, and
            // only the URL differs.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < product_Infos.size(); i++) {
                if (i == product_Infos.size() - 1) {
                    sb.append(product_Infos.get(i).getProd_city_id());
                } else {
                    sb.append(product_Infos.get(i).getProd_city_id()).append(",");
                }
            }

            YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/shoppingCart/cartUnCheckSingle.json", "反选购物车商品");
            http.addParams("ut", UserManager.getInstance().getUt());
            // No city_id is sent for per-product selection, whereas the check-all and uncheck-all
            // calls send one.
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());

            http.addParams("productIds", sb.toString());
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
                @Override
                public void onSuccess(int requestCode, String responseStr) {
                    MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(responseStr, MyHttpAsynResultModel.class);
                    if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        listener.onHttpSuccess(requestCode, null);
                    } else {
                        listener.onHttpFail(requestCode, resultModel.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    listener.onHttpFail(requestCode, errorMsg);
                }
            });
            http.execute();
        } else {
            if (listener != null) {
                listener.onHttpFail(0, "请先登陆");
            }
        }
    }


    /**
     * 选中供应商商品
     */
    public void cartCheckSupplier(CartSupplier cartSupplier, final HttpRequestListener listener) {
        // The supplier is identified only by its supply id, and no product list is sent.
        if (UserManager.getInstance().isLogin()) {
            YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/shoppingCart/supplyCheckSingle.json", "选中供应商商品");
            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            http.addParams("supply_id", cartSupplier.getSupplyId());
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
                @Override
                public void onSuccess(int requestCode, String responseStr) {
                    MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(responseStr, MyHttpAsynResultModel.class);
                    if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        // Success passes null data, and the listener is called without a null
                        // check.
                        listener.onHttpSuccess(requestCode, null);
                    } else {
                        listener.onHttpFail(requestCode, resultModel.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    listener.onHttpFail(requestCode, errorMsg);
                }
            });
            http.execute();
        } else {
            if (listener != null) {
                listener.onHttpFail(0, "请先登陆");
            }
        }
    }


    /**
     * 反选供应商商品
     */
    public void cartUnCheckSupplier(CartSupplier cartSupplier, final HttpRequestListener listener) {
        // Mirrors cartCheckSupplier with the uncheck URL, sending the same three parameters and
        // using the same callbacks.
        if (UserManager.getInstance().isLogin()) {
            YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/shoppingCart/supplyUnCheckSingle.json", "反选供应商商品");
            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            http.addParams("supply_id", cartSupplier.getSupplyId());
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
                @Override
                public void onSuccess(int requestCode, String responseStr) {
                    MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(responseStr, MyHttpAsynResultModel.class);
                    if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        listener.onHttpSuccess(requestCode, null);
                    } else {
                        listener.onHttpFail(requestCode, resultModel.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    listener.onHttpFail(requestCode, errorMsg);
                }
            });
            http.execute();
        } else {
            if (listener != null) {
                listener.onHttpFail(0, "请先登陆");
            }
        }
    }


    /**
     * 全部选中
     */
    public void cartCheckAllProduct(final HttpRequestListener listener) {
        // Covers the whole cart, so no product ids are sent, and city_id from CityManager is the
        // only extra parameter.
        if (UserManager.getInstance().isLogin()) {

            YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/shoppingCart/cartCheckAll.json", "全部选中购物车商品");
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
                @Override
                public void onSuccess(int requestCode, String responseStr) {
                    MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(responseStr, MyHttpAsynResultModel.class);
                    if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        // Success passes null data, and the listener must be non-null on this
                        // path.
                        listener.onHttpSuccess(requestCode, null);
                    } else {
                        listener.onHttpFail(requestCode, resultModel.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    listener.onHttpFail(requestCode, errorMsg);
                }
            });
            http.execute();
        } else {
            if (listener != null) {
                listener.onHttpFail(0, "请先登陆");
            }
        }
    }


    /**
     * 全部反选
     */
    public void cartUnCheckAllProduct(final HttpRequestListener listener) {
        // Counterpart of cartCheckAllProduct, sending the same three parameters.
        if (UserManager.getInstance().isLogin()) {
            YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/shoppingCart/cartUnCheckAll.json", "全部反选购物车商品");
            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
                @Override
                public void onSuccess(int requestCode, String responseStr) {
                    MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(responseStr, MyHttpAsynResultModel.class);
                    if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        listener.onHttpSuccess(requestCode, null);
                    } else {
                        listener.onHttpFail(requestCode, resultModel.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    listener.onHttpFail(requestCode, errorMsg);
                }
            });
            http.execute();
        } else {
            if (listener != null) {
                listener.onHttpFail(0, "请先登陆");
            }
        }
    }


    /**
     * 购物商品改变购买数量
     */
    public void cartChangeCounts(final HttpRequestListener listener, List<Product_Info> prods) {
        // Sends each product's current quantity field as its new count. Because ids and counts
        // come from the same list, they always line up by position. For example, products (5,
        // quantity 2) and (9, quantity 1) give productIds "5,9" and counts "2,1".
        if (UserManager.getInstance().isLogin()) {
            StringBuffer sbid = new StringBuffer();
            for (int i = 0; i < prods.size(); i++) {
                if (i == prods.size() - 1) {
                    sbid.append(prods.get(i).getProd_city_id());
                } else {
                    sbid.append(prods.get(i).getProd_city_id()).append(",");
                }
            }

            // A second pass over the same list, reading quantities in the same order as the id
            // pass above.
            StringBuffer sbcounts = new StringBuffer();
            for (int i = 0; i < prods.size(); i++) {
                if (i == prods.size() - 1) {
                    sbcounts.append(prods.get(i).getQuantity());
                } else {
                    sbcounts.append(prods.get(i).getQuantity()).append(",");
                }
            }

            YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/shoppingCart/cartChange.json", "购物车变更商品购买数量");
            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            http.addParams("productIds", sbid.toString());
            http.addParams("counts", sbcounts.toString());
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
                @Override
                public void onSuccess(int requestCode, String responseStr) {
                    MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(responseStr, MyHttpAsynResultModel.class);
                    if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        // Success passes null data, and the listener is called without a null
                        // check on this path.
                        listener.onHttpSuccess(requestCode, null);
                    } else {
                        listener.onHttpFail(requestCode, resultModel.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    listener.onHttpFail(requestCode, errorMsg);
                }
            });
            http.execute();
        } else {
            if (listener != null) {
                listener.onHttpFail(0, "请先登陆");
            }
        }
    }

    /**
     * 编辑购物车商品优惠规则
     */
    public void updateCartProdActivity(Product_Info product_Info, ActivityInfo activityInfo, final HttpRequestListener listener, final int httpRequestCode) {

        // A null activity fails at once through the listener, using the caller's code, and no
        // request is built.
        if (activityInfo == null) {
            if (listener != null) {
                listener.onHttpFail(httpRequestCode, "活动异常 null");
            }
            return;
        }

        YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/shoppingCart/changePromotion.json", "编辑购物车商品优惠规则");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        // The product is identified by prod_city_id, as in the other product calls.
        http.addParams("productId", product_Info.getProd_city_id());
        // The activity id is sent as an int, narrowed through intValue().
        http.addParams("activityId", activityInfo.getId().intValue());
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String responseStr) {
                MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(responseStr, MyHttpAsynResultModel.class);
                if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    if (listener != null) {
                        listener.onHttpSuccess(requestCode, null);
                    }

                } else {
                    if (listener != null) {
                        // Same fallback as querryCartCount: the message field is used when the
                        // error field is null.
                        String errMsg = resultModel.getError() == null ? resultModel.getMessage() : resultModel.getError();
                        listener.onHttpFail(requestCode, errMsg);
                    }
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                if (listener != null) {
                    listener.onHttpFail(requestCode, errorMsg);
                }
            }
        });
        // Runs with the caller's code, like the other methods that take httpRequestCode.
        http.execute(httpRequestCode);


    }

    /**
     * 获取购物车数据
     */
    public void getCartList(final HttpRequestListener listener, final int httpRequestCode) {
        // The early return keeps the rest of the method on the logged-in path. The failure uses
        // code 0, not httpRequestCode.
        if (!UserManager.getInstance().isLogin()) {
            if (listener != null) {
                listener.onHttpFail(0, "请先登陆");
            }
            return;
        }

        YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/shoppingCart/cartQuery.json", "查询购物车商品");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String responseStr) {
                MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(responseStr, MyHttpAsynResultModel.class);
                if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    // The data field is mapped a second time, into ShopCartViewInfo, which the
                    // listener receives as its untyped data.
                    ShopCartViewInfo cartViewInfo = JsonUtil.jsonToBean(resultModel.getData(), ShopCartViewInfo.class);
                    if (listener != null) {
                        listener.onHttpSuccess(requestCode, cartViewInfo);
                    }

                } else {
                    if (listener != null) {
                        // Same fallback as querryCartCount: the message field is used when the
                        // error field is null.
                        String errMsg = resultModel.getError() == null ? resultModel.getMessage() : resultModel.getError();
                        listener.onHttpFail(requestCode, errMsg);
                    }
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                if (listener != null) {
                    listener.onHttpFail(requestCode, errorMsg);
                }
            }
        });
        http.execute(httpRequestCode);

    }


    /**
     * 购物车查询活动商品列表
     */

    public void getCartActivityidProdList(final HttpRequestListener listener, final int httpRequestCode, long activityid) {
        // Same login guard as getCartList, also reporting code 0 instead of httpRequestCode.
        if (!UserManager.getInstance().isLogin()) {
            if (listener != null) {
                listener.onHttpFail(0, "请先登陆");
            }
            return;
        }

        // Uses the userprod listByActivityId path, not a shoppingCart one, yet reads the reply
        // into the same ShopCartViewInfo type as getCartList.
        YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/userprod/listByActivityId.json", "购物车查询活动商品列表");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
        // activityId is sent as the long given, not narrowed as in updateCartProdActivity.
        http.addParams("activityId", activityid);
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String responseStr) {
                MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(responseStr, MyHttpAsynResultModel.class);
                if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    // The data field is parsed into the same cart view type as in getCartList
                    // before it is handed to the listener.
                    ShopCartViewInfo cartViewInfo = JsonUtil.jsonToBean(resultModel.getData(), ShopCartViewInfo.class);
                    if (listener != null) {
                        listener.onHttpSuccess(requestCode, cartViewInfo);
                    }

                } else {
                    if (listener != null) {
                        String errMsg = resultModel.getError() == null ? resultModel.getMessage() : resultModel.getError();
                        listener.onHttpFail(requestCode, errMsg);
                    }
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                if (listener != null) {
                    listener.onHttpFail(requestCode, errorMsg);
                }
            }
        });
        http.execute(httpRequestCode);


    }


}
