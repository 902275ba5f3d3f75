/*
 * Fragment that lets a signed-in user change the six-digit payment password, with three
 * security-question rows shown beside the password fields. The submit button checks that an old
 * password is present, then that the new password and confirmation match, parse as an int, are all
 * digits and are exactly six characters long. Each check that fails shows its own toast. When all
 * pass, regist posts the old and new passwords if isLogin() is true and opens the login screen if
 * it is false. getListanswers gathers the filled-in security answers into answersInfos and returns
 * how many there are.
 */
package benji.user.master.ac.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import benji.user.master.R;
import benji.user.master.bjfragment.BaseFragment;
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
 * @description: 修改支付密码
 */
public class Update_Pay_Password extends BaseFragment {

    /**
     * 输入原支付密码
     */
    private EditText et_old_paypassword;
    /**
     * 输入新密码
     */
    private EditText et_new_paypassword;
    /**
     * 确认密码
     */
    private EditText et_confirm_paypassword;
    /**
     * 第一个问题
     */
    private TextView tx_first_question;
    /**
     * 第二个问题
     */
    private TextView tx_second_question;
    /**
     * 第三个问题
     */
    private TextView tx_third_question;
    /**
     * 输入答案1
     */
    private EditText et_first_password;
    /**
     * 输入答案2
     */
    private EditText et_second_password;
    /**
     * 输入答案3
     */
    private EditText et_third_password;
    /**
     * 提交
     */
    private Button btn_submit;

    /**
     * Root view; initView finds all child views through it, so it is assigned before initView
     * runs.
     */
    private View mainView;

    private Context ctx;

