/*
 * Holds one shared copy of the shopping cart and forwards every cart change to the server through
 * CartHttpRequest. Edits such as add, remove, select, quantity and activity change only report
 * success or failure to a CartManagerListener; they do not touch the cached cart. Callers must
 * then call getCartProds to reload the cart list and total, or getCartNumber for the count. The
 * cached ShopCartViewInfo and count are read synchronously by getSelectProds, getCartSumPrice and
 * showCountAndMoney, so these reads show the last loaded state until a reload callback arrives.
 */
package benji.user.master.manager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import benji.user.master.http.CartHttpRequest;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.model.ActivityGroup;
import benji.user.master.model.ActivityInfo;
import benji.user.master.model.CartSupplier;
import benji.user.master.model.Product_Info;
import benji.user.master.model.ShopCartViewInfo;
import benji.user.master.util.ProductUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车单例管理器
 */
public class CartManager {

    /**
     * Replaced on every getInstance call, so requests are built with the most recent caller's
     * context.
     */
    private Context ctx;

    private CartManager(Context ctx) {
        this.ctx = ctx;
    }

    private static CartManager manager;

    /** 购物车详情信息（供客户端一次性展示的） */
    private ShopCartViewInfo cartViewInfo = new ShopCartViewInfo();

    /** 购物车商品总数 */
    private int number = 0;

    /** 购物车操作回调 */
    public interface CartManagerListener {
        /**
         * The data differs by operation. getCartNumber passes the count as an Integer, addToCart
         * passes the server's response object, getCartProds passes the loaded ShopCartViewInfo,
         * and edits routed through MyHttpListenerImp pass null.
         */
        public void onSuccess(Object data);

        public void onFail(String errorMsg);
    }

    /**
     * The first call creates the singleton; later calls reuse it but swap in the new context.
     */
    public static synchronized CartManager getInstance(Context ctx) {
        if (null == manager) {
            manager = new CartManager(ctx);
        }
        manager.ctx = ctx;
        return manager;
    }

    /**
     * 清空本地购物车数据，非后台交互
     */
    public void removeAllProduct() {
        // Only resets the cached cart and count; no request is sent to the server.
        cartViewInfo = new ShopCartViewInfo();
        number = 0;
    }



    /** 得到选中的商品 */
    public List<Product_Info> getSelectProds() {
        // Walks suppliers, then activity groups, then products, collecting selected products in
        // cart order. Each selected product is stamped with its group's activity id and type,
        // which changes the cached product objects. Missing or empty levels are skipped, so an
        // unloaded cart yields an empty list.
        List<Product_Info> selectProds = new ArrayList<Product_Info>();
        if (cartViewInfo != null && cartViewInfo.getSupplyList() != null && cartViewInfo.getSupplyList().size() != 0) {
            for (CartSupplier cp : cartViewInfo.getSupplyList()) {
                List<ActivityGroup> sortGroup = cp.getCartSortList();
                if (sortGroup != null && sortGroup.size() > 0) {
                    for (ActivityGroup sort : sortGroup) {
                        if (sort != null && sort.getProdList() != null && sort.getProdList().size() > 0) {
                            for (Product_Info prod : sort.getProdList()) {
                                if (prod.isSelected()) {
                                    ActivityInfo activityInfo = sort.getActivityInfo();
                                    if (activityInfo != null) {
                                        prod.setAssign_activity_id(activityInfo.getId());
                                        prod.setAssign_activity_type(activityInfo.getActivity_type());
                                    }
                                    selectProds.add(prod);
                                }
                            }
                        }
                    }
                }
            }
        }
        return selectProds;
    }

    /** 获取购物车详情信息（供客户端一次性展示的） */
    public ShopCartViewInfo getShopCartView() {
        return cartViewInfo;
    }

    public void setShopCartView(ShopCartViewInfo cartViewInfo) {
        // Null is replaced with an empty cart, so getShopCartView keeps returning a non-null
        // object.
        if (cartViewInfo == null) {
            cartViewInfo = new ShopCartViewInfo();
        }
        this.cartViewInfo = cartViewInfo;
    }

    /** 获取服务器购物车商品总数 */
    public int getCartNumber(final CartManagerListener listener) {
        // Asynchronous: the return value is the count from the previous successful query (0 before
        // any), and the fresh count arrives later through the listener.
        CartHttpRequest cartHttpRequest = new CartHttpRequest(ctx);
        cartHttpRequest.querryCartCount(new HttpRequestListener() {

            @Override
            public void onHttpSuccess(int requestCode, Object obj) {
                // The server's response text must be an integer; anything else makes parseInt
                // throw inside the callback.
                number = Integer.parseInt(obj.toString());
                if (listener != null) {
                    listener.onSuccess(number);
                }
            }

            @Override
            public void onHttpFail(int requestCode, String errorMsg) {
                if (listener != null) {
                    listener.onFail(errorMsg);
                }
            }
        }, 0);

        return number;
    }

