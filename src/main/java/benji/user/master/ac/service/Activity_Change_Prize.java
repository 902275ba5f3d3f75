/*
 * Collects an order number, product code, product name and quantity for a prize redemption, checks
 * that each is non-blank, and posts them with the logged-in user's profile fields to a redemption
 * endpoint. onCreate binds the views, sets the title and attaches the listeners. The submit click
 * validates the fields in form order and hands the trimmed values to changePrize. Without a login,
 * changePrize opens the login screen instead of sending. Page load, each resume and every request
 * outcome are recorded through UserActionManager under the CASH_PRIZE page type.
 */
package benji.user.master.ac.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import benji.user.master.model.User_Info;
import benji.user.master.util.StringUtils;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

/**
 * 兑奖专区
 * <p>
 * Activity_Change_Prize
 */
public class Activity_Change_Prize extends BaseActivity
{

    private EditText et_order_number;
    private EditText et_product_number;
    private EditText et_product_name;
    private EditText et_product_sum;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_prize);
        // context is the inherited field that the toasts, logging calls and listeners read, so it
        // must be set before insertHistory and before any listener can fire.
        context = this;
        // Records LOAD once per creation; onResume separately records JUMP_IN each time the page
        // comes to the front, so a first open logs both events.
        UserActionManager.getInstance(context).insertHistory(PageType.CASH_PRIZE, UserActionType.LOAD);
        initView();
        initEvent();
        // Must run after initView, because it dereferences btn_submit.
        initListener();
    }

    private void initView()
    {
        et_order_number = (EditText) findViewById(R.id.et_order_number);
        et_product_number = (EditText) findViewById(R.id.et_product_number);
        et_product_name = (EditText) findViewById(R.id.et_product_name);
        et_product_sum = (EditText) findViewById(R.id.et_product_sum);

        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    private void initEvent()
    {
        SetTitle("兑奖专区");
    }

    private void initListener()
    {
        btn_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String ordernumber = et_order_number.getText().toString().trim();
                String productnumber = et_product_number.getText().toString().trim();
                String productname = et_product_name.getText().toString().trim();
                String productsum = et_product_sum.getText().toString().trim();

                // Checks stop at the first blank field, so only one toast shows per click. The
                // values were trimmed, so whitespace-only input counts as blank.
                if (StringUtils.isBlank(ordernumber))
                {
                    ToastUtils.showToast(context, "请填写订单编号");
                } else if (StringUtils.isBlank(productnumber))
                {
                    ToastUtils.showToast(context, "请填写商品编码");
                } else if (StringUtils.isBlank(productname))
                {
                    ToastUtils.showToast(context, "请填写商品名称");
                } else if (StringUtils.isBlank(productsum))
                {
                    ToastUtils.showToast(context, "请填写数量");
                } else
                {
                    changePrize(ordernumber, productnumber, productname, productsum);
                }

            }
        });

        setCallBack_Return(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }


    private void changePrize(String ordernumber, String productnumber, String productname, String productsum)
    {
        // When not logged in, only the login screen opens and nothing is sent; the user must tap
        // submit again after returning.
        if (!isLogin())
        {
            Intent intent = new Intent(context, User_Login_Activity.class);
            startActivity(intent);
        } else
        {
            // The profile fields below are sent as they are stored in UserManager, alongside the
            // form values.
            User_Info user_Info = UserManager.getInstance().getUserInfo();
            YCHTTP http = new YCHTTP(context, "https://api.shop.example/redeem/add.json", "兑奖请求");
            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("user_id", user_Info.getId());
            http.addParams("city_id", user_Info.getCity_id());
            http.addParams("user_name", user_Info.getUser_name());
            http.addParams("shop_name", user_Info.getShop_name());
            http.addParams("shop_address_detail", user_Info.getShop_address_detail());
            http.addParams("so_number", ordernumber);
            http.addParams("bar_code", productnumber);
            // The product name is sent under the key prod_city_name.
            http.addParams("prod_city_name", productname);
            // Quantity is sent as text and is never parsed, so any non-blank text passes the
            // client check.
            http.addParams("redeem_num", productsum);
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener()
            {
                @Override
                public void onSuccess(int requestCode, String result)
                {
                    // Only a resultCode equal to HttpRequestUrl.SUCCESS_CODE counts as success;
                    // any other code shows the server's error text and keeps the form open.
                    MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                    if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE)
                    {
                        // Success is logged with the raw response body before the page closes.
                        UserActionManager.getInstance(context).insertHistory(PageType.CASH_PRIZE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0L);
                        ToastUtils.showToast(context, "提交成功");
                        finish();
                    } else
                    {
                        UserActionManager.getInstance(context).insertHistory(PageType.CASH_PRIZE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", result, 0L);
                        ToastUtils.showToast(context, model.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg)
                {
                    // Transport failures are logged with a fixed message and no body; the page
                    // stays open so the user can resubmit.
                    UserActionManager.getInstance(context).insertHistory(PageType.CASH_PRIZE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "请求异常", null, 0L);
                    ToastUtils.showToast(context, errorMsg);
                }
            });
            http.execute();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        UserActionManager.getInstance(context).insertHistory(PageType.CASH_PRIZE, UserActionType.JUMP_IN);
    }
}
