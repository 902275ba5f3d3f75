package benji.user.master.http;

import android.content.Context;
import android.text.TextUtils;

import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.HomeActivity;
import benji.user.master.model.IndexBanner_Info;
import benji.user.master.model.MessageNumRead;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.model.TopNewsInfo;
import benji.user.master.model.queryForApp;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.YCHTTP;

import java.util.List;

/**
 * Requests behind the home and personal-center screens. Each method posts through YCHTTP and
 * unwraps the reply as MyHttpAsynResultModel. It hands data back through the listener, tagged with
 * the caller's requestCode so several requests can share one listener.
 */
public class IndexHttpRequest {
    
    /**
     * Used to build requests, to read the current city and to show toasts. The instance holds it
     * for as long as it lives.
     */
    private Context ctx;
    public IndexHttpRequest(Context ctx){
        this.ctx =ctx;
    }

    /*******************************************个人中心***************************************************************/
    
    //判断未读消息个数
    public void getNoReadMessage(final HttpRequestListener listener,final int requestCode){
        // Expects a logged-in user: getUserInfo() is dereferenced without a check to read the user
        // id.
        YCHTTP http = new YCHTTP(ctx, HttpRequestUrl.GetMessage, "获取消息");
        http.addParams("ut", UserManager.getInstance().getUt());
        http.addParams("user_id", UserManager.getInstance().getUserInfo().getUser_id());
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel model = JsonUtil.jsonToBean(result,MyHttpAsynResultModel.class);
                // Only a 1000 code with non-null data reaches the listener. Any other code, or
                // missing data, ends the call silently with no success or fail callback.
                if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE && model.getData() != null) {
                   MessageNumRead numMessage = JsonUtil.jsonToBean(model.getData(), MessageNumRead.class);
                    // Passes the unread count as the result object, not a model.
                    listener.onHttpSuccess(requestCode, numMessage.getNoread_num());
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                // A transport failure only shows a toast. The listener is never told, so a caller
                // waiting on it gets nothing.
                ToastUtils.showToast(ctx, errorMsg);
            }
        });
        http.execute(requestCode);
    }

    /*******************************************供应***************************************************************/

    //最新十条订单
    public void getTenNews(final HttpRequestListener listener,final int requestCode){
        YCHTTP http = new YCHTTP(ctx, HttpRequestUrl.SoInfoTop10, "最新10条订单");
        // City id is sent as read, with no empty check like the one in getBannerData.
        http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
        http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                MyHttpAsynResultModel model = JsonUtil.jsonToBean(result,MyHttpAsynResultModel.class);
                if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                    List<String> strs =JsonUtil.jsonToBeanList(model.getData(),String.class);
                    // An empty or missing list is reported as failure. The caller cannot tell "no
                    // orders" apart from an error, since both arrive with a null message.
                    if (strs==null || strs.size() ==0){
                        listener.onHttpFail(requestCode,null);
                    }else{
                        listener.onHttpSuccess(requestCode,strs);
                    }

                }else{
                    listener.onHttpFail(requestCode,null);
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                // The error text is dropped and the listener always gets null here.
                listener.onHttpFail(requestCode,null);
            }
        });
        http.execute(requestCode);
    }



    /*******************************************首页中间广告***************************************************************/
   //广告数据
