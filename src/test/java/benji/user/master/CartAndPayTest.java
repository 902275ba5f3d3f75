/*
 * End-to-end tests of the cart, checkout, payment and recharge screens, each driving real
 * activities against the stub backend seeded by the base class. Tests log in through the HTTP
 * layer, fill the cart through CartManager, then click through screens and check totals, toasts,
 * started intents and the server's own records. Screen-to-screen hops are done by hand:
 * nextStarted reads the intent the program asked for, follow builds that activity, and
 * returnResult hands a picker's result back to the caller. The static Alipay answer is saved
 * before and restored after every test, because tests flip it to a paid result.
 */
package benji.user.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import benji.user.master.ac.order.Commit_Order_Activity;
import benji.user.master.ac.order.My_Coupons_Activity;
import benji.user.master.ac.order.My_Invoice_Info;
import benji.user.master.ac.order.Order_Activity;
import benji.user.master.ac.order.Order_Fragment;
import benji.user.master.ac.pay.Activity_PaySuccess;
import benji.user.master.ac.pay.Activity_recharge;
import benji.user.master.ac.pay.Choose_PayType_Activity;
import benji.user.master.ac.product.Cart_Activity;
import benji.user.master.ac.product.ProdListActivity;
import benji.user.master.ac.user.Activity_Setting_Paypassword;
import benji.user.master.ac.user.Address_My_Activity;
import benji.user.master.ac.user.Complete_user_info_activity;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.OrderHttpRequest;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.http.UserHttpRequest;
import benji.user.master.manager.CartManager;
import benji.user.master.manager.UserManager;
import benji.user.master.manager.UserbrowseManager;
import benji.user.master.model.Product_Info;
import benji.user.master.model.SoAccount;
import benji.user.master.model.UserBrowseCount;
import benji.user.master.model.User_Info;
import benji.user.master.pay.AliPay;
import benji.user.master.view.SlideSwitch;

import com.alipay.sdk.app.PayTask;

/**
 * The very tall screen lets a ListView lay out every cart row at once, so byText and row can find
 * rows that a normal screen would only create after scrolling.
 */
@Config(qualifiers = "w480dp-h3000dp")
public class CartAndPayTest extends AppTestBase {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static void login(String phone) {
		// Either outcome fills the slot: a failure stores the message, so the wait ends and the
		// assertion below prints it instead of running into the 20 s timeout.
		final Object[] got = new Object[1];
		new UserHttpRequest(app()).loginRquest(new HttpRequestListener() {
			public void onHttpSuccess(int code, Object obj) { got[0] = obj; }
			public void onHttpFail(int code, String msg) { got[0] = msg; }
		}, 1, phone, "123456");
		waitFor("login", () -> got[0] != null);
		assertTrue(String.valueOf(got[0]), got[0] instanceof User_Info);
		// The logged-in user is also registered with UserManager, which the cart and order screens
		// read for the user's id and account status.
		UserManager.getInstance().setUserInfo(app(), (User_Info) got[0]);
	}

	/** Puts products in the cart as the product screens do: pairs of id, quantity. */
	private static void addToCart(long... idQty) {
		// Odd positions are product ids and even positions are quantities, e.g. (101, 2, 103, 3)
		// gives two products; an odd count of arguments ends in an index error.
		List<Product_Info> l = new ArrayList<>();
		for (int i = 0; i < idQty.length; i += 2) {
			Product_Info p = new Product_Info();
			p.setProd_city_id(idQty[i]);
			p.setQuantity(idQty[i + 1]);
			l.add(p);
		}
		final boolean[] done = new boolean[1];
		CartManager.getInstance(app()).addToCart(l, new CartManager.CartManagerListener() {
			public void onSuccess(Object data) { done[0] = true; }
			// A refusal throws with the server's message instead of leaving done false.
			public void onFail(String msg) { throw new AssertionError(msg); }
		});
		waitFor("cart add", () -> done[0]);
	}

	private static Cart_Activity openCart(String money) {
		Cart_Activity cart = start(Cart_Activity.class);
		waitForMoney(cart, money);
		return cart;
	}

