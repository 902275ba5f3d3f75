/*
 * Wraps the user-account, bjb-binding and address endpoints of the market API. Each public method
 * builds one YCHTTP request, adds form parameters, attaches an anonymous listener and executes it.
 * The listener parses the raw body into MyHttpAsynResultModel and compares its result code with
 * HttpRequestUrl.SUCCESS_CODE. It then turns the data part into a model and passes it to
 * HttpRequestListener.onHttpSuccess, or passes a message to onHttpFail. Most calls read the token
 * ("ut") and user_id from the UserManager singleton, so they need a logged-in user whose info is
 * loaded. Login and address creation also record every outcome through
 * UserActionManager.insertHistory.
 */
package benji.user.master.http;

import android.content.Context;

import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.BjbUserInfo;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.UserReceivingAddress;
import benji.user.master.model.User_Info;
import benji.user.master.util.NetWorkStateUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

/**
 * HTTP 请求接口
 */
public class UserHttpRequest {

    /**
     * Shared by every request: it goes to YCHTTP, the network check, UserActionManager,
     * CityManager and UserManager.setUserInfo, and is kept for this object's whole lifetime.
     */
    private Context ctx;

    public UserHttpRequest(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Sends the mobile number and password to the login endpoint; on success the parsed User_Info
     * goes to the listener only and is not stored in UserManager here.
     */
    public void loginRquest(final HttpRequestListener listener, int requestCode, final String phoneNumber, final String password) {
        // The connectivity check runs before any request is built, so when offline the listener's
        // onHttpFail is called directly on the calling thread and no history entry is written.
        if (!NetWorkStateUtils.isNetworkConnected(ctx)) {
            if (listener != null) {
                listener.onHttpFail(requestCode, "网络异常，请稍后重试");
            }
            return;
        }

        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/user/login.json", "登陆");
        http.addParams("mobile", phoneNumber);
        http.addParams("password", password);

        // The callback's own requestCode parameter shadows the method argument, so the code
        // reported to the listener is the one YCHTTP passes in, not the local variable.
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel myHttpAsynResultModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                // Only an exact match with SUCCESS_CODE counts as success; a body that arrives
                // with any other code goes to the failure branch.
                if (myHttpAsynResultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    // Logs the login page call as a successful API query and keeps the full raw
                    // response body as the recorded result.
                    UserActionManager.getInstance(ctx).insertHistory(PageType.LOGIN, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0L);
                    // The data part of the envelope is converted to User_Info; whatever that
                    // conversion returns, including null, is passed on as the success value.
                    User_Info userInfo = JsonUtil.jsonToBean(myHttpAsynResultModel.getData(), User_Info.class);
                    if (listener != null) {
                        listener.onHttpSuccess(requestCode, userInfo);
                    }
                } else {
                    UserActionManager.getInstance(ctx).insertHistory(PageType.LOGIN, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", result, 0L);
                    if (listener != null) {
                        // Prefers the server message and falls back to the error field only when
                        // the message is null. For example, with message null and error "bad
                        // password" the listener receives "bad password", but an empty message
                        // string is still used as it is.
                        listener.onHttpFail(requestCode, myHttpAsynResultModel.getMessage() == null ? myHttpAsynResultModel.getError() : myHttpAsynResultModel.getMessage());
                    }
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                // Transport failures are logged with the fixed text "请求异常" and no response body,
                // then the YCHTTP error text is passed on unchanged.
                UserActionManager.getInstance(ctx).insertHistory(PageType.LOGIN, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "请求异常", null, 0L);
                if (listener != null) {
                    listener.onHttpFail(requestCode, errorMsg);
                }
            }
        });
        http.execute(requestCode);
    }


