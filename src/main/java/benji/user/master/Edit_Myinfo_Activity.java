/*
 * Lets a logged-in user edit the nickname, shop name and shop address. The fields are prefilled
 * from KApplication.getUserInfo() and must all be non-empty before anything is sent. The update
 * request is posted to the server; on success the new values are written into the same User_Info
 * object the request used, and the screen closes.
 */
package benji.user.master;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.User_Info;
import com.yc.ycjson.library.JsonUtil;
import benji.user.master.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Edit_Myinfo_Activity extends BaseActivity {
	private EditText user_name;
	private EditText user_shop;
	private EditText user_address;
	private Button edit_ok;	
	private ImageView imgbtn_return_common;//返回按钮
	private TextView txt_title_common;//标题
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_edit_myinfo);
    	context = this;
    	init();
    	getResult();
    	initUnit();
    }
    private void init(){
    	user_name=(EditText) findViewById(R.id.user_name);
    	user_shop=(EditText) findViewById(R.id.user_shop);
    	user_address=(EditText) findViewById(R.id.user_address);
		edit_ok=(Button) findViewById(R.id.edit_ok);
		//公共--------------------------
		imgbtn_return_common=(ImageView)findViewById(R.id.imgbtn_return_common);
		txt_title_common = (TextView) findViewById(R.id.txt_title_common);
		
		//给现有输入框赋值
		User_Info infos=KApplication.getUserInfo();
		if (infos!=null) {
			user_name.setText(infos.getNick_name());
			user_shop.setText(infos.getShop_name());
			user_address.setText(infos.getShop_address_detail());
			
			// Puts the cursor after the last character of the nickname, or at 0 when there is no
			// nickname.
			int pos=infos.getNick_name()==null?0:infos.getNick_name().length();
			user_name.setSelection(pos);
		}
	
    }
    /**
     * Has an empty body; onCreate still calls it between init and initUnit.
     */
    private void getResult(){
    	
    }
    private void initUnit(){
		txt_title_common.setText("修改信息");
		imgbtn_return_common.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	edit_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nickname = user_name.getText().toString();
				String shopname = user_shop.getText().toString();
				String shopAddress = user_address.getText().toString();
				// Fields are checked in order, so only the first empty field is reported and no
				// request is made.
				if (nickname == null || nickname.length() == 0) {
					MyUtil.MessageShow(context, "请输入昵称");
				} else if (shopname == null || shopname.length() == 0) {
					MyUtil.MessageShow(context, "请输入店铺名称");
				} else if (shopAddress == null || shopAddress.length() == 0) {
					MyUtil.MessageShow(context, "请输入店铺地址");
				} else {
					editUser(nickname, shopname, shopAddress);
				}
			}
		});
    }
	private void editUser(final String nickname,final String shopname,final String shopAddress) {
		// Without a login the user goes to the login screen and nothing is sent.
		if (!isLogin()) {
			Intent intent = new Intent(context, User_Login_Activity.class);
			startActivity(intent);
		} else {
			// Held as final so the callback can write the new values into this same object after
			// success.
			final User_Info user=KApplication.getUserInfo();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("user_id", user.getId()+""));
			params.add(new BasicNameValuePair("ut",user.getUt()));
			params.add(new BasicNameValuePair("nick_name", nickname));
			params.add(new BasicNameValuePair("shop_name", shopname));
			params.add(new BasicNameValuePair("shop_address_detail", shopAddress));

			// The endpoint path comes from the string resource json_user_update, appended to the
			// base address.
			MyHttpAsyncTask dataTask = new MyHttpAsyncTask("https://api.shop.example/",context.getString(R.string.json_user_update),params,context, true);
			dataTask.setOnAsyncHttpResponseListener(
					new MyHttpAsyncTask.AsyncHttpResponseListener() {
						@Override
						public void onSuccess(String resultObj) {
							MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
							// The user object is updated only after the server reports
							// HttpRequestUrl.SUCCESS_CODE; on any other code it keeps its old
							// values and the error text is shown.
							if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
								MyUtil.MessageShow(context, "修改成功");
									user.setNick_name(nickname);
									user.setShop_name(shopname);
									user.setShop_address_detail(shopAddress);
									finish();
							} else {
								MyUtil.MessageShow(context, model.getError());
							}
						}
						@Override
						public void onFinish() {

						}

						@Override
						public void onFailure(String message) {
							// Network or request failures show the message and keep the screen
							// open so the user can retry.
							MyUtil.MessageShow(context, message);
						}

					});
			dataTask.execute();
		}
	}
}