    /**
     * Filled again by each getListanswers call with one AnswersInfo for each non-blank answer
     * field.
     */
    private List<AnswersInfo> answersInfos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.view_update_pay_password, null);
        initView();
        // ctx is set after initView, which is fine because the click handler that uses it only
        // runs on a later tap.
        ctx = getActivity();
        return mainView;
    }


    public void initView() {
        et_old_paypassword = (EditText) mainView.findViewById(R.id.et_old_paypassword);
        et_new_paypassword = (EditText) mainView.findViewById(R.id.et_new_paypassword);
        et_confirm_paypassword = (EditText) mainView.findViewById(R.id.et_confirm_paypassword);
        tx_first_question = (TextView) mainView.findViewById(R.id.tx_first_question);
        tx_second_question = (TextView) mainView.findViewById(R.id.tx_second_question);
        tx_third_question = (TextView) mainView.findViewById(R.id.tx_third_question);
        et_first_password = (EditText) mainView.findViewById(R.id.et_first_password);
        et_second_password = (EditText) mainView.findViewById(R.id.et_second_password);
        et_third_password = (EditText) mainView.findViewById(R.id.et_third_password);
        btn_submit = (Button) mainView.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String old_password = et_old_paypassword.getText().toString().trim();
                String new_password = et_new_paypassword.getText().toString().trim();
                String confirm_password = et_confirm_paypassword.getText().toString().trim();

                // Nested so that an empty old password stops the flow before any new-password
                // toast appears.
                if (checkOldPasswordIsTrue(old_password)) {
                    if (checkPayPasswordValid(new_password, confirm_password)) {
                        // regist receives an empty answers string here.
                        String answersStr = "";

                        regist(old_password, confirm_password, answersStr);
                    }
                }
            }
        });

    }

    /**
     * @description: 检查原密码是否为空
     */
    private boolean checkOldPasswordIsTrue(String oldPassword) {
        boolean canGoNext = false;
        if (oldPassword != null && !("").equals(oldPassword)) {
            canGoNext = true;
        } else {
            ToastUtils.showToast(ctx, "请输入原密码！");
            canGoNext = false;
        }
        return canGoNext;
    }

    /**
     * @description: 收集已填写的密保答案，返回答案个数
     */
    public int getListanswers() {
        // A new list on each call, so answers from an earlier call are not carried over.
        answersInfos = new ArrayList<AnswersInfo>();
        if (!TextUtils.isEmpty(et_first_password.getText().toString().trim())) {
            AnswersInfo answersInfo = new AnswersInfo();
            // Each slot has a fixed question id of 1, 2 or 3 whatever other slots are filled; for
            // example, filling only the second and third answers gives two entries with ids 2 and
            // 3 and a return value of 2.
            answersInfo.setSecurity_question_id(1);
            answersInfo.setQuestion(tx_first_question.getText().toString().trim());
            answersInfo.setAnswer(et_first_password.getText().toString().trim());
            // Inserting at index size() appends, so entries stay in question order.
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
        // Returns 0 to 3, the number of non-blank answer fields.
        return answersInfos.size();
    }

    /**
     * @description: 检查密码两次输入是否匹配，是否为6位数字
     */
    private boolean checkPayPasswordValid(String newPassword, String confirmPassword) {
        // 检查密码两次输入是否匹配，是否为6位数字
        boolean canGoNext = false;
        // Order of checks: new present, confirmation present, equal, numeric, then length, so
        // "123456" with "123465" fails on the mismatch before any digit check.
        if (newPassword != null && !("").equals(newPassword)) {
            if (confirmPassword != null && !("").equals(confirmPassword)) {
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtils.showToast(ctx, "两次密码输入不一致！");
                    canGoNext = false;
                } else {

                    try {
                        // parseInt accepts a sign and rejects values beyond int range; for example
                        // "99999999999" throws here and gets the six-digit toast.
                        Integer.parseInt(newPassword);
                        // Rejects strings that parseInt accepts but that contain a sign, such as
                        // "-12345", by sending them to the same catch.
                        if (!TextUtils.isDigitsOnly(newPassword)) {
                            throw new NumberFormatException();
                        }
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(ctx, "支付密码必须为6位数字！");
                        // canGoNext is still false here, so a non-numeric password returns false.
                        return canGoNext;
                    }
                    // Numeric input of the wrong length, such as "12345", gets a separate toast;
                    // only six digits like "123456" return true.
                    if (newPassword.length() != 6) {
                        ToastUtils.showToast(ctx, "请输入正确的6位支付密码！");
                        canGoNext = false;
                    } else {
                        canGoNext = true;
                    }

                }

            } else {
                ToastUtils.showToast(ctx, "请输入确认密码！");
                canGoNext = false;
            }

        } else {
            ToastUtils.showToast(ctx, "请输入新密码！");
            canGoNext = false;
        }

        return canGoNext;
    }

    /**
     * @description: 网络访问接口，提交支付密码更改
     */
    private void regist(String oldPassword, String confirmPassword, String answersStr) {

        // With no session from BaseFragment.isLogin(), the user goes to User_Login_Activity and no
        // request is sent.
        if (!isLogin()) {
            Intent loginintent = new Intent(getActivity(), User_Login_Activity.class);
            startActivity(loginintent);
        } else {
            YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/user/updatePayPassword.json", "修改支付密码");
            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            http.addParams("oldpassword", oldPassword);
            // The confirmation, equal to the new password after validation, is posted as
            // newpassword along with the token, user id and old password.
            http.addParams("newpassword", confirmPassword);

            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

                @Override
                public void onSuccess(int requestCode, String result) {
                    MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                    // On success the server message is shown and the host activity is finished.
                    if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        UserActionManager.getInstance(ctx).insertHistory(PageType.ACCOUNT_SAFE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0);

                        ToastUtils.showToast(ctx, model.getMessage());
                        getActivity().finish();

                    } else if (model.getError() != null) {
                        // A non-success reply is logged and shown only when it carries an error;
                        // otherwise the user sees nothing.
                        UserActionManager.getInstance(ctx).insertHistory(PageType.ACCOUNT_SAFE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", result, 0);

                        ToastUtils.showToast(ctx, model.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    // A transport failure is logged as FAIL with "请求异常" and no body, then the
                    // library's error text is shown.
                    UserActionManager.getInstance(ctx).insertHistory(PageType.ACCOUNT_SAFE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "请求异常", null, 0);

                    ToastUtils.showToast(ctx, errorMsg);
                }
            });
            http.execute();
        }

    }


}
