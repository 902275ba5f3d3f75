/*
 * Hosts two pages, login-password change and pay-password change, in a ViewPager under three tab
 * buttons. Button taps, swipes and switchFragment all select a page and repaint the buttons, so
 * the chosen button is orange with white text and the others are white with orange text. The third
 * button only repaints itself, because the pager holds two pages. The page load and every resume
 * are recorded through UserActionManager.
 */
package benji.user.master.ac.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import benji.user.master.BaseActivity;
import benji.user.master.R;
import benji.user.master.adapter.FragmentAdapter;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.manager.UserActionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全中心：修改登录密码和支付密码
 */
public class Activity_Update_Password extends BaseActivity implements View.OnClickListener {

    private Context ctx;
    private Button bt_select_a, bt_select_b, bt_select_c;
    private ViewPager vp_content;
    /**
     * The order of this list sets the page indexes: 0 is the login-password page and 1 is the
     * pay-password page. switchFragment, onClick and onPageSelected all depend on that order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private Update_Login_Password login_Password;
    private Update_Pay_Password pay_Password;

    private FragmentAdapter fragmentAdapter;
    FragmentManager fragmentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);

        ctx = Activity_Update_Password.this;

        UserActionManager.getInstance(context).insertHistory(PageType.EDIT_PWD, UserActionType.LOAD);

        super.initBase(ctx);

        // initView must run before initData, because initData sets the adapter on vp_content,
        // which initView looks up.
        initView();
        initEvent();
        initListener();
        initData();

    }

    /**
     * Moves the pager and repaints the buttons to match. For example, index 1 shows the
     * pay-password page and highlights bt_select_b. Any index other than 0 or 1 still reaches
     * setCurrentItem but repaints no button.
     */
    public void switchFragment(int index) {
        vp_content.setCurrentItem(index);
        if (index == 0) {
            showbuttona();
        }
        if (index == 1) {
            showbuttonb();
        }
    }

    private void initEvent() {
        SetTitle("安全中心");
    }

    private void initData() {
        // Cleared first so that a repeat call does not add the pages twice. Existing fragment
        // instances are reused instead of being created again.
        fragmentList.clear();
        if (login_Password == null) {
            login_Password = new Update_Login_Password();
        }
        if (pay_Password == null) {
            pay_Password = new Update_Pay_Password();
        }
        fragmentList.add(login_Password);
        fragmentList.add(pay_Password);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        vp_content.setAdapter(fragmentAdapter);
        // The limit equals the page count (2), so both pages stay created while the other one is
        // shown.
        vp_content.setOffscreenPageLimit(fragmentList.size());//fragment缓存数目
    }


    private void initListener() {
        super.setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Update_Password.this.finish();
            }
        });
    }

    private void initView() {

        vp_content = (ViewPager) findViewById(R.id.vp_content);
        bt_select_a = (Button) findViewById(R.id.bt_select_a);
        bt_select_b = (Button) findViewById(R.id.bt_select_b);
        bt_select_c = (Button) findViewById(R.id.bt_select_c);

        bt_select_a.setOnClickListener(this);
        bt_select_b.setOnClickListener(this);
        bt_select_c.setOnClickListener(this);

        //页面切换的监听接口
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    showbuttona();
                }
                if (position == 1) {
                    showbuttonb();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_select_a:
                vp_content.setCurrentItem(0);
                showbuttona();
                break;
            case R.id.bt_select_b:
                vp_content.setCurrentItem(1);
                showbuttonb();
                break;
            // Changes no page. Only the button highlight moves, while the pager stays on its
            // current page.
            case R.id.bt_select_c:
                showbuttonc();
                break;
        }
    }

    /**
     * Each of the three show methods sets every button, one highlighted and two plain, so calling
     * any one of them fully resets the tab colours.
     */
    public void showbuttona() {
        bt_select_a.setBackgroundResource(R.color.bg_orange3);
        bt_select_a.setTextColor(getResources().getColor(R.color.text_white));
        bt_select_b.setBackgroundResource(R.color.bg_white);
        bt_select_b.setTextColor(getResources().getColor(R.color.text_orange2));
        bt_select_c.setBackgroundResource(R.color.bg_white);
        bt_select_c.setTextColor(getResources().getColor(R.color.text_orange2));

    }

    public void showbuttonb() {
        bt_select_b.setBackgroundResource(R.color.bg_orange3);
        bt_select_b.setTextColor(getResources().getColor(R.color.text_white));
        bt_select_a.setBackgroundResource(R.color.bg_white);
        bt_select_a.setTextColor(getResources().getColor(R.color.text_orange2));
        bt_select_c.setBackgroundResource(R.color.bg_white);
        bt_select_c.setTextColor(getResources().getColor(R.color.text_orange2));

    }

    public void showbuttonc() {
        bt_select_c.setBackgroundResource(R.color.bg_orange3);
        bt_select_c.setTextColor(getResources().getColor(R.color.text_white));
        bt_select_b.setBackgroundResource(R.color.bg_white);
        bt_select_b.setTextColor(getResources().getColor(R.color.text_orange2));
        bt_select_a.setBackgroundResource(R.color.bg_white);
        bt_select_a.setTextColor(getResources().getColor(R.color.text_orange2));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one, so opening the page records both LOAD and
        // JUMP_IN.
        UserActionManager.getInstance(context).insertHistory(PageType.EDIT_PWD, UserActionType.JUMP_IN);

    }
}
