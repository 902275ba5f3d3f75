/*
 * Shows the registration agreement as a web page in a WebView, with a back action that closes the
 * screen; a LOAD entry is logged on creation and a JUMP_IN entry on each resume.
 */
package benji.user.master.ac.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.manager.UserActionManager;

/**
 * @Description 注册协议
 */

public class User_RegistRule_Activity extends BaseActivity {

	private Context ctx;
	private WebView wb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_rule);
		ctx = this;
		UserActionManager.getInstance(context).insertHistory(PageType.REGIST_AGREEMENT, UserActionType.LOAD);
		initBase(ctx);
		wb = (WebView) findViewById(R.id.wb_property);
		initEvent();
	}

	private void initEvent() {
		SetTitle("注册协议");
		// Built-in zoom controls let the user enlarge the agreement text.
		wb.getSettings().setBuiltInZoomControls(true);
		wb.loadUrl("http://shop.example/property/readme.html");
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		UserActionManager.getInstance(context).insertHistory(PageType.REGIST_AGREEMENT, UserActionType.JUMP_IN);
	}
}
