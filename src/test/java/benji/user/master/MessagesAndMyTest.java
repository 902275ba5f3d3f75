/*
 * Robolectric tests that drive the message, chat, push-notification, "my" tab, settings, feedback,
 * home-page link and action-log flows through real activities. Each step is checked by the next
 * started intent, by view text and visibility, or by what the servers return. Small static helpers
 * cover recurring steps: matching the next started intent against an expected class, building an
 * activity from an intent while keeping its controller, reading back the page a web view loaded,
 * tapping grid items, and posting forms as the current user. Each test starts either as a guest
 * with a local city set, or after logging in on screen. Some tests first place an order through
 * the API so that counters and message lists have content. Where a result arrives asynchronously,
 * the test waits on a condition before asserting.
 */
package benji.user.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import benji.user.master.ac.pay.Activity_recharge;
import benji.user.master.ac.product.ProdListActivity;
import benji.user.master.ac.product.Product_Detail_Activity;
import benji.user.master.ac.user.Activity_Update_Password;
import benji.user.master.ac.user.Complete_user_info_activity;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.ac.user.User_Register_Activity;
import benji.user.master.ac.web.WebAdvertActivity;
import benji.user.master.ac.web.WebViewActivity;
import benji.user.master.hyphenate.ChatActivity;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.CityModel;
import benji.user.master.model.FloorGroup;
import benji.user.master.model.MessageModel;
import benji.user.master.util.SPUtil;
import cn.jpush.android.api.JPushInterface;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ta.utdid2.android.utils.PhoneInfoUtils;

public class MessagesAndMyTest extends AppTestBase {

	/**
	 * Sets the local city to id "1" without logging in, which is the starting state for the guest
	 * tests; the home page's refresh address later carries city_id=1 from it.
	 */
	private static void guestInHangzhou() {
		CityManager.getInstance().setLocalCity(new CityModel("1", "杭州", null, null));
	}

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	/**
	 * Checks that the most recently started intent targets the given class, then brings that
	 * activity up and returns it so the test can keep driving it.
	 */
	private static <T extends Activity> T next(Class<T> type) throws Exception {
		return follow(nextTo(type));
	}

