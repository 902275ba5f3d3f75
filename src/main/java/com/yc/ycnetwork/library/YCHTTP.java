/*
 * Sends form-style HTTP requests on a background thread and reports each outcome to a listener on
 * the thread that created the object. A caller sets a URL, parameters and a listener through
 * chained setters, then calls execute for a POST or executeGet for a GET. Each run first checks
 * connectivity, then starts a worker thread that builds and sends the request. The worker posts a
 * success or failure Message to the Handler, which passes the stored request code and the text to
 * the listener. Both paths read the same parameter map, and a worker thread may rewrite the url
 * field when it adds a scheme.
 */
package com.yc.ycnetwork.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class YCHTTP {
    private String url;
    /**
     * The Handler reads this when a message is delivered, not when the request starts. If
     * execute(1) and then execute(2) run before the first reply arrives, both callbacks report 2.
     */
    private int requestCode;
    /**
     * May stay null; the Handler then drops results without calling anything.
     */
    private YCHTTPListener listener;
    //成功
    private static final int NETSUCCESS = 0x00000101;
    //失败
    private static final int NETFAIL = 0x00000110;
	/**
	 * Shared by the GET and POST builders. A HashMap gives no fixed order, so the order of the
	 * encoded parameters can differ from the order in which they were added.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Gates every Log.e and printStackTrace call in this class. Nothing shown sets it to true.
     */
    private boolean isShowLog = false;

    /**
     * Used only for connectivity checks. A null context makes the check report "connected" and
     * skips it.
     */
    private Context context;
    /**
     * Used only as a label in log lines.
     */
    private String interfaceName;

    private String TAG_R = "YCHTTP_R";
    private String TAG_P = "YCHTTP_P";


    public YCHTTP(Context context, String url, String interfaceName){
        this.url = url;
        this.context = context;
        this.interfaceName = interfaceName;
    }

    /**
     * A null or empty map keeps the default empty HashMap, so later addParams calls still have a
     * map to write into.
     */
    public YCHTTP(Context context, String url, String interfaceName, Map<String, Object> params){
        this.url = url;
        this.context = context;
        this.interfaceName = interfaceName;
        if (params != null && params.size() > 0){
            this.params = params;
        }
    }


    /**
     * Static, so it is shared by every instance. It is sent as a "versionCode" header only when it
     * is above zero, so the default 0 sends no header.
     */
    public static int versionCode = 0;

    /**
     * Both callbacks run on the Handler's thread, never on the worker thread.
     */
    public interface YCHTTPListener {
        void onSuccess(int requestCode, String data);
        void onFail(int requestCode, String message);
    }

    /**
     * Returns this so the call can be chained with addParams and execute.
     */
    public YCHTTP setOnYCHTTPListener(YCHTTPListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * A null key is ignored. The number is stored boxed and later turned into text with toString,
     * so 5 becomes "5".
     */
    public YCHTTP addParams(String key, long value){
        if (key != null){
            params.put(key, value);
        }
        return this;
    }

    /**
     * Replaces the map wholesale, and null is accepted. Both builders treat a null map as no
     * parameters, but a later addParams call would then fail on the null map.
     */
    public YCHTTP params(Map<String, Object> params){
        this.params = params;
        return this;
    }

    public YCHTTP addParams(String key, double value){
        if (key != null){
            params.put(key, value);
        }
        return this;
    }

    /**
     * A null value becomes "", so the key is still sent, as in "name=".
     */
    public YCHTTP addParams(String key, String value){
        if (key != null){
            if (value == null){
                value = "";
            }
            params.put(key, value);
        }
        return this;
    }

    /**
     * Sent as the text "true" or "false".
     */
    public YCHTTP addParams(String key, boolean value){
        if (key != null){
            params.put(key, value);
        }
        return this;
    }

    /**
     * Keeps whatever request code was set before, 0 on a fresh instance.
     */
    public void execute(){
        doHttpClientPost();
    }

    /**
     * Stores the code before starting the request, so the Handler reports it on delivery.
     */
    public void execute(int requestCode){
        this.requestCode = requestCode;
        doHttpClientPost();
    }




    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (isShowLog){
                Log.e(TAG_P, interfaceName + " 接口结果: " + msg.obj);
            }
            // Any other what value is ignored. Every sender in this class uses one of the two
            // codes, and msg.obj is always a String.
            switch (msg.what) {
                case NETSUCCESS:
                    if (listener != null){
                        listener.onSuccess(requestCode, msg.obj.toString());
                    }
                    break;
                case NETFAIL:
                    if (listener != null){
                        listener.onFail(requestCode, msg.obj.toString());
                    }
                    break;
            }
        }
    };

    /**
     * 执行http请求
     */
    private void doHttpClientPost() {
    	// Built on the calling thread before the connectivity check, so the parameters are logged
    	// even when the request never starts. The log shows the url as given, before any scheme is
    	// added.
    	final List<NameValuePair> params = createNameParams();
        // Even the offline failure goes through handler.sendMessage. The listener is therefore
        // called after execute returns, never inside it.
        if (!isNetConnected(context)) {
            Message msg = Message.obtain();
            msg.what = NETFAIL;
            msg.obj = "请检查网络";
            handler.sendMessage(msg);
        } else{
            new Thread(){
                public void run() {
                	// Checked on the worker thread, so this failure is also delivered
                	// asynchronously.
                	if (url == null || url.length() == 0){
                        Message msg = Message.obtain();
                        msg.what = NETFAIL;
                        msg.obj = "请求地址为空";
                        handler.sendMessage(msg);
                        return ;
                	}
                	
                	if (!url.startsWith("http")){
                        url = "http://" + url;
                	}

                    // A new client is made for each request. Only the connect timeout, 20000 ms,
                    // is set here.
                    HttpClient client = new DefaultHttpClient();
                    client.getParams().setParameter(
                            CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);

                    HttpPost httpPost = new HttpPost(url);
                    HttpResponse httpResponse = null;
                    try {
                        // UrlEncodedFormEntity does the percent-encoding of the pairs itself,
                        // which is why createNameParams passes raw strings. An empty list gives an
                        // empty body.
                        HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
                        httpPost.setEntity(entity);

                        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                        // Reads the static field on the worker thread, so a change made before the
                        // thread runs is what gets sent.
                        if (versionCode > 0){
                            httpPost.setHeader("versionCode", versionCode + "");
                        }

                        httpResponse = client.execute(httpPost);
                        // Only status 200 counts as success. For example, a 404 is reported as
                        // "请求异常: 404".
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            HttpEntity httpEntity = httpResponse.getEntity();
                            String result = EntityUtils.toString(httpEntity);
                            Message msg = Message.obtain();
                            // A 200 response with an empty body is turned into a failure, so
                            // onSuccess never receives an empty string.
                            if(result != null && result.length() != 0){
                                msg.what = NETSUCCESS;
                                msg.obj = result;
                            } else {
                                msg.what = NETFAIL;
                                msg.obj = "未查询到相关数据";
                            }
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = NETFAIL;
                            msg.obj = "请求异常: " + httpResponse.getStatusLine().getStatusCode();
                            handler.sendMessage(msg);
                        }
                    } catch (UnsupportedEncodingException e) {
                        if (isShowLog){
                            e.printStackTrace();
                        }
                        // The UnsupportedEncodingException and ClientProtocolException catches are
                        // subclasses of IOException, so they must come before the IOException
                        // catch. Swapping the order would not compile.
                        Message msg = Message.obtain();
                        msg.what = NETFAIL;
                        msg.obj = "不支持的编码格式";
                        handler.sendMessage(msg);
                    } catch (ClientProtocolException e) {
                        if (isShowLog){
                            e.printStackTrace();
                        }
                        Message msg = Message.obtain();
                        msg.what = NETFAIL;
                        msg.obj = "网络协议异常";
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        if (isShowLog){
                            e.printStackTrace();
                        }
                        Message msg = Message.obtain();
                        msg.what = NETFAIL;
                        msg.obj = "网络异常";
                        handler.sendMessage(msg);
                    }
                };
            }.start();
        }
    }
    



    /**
	 * 执行http get请求
	 */
	public void executeGet(){
		doHttpClientGet();
	}
	/**
	 * Works like execute(int): the code is stored first and read by the Handler on delivery.
	 */
	public void executeGet(int requestCode){
        this.requestCode = requestCode;
        doHttpClientGet();
	}

    /**
     * Same flow as the POST path, except that the parameters go into the query string instead of a
     * body.
     */
    private void doHttpClientGet() {
        // The connectivity check runs on the calling thread. Parameters are not built until the
        // worker starts.
        if (!isNetConnected(context)) {
        	Message msg = Message.obtain();
        	msg.what = NETFAIL;
        	msg.obj = "请检查网络";
        	handler.sendMessage(msg);
        } else{
            new Thread(){
                public void run() {
                	// A null or empty url is reported here, before any URL string is put together.
                	if (url == null || url.length() == 0){
                        Message msg = Message.obtain();
                        msg.what = NETFAIL;
                        msg.obj = "请求地址为空";
                        handler.sendMessage(msg);
                        return ;
                	}
                	
                	if (!url.startsWith("http")){
                        url = "http://" + url;
                	}

                    HttpClient client = new DefaultHttpClient();
                    client.getParams().setParameter(
                            CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
                    
                    HttpGet httpGet = new HttpGet(url + createParams());
                    HttpResponse httpResponse = null;
                    try {
                        httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                        if (versionCode > 0){
                            httpGet.setHeader("versionCode", versionCode + "");
                        }

                        httpResponse = client.execute(httpGet);
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            HttpEntity httpEntity = httpResponse.getEntity();
                            String result = EntityUtils.toString(httpEntity);
                            Message msg = Message.obtain();
                            if(result != null && result.length() != 0){
                                msg.what = NETSUCCESS;
                                msg.obj = result;
                            } else {
                                msg.what = NETFAIL;
                                msg.obj = "未查询到相关数据";
                            }
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = NETFAIL;
                            msg.obj = "请求异常: " + httpResponse.getStatusLine().getStatusCode();
                            handler.sendMessage(msg);
                        }
                    } catch (UnsupportedEncodingException e) {
                        if (isShowLog){
                            e.printStackTrace();
                        }
                        Message msg = Message.obtain();
                        msg.what = NETFAIL;
                        msg.obj = "不支持的编码格式";
                        handler.sendMessage(msg);
                    } catch (ClientProtocolException e) {
                        if (isShowLog){
                            e.printStackTrace();
                        }
                        Message msg = Message.obtain();
                        msg.what = NETFAIL;
                        msg.obj = "网络协议异常";
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        if (isShowLog){
                            e.printStackTrace();
                        }
                        Message msg = Message.obtain();
                        msg.what = NETFAIL;
                        msg.obj = "网络异常";
                        handler.sendMessage(msg);
                    }
                };
            }.start();
        }
    }

    @SuppressWarnings("unused")
	private void doHttpUrlConnectionPost() {
        if (!isNetConnected(context)) {
        	Message msg = Message.obtain();
        	msg.what = NETFAIL;
        	msg.obj = "请检查网络";
        	handler.sendMessage(msg);
        } else{
            new Thread(){
                public void run() {
                    OutputStream os = null;
                    InputStream is = null;
                    HttpURLConnection conn = null;
                    try {
                    	String paramsStr = createParams();

                        if (url == null){
                            Message msg = Message.obtain();
                            msg.what = NETFAIL;
                            msg.obj = "请求地址为空";
                            handler.sendMessage(msg);
                            return ;
                        }

                        if (!url.startsWith("http")){
                            url = "http://" + url;
                        }
                        
                    	// paramsStr is built before the prefix is added, so its log line shows the
                    	// url without the scheme.
                    	URL requestUrl = new URL(url + paramsStr);
                        conn = (HttpURLConnection)requestUrl.openConnection();
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setUseCaches(false);
                        conn.setRequestMethod("POST");
                        // Only a read timeout of 20000 ms is set; there is no connect timeout on
                        // this path.
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencode");

                        //设置读取超时
                        conn.setReadTimeout(20000);

                        // getResponseCode sends the request and reads the status line. The body
                        // stream is opened right after it.
                        int stateCode = conn.getResponseCode();
                        is = conn.getInputStream();
                        switch (stateCode) {
                        case HttpURLConnection.HTTP_OK:
                            InputStreamReader isr = new InputStreamReader(is);
                            BufferedReader bufferReader = new BufferedReader(isr);
                            StringBuffer sb = new StringBuffer();
                            String inputLine = null;
                            // A "\n" is appended after each line, so a body of "ok" yields "ok\n".
                            // Line endings are normalised to "\n".
                            while((inputLine = bufferReader.readLine()) != null) {
                                sb.append(inputLine).append("\n");
                            }
                            
                            Message msg = Message.obtain();
                            msg.what = NETSUCCESS;
                            msg.obj = sb.toString();
                            handler.sendMessage(msg);
                            break;
                        // Reuses the msg variable declared in the HTTP_OK case. That works because
                        // both cases share one switch scope.
                        default:
                            msg = Message.obtain();
                            msg.what = NETFAIL;
                            msg.obj = "请求异常:" + stateCode;
                            handler.sendMessage(msg);
                        }
                    } catch (MalformedURLException e) {
                        if (isShowLog){
                            e.printStackTrace();
                        }
                        Message msg = Message.obtain();
                        msg.what = NETFAIL;
                        msg.obj = "网络繁忙";
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        if (isShowLog){
                            e.printStackTrace();
                        }
                        Message msg = Message.obtain();
                        msg.what = NETFAIL;
                        msg.obj = "网络繁忙";
                        handler.sendMessage(msg);
                    }finally {
                        try {
                            if (os != null) {
                                os.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            if (isShowLog){
                                e.printStackTrace();
                            }
                        }
                        // Runs after any of the paths above, including the early return for a null
                        // url, in which case everything is still null.
                        if (conn != null){
                            conn.disconnect();
                        }
                    }
                };
            }.start();
        }
    }

    @SuppressWarnings("rawtypes")
	private String createParams(){
        StringBuffer requestParams = null;
    	if(params != null && params.size() > 0){
    		requestParams = new StringBuffer();
    		requestParams.append("?");
    		Iterator iterator = params.entrySet().iterator();
    		while (iterator.hasNext()) {
    		    Map.Entry mapentry = (Map.Entry) iterator.next();
    		    Object key = mapentry.getKey();
    		    Object value = mapentry.getValue();
    		    // A HashMap can hold one null key, and it is skipped here. If that is the only
    		    // entry, the buffer holds just "?", which the trailing delete removes, giving "".
    		    if (key != null){
                    if (value == null){
                        value = "";
                    }
    		    	// Encoded, so a space or a reserved character stays inside its value.
    		    	requestParams.append(Uri.encode(key.toString()));
    		    	requestParams.append("=");
    		    	requestParams.append(Uri.encode(value.toString()));
    		    	requestParams.append("&");
    		    }
    		}
    		// Removes the trailing "&". When every key was skipped, it removes the "?" instead,
    		// leaving an empty buffer.
    		requestParams.deleteCharAt(requestParams.length() - 1);
    	}
    	
    	if (isShowLog){
            Log.e(TAG_R, interfaceName + " 接口地址: " + url + (requestParams == null ? "" : requestParams));
    	}
        // An empty buffer becomes "", so the caller's url + result leaves the URL unchanged.
        return requestParams == null ? "" : requestParams.toString();
    }

    @SuppressWarnings("rawtypes")
	private List<NameValuePair> createNameParams(){
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        StringBuffer requestParams = null;
    	if(params != null && params.size() > 0){
    		requestParams = new StringBuffer();
    		requestParams.append("?");
    		Iterator iterator = params.entrySet().iterator();
    		while (iterator.hasNext()) {
    		    Map.Entry mapentry = (Map.Entry) iterator.next();
    		    Object key = mapentry.getKey();
    		    Object value = mapentry.getValue();
    		    if (key != null){
                    if (value == null){
                        value = "";
                    }
    		    	// A null value becomes "", matching createParams, so both request types send
    		    	// the same set of keys.
    		    	NameValuePair item = new BasicNameValuePair(key.toString(), value.toString());
    		    	list.add(item);

    		    	// Encoded, so a space or a reserved character stays inside its value.
    		    	requestParams.append(Uri.encode(key.toString()));
    		    	requestParams.append("=");
    		    	requestParams.append(Uri.encode(value.toString()));
    		    	requestParams.append("&");
    		    }
    		}
    		requestParams.deleteCharAt(requestParams.length() - 1);
    	}
    	
    	if (isShowLog){
            Log.e(TAG_R, interfaceName + " 接口地址: " + url + (requestParams == null ? "" : requestParams));
    	}
    	// The list is empty, not null, when the map is null or empty or holds only a null key.
    	return list;
    }

    /** 
     * 判断网络是否连接 
     *  
     * @param context 
     *            <p> 
     *            需要权限 android.permission.ACCESS_NETWORK_STATE 
     *            <p> 
     * @return boolean true 为网络已经连接，false为网络没有连接 
     */ 
    private boolean isNetConnected(Context context) {  
        // context为空时无法检测，视为已连接
        boolean netConnected = context == null;
        // With a context, the result is true only if there is an active network and it is
        // available, and either the Wi-Fi or the mobile entry reports available.
        if (context != null) { 
            if (isNetworkConnected(context)) {  
                // getNetworkInfo(TYPE_WIFI) describes the Wi-Fi interface whether or not it is the
                // active one. This step therefore checks availability, not which interface carries
                // the traffic.
                if (isWifiConnected(context)) {  // WIFI连接
                    netConnected = true; 
                } else if (isMobileConnected(context)) {  // 移动网络连接
                    netConnected = true; 
                } 
            } 
        } 
        return netConnected; 
    }  

    /** 
     * 判断网络是否可用 
     *  
     * @param context 
     *            <p> 
     *            需要权限 android.permission.ACCESS_NETWORK_STATE 
     *            <p> 
     */ 
    private boolean isNetworkConnected(Context context) {  
        if (context != null) { 
            if (context != null) {  
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context 
                        .getSystemService(Context.CONNECTIVITY_SERVICE);  
                // getActiveNetworkInfo returns null when no network is active, and the method then
                // returns false.
                NetworkInfo mNetworkInfo = mConnectivityManager 
                        .getActiveNetworkInfo();  
                // isAvailable reports whether a connection is possible, which is a weaker test
                // than being connected.
                if (mNetworkInfo != null) { 
                    return mNetworkInfo.isAvailable();  
                } 
            } 
        } 
        return false;  
    } 

    /** 
     * 判断Wifi网络是否可用 
     *  
     * @param context 
     *            <p> 
     *            需要权限 android.permission.ACCESS_NETWORK_STATE 
     *            <p> 
     */ 
    private boolean isWifiConnected(Context context) {  
        if (context != null) { 
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context 
                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
            // This can be null on a device without Wi-Fi, which gives false.
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager 
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
            if (mWiFiNetworkInfo != null) { 
                return mWiFiNetworkInfo.isAvailable();  
            } 
        } 
        return false;  
    }

    /** 
     * 判断移动数据是否打开 
     */ 
    private boolean isMobileConnected(Context context) { 
        boolean result = false;
        if (context != null) { 
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context 
                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
            // This can be null on a device without a mobile radio, which gives false.
            NetworkInfo mMobileNetworkInfo = mConnectivityManager 
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
            if (mMobileNetworkInfo != null) { 
                result = mMobileNetworkInfo.isAvailable(); 
            } 
        } 
        return result;  
    } 

    // 将前两个字节按大端序组合为整数
    @SuppressWarnings("unused")
    private int getShort(byte[] data) { 
        // The low byte is masked but the high byte is not. For example, {0x01, 0x02} gives 258 and
        // {0xFF, 0x00} gives -256. The array needs at least two elements.
        return (data[0] << 8) | (data[1] & 0xff); 
    }
}
