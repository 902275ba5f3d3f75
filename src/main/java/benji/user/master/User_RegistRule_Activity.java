/*
 * Shows the registration agreement page in a WebView titled 注册协议. The back button closes the
 * activity.
 */
package benji.user.master;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class User_RegistRule_Activity extends BaseActivity {
	private Context ctx;
	private WebView wb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_rule);
		ctx=this;
		initBase(ctx);
		wb=(WebView) findViewById(R.id.wb_property);
		initEvent();
	}

	private void initEvent() {
		SetTitle("注册协议");
		// Built-in zoom controls let the user zoom the agreement text in and out.
		wb.getSettings().setBuiltInZoomControls(true);
		wb.loadUrl("http://web.grocer.example/property/readme.html");
		setCallBack_Return(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

}
