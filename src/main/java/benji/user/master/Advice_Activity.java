/*
 * Shows a feedback menu with four rows: a FAQ web page, a confirmed call to customer service, the
 * feedback form, and online chat through HyphenateManager. One listener class dispatches on the
 * tapped view's id, and some rows record a user action before leaving. The page logs a load in
 * onCreate and a jump-in on every resume.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import benji.user.master.ac.web.WebAdvertActivity;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.hyphenate.HyphenateManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.util.SimpleDialog;

/*
* 意见反馈页面
*/
public class Advice_Activity extends BaseActivity {

	private RelativeLayout lay_online_service, lay_suggestion_feedback, lay_advice_faq, lay_advice_phone;
	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advice_activity);
		ctx = this;
		UserActionManager.getInstance(context).insertHistory(PageType.FEEDBACK_LIST, UserActionType.LOAD);
		initBase(ctx);
		initView();
		initEvent();
		initListener();
	}

	private void initView() {
		lay_online_service = (RelativeLayout) findViewById(R.id.lay_online_service);
		lay_suggestion_feedback = (RelativeLayout) findViewById(R.id.lay_suggestion_feedback);
		lay_advice_faq = (RelativeLayout) findViewById(R.id.lay_advice_faq);
		lay_advice_phone = (RelativeLayout) findViewById(R.id.lay_advice_phone);
	}

	private void initEvent() {
		SetTitle("意见反馈");
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Each row gets its own instance of the same listener class; the instances hold no state,
		// so behaviour depends only on the view id.
		lay_online_service.setOnClickListener(new MyClickListener());
		lay_suggestion_feedback.setOnClickListener(new MyClickListener());
		lay_advice_faq.setOnClickListener(new MyClickListener());
		lay_advice_phone.setOnClickListener(new MyClickListener());
	}

	class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {

			case R.id.lay_advice_faq:// 常见问题
				intent.setClass(ctx, WebAdvertActivity.class);
				startActivity(intent);
				break;
			case R.id.lay_advice_phone:// 客服电话

				// SimpleDialog is obtained through getInstance, and the positive listener is set
				// again on every tap, so the call starts only after the user confirms.
				SimpleDialog dialog = SimpleDialog.getInstance();
				dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {
					@Override
					public void onPositiveClick() {
						// The call is recorded under the MAIN_ADVERT page type with the TEL action
						// before dialing; ACTION_CALL dials directly and needs the call permission
						// granted.
						UserActionManager.getInstance(ctx).insertHistory(PageType.MAIN_ADVERT, null, null, UserActionType.TEL, null, "");
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
						startActivity(intent);
					}
				});
				dialog.showChooseDialog(ctx, "确定呼叫客服?", "取消", "确定", true);

				break;
			case R.id.lay_suggestion_feedback:// 意见反馈

				intent.setClass(ctx, Advice_Activity2.class);
				startActivity(intent);
				break;
			case R.id.lay_online_service:// 在线沟通
				// The chat entry is logged first, then HyphenateManager opens the conversation
				// using this activity as context.
				UserActionManager.getInstance(ctx).insertHistory(PageType.MAIN_ADVERT, null, null, UserActionType.JOIN_HX, null, "");
				HyphenateManager.getInstance(ctx).inChatting(ctx);
				break;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		UserActionManager.getInstance(context).insertHistory(PageType.FEEDBACK_LIST, UserActionType.JUMP_IN);
	}

}
