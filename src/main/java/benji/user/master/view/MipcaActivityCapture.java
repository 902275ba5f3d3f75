package benji.user.master.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.manager.UserActionManager;

import camera.stub.CameraStandIn;

/**
 * 扫描条形码. The code comes from the camera; once one is read the screen closes and hands it back
 * in the "result" extra with result code 3, the code Index_Activity's onActivityResult starts the
 * barcode lookup on. While no code is read the screen stays open and says no camera is present.
 */
public class MipcaActivityCapture extends BaseActivity {

	/** Result code that the opening screen checks for a scanned code. */
	private static final int RESULT_SCAN = 3;

	private TextView tv_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		context = this;
		UserActionManager.getInstance(context).insertHistory(PageType.SCAN_CODE, UserActionType.LOAD);
		initBase(context);
		SetTitle("扫描条形码");
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_msg = (TextView) findViewById(R.id.tv_msg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserActionManager.getInstance(context).insertHistory(PageType.SCAN_CODE, UserActionType.JUMP_IN);
		String code = CameraStandIn.nextCode();
		if (code != null) {
			Intent data = new Intent();
			data.putExtra("result", code);
			setResult(RESULT_SCAN, data);
			finish();
		} else {
			tv_msg.setText("未检测到摄像头，无法扫描");
		}
	}
}
