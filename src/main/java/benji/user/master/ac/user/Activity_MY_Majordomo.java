/*
 * Shows the user's bound majordomo or, when there is none, a form to bind one by invite code. On
 * start it asks the server for the binding state, and the reply's type decides which of the two
 * layouts is visible. Binding takes two requests. The code is first verified, which returns the
 * salesperson's name for a confirmation dialog. Only a confirmed dialog sends the bind request,
 * whose reply is handled the same way as the initial state check. All three requests report back
 * through onHttpSuccess and onHttpFail, told apart by their request codes.
 */
package benji.user.master.ac.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.UserHttpRequest;
import benji.user.master.manager.UserActionManager;
import benji.user.master.model.BjbUserInfo;
import benji.user.master.util.SimpleDialog;
import benji.user.master.util.ToastUtils;

import com.loopj.android.image.CircleSmartImageView;
import com.yc.ycnetwork.library.RoundProcessDialog;

/**
 * 我的管家
 */
public class Activity_MY_Majordomo extends BaseActivity implements HttpRequestListener {

    private LinearLayout lay_non_existent_majordomo, lay_existent_majordomo;//二个布局
    private EditText edit_invite_code;//邀请码编辑框
    private Button button_binding_sure;//绑定确定按钮

    private CircleSmartImageView image_md_head;//管家头像
    private TextView tv_md_name;//管家名字
    private TextView tv_md_info;//管家简介
    private Button bt_md_tel;//联系电话按钮

    /**
     * Filled from the state-check and bind replies. bindingMajordomo(true) and the call button
     * read the mobile number and real name from it, so they rely on one of those replies having
     * arrived.
     */
    private BjbUserInfo bjbUserInfo;//管家信息
    /**
     * Read from the edit field on each tap of the bind button. It is sent again by the bind
     * request once the confirmation dialog is accepted.
     */
    private String invite_code;//业务员邀请码
    /**
     * Set when a verification request starts. Cleared when verification fails or the
     * confirmation dialog is answered. While it is set, further taps on the bind button are
     * ignored.
     */
    private boolean getBjbUserName_ing = false;//防止重复发送请求

    /**
     * Request codes passed to UserHttpRequest and handed back in onHttpSuccess and onHttpFail, so
     * that one listener can handle all three replies.
     */
    private final int http_getBjbUserInfo = 1;//检查用户的业务管家绑定状态
    private final int http_getBjbUserName = 2;//验证业务员
    private final int http_BindingBjb = 3;// 绑定业务员ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_majordomo);
        // context is inherited rather than declared here. It must be set before initBase and
        // before any request, because every dialog, toast and UserHttpRequest in this class uses
        // it.
        context = Activity_MY_Majordomo.this;
        super.initBase(context);
        processDialog = new RoundProcessDialog();

