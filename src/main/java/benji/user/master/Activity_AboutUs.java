/*
 * Shows a static about page. It logs a load when created and a jump-in on every resume through
 * UserActionManager, sets the title, and finishes when the back control is tapped; initBase runs
 * before the title and back handler are set.
 */
package benji.user.master;

import android.os.Bundle;
import android.view.View;

import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.manager.UserActionManager;

/**
 * 关于我们页面
 */
public class Activity_AboutUs extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        UserActionManager.getInstance(context).insertHistory(PageType.ABOUT_US, UserActionType.LOAD);
        initBase(this);
        initView();
        initListener();
    }

    private void initView(){
        SetTitle("关于优品商城");
    }

    private void initListener(){
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_AboutUs.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserActionManager.getInstance(context).insertHistory(PageType.ABOUT_US, UserActionType.JUMP_IN);
    }
}
