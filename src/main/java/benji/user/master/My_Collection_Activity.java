/*
 * Activity listing the logged-in user's favorites in a pull-to-refresh list. getData sends the ut
 * token and user id through MyHttpAsyncTask; a successful reply is parsed into MyCollectionInfo
 * rows and put in a new CollectionAdapter. The adapter gets the handler, and a message with what
 * -101 and a position deletes that favorite from DbHelper and the list. Pulling down clears the
 * list and reloads, and tapping a row opens the product detail. Without a login, the login screen
 * opens instead.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.adapter.CollectionAdapter;
import benji.user.master.app.KApplication;
import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.util.ViewController;
import benji.user.master.model.MyCollectionInfo;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import com.yc.ycjson.library.JsonUtil;
import benji.user.master.util.MyUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class My_Collection_Activity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener {
	private Context ctx;
	private PullToRefreshListView collection_lv;
	private List<MyCollectionInfo> infos;
	private CollectionAdapter myAdapter;
	private ImageView imgbtn_return_common ;
	private TextView txt_title_common ;
	/**
	 * Handles messages posted by CollectionAdapter; obj must be an Integer index into infos.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// delete a favorite at the given position
			case -101: {
				if (infos != null) {
					int position = (Integer) msg.obj;
					DbHelper.getInstance().delete(infos.get(position));
					infos.remove(position);
					// Removing from infos before updata keeps the adapter's rows in step with the
					// list indices used by later deletes.
					myAdapter.updata(infos);
				}
				break;
			}
			default:
				break;
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		ctx = this;
		init();
		getData();
		initUnit();
	}
	
	private void init() {
		collection_lv = (PullToRefreshListView) findViewById(R.id.collection_lv);
		imgbtn_return_common=(ImageView) findViewById(R.id.imgbtn_return_common);
		txt_title_common=(TextView) findViewById(R.id.txt_title_common);
		collection_lv.setOnRefreshListener(this);
		collection_lv.setOnItemClickListener(this);
	}

	private void getData() {
		if(!isLogin()){
			Intent intent=new Intent(this,User_Login_Activity.class);
			startActivity(intent);
		}else{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			// When no user info is held, user_id is sent as an empty value.
			params.add(new BasicNameValuePair("user_id", KApplication.getUserInfo() == null ? "" : KApplication.getUserInfo().getUser_id()+""));

			MyHttpAsyncTask mMyHttpAsyncTask = new MyHttpAsyncTask("https://api.example/favorites/list.json", "", params, My_Collection_Activity.this, true);
			mMyHttpAsyncTask.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
				@Override
				public void onSuccess(String result) {
					// The refresh indicator is stopped first, whatever the reply contains.
					collection_lv.onRefreshComplete();
					MyHttpAsynResultModel mResultModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
					if (mResultModel != null) {
						if((mResultModel.getResultCode()==HttpRequestUrl.SUCCESS_CODE)){
							if (mResultModel.getData() != null) {
								// Each successful load replaces both the list and the adapter, so
								// onRefresh and onItemClick always see the latest rows.
								infos = JsonUtil.jsonToBeanList(mResultModel.getData(), MyCollectionInfo.class);
								myAdapter = new CollectionAdapter(My_Collection_Activity.this, handler, infos);
								collection_lv.setAdapter(myAdapter);
								if(infos.size() == 0){
									MyUtil.MessageShow(ctx, "没有收藏啦");
								}
							} 
						}else{
							// A non-success code shows the server's message, or its error when the
							// message is null.
							MyUtil.MessageShow(ctx,mResultModel. getMessage()==null?mResultModel.getError():mResultModel.getMessage());
						}
					}else MyUtil.MessageShow(ctx,"没有收藏啦");
				}

				@Override
				public void onFinish() {

				}

				@Override
				public void onFailure(String error) {
					collection_lv.onRefreshComplete();
					MyUtil.MessageShow(ctx, error);
				}
			});
			mMyHttpAsyncTask.execute();
		}
	}

	private void initUnit(){
		txt_title_common.setText("我的收藏");
		imgbtn_return_common.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list is emptied and the adapter notified so old rows vanish during the reload;
		// myAdapter is set whenever infos is.
		if (infos != null) {
			infos.clear();
			myAdapter.notifyDataSetChanged();
		}
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// PullToRefreshListView counts its header row in click positions, so position 1 is infos
		// index 0.
		MyCollectionInfo mMyCollectionInfo = infos.get(position - 1);
		if (mMyCollectionInfo != null) {
			Product_Info mProduct_Info = new Product_Info();
			try {
				// prod_city_id must parse as a long; a non-numeric value lands in the empty catch
				// and no detail screen opens.
				mProduct_Info.setProd_city_id(Long.parseLong(mMyCollectionInfo.getProd_city_id()));
				ViewController.getInstance().toProductDetail(ctx, mProduct_Info.getCity_id(), mProduct_Info.getProd_city_id());
			} catch (Exception e) {
			
			}
		}
	}
	
}
