/*
 * End-to-end tests of the service, manage and "my" tabs, run under Robolectric against the stub
 * backend. Static helpers post form requests straight to the stub to set up state: logging in,
 * registering, placing orders and creating templates. The tests then reach screens through the
 * Index_Activity tabs, follow the intents those screens start, and assert on views, toasts,
 * dialogs, calls and the pages the stub serves. Login state goes through the UserManager
 * singleton, so a test logs in before opening a screen that needs a user. The started-intent
 * helpers consume started activities in order, so a test must ask for them in the order the
 * program starts them.
 */
package benji.user.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import benji.user.master.ac.order.Commit_Order_Activity;
import benji.user.master.ac.product.Cart_Activity;
import benji.user.master.ac.product.ProdListActivity;
import benji.user.master.ac.product.Product_Detail_Activity;
import benji.user.master.ac.service.Activity_Change_Prize;
import benji.user.master.ac.service.Activity_Join_info;
import benji.user.master.ac.service.Equipment_buy_Activity;
import benji.user.master.ac.user.Activity_MY_Majordomo;
import benji.user.master.ac.user.Complete_user_info_activity;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.ac.web.ServiceWebActivity;
import benji.user.master.ac.web.WebViewActivity;
import benji.user.master.dao.ProductDBDao;
import benji.user.master.http.TempModelCatch;
import benji.user.master.manager.UserManager;
import benji.user.master.model.User_Info;

public class ServiceAndManageTest extends AppTestBase {