    /** 获取购物车总金额 **/
    public String getCartSumPrice() {
        // Formats the cached total, so it reflects the last getCartProds result rather than the
        // server's current state.
        return cartViewInfo == null ? "0.00" : ProductUtil.formatPrice(cartViewInfo.getTotalPrice());
    }

    /**
     * 添加单个商品到购物车
     * @param prod
     */
    public void addToCart(Product_Info prod, final CartManagerListener listener) {
        List<Product_Info> prods = new ArrayList<>();
        prods.add(prod);
        addToCart(prods, listener);
    }

    /**
     * 添加商品到购物车
     * @param prodsList
     */
    public void addToCart(List<Product_Info> prodsList, final CartManagerListener listener) {
        // A null or empty list returns without a request and without calling the listener.
        if (prodsList == null || prodsList.size() == 0) {
            return;
        }
        List<Long> prodIDs = new ArrayList<>();
        List<Long> count = new ArrayList<>();
        // Builds two parallel lists matched by index. For example, products with city ids 11 and
        // 12 and quantities 2 and 1 become [11, 12] and [2, 1].
        for (Product_Info tmp : prodsList) {
            prodIDs.add(Long.valueOf(tmp.getProd_city_id()));
            count.add(Long.valueOf(tmp.getQuantity()));
        }
        CartHttpRequest cartHttpReq = new CartHttpRequest(ctx);
        cartHttpReq.addCartProduct(ctx, prodIDs, count, new HttpRequestListener() {
            @Override
            public void onHttpSuccess(int what, Object data) {
                if (listener != null)
                    listener.onSuccess(data);
            }

            @Override
            public void onHttpFail(int what, String errorMsg) {
                if (listener != null)
                    listener.onFail(errorMsg);
            }
        });
    }

    /**
     * 从购物车移除单个商品
     * @param prod
     */
    public void removeProduct(Product_Info prod, final CartManagerListener listener) {
        List<Product_Info> tmp = new ArrayList<>();
        tmp.add(prod);
        removeProducts(tmp, listener);
    }

    /**
     * 购物车移除多个商品
     * @param prodsList
     */
    public void removeProducts(final List<Product_Info> prodsList, final CartManagerListener listener) {

        // No empty-list check here; the list is passed to the request as given.
        CartHttpRequest cartHttpRequest = new CartHttpRequest(ctx);
        cartHttpRequest.deleteCartProduct(prodsList, new MyHttpListenerImp(listener));
    }

    /**
     * Shared adapter for edit requests: it reports success with null and passes failure messages
     * through. A null listener silently ignores both outcomes.
     */
    class MyHttpListenerImp implements HttpRequestListener {
        private CartManagerListener listener;

        public MyHttpListenerImp(CartManagerListener listener) {
            this.listener = listener;
        }

        @Override
        public void onHttpSuccess(int requestCode, Object obj) {
            if (listener != null) {
                listener.onSuccess(null);
            }
        }

        @Override
        public void onHttpFail(int requestCode, String errorMsg) {
            if (listener != null)
                listener.onFail(errorMsg);
        }
    }

    /**
     * 设置 产品的选择状态
     */
    public void checkSingProd(final Product_Info prod, boolean isSelect, final CartManagerListener listener) {
        List<Product_Info> tmp = new ArrayList<>();
        tmp.add(prod);
        checkProds(tmp, isSelect, listener);
    }

    /**
     * 批量设置 产品的选择状态
     */
    public void checkProds(final List<Product_Info> prodsList, boolean isSelect, final CartManagerListener listener) {

        CartHttpRequest cartHttpRequest = new CartHttpRequest(ctx);
        // The flag only chooses between the check and uncheck requests; local selection flags are
        // not changed.
        if (isSelect) {
            cartHttpRequest.cartCheckSingleProduct(prodsList, new MyHttpListenerImp(listener));
        }
        else {
            cartHttpRequest.cartUnCheckSingleProduct(prodsList, new MyHttpListenerImp(listener));
        }
    }

    /**
     * 设置 全局 产品的选择状态
     */
    public void checkallProds(boolean isSelect, final CartManagerListener listener) {
        CartHttpRequest cartHttpRequest = new CartHttpRequest(ctx);
        if (isSelect) {
            cartHttpRequest.cartCheckAllProduct(new MyHttpListenerImp(listener));
        }
        else {
            cartHttpRequest.cartUnCheckAllProduct(new MyHttpListenerImp(listener));
        }

    }

