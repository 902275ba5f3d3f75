/*
 * Turns a jump string from web content into an in-app action. jump() picks a branch by the
 * string's prefix, strips the key labels, and splits the remaining fields on semicolons. It then
 * hands them to the helper methods here, which build intents, open the dialer, or share through
 * the WeChat and QQ SDKs. Before any branch runs, each empty value written as ':;' is rewritten to
 * ':*;', so the helpers read '*' as "no value". jump() returns true when it recognises the prefix,
 * even if nothing is launched, and false for unknown prefixes or a share string with too few
 * fields.
 */
package benji.user.master.ac.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import benji.user.master.ARActivity;
import benji.user.master.R;
import benji.user.master.ac.pay.Activity_recharge;
import benji.user.master.ac.product.ProdListActivity;
import benji.user.master.ac.user.Complete_user_info_activity;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.ac.user.User_Register_Activity;
import benji.user.master.manager.UserManager;
import benji.user.master.model.FloorGroup;
import benji.user.master.util.ImageTools;
import benji.user.master.util.LogUtils;
import benji.user.master.util.MyUtil;
import benji.user.master.util.ToastUtils;
import benji.user.master.util.ViewController;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebJump {

	/**
	 * Delegates to ViewController, passing the city id ahead of the product id, which is the
	 * reverse of this method's parameter order.
	 */
	public static void productid(Context context, long prod_city_id,
			String city_id) {
		ViewController viewController = ViewController.getInstance();
		viewController.toProductDetail(context, city_id, prod_city_id);
	}

	/**
	 * Opens the product list in category mode (prodListType 0). A non-numeric id such as "abc"
	 * falls back to category2_id 0 instead of failing.
	 */
	public static void productlist(Context context, String category2id) {
		Intent intent = new Intent(context, ProdListActivity.class);
		intent.putExtra("prodListType", 0);
		int category2_id = 0;
		try {
			category2_id = Integer.parseInt(category2id);
		} catch (NumberFormatException e) {

		}
		intent.putExtra("category2_id", category2_id);
		context.startActivity(intent);
	}

	/**
	 * Opens the product list in floor mode (prodListType 1) with a FloorGroup that carries only
	 * the id. A title of '*' is the empty-value marker from jump() and leaves the title extra
	 * unset; any other title is URL-decoded as UTF-8, so a percent-encoded title arrives as plain
	 * text.
	 */
	public static void floorlist(Context context, int id, String title) {
		Intent intent = new Intent(context, ProdListActivity.class);
		FloorGroup floorGroup = new FloorGroup();
		floorGroup.setId(id);
		intent.putExtra("floorGroup", floorGroup);
		intent.putExtra("prodListType", 1);
		if (!title.equals("*")) {
			try {
				intent.putExtra("title", URLDecoder.decode(title, "utf-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
		context.startActivity(intent);
	}

	public static void webview(Context context, String url, String title) {

		// Nothing is started when the url is empty or is the '*' marker. The title follows the
		// same '*' and UTF-8 URL-decoding rule as floorlist.
		Intent intent = new Intent(context, WebViewActivity.class);
		if (!TextUtils.isEmpty(url) && !url.equals("*")) {

			intent.putExtra("url", url);

			if (!title.equals("*")) {
				try {
					intent.putExtra("title", URLDecoder.decode(title, "utf-8"));
				} catch (UnsupportedEncodingException e) {
				}
			}

			context.startActivity(intent);
		}
	}

	public static void telphone(Context context, String md) {
		Intent intent = new Intent();
		// ACTION_DIAL only fills the dialer with the number and leaves the call to the user.
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.fromParts("tel", md, null));
		context.startActivity(intent);

	}

	/**
	 * 充值
	 */
	public static void recharge(Context context) {
		Intent intent = new Intent();
		// Gates recharge on the user status string. '1' opens the recharge screen, '0' and '2'
		// only show a toast, and any other value, null included, sends the user to complete their
		// profile first.
		String userStatus = UserManager.getInstance().getUserStatus();
		if ("1".equals(userStatus)) {
			intent.setClass(context, Activity_recharge.class);
			context.startActivity(intent);

		} else if ("0".equals(userStatus)) {
			ToastUtils.showToast(context, "您的帐号暂时无法使用");

		} else if ("2".equals(userStatus)) {
			ToastUtils.showToast(context, "您的店铺信息正在审核中(约30分钟)");

		} else {
			intent.setClass(context, Complete_user_info_activity.class);
			context.startActivity(intent);
		}
	}

	public static boolean jump(Context context, String url) {

		LogUtils.e("JUMPURL", url);
		String jumpUrl = url.replace(":;", ":*;");
		// The prefix tests run in the order written and the first match wins. For example,
		// 'productid:123;city_id:5' loses both labels to become '123;5', which gives product 123
		// in city '5'. An unparseable or zero id shows a not-found toast, and a field count other
		// than two does nothing.
		if (jumpUrl.startsWith("productid")) {
			jumpUrl = jumpUrl.replace("productid:", "");
			jumpUrl = jumpUrl.replace("city_id:", "");
			String[] datas = jumpUrl.split(";");
			if (datas != null && datas.length == 2) {
				long prod_city_id = 0;
				try {
					prod_city_id = Long.parseLong(datas[0]);
				} catch (NumberFormatException e) {

				}
				if (prod_city_id != 0) {
					productid(context, prod_city_id, datas[1]);
				} else {
					ToastUtils.showToast(context, "未查询到相关产品");
				}
			}
		} else if (jumpUrl.startsWith("productlist")) {
			// Takes everything after the last colon, so 'productlist:42' yields '42'.
			String category2id = jumpUrl.substring(jumpUrl.lastIndexOf(":") + 1);
			productlist(context, category2id);
		} else if (jumpUrl.startsWith("prods")) {
			// Expects at least three ';' fields, with each id after the first colon of the second
			// and third fields. For example, 'prods;c1:3;c2:7' gives category1 3 and category2 7.
			// A non-numeric id drops the jump silently, yet it still returns true.
			String[] categorys = jumpUrl.split(";");

			if (categorys != null && categorys.length >= 3) {
				try {
					int category1_id = Integer.parseInt(categorys[1].split(":", -1)[1]);
					int category2_id = Integer.parseInt(categorys[2].split(":", -1)[1]);
					Intent intent = new Intent(context, ProdListActivity.class);
					intent.putExtra("prodListType", 0);
					intent.putExtra("category1_id", category1_id);
					intent.putExtra("category2_id", category2_id);
					context.startActivity(intent);
				} catch (NumberFormatException e) {

				}
			}
		} else if (jumpUrl.startsWith("floorgroup")) {
			// 'floorgroup:9;title:abc' becomes '9;abc'. An unparseable id is passed on as 0.
			jumpUrl = jumpUrl.replace("floorgroup:", "");
			jumpUrl = jumpUrl.replace("title:", "");
			String[] datas = jumpUrl.split(";");
			if (datas != null && datas.length >= 2) {
				int id = 0;
				try {
					id = Integer.parseInt(datas[0]);
				} catch (NumberFormatException e) {

				}
				floorlist(context, id, datas[1]);
			}
		} else if (jumpUrl.startsWith("homeactivity")) {
			// Once the labels are removed, four fields are needed. Only activity type '2' (the
			// fourth field) opens a web page, using the second field as url and the third as
			// title; other types are accepted but do nothing.
			jumpUrl = jumpUrl.replace("homeactivity:", "");
			jumpUrl = jumpUrl.replace("url:", "");
			jumpUrl = jumpUrl.replace("title:", "");
			jumpUrl = jumpUrl.replace("activitytype:", "");
			String[] datas = jumpUrl.split(";");
			if (datas != null && datas.length >= 4) {
				String type = datas[3];
				if ("2".equals(type)) {
					String webrul = datas[1];
					String title = datas[2];
					webview(context, webrul, title);
				}
			}
		} else if (jumpUrl.startsWith("regist")) {
			if (UserManager.getInstance().isLogin()) {
				ToastUtils.showToast(context, "您已注册");
			} else {
				Intent intent = new Intent(context,
						User_Register_Activity.class);
				context.startActivity(intent);
			}

		} else if (jumpUrl.startsWith("recharge")) {
			recharge(context);
		} else if (jumpUrl.startsWith("webview")) {
			jumpUrl = jumpUrl.replace("webview:", "");
			jumpUrl = jumpUrl.replace("title:", "");
			String[] datas = jumpUrl.split(";");
			if (datas != null && datas.length >= 2) {
				String webrul = datas[0];
				String title = datas[1];
				if (TextUtils.isEmpty(webrul)) {
					return true;
				}
				webview(context, webrul, title);
			}
		} else if (jumpUrl.startsWith("tel")) {

			String[] datas = jumpUrl.split(":");

			// "tel:10086" splits into exactly two parts.
			if (datas.length == 2) {
				String md = datas[1];
				telphone(context, md);
			}
			// Reported as handled even when the split does not give exactly two parts and no
			// dialer opens.
			return true;
		} else if (jumpUrl.startsWith("shareapp")) {
			try {
				// The whole string is URL-decoded before splitting, so the field values arrive
				// decoded. If decoding fails, the raw string is used.
				jumpUrl = URLDecoder.decode(jumpUrl, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			String[] datas = jumpUrl.split(";");
			// Needs at least four 'key:=:value' fields, otherwise the jump counts as unhandled. A
			// user who is not logged in is sent to the login screen instead of sharing.
			if (datas != null && datas.length >= 4) {
				if (!UserManager.getInstance().isLogin()) {
					ToastUtils.showToast(context, "请先登录");
					Intent intent = new Intent(context,
							User_Login_Activity.class);
					context.startActivity(intent);
					return true;
				}

				// The share target is the value of the first field, whatever its key, so
				// 'shareapp:=:1' gives '1'.
				String type = datas[0].split(":=:")[1];// 分享终端
				String webpageUrl = null;
				String title = null;
				String description = null;
				String image_url = null;
				String app_name=null;
				
				// Unknown keys are ignored and a repeated key keeps its last value. An empty value
				// shows up as '*' because of the earlier ':;' rewrite.
				for (int i = 0; i < datas.length; i++) {
					String key = datas[i].split(":=:")[0];
					String content=datas[i].split(":=:", -1)[1];
					if ("webpageUrl".equals(key)) {
						webpageUrl = content;	
					}else if("title".equals(key)){
						title=content;
					}else if("description".equals(key)){
						description=content;
					}else if("image_url".equals(key)){
						image_url=content;
					}else if("app_name".equals(key)){
						app_name=content;
					}
				}
				// Targets '1' and '2' both go through WeChat, as a chat message or a timeline
				// post, and '3' goes to QQ. Any other target shares nothing but still returns
				// true.
				if ("1".equals(type)) {// 微信会话
					shareWX(context, true, webpageUrl, title, description);
				} else if ("2".equals(type)) {// 微信朋友圈
					shareWX(context, false, webpageUrl, title, description);
				} else if("3".equals(type)) {// QQ
					shareQQ(context, webpageUrl,title,description,image_url,app_name);
				}
				
			}else{
				return false;
			}
		}else if(jumpUrl.startsWith("arid")){
			// Fields without ':=:' are skipped. Keys that never appear are passed to ARActivity as
			// null extras.
			String[] datas = jumpUrl.split(";");
			String arid=null;
			String participate_award=null;
			String display_id=null;
			for (int i = 0; i < datas.length; i++) {
				String[] kv = datas[i].split(":=:", -1);
				if (kv.length < 2) {
					continue;
				}
				String key = kv[0];
				String content=kv[1];
				if ("arid".equals(key)) {
					arid = content;	
				}else if("participate_award".equals(key)){
					participate_award=content;
				}else if("display_id".equals(key)){
					display_id=content;
				}
			}
			Intent intent = new Intent(context, ARActivity.class);		
			intent.putExtra("arid", arid);
			intent.putExtra("participate_award", participate_award);
			intent.putExtra("display_id", display_id);			
			context.startActivity(intent);
		}
		else {
			// Unknown prefixes return false so the caller can handle the url itself. A url
			// containing 'goProdList' also finishes the hosting screen, which needs context to be
			// an Activity.
			if(jumpUrl.contains("goProdList")){
				((Activity) context).finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * 微信分享
	 */
	private static void shareWX(Context context, boolean type, String content,
			String title, String text) {

		// A type of true targets the chat session and false the timeline. The thumbnail is always
		// the bundled share icon. The request is built before the install check, and nothing is
		// sent when WeChat is missing or unsupported.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = content;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = text;
		msg.thumbData = ImageTools.resource2Bytes(context, R.drawable.ico_share);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		// The timestamp suffix gives each share made in a different millisecond its own
		// transaction id.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.scene = type ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;

		if (!MyUtil.isWXAppInstalledAndSupported(context)) {
			ToastUtils.showToast(context, "请安装微信后再分享");
			return;
		}
		IWXAPI WXApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		WXApi.sendReq(req);
	}
	
	/**
	 * QQ分享
	 */
	private static void shareQQ(Context context, String webpageUrl,String title,String summary,String imageUrl,String app_name) {
		Tencent mTencent;
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				context.getApplicationContext());
		// Shares a default link card with a remote image url. The null listener means no result
		// callback arrives, and context must be an Activity because shareToQQ takes a cast of it.
		final Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
				QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webpageUrl);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, app_name);
		mTencent.shareToQQ((Activity) context, params, null);
	}
	
}