	/**
	 * Returns the checked intent so its extras can be inspected without launching the screen.
	 */
	private static Intent nextTo(Class<?> type) {
		Intent i = nextStarted();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Builds the activity named by the intent's component through reflection and runs setup, which
	 * is create, start and resume. The controller is returned so tests can later pause and resume
	 * the same instance. The unchecked cast holds as long as the intent names an Activity
	 * subclass.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> control(Intent i) throws Exception {
		return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup();
	}

	/** The page that the stub serves at the address that the web view loaded. */
	private static String loaded(Activity a, int webViewId) throws Exception {
		String url = shadowOf((WebView) view(a, webViewId)).getLastLoadedUrl();
		// Fetches the last loaded URL again and decodes the body as UTF-8, so assertions can check
		// page content and not only the address.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Passes a null view and uses the position as the id, so the grid's item listener receives
	 * position and id but no row view.
	 */
	private static void clickItem(Activity a, int gridId, int position) {
		((AdapterView<?>) view(a, gridId)).performItemClick(null, position, position);
	}

	/**
	 * The shadow of this manager lists every notification posted during the test, in posting
	 * order.
	 */
	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * After login, the index shows a message dot. The system message list then shows one unread
	 * welcome message. Tapping it hides its unread marker, and after a pause and resume the
	 * chooser hides its own dot. A freshly opened list then reports is_read "1", so the read state
	 * was stored and not only shown.
	 */
	@Test
	public void systemMessagesAreListedAndMarkedRead() throws Exception {
		loginOnScreen();
		Index_Activity index = start(Index_Activity.class);
		waitFor("message dot", () -> view(index, R.id.view_message_point).getVisibility() == View.VISIBLE);
		click(index, R.id.iv_message);
		// The chooser is kept through its controller so that pause().resume() can later re-run its
		// resume step after the message list closes.
		ActivityController<ChooseMessageActivity> control = control(nextTo(ChooseMessageActivity.class));
		ChooseMessageActivity choose = control.get();
		waitFor("unread dot", () -> view(choose, R.id.show_view_down).getVisibility() == View.VISIBLE);
		click(choose, R.id.massage_user);
		Message_Activity messages = next(Message_Activity.class);
		ListView list = view(messages, R.id.lv_message);
		waitFor("message list", () -> list.getChildCount() == 1);
		View row = list.getChildAt(0);
		assertEquals("欢迎使用本集进货", ((TextView) row.findViewById(R.id.message_title)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.show_view).getVisibility());
		list.performItemClick(row, 0, 0);
		waitFor("read mark", () -> list.getChildAt(0).findViewById(R.id.show_view).getVisibility() == View.GONE);
		messages.finish();
		// Cycling the chooser through pause and resume gives it the chance to recompute its unread
		// state before the dot is checked.
		control.pause().resume();
		assertEquals(View.GONE, view(choose, R.id.show_view_down).getVisibility());

		click(choose, R.id.massage_user);
		ListView reread = view(next(Message_Activity.class), R.id.lv_message);
		waitFor("message list", () -> reread.getAdapter() != null);
		// Reads the model from the adapter, not the view, so the assertion checks the data that
		// was loaded again.
		assertEquals("1", ((MessageModel) reread.getAdapter().getItem(0)).getIs_read());
	}

	/**
	 * An unpaid order adds a second message. Tapping row 1 raises its detail's maxLines above 1,
	 * while row 0 stays at one line.
	 */
	@Test
	public void onlyTheTappedMessageIsExpanded() throws Exception {
		loginOnScreen();
		placeUnpaidOrder();
		ListView list = view(start(Message_Activity.class), R.id.lv_message);
		waitFor("message list", () -> list.getChildCount() == 2);
		list.performItemClick(list.getChildAt(1), 1, 1);
		waitFor("second row expanded", () -> ((TextView) list.getChildAt(1).findViewById(R.id.message_detail)).getMaxLines() > 1);
		assertEquals(1, ((TextView) list.getChildAt(0).findViewById(R.id.message_detail)).getMaxLines());
	}

	/**
	 * Without login, the system-message entry leads to login, but the customer-service entry opens
	 * chat under a generated account whose id starts with "andrguest" and is kept under the
	 * preference key "gusetUser". A delivered message shows up prefixed in the list, lights the
	 * index's dot and posts exactly one notification that reopens chat with the sender. A sent
	 * message is recorded from the guest id, and the chooser's upper dot is visible once chat
	 * closes.
	 */
	@Test
	public void guestChatRegistersAGuestAndShowsDeliveredMessages() throws Exception {
		guestInHangzhou();
		Index_Activity index = start(Index_Activity.class);
		click(index, R.id.iv_message);
		ActivityController<ChooseMessageActivity> control = control(nextTo(ChooseMessageActivity.class));
		ChooseMessageActivity choose = control.get();
		click(choose, R.id.massage_user);
		// Only the intent is checked; the chooser stays current, so the next click lands on the
		// same screen.
		nextTo(User_Login_Activity.class);
		click(choose, R.id.massage_kefu);
		ChatActivity chat = next(ChatActivity.class);
		String guest = EMClient.getInstance().getCurrentUser();
		assertTrue(guest, guest.startsWith("andrguest"));
		assertEquals(guest, SPUtil.getSharedString(chat, "gusetUser", null));

		// Injects an incoming message from "servicedesk"; the assertion requires the client to
		// accept it.
		assertTrue(EMClient.getInstance().chatManager().deliverMessage(new EMMessage("servicedesk", "您好，请问有什么可以帮您？")));
		ListView list = view(chat, R.id.list);
		// Adapter items are plain strings, so the newest item is compared to the sender-prefixed
		// text.
		waitFor("incoming message", () -> "客服：您好，请问有什么可以帮您？".equals(list.getAdapter().getItem(list.getAdapter().getCount() - 1)));
		waitFor("message dot", () -> view(index, R.id.view_message_point).getVisibility() == View.VISIBLE);
		List<Notification> shown = shadowOf(notifications()).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("您有新消息", shadowOf(shown.get(0)).getContentText().toString());
		// Sends the notification's PendingIntent as a tap would; the intent it starts must target
		// ChatActivity with the peer in "userId".
		shown.get(0).contentIntent.send();
		Intent open = nextTo(ChatActivity.class);
		assertEquals("servicedesk", open.getStringExtra("userId"));

		type(chat, R.id.et_sendmessage, "我想咨询进货");
		click(chat, R.id.btn_send);
		assertEquals("我：我想咨询进货", list.getAdapter().getItem(list.getAdapter().getCount() - 1));
		List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("servicedesk").getAllMessages();
		assertEquals(guest, sent.get(sent.size() - 1).getFrom());
		chat.finish();
		control.pause().resume();
		assertEquals(View.VISIBLE, view(choose, R.id.show_view_up).getVisibility());
	}

	/**
	 * With a logged-in user, the online-service entry opens chat as the account's phone number and
	 * not as a generated guest id.
	 */
	@Test
	public void loggedInUserChatsUnderTheirOwnName() throws Exception {
		loginOnScreen();
		Advice_Activity advice = start(Advice_Activity.class);
		click(advice, R.id.lay_online_service);
		next(ChatActivity.class);
		assertEquals("13800000000", EMClient.getInstance().getCurrentUser());
	}

	/**
	 * Broadcasts a JPush custom-message intent in the app's package category, with a fixed title,
	 * the message "消息" plus type, and the given extras JSON (which may be null). The count is
	 * taken before the broadcast, so repeated pushes of the same type can be told apart: the
	 * helper waits until the count grows, then returns the newest notification after checking its
	 * text.
	 */
	private static Notification push(String type, String extras) {
		int before = shadowOf(notifications()).getAllNotifications().size();
		Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		i.addCategory("benji.user.master");
		i.putExtra(JPushInterface.EXTRA_TITLE, "本集进货");
		i.putExtra(JPushInterface.EXTRA_MESSAGE, "消息" + type);
		i.putExtra(JPushInterface.EXTRA_EXTRA, extras);
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		waitFor("notification", () -> shadowOf(notifications()).getAllNotifications().size() > before);
		List<Notification> all = shadowOf(notifications()).getAllNotifications();
		Notification n = all.get(all.size() - 1);
		assertEquals("消息" + type, shadowOf(n).getContentText().toString());
		return n;
	}

	/**
	 * Fires the content intent and returns the activity intent it started, without launching that
	 * activity.
	 */
	private static Intent tap(Notification n) throws Exception {
		n.contentIntent.send();
		return nextStarted();
	}

	/**
	 * A type-1 push opens the home screen for a guest and the coupon page once logged in. A type-2
	 * push with product_city_id opens product detail for that id. A type-2 push with activityId
	 * opens the product list with prodListType 0. A type-3 push opens the home screen, and
	 * delivering it as a new intent switches the pager from tab 4 back to tab 0.
	 */
	@Test
	public void pushMessagesOpenTheScreenOfTheirType() throws Exception {
		guestInHangzhou();
		assertEquals(Index_Activity.class.getName(), tap(push("1", "{\"type\":\"1\"}")).getComponent().getClassName());
		loginOnScreen();
		// Held as a controller so that newIntent can later reach this same instance.
		ActivityController<Index_Activity> index = control(new Intent(RuntimeEnvironment.getApplication(), Index_Activity.class));
		click(index.get(), R.id.layout_foot_my);
		ViewPager tabs = view(index.get(), R.id.vp_content);
		assertEquals(4, tabs.getCurrentItem());

		Intent coupon = tap(push("1", "{\"type\":\"1\"}"));
		WebViewActivity web = follow(coupon);
		assertEquals("我的资产", text(web, R.id.txt_title_common));
		assertTrue(shadowOf((WebView) view(web, R.id.webview)).getLastLoadedUrl().startsWith("https://wx.shop.example/property/coupon.html?ut="));
		assertTrue(loaded(web, R.id.webview).contains("我的红包"));

		// Posted before the push for product 101 and tapped last, which checks that each
		// notification keeps its own extras and not the latest ones.
		Notification olderProduct = push("2", "{\"type\":\"2\",\"product_city_id\":102}");
		Intent product = tap(push("2", "{\"type\":\"2\",\"product_city_id\":101}"));
		assertEquals(101L, product.getLongExtra("prod_city_id", 0));
		Product_Detail_Activity detail = follow(product);
		waitFor("product", () -> "农夫山泉饮用天然水".equals(text(detail, R.id.txt_product_name)));

		Intent list = tap(push("2", "{\"type\":\"2\",\"activityId\":1}"));
		assertEquals(ProdListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(1, list.getIntExtra("activityId", 0));
		assertEquals(0, list.getIntExtra("prodListType", -1));

		assertEquals(102L, tap(olderProduct).getLongExtra("prod_city_id", 0));
		Intent home = tap(push("3", "{\"type\":\"3\"}"));
		assertEquals(Index_Activity.class.getName(), home.getComponent().getClassName());
		index.newIntent(home);
		assertEquals(0, tabs.getCurrentItem());
	}

	/**
	 * Posts a form to the API as the current user: "ut" comes first, then name and value pairs
	 * taken two at a time with URL-encoded values. For example, ("a.json", "k", "x y") sends
	 * "ut=<token>&k=x+y". An odd count of params throws ArrayIndexOutOfBoundsException. The UTF-8
	 * JSON reply is returned without checking its resultCode.
	 */
	private static JSONObject post(String path, String... params) throws Exception {
		StringBuilder form = new StringBuilder("ut=" + UserManager.getInstance().getUt());
		for (int i = 0; i < params.length; i += 2) form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL("https://api.shop.example/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** An order of two cases of water left unpaid, as the logged-in user's cart would submit it. */
	private static void placeUnpaidOrder() throws Exception {
		// The preview for 2 of product 101 returns the pre-order info that submit expects.
		JSONObject pre = post("so/confirm.json", "prodDtos", "[{\"prod_city_id\":101,\"quantity\":2}]").getJSONObject("data");
		pre.put("user_receive_id", post("address/userAddressList.json").getJSONArray("data").getJSONObject(0).getString("id"));
		// No payment call follows, so the order stays unpaid and adds a to-pay entry and a
		// message.
		pre.put("so_pay_type", 1);
		// 1000 is the success resultCode throughout these APIs.
		assertEquals(1000, post("so/submit.json", "soPreInfo", pre.toJSONString()).getIntValue("resultCode"));
	}

	/**
	 * The logged-in my tab shows balance, shop name, points and gift cards. It shows a to-pay
	 * count of 1 from the placed order and hides the finished counter. The balance entry opens the
	 * assets page, whose "recharge" link starts the recharge screen. Grid items 6 and 8 open the
	 * accounting and stock-record pages, and a product link in the records opens detail for 101.
	 */
	@Test
	public void myTabShowsTheAccountAndItsPages() throws Exception {
		loginOnScreen();
		placeUnpaidOrder();
		Index_Activity index = start(Index_Activity.class);
		click(index, R.id.layout_foot_my);
		waitFor("balance", () -> "1000.00".equals(text(index, R.id.user_account_num)));
		assertEquals("好邻居便利店", text(index, R.id.txt_shop_name));
		assertEquals("200", text(index, R.id.user_avipoints_num));
		assertEquals("2", text(index, R.id.user_giftcard_num));
		waitFor("orders to pay", () -> "1".equals(text(index, R.id.txt_wait_pay)));
		assertEquals(View.VISIBLE, view(index, R.id.txt_wait_pay).getVisibility());
		assertEquals(View.GONE, view(index, R.id.txt_finish).getVisibility());

		click(index, R.id.lay_user_account_num);
		WebViewActivity balance = next(WebViewActivity.class);
		assertEquals("我的资产", text(balance, R.id.txt_title_common));
		assertTrue(loaded(balance, R.id.webview).contains("可用余额：¥1000.00"));
		WebView web = view(balance, R.id.webview);
		// Calls the client directly with the custom link; true means the client handled it itself
		// instead of loading it.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "recharge"));
		next(Activity_recharge.class);

		// Grid positions 6 to 9 are used across these tests for accounting, settings, stock
		// records and advice.
		clickItem(index, R.id.my_gridview, 6);
		WebViewActivity accounting = next(WebViewActivity.class);
		assertEquals("天天记账", text(accounting, R.id.txt_title_common));
		assertTrue(loaded(accounting, R.id.webview).contains("账户余额 ¥1000.00"));
		clickItem(index, R.id.my_gridview, 8);
		WebViewActivity stock = next(WebViewActivity.class);
		assertEquals("进货记录", text(stock, R.id.txt_title_common));
		assertTrue(loaded(stock, R.id.webview).contains("productid:101;city_id:1\">农夫山泉饮用天然水</a> ×2"));
		WebView records = view(stock, R.id.webview);
		assertTrue(shadowOf(records).getWebViewClient().shouldOverrideUrlLoading(records, "productid:101;city_id:1"));
		assertEquals(101L, nextTo(Product_Detail_Activity.class).getLongExtra("prod_city_id", 0));
	}

	/**
	 * As a guest, the my tab shows the logged-out panel. Login and register start their screens,
	 * and the accounting entry asks for login. Settings opens but hides the exit button, and its
	 * complete-info entry asks for login. Submitting feedback also leads to login.
	 */
	@Test
	public void guestMyTabAndItsPagesAskForLogin() throws Exception {
		guestInHangzhou();
		Index_Activity index = start(Index_Activity.class);
		click(index, R.id.layout_foot_my);
		assertEquals(View.VISIBLE, view(index, R.id.layout_off_login).getVisibility());
		assertEquals(View.GONE, view(index, R.id.layout_on_login).getVisibility());
		click(index, R.id.btn_my_login);
		nextTo(User_Login_Activity.class);
		click(index, R.id.btn_my_regist);
		nextTo(User_Register_Activity.class);
		clickItem(index, R.id.my_gridview, 6);
		nextTo(User_Login_Activity.class);
		clickItem(index, R.id.my_gridview, 7);
		My_Set_Activity set = next(My_Set_Activity.class);
		assertEquals(View.GONE, view(set, R.id.button_exit).getVisibility());
		click(set, R.id.ll_complete_user);
		nextTo(User_Login_Activity.class);
		clickItem(index, R.id.my_gridview, 9);
		click(next(Advice_Activity.class), R.id.lay_suggestion_feedback);
		Advice_Activity2 feedback = next(Advice_Activity2.class);
		type(feedback, R.id.et_advice, "希望多上些进口零食");
		click(feedback, R.id.button_advice_commit);
		nextTo(User_Login_Activity.class);
	}

	/**
	 * Settings shows the version and the exit button. Clearing the cache after confirming deletes
	 * a file in the cache directory and resets the size label. The remaining entries open the
	 * about, help, complete-info and password screens, and the version check toasts that the app
	 * is current.
	 */
	@Test
	public void settingsOpenTheirEntries() throws Exception {
		loginOnScreen();
		Index_Activity index = start(Index_Activity.class);
		click(index, R.id.layout_foot_my);
		clickItem(index, R.id.my_gridview, 7);
		My_Set_Activity set = next(My_Set_Activity.class);
		assertEquals("v1.0", text(set, R.id.txt_version));
		assertEquals(View.VISIBLE, view(set, R.id.button_exit).getVisibility());

		File cached = new File(set.getCacheDir(), "img.cache");
		// Writes 300 KB into the cache directory so that clearing has something to delete.
		Files.write(cached.toPath(), new byte[300 * 1024]);
		click(set, R.id.lay_clear_cache);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_alertdialog_sure).performClick();
		assertEquals("清除缓存完成", lastToast());
		assertFalse(cached.exists());
		// The trailing space is part of the label text.
		assertEquals("0.0MB ", text(set, R.id.tv_catch));

		click(set, R.id.lay_about_us);
		assertEquals("关于优品商城", text(next(Activity_AboutUs.class), R.id.txt_title_common));
		click(set, R.id.lay_help);
		WebAdvertActivity help = next(WebAdvertActivity.class);
		assertTrue(loaded(help, R.id.webview).contains("帮助中心"));
		click(set, R.id.ll_complete_user);
		nextTo(Complete_user_info_activity.class);
		click(set, R.id.lay_update_password);
		next(Activity_Update_Password.class);
		click(set, R.id.lay_current_version);
		waitForToast("当前已是最新版本");
	}

	/**
	 * An empty submit toasts a prompt. Choosing category item 4 and typing the text enables a
	 * successful submit that closes the form. The server records each feedback as category:text,
	 * and position 4 arrives as category 5.
	 */
	@Test
	public void feedbackIsSentWithItsCategory() throws Exception {
		loginOnScreen();
		Index_Activity index = start(Index_Activity.class);
		click(index, R.id.layout_foot_my);
		clickItem(index, R.id.my_gridview, 9);
		Advice_Activity advice = next(Advice_Activity.class);
		click(advice, R.id.lay_advice_faq);
		next(WebAdvertActivity.class);
		click(advice, R.id.lay_suggestion_feedback);
		Advice_Activity2 form = next(Advice_Activity2.class);
		click(form, R.id.button_advice_commit);
		assertEquals("请输入您的宝贵意见!", lastToast());
		clickItem(form, R.id.advice_gridview, 4);
		type(form, R.id.et_advice, "希望多上些进口零食");
		// The typed text has 9 characters, counted against a limit of 300.
		assertEquals("9/300", text(form, R.id.txt_char_num));
		click(form, R.id.button_advice_commit);
		waitForToast("提交成功");
		assertTrue(form.isFinishing());
		assertEquals(Collections.singletonList("5:希望多上些进口零食"), server.feedbacks());
	}

	/**
	 * Each custom link is handed straight to the web view client. As a guest, register opens and
	 * sharing leads to login. After login the test covers product, invalid product, list,
	 * category, floor-group and activity links, links inside the activity page, a web link with an
	 * empty title, the register toast, recharge, phone, share, AR, refresh, plain web links, and
	 * the link that closes the index.
	 */
	@Test
	public void homePageLinksOpenWhatTheyName() throws Exception {
		guestInHangzhou();
		Index_Activity index = start(Index_Activity.class);
		WebView home = view(index, R.id.wv_home);
		WebViewClient client = shadowOf(home).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(home, "regist"));
		nextTo(User_Register_Activity.class);
		assertTrue(client.shouldOverrideUrlLoading(home, "shareapp:=:1;webpageUrl:=:http://m.shop.example;title:=:进货;description:=:好"));
		nextTo(User_Login_Activity.class);
		assertEquals("请先登录", lastToast());
		loginOnScreen();

		assertTrue(client.shouldOverrideUrlLoading(home, "productid:101;city_id:1"));
		Intent product = nextTo(Product_Detail_Activity.class);
		assertEquals(101L, product.getLongExtra("prod_city_id", 0));
		assertEquals("1", product.getStringExtra("city_id"));
		// A non-numeric product id is handled by a toast and not by a crash.
		assertTrue(client.shouldOverrideUrlLoading(home, "productid:x;city_id:1"));
		assertEquals("未查询到相关产品", lastToast());
		assertTrue(client.shouldOverrideUrlLoading(home, "productlist:12"));
		assertEquals(12, nextTo(ProdListActivity.class).getIntExtra("category2_id", 0));
		assertTrue(client.shouldOverrideUrlLoading(home, "prods;category1_id:1;category2_id:11"));
		Intent prods = nextTo(ProdListActivity.class);
		assertEquals(1, prods.getIntExtra("category1_id", 0));
		assertEquals(11, prods.getIntExtra("category2_id", 0));
		// The title is percent-encoded UTF-8 in the link and arrives decoded in the "title" extra.
		assertTrue(client.shouldOverrideUrlLoading(home, "floorgroup:1;title:%E4%BC%91%E9%97%B2%E9%9B%B6%E9%A3%9F"));
		Intent floor = nextTo(ProdListActivity.class);
		assertEquals("休闲零食", floor.getStringExtra("title"));
		assertEquals(1, ((FloorGroup) floor.getSerializableExtra("floorGroup")).getId());
		assertTrue(client.shouldOverrideUrlLoading(home, "homeactivity:充值;url:http://m.shop.example/activity/recharge.html;title:%E5%85%85%E5%80%BC;activitytype:2"));
		Intent advert = nextTo(WebViewActivity.class);
		assertEquals("充值", advert.getStringExtra("title"));
		WebViewActivity activity = follow(advert);
		assertTrue(loaded(activity, R.id.webview).contains("充值送好礼"));
		WebView page = view(activity, R.id.webview);
		WebViewClient pageClient = shadowOf(page).getWebViewClient();
		assertTrue(pageClient.shouldOverrideUrlLoading(page, "productid:102;city_id:1"));
		assertEquals(102L, nextTo(Product_Detail_Activity.class).getLongExtra("prod_city_id", 0));
		assertTrue(pageClient.shouldOverrideUrlLoading(page, "regist"));
		assertEquals("您已注册", lastToast());
		// A plain http link is loaded in place within the activity's own web view.
		assertTrue(pageClient.shouldOverrideUrlLoading(page, "http://m.shop.example/help.html"));
		assertTrue(loaded(activity, R.id.webview).contains("帮助中心"));
		assertTrue(client.shouldOverrideUrlLoading(home, "webview:http://m.shop.example/help.html;title:*"));
		Intent help = nextTo(WebViewActivity.class);
		assertEquals("http://m.shop.example/help.html", help.getStringExtra("url"));
		// A title of "*" produces no "title" extra.
		assertNull(help.getStringExtra("title"));
		assertTrue(client.shouldOverrideUrlLoading(home, "regist"));
		assertEquals("您已注册", lastToast());
		assertTrue(client.shouldOverrideUrlLoading(home, "recharge"));
		nextTo(Activity_recharge.class);
		assertTrue(client.shouldOverrideUrlLoading(home, "tel:4008008000"));
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008008000", dial.getDataString());
		// The phone link only starts a dial intent and is not loaded into the web view.
		assertNotEquals("tel:4008008000", shadowOf(home).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(home, "shareapp:=:1;webpageUrl:=:http://m.shop.example;title:=:进货;description:=:好"));
		// Once logged in, the share link no longer redirects to login; with no share client
		// installed it toasts instead.
		assertEquals("请安装微信后再分享", lastToast());
		assertTrue(client.shouldOverrideUrlLoading(home, "arid:=:7;participate_award:=:1;display_id:=:3"));
		assertEquals("7", nextTo(ARActivity.class).getStringExtra("arid"));
		assertTrue(client.shouldOverrideUrlLoading(home, "refresh"));
		// Refresh rebuilds the home address from city id "1" and the logged-in user's id.
		assertEquals("http://m.shop.example/home/index.html?city_id=1&user_id=10001", shadowOf(home).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(home, "http://m.shop.example/headline/1.html"));
		assertEquals("http://m.shop.example/headline/1.html", shadowOf(home).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(home, "goProdList"));
		assertTrue(index.isFinishing());
	}

	/**
	 * Starting and finishing the chooser writes userHistory.txt in the files directory. Creating
	 * the index uploads it as one file into the FTP root named by the "stub.ftp" system property;
	 * the name ends in "_1_1002_" plus the IMEI, and the content contains the IMEI. After the log
	 * grows, the first back press toasts and uploads a second file, and the second press finishes.
	 */
	@Test
	public void actionLogIsUploadedByFtp() throws Exception {
		File root = new File(System.getProperty("stub.ftp"));
		guestInHangzhou();
		File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "userHistory.txt");
		start(ChooseMessageActivity.class).finish();
		waitFor("action log", log::exists);
		ActivityController<Index_Activity> index = control(new Intent(RuntimeEnvironment.getApplication(), Index_Activity.class));
		String imei = PhoneInfoUtils.getImei(RuntimeEnvironment.getApplication());
		waitFor("uploaded log", () -> root.list().length == 1);
		String name = root.list()[0];
		// The name pattern is one or more digits, then "_1_1002_", the device IMEI and ".txt".
		assertTrue(name, name.matches("\\d+_1_1002_" + imei + "\\.txt"));
		assertTrue(new String(Files.readAllBytes(new File(root, name).toPath()), StandardCharsets.UTF_8).contains(imei));

		// Opens the log in append mode so the existing content stays and 50 KB is added before the
		// exit upload.
		try (FileOutputStream grow = new FileOutputStream(log, true)) {
			grow.write(new byte[50 * 1024]);
		}
		index.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", lastToast());
		waitFor("exit upload", () -> root.list().length == 2);
		index.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(index.get().isFinishing());
	}

	/**
	 * A push with an empty type and no extras still posts a notification with the bare "消息" text,
	 * and tapping it opens the home screen.
	 */
	@Test
	public void aPushWithoutExtrasIsStillShownAndOpensTheHome() throws Exception {
		guestInHangzhou();
		assertEquals(Index_Activity.class.getName(), tap(push("", null)).getComponent().getClassName());
	}

	/**
	 * Under the "de" locale the decimal separator is a comma, yet the empty-cache label must still
	 * read "0.0MB ".
	 */
	@Test
	@Config(qualifiers = "de")
	public void settingsMeasureTheCacheUnderACommaDecimalLocale() throws Exception {
		assertEquals("0.0MB ", text(start(My_Set_Activity.class), R.id.tv_catch));
	}
}
