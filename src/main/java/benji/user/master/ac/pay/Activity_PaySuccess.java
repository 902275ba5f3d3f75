/*
 * Shows the user's balance after a recharge. On creation it logs a page-load action and binds the
 * views. If a user is logged in, it posts the user token and id to the balance endpoint and writes
 * the formatted balance into the price label; otherwise it opens the login screen. Each outcome of
 * that request is also recorded through UserActionManager as a successful or failed API query. The
 * title-bar back control and the button both close the screen, and each resume logs a jump-in
 * action.
 */
package benji.user.master.ac.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.ProductUtil;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

public class Activity_PaySuccess extends BaseActivity {

    private TextView tv_price;
    private Button bt_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        // context has to be set here, because the logging call on the next line and the HTTP
        // listener below both use it.
        context = this;
        UserActionManager.getInstance(context).insertHistory(PageType.RECHARGE_SUCCESS, UserActionType.LOAD);

        initBase(this);

        initView();
        // getBalance writes into tv_price, so initView must run before it. When no user is logged
        // in, the login screen is started on top of this one and the label keeps its layout text.
        getBalance();
        setListener();
    }

    private void initView() {
        tv_price = (TextView) this.findViewById(R.id.tv_price);
        bt_add = (Button) this.findViewById(R.id.bt_add);
        SetTitle("我要充值");
    }

    private void getBalance() {

        if (!isLogin()) {
            Intent loginintent = new Intent(this, User_Login_Activity.class);
            startActivity(loginintent);

        } else {
            YCHTTP http = new YCHTTP(context, "https://api.shop.example/user/getBalance.json", "获取余额");
            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

                @Override
                public void onSuccess(int requestCode, String result) {

                    MyHttpAsynResultModel homeinfo = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);

                    // Success needs both the expected result code and non-null data. Any other
                    // reply shows a zero balance, so the label is never left blank.
                    if (homeinfo.getResultCode() == HttpRequestUrl.SUCCESS_CODE && homeinfo.getData() != null) {
                        UserActionManager.getInstance(context).insertHistory(PageType.RECHARGE_SUCCESS, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0L);

                        // The data is read through its string form, so data of 12.5 becomes the
                        // double 12.5 and is shown as ¥ followed by ProductUtil's formatting of
                        // it.
                        double balance = Double.parseDouble(homeinfo.getData().toString());
                        // 设置余额
                        tv_price.setText("¥" + ProductUtil.formatPrice(balance));

                    } else {
                        UserActionManager.getInstance(context).insertHistory(PageType.RECHARGE_SUCCESS, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", result, 0L);
                        tv_price.setText("¥" + ProductUtil.formatPrice(0.0));
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {

                    UserActionManager.getInstance(context).insertHistory(PageType.RECHARGE_SUCCESS, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "请求异常", null, 0L);
                    // Unlike the branch above, this writes a fixed text instead of formatting 0.0.
                    // The log entry gets a fixed message and no response body.
                    tv_price.setText("¥0.00");
                }
            });
            http.execute();
        }
    }

    private void setListener() {
        setCallBack_Return(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The button behaves exactly like back: finish returns to whichever screen started this
        // one.
        bt_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        UserActionManager.getInstance(context).insertHistory(PageType.RECHARGE_SUCCESS, UserActionType.JUMP_IN);
    }
}