	/**
	 * Builds the form body from alternating key and value arguments, URL-encoding only the values,
	 * so ("mobile", "138", "note", "a b") gives "mobile=138&note=a+b". An odd number of arguments
	 * fails at kv[i + 1]. The reply body is parsed as one JSON object.
	 */
	private static JSONObject post(String path, String... kv) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.shop.example/" + path).openConnection();
		// Turning on output makes HttpURLConnection send the request as a POST with the body
		// written below.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// The body is written and the stream closed before the reply is read.
		try (OutputStream o = c.getOutputStream()) {
			o.write(b.toString().getBytes(StandardCharsets.UTF_8));
		}
		return JSON.parseObject(read(c.getInputStream()));
	}

	private static String read(InputStream in) throws Exception {
		// The stream is closed once its bytes are read, whatever the outcome.
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The page that the stub serves at this address (read over http). */
	private static String page(String url) throws Exception {
		return read(new URL(url.replace("https://", "http://")).openStream());
	}

	private static String link(String html, String prefix) {
		// The prefix is quoted, so it matches literally at the start of an href value; the group
		// runs up to the closing quote. The assertion fails when no such link is present, and only
		// the first match is returned.
		Matcher m = Pattern.compile("href=\"(" + Pattern.quote(prefix) + "[^\"]*)\"").matcher(html);
		assertTrue("link " + prefix, m.find());
		return m.group(1);
	}

	/** Logs in as the login screen does: the stub's reply goes to UserManager.setUserInfo. */
	private static User_Info login(JSONObject reply) {
		// The user is read from the reply's "data" member.
		User_Info u = reply.getObject("data", User_Info.class);
		UserManager.getInstance().setUserInfo(RuntimeEnvironment.getApplication(), u);
		return u;
	}

	private static User_Info login() throws Exception {
		// Fixed credentials of the account that the stub accepts.
		return login(post("user/login.json", "mobile", "13800000000", "password", "123456"));
	}

	/** A newly registered shop (status 3, profile still to complete), logged in. */
	private static User_Info register(String mobile) throws Exception {
		// The check request makes the stub issue an SMS code, which lastSmsCode then reads back
		// for the registration; the order of the two posts matters.
		post("user/messageCheck.json", "mobile", mobile, "verity_type", "1");
		return login(post("user/register.json", "mobile", mobile, "password", "123456", "mobile_code", server.lastSmsCode(mobile)));
	}

	/** Places an order through the stub as the order screens do; the number of its first sub-order. */
	private static String order(User_Info u, long prod, int qty) throws Exception {
		// Uses the id of the user's first address, so the user must already have one.
		String address = post("address/userAddressList.json", "ut", u.getUt()).getJSONArray("data").getJSONObject(0).getString("id");
		// For product 101 and quantity 2 the products value is
		// [{"prod_city_id":101,"quantity":2}]; the confirm reply's "data" becomes the pre-order
		// that gets submitted.
		JSONObject pre = post("so/confirm.json", "ut", u.getUt(), "prodDtos", "[{\"prod_city_id\":" + prod + ",\"quantity\":" + qty + "}]").getJSONObject("data");
		// Adds what the submit request needs besides the confirmed items: the address, pay type 1
		// and city "1".
		pre.fluentPut("user_receive_id", address).fluentPut("so_pay_type", 1).fluentPut("city_id", "1");
		// resultCode 1000 is the stub's success code, which the whole test also checks elsewhere.
		assertEquals(1000, post("so/submit.json", "ut", u.getUt(), "soPreInfo", pre.toJSONString()).getIntValue("resultCode"));
		// Reads the number of the first sub-order of the first order in the user's order list.
		return post("so/list.json", "ut", u.getUt()).getJSONArray("data").getJSONObject(0).getJSONArray("soInfos").getJSONObject(0).getString("so_number");
	}

	/** Index_Activity switched to a tab by its foot button; the tab's own view, found from a view of it. */
	private static View tab(int footId, int viewInTab) {
		Index_Activity index = start(Index_Activity.class);
		click(index, footId);
		// The view is found in the whole activity and is used only to locate its tab page.
		View v = view(index, viewInTab);
		while (!(v.getParent() instanceof ViewPager)) v = (View) v.getParent();
		return v;
	}

	/** The next activity of this class that the program started (others started meanwhile are passed over). */
	private static Intent started(Class<?> type) {
		while (true) {
			Intent i = nextStarted();
			// Intents without a component, such as the call intent, and activities of other
			// classes are skipped.
			if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
		}
	}

	private static <T extends Activity> T open(Class<T> type) throws Exception {
		// The matched intent is given to follow, which returns the running activity of that type.
		return follow(started(type));
	}

	private static AbsListView loaded(View tab, int id, int count) {
		AbsListView l = tab.findViewById(id);
		// Waits for an exact count, so a list that loads more items than expected keeps the wait
		// going.
		waitFor("list " + id, () -> l.getAdapter().getCount() == count);
		return l;
	}

	private static void itemClick(AbsListView list, int position) {
		// The row view is built fresh from the adapter, and the position doubles as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(view(a, id));
	}

	private static boolean shown(Activity a, int id) {
		return view(a, id).getVisibility() == View.VISIBLE;
	}

	/** The attached list row showing this text. */
	private static View row(ListView list, String shown) {
		// Only rows that are attached children count, so a row scrolled out of view is never
		// found.
		waitFor("row " + shown, () -> find(list, shown) != null);
		return find(list, shown);
	}

	private static View find(ListView list, String shown) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (contains(list.getChildAt(i), shown)) return list.getChildAt(i);
		return null;
	}

	private static boolean contains(View v, String shown) {
		// Depth-first search for a text view whose whole text equals the given string.
		if (v instanceof TextView && shown.equals(text(v))) return true;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (contains(((ViewGroup) v).getChildAt(i), shown)) return true;
		return false;
	}

	private static ListView rows(Activity a, int id) {
		// The pull-to-refresh widget wraps the ListView that holds the rows.
		return ((PullToRefreshListView) view(a, id)).getRefreshableView();
	}

	private static Dialog dialog(int textId, String message) {
		waitFor("dialog " + message, () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// The latest dialog must be showing and have the given text in the given view; a
			// dialog opened earlier with the same text does not count.
			return d != null && d.isShowing() && d.findViewById(textId) != null && message.equals(text(d.findViewById(textId)));
		});
		return ShadowDialog.getLatestDialog();
	}

	private static void confirm(String message) {
		// Presses the confirm button of the dialog titled with this message.
		dialog(R.id.txt_title, message).findViewById(R.id.txt_alertdialog_sure).performClick();
	}

	private static void assertCall(String phone) {
		// Unlike started, this takes the very next started intent without skipping any, so the
		// call must be the first activity started after the tap.
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + phone, call.getDataString());
	}

	private static String loadedUrl(Activity a) {
		return shadowOf((WebView) view(a, R.id.webview)).getLastLoadedUrl();
	}

	/** A tap on a link of the page: the WebView hands it to the WebViewClient that the screen set. */
	private static void tapLink(Activity a, String url) {
		WebView w = view(a, R.id.webview);
		// True means the screen's client takes the address itself instead of letting the WebView
		// load it.
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url));
	}

	/** Types the name of a product of the local product table into a template row and picks it from the suggestions. */
	private static void pickLocalProduct(Template_Edit_Activity edit, int row, int localId) {
		ListView rows = view(edit, R.id.lv_template);
		// Waits for the template row to exist before tapping its name label, which brings up the
		// name field.
		waitFor("rows", () -> rows.getChildCount() > row);
		rows.getChildAt(row).findViewById(R.id.tv_template_product_name).performClick();
		// The name comes from the local product table, so the suggestion list built from that
		// table matches it.
		String name = new ProductDBDao(edit).queryNameById(localId);
		((TextView) rows.getChildAt(row).findViewById(R.id.et_template_product_name)).setText(name);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView names = pop.getContentView().findViewById(R.id.lv_productdb);
		// The first suggestion is picked; the helper then waits until the row's label shows the
		// chosen name.
		names.getAdapter().getView(0, null, names).findViewById(R.id.tv_search_product_name).performClick();
		waitFor("row shows " + name, () -> name.equals(text(rows.getChildAt(row).findViewById(R.id.tv_template_product_name))));
	}

	/** Fills in the prize form for the water of this order and submits it. */
	private static void redeem(Activity_Change_Prize prize, String soNumber, String sum) {
		type(prize, R.id.et_order_number, soNumber);
		// Fixed barcode and name of the water in the ordered product; only the order number and
		// quantity vary.
		type(prize, R.id.et_product_number, "6921168509256");
		type(prize, R.id.et_product_name, "农夫山泉饮用天然水");
		type(prize, R.id.et_product_sum, sum);
		click(prize, R.id.btn_submit);
	}

	@Test
	public void serviceTabShowsBannersAndJoinListAndOpensTheBanners() throws Exception {
		login();
		View tab = tab(R.id.layout_foot_service, R.id.gv_join_us);
		// The join list must hold exactly one entry.
		AbsListView join = loaded(tab, R.id.gv_join_us, 1);
		assertEquals("加盟本集便利店", text(join.getAdapter().getView(0, null, join).findViewById(R.id.txt_character_name)));
		ViewPager pager = tab.findViewById(R.id.viewpager);
		waitFor("banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

		// Each banner is tagged with its index: banner 0 opens a web page, banner 1 a product
		// detail, banner 2 a product list.
		pager.findViewWithTag(0).performClick();
		Intent web = started(WebViewActivity.class);
		assertEquals("http://m.shop.example/service/detail.html?service_id=1", web.getStringExtra("url"));
		assertEquals("开店指导", web.getStringExtra("title"));

		pager.findViewWithTag(1).performClick();
		assertEquals(110L, started(Product_Detail_Activity.class).getLongExtra("prod_city_id", 0));

		pager.findViewWithTag(2).performClick();
		ProdListActivity list = open(ProdListActivity.class);
		assertEquals("开店设备套餐", text(list, R.id.txt_title_common));
		row(rows(list, R.id.lv_product_list), "立式冷藏展示柜");
		row(rows(list, R.id.lv_product_list), "超市单面货架");
	}

	@Test
	public void shopGuideDecorationAndPlanningPagesShowTheServicePages() throws Exception {
		login();
		AbsListView menu = tab(R.id.layout_foot_service, R.id.gv_open_shop).findViewById(R.id.gv_open_shop);
		// Each entry gives the grid position, screen title, service_id, a text the page contains
		// and the submit label. The positions come in the order 0, 2, 1, so the screen kept at the
		// end is the decoration page, whose button shows a phone number.
		String[][] pages = { { "0", "开店指导", "1", "开店选址与经营指导", "提交申请" }, { "2", "商品规划", "2", "便利店商品结构规划", "提交申请" },
				{ "1", "装修设计", "3", "门店装修设计方案", "联系电话:4008008001" } };
		ServiceWebActivity web = null;
		for (String[] p : pages) {
			itemClick(menu, Integer.parseInt(p[0]));
			ServiceWebActivity w = web = open(ServiceWebActivity.class);
			assertEquals(p[1], text(w, R.id.txt_title_common));
			String url = "http://m.shop.example/service/detail.html?service_id=" + p[2];
			waitFor("page " + url, () -> url.equals(loadedUrl(w)));
			assertEquals(p[4], text(w, R.id.bt_submit));
			assertTrue(page(url).contains(p[3]));
		}
		// The decoration page's "prods" link opens the equipment list in category 91.
		tapLink(web, link(page(loadedUrl(web)), "prods"));
		Intent equipment = started(ProdListActivity.class);
		assertEquals(91, equipment.getIntExtra("category2_id", 0));
		row(rows(follow(equipment), R.id.lv_product_list), "立式冷藏展示柜");

		// On the decoration page the submit button asks before dialling the number it shows.
		click(web, R.id.bt_submit);
		confirm("是否拔打电话？");
		assertCall("4008008001");
	}

	@Test
	public void joinApplicationIsSentWithTheSmsCode() throws Exception {
		login();
		itemClick(loaded(tab(R.id.layout_foot_service, R.id.gv_join_us), R.id.gv_join_us, 1), 0);
		ServiceWebActivity web = open(ServiceWebActivity.class);
		waitFor("page", () -> "http://m.shop.example/service/detail.html?service_id=4".equals(loadedUrl(web)));
		assertTrue(page(loadedUrl(web)).contains("零加盟费，统一配送"));
		click(web, R.id.bt_submit);
		Intent form = started(Activity_Join_info.class);
		// The join form receives the service id of the page it came from.
		assertEquals("4", form.getStringExtra("serviceId"));
		Activity_Join_info join = follow(form);
		assertEquals("我要加盟", text(join, R.id.txt_title_common));
		type(join, R.id.et_name, "李四");
		type(join, R.id.et_phone, "13911112222");
		click(join, R.id.bt_code);
		waitForToast("发送成功,请注意查收");
		type(join, R.id.et_code, server.lastSmsCode("13911112222"));
		type(join, R.id.et_userdetaile, "想在西湖区开店");
		click(join, R.id.button_register);
		waitForToast("提交成功");
		assertTrue(join.isFinishing());
		assertEquals(1000, shadowOf(join).getResultCode());
		// The form's result 1000 is passed back to the service page, which then closes too.
		shadowOf(web).receiveResult(form, 1000, null);
		assertTrue(web.isFinishing());
	}

	@Test
	public void joinFormChecksItsFieldsTheLoginAndTheSmsCode() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_Join_info.class).putExtra("title", "我要加盟").putExtra("serviceId", "4");
		Activity_Join_info join = start(Activity_Join_info.class, i);
		// Each entry gives the phone, the name and the toast expected when submitting. Together
		// they show the check order: empty phone, malformed phone, missing name, then missing
		// code.
		String[][] steps = { { "", "", "请输入手机号!" }, { "1391111", "", "非法的手机号!" }, { "13911112222", "", "请输入姓名" }, { "13911112222", "李四", "请输入短信验证码！" } };
		for (String[] s : steps) {
			type(join, R.id.et_phone, s[0]);
			type(join, R.id.et_name, s[1]);
			click(join, R.id.button_register);
			assertEquals(s[2], lastToast());
		}
		type(join, R.id.et_code, "123456");
		// With every field filled but nobody logged in, submitting opens the login screen.
		click(join, R.id.button_register);
		started(User_Login_Activity.class);
		login();
		// Logged in, the form reaches the stub, which rejects the made-up code 123456, and the
		// form stays open.
		click(join, R.id.button_register);
		waitForToast("验证码错误或已失效");
		assertTrue(!join.isFinishing());
	}

	@Test
	public void equipmentIsListedByCategoryAddedToTheCartAndOpened() throws Exception {
		login();
		// Grid position 3 of the open-shop menu is equipment buying.
		itemClick(tab(R.id.layout_foot_service, R.id.gv_open_shop).findViewById(R.id.gv_open_shop), 3);
		Equipment_buy_Activity shop = open(Equipment_buy_Activity.class);
		ViewGroup menu = view(shop, R.id.ll_menu);
		waitFor("categories", () -> menu.getChildCount() == 2);
		assertEquals("冷柜", text(menu.getChildAt(0)));
		ListView list = rows(shop, R.id.lv_product_list);
		row(list, "立式冷藏展示柜");
		menu.getChildAt(1).performClick();
		View shelf = row(list, "超市单面货架");
		// Choosing the second category replaces the rows, so the first category's cabinet is gone.
		assertNull(find(list, "立式冷藏展示柜"));

		shelf.findViewById(R.id.btn_add_broduct_list).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("超市单面货架", text(pop.findViewById(R.id.tv_name)));
		// The popup adds the shelf to the cart, after which the cart total must contain 920.
		pop.findViewById(R.id.bt_add).performClick();
		pop.findViewById(R.id.bt_submit).performClick();
		waitFor("cart total", () -> text(shop, R.id.product_list_txt_money).contains("920"));

		// Tapping the row, not its add button, opens the product's detail.
		list.performItemClick(shelf, list.getPositionForView(shelf), 0);
		assertEquals(111L, started(Product_Detail_Activity.class).getLongExtra("prod_city_id", 0));
		click(shop, R.id.include_maintab_cart);
		started(Cart_Activity.class);
		type(shop, R.id.search_edit, "冰箱");
		click(shop, R.id.bt_search);
		// Searching for a word that no equipment matches leaves no rows.
		waitFor("no rows left", () -> find(list, "超市单面货架") == null);
	}

	@Test
	public void prizeIsRedeemedForAProductOfAnOrder() throws Exception {
		User_Info u = login();
		// The order holds 2 of product 101. Redeeming 1 succeeds; redeeming 2 more then exceeds
		// the 1 still left, so the stub refuses it.
		String soNumber = order(u, 101, 2);
		tab(R.id.layout_foot_service, R.id.lay_else_service).findViewById(R.id.lay_else_service).performClick();
		Activity_Change_Prize prize = open(Activity_Change_Prize.class);
		assertEquals("兑奖专区", text(prize, R.id.txt_title_common));
		redeem(prize, soNumber, "1");
		waitForToast("提交成功");
		assertTrue(prize.isFinishing());

		Activity_Change_Prize again = start(Activity_Change_Prize.class);
		redeem(again, soNumber, "2");
		waitForToast("兑换数量超过订单中该商品可兑换的数量");
		assertTrue(!again.isFinishing());
	}

	@Test
	public void prizeFormChecksItsFieldsTheLoginAndTheOrder() throws Exception {
		Activity_Change_Prize prize = start(Activity_Change_Prize.class);
		int[] fields = { R.id.et_order_number, R.id.et_product_number, R.id.et_product_name, R.id.et_product_sum };
		String[] messages = { "请填写订单编号", "请填写商品编码", "请填写商品名称", "请填写数量" };
		for (int i = 0; i < fields.length; i++) {
			// Each round submits with one more field filled, so the toast always names the first
			// empty field in form order; the quantity gets "1", the other fields "S0001".
			click(prize, R.id.btn_submit);
			assertEquals(messages[i], lastToast());
			type(prize, fields[i], i == 3 ? "1" : "S0001");
		}
		// With all fields filled but nobody logged in, submitting opens the login screen.
		click(prize, R.id.btn_submit);
		started(User_Login_Activity.class);
		login();
		// After login, the stub finds no product with barcode S0001 in an order.
		click(prize, R.id.btn_submit);
		waitForToast("订单中没有该条码的商品");
		assertTrue(!prize.isFinishing());
	}

	@Test
	public void manageTabOpensBookkeepingAndReplenishment() throws Exception {
		User_Info u = login();
		View tab = tab(R.id.layout_foot_manage, R.id.lay_sale_analyse);
		tab.findViewById(R.id.lay_sale_analyse).performClick();
		// Sales analysis only shows a "not yet available" toast.
		assertEquals("暂未开通", lastToast());
		tab.findViewById(R.id.lay_keep_account).performClick();
		WebViewActivity web = open(WebViewActivity.class);
		// The bookkeeping address carries the user's token and the stub user's id 10001.
		String url = "https://wx.shop.example/accounting/expend.html?ut=" + u.getUt() + "&user_id=10001";
		assertEquals(url, loadedUrl(web));
		assertEquals("天天记账", text(web, R.id.txt_title_common));
		assertTrue(page(url).contains("账户余额 ¥1000.00"));
		tab.findViewById(R.id.lay_replenish_manage).performClick();
		started(Template_List_Activity.class);
	}

	@Test
	public void manageTabAsksAGuestToLogIn() throws Exception {
		// No login in this test, so both entries send the guest to the login screen.
		View tab = tab(R.id.layout_foot_manage, R.id.lay_keep_account);
		tab.findViewById(R.id.lay_keep_account).performClick();
		started(User_Login_Activity.class);
		tab.findViewById(R.id.lay_replenish_manage).performClick();
		started(User_Login_Activity.class);
	}

	@Test
	public void templateIsCreatedFromTheLocalProductTableAndEdited() throws Exception {
		login();
		tab(R.id.layout_foot_manage, R.id.lay_replenish_manage).findViewById(R.id.lay_replenish_manage).performClick();
		Template_List_Activity list = open(Template_List_Activity.class);
		click(list, R.id.ll_template_add);
		Intent add = started(Template_Edit_Activity.class);
		Template_Edit_Activity edit = follow(add);
		assertEquals("添加进货模板", text(edit, R.id.txt_title_common));
		type(edit, R.id.edit_template_name, "常用饮料");
		pickLocalProduct(edit, 0, 177);
		// One picked product gives a total of 1; the row's add button raises it to 2.
		assertEquals(" 1 件商品", text(edit, R.id.txt_template_total));
		// the row was bound again when the product was picked: its name field still searches once a keystroke
		assertEquals(1, shadowOf((EditText) ((ListView) view(edit, R.id.lv_template)).getChildAt(0).findViewById(R.id.et_template_product_name)).getWatchers().size());
		((ListView) view(edit, R.id.lv_template)).getChildAt(0).findViewById(R.id.bt_template_product_add).performClick();
		assertEquals(" 2 件商品", text(edit, R.id.txt_template_total));
		click(edit, R.id.button_template_save);
		waitForToast("添加成功");
		assertEquals(1000, shadowOf(edit).getResultCode());
		// The edit screen's result 1000 is handed back so the template list reloads.
		shadowOf(list).receiveResult(add, 1000, null);

		ListView templates = view(list, R.id.lv_quick_purchase);
		View row = row(templates, "常用饮料");
		assertTrue(contains(row, "共2件商品"));
		assertTrue(contains(row, "康师傅冰红茶"));
		row.findViewById(R.id.txt_template_edit).performClick();
		ShadowActivity.IntentForResult change = shadowOf(list).getNextStartedActivityForResult();
		// Editing a template is started for a result with request code 16.
		assertEquals(16, change.requestCode);
		Template_Edit_Activity change2 = follow(change.intent);
		assertEquals("编辑进货模板", text(change2, R.id.txt_title_common));
		assertEquals("常用饮料", text(change2, R.id.edit_template_name));
		type(change2, R.id.edit_template_name, "夏季饮料");
		click(change2, R.id.button_template_save);
		waitForToast("修改成功");
		// The result is handed back again so the list shows the new name and no longer the old
		// one.
		shadowOf(list).receiveResult(change.intent, 1000, null);
		row(templates, "夏季饮料");
		assertNull(find(templates, "常用饮料"));
	}

	@Test
	public void selectedTemplatesAreConfirmedAsAnOrder() throws Exception {
		User_Info u = login();
		// The two templates hold 2 and 3 of product 101, so selecting all gives 5 and unchecking
		// the second leaves 2.
		post("replenishment/add.json", "ut", u.getUt(), "template_name", "饮用水补货", "prod_city_ids", "[101]", "prod_nums", "[2]");
		tab(R.id.layout_foot_manage, R.id.lay_replenish_manage).findViewById(R.id.lay_replenish_manage).performClick();
		post("replenishment/add.json", "ut", u.getUt(), "template_name", "饮料补货", "prod_city_ids", "[101]", "prod_nums", "[3]");
		Template_List_Activity list = open(Template_List_Activity.class);
		ListView templates = view(list, R.id.lv_quick_purchase);
		row(templates, "饮料补货");
		click(list, R.id.quick_purchase_checkbox);
		assertEquals("5 件", text(list, R.id.quick_purchase_total_number));
		row(templates, "饮料补货").findViewById(R.id.checkbox_template).performClick();
		assertEquals("2 件", text(list, R.id.quick_purchase_total_number));
		// Unchecking one template also clears the select-all box.
		assertFalse(((CheckBox) view(list, R.id.quick_purchase_checkbox)).isChecked());
		click(list, R.id.quick_purchase_button);
		Intent confirm = started(Commit_Order_Activity.class);
		// The pre-order kept in TempModelCatch holds the selected template's quantity of 2.
		assertEquals(2L, TempModelCatch.soPreInfo.getSoInfos().get(0).getSoItems().get(0).getQuantity());
		assertEquals("¥56.00", text(follow(confirm), R.id.tv_prodct_price));
	}

	@Test
	public void templatesCheckNameProductsSelectionAndShopStatus() throws Exception {
		// A newly registered shop has a status that keeps it from buying until its profile is
		// complete.
		User_Info u = register("13911113333");
		post("replenishment/add.json", "ut", u.getUt(), "template_name", "饮用水补货", "prod_city_ids", "[101]", "prod_nums", "[2]");
		Template_List_Activity list = start(Template_List_Activity.class);
		View row = row(view(list, R.id.lv_quick_purchase), "饮用水补货");
		// Nothing is selected yet, so buying is refused with a toast.
		click(list, R.id.quick_purchase_button);
		assertEquals("请先选择您要购买的商品", lastToast());
		row.findViewById(R.id.checkbox_template).performClick();
		click(list, R.id.quick_purchase_button);
		started(Complete_user_info_activity.class);

		click(list, R.id.ll_template_add);
		Template_Edit_Activity edit = open(Template_Edit_Activity.class);
		click(edit, R.id.button_template_save);
		assertEquals("请填写模板名称", lastToast());
		type(edit, R.id.edit_template_name, "饮用水补货");
		click(edit, R.id.button_template_save);
		assertEquals("请选择商品", lastToast());
		// The name is already used by the template posted above, so saving is refused by the stub
		// and the edit screen stays open.
		pickLocalProduct(edit, 0, 177);
		click(edit, R.id.button_template_save);
		waitForToast("模板名称已存在");
		assertTrue(!edit.isFinishing());
	}

	@Test
	public void majordomoIsBoundByInviteCodeAndCalled() throws Exception {
		login();
		// Position 1 of the "my" grid opens the majordomo screen.
		itemClick(tab(R.id.layout_foot_my, R.id.my_gridview).findViewById(R.id.my_gridview), 1);
		Activity_MY_Majordomo md = open(Activity_MY_Majordomo.class);
		waitFor("not bound", () -> shown(md, R.id.lay_non_existent_majordomo));
		type(md, R.id.edit_invite_code, "BJ8888");
		// The invite code is looked up first; binding waits for the confirm dialog naming the
		// majordomo.
		click(md, R.id.button_binding_sure);
		confirm("请确定您要绑定的业务员是王管家？");
		waitFor("bound", () -> shown(md, R.id.lay_existent_majordomo));
		assertEquals("王管家", text(md, R.id.tv_md_name));
		assertEquals("联系电话：13900000001", text(md, R.id.bt_md_tel));
		click(md, R.id.bt_md_tel);
		confirm("确定呼叫管家?");
		assertCall("13900000001");

		// A new screen loads the binding again from the stub and shows it as bound.
		Activity_MY_Majordomo again = start(Activity_MY_Majordomo.class);
		waitFor("still bound", () -> shown(again, R.id.lay_existent_majordomo));
	}

	@Test
	public void majordomoBindingChecksTheInviteCodeAndTheCity() throws Exception {
		User_Info u = register("13911114444");
		Activity_MY_Majordomo md = start(Activity_MY_Majordomo.class);
		waitFor("not bound", () -> shown(md, R.id.lay_non_existent_majordomo));
		click(md, R.id.button_binding_sure);
		// An empty invite code is stopped by a dialog before any request is sent.
		dialog(R.id.txt_message, "请输入邀请码").findViewById(R.id.dialog_sure).performClick();
		type(md, R.id.edit_invite_code, "XX0000");
		click(md, R.id.button_binding_sure);
		waitForToast("邀请码不存在");
		// The lower-case code still finds the same majordomo.
		type(md, R.id.edit_invite_code, "bj8888");
		click(md, R.id.button_binding_sure);
		// Cancelling the confirm dialog leaves the shop unbound.
		dialog(R.id.txt_title, "请确定您要绑定的业务员是王管家？").findViewById(R.id.txt_alertdialog_cancel).performClick();
		assertTrue(shown(md, R.id.lay_non_existent_majordomo));
		click(md, R.id.button_binding_sure);
		confirm("请确定您要绑定的业务员是王管家？");
		// The new shop has no city yet; once userdone sets city 1, binding goes through.
		waitForToast("该管家不服务您所在的城市");
		post("user/userdone.json", "ut", u.getUt(), "city_id", "1", "shop_name", "新店", "shop_address_detail", "文二路1号");
		click(md, R.id.button_binding_sure);
		confirm("请确定您要绑定的业务员是王管家？");
		waitFor("bound", () -> shown(md, R.id.lay_existent_majordomo));
	}

	@Test
	public void arLinkOfThePlanningPageSendsDisplayPhotosAndOpensTheShopPlan() throws Exception {
		login();
		itemClick(tab(R.id.layout_foot_service, R.id.gv_open_shop).findViewById(R.id.gv_open_shop), 2);
		ServiceWebActivity web = open(ServiceWebActivity.class);
		waitFor("page", () -> loadedUrl(web) != null);
		// The page's "arid" link starts ARActivity, which finishes at once and starts the photo
		// list with display_id 2.
		tapLink(web, link(page(loadedUrl(web)), "arid"));
		assertTrue(open(ARActivity.class).isFinishing());
		Intent photos = started(ARImageListActivity.class);
		assertEquals("2", photos.getStringExtra("display_id"));
		ARImageListActivity ar = follow(photos);
		GridView grid = view(ar, R.id.ar_image_gridview);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_category2).performClick();
		// Choosing the picture source from the dialog starts the camera for a result.
		dialog(R.id.tv_dialog_title, "图片来源").findViewById(R.id.ll_bootom).performClick();
		Intent camera = shadowOf(ar).getNextStartedActivityForResult().intent;
		// A 40 by 30 bitmap in the "data" extra stands for the photo taken; after it is uploaded,
		// the grid has two items.
		shadowOf(ar).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		waitFor("photo uploaded", () -> grid.getAdapter().getCount() == 2);
		click(ar, R.id.tv_upload);
		// The upload opens the plan page titled 商品规划, and that page shows the uploaded photo from
		// the stub's file store.
		Intent plan = started(WebViewActivity.class);
		assertEquals("图片上传成功!", lastToast());
		assertEquals("商品规划", plan.getStringExtra("title"));
		String html = page(plan.getStringExtra("url"));
		assertTrue(html, html.contains("杭州 · 已上传的陈列照片</p><img src=\"https://api.shop.example/files/upload/"));
	}
}