	private static void waitForMoney(Activity cart, String money) {
		TextView t = view(cart, R.id.tv_cart_money);
		// The total alone is not enough: a click right after a refresh could land on views that
		// are not laid out yet, so the second wait also needs the window's layout to settle.
		waitFor("cart total " + money, () -> money.equals(t.getText().toString()));
		waitFor("cart drawn", () -> !cart.getWindow().getDecorView().isLayoutRequested());
	}

	private static TextView byText(View v, String text) {
		// Depth-first, returning the first shown TextView whose whole text matches; hidden views
		// are skipped, so a name held in a collapsed part of the screen is not found, and null
		// means no match.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = byText(((ViewGroup) v).getChildAt(i), text);
				if (t != null) return t;
			}
		return null;
	}

	/** The list row that shows this text: its nearest ancestor holding a view with this id. */
	private static View row(Activity a, String text, int id) {
		// The wait tolerates rows that appear only after the cart request answers; the text is
		// then looked up again because the lambda cannot hand its result out.
		waitFor("row " + text, () -> byText(a.getWindow().getDecorView(), text) != null);
		View v = byText(a.getWindow().getDecorView(), text);
		while (v.findViewById(id) == null) v = (View) v.getParent();
		return v;
	}

	private static void clickIn(Activity a, String text, int id) {
		row(a, text, id).findViewById(id).performClick();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Names as the seeded backend returns them. The cart numbers below show that product 101
	 * (WATER) sells under OWN and product 103 (BEER) under WINE.
	 */
	private static final String WATER = "农夫山泉饮用天然水", BEER = "青岛啤酒经典", OWN = "本集配送", WINE = "优选酒水商行";

	@Test
	public void viewCartGroupedBySupplierAndRecordVisits() throws Exception {
		login("13800000000");
		// Two waters at ¥28 and three beers at ¥48 give the ¥200.0 total awaited below.
		addToCart(101, 2, 103, 3);
		// Visits already recorded by earlier screens are counted, so only the rows this cart visit
		// adds are compared at the end.
		int before = UserbrowseManager.getInstance(app()).selectrecord().size();
		ActivityController<Cart_Activity> shown = Robolectric.buildActivity(Cart_Activity.class).setup();
		Cart_Activity cart = shown.get();
		waitForMoney(cart, "¥200.0");
		assertEquals(2, ((ListView) view(cart, R.id.cart_listview)).getAdapter().getCount());
		assertEquals("2", text(cart.getWindow().getDecorView(), R.id.cartegroy_num));
		// Two kinds of product and 2 + 3 = 5 pieces in all. OWN's minimum is 100, and 100 - 56 =
		// 44 is still missing.
		assertEquals("5", text(cart.getWindow().getDecorView(), R.id.jian_num));
		assertEquals("起订金额:100.00元，还差44.00元", text(row(cart, OWN, R.id.tv_distribution_price), R.id.tv_distribution_price));
		assertEquals("种类不得少于2种", text(row(cart, WINE, R.id.tv_distribution_type), R.id.tv_distribution_type));
		assertEquals("3", text(row(cart, BEER, R.id.tv_count), R.id.tv_count));
		// The second visit record is written by the time pause returns, which is why the screen is
		// built with a controller rather than start.
		shown.pause();
		List<String> visits = new ArrayList<>();
		for (UserBrowseCount c : UserbrowseManager.getInstance(app()).selectrecord())
			visits.add(c.getUserid() + ":" + c.getActivityname() + ":" + c.getType());
		assertEquals(List.of("10001:Cart_Activity:1", "10001:Cart_Activity:2"), visits.subList(before, visits.size()));
	}

	@Test
	public void tickItemSupplierAndAllMoveTheTotals() throws Exception {
		login("13800000000");
		addToCart(101, 2, 103, 3);
		// Unticking the beer leaves only the water (¥56). Ticking WINE brings back 144 (¥200).
		// Unticking OWN leaves 200 - 56 = 144. All-check ticks everything (¥200), and a second
		// click clears it (¥0).
		Cart_Activity cart = openCart("¥200.0");
		clickIn(cart, BEER, R.id.bt_select_default);
		waitForMoney(cart, "¥56.0");
		clickIn(cart, WINE, R.id.img_cart_check);
		waitForMoney(cart, "¥200.0");
		clickIn(cart, OWN, R.id.img_cart_check);
		waitForMoney(cart, "¥144.0");
		click(cart, R.id.img_cart_all_check);
		waitForMoney(cart, "¥200.0");
		click(cart, R.id.img_cart_all_check);
		waitForMoney(cart, "¥0.0");
		// With nothing ticked, checkout stops at a toast instead of starting a screen.
		click(cart, R.id.button_cart_buy_yes);
		assertEquals("请先选择您要购买的商品", lastToast());
	}

	@Test
	public void changeQuantityDeleteAndSwitchPromotion() throws Exception {
		login("13800000000");
		addToCart(101, 2, 103, 3);
		Cart_Activity cart = openCart("¥200.0");
		clickIn(cart, WATER, R.id.bt_add);
		clickIn(cart, WATER, R.id.bt_add);
		waitForMoney(cart, "¥228.0");
		clickIn(cart, WATER, R.id.tv_count);
		Dialog edit = ShadowDialog.getLatestDialog();
		((TextView) edit.findViewById(R.id.edit_dialog_product_number)).setText("10");
		edit.findViewById(R.id.txt_edit_dialog_sure).performClick();
		// The dialog's quantity of 10 gives ¥414 before the ¥10 cut, i.e. 270 for the waters plus
		// 144 for the beer, as the delete step below confirms.
		waitForMoney(cart, "¥404.0");
		assertEquals("总额：¥414.0， 立减：¥10.0", text(cart.getWindow().getDecorView(), R.id.tv_cart_all_money_and_lijian));

		assertEquals("优惠：满150减10", text(row(cart, WATER, R.id.tv_sales_name), R.id.tv_sales_name));
		clickIn(cart, WATER, R.id.tv_sales_update);
		// The promotion picker opens as a popup window, not a dialog, so it is fetched from the
		// application shadow; position 1 is the second of its two promotions.
		ListView acts = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_activity_info);
		assertEquals(2, acts.getAdapter().getCount());
		acts.performItemClick(null, 1, 1);
		// Switching to the gift promotion drops the ¥10 cut, so the payable total rises to the
		// full 414.
		waitForMoney(cart, "¥414.0");
		waitFor("promotion shown", () -> "优惠：买10箱送洽洽瓜子1箱".equals(text(row(cart, WATER, R.id.tv_sales_name), R.id.tv_sales_name)));

		clickIn(cart, BEER, R.id.item_right);
		// Deleting goes through a confirm dialog; after it, only the water's supplier group is
		// left, and 414 - 144 = 270.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_alertdialog_sure).performClick();
		waitForMoney(cart, "¥270.0");
		assertEquals(1, ((ListView) view(cart, R.id.cart_listview)).getAdapter().getCount());
	}

	@Test
	public void shopMoreFromSupplierOrPromotion() throws Exception {
		login("13800000000");
		addToCart(101, 2);
		Cart_Activity cart = openCart("¥56.0");
		// Each link is checked through the intent alone: ProdListActivity filtered by supplier 1,
		// then by promotion 1.
		clickIn(cart, OWN, R.id.tv_go_buy_price);
		Intent more = nextStarted();
		assertEquals(ProdListActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(1L, more.getLongExtra("supplier_id", -1));
		clickIn(cart, "满150减10", R.id.txt_sales_update);
		more = nextStarted();
		assertEquals(ProdListActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(1, more.getIntExtra("activityId", -1));
	}

	private static Commit_Order_Activity checkOut(Cart_Activity cart) throws Exception {
		click(cart, R.id.button_cart_buy_yes);
		Commit_Order_Activity order = follow(nextStarted());
		SlideSwitch useBalance = view(order, R.id.sw_userbalance);
		// The address name and the balance switch are both filled from requests after the screen
		// opens; the switch only comes on once a balance is known, so clicks before both have
		// arrived would act on a half-built order.
		waitFor("address and balance", () -> text(order.getWindow().getDecorView(), R.id.txt_order_name).length() > 0 && useBalance.isOn());
		return order;
	}

	/** The seeded shop checks out 4 of product 101 (¥112.0) and picks online payment. */
	private static Commit_Order_Activity onlineOrderOfFourWaters() throws Exception {
		login("13800000000");
		addToCart(101, 4);
		Commit_Order_Activity order = checkOut(openCart("¥112.0"));
		// Four waters at ¥28 make ¥112; with ¥10 freight, the order costs 122.
		click(order, R.id.ll_online);
		return order;
	}

	/** Hands the result that the picker screen set back to the screen that started it. */
	private static void returnResult(Activity caller, Intent started, Activity picker) {
		// Robolectric does not carry a finished activity's result back on its own; passing the
		// started intent lets the caller match the result to the request it made.
		shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static void balanceSwitchOff(Activity order) {
		View sw = view(order, R.id.sw_userbalance);
		// A single ACTION_UP at the origin is what flips the switch from on to off here; the
		// following assertions show the balance is then unused.
		sw.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static AlertDialog enterPayPassword(Activity order, String pw) {
		// The dialog may come up only after a request answers, so it is waited for rather than
		// read straight away. The dialog is returned so a caller can dismiss it and try again.
		waitFor("pay password dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) d.findViewById(R.id.view_inputpassword)).setText(pw);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return d;
	}

	private static SoAccount orderCounts() {
		final SoAccount[] got = new SoAccount[1];
		new OrderHttpRequest(app()).getOrderAccount(new HttpRequestListener() {
			// st1 counts orders sent to the pay screen but still unpaid, and st3 counts orders
			// that have reached the wait-for-delivery state, as the tests below pair them.
			public void onHttpSuccess(int code, Object obj) { got[0] = (SoAccount) obj; }
			public void onHttpFail(int code, String msg) { throw new AssertionError(msg); }
		}, 0);
		waitFor("order counts", () -> got[0] != null);
		return got[0];
	}

	private static double balance() {
		final Double[] got = new Double[1];
		new PostHttpRequest(app()).getBalance(new HttpRequestListener() {
			public void onHttpSuccess(int code, Object obj) { got[0] = (Double) obj; }
			public void onHttpFail(int code, String msg) { throw new AssertionError(msg); }
		}, 0);
		waitFor("balance", () -> got[0] != null);
		return got[0];
	}

	@Test
	public void checkOutNeedsEachSuppliersMinimumThenConfirms() throws Exception {
		login("13800000000");
		addToCart(101, 4, 103, 3);
		// Four waters (112) and three beers (144) make 256, but the beer's supplier WINE has a
		// ¥200 minimum, so the whole checkout is refused until that group is unticked.
		Cart_Activity cart = openCart("¥256.0");
		click(cart, R.id.button_cart_buy_yes);
		assertEquals("您购买的优选酒水商行的商品总额少于起订金额200.0元", lastToast());
		clickIn(cart, WINE, R.id.img_cart_check);
		waitForMoney(cart, "¥112.0");
		Commit_Order_Activity order = checkOut(cart);
		View v = order.getWindow().getDecorView();
		assertEquals("¥112.00", text(v, R.id.tv_prodct_price));
		assertEquals("+¥10.00", text(v, R.id.txt_so_freight));
		assertEquals("¥1000.00", text(v, R.id.balance_much));
		assertEquals("-¥122.00", text(v, R.id.tv_used_balance));
		// 112 + 10 freight = 122 is taken from the ¥1000 balance, leaving nothing to pay.
		assertEquals("¥0.00", text(v, R.id.tv_order_buysum));
	}

	@Test
	public void checkOutFollowsTheAccountStatus() throws Exception {
		login("13800000000");
		addToCart(101, 4);
		Cart_Activity cart = openCart("¥112.0");
		User_Info me = UserManager.getInstance().getUserInfo();
		me.setStatus("0");
		click(cart, R.id.button_cart_buy_yes);
		assertEquals("您的帐号暂时无法使用", lastToast());
		me.setStatus("2");
		click(cart, R.id.button_cart_buy_yes);
		assertEquals("您的店铺信息正在审核中(约30分钟)", lastToast());
		me.setStatus("3");
		click(cart, R.id.button_cart_buy_yes);
		assertEquals(Complete_user_info_activity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void submitOnlineOrderWithAddressCouponInvoiceAndRemarks() throws Exception {
		login("13800000000");
		final Object[] added = new Object[1];
		new UserHttpRequest(app()).addAddress(new HttpRequestListener() {
			public void onHttpSuccess(int code, Object obj) { added[0] = obj; }
			public void onHttpFail(int code, String msg) { added[0] = msg; }
		}, "王五", "13900000000", "西湖区", "文新街道", "文二路8号");
		waitFor("address added", () -> added[0] != null);
		addToCart(101, 4, 103, 3);
		Cart_Activity cart = openCart("¥256.0");
		clickIn(cart, WINE, R.id.img_cart_check);
		waitForMoney(cart, "¥112.0");
		Commit_Order_Activity order = checkOut(cart);

		click(order, R.id.lay_address_info);
		Intent pick = nextStarted();
		assertTrue(pick.getBooleanExtra("isSelectAddress", false));
		Address_My_Activity addresses = follow(pick);
		ListView l = view(addresses, R.id.lv_my_address);
		waitFor("addresses", () -> l.getAdapter().getCount() == 2);
		l.performItemClick(null, 1, 1);
		// The picked address replaces the default name on the order screen straight after the
		// result comes back.
		returnResult(order, pick, addresses);
		assertEquals("王五", text(order.getWindow().getDecorView(), R.id.txt_order_name));

		click(order, R.id.coupons_inner);
		pick = nextStarted();
		My_Coupons_Activity coupons = follow(pick);
		((ListView) view(coupons, R.id.my_coupons_view)).performItemClick(null, 0, 0);
		returnResult(order, pick, coupons);
		TextView couponCut = view(order, R.id.my_coupons_price);
		waitFor("coupon applied", () -> "-¥10.00".equals(couponCut.getText().toString()));

		click(order, R.id.lay_select_invoice);
		pick = nextStarted();
		My_Invoice_Info invoice = follow(pick);
		// The invoice screen starts out with the order's current receiver name, which is then
		// replaced by a shop name.
		assertEquals("王五", text(invoice.getWindow().getDecorView(), R.id.tv_invoice_name));
		type(invoice, R.id.tv_invoice_name, "好邻居便利店");
		click(invoice, R.id.btn_goback);
		returnResult(order, pick, invoice);
		assertEquals("已选中", text(order.getWindow().getDecorView(), R.id.tv_selectinvoice_title));

		click(order, R.id.ll_online);
		balanceSwitchOff(order);
		// With the balance off, the sum is 112 + 10 freight - 10 coupon = 112, matching the
		// waitpay extra below.
		assertEquals("¥112.00", text(order.getWindow().getDecorView(), R.id.tv_order_buysum));
		type(order, R.id.et_remarks, "下午送货");
		click(order, R.id.button_order_confirm);
		Intent pay = nextStarted();
		assertEquals(Choose_PayType_Activity.class.getName(), pay.getComponent().getClassName());
		assertEquals("112.00", pay.getStringExtra("waitpay"));
		assertEquals(1, orderCounts().getCount_st1());
		// Confirming only creates an unpaid order, so the balance stays untouched.
		assertEquals(1000.0, balance(), 0);

		// Only the ticked water was ordered, so the unticked beer stays in the cart as the one
		// remaining row, and the total is ¥0.
		cart = openCart("¥0.0");
		assertEquals(1, ((ListView) view(cart, R.id.cart_listview)).getAdapter().getCount());
		assertTrue(byText(cart.getWindow().getDecorView(), BEER) != null);
	}

	@Test
	public void tappingTheChosenAllStoreCouponAgainChoosesNone() throws Exception {
		login("13800000000");
		addToCart(103, 5, 108, 1);
		Commit_Order_Activity order = checkOut(openCart("¥326.0"));
		TextView couponCut = view(order, R.id.my_coupons_price);
		// The first tap on the top coupon applies its ¥10; tapping the same coupon again clears
		// the choice, shown as -¥0.00.
		for (String cut : new String[] { "-¥10.00", "-¥0.00" }) {
			click(order, R.id.coupons_inner);
			Intent pick = nextStarted();
			My_Coupons_Activity coupons = follow(pick);
			((ListView) view(coupons, R.id.my_coupons_view)).performItemClick(null, 0, 0);
			returnResult(order, pick, coupons);
			waitFor("coupons " + cut, () -> cut.equals(couponCut.getText().toString()));
		}
	}

	@Test
	public void cashOnDeliveryOrderResubmittedWhenGiftsRunShort() throws Exception {
		login("13800000000");
		addToCart(101, 10, 105, 3);
		// Ten waters at 27 (270) plus three of product 105 (440) give 710; at ten waters the gift
		// promotion can be chosen.
		Cart_Activity cart = openCart("¥710.0");
		clickIn(cart, WATER, R.id.tv_sales_update);
		ListView acts = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_activity_info);
		acts.performItemClick(null, 1, 1);
		waitFor("promotion switched", () -> "优惠：买10箱送洽洽瓜子1箱".equals(text(row(cart, WATER, R.id.tv_sales_name), R.id.tv_sales_name)));
		Commit_Order_Activity order = checkOut(cart);
		assertEquals(View.VISIBLE, view(order, R.id.ll_payondelivery).getVisibility());
		click(order, R.id.ll_unline);
		click(order, R.id.button_order_confirm);
		// The check for the sure button tells the stock question apart from any other dialog that
		// may already be the latest.
		waitFor("gift stock question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.txt_alertdialog_sure) != null);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("部分赠品库存不足，继续提交将按现有库存赠送，是否继续？", text(ask.getWindow().getDecorView(), R.id.txt_title));
		ask.findViewById(R.id.txt_alertdialog_sure).performClick();
		Intent done = nextStarted();
		assertEquals(Order_Activity.class.getName(), done.getComponent().getClassName());
		// Cash on delivery skips payment, so the order goes straight to the wait-for-delivery
		// state and the ordered goods leave the cart.
		assertEquals(Order_Fragment.OrderStatus.WAIT_RECEIVE, done.getSerializableExtra("orderStatus"));
		assertEquals(1, orderCounts().getCount_st3());
		openCart("¥0.0");
	}

	@Test
	public void payWithBalanceAndPayPassword() throws Exception {
		Commit_Order_Activity order = onlineOrderOfFourWaters();
		click(order, R.id.button_order_confirm);
		enterPayPassword(order, "123456");
		Intent done = nextStarted();
		assertEquals(Order_Activity.class.getName(), done.getComponent().getClassName());
		assertEquals(Order_Fragment.OrderStatus.WAIT_RECEIVE, done.getSerializableExtra("orderStatus"));
		// The whole 122 is taken from the balance: 1000 - 122 = 878.
		assertEquals(878.0, balance(), 0);
		assertEquals(1, orderCounts().getCount_st3());
	}

	@Test
	public void balanceShortOfTheOrderPaysPartAndLeavesTheRest() throws Exception {
		login("13800000000");
		addToCart(101, 20, 104, 3);
		// Twenty waters and three of product 104 make 1050. The whole ¥1000 balance is used, and
		// ¥50 is left for the pay screen.
		Commit_Order_Activity order = checkOut(openCart("¥1050.0"));
		click(order, R.id.ll_online);
		assertEquals("-¥1000.00", text(order.getWindow().getDecorView(), R.id.tv_used_balance));
		assertEquals("¥50.00", text(order.getWindow().getDecorView(), R.id.tv_order_buysum));
		click(order, R.id.button_order_confirm);
		enterPayPassword(order, "123456");
		Intent pay = nextStarted();
		assertEquals(Choose_PayType_Activity.class.getName(), pay.getComponent().getClassName());
		assertEquals("50.00", pay.getStringExtra("waitpay"));
		// The balance part is spent even though the order remains unpaid in st1.
		assertEquals(0.0, balance(), 0);
		assertEquals(1, orderCounts().getCount_st1());
	}

	@Test
	public void payPasswordIsCheckedAndMustBeSet() throws Exception {
		Commit_Order_Activity order = onlineOrderOfFourWaters();
		// Each pair is an input and the toast it should raise, covering empty, non-digit, short
		// and wrong passwords.
		String[][] tries = { { "", "请输入密码！" }, { "12a456", "支付密码必须为6位数字！" }, { "1234", "请输入正确的6位支付密码！" }, { "654321", "支付密码错误" } };
		for (String[] t : tries) {
			click(order, R.id.button_order_confirm);
			AlertDialog d = enterPayPassword(order, t[0]);
			waitForToast(t[1]);
			// Dismissing each dialog lets the next confirm open a fresh one; after all four
			// failures, the balance is still untouched.
			d.dismiss();
		}
		assertEquals(1000.0, balance(), 0);

		// The second seed account has no pay password yet, so the confirm sends the user to the
		// setting screen first.
		login("13800000006");
		addToCart(101, 4);
		order = checkOut(openCart("¥112.0"));
		click(order, R.id.ll_online);
		click(order, R.id.button_order_confirm);
		Intent setting = nextStarted();
		assertEquals("请先设置交易密码", lastToast());
		Activity_Setting_Paypassword set = follow(setting);
		type(set, R.id.et_new_password, "246810");
		type(set, R.id.et_confirm_password, "246810");
		click(set, R.id.btn_submit);
		waitForToast("支付密码设置成功");
		// The order screen is used again without returning a result from the setting screen; the
		// new password is checked by the server.
		click(order, R.id.button_order_confirm);
		enterPayPassword(order, "246810");
		assertEquals(Order_Activity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(178.0, balance(), 0);
	}

	/**
	 * A result whose status the pay code accepts as paid, leading to the success toast and the
	 * order screen in the tests below.
	 */
	private static final String PAID = "resultStatus={9000};memo={};result={}";

	/** The Alipay stand-in's answer; test code alone switches it. */
	private static void alipayAnswers(String answer) throws Exception {
		// The answer is a static field on PayTask, so it persists across tests unless restored;
		// reflection is needed since it is private.
		Field f = PayTask.class.getDeclaredField("answer");
		f.setAccessible(true);
		f.set(null, answer);
	}

	private String unpaid;

	@Before
	public void keepAlipayAnswer() throws Exception {
		Field f = PayTask.class.getDeclaredField("answer");
		f.setAccessible(true);
		// The default answer is the one that leaves payments pending, as the first Alipay attempts
		// in the tests show.
		unpaid = (String) f.get(null);
	}

	@After
	public void restoreAlipayAnswer() throws Exception {
		alipayAnswers(unpaid);
	}

	private static boolean alipayRunning() {
		for (StackTraceElement[] st : Thread.getAllStackTraces().values())
			for (StackTraceElement e : st)
				if (e.getClassName().startsWith(AliPay.class.getName())) return true;
		return false;
	}

	@Test
	public void payOrderByWeChatOrAlipay() throws Exception {
		Commit_Order_Activity order = onlineOrderOfFourWaters();
		balanceSwitchOff(order);
		click(order, R.id.button_order_confirm);
		Choose_PayType_Activity pay = follow(nextStarted());
		// With the balance off, the pay screen shows the full 112 + 10 freight.
		assertEquals("122.00", text(pay.getWindow().getDecorView(), R.id.tv_total_price));

		click(pay, R.id.lay_weixin);
		click(pay, R.id.btn_to_pay);
		assertEquals("请先安装微信", lastToast());

		click(pay, R.id.lay_zfb);
		click(pay, R.id.btn_to_pay);
		Field paySo = Choose_PayType_Activity.class.getDeclaredField("paySo");
		paySo.setAccessible(true);
		// Both checks are needed: paySo is set once the order is prepared for payment, and the
		// Alipay call then runs on another thread, whose answer has to land before the server's
		// records are read.
		waitFor("alipay answer", () -> {
			try {
				return paySo.get(pay) != null && !alipayRunning();
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(List.of("order:2:122.00:pending"), server.payments());
		// A pending answer starts no screen, and the order stays unpaid in st1.
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertEquals(1, orderCounts().getCount_st1());

		alipayAnswers(PAID);
		click(pay, R.id.btn_to_pay);
		Intent done = nextStarted();
		assertEquals(Order_Activity.class.getName(), done.getComponent().getClassName());
		assertEquals("支付成功", lastToast());
		// The server may mark the order paid a little after the screen opens, so the count is
		// polled rather than read once.
		waitFor("order paid", () -> orderCounts().getCount_st3() == 1);
		assertEquals(0, orderCounts().getCount_st1());
	}

	@Test
	public void rechargeTheBalance() throws Exception {
		login("13800000000");
		Activity_recharge recharge = start(Activity_recharge.class);
		GridView tiers = view(recharge, R.id.gv_recharge_witch);
		// Three tiers and the ¥1000 balance both arrive by request; position 1 of the tiers fills
		// in 500.
		waitFor("tiers and balance", () -> tiers.getAdapter().getCount() == 3 && "¥1000.00".equals(text(recharge.getWindow().getDecorView(), R.id.tx_balance)));
		assertEquals("充值满100元赠送5元", text(recharge.getWindow().getDecorView(), R.id.tv_descript));
		tiers.performItemClick(null, 1, 1);
		assertEquals("500", text(recharge.getWindow().getDecorView(), R.id.ed_recharge_sum));
		Button pay = view(recharge, R.id.btn_to_pay);
		click(recharge, R.id.radio_button_tencent);
		pay.performClick();
		waitForToast("请先安装微信");
		click(recharge, R.id.radio_button_alibaba);
		pay.performClick();
		// The WeChat attempt also registered a charge with the server before failing, so Alipay's
		// is the second; the button is enabled again once that attempt ends.
		waitFor("alipay answer", () -> server.payments().size() == 2 && pay.isEnabled());
		assertEquals(List.of("charge:1:500.00:pending", "charge:2:500.00:pending"), server.payments());
		assertNull(shadowOf(app()).getNextStartedActivity());

		alipayAnswers(PAID);
		pay.performClick();
		Intent paid = nextStarted();
		// The server is told the recharge is paid before the success screen reads the balance;
		// 1530 is 30 more than 1000 + 500.
		server.rechargePaid();
		Activity_PaySuccess done = follow(paid);
		waitFor("balance shown", () -> "¥1530.00".equals(text(done.getWindow().getDecorView(), R.id.tv_price)));
		assertEquals(List.of("charge:1:500.00:pending", "charge:2:500.00:pending", "charge:2:500.00:paid"), server.payments());
	}

	@Test
	public void rechargeChecksTheAmountAndThePayPassword() throws Exception {
		login("13800000006");
		Activity_recharge recharge = start(Activity_recharge.class);
		click(recharge, R.id.btn_to_pay);
		assertEquals("请输入充值金额", lastToast());
		type(recharge, R.id.ed_recharge_sum, "0");
		click(recharge, R.id.btn_to_pay);
		assertEquals("充值金额不能小于1元", lastToast());
		type(recharge, R.id.ed_recharge_sum, "50");
		click(recharge, R.id.btn_to_pay);
		// Without a pay password, a valid amount leads to the setting screen, and no charge
		// reaches the server.
		assertEquals(Activity_Setting_Paypassword.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(List.of(), server.payments());
	}

	@Test
	public void payPasswordDialogClosedWithTheBackKeyOpensAgain() throws Exception {
		Commit_Order_Activity order = onlineOrderOfFourWaters();
		click(order, R.id.button_order_confirm);
		waitFor("pay password dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Closing with back instead of cancel must still allow the confirm button to open the
		// dialog again and pay: 1000 - 122 = 878.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		click(order, R.id.button_order_confirm);
		enterPayPassword(order, "123456");
		assertEquals(Order_Activity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(878.0, balance(), 0);
	}

	@Test
	public void clearedQuantityInTheEditDialogStepsFromNothing() throws Exception {
		login("13800000000");
		addToCart(101, 2);
		Cart_Activity cart = openCart("¥56.0");
		clickIn(cart, WATER, R.id.tv_count);
		Dialog edit = ShadowDialog.getLatestDialog();
		TextView number = (TextView) edit.findViewById(R.id.edit_dialog_product_number);
		number.setText("");
		// Minus on an empty field leaves it empty, while plus treats it as zero and steps to 1.
		edit.findViewById(R.id.img_edit_dialog_del).performClick();
		assertEquals("", number.getText().toString());
		edit.findViewById(R.id.img_edit_dialog_add).performClick();
		assertEquals("1", number.getText().toString());
	}
}
