/*
 * Settings screen that shows the app version and the local cache size, opens other screens, checks
 * for updates and logs the user out. onCreate binds the views, shows the version, measures the
 * cache and attaches listeners, in that order. onClick sends each row to a screen or action. The
 * cache size is the total of the "cache" and "databases" entries in the app's data directory;
 * clearing deletes those entries and measures again. switchModel keeps the exit button visible
 * only while logged in, and runs on every resume, after clearing and on logout.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.ac.user.Activity_Update_Password;
import benji.user.master.ac.user.Complete_user_info_activity;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.ac.web.WebAdvertActivity;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.eventbus.Event_Show_View;
import benji.user.master.manager.UpdateManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.util.FileUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.NetWorkStateUtils;
import benji.user.master.util.SimpleDialog;
import benji.user.master.util.ToastUtils;

import com.yc.ycnetwork.library.RoundProcessDialog;

import de.greenrobot.event.EventBus;

import java.io.File;

public class My_Set_Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout lay_clear_cache,lay_about_us;
    private LinearLayout ll_complete_user,lay_update_password;
    private LinearLayout lay_current_version;
    private LinearLayout lay_help;
    private TextView txt_version;
    private Button button_exit;
    private Context ctx;
    private TextView tv_catch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set);
        ctx=this;
        initBase(ctx);
        // Logs LOAD once per creation; onResume logs JUMP_IN each time the screen is shown.
        UserActionManager.getInstance(context).insertHistory(PageType.MY_SETTING, UserActionType.LOAD);
        // This inherited dialog field must be set before clearCatch shows and dismisses it.
        processDialog=new RoundProcessDialog();
        // initView must run first: initEvent, caleCatch and initListener all use the view fields
        // it sets and would throw on null without it.
        initView();
        initEvent();
        caleCatch();
        initListener();
    }
    private void initView(){
        lay_clear_cache= (LinearLayout) findViewById(R.id.lay_clear_cache);
        lay_about_us= (LinearLayout) findViewById(R.id.lay_about_us);
        lay_current_version= (LinearLayout) findViewById(R.id.lay_current_version);
        lay_update_password= (LinearLayout) findViewById(R.id.lay_update_password);
        lay_help= (LinearLayout) findViewById(R.id.lay_help);
        ll_complete_user= (LinearLayout) findViewById(R.id.ll_complete_user);
        txt_version= (TextView) findViewById(R.id.txt_version);
        button_exit= (Button) findViewById(R.id.button_exit);
        tv_catch= (TextView) findViewById(R.id.tv_catch);
    }
    private void initEvent(){
        SetTitle("设置");
        // The label is the version name with a "v" prefix, e.g. version name 2.1 shows as "v2.1".
        txt_version.setText("v"+MyUtil.getMyAppVersion(ctx).getVersion_name());
    }
    private void initListener(){
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lay_clear_cache.setOnClickListener(this);
        lay_about_us.setOnClickListener(this);
        lay_help.setOnClickListener(this);
        button_exit.setOnClickListener(this);
        ll_complete_user.setOnClickListener(this);
        lay_update_password.setOnClickListener(this);
        lay_current_version.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is made per click; only the navigation branches use it.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.lay_clear_cache:
                showCatchDialog();
                break;
            case R.id.lay_about_us:
                intent.setClass(ctx,Activity_AboutUs.class);
                startActivity(intent);
                break;
            case R.id.lay_help:
                intent.setClass(ctx,WebAdvertActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_complete_user:
                // Without a login the profile row opens the login screen instead of the profile
                // editor.
                if (!isLogin()){
                    intent.setClass(ctx,User_Login_Activity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(ctx, Complete_user_info_activity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lay_update_password:
                intent.setClass(ctx, Activity_Update_Password.class);
                startActivity(intent);
                break;
            case R.id.lay_current_version:
                // The update check runs only when a network is connected; otherwise a toast asks
                // the user to connect.
                if(NetWorkStateUtils.isNetConnected(ctx)) {
                    new UpdateManager(ctx).checkUpdateInfo(false);
                }else {
                    ToastUtils.showToast(ctx,"请先连接手机网络");
                }
                break;
            case R.id.button_exit:
                // The LOGOUT action is logged before loginOut ends the session and closes the
                // screen.
                UserActionManager.getInstance(ctx).insertHistory(PageType.MY_SETTING,null,null,UserActionType.LOGOUT,null,"");
                loginOut();
                break;
            default:

                break;
        }
    }
    //显示清除缓存对话框
    private void showCatchDialog(){
        SimpleDialog dialog = SimpleDialog.getInstance();
        dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                // Logging and deletion happen only after the user confirms the dialog.
                UserActionManager.getInstance(ctx).insertHistory(PageType.MY_SETTING,null,null,UserActionType.CLEAR_CATCH,null,"");
                clearCatch();
            }
        });
        dialog.showChooseDialog(ctx,"确定清除缓存?","取消","确定");
    }
    //退出登陆
    private void loginOut(){
        UserManager.getInstance().logout(this);
        // After logout isLogin is expected to be false, so the exit button is hidden.
        switchModel();
        // Posted as sticky, so a subscriber that registers after this call still gets the event.
        EventBus.getDefault().postSticky(new Event_Show_View());
        finish();
    }
    //缓存
    private void caleCatch(){
        // The parent of the cache directory is the app's data directory; listFiles returns null if
        // it cannot be listed, which the check below covers.
        File[] files=this.getCacheDir().getParentFile().listFiles();
        double filesSize=0;
        if(files!=null&&files.length>0){
            for (int i=0;i<files.length;i++){
                // Only entries named "cache" or "databases" count; all other entries in the data
                // directory are ignored.
                if(files[i].getName().equals("cache")||files[i].getName().equals("databases")){
                    filesSize+= FileUtil.getFileOrFilesSize(files[i].getAbsolutePath(), FileUtil.SizeType.SIZETYPE_MB);
                }
            }
        }
        // filesSize is a double, so the label reads e.g. "0.0MB " when neither entry exists.
        tv_catch.setText(filesSize+"MB ");
    }
    private void clearCatch(){
        processDialog.showRoundProcessDialog(ctx,null);
        File[] files=this.getCacheDir().getParentFile().listFiles();
        if(files!=null&&files.length>0){
            for (int i=0;i<files.length;i++){
                if(files[i].getName().equals("cache")||files[i].getName().equals("databases")){
                    // The whole "databases" entry is deleted with the cache, so local database
                    // files go too.
                    FileUtil.deleteFile(files[i]);
                }
            }
        }
        ToastUtils.showToast(ctx,"清除缓存完成");
        // Measures again so the label shows what is left after deletion, then rechecks the login
        // state for the exit button.
        caleCatch();
        switchModel();
        processDialog.dismissRoundProcessDialog();
    }
    private void switchModel(){
        if (isLogin()){
            button_exit.setVisibility(View.VISIBLE);
        }else {
            button_exit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here means that returning from the login screen shows the exit button.
        UserActionManager.getInstance(context).insertHistory(PageType.MY_SETTING, UserActionType.JUMP_IN);
        switchModel();
    }
}
