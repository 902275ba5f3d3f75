/*
 * Shared base for screens: it hides the window title and lazily binds a common header with a
 * return area, title text or image, and a right-hand text or button. It also binds a new-message
 * dot, hooks Umeng session tracking into onResume/onPause, and dismisses any progress dialog on
 * pause and finish. Each header setter calls initView first, so they work in any order after
 * setContentView; views absent from a layout are skipped by null checks, except in showOther. The
 * message dot is looked up once and, when present, subscribed to EventBus so incoming-message
 * events reveal it.
 */
package benji.user.master;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.eventbus.Event_Receive_Message;
import benji.user.master.hyphenate.MessageState;
import benji.user.master.manager.UserManager;

import com.umeng.analytics.MobclickAgent;
import com.yc.ycnetwork.library.RoundProcessDialog;

import de.greenrobot.event.EventBus;

public class BaseActivity extends FragmentActivity {
	/**
	 * Static, so the value is shared by every instance of every subclass.
	 */
	static int fragmentIndex = 0;
	/**
	 * Set by initBase and stays null until a subclass calls it.
	 */
	public Context context;
	public boolean isShowMessage = true;
	public void setFragmentIndex(int index) {
		fragmentIndex = index;		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the subclass's setContentView, which is why subclasses call
		// super.onCreate first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	private LinearLayout lay_return;
	private TextView txt_title;
	private ImageView imageView_title;
	private LinearLayout lay_other;
	private TextView txt_other;
	private ImageButton imageButton_other;
	private View postionView;
	public RoundProcessDialog processDialog;
	
	private void initView() {
		findPoint();
		
		// lay_return doubles as the "already looked up" marker; if a layout lacks it, all the
		// lookups repeat on each header call.
		if (lay_return == null) {
			lay_return = (LinearLayout) this
					.findViewById(R.id.layout_return_common);
			txt_title = (TextView) this.findViewById(R.id.txt_title_common);
			imageView_title = (ImageView) this.findViewById(R.id.imageview_title_common);
			lay_other = (LinearLayout) this
					.findViewById(R.id.layout_other_common);
			txt_other = (TextView) this.findViewById(R.id.txt_other_common);
			imageButton_other=(ImageButton) this.findViewById(R.id.imgbtn_other_common);
		}
	}
	
	public void initBase(Context ctx) {
		context = ctx;
		findPoint();
	}
	
	private void findPoint() {
		if (postionView == null) {
			postionView = this.findViewById(R.id.view_message_point);
			// Registers only when the layout contains the dot, and only once since postionView is
			// then non-null. With EventBus 2 name-based registration, "showMessagePoint" plus the
			// MainThread suffix selects showMessagePointMainThread, delivered on the UI thread.
			if (postionView != null) {
				EventBus.getDefault().register(this, "showMessagePoint",
						Event_Receive_Message.class);
			}
		}
	}
	
	public void showMessagePointMainThread(Event_Receive_Message event) {
		// isShowMessage lets a subclass suppress the dot even when message events arrive.
		if (isShowMessage && postionView != null) {
			postionView.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * 返回按钮事件,可通过回调自定义事件
	 */
	public void setCallBack_Return(View.OnClickListener listener) {
		initView();
		if (lay_return != null) {
			lay_return.setOnClickListener(listener);
		}
	}

	/**
	 * 设置标题
	 */
	public void SetTitle(String title) {
		initView();
		if (txt_title != null) {
			txt_title.setText(title);
		}
	}
	
	public void SetHeadImage() {
		initView();
		if (txt_title != null) {
			txt_title.setVisibility(View.GONE);
		}
		if (imageView_title != null) {
			imageView_title.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置最右边的按钮事件,可通过回调自定义事件
	 */
	public void setCallBack_Other(View.OnClickListener listener) {
		initView();
		if (lay_other != null) {
			lay_other.setOnClickListener(listener);
		}
	}

	/**
	 * 设置最右边的按钮,显示文本
	 */
	public void showOther(String otherName) {
		initView();
		// Null or empty text leaves the header unchanged; otherwise the text view replaces the
		// image button.
		if (otherName != null && otherName.length() > 0) {
			txt_other.setVisibility(View.VISIBLE);
			imageButton_other.setVisibility(View.GONE);
			txt_other.setText(otherName);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		
		if (postionView != null) {
			// Re-syncs the dot on each resume from MessageState, so it hides again once the
			// new-message flag is cleared elsewhere.
			if (MessageState.isHasNewMessage() && isShowMessage) {
				postionView.setVisibility(View.VISIBLE);
			} else {
				postionView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
		
		if (processDialog != null) {
			processDialog.dismissRoundProcessDialog();
		}
	}   
	@Override
	public void finish() {
		if (processDialog != null) {
			processDialog.dismissRoundProcessDialog();
		}
		super.finish();
	}
	
	public boolean isLogin() {
		return UserManager.getInstance().isLogin();
	}
	
	
}