        // initView must run first, because initListener attaches handlers to the views it looks up
        // and the reply to initEvent's request changes their visibility.
        initView();//初始化视图
        initEvent();//初始化事件
        initListener();//监听事件

    }

    private void initView() {
        lay_non_existent_majordomo = (LinearLayout) findViewById(R.id.lay_non_existent_majordomo);
        lay_existent_majordomo = (LinearLayout) findViewById(R.id.lay_existent_majordomo);
        edit_invite_code = (EditText) findViewById(R.id.edit_invite_code);
        button_binding_sure = (Button) findViewById(R.id.button_binding_sure);

        image_md_head = (CircleSmartImageView) findViewById(R.id.image_md_head);
        tv_md_name = (TextView) findViewById(R.id.tv_md_name);
        tv_md_info = (TextView) findViewById(R.id.tv_md_info);
        bt_md_tel = (Button) findViewById(R.id.bt_md_tel);
    }

    /**
     * 根据绑定的情况显示的布局内容
     */
    private void bindingMajordomo(boolean isBinding_majordomo) {

        if (isBinding_majordomo) {//true 管家存在
            lay_existent_majordomo.setVisibility(View.VISIBLE);
            lay_non_existent_majordomo.setVisibility(View.GONE);

            // Uses the bjbUserInfo stored from the latest reply, so this branch is only reached
            // after a reply of type 2 has been saved.
            bt_md_tel.setText("联系电话：" + bjbUserInfo.getUser_mobile());
            tv_md_name.setText(bjbUserInfo.getUser_real_name());

            //绑定完成 就隐藏虚拟键盘
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit_invite_code.getWindowToken(), 0);

        } else {
            //没有绑定管家 显示的布局
            lay_existent_majordomo.setVisibility(View.GONE);
            lay_non_existent_majordomo.setVisibility(View.VISIBLE);

        }
    }

    private void initEvent() {
        SetTitle("我的管家");

        // Starts the binding-state check. Its reply arrives in onHttpSuccess under
        // http_getBjbUserInfo and picks the layout.
        new UserHttpRequest(context).getBjbUserInfo(Activity_MY_Majordomo.this, http_getBjbUserInfo);
    }

    private void initListener() {
        super.setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //确定绑定
        button_binding_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap has three outcomes. Empty text shows a prompt. A verification request
                // starts only when none is pending. Otherwise the tap does nothing.
                invite_code = edit_invite_code.getText().toString();
                if (TextUtils.isEmpty(invite_code)) {
                    SimpleDialog dialog = SimpleDialog.getInstance();
                    dialog.showSimpleDialog(context, "请输入邀请码");//提示框
                } else if (!getBjbUserName_ing) {
                    getBjbUserName_ing = true;
                    // The progress dialog is closed either in the verification branch of
                    // onHttpSuccess or in onHttpFail.
                    processDialog.showRoundProcessDialog(context, null);
                    new UserHttpRequest(context).getBjbUserName(Activity_MY_Majordomo.this, http_getBjbUserName, invite_code);
                }

            }
        });

        //联系电话
        bt_md_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SimpleDialog dialog = SimpleDialog.getInstance();

                dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {//右边按钮
                    @Override
                    public void onPositiveClick() {
                        // Records the call action before dialling.
                        UserActionManager.getInstance(context).insertHistory(PageType.MAIN_ADVERT,
                                null, null, UserActionType.TEL, null, "");
                        //声明要打的电话
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bjbUserInfo.getUser_mobile()));
                        startActivity(intent);//启动
                    }
                });

                dialog.showChooseDialog(context, "确定呼叫管家?", "取消", "确定", true);//提示框

            }
        });

    }


    @Override
    public void onHttpSuccess(int requestCode, Object obj) {
        // The state-check reply and the bind reply go through the same type mapping. Only the
        // verification reply opens a dialog.
        switch (requestCode) {
            case http_getBjbUserInfo:
                bjbUserInfo = (BjbUserInfo) obj;
                // Types 0 and 1 both show the bind form, and type 1 also warns that the code has
                // expired. Any other type leaves the layouts as they are.
                if (bjbUserInfo.getType() == 0) {//没被绑定
                    bindingMajordomo(false);
                } else if (bjbUserInfo.getType() == 1) {//绑定过一次 但是邀请码过期 需要重新绑定
                    bindingMajordomo(false);
                    SimpleDialog.getInstance().showSimpleDialog(context, "您的邀请码已过期，请重新进行绑定");
                } else if (bjbUserInfo.getType() == 2) {//已绑定管家
                    bindingMajordomo(true);
                }

                break;

            case http_getBjbUserName:
                // The verification request is the only one here that shows the progress dialog, so
                // its success branch is the one that closes it.
                processDialog.dismissRoundProcessDialog();
                String bjbUserName = (String) obj;
                SimpleDialog dialog = SimpleDialog.getInstance();

                // Only accepting the dialog sends the bind request. Both buttons clear the pending
                // flag, so the bind button responds again afterwards.
                dialog.setPositiveListener(new SimpleDialog.OnPositiveClickListener() {//右边时按钮
                    @Override
                    public void onPositiveClick() {
                        getBjbUserName_ing = false;
                        // The bind reply returns under http_BindingBjb. A failure goes to
                        // onHttpFail and leaves the layout unchanged.
                        new UserHttpRequest(context).bindingBjbUserInfo(Activity_MY_Majordomo.this, http_BindingBjb, invite_code);
                    }
                });
                dialog.setNegativeListener(new SimpleDialog.OnNegativeClickListener() {//左边取消按钮
                    @Override
                    public void onNegativeClick() {
                        getBjbUserName_ing = false;
                    }
                });
                // Shows the name returned by verification so the user can check whom they are
                // binding. For example, a returned name X gives the prompt "请确定您要绑定的业务员是X？".
                dialog.showChooseDialog(context, "请确定您要绑定的业务员是" + bjbUserName + "？", "取消", "确定", false);//提示框

                break;
            case http_BindingBjb:
                // Same mapping as the state check. A type 2 reply switches to the bound layout and
                // hides the keyboard.
                bjbUserInfo = (BjbUserInfo) obj;
                if (bjbUserInfo.getType() == 0) {//没被绑定
                    bindingMajordomo(false);
                } else if (bjbUserInfo.getType() == 1) {//绑定过一次 但是邀请码过期 需要重新绑定
                    bindingMajordomo(false);
                    SimpleDialog.getInstance().showSimpleDialog(context, "您的邀请码已过期，请重新进行绑定");
                } else if (bjbUserInfo.getType() == 2) {//已绑定管家
                    bindingMajordomo(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpFail(int requestCode, String errorMsg) {
        // Every failed request closes the progress dialog and toasts the server message. Only a
        // failed verification also clears the pending flag, which lets the user try again.
        processDialog.dismissRoundProcessDialog();
        ToastUtils.showToast(context, errorMsg);
        switch (requestCode) {
            case http_getBjbUserName:
                getBjbUserName_ing = false;
                break;
            default:
                break;
        }
    }
}
