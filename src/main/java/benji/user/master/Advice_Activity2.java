/*
 * Feedback screen: the user picks one of six categories in a grid, types text and submits it to
 * the feedback endpoint over YCHTTP. Each grid tap passes the full label list plus the tapped
 * index back to the adapter. The same tap stores the 1-based category id that commit_advice sends
 * later. Before submitting, the screen checks for a logged-in user, meaning non-null user info and
 * a positive id; without one it opens the login screen for a result. A successful server result
 * code closes the screen, while other results or failures only show a toast. Page load and each
 * resume are recorded as user-action history.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.adapter.Advice_Adapter2;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.ArrayList;

public class Advice_Activity2 extends BaseActivity {

	private Context ctx;
	private EditText et_advice;
	private TextView txt_char_num;
	private Button button_advice_commit;
	GridView advice_gridview;
	ArrayList<String> list;
	Advice_Adapter2 advice_Adapter2;
	/**
	 * 1-based category id sent to the server; it starts at 1 so it matches the adapter's initial
	 * selection of index 0 when the user never taps the grid.
	 */
	private int user_feedback_type_id=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.advice_activity2);
		ctx = this;
		UserActionManager.getInstance(context).insertHistory(
				PageType.COMMIT_FEEDBACK, UserActionType.LOAD);
		initBase(ctx);
		initView();
		initEvent();
		initListener();
	}

	private void initView() {
		advice_gridview = (GridView) this.findViewById(R.id.advice_gridview);
		et_advice = (EditText) this.findViewById(R.id.et_advice);
		txt_char_num = (TextView) this.findViewById(R.id.txt_char_num);
		button_advice_commit = (Button) this
				.findViewById(R.id.button_advice_commit);
	}

	private void initEvent() {
		
		SetTitle("意见反馈");

		list = new ArrayList<String>();
		list.add(0, "商品种类");
		list.add(1, "商品品质");
		list.add(2, "软件功能");
		list.add(3, "促销活动");
		list.add(4, "配送服务");
		list.add(5, "其他问题");

		
		advice_Adapter2 = new Advice_Adapter2(ctx);
		advice_gridview.setAdapter(advice_Adapter2);
		// Index 0 is highlighted initially, consistent with the default user_feedback_type_id of
		// 1.
		advice_Adapter2.setDatas(list, 0);
		advice_gridview.setOnItemClickListener(new ItemClickListener());

	}

	
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowid) {
			
			advice_Adapter2.setDatas(list, position);
			// Positions 0..5 map to ids 1..6, e.g. tapping the third cell (position 2) sends id 3.
			user_feedback_type_id=position+1;
		}

	}
	
	
	private void initListener() {

		et_advice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Shows the current length against 300, e.g. 42 characters gives "42/300"; this
				// only displays the count.
				txt_char_num.setText(s.length() + "/300");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		button_advice_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both checks must pass before commitAdvice, because commit_advice reads
				// getUserInfo().getUser_id() without its own null check.
				if (UserManager.getInstance().getUserInfo() != null
						&& UserManager.getInstance().getUserInfo()
								.getUser_id() > 0) {
					commitAdvice();
				} else {
					Intent intent = new Intent(ctx, User_Login_Activity.class);
					intent.putExtra("fromAdviceActivity", true);
					// Request code 1 plus the boolean extra tells the login screen it was opened
					// from this feedback page.
					startActivityForResult(intent, 1);
				}
			}
		});

		this.setCallBack_Return(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Advice_Activity2.this.finish();
			}
		});
	}

	private void commitAdvice() {
		// Trimmed, so input consisting only of whitespace counts as empty and is rejected with a
		// toast instead of being sent.
		String content = et_advice.getText().toString().trim();

		if (TextUtils.isEmpty(content)) {
			ToastUtils.showToast(ctx, "请输入您的宝贵意见!");
		} else {
			this.commit_advice(content);

		}
	}

	/**
	 * Precondition: UserManager must hold non-null user info, since user_id is read directly. The
	 * session token, user id, currently selected category id and content are posted together in
	 * one request.
	 */
	public void commit_advice(String content) {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/feedback/add.json",
				"意见反馈");
		http.addParams("ut", UserManager.getInstance().getUt());
		http.addParams("user_id", UserManager.getInstance().getUserInfo()
				.getUser_id());
		http.addParams("user_feedback_type_id", user_feedback_type_id);
		http.addParams("feedback_content", content);
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

			@Override
			public void onSuccess(int requestCode, String bean) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(bean,
						MyHttpAsynResultModel.class);
				// Only SUCCESS_CODE finishes the screen; any other code keeps the typed text on
				// screen so the user can resubmit.
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					ToastUtils.showToast(ctx, "提交成功");
					Advice_Activity2.this.finish();
				} else {
					ToastUtils.showToast(ctx, "请重新提交");
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				ToastUtils.showToast(ctx, errorMsg);
			}
		});
		http.execute();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Logs JUMP_IN on every resume, in addition to the single LOAD entry written in onCreate.
		UserActionManager.getInstance(context).insertHistory(
				PageType.COMMIT_FEEDBACK, UserActionType.JUMP_IN);
	}

}
