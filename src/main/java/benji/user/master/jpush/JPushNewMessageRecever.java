/*
 * Turns JPush custom messages into system notifications the app builds itself, and only logs the
 * other JPush actions. For a custom message it reads an optional type, product_city_id and
 * activityId from the JSON extras. It uses them, along with the login state from UserManager, to
 * pick the activity the notification opens. A static counter supplies both the notification ID and
 * the PendingIntent request code, so every message gets its own notification and its own tap
 * target.
 */
package benji.user.master.jpush;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import benji.user.master.Index_Activity;
import benji.user.master.R;
import benji.user.master.ac.product.ProdListActivity;
import benji.user.master.ac.product.Product_Detail_Activity;
import benji.user.master.ac.web.WebViewActivity;
import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.ModuleType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.UserActionType;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserActionManager;
import benji.user.master.manager.UserManager;
import benji.user.master.util.ImageTools;
import benji.user.master.util.LogUtils;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushNewMessageRecever extends BroadcastReceiver {
	/** 临时的通知ID。从1开始。 */
	static int tempNotifyId = 1;

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		LogUtils.e("JPush", "onReceive - " + intent.getAction());

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			// 收到自定义消息后，自行弹出通知
			Notification.Builder builder = new Notification.Builder(context);
			String title = bundle.getString(JPushInterface.EXTRA_TITLE);
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA); 
			// The default matches neither "1" nor "2", so a message without a type always opens
			// the home screen.
			String cate = "xxoo";
            long product_city_id = -1l;
			int activityId = -1;
			try{
				// A missing extras string is parsed as an empty object, so every field keeps its
				// default.
				JSONObject jo = new JSONObject(extras == null ? "{}" : extras);
				if(jo.has("type")){
					cate= jo.getString("type");
				}else{
					cate= "xxoo";
				}
                if(jo.has("product_city_id")){
                    // If a field has a value that cannot be converted, the JSONException skips the
                    // remaining fields. Values parsed before it are kept and the rest stay at
                    // their defaults.
                    product_city_id= jo.getLong("product_city_id");
                }else{
                    product_city_id= -1;
                }
				if(jo.has("activityId")){
					activityId= jo.getInt("activityId");
				}else{
					activityId=-1;
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtils.e("JPush","message - " + message);
			LogUtils.e("JPush","type - " + cate);
			LogUtils.e("JPush","tempNotifyId - " + tempNotifyId);
			Intent i = new Intent();
			// Routing needs a logged-in user. Type "1" opens the asset web page, type "2" opens a
			// product detail or product list, and anything else opens Index_Activity.
			if(UserManager.getInstance().isLogin() && cate.equals("1")){
				i.setClass(context, WebViewActivity.class);
				String url="https://wx.shop.example/property/coupon.html?ut="+ UserManager.getInstance().getUt()+"&user_id="+ UserManager.getInstance().getUserInfo().getUser_id()+"&type=3";
				UserActionManager.getInstance(context).insertHistory(PageType.TAB_MY, ModuleType.MY_ASSET,"3", UserActionType.CLICK, ActionObjType.URL, url);
				i.putExtra("url", url);
				i.putExtra("title","我的资产");
			}
			else if(UserManager.getInstance().isLogin() && cate.equals("2")){
                // -1 means the extras carried no product_city_id. The list page is then filtered
                // by activityId, which may itself be -1.
                if(product_city_id!=-1){
                    i.setClass(context,Product_Detail_Activity.class);
                    i.putExtra("city_id", CityManager.getInstance().getCity_id(context));
                    i.putExtra("prod_city_id",product_city_id);
                }else {
                    i.setClass(context,ProdListActivity.class);
                    i.putExtra("activityId",activityId);
					i.putExtra("prodListType",0);
                }
			} else {
				i.setClass(context, Index_Activity.class);
				i.putExtra("toIndex_Activity","JPush");
			}
			// Extras are not part of PendingIntent matching, so a shared request code plus
			// FLAG_UPDATE_CURRENT would overwrite older notifications' extras. The unique
			// tempNotifyId prevents that.
			PendingIntent contentIntent = PendingIntent.getActivity(context, tempNotifyId, i, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification.BigTextStyle bigtext = new Notification.BigTextStyle();
			bigtext.bigText(message);
			bigtext.setBigContentTitle(title);
			builder.setSmallIcon(R.drawable.app_logo)
            .setLargeIcon(ImageTools.getBitmapfromResource(context, R.drawable.ic_launcher))
            .setTicker("本集发来新消息")
            .setContentTitle(title)
            .setContentText(message)
            .setSound(Uri.parse("android.resource://benji.user.master/raw/2131034114"))
            .setContentIntent(contentIntent)
            .setPriority(Notification.PRIORITY_MAX)
            .setAutoCancel(true);
			// Only messages longer than 15 characters get the expandable big-text style. A
			// 20-character message expands; a 10-character one shows as a single line.
			if(!TextUtils.isEmpty(message) && message.length()>15){
				builder.setStyle(bigtext);
			}
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(tempNotifyId, builder.build());
            tempNotifyId++;
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			LogUtils.e("JPush","onReceive - " + "收到了通知。通知内容是：");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			LogUtils.e("JPush","onReceive - " + "打开了通知。通知内容是：");
		} else {
			LogUtils.e("JPush","Unhandled intent - " + intent.getAction());
		}
	}
}
