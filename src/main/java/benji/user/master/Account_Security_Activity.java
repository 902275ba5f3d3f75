/*
 * Lets a logged-in user change their password. A click on save runs checkPasswordValid, which
 * shows one toast for the first failing rule and passes only when all checks hold. changePassword
 * then returns to the login screen if there is no session. Otherwise it posts the old and new
 * passwords with the session token and user id through YCHTTP. Each outcome is recorded with
 * UserActionManager: a load in onCreate, a jump-in on every resume, and success or failure of the
 * API call.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

/*
* 帐户安全页面
*/
public class Account_Security_Activity extends BaseActivity {

	private EditText etOldPwd, etNewPwd, etNewPwdConfirm;
	private Button btnSaveChange;
	public static User_Info loginInfo = null;
	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_security_account);

		ctx = this;
		UserActionManager.getInstance(context).insertHistory(PageType.ACCOUNT_SAFE, UserActionType.LOAD);
		initView();
		initListener();
	}

	private void initView() {
		etOldPwd = (EditText) findViewById(R.id.edittext_old_password);
		etNewPwd = (EditText) findViewById(R.id.edittext_new_password);
		etNewPwdConfirm = (EditText) findViewById(R.id.edittext_new_password_confirm);
		btnSaveChange = (Button) findViewById(R.id.button_save_change);
		SetTitle("帐户安全");
	}

	private void initListener() {
		btnSaveChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkPasswordValid()) {

					// Both values are trimmed, so leading and trailing spaces are never part of
					// the password sent.
					String oldpwd = etOldPwd.getText().toString().trim();
					String newPwd = etNewPwd.getText().toString().trim();
					changePassword(oldpwd, newPwd);
				}
			}
		});

		setCallBack_Return(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}

		});
	}

	private void changePassword(String oldpwd, String newPwd) {
		// Without a session, the login screen opens and no request is sent; this screen stays open
		// underneath.
		if (!isLogin()) {
			Intent intent = new Intent(ctx, User_Login_Activity.class);
			startActivity(intent);
			return;
		}
		User_Info user_Info = UserManager.getInstance().getUserInfo();
		YCHTTP http = new YCHTTP(ctx, "https://api.market.example/user/updatePassword.json", "修改密码");
		http.addParams("ut", UserManager.getInstance().getUt());
		// The id sent comes from getId of the cached user info.
		http.addParams("user_id", user_Info.getId());
		http.addParams("oldpassword", oldpwd);
		http.addParams("newpassword", newPwd);
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				// A success code logs SUCCESS, shows the server's message and closes the screen;
				// any other code logs FAIL and shows the server's error text, keeping the screen
				// open for another try.
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					UserActionManager.getInstance(context).insertHistory(PageType.ACCOUNT_SAFE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", null, 0L);
					ToastUtils.showToast(ctx, model.getMessage());
					Account_Security_Activity.this.finish();
				} else {
					UserActionManager.getInstance(context).insertHistory(PageType.ACCOUNT_SAFE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", null, 0L);
					ToastUtils.showToast(ctx, model.getError());
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				// Transport-level failures are logged as FAIL with the note "请求异常" and the
				// library's error message is shown.
				UserActionManager.getInstance(context).insertHistory(PageType.ACCOUNT_SAFE, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "请求异常", null, 0L);
				ToastUtils.showToast(ctx, errorMsg);
			}
		});
		// The request runs asynchronously, and only the listener above reacts to its outcome.
		http.execute();
	}

	/**
	 * Checks run in order: each field non-empty, then all three passing MyUtil.checkPassword, then
	 * new equal to confirm. For example, new "abc1234" with confirm "abc1235" passes the format
	 * check and fails only on equality. The old password must pass the same format check.
	 */
	private boolean checkPasswordValid() {
		boolean result = false;
		String oldPwd = etOldPwd.getText().toString().trim();
		String newPwd = etNewPwd.getText().toString().trim();
		String newPwdConfirm = etNewPwdConfirm.getText().toString().trim();
		if (TextUtils.isEmpty(oldPwd)) {
			ToastUtils.showToast(ctx, "请输入原密码！");
		} else if (TextUtils.isEmpty(newPwd)) {
			ToastUtils.showToast(ctx, "请输入新密码！");
		} else if (TextUtils.isEmpty(newPwdConfirm)) {
			ToastUtils.showToast(ctx, "请确认新密码！");
		} else if (!MyUtil.checkPassword(oldPwd) || !MyUtil.checkPassword(newPwd) || !MyUtil.checkPassword(newPwdConfirm)) {
			ToastUtils.showToast(ctx, "密码不合法！  请输入6-16位的数字和字母的组合！");
		} else if (!newPwd.equals(newPwdConfirm)) {
			ToastUtils.showToast(ctx, "两次密码输入的不一致！");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// LOAD is logged once in onCreate but JUMP_IN on every resume, so the first display
		// records both.
		UserActionManager.getInstance(context).insertHistory(PageType.ACCOUNT_SAFE, UserActionType.JUMP_IN);

	}
}
