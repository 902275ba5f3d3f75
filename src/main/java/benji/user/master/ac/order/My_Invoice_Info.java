/*
 * Lets the user pick one of three invoice types and enter an invoice title and note, prefilled
 * from the launching Intent's extras. onCreate reads the extras into fields. initView then binds
 * the views and type-button clicks, initDate paints the prefilled state, and initListener wires
 * the return actions. initView has to run before initDate because initDate writes into the bound
 * views. The three type buttons share one onClick that updates invoice_type and restyles all
 * three. When isInvoice is true, the go-back button checks the title and hands the type, title and
 * note back to the caller with result code 1000.
 */
package benji.user.master.ac.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import benji.user.master.BaseActivity;
import benji.user.master.R;

// 填写发票
public class My_Invoice_Info extends BaseActivity implements
		View.OnClickListener {

	private Button btn_goback;
	private Button btn_invoice_one;
	private Button btn_invoice_two;
	private Button btn_invoice_three;
	private EditText tv_invoice_name;
	private EditText tv_invoice_remark;

	/**
	 * When false, no listener is attached to the go-back button, so the screen can only close
	 * through the return callback and never sends a result.
	 */
	private boolean isInvoice; // 是否需要返回发票信息
	/**
	 * The initializer is overwritten in onCreate by the Intent extra, which defaults to 0 when
	 * absent. A 0 is treated like 1 both when painting the buttons and when returning the result.
	 */
	private int invoice_type = 1; // 发票类型
	private String invoice_title; // 抬头
	private String invoice_note; // 备注

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_info);
		context = this;

		isInvoice = getIntent().getBooleanExtra("isInvoice", false);
		invoice_type = getIntent().getIntExtra("invoice_type", 0);
		invoice_title = getIntent().getStringExtra("invoice_title");
		invoice_note = getIntent().getStringExtra("invoice_note");

		initView();
		initBase(context);
		initEvent();
		initDate();
		initListener();
	}

	private void initView() {
		btn_goback = (Button) findViewById(R.id.btn_goback);
		btn_invoice_one = (Button) findViewById(R.id.btn_invoice_one);
		btn_invoice_two = (Button) findViewById(R.id.btn_invoice_two);
		btn_invoice_three = (Button) findViewById(R.id.btn_invoice_three);
		tv_invoice_name = (EditText) findViewById(R.id.tv_invoice_name);
		tv_invoice_remark = (EditText) findViewById(R.id.tv_invoice_remark);

		btn_invoice_one.setOnClickListener(this);
		btn_invoice_two.setOnClickListener(this);
		btn_invoice_three.setOnClickListener(this);
	}

	private void initDate() {
		tv_invoice_name.setText(invoice_title);
		// Only a non-empty note replaces the remark field's text, so an absent or empty note
		// leaves the field as the layout defines it.
		if (!TextUtils.isEmpty(invoice_note)) {
			tv_invoice_remark.setText(invoice_note);
		}
		// Cases 0 and 1 both highlight the first button. A value outside 0 to 3 matches no case
		// and leaves all three buttons as the layout styled them.
		switch (invoice_type) {
		case 0:
		case 1:
			btn_invoice_one
					.setBackgroundResource(R.drawable.shape_stroke_orange3_radius2_pad5);
			btn_invoice_two
					.setBackgroundResource(R.drawable.shape_stroke_gray3_radius2_pad5);
			btn_invoice_three
					.setBackgroundResource(R.drawable.shape_stroke_gray3_radius2_pad5);

			btn_invoice_one.setTextColor(context.getResources().getColor(
					R.color.text_orange1));
			btn_invoice_two.setTextColor(context.getResources().getColor(
					R.color.text_gray2));
			btn_invoice_three.setTextColor(context.getResources().getColor(
					R.color.text_gray2));
			break;
		case 2:
			btn_invoice_one
					.setBackgroundResource(R.drawable.shape_stroke_gray3_radius2_pad5);
			btn_invoice_two
					.setBackgroundResource(R.drawable.shape_stroke_orange3_radius2_pad5);
			btn_invoice_three
					.setBackgroundResource(R.drawable.shape_stroke_gray3_radius2_pad5);

			btn_invoice_one.setTextColor(context.getResources().getColor(
					R.color.text_gray2));
			btn_invoice_two.setTextColor(context.getResources().getColor(
					R.color.text_orange1));
			btn_invoice_three.setTextColor(context.getResources().getColor(
					R.color.text_gray2));
			break;
		case 3:
			btn_invoice_one
					.setBackgroundResource(R.drawable.shape_stroke_gray3_radius2_pad5);
			btn_invoice_two
					.setBackgroundResource(R.drawable.shape_stroke_gray3_radius2_pad5);
			btn_invoice_three
					.setBackgroundResource(R.drawable.shape_stroke_orange3_radius2_pad5);
			btn_invoice_one.setTextColor(context.getResources().getColor(
					R.color.text_gray2));
			btn_invoice_two.setTextColor(context.getResources().getColor(
					R.color.text_gray2));
			btn_invoice_three.setTextColor(context.getResources().getColor(
					R.color.text_orange1));
			break;
		}
	}

	private void initEvent() {
		SetTitle("发票信息");
	}

	private void initListener() {
		setCallBack_Return(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (isInvoice) {
			btn_goback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The title is checked after trimming, so a title of only spaces is rejected
					// with a toast and the screen stays open.
					if (TextUtils.isEmpty(tv_invoice_name.getText().toString().trim())) {
						Toast.makeText(context, "请输入发票抬头", Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent();
						// Type 0 comes from a launch without an invoice_type extra and is sent
						// back as 1, matching the first button that initDate highlighted for it.
						if (invoice_type == 0) {
							invoice_type = 1;
						}
						intent.putExtra("invoice_type", invoice_type);
						intent.putExtra("invoice_title", tv_invoice_name
								.getText().toString().trim());
						intent.putExtra("invoice_note", tv_invoice_remark
								.getText().toString().trim());
						// The caller receives the type, trimmed title and trimmed note under
						// result code 1000. Leaving through the return callback sets no result.
						setResult(1000, intent);
						finish();
					}
				}
			});
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// Each case stores the type number 1, 2 or 3 and repaints all three buttons: orange border
		// and text for the chosen one, gray for the other two. This matches the styling initDate
		// uses for the prefilled type, so exactly one button looks selected after any click.
		switch (v.getId()) {
		case R.id.btn_invoice_one:
			invoice_type = 1;
			btn_invoice_one
					.setBackgroundResource(R.drawable.shape_stroke_orange3_radius2_pad5);
			btn_invoice_two
					.setBackgroundResource(R.drawable.shape_stroke_gray3_radius2_pad5);
			btn_invoice_three
					.setBackgroundResource(R.drawable.shape_stroke_gray3_radius2_pad5);

			btn_invoice_one.setTextColor(context.getResources().getColor(
					R.color.text_orange1));
			btn_invoice_two.setTextColor(context.getResources().getColor(
					R.color.text_gray2));
			btn_invoice_three.setTextColor(context.getResources().getColor(
					R.color.text_gray2));
			break;
		case R.id.btn_invoice_two:
			invoice_type = 2;
			btn_invoice_one
					.setBackgroundResource(R.drawable.shape_stroke_gray3_radius2_pad5);
			btn_invoice_two
					.setBackgroundResource(R.drawable.shape_stroke_orange3_radius2_pad5);
			btn_invoice_three
					.setBackgroundResource(R.drawable.shape_stroke_gray3_radius2_pad5);

			btn_invoice_one.setTextColor(context.getResources().getColor(
					R.color.text_gray2));
			btn_invoice_two.setTextColor(context.getResources().getColor(
					R.color.text_orange1));
			btn_invoice_three.setTextColor(context.getResources().getColor(
					R.color.text_gray2));
			break;
		case R.id.btn_invoice_three:
			invoice_type = 3;
			btn_invoice_one
					.setBackgroundResource(R.drawable.shape_stroke_gray3_radius2_pad5);
			btn_invoice_two
					.setBackgroundResource(R.drawable.shape_stroke_gray3_radius2_pad5);
			btn_invoice_three
					.setBackgroundResource(R.drawable.shape_stroke_orange3_radius2_pad5);

			btn_invoice_one.setTextColor(context.getResources().getColor(
					R.color.text_gray2));
			btn_invoice_two.setTextColor(context.getResources().getColor(
					R.color.text_gray2));
			btn_invoice_three.setTextColor(context.getResources().getColor(
					R.color.text_orange1));
			break;
		}
	}

}
