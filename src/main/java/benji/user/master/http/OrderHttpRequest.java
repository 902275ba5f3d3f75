/*
 * Sends order actions to the server for the signed-in user: confirming receipt, reading order
 * counts and cancelling. Every request carries ut and the user id from UserManager, read without a
 * login check, and runs through YCHTTP with an anonymous callback. Confirmation branches on pay
 * type. An online-paid order is confirmed at once and an Event_Refresh_Order is posted on
 * EventBus. A cash-on-delivery order is settled first: the amount due is stored on the SoInfo, and
 * a dialog offers to open Choose_PayType_Activity. cancelOrder reports to the listener field set
 * by setOnHttpRequestListener, whereas getOrderAccount reports to the listener passed in as an
 * argument.
 */
package benji.user.master.http;

import android.content.Context;
import android.content.Intent;

import benji.user.master.ac.pay.Choose_PayType_Activity;
import benji.user.master.eventbus.Event_Refresh_Order;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.ProductReceipt;
import benji.user.master.model.SoAccount;
import benji.user.master.model.SoInfo;
import benji.user.master.model.SoItem;
import benji.user.master.util.SimpleDialog;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderHttpRequest {

    /**
     * Receives results of cancelOrder only; it may stay null, and cancelOrder checks for that
     * before each call.
     */
    private HttpRequestListener listener;

    public void setOnHttpRequestListener(HttpRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Used to build every request, show toasts and the dialog, and start the payment activity.
     */
    private Context ctx;


    public OrderHttpRequest(Context context) {
        this.ctx = context;
    }

    /**
     * Pay type 2 is cash on delivery and goes to the settle call, which leads to payment; any
     * other value confirms receipt directly. ispart passes through unchanged and chooses a full or
     * partial receipt.
     */
    public void confirmReceivePublic(final SoInfo soInfo, boolean ispart) {
        if (soInfo.getSo_pay_type() == 2)//货到付款
            confirmReceive1(soInfo, ispart);
        else
            confirmReceive(soInfo, ispart);
    }

    /**
     * 在线支付的用户 直接确认收货
     */
    private void confirmReceive(final SoInfo soInfo, boolean ispart) {
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/so/receive.json", "确认收货-在线支付");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.addParams("so_id", soInfo.getId());
        //		如果是1，表示全部收取。 如果是2，表示部分收货，此时必须上传receipt_reason和receipt_items
        List<ProductReceipt> prodReceipts = new ArrayList<ProductReceipt>();
        // One ProductReceipt is built per order item, copying its id, prod_city_id and quantity.
        // The list is built on both branches but is sent only for a partial receipt, as JSON in
        // receipt_items.
        List<SoItem> soItems = soInfo.getSoItems();
        for (int i = 0; i < soItems.size(); i++) {
            ProductReceipt receipt = new ProductReceipt();
            receipt.setId(soItems.get(i).getId());
            receipt.setProd_city_id(soItems.get(i).getProd_city_id());
            receipt.setQuantity(soItems.get(i).getQuantity());
            prodReceipts.add(receipt);
        }
        if (ispart) {
            // A partial receipt sends type 2 with receipt_reason fixed at 1 and the item list; a
            // full receipt sends type 1 alone.
            http.addParams("receipt_type", 2 + "");
            http.addParams("receipt_reason", 1 + "");
            http.addParams("receipt_items", JsonUtil.toJSONString(prodReceipts));
        } else {
            http.addParams("receipt_type", 1 + "");
        }
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    // Any EventBus subscriber to Event_Refresh_Order can reload its orders; no
                    // HttpRequestListener is called on this path.
                    EventBus.getDefault().post(new Event_Refresh_Order());

                    ToastUtils.showToast(ctx, "确认收货成功");

                } else {
                    // Shows the server error text, falling back to the message when error is null.
                    ToastUtils.showToast(ctx, resultModel.getError() == null ? resultModel.getMessage() : resultModel.getError());
                }
            }


            @Override
            public void onFail(int requestCode, String errorMsg) {

                ToastUtils.showToast(ctx, errorMsg);
            }
        });
        http.execute();
    }

    /**
     * 货到付款的用户 需要进入确认结算页面
     */
    private void confirmReceive1(final SoInfo soInfo, boolean ispart) {
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/so/settle.json", "确认收货-货到付款");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.addParams("so_id", soInfo.getId());
        //		如果是1，表示全部收取。 如果是2，表示部分收货，此时必须上传receipt_reason和receipt_items
        List<ProductReceipt> prodReceipts = new ArrayList<ProductReceipt>();
        List<SoItem> soItems = soInfo.getSoItems();
        for (int i = 0; i < soItems.size(); i++) {
            ProductReceipt receipt = new ProductReceipt();
            receipt.setId(soItems.get(i).getId());
            receipt.setProd_city_id(soItems.get(i).getProd_city_id());
            receipt.setQuantity(soItems.get(i).getQuantity());
            prodReceipts.add(receipt);
        }
        if (ispart) {
            http.addParams("receipt_type", 2 + "");
            http.addParams("receipt_reason", 1 + "");
            http.addParams("receipt_items", JsonUtil.toJSONString(prodReceipts));
        } else {
            http.addParams("receipt_type", 1 + "");
        }
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    //返回的是 支付金额
                    if (resultModel.getData() != null) {
                        // data holds the amount due; for example "35.5" parses to 35.5. Text that
                        // is not a number leaves waitpay at 0.0, and the dialog still opens with
                        // that amount. If data is null, nothing is shown at all.
                        String money = resultModel.getData().toString();
                        double waitpay = 0.0;
                        try {
                            waitpay = Double.parseDouble(money);
                        } catch (Exception e) {
                        }
                        // The amount is written into the caller's SoInfo, so the dialog text and
                        // the payment intent both read it from there.
                        soInfo.setSo_balance_price(waitpay);
                        showAlertDialogOnDelivery(soInfo);
                    }
                } else {
                    ToastUtils.showToast(ctx, resultModel.getError() == null ? resultModel.getMessage() : resultModel.getError());
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                ToastUtils.showToast(ctx, errorMsg);
            }
        });
        http.execute();
    }

    private void showAlertDialogOnDelivery(final SoInfo info) {
        List<SoItem> soItems = info.getSoItems();
        // Quantities are summed as a long for the prompt; for example, items of 2 and 3 give 5件.
        long number = 0l;
        for (SoItem soItem : soItems) {
            number += soItem.getQuantity();
        }
        String string = "确认实际收货数量" + number + "件.结算金额" + info.getSo_balance_price() + "元";
        SimpleDialog dialog = SimpleDialog.getInstance();
        dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                //跳转到支付页
                Intent intent = new Intent(ctx, Choose_PayType_Activity.class);
                // These extras mark a cash-on-delivery settlement for the payment screen: isCashOn
                // is true, is_parent is fixed at 2, and waitpay is passed as text, so 35.5 becomes
                // "35.5".
                intent.putExtra("isCashOn", true);
                intent.putExtra("so_id", info.getId());
                intent.putExtra("is_parent", 2);
                intent.putExtra("waitpay", info.getSo_balance_price() + "");
                ctx.startActivity(intent);
            }
        });
        // The buttons are cancel and go-to-pay, and only the positive one gets a listener here.
        dialog.showChooseDialog(ctx, string, "取消", "去支付", true);
    }

    /**
     * Results go to the listener argument, not the field. Only a parsed SoAccount is forwarded. A
     * failed request, a non-success code, a null envelope or unparsable data calls nothing, so the
     * caller gets no answer in those cases.
     */
    public void getOrderAccount(final HttpRequestListener listener, final int requestCode) {

        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/so/account.json", "订单数量");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel asynResult = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (asynResult != null && asynResult.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    SoAccount soAccount = JsonUtil.jsonToBean(asynResult.getData(), SoAccount.class);
                    if (soAccount != null) {
                        // requestCode here is the callback's own argument, which shadows the
                        // method parameter.
                        listener.onHttpSuccess(requestCode, soAccount);
                    }
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
            }
        });
        // requestCode is handed to execute, unlike cancelOrder, which calls execute() with none.
        http.execute(requestCode);
    }

    /**
     * so_pre_id identifies the order to cancel; reason may be null, as the one-argument overload
     * passes.
     */
    public void cancelOrder(String so_pre_id, String reason) {
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/so/cancel.json", "取消订单");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.addParams("so_pre_id", so_pre_id);
        http.addParams("reason", reason);
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                // On success the refresh event is posted first and the listener then gets "取消成功".
                // On a failure code the listener gets the message, falling back to error, which is
                // the reverse of the order the confirm calls use.
                if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    //取消订单成功
                    EventBus.getDefault().post(new Event_Refresh_Order());
                    if (listener != null)
                        listener.onHttpSuccess(requestCode, "取消成功");
                } else {
                    if (listener != null)
                        listener.onHttpFail(requestCode, model.getMessage() == null ? model.getError() : model.getMessage());
                }

            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                if (listener != null)
                    listener.onHttpFail(requestCode, errorMsg);
            }
        });
        http.execute();

    }

    /**
     * Cancels without a reason, so null is added as the reason parameter.
     */
    public void cancelOrder(String so_pre_id) {
        cancelOrder(so_pre_id, null);
    }


}
