/*
 * Lets a logged-in user set a pay password by typing it twice. Tapping submit checks the two
 * entries, then posts the password with the user token and user id. A success code closes the
 * screen; any other reply toasts the server's error text. The page load, each return to the page
 * and each request outcome are recorded through UserActionManager.
 */
package benji.user.master.ac.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.AnswersInfo;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置支付密码
 */
public class Activity_Setting_Paypassword extends BaseActivity {

    private Button btn_submit;
    private EditText et_new_password, et_confirm_password;
    private EditText et_first_password, et_second_password, et_third_password;
    private TextView tx_first_question, tx_second_question, tx_third_question;
    /**
     * Set to this activity in onCreate. The toasts and the YCHTTP request use it, while the
     * action-log calls use the inherited context.
     */
    private Context ctx;
    /**
     * Rebuilt from scratch on each getListanswers call.
     */
    private List<AnswersInfo> answersInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_paypassword);
        ctx = Activity_Setting_Paypassword.this;

        // Logged once per creation of the activity. onResume logs each entry to the page
        // separately.
        UserActionManager.getInstance(context).insertHistory(PageType.SET_PAY_PWD, UserActionType.LOAD);

        super.initBase(ctx);

        initView();
        initEvent();
        initListener();
    }

    private void initView() {
         et_new_password = (EditText) findViewById(R.id.et_new_password);
         et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
        btn_submit = (Button) findViewById(R.id.btn_submit);
//        问题
        tx_first_question = (TextView) findViewById(R.id.tx_first_question);
        tx_second_question = (TextView) findViewById(R.id.tx_second_question);
        tx_third_question = (TextView) findViewById(R.id.tx_third_question);

//        答案
        et_first_password = (EditText) findViewById(R.id.et_first_password);
        et_second_password = (EditText) findViewById(R.id.et_second_password);
        et_third_password = (EditText) findViewById(R.id.et_third_password);

    }


    private void initEvent() {
        SetTitle("设置支付密码");
    }

    private void initListener() {
        super.setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Setting_Paypassword.this.finish();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries are trimmed, so surrounding spaces count toward neither the length
                // nor the match.
                String newpassword = et_new_password.getText().toString().trim();
                String confirmpassword = et_confirm_password.getText().toString().trim();

                if (checkPasswordValid(newpassword, confirmpassword)) {

                    String answersStr = "";
                    //设置密码 请求服务器
                    settingpaypassword(confirmpassword, answersStr);
                }
            }
        });


    }

    //    check password
    private boolean checkPasswordValid(String newpassword, String confirmpassword) {
        // Checks run in order: new entry present, confirmation present, both equal, length exactly
        // six. The first check that fails shows its toast and the method returns false. For
        // example, "123456" against "123465" fails on the mismatch before length is looked at, and
        // "12345" typed twice fails on length.
        boolean flag = false;

        if (newpassword != null && !"".equals(newpassword)) {
            if (confirmpassword != null && !"".equals(confirmpassword)) {
                if (!newpassword.equals(confirmpassword)) {
                    ToastUtils.showToast(ctx, "两次密码输入不一致！");
                } else if (newpassword.length() != 6) {
                    ToastUtils.showToast(ctx, "支付密码为6位纯数字！");
                } else {
                    flag = true;
                }
            } else {
                ToastUtils.showToast(ctx, "请输入确认密码！");
            }
        } else {
            ToastUtils.showToast(ctx, "请输入新密码！");
        }

        return flag;//验证通过为true
    }

    /**
     * Collects each non-blank answer with its question text and a fixed id of 1, 2 or 3, in field
     * order, and returns how many were collected (0 to 3). For example, answering only the second
     * and third questions gives ids 2 and 3 and a return of 2.
     */
    public int getListanswers() {
        answersInfos = new ArrayList<>();
        if (!TextUtils.isEmpty(et_first_password.getText().toString().trim())) {
            AnswersInfo answersInfo = new AnswersInfo();
            answersInfo.setSecurity_question_id(1);
            answersInfo.setQuestion(tx_first_question.getText().toString().trim());
            answersInfo.setAnswer(et_first_password.getText().toString().trim());
            // Adding at index size() appends, so the list keeps the order of the three fields.
            answersInfos.add(answersInfos.size(), answersInfo);
        }
        if (!TextUtils.isEmpty(et_second_password.getText().toString().trim())) {
            AnswersInfo answersInfo = new AnswersInfo();
            answersInfo.setSecurity_question_id(2);
            answersInfo.setQuestion(tx_second_question.getText().toString().trim());
            answersInfo.setAnswer(et_second_password.getText().toString().trim());
            answersInfos.add(answersInfos.size(), answersInfo);

        }
        if (!TextUtils.isEmpty(et_third_password.getText().toString().trim())) {
            AnswersInfo answersInfo = new AnswersInfo();
            answersInfo.setSecurity_question_id(3);
            answersInfo.setQuestion(tx_third_question.getText().toString().trim());
            answersInfo.setAnswer(et_third_password.getText().toString().trim());
            answersInfos.add(answersInfos.size(), answersInfo);

        }
        return answersInfos.size();
    }

    /**
     * 设置支付密码
     *
     * @param password 密码
     * @param answers  答案json
     */
    private void settingpaypassword(String password, String answers) {
        // When not logged in, opens the login screen and sends nothing. This page stays open
        // underneath.
        if (!isLogin()) {
            Intent loginintent = new Intent(this, User_Login_Activity.class);
            this.startActivity(loginintent);
            return;
        }
        String url = "https://api.store.example/user/createPayPassword.json";
        YCHTTP http = new YCHTTP(ctx, url,"设置支付密码");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        // Sends the confirmation entry, which equals the new entry once checkPasswordValid has
        // passed.
        http.addParams("password", password);

        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                // The reply body is parsed into MyHttpAsynResultModel. Success is decided only by
                // comparing its result code with HttpRequestUrl.SUCCESS_CODE.
                MyHttpAsynResultModel myHttpAsynResultModel1 = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);

                if (myHttpAsynResultModel1.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {

                    UserActionManager.getInstance(context).insertHistory(PageType.SET_PAY_PWD,
                            null,null,UserActionType.QUERY_API, ActionObjType.URL,"", ResultType.SUCCESS,null,"",result,0L);

                    ToastUtils.showToast(ctx, myHttpAsynResultModel1.getMessage());

                    // The screen closes only on success, so after a failure the user can correct
                    // the entries and submit again.
                    finish();
                } else {

                    // A non-success reply with no error text is neither logged nor shown to the
                    // user.
                    if (myHttpAsynResultModel1.getError() != null) {

                        UserActionManager.getInstance(context).insertHistory(PageType.SET_PAY_PWD,
                                null,null,UserActionType.QUERY_API, ActionObjType.URL,"", ResultType.FAIL,null,"",result,0L);

                        ToastUtils.showToast(ctx, myHttpAsynResultModel1.getError());

                    }

                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {

                // A transport-level failure is logged with a fixed note and no result body, unlike
                // the server-reply cases above.
                UserActionManager.getInstance(context).insertHistory(PageType.SET_PAY_PWD,
                        null,null,UserActionType.QUERY_API, ActionObjType.URL,"", ResultType.FAIL,null,"请求异常",null,0L);

                ToastUtils.showToast(ctx, errorMsg);
            }
        });

        http.execute();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one. A freshly opened page therefore records
        // both LOAD and JUMP_IN.
        UserActionManager.getInstance(context).insertHistory(PageType.SET_PAY_PWD, UserActionType.JUMP_IN);

    }
}
