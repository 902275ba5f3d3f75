package benji.user.master;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import benji.user.master.ac.product.Cart_Activity;
import benji.user.master.ac.product.ProdListActivity;
import benji.user.master.ac.product.Product_Detail_Activity;
import benji.user.master.ac.user.Address_Add_Activity;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.ac.web.ServiceWebActivity;
import benji.user.master.ac.web.WebJump;
import benji.user.master.ac.web.WebViewActivity;
import benji.user.master.http.CartHttpRequest;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.model.Product_Info;
import benji.user.master.model.SoPreInfo;
import benji.user.master.model.UserReceivingAddress;
import benji.user.master.util.SPUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class StartAndHomeTest extends AppTestBase {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@After
	public void clearLocation() {
		System.clearProperty("stub.location.city");
		System.clearProperty("stub.location.citycode");
	}

	private static void locateAt(String city, String code) {
		System.setProperty("stub.location.city", city);
		System.setProperty("stub.location.citycode", code);
	}

	/** A later launch (the intro was seen) of a phone located in Hangzhou, up to the home tab. */
	private static Index_Activity home() throws Exception {
		locateAt("杭州市", "0571");
		SPUtil.setSharedInt(app(), "isFirst", 1);
		start(Loading_Activity.class);
		return opened(Index_Activity.class);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T opened(Class<T> type) throws Exception {
		Intent next = nextStarted();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return (T) follow(next);
	}

	private static Intent started(Class<?> type) {
		Intent next = nextStarted();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	private static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	private static Dialog shownDialog(String title) {
		Dialog[] found = new Dialog[1];
		waitFor("dialog " + title, () -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				TextView t = d.findViewById(R.id.txt_title);
				if (d.isShowing() && t != null && title.equals(t.getText().toString())) found[0] = d;
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static Object await(Consumer<HttpRequestListener> call) {
		Object[] reply = new Object[1];
		call.accept(new HttpRequestListener() {
			@Override
			public void onHttpSuccess(int requestCode, Object obj) {
				reply[0] = obj == null ? "" : obj;
			}

			@Override
			public void onHttpFail(int requestCode, String errorMsg) {
				reply[0] = new AssertionError(errorMsg);
			}
		});
		waitFor("a reply", () -> reply[0] != null);
		if (reply[0] instanceof AssertionError) throw (AssertionError) reply[0];
		return reply[0];
	}

	@Test
	public void firstLaunchShowsTheIntroAfterTheBootLogo() throws Exception {
		locateAt("杭州市", "0571");
		ImageView logo = view(start(Loading_Activity.class), R.id.img);
		Welcome_Activity intro = opened(Welcome_Activity.class);
		waitFor("the served boot logo", () -> ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 64);
		ViewPager pages = view(intro, R.id.vp);
		assertEquals(4, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		pages.findViewById(2).performClick();
		assertNull(shadowOf(app()).getNextStartedActivity());
		pages.setCurrentItem(3);
		pages.findViewById(3).performClick();
		assertTrue(intro.isFinishing());
		opened(Loading_Activity.class);
		Index_Activity index = opened(Index_Activity.class);
		assertEquals("杭州", text(index, R.id.text_location));

		Welcome_Activity again = start(Welcome_Activity.class);
		click(again, R.id.img_skip);
		assertTrue(again.isFinishing());
		started(Loading_Activity.class);
	}

	@Test
	public void aStartWithoutACityShowsWhyAndOpensTheCityList() throws Exception {
		SPUtil.setSharedInt(app(), "isFirst", 1);
		start(Loading_Activity.class);
		assertEquals("定位失败,请选择开通服务的城市", text(opened(ChooseCity_Activity.class), R.id.tv_msg));

		locateAt("苏州市", "0512");
		start(Loading_Activity.class);
		assertEquals("当前定位城市未开通服务,请选择开通服务的城市", text(opened(ChooseCity_Activity.class), R.id.tv_msg));

		shadowOf((LocationManager) app().getSystemService("location")).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Loading_Activity loading = start(Loading_Activity.class);
		shownDialog("开启GPS,以便更准确的定位").findViewById(R.id.txt_alertdialog_sure).performClick();
		Intent settings = nextStarted();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
		shadowOf(loading).receiveResult(settings, Activity.RESULT_CANCELED, null);
		assertEquals("当前定位城市未开通服务,请选择开通服务的城市", text(opened(ChooseCity_Activity.class), R.id.tv_msg));

		shadowOf((ConnectivityManager) app().getSystemService("connectivity")).setActiveNetworkInfo(null);
		start(Loading_Activity.class);
		waitForToast("请检查手机网络");
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void chosenCityIsKeptAndTheTabsReload() throws Exception {
		Index_Activity index = home();
		WebView page = view(index, R.id.wv_home);
		GridView hotkeys = view(index, R.id.gvQueryForApp), join = view(index, R.id.gv_join_us);
		ListView categories = view(index, R.id.category1_listview);
		waitFor("the tabs of 杭州", () -> hotkeys.getAdapter().getCount() == 4 && categories.getAdapter().getCount() == 5 && join.getAdapter().getCount() == 1);
		click(index, R.id.text_location);
		ChooseCity_Activity choose = opened(ChooseCity_Activity.class);
		ListView cities = view(choose, R.id.list_view);
		waitFor("the city list", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
		assertEquals("杭州", text(choose, R.id.txt_cityname));
		shadowOf(cities).performItemClick(1);
		assertTrue(choose.isFinishing());
		Intent back = started(Index_Activity.class);
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		waitFor("the home tab of 上海", () -> shadowOf(page).getLastLoadedUrl().contains("city_id=2"));
		waitFor("no banners in 上海", () -> view(index, R.id.viewpager).getVisibility() == View.GONE);
		waitFor("the hotkeys, categories and services of 上海", () -> hotkeys.getAdapter().getCount() == 0 && categories.getAdapter().getCount() == 1 && join.getAdapter().getCount() == 0);
		assertEquals("上海", text(follow(back), R.id.text_location));

		clearLocation();
		start(Loading_Activity.class);
		assertEquals("上海", text(opened(Index_Activity.class), R.id.text_location));
	}

	@Test
	public void aScreenThatGoesHomeOpensTheTabItChose() throws Exception {
		Index_Activity index = home();
		loginOnScreen();
		Cart_Activity cart = start(Cart_Activity.class);
		waitFor("the empty cart", () -> view(cart, R.id.btn_cart_empty).isShown());
		while (shadowOf(app()).getNextStartedActivity() != null) {
		}
		click(cart, R.id.btn_cart_empty);
		index.onNewIntent(started(Index_Activity.class));
		assertEquals(1, ((ViewPager) view(index, R.id.vp_content)).getCurrentItem());
	}

	@Test
	public void theFiveTabsSwitchAndBackTwiceExits() throws Exception {
		server.data().put("navigation_status", "1");
		ImageView served = view(home(), R.id.image_foot_index);
		waitFor("the served tab icon", () -> served.getDrawable() != null && shadowOf(served.getDrawable()).getCreatedFromResId() == -1);
		server.data().put("navigation_status", "0");
		Index_Activity local = home();
		int[] tabs = { R.id.layout_foot_index, R.id.layout_foot_product, R.id.layout_foot_service, R.id.layout_foot_manage, R.id.layout_foot_my };
		int[] icons = { R.id.image_foot_index, R.id.image_foot_product, R.id.image_foot_service, R.id.image_foot_manage, R.id.image_foot_my };
		int[] on = { R.drawable.ico_foot_index_on, R.drawable.ico_foot_product_on, R.drawable.ico_foot_service_on, R.drawable.ico_foot_manage_on,
				R.drawable.ico_foot_my_on };
		for (int t = 4; t >= 0; t--) {
			click(local, tabs[t]);
			assertEquals(t, ((ViewPager) view(local, R.id.vp_content)).getCurrentItem());
			assertEquals(on[t], shadowOf(((ImageView) view(local, icons[t])).getDrawable()).getCreatedFromResId());
			assertEquals(t == 3 ? View.VISIBLE : View.GONE, view(local, R.id.lay_benji).getVisibility());
			assertEquals(t <= 1 ? View.VISIBLE : View.GONE, view(local, R.id.include_maintab_cart).getVisibility());
		}
		assertEquals(R.drawable.ico_foot_my_off, shadowOf(((ImageView) view(local, R.id.image_foot_my)).getDrawable()).getCreatedFromResId());
		local.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", lastToast());
		assertFalse(local.isFinishing());
		local.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(local.isFinishing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aUsersHomeShowsTheUnreadDotTheCartBadgeAndTheLatestOrders() throws Exception {
		loginOnScreen();
		Product_Info water = new Product_Info();
		water.setProd_city_id(101);
		water.setQuantity(4);
		await(l -> new CartHttpRequest(app()).addCartProduct(app(), Arrays.asList(101L, 104L), Arrays.asList(4L, 1L), l));
		SoPreInfo order = (SoPreInfo) await(l -> new PostHttpRequest(app()).confirmOrder(l, 0, Arrays.asList(water), null));
		UserReceivingAddress address = ((List<UserReceivingAddress>) await(l -> new PostHttpRequest(app()).getAddressList(l, 0))).get(0);
		assertTrue(((String) await(l -> new PostHttpRequest(app()).submitOrder(l, 0, 1, "", order, address, 1, "", 0, null, null))).contains("\"resultCode\":1000"));

		SPUtil.setSharedInt(app(), "isFirst", 1);
		start(Loading_Activity.class);
		Index_Activity index = opened(Index_Activity.class);
		assertEquals("杭州", text(index, R.id.text_location));
		waitFor("the unread dot", () -> view(index, R.id.view_message_point).getVisibility() == View.VISIBLE);
		waitFor("the cart badge", () -> "1".equals(text(index, R.id.txt_cart_size)));
		waitFor("the order ticker", () -> view(index, R.id.tv_top10).getVisibility() == View.VISIBLE);
		assertEquals("●好邻居便利店 刚刚采购了农夫山泉饮用天然水4箱", text(index, R.id.tv_top10).trim());
		WebView page = view(index, R.id.wv_home);
		assertEquals("http://m.shop.example/home/index.html?city_id=1&user_id=10001", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void thePopupAdvertOpensItsProducts() throws Exception {
		Index_Activity index = home();
		waitFor("the popup advert", () -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing());
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.pop_img_advert).performClick();
		assertFalse(popup.isShowing());
		Intent list = started(ProdListActivity.class);
		assertEquals(5, list.getIntExtra("prodListType", 0));
		assertEquals("1", list.getStringExtra("top_ads_id"));
		assertEquals("夏日饮品节", list.getStringExtra("title"));
		ListView products = ((PullToRefreshListView) view(follow(list), R.id.lv_product_list)).getRefreshableView();
		waitFor("the advert's products", () -> products.getAdapter() != null && products.getAdapter().getCount() == 4);
		assertEquals("青岛啤酒经典", ((Product_Info) products.getItemAtPosition(3)).getProd_city_name());
	}

	@Test
	public void theHomeFeedShowsTheCitysBannersHotkeysAndHeadlinesWhichOpenTheirTargets() throws Exception {
		Index_Activity index = home();
		ViewPager banners = view(index, R.id.viewpager);
		waitFor("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
		GridView hotkeys = view(index, R.id.gvQueryForApp);
		waitFor("the hotkeys", () -> hotkeys.getAdapter().getCount() == 4);
		waitFor("the headlines", () -> view(index, R.id.lay_toutiao).getVisibility() == View.VISIBLE);
		assertEquals("本集进货夏季订货会开幕", text(index, R.id.tv_toutiao1));
		assertEquals("新用户注册即送10元红包", text(index, R.id.tv_toutiao2));

		banners.setCurrentItem(1);
		banners.findViewWithTag(1).performClick();
		Intent detail = started(Product_Detail_Activity.class);
		assertEquals(104, detail.getLongExtra("prod_city_id", 0));
		banners.findViewWithTag(0).performClick();
		Intent list = started(ProdListActivity.class);
		assertTrue(list.getBooleanExtra("isbanner", false));
		assertEquals("1", list.getStringExtra("top_ads_id"));
		banners.findViewWithTag(2).performClick();
		assertEquals("http://m.shop.example/activity/recharge.html", started(WebViewActivity.class).getStringExtra("url"));

		shadowOf(hotkeys).performItemClick(0);
		Intent hot = started(ProdListActivity.class);
		assertEquals(4, hot.getIntExtra("prodListType", 0));
		assertEquals("1", hot.getStringExtra("keyId"));
		shadowOf(hotkeys).performItemClick(1);
		assertEquals("1", started(ServiceWebActivity.class).getStringExtra("service_type"));
		shadowOf(hotkeys).performItemClick(2);
		Intent join = started(ServiceWebActivity.class);
		assertEquals("5", join.getStringExtra("service_type"));
		assertEquals("4", join.getStringExtra("serviceId"));
		shadowOf(hotkeys).performItemClick(3);
		started(User_Login_Activity.class);

		click(index, R.id.ll_toutiao2);
		assertEquals("http://m.shop.example/headline/2.html", started(WebViewActivity.class).getStringExtra("url"));
		WebView page = view(index, R.id.wv_home);
		assertEquals("http://m.shop.example/home/index.html?city_id=1&user_id=", shadowOf(page).getLastLoadedUrl());
		String html = new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
		Matcher link = Pattern.compile("href=\"(productid:(\\d+);city_id:1)\"").matcher(html);
		assertTrue(link.find());
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1)));
		assertEquals(Long.parseLong(link.group(2)), started(Product_Detail_Activity.class).getLongExtra("prod_city_id", 0));
	}

	@Test
	public void aNewerVersionOffersItsDownloadWhichItMustTakeWhenForced() throws Exception {
		server.data().getJSONObject("app").fluentPut("version_code", 2).put("is_force_update", 1);
		home();
		shownDialog("发现新版本哦，亲快下载吧~").findViewById(R.id.txt_alertdialog_cancel).performClick();
		assertEquals("您当前的版本已无法正常使用,请更新版本", lastToast());
		shownDialog("发现新版本哦，亲快下载吧~").findViewById(R.id.txt_alertdialog_sure).performClick();
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		try (ZipFile apk = new ZipFile(install.getData().getPath())) {
			assertTrue(new String(apk.getInputStream(apk.getEntry("version.txt")).readAllBytes(), "UTF-8").contains("\"version_code\":2"));
		}
		assertEquals(0, SPUtil.getSharedInt(app(), "isFirst", -1));

		server.data().getJSONObject("app").put("version_code", 1);
		click(start(My_Set_Activity.class), R.id.lay_current_version);
		waitForToast("当前已是最新版本");
	}

	@Test
	public void theAreaPickerReadsTheBundledDatabaseThatTheHomeRefreshes() throws Exception {
		loginOnScreen();
		Address_Add_Activity add = start(Address_Add_Activity.class);
		click(add, R.id.tv_address);
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
		assertEquals("西湖区 - 文新街道", text(add, R.id.tv_address));
		File db = new File(app().getFilesDir(), "cityFile/localtion.db");
		assertTrue(db.delete());
		SPUtil.setSharedInt(app(), "isFirst", 1);
		start(Loading_Activity.class);
		opened(Index_Activity.class);
		waitFor("the area database", () -> SPUtil.getSharedInt(app(), "dbversioncode", -1) == 1);
		assertArrayEquals(Files.readAllBytes(Paths.get(System.getProperty("stub.areadb"))), Files.readAllBytes(db.toPath()));
		server.data().getJSONObject("app").put("area_db_version", 2);
		start(Loading_Activity.class);
		opened(Index_Activity.class);
		waitFor("the newer area database", () -> SPUtil.getSharedInt(app(), "dbversioncode", -1) == 2);
	}

	@Test
	public void aCityLookupThatFailsOpensTheCityList() throws Exception {
		locateAt("杭州市", "0571");
		SPUtil.setSharedInt(app(), "isFirst", 1);
		withServerDown(() -> {
			start(Loading_Activity.class);
			assertEquals("定位失败,请选择开通服务的城市", started(ChooseCity_Activity.class).getStringExtra("msg"));
		});
	}

	@Test
	public void theAreaPickerOpensForACityMissingFromTheAreaDatabase() throws Exception {
		SPUtil.setSharedString(app(), "localCity", "{\"id\":\"3\",\"city_name\":\"苏州\"}");
		click(start(Address_Add_Activity.class), R.id.tv_address);
		assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void aCategoryLinkWithAnEmptySubcategoryOpensNothing() {
		assertTrue(WebJump.jump(app(), "prods;category1_id:5;category2_id:"));
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	/** Offers version 2 (forced or not), withdraws its file and taps download: the download fails. */
	private static void downloadAnUpdateThatFails(int isForceUpdate) throws Exception {
		server.data().getJSONObject("app").put("version_code", 2);
		server.data().getJSONObject("app").put("is_force_update", isForceUpdate);
		home();
		Dialog notice = shownDialog("发现新版本哦，亲快下载吧~");
		server.data().getJSONObject("app").put("version_name", "1.1");
		notice.findViewById(R.id.txt_alertdialog_sure).performClick();
		waitForToast("下载失败");
	}

	@Test
	public void aFailedDownloadClosesItsProgressDialog() throws Exception {
		downloadAnUpdateThatFails(0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedForcedUpdateAsksToDownloadAgain() throws Exception {
		downloadAnUpdateThatFails(1);
		shownDialog("发现新版本哦，亲快下载吧~");
	}
}
