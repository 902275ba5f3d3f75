/*
 * Robolectric tests that drive the product screens: category browsing, product lists opened in
 * several ways, keyword search with sorting, a stock filter and paging, search history, product
 * detail, favourites, sharing, barcode scanning, and the price and purchase rules of ProductUtil.
 * Private helpers read product names out of the pull-to-refresh lists, build list intents from
 * key/value pairs, reach the static popup of MyPopwindow by reflection, and open the detail and
 * scan screens the way the app itself does. Most tests trigger a navigation, take the started
 * intent with nextStarted, move into it with follow, and then wait on row names or view state
 * before asserting. The scan test hands its code over in the JVM-wide property "stub.scan.code"
 * and clears it in finally, so the value does not outlive that test.
 */
package benji.user.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import benji.user.master.ac.product.ProdListActivity;
import benji.user.master.ac.product.Product_Detail_Activity;
import benji.user.master.ac.product.Product_Search_Activity;
import benji.user.master.ac.user.Favorite_Product_Activity;
import benji.user.master.ac.web.WebJump;
import benji.user.master.dao.SearchRecordDao;
import benji.user.master.manager.UserManager;
import benji.user.master.model.Product_Info;
import benji.user.master.util.ProductUtil;
import benji.user.master.util.ViewController;
import benji.user.master.view.ElasticScrollView;
import benji.user.master.view.MipcaActivityCapture;
import benji.user.master.view.MyPopwindow;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ProductsTest extends AppTestBase {

	/**
	 * Builds a fresh row view from the adapter and passes the position both as the position and as
	 * the id, so a listener that reads either one gets the same value.
	 */
	private static void clickItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Returns the city product name of every data row, skipping the header and footer views the
	 * ListView counts. For example, with 1 header, 1 footer and getCount 12, it reads positions 1
	 * to 10. It returns an empty list while no adapter is set, which is what listed waits on.
	 */
	private static List<String> names(PullToRefreshListView lv) {
		ListView l = lv.getRefreshableView();
		List<String> n = new ArrayList<>();
		for (int i = l.getHeaderViewsCount(); l.getAdapter() != null && i < l.getCount() - l.getFooterViewsCount(); i++)
			n.add(((Product_Info) l.getAdapter().getItem(i)).getProd_city_name());
		return n;
	}

	/**
	 * Selects the last position and lays the list out 100000 px tall so that row is really laid
	 * out, then reports an idle scroll state to the PullToRefreshListView; the tests then wait for
	 * the next page to be appended.
	 */
	private static void scrollToEnd(PullToRefreshListView lv) {
		ListView l = lv.getRefreshableView();
		l.setSelection(l.getCount() - 1);
		l.layout(0, 0, 480, 100000);
		lv.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * Both text overloads cast to TextView, so the id must point at a TextView or a subclass such
	 * as the EditText fields read here.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * The extras are key, value pairs. The runtime type of each value picks the putExtra overload,
	 * so the activity can read it with getIntExtra, getLongExtra or getBooleanExtra rather than as
	 * a boxed Serializable; anything else is cast to String. For example, list("prodListType", 5,
	 * "isbanner", true) stores int 5 and boolean true. A key with no value after it makes extras[k
	 * + 1] throw.
	 */
	private static Intent list(Object... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ProdListActivity.class);
		for (int k = 0; k < extras.length; k += 2) {
			Object v = extras[k + 1];
			if (v instanceof Integer) i.putExtra((String) extras[k], (int) (Integer) v);
			else if (v instanceof Long) i.putExtra((String) extras[k], (long) (Long) v);
			else if (v instanceof Boolean) i.putExtra((String) extras[k], (boolean) (Boolean) v);
			else i.putExtra((String) extras[k], (String) v);
		}
		return i;
	}

	/**
	 * Starts the list screen and returns its names once at least one row is present, so it is only
	 * used for lists that are expected to have products.
	 */
	private static List<String> listed(Intent intent) {
		ProdListActivity a = start(ProdListActivity.class, intent);
		PullToRefreshListView lv = view(a, R.id.lv_product_list);
		waitFor("rows of " + intent.getExtras(), () -> !names(lv).isEmpty());
		return names(lv);
	}

	/**
	 * The field is static, so get is called with null. Returns the content view only while the
	 * window is showing, which lets a test read null as "dismissed".
	 */
	private static View popup() throws Exception {
		Field f = MyPopwindow.class.getDeclaredField("popupWindow");
		f.setAccessible(true);
		PopupWindow w = (PopupWindow) f.get(null);
		return w != null && w.isShowing() ? w.getContentView() : null;
	}

	/**
	 * Opens the detail screen through ViewController for city "1" and the given product id, then
	 * follows the intent that was started.
	 */
	private static Product_Detail_Activity detail(Activity from, long id) throws Exception {
		ViewController.getInstance().toProductDetail(from, "1", id);
		return follow(nextStarted());
	}

	/**
	 * A null code clears the property; any other code is stored for the capture screen. If that
	 * screen has already finished, its result code and intent are handed back to the home screen
	 * through receiveResult, so the home screen handles the scan result before the test goes on.
	 */
	private static MipcaActivityCapture scan(Index_Activity index, String code) throws Exception {
		if (code == null) System.clearProperty("stub.scan.code");
		else System.setProperty("stub.scan.code", code);
		click(index, R.id.bar_code);
		Intent intent = nextStarted();
		MipcaActivityCapture capture = follow(intent);
		if (capture.isFinishing()) shadowOf(index).receiveResult(intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		return capture;
	}

	@Test
	public void browseCategoriesThenListsAndPagesASingleSubcategoryInTheTabThenAnEmptyOne() throws Exception {
		loginOnScreen();
		Index_Activity index = start(Index_Activity.class);
		click(index, R.id.layout_foot_product);
		ListView c1 = view(index, R.id.category1_listview);
		AdapterView<?> c2 = view(index, R.id.category2_gridview);
		// The first category shows 5 top-level categories and 2 subcategories; tapping subcategory
		// 0 opens a list whose title is that subcategory's name.
		waitFor("subcategories of the first category", () -> c1.getAdapter().getCount() == 5 && c2.getAdapter().getCount() == 2);
		clickItem(c2, 0);
		Intent biscuits = nextStarted();
		assertEquals("饼干糕点", biscuits.getStringExtra("title"));
		assertEquals(List.of("奥利奥夹心饼干"), listed(biscuits));

		// Category index 3 lists its products in the tab itself and hides the subcategory grid.
		clickItem(c1, 3);
		PullToRefreshListView prods = view(index, R.id.lv_prods);
		waitFor("first page in the tab", () -> prods.getVisibility() == View.VISIBLE && names(prods).size() == 10);
		assertEquals(View.GONE, c2.getVisibility());
		// The first page holds 10 rows and the second page adds 1, giving 11; a pull to refresh
		// goes back to the first 10.
		scrollToEnd(prods);
		waitFor("second page appended", () -> names(prods).size() == 11);
		assertEquals("开米酵素洗衣液", names(prods).get(10));
		prods.pullToRefresh();
		waitFor("refreshed to the first page", () -> !prods.isRefreshing() && names(prods).size() == 10);
		// Position 1 is passed to the item listener as is, and the detail intent it starts carries
		// product id 121.
		clickItem(prods.getRefreshableView(), 1);
		assertEquals(121L, nextStarted().getLongExtra("prod_city_id", 0));

		// Category index 4 has no products, so the empty layout shows and the product list is
		// hidden.
		clickItem(c1, 4);
		waitFor("暂无商品", () -> view(index, R.id.lay_category2_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, prods.getVisibility());
	}

	@Test
	public void productListForEachWayItIsOpened() throws Exception {
		loginOnScreen();
		Index_Activity index = start(Index_Activity.class);
		// A floor list opened by the web jump; its name argument is passed percent-encoded,
		// exactly as given.
		WebJump.floorlist(index, 1, "%E4%BC%91%E9%97%B2%E9%9B%B6%E9%A3%9F");
		Intent floor = nextStarted();
		assertEquals(List.of("奥利奥夹心饼干", "洽洽香瓜子", "三只松鼠每日坚果"), listed(floor));
		WebJump.productlist(index, "41");
		assertEquals(10, listed(nextStarted()).size());
		// List types 0, 4 and 5 are driven by activityId, keyId and top_ads_id. Type 5 returns the
		// same rows whether isbanner is true or left out.
		assertEquals(List.of("农夫山泉饮用天然水", "奥利奥夹心饼干", "洽洽香瓜子"), listed(list("activityId", 1, "prodListType", 0)));
		assertEquals(List.of("农夫山泉饮用天然水", "奥利奥夹心饼干", "洽洽香瓜子"), listed(list("keyId", "1", "prodListType", 4)));
		assertEquals(List.of("农夫山泉饮用天然水", "康师傅冰红茶", "青岛啤酒经典"),
				listed(list("title", "夏日饮品上新", "top_ads_id", "1", "prodListType", 5, "isbanner", true)));
		assertEquals(List.of("农夫山泉饮用天然水", "康师傅冰红茶", "青岛啤酒经典"), listed(list("title", "夏日饮品节", "top_ads_id", "1", "prodListType", 5)));

		Product_Detail_Activity beer = detail(index, 103);
		waitFor("beer", () -> text(beer, R.id.tv_peisong).equals("优选酒水商行"));
		// Tapping the supplier name on the detail screen opens that supplier's product list.
		click(beer, R.id.tv_peisong);
		ProdListActivity supplier = follow(nextStarted());
		PullToRefreshListView lv = view(supplier, R.id.lv_product_list);
		waitFor("supplier's products in stock", () -> names(lv).equals(List.of("青岛啤酒经典", "三只松鼠每日坚果", "海天金标生抽")));
		// Turning on the stock toggle adds the sold-out product, 3 rows becoming 4; its row shows
		// the sold-out mark and hides the add button.
		click(supplier, R.id.ll_kucun);
		waitFor("with the sold out one", () -> names(lv).size() == 4);
		View soldOut = lv.getRefreshableView().getAdapter().getView(3, null, lv.getRefreshableView());
		assertEquals("金龙鱼调和油", text(soldOut, R.id.txt_product_list_product_name));
		assertEquals(View.VISIBLE, soldOut.findViewById(R.id.txt_sellempty).getVisibility());
		assertEquals(View.GONE, soldOut.findViewById(R.id.btn_add_broduct_list).getVisibility());
		click(supplier, R.id.ll_sort_price);
		waitFor("dearest first", () -> names(lv).get(0).equals("三只松鼠每日坚果"));
	}

	@Test
	public void searchByKeywordSortsFiltersStockAndPages() throws Exception {
		loginOnScreen();
		Index_Activity index = start(Index_Activity.class);
		click(index, R.id.text_search);
		Product_Search_Activity search = follow(nextStarted());
		PullToRefreshListView lv = view(search, R.id.lv_product_search);
		type(search, R.id.edit_search, "洗衣液");
		click(search, R.id.text_search);
		// The keyword gives 10 rows on the first page and 11 after paging.
		waitFor("first page", () -> names(lv).size() == 10);
		scrollToEnd(lv);
		waitFor("next page", () -> names(lv).size() == 11);
		// Sorting reloads from page 1, so the size drops back to 10 with the dearest product
		// first.
		click(search, R.id.ll_sort_price);
		waitFor("dearest first", () -> names(lv).size() == 10 && names(lv).get(0).equals("开米酵素洗衣液"));
		scrollToEnd(lv);
		waitFor("next page, still sorted", () -> names(lv).size() == 11);
		// Eleven distinct names over both pages show that the sorted second page repeats no row
		// from the first.
		assertEquals(11, new HashSet<>(names(lv)).size());
		assertEquals("蓝月亮深层洁净洗衣液", names(lv).get(10));
		// A second tap on the price sort reverses it, so the cheapest product comes first.
		click(search, R.id.ll_sort_price);
		waitFor("cheapest first", () -> names(lv).get(0).equals("蓝月亮深层洁净洗衣液"));
		click(search, R.id.ll_sort_sale);
		waitFor("best seller first", () -> names(lv).get(0).equals("汰渍洁雅百合洗衣液"));
		type(search, R.id.edit_search, "金龙鱼");
		click(search, R.id.text_search);
		// This keyword matches only an out-of-stock product, so the empty view shows until the
		// stock toggle is turned on.
		waitFor("out of stock left out", () -> view(search, R.id.no_prod_empty).getVisibility() == View.VISIBLE);
		click(search, R.id.ll_kucun);
		waitFor("out of stock shown", () -> names(lv).equals(List.of("金龙鱼调和油")));
	}

	@Test
	public void searchHistoryTapSearchesAgainLongPressDeletesAndClearAll() throws Exception {
		loginOnScreen();
		Product_Search_Activity search = start(Product_Search_Activity.class);
		PullToRefreshListView lv = view(search, R.id.lv_product_search);
		for (String kw : new String[] { "农夫", "啤酒", "奥利奥" }) {
			type(search, R.id.edit_search, kw);
			click(search, R.id.text_search);
			// Each keyword matches exactly one product, and each search adds one record to the
			// DAO.
			waitFor("results for " + kw, () -> names(lv).size() == 1 && names(lv).get(0).contains(kw));
		}
		SearchRecordDao dao = new SearchRecordDao(search);
		assertEquals(3, dao.getAll().size());
		type(search, R.id.edit_search, "");
		AdapterView<?> history = view(search, R.id.gv_searchRecord);
		assertEquals(View.VISIBLE, view(search, R.id.ll_search_record).getVisibility());
		// The newest keyword comes first, so position 1 is the second search from last ("啤酒"),
		// which the tap below runs again.
		assertEquals("奥利奥", text(history.getAdapter().getView(0, null, history), R.id.tv_search_name));
		shadowOf(search).setCurrentFocus(view(search, R.id.edit_search));
		clickItem(history, 1);
		waitFor("search again", () -> names(lv).equals(List.of("青岛啤酒经典")));
		assertEquals("啤酒", text(search, R.id.edit_search));

		// The long-press listener is called directly with a null view; confirming the dialog
		// deletes one record from both the DAO and the adapter.
		history.getOnItemLongClickListener().onItemLongClick(history, null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_alertdialog_sure).performClick();
		assertEquals(2, dao.getAll().size());
		assertEquals(2, history.getAdapter().getCount());
		click(search, R.id.bt_clearSearchRecord);
		assertTrue(dao.getAll().isEmpty());
		assertEquals(View.GONE, view(search, R.id.ll_search_record).getVisibility());
	}

	@Test
	public void productDetailShowsPricesAndRulesRefreshesAndAddsAQuantityToTheCart() throws Exception {
		loginOnScreen();
		ActivityController<ProdListActivity> water = Robolectric.buildActivity(ProdListActivity.class,
				list("category1_id", 2, "category2_id", 21, "prodListType", 0, "title", "饮用水")).setup();
		PullToRefreshListView lv = view(water.get(), R.id.lv_product_list);
		waitFor("water", () -> names(lv).size() == 1);
		clickItem(lv.getRefreshableView(), 1);
		Product_Detail_Activity detail = follow(nextStarted());
		waitFor("detail", () -> text(detail, R.id.txt_product_name).equals("农夫山泉饮用天然水"));
		// Ladder prices: 28.00 from 1 case and 27.00 from 10 cases; the stock line stays hidden
		// for this product.
		assertEquals("¥28.00", text(detail, R.id.txt_ladder_price1));
		assertEquals("¥27.00", text(detail, R.id.txt_ladder_price2));
		assertEquals("≥ 10箱", text(detail, R.id.txt_ladder_amount2));
		assertEquals(View.GONE, view(detail, R.id.tv_kuncun).getVisibility());
		waitFor("delivery rules", () -> text(detail, R.id.txt_recevie_describe).equals("整箱配送，签收时请当面清点数量"));
		ElasticScrollView sv = view(detail, R.id.product_detail_scrollview);
		// The first child inside the scroll view's content is the refresh header. It is visible
		// while the pull to refresh runs and gone once the reload ends.
		View refreshing = ((ViewGroup) sv.getChildAt(0)).getChildAt(0);
		sv.pullToRefresh();
		assertEquals(View.VISIBLE, refreshing.getVisibility());
		waitFor("refreshed", () -> refreshing.getVisibility() == View.GONE);
		assertEquals("农夫山泉饮用天然水", text(detail, R.id.txt_product_name));

		// Two taps raise the quantity from its minimum of 1 to 3.
		click(detail, R.id.btn_add);
		click(detail, R.id.btn_add);
		assertEquals("3", text(detail, R.id.et_product_num));
		click(detail, R.id.txt_join);
		waitFor("cart badge", () -> text(detail, R.id.txt_cart_size).equals("1"));
		// Pausing and resuming the list screen makes it show the cart again: 3 cases below the
		// 10-case tier cost 3 × 28.00 = 84.00.
		water.pause().resume();
		waitFor("cart total on the list", () -> text(water.get(), R.id.product_list_txt_money).equals("总计：¥84.00"));
	}

	@Test
	public void quickAddFromAListRowKeepsTheMinimumAndTheServerRefusesMoreThanTheStock() throws Exception {
		// As a guest, the popup still prices one unit at 150.00, but adding is refused with a
		// login toast and the count stays at 1.
		ProdListActivity guest = start(ProdListActivity.class, list("category1_id", 1, "category2_id", 12, "prodListType", 0, "title", "坚果炒货"));
		PullToRefreshListView guestRows = view(guest, R.id.lv_product_list);
		waitFor("nuts for a guest", () -> names(guestRows).size() == 2);
		guestRows.getRefreshableView().getAdapter().getView(1, null, guestRows.getRefreshableView()).findViewById(R.id.btn_add_broduct_list).performClick();
		popup().findViewById(R.id.bt_add).performClick();
		assertEquals("请先登陆", lastToast());
		assertEquals("1", text(popup(), R.id.et_count));
		assertEquals("150.00", text(popup(), R.id.tv_count_price));
		popup().findViewById(R.id.lay_cancle).performClick();

		loginOnScreen();
		ProdListActivity nuts = start(ProdListActivity.class, list("category1_id", 1, "category2_id", 12, "prodListType", 0, "title", "坚果炒货"));
		PullToRefreshListView lv = view(nuts, R.id.lv_product_list);
		waitFor("nuts", () -> names(lv).equals(List.of("洽洽香瓜子", "三只松鼠每日坚果")));
		ListView l = lv.getRefreshableView();
		View row = l.getAdapter().getView(1, null, l);
		assertEquals("¥150.00", text(row, R.id.txt_price));
		row.findViewById(R.id.btn_add_broduct_list).performClick();
		View pop = popup();
		assertEquals("库存:  3箱", text(pop, R.id.tv_kucun));
		assertEquals("1", text(pop, R.id.et_count));
		// At the minimum of 1, the minus button only shows a toast. Three plus taps give 4, and 4
		// × 150.00 = 600.00. The server refuses that because only 3 cases are in stock.
		pop.findViewById(R.id.bt_del).performClick();
		assertEquals("已是最小起订量,无法再减少 ′⌒`", lastToast());
		assertEquals("1", text(pop, R.id.et_count));
		for (int i = 0; i < 3; i++) pop.findViewById(R.id.bt_add).performClick();
		assertEquals("4", text(pop, R.id.et_count));
		assertEquals("600.00", text(pop, R.id.tv_count_price));
		pop.findViewById(R.id.bt_submit).performClick();
		waitForToast("洽洽香瓜子库存不足，当前库存3箱");

		// Reopening the popup starts again at 1; one plus tap gives 2, submitting closes the
		// popup, and the total is 2 × 150.00 = 300.00.
		row.findViewById(R.id.btn_add_broduct_list).performClick();
		popup().findViewById(R.id.bt_add).performClick();
		popup().findViewById(R.id.bt_submit).performClick();
		assertEquals(null, popup());
		waitFor("cart total", () -> text(nuts, R.id.product_list_txt_money).equals("总计：¥300.00"));
	}

	@Test
	public void favouriteAndUnfavouriteOnDetailThenMyFavouritesOpensAndDeletes() throws Exception {
		loginOnScreen();
		Index_Activity index = start(Index_Activity.class);
		Product_Detail_Activity detail = detail(index, 103);
		waitFor("detail", () -> text(detail, R.id.txt_product_name).equals("青岛啤酒经典"));
		View heart = view(detail, R.id.img_collect);
		// Each tap on the heart toggles the favourite, with a matching toast and a collect_on or
		// collect_off background.
		heart.performClick();
		waitForToast("收藏成功");
		assertEquals(R.drawable.collect_on, shadowOf(heart.getBackground()).getCreatedFromResId());
		heart.performClick();
		waitForToast("取消收藏成功");
		assertEquals(R.drawable.collect_off, shadowOf(heart.getBackground()).getCreatedFromResId());
		heart.performClick();
		waitFor("favourite again", () -> shadowOf(heart.getBackground()).getCreatedFromResId() == R.drawable.collect_on);

		Favorite_Product_Activity mine = start(Favorite_Product_Activity.class);
		PullToRefreshListView lv = view(mine, R.id.collection_lv);
		ListView l = lv.getRefreshableView();
		// The count includes one entry at position 0 that is not a product, so 2 means a single
		// favourite and 1 after deletion means none; the refresh then reports that none are left.
		waitFor("my favourites", () -> l.getAdapter() != null && l.getCount() == 2);
		View row = l.getAdapter().getView(1, null, l);
		assertEquals("青岛啤酒经典", text(row, R.id.collection_pinfo));
		clickItem(l, 1);
		assertEquals(103L, nextStarted().getLongExtra("prod_city_id", 0));
		row.findViewById(R.id.collection_decollection).performClick();
		waitFor("row deleted", () -> l.getCount() == 1);
		lv.pullToRefresh();
		waitForToast("没有收藏啦");
		Product_Detail_Activity again = detail(index, 103);
		assertEquals(R.drawable.collect_off, shadowOf(view(again, R.id.img_collect).getBackground()).getCreatedFromResId());
	}

	@Test
	public void shareToWeChatSaysToInstallIt() throws Exception {
		loginOnScreen();
		Index_Activity index = start(Index_Activity.class);
		Product_Detail_Activity detail = detail(index, 101);
		waitFor("detail", () -> text(detail, R.id.txt_product_name).equals("农夫山泉饮用天然水"));
		// The share dialog closes on tap and, since the sharing app is missing from the test
		// device, only a toast asks to install it.
		click(detail, R.id.ll_share);
		Dialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("分享给好友", ((TextView) share.findViewById(R.id.tv_top_title)).getText().toString());
		share.findViewById(R.id.ll_top).performClick();
		assertFalse(share.isShowing());
		assertEquals("请安装微信后再分享", lastToast());
	}

	@Test
	public void scanACodeFromTheHomeHeaderListsTheProduct() throws Exception {
		loginOnScreen();
		Index_Activity index = start(Index_Activity.class);
		try {
			// With no code set, the capture screen reports that there is no camera. A code that
			// matches nothing gives a toast. A matching code opens a titled list with its one
			// product.
			assertEquals("未检测到摄像头，无法扫描", text(scan(index, null), R.id.tv_msg));
			scan(index, "0000000000000");
			waitForToast("没有搜索到该商品");
			scan(index, "6921168509256");
			Intent found = nextStarted();
			assertEquals("扫描结果", found.getStringExtra("title"));
			assertEquals(List.of("农夫山泉饮用天然水"), listed(found));
		} finally {
			System.clearProperty("stub.scan.code");
		}
	}

	@Test
	public void detailBranchesForGuestsSoldOutDelistedAndMissingProducts() throws Exception {
		Index_Activity index = start(Index_Activity.class);
		Product_Detail_Activity guest = detail(index, 101);
		waitFor("guest detail", () -> text(guest, R.id.txt_product_name).equals("农夫山泉饮用天然水"));
		// A guest sees masked prices; the minus button refuses to go below the minimum, and adding
		// to the cart asks for login.
		assertEquals("¥ ***", text(guest, R.id.txt_ladder_price1));
		click(guest, R.id.btn_del);
		assertEquals("已达到最小起订量,无法再减少 ′⌒`", lastToast());
		click(guest, R.id.txt_join);
		assertEquals("请先登陆", lastToast());
		loginOnScreen();
		// Product 107 has 0 stock, so the join button reads as restocking and is disabled. Product
		// 109 is delisted. Product 999 does not exist, so its screen finishes with a toast.
		Product_Detail_Activity soldOut = detail(index, 107);
		waitFor("sold out", () -> text(soldOut, R.id.txt_join).equals("补货中"));
		assertFalse(view(soldOut, R.id.txt_join).isEnabled());
		assertEquals("库    存:  0箱", text(soldOut, R.id.tv_kuncun));
		Product_Detail_Activity delisted = detail(index, 109);
		waitFor("delisted", () -> text(delisted, R.id.txt_join).equals("已下架"));
		assertEquals(View.VISIBLE, view(delisted, R.id.tv_prod_unline).getVisibility());
		Product_Detail_Activity missing = detail(index, 999);
		waitFor("missing product closes", missing::isFinishing);
		assertEquals("商品不存在", lastToast());
	}

	@Test
	public void priceAndUnitRulesAndWhenAProductCanBeBought() {
		Context ctx = RuntimeEnvironment.getApplication();
		Product_Info p = new Product_Info();
		p.setRrp(36);
		p.setLevel1_price(28);
		p.setLevel2_price(27);
		p.setMin1_amount(1);
		p.setMin2_amount(10);
		p.setSpecification("550ml");
		p.setUnit_name("瓶");
		p.setAmount("24");
		p.setStatus(1);
		p.setSupply_status(1);
		p.setQuantity(12);
		// The unit reads specification/unit x amount, and formatPrice(double) always keeps two
		// decimals.
		assertEquals("550ml/瓶x24", ProductUtil.formartProdUnit(p));
		assertEquals("3.50", ProductUtil.formatPrice(3.5));
		// Before login the price is the recommended retail price of 36. After login, a quantity of
		// 12 (at least min2_amount 10) gives level 2, 27. A quantity of 3 gives level 1, 28, and
		// setting prod_num to 10 brings back 27.
		assertEquals("36.00", ProductUtil.formatPrice(p));
		loginOnScreen();
		assertEquals("27.00", ProductUtil.formatPrice(p));
		p.setQuantity(3);
		assertEquals("28.00", ProductUtil.formatPrice(p));
		p.setProd_num(10);
		assertEquals("27.00", ProductUtil.formatPrice(p));
		// isCanBuy refuses a quantity of 0, and also a supply_status of 0, each with its own
		// toast; with status and supply_status both 1 and 5 units it allows the purchase.
		assertFalse(ProductUtil.isCanBuy(ctx, p, 0));
		assertEquals("数量不能为0 ′⌒`", lastToast());
		p.setSupply_status(0);
		assertFalse(ProductUtil.isCanBuy(ctx, p, 5));
		assertEquals("该商品已下架，暂时无法购买！", lastToast());
		p.setSupply_status(1);
		assertTrue(ProductUtil.isCanBuy(ctx, p, 5));
	}

	@Test
	public void supplierOrShareTappedBeforeTheDetailLoadsDoesNothing() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Product_Detail_Activity.class);
		intent.putExtra("city_id", "1");
		intent.putExtra("prod_city_id", 103L);
		// The activity is resumed without waiting for the detail data, so the supplier and share
		// taps happen before loading; neither opens anything, and the supplier label fills in
		// later.
		Product_Detail_Activity detail = Robolectric.buildActivity(Product_Detail_Activity.class, intent).create().start().resume().get();
		click(detail, R.id.tv_peisong);
		click(detail, R.id.ll_share);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		waitFor("detail", () -> text(detail, R.id.tv_peisong).equals("优选酒水商行"));
	}
}
