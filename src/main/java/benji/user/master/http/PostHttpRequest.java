/*
 * Wraps the app's server endpoints as one method each. Each method builds a YCHTTP request from an
 * endpoint URL and a label, adds form parameters, registers a callback and executes it. Most
 * requests also carry the session token ut and user_id from UserManager and a city_id. Most
 * callbacks parse the response into a MyHttpAsynResultModel envelope, compare its result code with
 * HttpRequestUrl.SUCCESS_CODE, and turn the data into model beans for the caller's
 * HttpRequestListener. Depending on the method, errors go to the listener, to a toast, or both.
 * Favorite calls also update the local DbHelper store.
 */
package benji.user.master.http;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.AddressDownLoadInfo;
import benji.user.master.model.CityModel;
import benji.user.master.model.CouponNo;
import benji.user.master.model.FavoriteProduct;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.ProdDtos;
import benji.user.master.model.Product_Image;
import benji.user.master.model.Product_Info;
import benji.user.master.model.RechargetypeInfo;
import benji.user.master.model.ServiceInfo;
import benji.user.master.model.ServiceWebInfo;
import benji.user.master.model.SoPreInfo;
import benji.user.master.model.SubmitSoPreInfo;
import benji.user.master.model.UserReceivingAddress;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;

import com.torsadex.db.DbHelper;
import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostHttpRequest {
	/**
	 * Shared by every request: YCHTTP needs it, and so do the toasts, the CityManager and
	 * UserActionManager lookups, the app version lookup and starting the login screen.
	 */
	private Context ctx;

	public PostHttpRequest(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Gives the listener the whole parsed envelope without checking its result code, so the caller
	 * must check for success itself; the listener must not be null.
	 */
	public void getBootLogo(final HttpRequestListener listener, final int requestCode) {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/app/getBootLogo.json", "查询启屏图");
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				listener.onHttpSuccess(requestCode, model);
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				listener.onHttpFail(requestCode, errorMsg);
			}
		});
		// The callbacks' own requestCode parameter shadows this method's argument, so listeners
		// receive whatever code YCHTTP passes back for this execute call; the same holds in every
		// method below.
		http.execute(requestCode);
	}

	/**
	 * The listener hears about server-side errors and failed requests alike.
	 */
	public void getCityModel(final HttpRequestListener listener, final int requestCode, String map_code) {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/address/location.json", "根据当前定位城市，获取城市信息");
		http.addParams("map_code", map_code);
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				if ((model.getResultCode() == HttpRequestUrl.SUCCESS_CODE)) {
					// The data is converted to CityModel only on the success code; the null checks
					// let a caller pass no listener and just fire the request.
					CityModel cityModel = JsonUtil.jsonToBean(model.getData(), CityModel.class);
					if (listener != null) {
						listener.onHttpSuccess(requestCode, cityModel);
					}
				} else {
					if (listener != null) {
						listener.onHttpFail(requestCode, model.getError());
					}
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				if (listener != null) {
					listener.onHttpFail(requestCode, errorMsg);
				}
			}
		});
		http.execute(requestCode);
	}

	/**
	 * Only a non-empty city list reaches the listener. A null data field, an empty or unparsable
	 * list, a server error and a network failure all end in a toast, and onHttpFail is never
	 * called.
	 */
	public void getCityList(final HttpRequestListener listener, final int requestCode) {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/address/cityList.json", "城市列表");
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					if (model.getData() != null) {
						List<CityModel> citys = JsonUtil.jsonToBeanList(model.getData(), CityModel.class);
						if (citys != null && citys.size() != 0) {
							listener.onHttpSuccess(requestCode, citys);
						} else {
							ToastUtils.showToast(ctx, "未查询到城市数据");
						}
					} else {
						ToastUtils.showToast(ctx, "未查询到城市数据");
					}
				} else {
					ToastUtils.showToast(ctx, model.getError());
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				ToastUtils.showToast(ctx, errorMsg);
			}
		});
		http.execute(requestCode);
	}

	/**
	 * Takes no listener and is run by execute() without a request code. A success code shows a
	 * confirmation toast, a network failure toasts its message, and any other result code gives no
	 * feedback.
	 */
	public void getVerifyCode(String phoneNumber, int verity_type) {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/user/messageCheck.json", "获取验证码");
		http.addParams("mobile", phoneNumber);
		http.addParams("verity_type", verity_type);
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					ToastUtils.showToast(ctx, "发送成功,请注意查收");
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				ToastUtils.showToast(ctx, errorMsg);
			}
		});
		http.execute();
	}

	/**
	 * Needs a logged-in user, because getUserInfo() is read without a null check. On success, any
	 * FavoriteProduct returned in data is saved to DbHelper so the local favorites match the
	 * server, then the listener gets null and a toast confirms.
	 */
	public void addCollection(final HttpRequestListener listener, final int requestCode, long product_city_id) {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/favorites/add.json", "添加收藏");
		http.addParams("ut", UserManager.getInstance().getUt());
		http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
		http.addParams("prod_city_id", product_city_id);
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					if (model.getData() != null) {
						FavoriteProduct detail = JsonUtil.jsonToBean(model.getData(), FavoriteProduct.class);
						if (detail != null) {
							DbHelper.getInstance().save(detail);
						}
					}
					listener.onHttpSuccess(requestCode, null);
					ToastUtils.showToast(ctx, "收藏成功");
				} else {
					// Toast text uses the server's message when it has one and falls back to its
					// error field; the other toast-based methods use the same order.
					ToastUtils.showToast(ctx, model.getMessage() == null ? model.getError() : model.getMessage());
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				ToastUtils.showToast(ctx, errorMsg);
			}
		});
		http.execute(requestCode);
	}

	/**
	 * The favorite is identified by detail.getId(). The local row is deleted only after the server
	 * confirms, so a failed request leaves the local copy in place.
	 */
	public void delCollection(final HttpRequestListener listener, final int requestCode, final FavoriteProduct detail) {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/favorites/delete.json", "取消收藏");
		http.addParams("ut", UserManager.getInstance().getUt());
		http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
		http.addParams("favorites_id", detail.getId());
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					DbHelper.getInstance().delete(detail);
					listener.onHttpSuccess(requestCode, null);
				} else {
					ToastUtils.showToast(ctx, model.getMessage() == null ? model.getError() : model.getMessage());
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				ToastUtils.showToast(ctx, errorMsg);
			}
		});
		http.execute(requestCode);
	}

	public void getServiceInfo(final HttpRequestListener listener, final int requestCode, String service_type) {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/serviceInfo/listForApp.json", "开店服务，我要加盟");
		http.addParams("service_type", service_type);
		// The city comes from CityManager's current selection, not from the stored user profile.
		http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				if ((model.getResultCode() == HttpRequestUrl.SUCCESS_CODE)) {
					List<ServiceInfo> serviceListData = JsonUtil.jsonToBeanList(model.getData(), ServiceInfo.class);
					listener.onHttpSuccess(requestCode, serviceListData);
				} else {
					ToastUtils.showToast(ctx, model.getMessage() == null ? model.getError() : model.getMessage());
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				// A network failure both notifies the listener and shows a toast, while a
				// server-side error only shows a toast.
				listener.onHttpFail(requestCode, errorMsg);
				ToastUtils.showToast(ctx, errorMsg);
			}
		});
		http.execute(requestCode);
	}

	public void getServiceWebInfo(final HttpRequestListener listener, final int requestCode, String serviceId) {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/serviceInfo/detailForApp.json", "服务详情");
		http.addParams("service_id", serviceId);
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				// This is the only toast-based method here that guards against a null envelope,
				// for example when the body cannot be parsed.
				if (model == null) {
					ToastUtils.showToast(ctx, "未查询到信息");
				} else if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					ServiceWebInfo info = JsonUtil.jsonToBean(model.getData(), ServiceWebInfo.class);
					if (info != null) {
						listener.onHttpSuccess(requestCode, info);
					} else {
						ToastUtils.showToast(ctx, "未查询到信息");
					}
				} else {
					ToastUtils.showToast(ctx, model.getMessage() == null ? model.getError() : model.getMessage());
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				ToastUtils.showToast(ctx, errorMsg);
			}
		});
		http.execute(requestCode);
	}

	//获取余额接口
	public void getBalance(final HttpRequestListener listener, final int requestCode) {
		// The data field is turned into text and parsed as a double, so it must be numeric: data
		// 12.5 becomes "12.5" and then the boxed value 12.5. A non-success result code produces no
		// callback at all.
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/user/getBalance.json", "获取余额");
		http.addParams("ut", UserManager.getInstance().getUt());
		http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				if ((model.getResultCode() == HttpRequestUrl.SUCCESS_CODE)) {
					double balance = Double.parseDouble(model.getData().toString());
					if (listener != null) {
						listener.onHttpSuccess(requestCode, balance);
					}
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				if (listener != null) {
					listener.onHttpFail(requestCode, errorMsg);
				}
			}
		});
		http.execute(requestCode);
	}

	public void getaddressdownloadinfo(final HttpRequestListener listener, final int requestCode) {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/app/getLatestReleases.json", "获取余额");
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				// Any result code other than success produces no callback, so the listener only
				// hears about network failures or a parsed AddressDownLoadInfo.
				if ((model.getResultCode() == HttpRequestUrl.SUCCESS_CODE)) {
					AddressDownLoadInfo downLoadInfo = JsonUtil.jsonToBean(model.getData(), AddressDownLoadInfo.class);
					if (listener != null) {
						listener.onHttpSuccess(requestCode, downLoadInfo);
					}
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				if (listener != null) {
					listener.onHttpFail(requestCode, errorMsg);
				}
			}
		});
		http.execute(requestCode);
	}

	//是否设置支付密码
	public void isSetPayPwd(final HttpRequestListener listener, final int requestCode) {
		// The answer is found by looking for "true" in the data's text. Data true gives "true" and
		// a listener value of true; data false gives false.
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/user/existPayPassword.json", "检查是否有支付密码");
		http.addParams("ut", UserManager.getInstance().getUt());
		http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				if ((model.getResultCode() == HttpRequestUrl.SUCCESS_CODE)) {
					boolean contains = model.getData().toString().contains("true");
					listener.onHttpSuccess(requestCode, contains);
				} else {
					listener.onHttpFail(requestCode, model.getError());
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				listener.onHttpFail(requestCode, errorMsg);
			}
		});
		http.execute(requestCode);
	}

	/**
	 * Fire-and-forget notice of a completed payment. A null or empty so_id sends nothing
	 * (TextUtils.isEmpty covers both), and both callbacks are empty, so the server's answer is
	 * discarded.
	 */
	public void paySuccess(String so_id, int is_parent) {
		if (!TextUtils.isEmpty(so_id)) {
			YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/so/pay_success.json", "支付成功通知后台");
			http.addParams("so_id", so_id);
			http.addParams("is_parent", is_parent);
			http.addParams("ut", UserManager.getInstance().getUt());
			http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
			http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
				@Override
				public void onSuccess(int requestCode, String result) {

				}

				@Override
				public void onFail(int requestCode, String errorMsg) {

				}
			});
			http.execute();
		}
	}

	/**
	 * Unlike the address and service calls, city_id here is read from the stored user info rather
	 * than CityManager.
	 */
	public void getRechargeInfo(final HttpRequestListener listener, final int requestCode) {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/charge/payments.json", "获取充值选项");
		http.addParams("ut", UserManager.getInstance().getUt());
		http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
		http.addParams("city_id", UserManager.getInstance().getUserInfo().getCity_id());
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				// A success code with null data gives no callback, and a server-side error also
				// leaves the listener uncalled.
				if ((model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) && model.getData() != null) {
					List<RechargetypeInfo> rechargeList = JsonUtil.jsonToBeanList(model.getData(), RechargetypeInfo.class);
					listener.onHttpSuccess(requestCode, rechargeList);
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				if (listener != null) {
					listener.onHttpFail(requestCode, errorMsg);
				}
			}
		});
		http.execute(requestCode);
	}

	public void getAddressList(final HttpRequestListener listener, final int requestCode) {
		// Without a login, no request is made and the login screen opens instead; the listener is
		// not called on that path.
		if (!UserManager.getInstance().isLogin()) {
			Intent intent = new Intent(ctx, User_Login_Activity.class);
			ctx.startActivity(intent);
		} else {
			YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/address/userAddressList.json", "收货地址列表");
			http.addParams("ut", UserManager.getInstance().getUt());
			http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
			http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
			http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
				@Override
				public void onSuccess(int requestCode, String result) {
					MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
					if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
						// Each outcome is recorded in the user-action history before the listener
						// or toast runs. Success and server failure store the raw response body,
						// while a network failure stores a fixed message and a null body.
						UserActionManager.getInstance(ctx).insertHistory(PageType.ADDRESS, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0L);
						List<UserReceivingAddress> list = JsonUtil.jsonToBeanList(model.getData(), UserReceivingAddress.class);
						listener.onHttpSuccess(requestCode, list);
					} else {
						UserActionManager.getInstance(ctx).insertHistory(PageType.ADDRESS, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", result, 0L);
						ToastUtils.showToast(ctx, model.getError());
					}
				}

				@Override
				public void onFail(int requestCode, String errorMsg) {
					UserActionManager.getInstance(ctx).insertHistory(PageType.ADDRESS, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "请求异常", null, 0L);
					ToastUtils.showToast(ctx, errorMsg);
				}

			});
			http.execute(requestCode);
		}
	}

	public void confirmOrder(final HttpRequestListener listener, final int requestCode, List<Product_Info> selectProds, List<CouponNo> usableCoupons) {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/so/confirm.json", "订单确认页商品查询");

		// Each selected Product_Info is converted to a ProdDtos through JsonUtil, and the list is
		// sent as one JSON string under prodDtos.
		List<ProdDtos> prodDtos = new ArrayList<ProdDtos>();
		for (int i = 0; i < selectProds.size(); i++) {
			prodDtos.add(JsonUtil.jsonToBean(selectProds.get(i), ProdDtos.class));
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ut", UserManager.getInstance().getUt());
		params.put("city_id", CityManager.getInstance().getCity_id(ctx));
		params.put("user_id", UserManager.getInstance().getUserInfo().getUser_id());
		params.put("prodDtos", JsonUtil.BeanToJson(prodDtos));
		// Only coupons whose selected flag equals 1 are sent: flags 1, 0, 1 send two coupons. When
		// usableCoupons is null, the couponNos key is left out entirely.
		if (usableCoupons != null) {
			List<CouponNo> couponNos = new ArrayList<CouponNo>();
			for (CouponNo couponNo : usableCoupons) {
				if (couponNo.getSelected() == 1) {
					couponNos.add(couponNo);
				}
			}
			params.put("couponNos", JsonUtil.BeanToJson(couponNos));
		}
		http.params(params);
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				// Success also needs non-null data, so a success code with empty data is reported
				// through onHttpFail.
				if (model != null && model.getResultCode() == HttpRequestUrl.SUCCESS_CODE && model.getData() != null) {
					SoPreInfo soPreInfo = JsonUtil.jsonToBean(model.getData(), SoPreInfo.class);
					listener.onHttpSuccess(requestCode, soPreInfo);
				} else {
					// This failure message prefers the error field over message, the reverse of
					// the toast-based methods; a null envelope gives a null message.
					listener.onHttpFail(requestCode, model == null ? null : (model.getError() == null ? model.getMessage() : model.getError()));
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				listener.onHttpFail(requestCode, errorMsg);
			}
		});
		http.execute(requestCode);
	}

	/**
	 * The lock on this instance only covers building the request and the execute call. The
	 * listener gets the raw response text, so parsing the order result is left to the caller.
	 */
	public synchronized void submitOrder(final HttpRequestListener listener, final int requestCode, int usedBalance, String password, SoPreInfo soPreInfo, UserReceivingAddress addres, int so_pay_type, String remark, final int invoice_type, String invoice_title, String invoice_note) {
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/so/submit.json", "订单提交");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ut", UserManager.getInstance().getUt());

		params.put("usedBalance", usedBalance);//使用余额
		params.put("password", password);//支付密码
		// Invoice fields are sent only for types other than 0 and 3: type 1 adds the type, title
		// and note, while 0 or 3 adds none of them.
		if (invoice_type != 0 && invoice_type != 3) {
			params.put("invoice_type", invoice_type);
			params.put("invoice_title", invoice_title);
			params.put("invoice_note", invoice_note);
		}
		//Json转Bean
		SubmitSoPreInfo submitSoPreInfo = JsonUtil.jsonToBean(JsonUtil.BeanToJson(soPreInfo), SubmitSoPreInfo.class);
		// The SubmitSoPreInfo copy is made by serializing soPreInfo and parsing it back. Fields
		// are then overwritten from the address, the user, the payment choice and the device, with
		// numbers turned into strings by appending "".
		submitSoPreInfo.setCity_id(addres.getCity_id());
		submitSoPreInfo.setUser_id(UserManager.getInstance().getUserInfo().getUser_id() + "");
		submitSoPreInfo.setUser_receive_id(addres.getId() + "");
		submitSoPreInfo.setSo_pay_type(so_pay_type + "");
		submitSoPreInfo.setUser_so_note(remark);
		submitSoPreInfo.setUsedBalance(usedBalance + "");//字符串类型
		submitSoPreInfo.setSource_type("2");
		submitSoPreInfo.setOs_platform(Build.VERSION.RELEASE);//获取android当前系统版本号
		submitSoPreInfo.setBenlai_version(MyUtil.getMyAppVersion(ctx).getVersion_name());
		submitSoPreInfo.setPhone_model(Build.MODEL);//获取手机型号
		// The order travels as one nested JSON string, and usedBalance is sent twice: as an int at
		// the top level and as a string inside soPreInfo.
		params.put("soPreInfo", JsonUtil.BeanToJson(submitSoPreInfo));

		http.params(params);
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				if (listener != null) {
					listener.onHttpSuccess(requestCode, result);
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				if (listener != null) {
					listener.onHttpFail(requestCode, errorMsg);
				}
			}
		});
		http.execute(requestCode);
	}

	//上传AR图片
	public void uploadImages(final HttpRequestListener listener, String display_id, List<String> imageUrlList) {
		// Each image URL is wrapped in a Product_Image with only image_url set, so two URLs become
		// a JSON array of two objects under images.
		YCHTTP http = new YCHTTP(ctx, "https://api.shop.example/shopplan/uploadUserDisplayImages.json", "AR陈列奖励图片上传");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ut", UserManager.getInstance().getUt());
		params.put("user_id", UserManager.getInstance().getUserInfo().getUser_id());
		params.put("display_id", display_id);
		List<Product_Image> imageUrlObjectList = new ArrayList<>();//组装成Product_Image数组
		for (String image_url : imageUrlList) {
			Product_Image object = new Product_Image();
			object.setImage_url(image_url);
			imageUrlObjectList.add(object);
		}
		params.put("images", JsonUtil.BeanToJson(imageUrlObjectList));
		http.params(params);
		http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
			@Override
			public void onSuccess(int requestCode, String result) {
				MyHttpAsynResultModel model = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
				if (model != null && model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
					listener.onHttpSuccess(requestCode, null);
				} else {
					// A non-success result or a null envelope goes to onHttpFail, with the error
					// field preferred over message.
					listener.onHttpFail(requestCode, model == null ? null : (model.getError() == null ? model.getMessage() : model.getError()));
				}
			}

			@Override
			public void onFail(int requestCode, String errorMsg) {
				listener.onHttpFail(requestCode, errorMsg);
			}
		});
		// Run without a request code, so the listener only gets the value YCHTTP supplies to the
		// callback.
		http.execute();
	}

}
