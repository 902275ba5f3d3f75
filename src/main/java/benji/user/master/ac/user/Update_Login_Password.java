/*
 * Fragment that lets a signed-in user change the login password. The submit button reads the three
 * trimmed fields and checks them in order: old password present, then the new password and
 * confirmation present, passing MyUtil.checkPassword and equal. Each check that fails shows its
 * own toast and stops the flow. If all pass, regist sends the change when isLogin() is true and
 * opens User_Login_Activity when it is false. Page events are logged under FORGET_PASSWORD and API
 * results under ACCOUNT_SAFE.
 */
package benji.user.master.ac.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import benji.user.master.R;
import benji.user.master.bjfragment.BaseFragment;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

public class Update_Login_Password extends BaseFragment {

    /**
     * 输入原密码
     */
    private EditText et_old_password;
    /**
     * 输入新密码
     */
    private EditText et_new_password;
    /**
     * 确认密码
     */
    private EditText et_confirm_password;

    /**
     * 提交
     */
    private Button btn_submit;

    /**
     * Root view inflated in onCreateView; initView looks up every child view through it.
     */
    private View mainView;
    /**
     * Host activity, used for toasts and history logging once onCreateView has run.
     */
    private Context ctx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not applied from a
        // container.
        mainView = inflater.inflate(R.layout.view_update_login_password, null);
        ctx = getActivity();
        UserActionManager.getInstance(ctx).insertHistory(PageType.FORGET_PASSWORD, UserActionType.LOAD);
        initView();
        return mainView;
    }

    private void initView() {
        et_old_password = (EditText) mainView.findViewById(R.id.et_old_password);
        et_new_password = (EditText) mainView.findViewById(R.id.et_new_password);
        et_confirm_password = (EditText) mainView.findViewById(R.id.et_confirm_password);
        btn_submit = (Button) mainView.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String old_password = et_old_password.getText().toString().trim();
                String new_password = et_new_password.getText().toString().trim();
                String confirm_password = et_confirm_password.getText().toString().trim();
                // The && short-circuits: the new-password checks and their toasts run only when an
                // old password is present, so at most one error toast appears per tap.
                if (checkOldPasswordIsTrue(old_password)&&checkPasswordValid(new_password, confirm_password)) {
                    // The confirmation is sent as the new password; after checkPasswordValid
                    // passes it equals new_password.
                    regist(old_password, confirm_password);
                }
            }
        });
    }

    /**
     * @description: 检查原密码是否为空
     */
    private boolean checkOldPasswordIsTrue(String oldPassword) {
        boolean canGoNext = false;
        // The input is already trimmed, so a field of only spaces counts as empty here.
        if (oldPassword !=null&&!("").equals(oldPassword) ) {
            canGoNext = true;
        } else {
            ToastUtils.showToast(ctx, "请输入原密码！");
            canGoNext = false;
        }
        return canGoNext;
    }

    /**
     * @description: 检查密码两次输入是否匹配，检查正则表达式
     */
    private boolean checkPasswordValid(String newPassword,String confirmPassword) {
        // 检查密码两次输入是否匹配，检查正则表达式
        boolean canGoNext = false;
        // Reads the two new-password fields again and trims them, so the result depends on the
        // fields' current text.
        String string = et_new_password.getText().toString().trim();
        String string2 = et_confirm_password.getText().toString().trim();
        // Checks go from outer to inner: new present, confirmation present, both pass
        // MyUtil.checkPassword, then equality; for example "abc123" with "abc124" passes the first
        // three and fails on the mismatch toast.
        if (string != null&&!("").equals(string)) {
            if (string2 != null&&!("").equals(string2)) {
                if (MyUtil.checkPassword(string) && MyUtil.checkPassword(string2)) {
                    if (!string.equals(string2)) {
                        ToastUtils.showToast(ctx, "两次密码输入不一致！");
                        canGoNext = false;
                    } else {
                        canGoNext = true;
                    }
                } else {
                    ToastUtils.showToast(ctx, "密码不合法！  请输入6-16位的数字和字母的组合！");
                    canGoNext = false;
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
     * @description: 网络访问接口，提交密码更改
     */
    private void regist(String oldPassword, String confirmPassword) {

        // isLogin() comes from BaseFragment; with no session the user goes to the login screen and
        // nothing is sent.
        if (!isLogin()) {
            Intent loginintent = new Intent(getActivity(), User_Login_Activity.class);
            startActivity(loginintent);
        } else {
            YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/user/updatePassword.json", "修改密码");
            http.addParams("ut", UserManager.getInstance().getUt());
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
            http.addParams("oldpassword", oldPassword);
            // The old password and the new one are posted together with the session token and user
            // id.
            http.addParams("newpassword", confirmPassword);

            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

                @Override
                public void onSuccess(int requestCode, String result) {
                    // The reply is read with JsonUtil into MyHttpAsynResultModel, and its result
                    // code selects the branch.
                    MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                    // On success the server's message is shown and the host activity is closed,
                    // which also closes this fragment.
                    if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        UserActionManager.getInstance(ctx).insertHistory(PageType.ACCOUNT_SAFE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0);

                        ToastUtils.showToast(ctx, model.getMessage());
                        getActivity().finish();

                    } else if (model.getError() != null) {
                        // A non-success code with a non-null error is logged as FAIL and the error
                        // is shown; a non-success code with no error shows nothing.
                        UserActionManager.getInstance(ctx).insertHistory(PageType.ACCOUNT_SAFE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "",result, 0);

                        ToastUtils.showToast(ctx, model.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    // A transport failure is logged as FAIL with no response body, and the
                    // library's error text is shown.
                    UserActionManager.getInstance(ctx).insertHistory(PageType.ACCOUNT_SAFE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", null, 0);

                    ToastUtils.showToast(ctx, errorMsg);
                }
            });
            http.execute();

        }

    }
    @Override

    public void onResume() {
        super.onResume();
        // Logs JUMP_IN on each resume, in addition to the LOAD logged when the view is created.
        UserActionManager.getInstance(ctx).insertHistory(PageType.FORGET_PASSWORD, UserActionType.JUMP_IN);
    }
}