    /**
     * 改变单个商品数量
     * @param prod
     */
    public void changedCount(Product_Info prod, final CartManagerListener listener) {
        List<Product_Info> tmp = new ArrayList<>();
        tmp.add(prod);
        changeCounts(tmp, listener);
    }

    /**
     * 批量改变数量
     */
    public void changeCounts(final List<Product_Info> prodsList, final CartManagerListener listener) {
        // This request takes the listener before the product list, unlike the other edit calls.
        CartHttpRequest cartHttpRequest = new CartHttpRequest(ctx);
        // 改变商品数量
        cartHttpRequest.cartChangeCounts(new MyHttpListenerImp(listener), prodsList);
    }

    /**
     * 改变商品参与的活动
     */
    public void changedProdActivity(final Product_Info prod, final ActivityInfo activity, final CartManagerListener listener) {
        CartHttpRequest cartHttpRequest = new CartHttpRequest(ctx);
        // 改变商品参与的活动
        cartHttpRequest.updateCartProdActivity(prod, activity, new MyHttpListenerImp(listener), 0);
    }

    /**
     * 设置 供应商下产品的选择状态
     */
    public void checkSupplierProds(CartSupplier cp, boolean isSelect, final CartManagerListener listener) {

        CartHttpRequest cartHttpRequest = new CartHttpRequest(ctx);
        if (isSelect) {
            // 进行选中
            cartHttpRequest.cartCheckSupplier(cp, new MyHttpListenerImp(listener));
        }
        else {
            // 进行取消选中
            cartHttpRequest.cartUnCheckSupplier(cp, new MyHttpListenerImp(listener));
        }
    }

    /** 显示底部栏的 购物车的数量，金额 */
    public void showCountAndMoney(final TextView txt_money, final TextView txt_cart_size) {

        // When logged out both views are hidden. When logged in they are shown with cached values
        // first and then refreshed by callbacks.
        if (UserManager.getInstance().isLogin()) {
            if (txt_cart_size != null) {
                txt_cart_size.setVisibility(View.VISIBLE);
            }
            if (txt_money != null) {
                txt_money.setVisibility(View.VISIBLE);
            }

            // 显示购物车金额
            if (txt_money != null) {
                // Shows the cached total at once. getCartProds then replaces the cache, so the
                // success callback reads the new total.
                txt_money.setText("总计：\u00A5" + getCartSumPrice());
                // 采用异步方式查询购物车数据
                getCartProds(new CartManagerListener() {

                    @Override
                    public void onSuccess(Object data) {
                        txt_money.setText("总计：\u00A5" + getCartSumPrice());
                    }

                    @Override
                    public void onFail(String errorMsg) {
                    }
                });
            }
            // 显示购物车数量
            if (txt_cart_size != null) {
                // The text starts as the cached count that getCartNumber returns and is
                // overwritten when the server count arrives. A failed request leaves the cached
                // value on screen.
                txt_cart_size.setText(getCartNumber(new CartManagerListener() {

                    @Override
                    public void onSuccess(Object data) {
                        if (data != null) {
                            txt_cart_size.setText(data.toString());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                    }
                }) + "");
            }
        } else {
            if (txt_cart_size != null) {
                txt_cart_size.setVisibility(View.GONE);
            }
            if (txt_money != null) {
                txt_money.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 获取后台购物车商品的列表和总价格
     */
    public ShopCartViewInfo getCartProds(final CartManagerListener listener) {

        // 进行展示列表页面
        CartHttpRequest cartReq = new CartHttpRequest(ctx);
        // The method returns the cart cached before this request; the loaded cart reaches callers
        // only through the listener.
        cartReq.getCartList(new HttpRequestListener() {

            @Override
            public void onHttpSuccess(int requestCode, Object obj) {

                // 展示最新购物车数据
                if (obj == null) {
                    // A null response clears the cached cart and is reported as a failure with a
                    // "no data found" message.
                    cartViewInfo = new ShopCartViewInfo();
                    if (listener != null)
                        listener.onFail("未查询到相关数据");
                }
                else {
                    // Any non-null response is expected to be a ShopCartViewInfo and becomes the
                    // new cached cart.
                    cartViewInfo = (ShopCartViewInfo) obj;
                    if (listener != null)
                        listener.onSuccess(cartViewInfo);
                }
            }

            @Override
            public void onHttpFail(int requestCode, String errorMsg) {

                if (listener != null)
                    listener.onFail(errorMsg);

            }
        }, 0);

        return cartViewInfo;
    }

}
