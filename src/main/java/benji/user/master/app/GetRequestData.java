/*
 * Sends each backend request this screen layer needs: a location lookup, a verification code, a
 * password reset, the home-page banners, hot keywords, headlines and floors, two levels of
 * categories, adding and removing favorites, a barcode lookup and an unread-message count. Every
 * method builds a list of form parameters, creates a MyHttpAsyncTask with the shared ctx, attaches
 * a listener and calls execute, so results arrive later through callbacks. The two methods that
 * need a city skip the request when no city is set. A success callback parses the response into
 * MyHttpAsynResultModel and compares its result code with HttpRequestUrl.SUCCESS_CODE. It then
 * parses the data field into model objects and posts them to the caller's Handler under a fixed
 * what code; most other outcomes only show a message to the user. The only field is ctx; city id,
 * ut and user info are read from KApplication at call time.
 */
package benji.user.master.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import benji.user.master.commom.MyHttpAsyncTask;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.model.Category1_Info;
import benji.user.master.model.Category2_Info;
import benji.user.master.model.CityModel;
import benji.user.master.model.FavoriteProduct;
import benji.user.master.model.FloorGroup;
import benji.user.master.model.IndexBanner_Info;
import benji.user.master.model.MessageNumRead;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.Product_Info;
import benji.user.master.model.TopNewsInfo;
import benji.user.master.model.queryForApp;
import com.yc.ycjson.library.JsonUtil;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetRequestData {

	/**
	 * Passed to every MyHttpAsyncTask and to each MessageShow or showToast call, so it must stay
	 * valid until the callbacks of requests already sent have run.
	 */
	private Context ctx;

	public GetRequestData(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * 根据定位获取商圈
	 * 
	 * @param map_code
	 * @param handler
	 */
	public void requestShop(String map_code, final Handler handler,
			final int requestCode) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("map_code", map_code));
		MyHttpAsyncTask task = new MyHttpAsyncTask("https://api.market.example/address/location.json", "",
				params, ctx, true);
		task.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj,
						MyHttpAsynResultModel.class);
				// Both outcomes post requestCode to the handler. On success obj is the parsed
				// CityModel; otherwise obj stays null, so the handler must check obj before using
				// it.
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					CityModel cityModel = JsonUtil.jsonToBean(model.getData(),
							CityModel.class);
					Message msg = Message.obtain();
					msg.what = requestCode;
					msg.obj = cityModel;
					handler.sendMessage(msg);
					// Stores the parsed city in KApplication only on success, after the handler
					// message has been queued.
					KApplication.setLocalCity(cityModel);

				}else{
					Message msg = Message.obtain();
					msg.what = requestCode;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(String message) {
				// A transport failure shows the message only and posts nothing, so a caller
				// waiting for requestCode gets no callback in this case.
				MyUtil.MessageShow(ctx, message);
			}
		});
		task.execute();
	}

	/**
	 * 获取验证码
	 */
	public void getVerifyCode(String phoneNumber, int verity_type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", phoneNumber));
		// The type is sent as its decimal string, so 2 becomes "2".
		params.add(new BasicNameValuePair("verity_type", verity_type + ""));
		MyHttpAsyncTask task = new MyHttpAsyncTask("https://api.market.example/user/messageCheck.json", "",
				params, ctx, true);
		task.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj,
						MyHttpAsynResultModel.class);
				// There is no handler. Success shows a fixed "sent" notice, and a non-success
				// result code shows nothing at all.
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					MyUtil.MessageShow(ctx, "发送成功,请注意查收");
				}
			}

			@Override
			public void onFinish() {
                  
			}

			@Override
			public void onFailure(String message) {
				MyUtil.MessageShow(ctx, message);
			}
		});
		task.execute();
	}

	/**
	 * 忘记密码
	 * 
	 * @param password
	 * @param mobileCode
	 * @param handler
	 * @param phoneNumber
	 */
	public void findPassword(String password, String mobileCode,
			String phoneNumber, final Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", phoneNumber));
		params.add(new BasicNameValuePair("newpassword", password));
		params.add(new BasicNameValuePair("verify_code", mobileCode));
		MyHttpAsyncTask task = new MyHttpAsyncTask("https://api.market.example/user/resetPassword.json",
				"", params, ctx, true);
		task.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj,
						MyHttpAsynResultModel.class);
				// Success shows the server's message and posts what 2 with no obj. A rejected
				// reset shows getError and posts nothing, so the caller only hears about success.
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					MyUtil.MessageShow(ctx, model.getMessage());
					Message msg = Message.obtain();
					msg.what = 2;
					handler.sendMessage(msg);
				} else {
					MyUtil.MessageShow(ctx, model.getError());
				}
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(String message) {
				MyUtil.MessageShow(ctx, message);
			}
		});
		task.execute();

	}

	/**
	 * 加载banner 图
	 */
	public void initBannerData(final Handler handler) {
		String city_id = KApplication.getCity_id(ctx);
		// A null or empty city id sends no request and asks the user to choose a city instead; the
		// handler gets no message in that case.
		if (city_id != null && city_id.length() != 0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("city_id", KApplication
					.getCity_id(ctx)));
			// ut is sent along with the city for banners, unlike the keyword, headline and floor
			// requests.
			params.add(new BasicNameValuePair("ut", KApplication.getUt()));
			MyHttpAsyncTask task = new MyHttpAsyncTask("https://api.market.example/homeCarousel/queryForApp.json",
					"", params, ctx, true);
			task.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
				@Override
				public void onSuccess(String resultObj) {
					MyHttpAsynResultModel model = JsonUtil.jsonToBean(
							resultObj, MyHttpAsynResultModel.class);
					if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
						List<IndexBanner_Info> indexBanner_Infos = JsonUtil
								.jsonToBeanList(model.getData(),
										IndexBanner_Info.class);
						Message msg = Message.obtain();
						// The four home-page loaders use distinct what codes (banners 1, keywords
						// 2, headlines 3, floors 4), so one handler can receive all four and tell
						// them apart.
						msg.what = 1;
						msg.obj = indexBanner_Infos;
						handler.sendMessage(msg);

					} else {
						MyUtil.MessageShow(ctx, model.getError());
					}
				}

				@Override
				public void onFinish() {
				}

				@Override
				public void onFailure(String message) {
					MyUtil.MessageShow(ctx, message);
				}
			});
			task.execute();
		} else {
			ToastUtils.showToast(ctx, "请选择城市");
		}
	}

	/**
	 * 加载首页热门关键词
	 */
	public void initQueryForAppData(final Handler handler) {
		String city_id = KApplication.getCity_id(ctx);
		// Uses the same city guard as initBannerData: without a city id, only the toast is shown.
		if (city_id != null && city_id.length() != 0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("city_id", KApplication
					.getCity_id(ctx)));
			MyHttpAsyncTask task = new MyHttpAsyncTask(
					"https://api.market.example/homeHotkey/queryForApp.json", "", params, ctx, true);
			task.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
				@Override
				public void onSuccess(String resultObj) {
					MyHttpAsynResultModel model = JsonUtil.jsonToBean(
							resultObj, MyHttpAsynResultModel.class);
					if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
						List<queryForApp> queryForApps = JsonUtil
								.jsonToBeanList(model.getData(),
										queryForApp.class);
						Message msg = Message.obtain();
						// Posts the hot-keyword list as what 2.
						msg.what = 2;
						msg.obj = queryForApps;
						handler.sendMessage(msg);

					} else {
						MyUtil.MessageShow(ctx, model.getError());
					}
				}

				@Override
				public void onFinish() {

				}

				@Override
				public void onFailure(String message) {
					MyUtil.MessageShow(ctx, message);
				}
			});
			task.execute();
		} else {
			ToastUtils.showToast(ctx, "请选择城市");
		}
	}

	/**
	 * 加载首页头条
	 */
	public void initTopNews(final Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// There is no city check here. The value from getCity_id is sent as it is, even when it is
		// empty.
		params.add(new BasicNameValuePair("city_id", KApplication
				.getCity_id(ctx)));
		MyHttpAsyncTask task = new MyHttpAsyncTask(
				"https://api.market.example/homeHeadline/listForApp.json", "", params, ctx, true);
		task.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj,
						MyHttpAsynResultModel.class);
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					List<TopNewsInfo> listData = JsonUtil.jsonToBeanList(
							model.getData(), TopNewsInfo.class);
					Message msg = Message.obtain();
					// Posts the headline list as what 3.
					msg.what = 3;
					msg.obj = listData;
					handler.sendMessage(msg);
				} else {
					MyUtil.MessageShow(ctx, model.getError());
				}
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(String message) {
				MyUtil.MessageShow(ctx, message);
			}
		});
		task.execute();
	}

	/**
	 * 加载楼层
	 */
	public void initFloor(final Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Like initTopNews, this sends the city id without checking it first.
		params.add(new BasicNameValuePair("city_id", KApplication
				.getCity_id(ctx)));
		MyHttpAsyncTask task = new MyHttpAsyncTask(
				"https://api.market.example/homeFloor/queryForApp.json", "", params, ctx, true);
		task.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj,
						MyHttpAsynResultModel.class);
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					List<FloorGroup> floorList = JsonUtil.jsonToBeanList(
							model.getData(), FloorGroup.class);
					Message msg = Message.obtain();
					// Posts the floor groups as what 4.
					msg.what = 4;
					msg.obj = floorList;
					handler.sendMessage(msg);
				} else {
					MyUtil.MessageShow(ctx, model.getError());
				}
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(String message) {
				MyUtil.MessageShow(ctx, message);
			}
		});
		task.execute();
	}
	
    /**
     *加载一级分类
     */
    public void getCategory1_Info(final Handler handler){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("city_id", KApplication.getCity_id(ctx)));
		MyHttpAsyncTask task = new MyHttpAsyncTask("https://api.market.example/userprod/category1.json", "", params, ctx, true);
		task.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			
			@Override
			public void onSuccess(String resultObj) {
                   MyHttpAsynResultModel jsonUtil = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
                   // A null parse result means the response could not be read as a result model,
                   // so a fixed "poor network" message is shown instead.
                   if (jsonUtil!=null) {
					if (jsonUtil.getResultCode()==HttpRequestUrl.SUCCESS_CODE) {
						List<Category1_Info> category1_infos = JsonUtil.jsonToBeanList(jsonUtil.getData(), Category1_Info.class);
						   // A null or empty category list posts nothing, so the handler is never
						   // told that there are no first-level categories.
						   if (category1_infos!=null&&category1_infos.size()!=0) {
							   		Message msg = Message.obtain();
							   		msg.what =1;
							   		msg.obj = category1_infos;
							   		handler.sendMessage(msg);
						   }
					}else {
						// Shows the server's message, or getError when the message is null. The
						// same pattern is used in the other category and favorite callbacks.
						MyUtil.MessageShow(ctx,jsonUtil.getMessage() == null ? jsonUtil
								.getError() : jsonUtil.getMessage());
					}
			    }else {
			    	MyUtil.MessageShow(ctx, "网络不给力");
			    }
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(String message) {
				MyUtil.MessageShow(ctx, message);
			}
		});
		task.execute();
	}
    
    /**
     * 加载二级数据
     */
    public void getCategory2_Data(int category1_id, final Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("city_id", KApplication.getCity_id(ctx)));
		params.add(new BasicNameValuePair("category1_id",category1_id+""));
		MyHttpAsyncTask task = new MyHttpAsyncTask("https://api.market.example/userprod/category2.json", "", params, ctx, true);
		task.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			
			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel jsonUtil = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				if (jsonUtil!=null) {
					if (jsonUtil.getResultCode()==HttpRequestUrl.SUCCESS_CODE) {
						List<Category2_Info> category2_infos = JsonUtil.jsonToBeanList(jsonUtil.getData(), Category2_Info.class);
						// Every item is stamped with one Date taken before the loop. For example,
						// three categories all get the same update time.
						if (category2_infos!=null&&category2_infos.size()!=0) {
							// 得到当前的系统时间
							Date date;
							long currentTimeMillis = System.currentTimeMillis();
							date = new Date(currentTimeMillis);
							for (int i=0;i<category2_infos.size();i++) {
								Category2_Info category2_info = category2_infos.get(i);
								category2_info.setUpdate_at(date);
							}	
						}
						// The list is posted as what 2 even when it is null or empty, unlike the
						// first-level categories, so the handler must accept an empty or null obj.
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = category2_infos;
						handler.sendMessage(msg);
					}else {
						MyUtil.MessageShow(ctx, jsonUtil.getMessage() == null ? jsonUtil.getError() : jsonUtil.getMessage());
					}
				}else {
					MyUtil.MessageShow(ctx, "网络不给力");
				}
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(String message) {
				MyUtil.MessageShow(ctx, message);
				Message msg = Message.obtain();
				// On a transport failure this method also posts what 1001, so the caller can stop
				// waiting. It is the only failure callback here that notifies the handler.
				msg.what = 1001;
				handler.sendMessage(msg);
			}
		});
		task.execute();
		
	}
    
      
    /**
     * 添加收藏
     */
    public void addCollect(long product_city_id,final Handler handler){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ut",KApplication.getUt()));
		// With no logged-in user info, user_id is sent as an empty string rather than being left
		// out.
		params.add(new BasicNameValuePair("user_id",KApplication.getUserInfo()==null?"":KApplication.getUserInfo().getUser_id()+""));
		params.add(new BasicNameValuePair("prod_city_id",product_city_id+""));
		MyHttpAsyncTask task = new MyHttpAsyncTask("https://api.market.example/favorites/add.json", "", params, ctx, true);
		task.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			
			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel jsonUtil = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				if (jsonUtil!=null) {
					if (jsonUtil.getResultCode()==HttpRequestUrl.SUCCESS_CODE) {
						// When the server returns the favorite record and it parses, it is saved
						// locally through DbHelper. A success without data skips the save but
						// still posts what 1.
						if (jsonUtil.getData()!=null) {
							FavoriteProduct detail = JsonUtil.jsonToBean(jsonUtil.getData(), FavoriteProduct.class);
							if (detail!=null) {
								DbHelper.getInstance().save(detail);
							}
						}
						Message msg = Message.obtain();
						msg.what = 1;
						handler.sendMessage(msg);
						MyUtil.MessageShow(ctx, "收藏成功");
					}else {
						MyUtil.MessageShow(ctx,jsonUtil.getMessage() == null ? jsonUtil.getError() : jsonUtil.getMessage());
					}
				}else {
					MyUtil.MessageShow(ctx, "网络不给力");
				}
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(String message) {
				MyUtil.MessageShow(ctx, message);
				
			}
		});
		
		task.execute();
	}
    
     /**
      * 取消收藏
      */
    public void deCollection(final FavoriteProduct detail,final Handler handler){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ut",KApplication.getUt()));
		params.add(new BasicNameValuePair("user_id",KApplication.getUserInfo()==null?"":KApplication.getUserInfo().getUser_id()+""));
		// The favorite is identified by detail's own id, so the caller must pass a FavoriteProduct
		// that carries the server-side id.
		params.add(new BasicNameValuePair("favorites_id",detail.getId()));
		MyHttpAsyncTask task = new MyHttpAsyncTask("https://api.market.example/favorites/delete.json", "", params, ctx, true);
		task.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {

			@Override
			public void onSuccess(String resultObj) {
				MyHttpAsynResultModel jsonUtil = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				if (jsonUtil!=null) {
					if (jsonUtil.getResultCode()==HttpRequestUrl.SUCCESS_CODE) {
						Message msg = Message.obtain();
						msg.what = 2;
						handler.sendMessage(msg);	
						// The local DbHelper copy is deleted only after the server confirms
						// removal, right after what 2 is posted.
						DbHelper.getInstance().delete(detail);
						MyUtil.MessageShow(ctx, "取消收藏成功");
					}else {
						MyUtil.MessageShow(ctx,jsonUtil.getMessage() == null ? jsonUtil.getError() : jsonUtil.getMessage());
					}
				}else {
					MyUtil.MessageShow(ctx, "网络不给力");
				}
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(String message) {
				MyUtil.MessageShow(ctx, message);
			}
		});
		
		task.execute();
    }
	
    /**
     * 处理扫描结果
     */
    public void ScanCodeResult(String bar_code,final Handler handler){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ut", KApplication.getUt()));
		params.add(new BasicNameValuePair("city_id",KApplication.getCity_id(ctx)));
		params.add(new BasicNameValuePair("bar_code",bar_code));
		MyHttpAsyncTask task = new MyHttpAsyncTask("https://api.market.example/userprod/list.json", "", params, ctx, true);
		task.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			
			@Override
			public void onSuccess(String resultObj) {
				 MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj,MyHttpAsynResultModel.class);
				 if (model.getResultCode()==HttpRequestUrl.SUCCESS_CODE) {
					 List<Product_Info> productList = JsonUtil.jsonToBeanList(model.getData(), Product_Info.class);
					 // A null or empty product list shows a "not found" toast and posts nothing.
					 // Any match, even a single product, is posted as a list under what 2.
					 if (productList==null||productList.size()==0) {
						ToastUtils.showToast(ctx, "没有搜索到此商品");
					}else {
						
						Message msg = Message.obtain();
						 msg.what = 2;
						 msg.obj = productList;
						 handler.sendMessage(msg);
					}
				 }else {
					 MyUtil.MessageShow(ctx, model.getError());
				}
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(String message) {
				MyUtil.MessageShow(ctx, message);
			}
		});
		task.execute();
	}
    
    /**
     * 查询未读消息
     */
    public void getNoReadMessage(final Handler handler){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ut",KApplication.getUt()));
		// user_id is built from getUserInfo directly, so this request expects a logged-in user.
		params.add(new BasicNameValuePair("user_id",KApplication.getUserInfo().getUser_id()+""));
		MyHttpAsyncTask task = new MyHttpAsyncTask("https://api.market.example/message/noRead.json", "", params, ctx, true);
		task.setOnAsyncHttpResponseListener(new MyHttpAsyncTask.AsyncHttpResponseListener() {
			
			@Override
			public void onSuccess(String resultObj) {
				 MyHttpAsynResultModel model = JsonUtil.jsonToBean(resultObj, MyHttpAsynResultModel.class);
				 if (model!=null) {
					if (model.getResultCode()==HttpRequestUrl.SUCCESS_CODE) {
						// Posts the unread count from MessageNumRead as obj with what 1, but only
						// when the result succeeds and data is present. All other outcomes stay
						// silent.
						if (model.getData()!=null) {
							MessageNumRead numMessage = JsonUtil.jsonToBean(model.getData(), MessageNumRead.class);
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = numMessage.getNoread_num();
							handler.sendMessage(msg);
						}
					}
				}
			}
			
			@Override
			public void onFinish() {
				
			}
			
			// A transport failure is ignored: there is no message and no handler callback.
			@Override
			public void onFailure(String message) {
				
			}
		});
		task.execute();
    }
    
}
