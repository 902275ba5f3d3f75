/*
 * Collects feedback text with a live character count and requires a logged-in user before
 * submitting. The submit button sends users without a valid user id to the login screen for a
 * result; logged-in users go to commitAdvice, which checks that the trimmed text is not empty.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.app.KApplication;
import benji.user.master.util.MyUtil;

/**
 * 投诉建议App
 *
 */
public class To_Advice_Activity extends BaseActivity {

    private EditText et_advice;
    private TextView txt_char_num;
    private Button button_advice_commit;

    private Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        ctx = this;
        initBase(ctx);

        initView();
        initEvent();
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        et_advice = (EditText) findViewById(R.id.et_advice);
        txt_char_num = (TextView) findViewById(R.id.txt_char_num);
        button_advice_commit = (Button) findViewById(R.id.button_advice_commit);
    }

    /**
     * 初始化界面，数据
     */
    private void initEvent() {
        SetTitle("意见反馈");
    }

    /**
     * 初始化事件，按钮
     */
    private void initListener() {
        /** 字数更新 */
        et_advice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the current length against 100; for example 37 characters gives "37/100".
                txt_char_num.setText(new StringBuilder(String.valueOf(s
                        .length())).append("/100").toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /** 发送 */
        button_advice_commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /** 提交 */
                if (KApplication.getUserInfo() == null ||
                        KApplication.getUserInfo().getUser_id() <= 0) {
                    Intent intent = new Intent(ctx, User_Login_Activity.class);
                    // The extra tells the login screen it was opened from feedback; request code 1
                    // identifies this return.
                    intent.putExtra("fromAdviceActivity", true);
                    startActivityForResult(intent, 1);
                } else {
                    commitAdvice();
                }
            }
        });

        /** 返回 */
        setCallBack_Return(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                To_Advice_Activity.this.finish();
            }
        });

    }

    /** 校验意见内容 */
    private void commitAdvice() {
        // Whitespace-only input trims to empty and is rejected with a prompt.
        String content = et_advice.getText().toString().trim();
        if (content == null || content.length() == 0) {
            MyUtil.MessageShow(ctx, "请输入您的宝贵意见!");
            return;
        }
    }


}