public void getAdvertInfo(final HttpRequestListener listener,final int requestCode,String home_activity_type) {
   final YCHTTP ych = new YCHTTP(ctx, HttpRequestUrl.json_homeActivity,"首页广告/服务页轮播广告");
    ych.addParams("city_id",CityManager.getInstance().getCity_id(ctx));
    // Forwarded unchanged. The same endpoint serves every value the caller passes.
    ych.addParams("home_activity_type",home_activity_type);
    ych.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {
        @Override
        public void onSuccess(int requestCode, String result) {
            MyHttpAsynResultModel model= JsonUtil.jsonToBean(result,MyHttpAsynResultModel.class);
            // A non-success code is ignored: neither listener callback fires and no toast is
            // shown. Only transport failures reach onHttpFail, with their message.
            if(model.getResultCode()==HttpRequestUrl.SUCCESS_CODE){
                List<HomeActivity> serviceListData= JsonUtil.jsonToBeanList(model.getData(),HomeActivity.class);
                listener.onHttpSuccess(requestCode,serviceListData);
            }

        }
        @Override
        public void onFail(int requestCode, String errorMsg) {
            listener.onHttpFail(requestCode,errorMsg);
        }
    });
    ych.execute(requestCode);

}

    /*******************************************首页轮播***************************************************************/
    public void getBannerData(final HttpRequestListener listener,final int requestCode) {
       String city_id= CityManager.getInstance().getCity_id(ctx);
        // Without a selected city no request is made. The user sees a toast and the listener is
        // never called.
        if (city_id==null||city_id.length()==0){
            ToastUtils.showToast(ctx, "请选择城市");
        }else{
            YCHTTP http = new YCHTTP(ctx, HttpRequestUrl.json_index_banner,"轮播图");

            http.addParams("ut",  UserManager.getInstance().getUt());
            http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

                @Override
                public void onSuccess(int requestCode, String s) {
                    MyHttpAsynResultModel result= JsonUtil.jsonToBean(s,MyHttpAsynResultModel.class);
                    if (result.getResultCode()== HttpRequestUrl.SUCCESS_CODE){
                        List<IndexBanner_Info> indexBanner_Infos= JsonUtil.jsonToBeanList(result.getData(),IndexBanner_Info.class);

                        listener.onHttpSuccess(requestCode, indexBanner_Infos);
                    }else{
                        // Server-side rejection shows the server's error text. The listener gets
                        // no callback.
                        ToastUtils.showToast(ctx, result.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    ToastUtils.showToast(ctx, errorMsg);

                }
            });
            http.execute(requestCode);
        }

    }

    /*******************************************快捷方式***************************************************************/
    public void getQueryForAppData(final HttpRequestListener listener,final int requestCode){
        String city_id= CityManager.getInstance().getCity_id(ctx);
        // isEmpty treats null and "" alike, matching the manual check in getBannerData.
        if (TextUtils.isEmpty(city_id)){
            ToastUtils.showToast(ctx, "请选择城市");
        }else{
            YCHTTP http = new YCHTTP(ctx, HttpRequestUrl.json_index_characteristic,"快捷键按钮");

            http.addParams("ut",  UserManager.getInstance().getUt());
            http.addParams("city_id", CityManager.getInstance().getCity_id(ctx));
            // Sent as a Long, not an int or String. Keep the type if the parameter is changed.
            http.addParams("flag", 1L);
            http.setOnYCHTTPListener(new YCHTTP.YCHTTPListener() {

                @Override
                public void onSuccess(int requestCode, String s) {
                    MyHttpAsynResultModel result= JsonUtil.jsonToBean(s,MyHttpAsynResultModel.class);
                    if (result.getResultCode()== HttpRequestUrl.SUCCESS_CODE){
                        List<queryForApp> queryForApps = JsonUtil.jsonToBeanList(result.getData(),queryForApp.class);

                        listener.onHttpSuccess(requestCode,queryForApps);
                    }else{
                        ToastUtils.showToast(ctx, result.getError());
                    }
                }

                @Override
                public void onFail(int requestCode, String errorMsg) {
                    ToastUtils.showToast(ctx, errorMsg);

                }
            });
            http.execute(requestCode);
        }

    }

  /*******************************************头条***************************************************************/
    public void getTopNews(final HttpRequestListener listener,final int requestCode){
       final YCHTTP ych = new YCHTTP(ctx, HttpRequestUrl.json_home_headline,"头条");
        // No city check here, so whatever CityManager returns is sent, including an empty value.
        ych.addParams("city_id",CityManager.getInstance().getCity_id(ctx));
        ych.setOnYCHTTPListener(new YCHTTP.YCHTTPListener(){

            @Override
            public void onSuccess(int requestCode, String s) {
               MyHttpAsynResultModel model= JsonUtil.jsonToBean(s,MyHttpAsynResultModel.class);
                if(model.getResultCode()==HttpRequestUrl.SUCCESS_CODE){
                    List<TopNewsInfo> listData= JsonUtil.jsonToBeanList(model.getData(), TopNewsInfo.class);
                    listener.onHttpSuccess(requestCode,listData);
                    }else{
                    // As in the banner and shortcut requests, a rejected request only toasts and
                    // the listener is not notified.
                    ToastUtils.showToast(ctx, model.getError());
                }
            }

            @Override
            public void onFail(int requestCode, String errorMsg) {
                ToastUtils.showToast(ctx, errorMsg);

            }
        });

        ych.execute(requestCode);

    }


}