    public void getUserInfo(final HttpRequestListener listener, int requestCode) {
        // When no user is logged in, nothing is sent and neither listener method is ever called
        // for this request.
        if (UserManager.getInstance().isLogin()) {
            YCHTTP http = new YCHTTP(ctx, "https://api.market.example/user/userdetail.json", "用户详情");
            http.addParams("ut", UserManager.getInstance().getUt());
            // getUserInfo() on the manager must be non-null here, or this line throws before the
            // request is sent.
            http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());

            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
                @Override
                public void onSuccess(int requestCode, String result) {
                    MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                    // If parsing the body gives null, the method returns without calling the
                    // listener at all.
                    if (resultModel == null) {
                        return;
                    }
                    if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                        User_Info uInfo = JsonUtil.jsonToBean(resultModel.getData(), User_Info.class);
                        if (uInfo != null) {
                            // Refreshes the cached user in UserManager before notifying the
                            // listener, so code run from onHttpSuccess already sees the new data
                            // through UserManager.
                            UserManager.getInstance().setUserInfo(ctx, uInfo, false);
                            if (listener != null) {
                                listener.onHttpSuccess(requestCode, uInfo);
                            }
                        } else {
                            // A success code whose data does not convert to User_Info is reported
                            // as a failure with a fixed message.
                            if (listener != null) {
                                listener.onHttpFail(requestCode, "用户信息异常");
                            }
                        }
                    } else {
                        if (listener != null) {
                            // Only getError is used here, unlike login, which prefers getMessage.
                            listener.onHttpFail(requestCode, resultModel.getError());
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

    }

    //完善用户信息
    public void completeUserInfo(final HttpRequestListener listener, int requestCode, String shopname, String shopaddress, String shopNumber, String city_id, String icon, String business_licence_photo) {
        // Sends the shop details to the completion endpoint, passing each argument as given. The
        // returned User_Info goes to the listener without updating UserManager.
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/user/userdone.json", "完善信息");
        // The token and user_id are read from UserManager when the call is made; if its
        // getUserInfo() returns null, this throws before any request exists.
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.addParams("shop_name", shopname);
        http.addParams("shop_address_detail", shopaddress);
        http.addParams("business_licence", shopNumber);
        http.addParams("city_id", city_id);
        http.addParams("icon", icon);
        http.addParams("business_licence_photo", business_licence_photo);

        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    // The data part is converted straight to User_Info; a null result is still
                    // delivered through onHttpSuccess.
                    User_Info user_info = JsonUtil.jsonToBean(resultModel.getData(), User_Info.class);
                    if (listener != null) {
                        listener.onHttpSuccess(requestCode, user_info);
                    }
                } else {
                    if (listener != null) {
                        listener.onHttpFail(requestCode, resultModel.getError());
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
        // Executed with the caller's request code, which is not otherwise used inside this method.
        http.execute(requestCode);

    }

    //修改用户信息
    public void updateUserInfo(final HttpRequestListener listener, int requestCode, String shopname, String shopaddress, String shopNumber, String city_id, String icon, String business_licence_photo) {
        // Builds exactly the same parameter set and result handling as completeUserInfo; only the
        // endpoint and label differ, so a change to one usually needs the same change in the
        // other.
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/user/userUpdate.json", "修改用户信息");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.addParams("shop_name", shopname);
        http.addParams("shop_address_detail", shopaddress);
        http.addParams("business_licence", shopNumber);
        http.addParams("city_id", city_id);
        http.addParams("icon", icon);
        http.addParams("business_licence_photo", business_licence_photo);

        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    User_Info user_info = JsonUtil.jsonToBean(resultModel.getData(), User_Info.class);
                    if (listener != null) {
                        listener.onHttpSuccess(requestCode, user_info);
                    }
                } else {
                    if (listener != null) {
                        listener.onHttpFail(requestCode, resultModel.getError());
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

    //找回密码
    public void findPassword(final HttpRequestListener listener, String password, String mobileCode, String phoneNumber) {
        // Sends no token or user_id, so it can run without a logged-in user; the mobile number,
        // new password and verify code are the whole request.
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/user/resetPassword.json", "找回密码");
        http.addParams("mobile", phoneNumber);
        http.addParams("newpassword", password);
        http.addParams("verify_code", mobileCode);

        // Every branch of this listener calls the listener argument with no null check, so callers
        // must pass a non-null listener.
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    // On success the listener receives the server's message string rather than a
                    // model object.
                    listener.onHttpSuccess(requestCode, resultModel.getMessage());
                } else {
                    listener.onHttpFail(requestCode, resultModel.getError());
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                listener.onHttpFail(requestCode, errorMsg);
            }
        });
        // Executed without a request code, unlike most methods here; the callbacks still forward
        // whatever code YCHTTP supplies.
        http.execute();
    }

    //查询当前用户是否绑定了本集帮用户
    public void getBjbUserInfo(final HttpRequestListener listener, int requestCode) {
        // Asks the server whether the current user is bound to a bjb user, using only the token
        // and user_id.
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/bjb/chkBindings.json", "查询用户是否绑定了本集帮用户");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());

        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    // With a success code but null data, neither listener method is called.
                    if (resultModel.getData() != null) {
                        // The bound user is held under the "bjbUser" key inside data; that
                        // sub-object is extracted first and then converted to BjbUserInfo.
                        BjbUserInfo bjbUserInfo = JsonUtil.jsonToBean(JsonUtil.getJsonFromKeyAtObj(resultModel.getData(), "bjbUser"), BjbUserInfo.class);
                        if (listener != null) {
                            listener.onHttpSuccess(requestCode, bjbUserInfo);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onHttpFail(requestCode, resultModel.getError());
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

    //查询本集帮用户真实姓名
    public void getBjbUserName(final HttpRequestListener listener, int requestCode, String invite_no) {
        // Looks up a bjb user's name by invite number for the current user.
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/bjb/getBjbUserName.json", "查询本集帮用户真实姓名");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        // Also sends the city currently selected in CityManager, read through ctx each time the
        // method runs.
        http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
        http.addParams("invite_no", invite_no);
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    if (resultModel.getData() != null) {
                        // Here data is the name itself and is cast straight to String instead of
                        // being parsed as JSON.
                        String bjbUserName = (String) resultModel.getData();
                        if (listener != null) {
                            listener.onHttpSuccess(requestCode, bjbUserName);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onHttpFail(requestCode, resultModel.getError());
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

    //绑定本集帮用户
    public void bindingBjbUserInfo(final HttpRequestListener listener, int requestCode, String invite_no) {
        // Sends the invite number to bind the current user; the response uses the same "bjbUser"
        // shape as getBjbUserInfo and is handled the same way.
        YCHTTP http = new YCHTTP(ctx, "https://api.market.example/bjb/bindings.json", "绑定本集帮用户");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.addParams("invite_no", invite_no);

        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel resultModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (resultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    // As in getBjbUserInfo, a success code with null data produces no callback.
                    if (resultModel.getData() != null) {
                        BjbUserInfo bjbUserInfo = JsonUtil.jsonToBean(JsonUtil.getJsonFromKeyAtObj(resultModel.getData(), "bjbUser"), BjbUserInfo.class);
                        if (listener != null) {
                            listener.onHttpSuccess(requestCode, bjbUserInfo);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onHttpFail(requestCode, resultModel.getError());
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

    //新增收货地址
    public void addAddress(final HttpRequestListener listener, String username, String userphone, String district, String street, String useraddressdetail) {
        // Creates a delivery address for the current user in the city currently selected in
        // CityManager; like findPassword it takes no request code.
        YCHTTP ycHttp = new YCHTTP(ctx, "https://api.market.example/address/receiveAdd.json", "新增收货地址");
        ycHttp.addParams("ut", UserManager.getInstance().getUt());
        ycHttp.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        // The city is not a parameter of this method, so the address always goes to whichever city
        // CityManager holds at call time.
        ycHttp.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
        ycHttp.addParams("receiver_name", username);
        ycHttp.addParams("receiver_mobile", userphone);
        ycHttp.addParams("receive_address_detail", useraddressdetail);
        ycHttp.addParams("district_name", district);
        ycHttp.addParams("street_name", street);

        ycHttp.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel myHttpAsynResultModel = JsonUtil.jsonToBean(result, MyHttpAsynResultModel.class);
                if (myHttpAsynResultModel.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    // Successful and failed attempts are both logged under the ADD_ADDRESS page
                    // with the raw body, in the same way as the login logging.
                    UserActionManager.getInstance(ctx).insertHistory(PageType.ADD_ADDRESS, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.SUCCESS, null, "", result, 0L);
                    UserReceivingAddress address = JsonUtil.jsonToBean(myHttpAsynResultModel.getData(), UserReceivingAddress.class);
                    // A success code whose data does not convert to UserReceivingAddress is
                    // reported as a failure carrying the server's error field.
                    if (address == null) {
                        if (listener != null) {
                            listener.onHttpFail(requestCode, myHttpAsynResultModel.getError());
                        }
                    } else {
                        if (listener != null) {
                            listener.onHttpSuccess(requestCode, address);
                        }
                    }
                } else {
                    UserActionManager.getInstance(ctx).insertHistory(PageType.ADD_ADDRESS, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "", result, 0L);
                    if (listener != null) {
                        listener.onHttpFail(requestCode, myHttpAsynResultModel.getError());
                    }
                }

            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                // Transport failures are logged with the fixed text "请求异常" and no body before the
                // YCHTTP error text is passed on.
                UserActionManager.getInstance(ctx).insertHistory(PageType.ADD_ADDRESS, null, null, UserActionType.QUERY_API, ActionObjType.URL, "", ResultType.FAIL, null, "请求异常", null, 0L);
                if (listener != null) {
                    listener.onHttpFail(requestCode, errorMsg);
                }
            }
        });
        // Executed without a request code, so the listener gets whatever code YCHTTP supplies by
        // default.
        ycHttp.execute();
    }
}
