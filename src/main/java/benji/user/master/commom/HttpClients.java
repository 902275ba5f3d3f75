/*
 * Blocking HTTP helpers that return either an HttpResponseModel or a plain string. The two doPost
 * overloads first check connectivity through NetWorkStateUtils. They then log the URL with
 * parameter names and masked values, and send a form-encoded or multipart body through a new
 * DefaultHttpClient that is shut down afterwards. The result is mapped to a state code plus a
 * result text. The GET helpers use HttpURLConnection and return an empty string on failure instead
 * of throwing; getStringByURLString chains getInputStreamByURLString and getStringOfInputStream.
 * Every call runs on the calling thread, so none may be called from the Android main thread.
 */
package benji.user.master.commom;

import android.content.Context;
import android.util.Log;

import benji.user.master.util.LogUtils;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpClients {
	
	
	/**
	 * Form POST. state stays -1 when there is no network or an exception occurs. It becomes 200
	 * with the body on success, -2 when a 200 reply has an empty body, and otherwise the HTTP
	 * status, e.g. 503 with "服务器繁忙 503" as result.
	 */
	public static HttpResponseModel doPost(Context context,String url,List<NameValuePair> params){
		HttpResponseModel hrm=new HttpResponseModel();
		hrm.state=-1;
		HttpClient hc = new DefaultHttpClient();
		// Only the connect timeout (20 s) is set here; the socket read timeout stays at the
		// client's default.
		hc.getParams().setParameter("http.connection.timeout", 20000);
		if(url==null||!url.startsWith("http"))
			url="https://"+url;
		// A null context skips the connectivity check, and the request is always attempted.
		if(context!=null && !NetWorkStateUtils.isNetConnected(context)){
			hrm.state=-1;
			hrm.result="未检测到手机网络";
		}else{
			// The string built here is used only for logging; the request goes to url with the
			// parameters in the body, e.g. pairs ut and so_id are logged as url?ut=***&so_id=***.
			StringBuffer sb = new StringBuffer();
			sb.append(url);
			sb.append("?");
			if(params!=null){
				boolean ishaspara = false;
				for (NameValuePair dd : params) {
					sb.append(dd.getName());
					sb.append("=");
					// 参数值可能含登录凭证，不写入日志
					sb.append("***");
					sb.append("&");
					ishaspara = true;
				}
				if(ishaspara){
					// The trailing '&' is removed only when at least one pair was appended, so an
					// empty list logs the url followed by a bare '?'.
					sb.deleteCharAt(sb.length() - 1);
				}
			}
			LogUtils.e("TAG", sb.toString());
			HttpPost httpPost = new HttpPost(url);
			try {
				if(params!=null)
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				httpPost.setHeader("Content-Type","application/x-www-form-urlencoded; charset=utf-8");
				HttpResponse response = hc.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					hrm.state=200;
					hrm.result=EntityUtils.toString(entity);
					// The body is read only for status 200, and an empty body becomes state -2 so
					// callers can tell it apart from a real result.
					if(hrm.result==null || hrm.result.length()==0){
						hrm.state = -2;
						hrm.result = "未查询到相关数据";
					}
				} else {
					Log.e("HttpClints", "responseCode : "+response.getStatusLine().getStatusCode());
					hrm.state=response.getStatusLine().getStatusCode();
					hrm.result = "服务器繁忙 "+response.getStatusLine().getStatusCode();
				}
			} catch (UnsupportedEncodingException e) {
				// Exceptions leave state at -1 and only set the result text; in this overload the
				// IOException text also includes the exception message.
				hrm.result = "不支持的编码格式";
			} catch (ClientProtocolException e) {
				hrm.result = "网络协议异常";
			} catch (IOException e) {
				hrm.result = "网络异常或服务器繁忙 "+ e.getMessage();
			} finally {
				// Shutting down in finally releases the client made for this call whether or not
				// execute succeeded; no client is reused across calls.
				hc.getConnectionManager().shutdown();
			}
		}
		return hrm;
	}

	/**
	 * 带文件的post请求
	 */
	public static HttpResponseModel doPost(Context context, String url,
			List<NameValuePair> params,Map<String,File> files) {
		HttpResponseModel hrm=new HttpResponseModel();
		hrm.state=-1;
		HttpClient hc = new DefaultHttpClient();
		hc.getParams().setParameter("http.connection.timeout", 10000);
		if(!url.startsWith("http"))
			url="http://"+url;
		if(context!=null && !NetWorkStateUtils.isNetConnected(context)){
			hrm.state=-1;
			hrm.result="未检测到手机网络";
		}else{
			StringBuffer sb = new StringBuffer();
			sb.append(url);
			sb.append("?");
			if(params!=null){
				boolean ishaspara = false;
				for (NameValuePair dd : params) {
					sb.append(dd.getName());
					sb.append("=");
					// 参数值可能含登录凭证，不写入日志
					sb.append("***");
					sb.append("&");
					ishaspara = true;
				}
				if(ishaspara){
					sb.deleteCharAt(sb.length() - 1);
				}
			}
			LogUtils.e("TAG", sb.toString());
			HttpPost httpPost = new HttpPost(url);
			try {
				//增加文件
				MultipartEntity entity=new MultipartEntity();
				if(params!=null){
					for (NameValuePair item : params) {
						// Each text pair becomes a UTF-8 StringBody part, so the form fields
						// travel in the same multipart body as the files.
						StringBody sbody=new StringBody(item.getValue(), Charset.forName("UTF-8"));  
						entity.addPart(item.getName(), sbody);  
					}
				}
				if(files!=null){
					Set<Entry<String, File>> set=files.entrySet();
					Iterator<Entry<String, File>> it=set.iterator();
					while(it.hasNext()){
						Entry<String,File> entity2=it.next();
						// Map entries whose File is null are skipped rather than sent as empty
						// parts.
						if(entity2.getValue()!=null){
							FileBody filebody = new FileBody(entity2.getValue());
							entity.addPart(entity2.getKey(), filebody);
						}
					}
				}
				httpPost.setEntity(entity);
				// The Content-Type has to come from the entity because it carries the multipart
				// boundary; without that boundary the server could not split the parts.
				httpPost.setHeader("Content-Type", entity.getContentType().getValue() + "; charset=utf-8");
				HttpResponse response = hc.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity2 = response.getEntity();
					hrm.state=200;
					hrm.result=EntityUtils.toString(entity2);
					if(hrm.result==null || hrm.result.length()==0){
						hrm.state = -2;
						hrm.result = "未查询到相关数据";
					}
				} else {
					Log.e("HttpClints", "responseCode : "+response.getStatusLine().getStatusCode());
					hrm.state=response.getStatusLine().getStatusCode();
					hrm.result = "服务器繁忙";
				}
			} catch (UnsupportedEncodingException e) {
				hrm.result = "不支持的编码格式";
			} catch (ClientProtocolException e) {
				hrm.result = "网络协议异常";
			} catch (IOException e) {
				hrm.result = "网络异常或服务器繁忙";
			} finally {
				hc.getConnectionManager().shutdown();
			}
		}
		return hrm;
	}

	
	// GET请求，返回响应字符串
	public static String doGet(String URL1, Map<String, String> params) {
		// Returns the body only for HTTP 200. Any other status or exception gives an empty string,
		// so an empty reply looks the same as a failure.
		HttpURLConnection conn = null;
		try {
			if (params != null)
				URL1 = URL1 + GetStr(params);
			URL url = new URL(URL1);
			System.out.println(URL1);
			// 使用HttpURLConnection打开连接
			conn = (HttpURLConnection) url.openConnection();
			// 设置URL的请求方法
			conn.setRequestMethod("GET");
			// 设置连接超时时间为10秒
			conn.setConnectTimeout(10000);
			// 设置读取的超时时间为5秒
			conn.setReadTimeout(5000);
			conn.connect();
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				return getStringOfInputStream(is);
			} else {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return "";
	}

	/**
	 * Joins entries as key=value separated by '&', in the map's iteration order and without
	 * URL-encoding, so values must already be URL-safe; e.g. {a=1, b=2} gives "a=1&b=2".
	 */
	public static String GetStr(Map<String, String> map) {
		String str;
		if (map != null) {
			str = "";

			for (Entry<String, String> entry : map.entrySet()) {
				str = str + entry.getKey() + "=" + map.get(entry.getKey())
						+ "&";
			}
			// This cuts the trailing '&'. An empty map gives an empty string.
			return str.length() == 0 ? str : str.substring(0, str.trim().length() - 1);
		} else
			return "";
	}

	/**
	 * @param methodString
	 * @return 从网络获取数据,通过网址方式
	 */
	public static String getJsonResultByURLString(String methodString,
			String params) {
		String result = "";
		if (!methodString.startsWith("/")) {
			methodString = "/" + methodString;
		}
		// The params text is appended raw as the value of the data query parameter.
		methodString += "?data=" + params;
		try {
			URL service_url = new URL(methodString);
			HttpURLConnection httpURLConnection = (HttpURLConnection) service_url
					.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setConnectTimeout(10000);
			InputStream is = httpURLConnection.getInputStream();
			if (is != null) {
				BufferedReader bufferreader = new BufferedReader(
						new InputStreamReader(is));
				// readLine drops line terminators, so a multi-line reply is joined into one line;
				// a read error keeps the lines read so far.
				StringBuilder sbResult = new StringBuilder();
				try {
					while (true) {
						String line = bufferreader.readLine();
						if (line == null) {
							break;
						}
						sbResult.append(line);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				result = sbResult.toString();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 获取url对应的输入流
	 * @param urlString url地址
	 * @return 输入流，失败时为null
	 */
	public static InputStream getInputStreamByURLString(String urlString) {
		// The caller owns the returned stream and must close it; the connection is neither stored
		// nor disconnected here, and null means the URL was bad or the connection failed.
		InputStream is = null;
		try {
			URL service_url = new URL(urlString);
			HttpURLConnection httpURLConnection = (HttpURLConnection) service_url
					.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setConnectTimeout(10000);
			is = httpURLConnection.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * @param is
	 *            InputStream对象
	 * @return 按UTF-8读出的字符串，出错时为空串
	 */
	public static String getStringOfInputStream(InputStream is) {
		// Reads in 1 KB chunks until read returns -1, then decodes all the collected bytes as
		// UTF-8 at once, so a multi-byte character split across two chunks still decodes
		// correctly.
		byte[] b = new byte[1024];
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			while (true) {
				int length = is.read(b);
				if (length == -1) {
					break;
				}
				buffer.write(b, 0, length);
			}
			if (is != null) {
				is.close();
			}
			return buffer.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 从网络获取数据
	 * @return 字符串
	 */
	public static String getStringByURLString(String urlString){
		String result="";
		// A null stream returns the empty result right away.
		InputStream is = HttpClients.getInputStreamByURLString(urlString);
		if (is != null) {
			result = HttpClients.getStringOfInputStream(is);
			// After a full read getStringOfInputStream has already closed the stream, so this
			// close matters only when that read failed and returned an empty string.
			if (result == null || "".equals(result)) {
				if(is!=null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

}
