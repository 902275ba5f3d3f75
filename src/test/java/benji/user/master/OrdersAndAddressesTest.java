/*
 * Robolectric tests for the order lists, order-detail actions, returns, ratings, templates and
 * delivery addresses. order() creates each order through the API in the app's own sequence, then
 * the screens are opened and checked by the status labels of each tab's rows and by which action
 * buttons are visible. Order_Activity's pages are reached through its FragmentPagerAdapter, and
 * list rows are read after the shadow populates the list. Dialogs are found through the
 * shown-dialog list and popups through the window manager's view list. The tests use tab 0 for all
 * orders, 1 for to pay, 2 for to receive, 3 for finished and 4 for refunds.
 */
package benji.user.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yc.ycjson.library.JsonUtil;

import benji.user.master.ac.order.Activity_Order_Evaluate;
import benji.user.master.ac.order.Activity_part_receive;
import benji.user.master.ac.order.Order_Activity;
import benji.user.master.ac.order.Order_Detail_Activity;
import benji.user.master.ac.order.Order_Fragment.OrderStatus;
import benji.user.master.ac.pay.Choose_PayType_Activity;
import benji.user.master.ac.product.Cart_Activity;
import benji.user.master.ac.user.Address_Add_Activity;
import benji.user.master.ac.user.Address_My_Activity;
import benji.user.master.ad.order.Order_List_Adapter;
import benji.user.master.ad.order.Order_Return_Adapter;
import benji.user.master.manager.UserManager;
import benji.user.master.model.ReturnSoinfo;
import benji.user.master.model.SoInfo;
import benji.user.master.model.UserReceivingAddress;

public class OrdersAndAddressesTest extends AppTestBase {

	/**
	 * Two unpaid orders, of pay types 1 and 2, plus one paid order give counters of 1 to pay and 2
	 * to receive, so an unpaid cash-on-delivery order counts as awaiting receipt. Tapping the
	 * receipt counter opens the pager on page 2. Page 0 lists all three orders, newest first.
	 */
	@Test
	public void ordersListByStatusFromTheMyTab() throws Exception {
		loginOnScreen();
		order(1, false);
		order(2, false);
		order(1, true);
		Index_Activity index = start(Index_Activity.class);
		click(index, R.id.layout_foot_my);
		waitFor("counters", () -> "1".equals(text(index, R.id.txt_wait_pay)) && "2".equals(text(index, R.id.txt_wait_receipt)));
		click(index, R.id.layout_wait_receipt);
		Order_Activity orders = follow(nextStarted());
		assertEquals(2, ((ViewPager) view(orders, R.id.viewpager_myorder)).getCurrentItem());
		statuses(orders, 2, "待收货", "待收货");
		statuses(orders, 1, "待付款");
		statuses(orders, 0, "待收货", "待收货", "待付款");
	}

	/**
	 * With six paid orders, the first load shows five rows, scrolling to the end adds the sixth,
	 * and a further scroll toasts that no more orders exist.
	 */
	@Test
	public void ordersLoadPageByPage() throws Exception {
		loginOnScreen();
		for (int i = 0; i < 6; i++) order(1, true);
		Order_Activity orders = start(Order_Activity.class, ordersIntent(OrderStatus.ALL));
		statuses(orders, 0, "待收货", "待收货", "待收货", "待收货", "待收货");
		scrollToEnd(orderList(orders, 0));
		statuses(orders, 0, "待收货", "待收货", "待收货", "待收货", "待收货", "待收货");
		scrollToEnd(orderList(orders, 0));
		waitForToast("已无更多订单");
	}

	/**
	 * Each cancellation from the to-pay list asks for confirmation, toasts, lowers the counter and
	 * removes one row. Both orders then appear as cancelled on page 0.
	 */
	@Test
	public void cancelFromTheListAndTheMyTabCountersFollow() throws Exception {
		loginOnScreen();
		order(1, false);
		order(1, false);
		Index_Activity index = start(Index_Activity.class);
		click(index, R.id.layout_foot_my);
		waitFor("to-pay counter", () -> "2".equals(text(index, R.id.txt_wait_pay)));
		click(index, R.id.layout_wait_pay);
		Order_Activity orders = follow(nextStarted());
		statuses(orders, 1, "待付款", "待付款");
		for (int left = 1; left >= 0; left--) {
			row(orderList(orders, 1), 0).findViewById(R.id.btn_myorder_cancel).performClick();
			assertEquals("确认取消订单么?", dialogText(R.id.txt_title));
			dialogButton(R.id.txt_alertdialog_sure);
			waitForToast("取消成功");
			// Clears earlier toasts so that the next waitForToast cannot match the previous
			// round's toast.
			ShadowToast.reset();
			// text() returns null for a hidden counter, so the expectation for zero is null and
			// not "0": left=1 expects "1", left=0 expects null.
			String n = left == 0 ? null : String.valueOf(left);
			waitFor("counter " + n, () -> Objects.equals(n, text(index, R.id.txt_wait_pay)));
			statuses(orders, 1, left == 0 ? new String[0] : new String[] { "待付款" });
		}
		statuses(orders, 0, "已取消", "已取消");
	}

	/**
	 * Tapping a row opens the detail screen. It shows the order number from the API, the state,
	 * the pay type, the receiver, the address and the total, which is ¥150.0 for 5 items. The
	 * visible actions are confirm and partial receipt.
	 */
	@Test
	public void orderDetailOpensFromTheListRow() throws Exception {
		loginOnScreen();
		order(1, true);
		Order_Activity orders = start(Order_Activity.class, ordersIntent(OrderStatus.WAIT_RECEIVE));
		statuses(orders, 2, "待收货");
		ListView lv = orderList(orders, 2);
		// The pull-to-refresh list adds header views, so the clicked position is offset by the
		// header count.
		lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
		Order_Detail_Activity detail = follow(nextStarted());
		JSONObject so = api("/so/list.json").getJSONArray("data").getJSONObject(0).getJSONArray("soInfos").getJSONObject(0);
		assertEquals("订单编号：" + so.getString("so_number"), text(detail, R.id.txt_order_id_value));
		assertEquals("待收货", text(detail, R.id.txt_order_state));
		assertEquals("在线支付", text(detail, R.id.user_pay_type));
		assertEquals("张三", text(detail, R.id.txt_order_name));
		assertEquals("杭州西湖区文新街道文三路100号", text(detail, R.id.txt_order_address));
		assertEquals("¥150.0", text(detail, R.id.tv_order_total));
		assertEquals(List.of("confirm", "part"), buttons(detail.getWindow().getDecorView()));
	}

	/**
	 * The "other" reason requires text: an empty reason toasts a prompt, and with a reason the
	 * order is cancelled, the detail closes, the order shows as cancelled on page 0, and page 1 is
	 * empty.
	 */
	@Test
	public void cancelFromTheDetailWithAReason() throws Exception {
		loginOnScreen();
		order(1, false);
		Order_Activity orders = start(Order_Activity.class, ordersIntent(OrderStatus.WAIT_PAY));
		statuses(orders, 1, "待付款");
		ListView lv = orderList(orders, 1);
		lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
		Order_Detail_Activity detail = follow(nextStarted());
		assertEquals("待付款", text(detail, R.id.txt_order_state));
		assertEquals(List.of("cancel", "pay"), buttons(detail.getWindow().getDecorView()));
		click(detail, R.id.btn_myorder_cancel);
		View pop = popup();
		((RadioButton) pop.findViewById(R.id.rb_other_reason)).setChecked(true);
		pop.findViewById(R.id.txt_pop_finish).performClick();
		assertEquals("请输入原因!", lastToast());
		((EditText) pop.findViewById(R.id.edit_reason)).setText("不想要了");
		pop.findViewById(R.id.txt_pop_finish).performClick();
		waitForToast("取消成功");
		waitFor("detail to close", detail::isFinishing);
		statuses(orders, 0, "已取消");
		statuses(orders, 1);
	}

	/**
	 * Confirming receipt moves a paid order from page 2 to page 3 as finished.
	 */
	@Test
	public void confirmReceiptOfAnOnlinePaidOrder() throws Exception {
		loginOnScreen();
		order(1, true);
		Order_Activity orders = start(Order_Activity.class, ordersIntent(OrderStatus.WAIT_RECEIVE));
		statuses(orders, 2, "待收货");
		row(orderList(orders, 2), 0).findViewById(R.id.btn_myorder_confirm_receive).performClick();
		assertEquals("是否确认收货?", dialogText(R.id.txt_title));
		dialogButton(R.id.txt_alertdialog_sure);
		waitForToast("确认收货成功");
		statuses(orders, 2);
		statuses(orders, 3, "已完成");
	}

	/**
	 * An unpaid cash-on-delivery order sits under to-receive. Its confirm dialog states quantity 5
	 * and amount 150.0, then opens payment for the sub-order with is_parent 2 and a total of
	 * 150.00. The pay screen's static is_parent reads 0 afterwards.
	 */
	@Test
	public void settleACashOnDeliveryOrderThenPay() throws Exception {
		loginOnScreen();
		String pre = order(2, false);
		Order_Activity orders = start(Order_Activity.class, ordersIntent(OrderStatus.WAIT_RECEIVE));
		statuses(orders, 2, "待收货");
		row(orderList(orders, 2), 0).findViewById(R.id.btn_myorder_confirm_receive).performClick();
		assertEquals("确认实际收货数量5件.结算金额150.0元", dialogText(R.id.txt_title));
		dialogButton(R.id.txt_alertdialog_sure);
		Intent next = nextStarted();
		assertEquals(2, next.getIntExtra("is_parent", 0));
		assertEquals(subId(pre), next.getStringExtra("so_id"));
		Choose_PayType_Activity pay = follow(next);
		assertEquals("150.00", text(pay, R.id.tv_total_price));
		assertEquals(0, Choose_PayType_Activity.is_parent);
	}

	/**
	 * Adding past the ordered 5 toasts a limit message, and one decrement leaves 4. The commit
	 * button becomes a refund request, and the confirm dialog counts 4 items. The screen closes,
	 * the balance ends at 878.0, and the order is finished.
	 */
	@Test
	public void partialReceiptRefundsTheMissingItems() throws Exception {
		loginOnScreen();
		order(1, true);
		Order_Activity orders = start(Order_Activity.class, ordersIntent(OrderStatus.WAIT_RECEIVE));
		statuses(orders, 2, "待收货");
		row(orderList(orders, 2), 0).findViewById(R.id.btn_myorder_part_receive).performClick();
		Activity_part_receive part = follow(nextStarted());
		ListView lv = view(part, R.id.lv_soinfo);
		shadowOf(lv).populateItems();
		lv.getChildAt(0).findViewById(R.id.bt_add).performClick();
		assertEquals("已超出订单商品数量", lastToast());
		lv.getChildAt(0).findViewById(R.id.bt_del).performClick();
		shadowOf(lv).populateItems();
		assertEquals("4", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
		assertEquals("提交退款申请", text(part, R.id.btn_commit));
		click(part, R.id.btn_commit);
		assertEquals("合计4件商品,是否确认收货?", dialogText(R.id.txt_title));
		dialogButton(R.id.txt_alertdialog_sure);
		waitForToast("确认收货成功");
		waitFor("part screen to close", part::isFinishing);
		assertEquals(878.0, api("/user/getBalance.json").getDoubleValue("data"), 0.001);
		statuses(orders, 3, "已完成");
	}

	/**
	 * A partial receipt of 3 out of 5 made through the API lights the refund counter, whose view
	 * id is txt_wait_deliver. That counter opens page 4, where one return row shows the order
	 * number, a refunded label, 2 items and a total of ¥56.0.
	 */
	@Test
	public void refundsListShowsAPartialReceiptsReturn() throws Exception {
		loginOnScreen();
		String sub = subId(order(1, true));
		api("/so/receive.json", "so_id", sub, "receipt_type", "2", "receipt_items", "[{\"id\":\"" + itemId(sub) + "\",\"quantity\":3}]");
		Index_Activity index = start(Index_Activity.class);
		click(index, R.id.layout_foot_my);
		waitFor("refund counter", () -> "1".equals(text(index, R.id.txt_wait_deliver)));
		click(index, R.id.layout_refund);
		Order_Activity orders = follow(nextStarted());
		assertEquals(4, ((ViewPager) view(orders, R.id.viewpager_myorder)).getCurrentItem());
		View root = ((FragmentPagerAdapter) ((ViewPager) view(orders, R.id.viewpager_myorder)).getAdapter()).getItem(4).getView();
		ListView lv = ((PullToRefreshListView) root.findViewById(R.id.lv_return_soinfo)).getRefreshableView();
		waitFor("return row", () -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() == 1);
		View r = row(lv, 0);
		assertEquals(api("/so/list.json").getJSONArray("data").getJSONObject(0).getJSONArray("soInfos").getJSONObject(0).getString("so_number"),
				((TextView) r.findViewById(R.id.txt_myorder_number)).getText().toString());
		assertEquals("已退款", ((TextView) r.findViewById(R.id.txt_order_status)).getText().toString());
		// 5 ordered minus 3 received leaves 2 items; the trailing spaces are part of the label.
		assertEquals("共2件商品    ", ((TextView) r.findViewById(R.id.txt_myorder_quantity)).getText().toString());
		assertEquals("合计： ¥56.0", ((TextView) r.findViewById(R.id.txt_balance_price)).getText().toString());
	}

	/**
	 * The adapter is built directly with a return of status -1, which is labelled as voided.
	 */
	@Test
	public void aVoidedReturnIsLabelledVoided() {
		ReturnSoinfo voided = new ReturnSoinfo();
		voided.setStatus(-1);
		Application app = RuntimeEnvironment.getApplication();
		View r = new Order_Return_Adapter(app, Collections.singletonList(voided)).getView(0, null, new ListView(app));
		assertEquals("已作废", ((TextView) r.findViewById(R.id.txt_order_status)).getText().toString());
	}

	/**
	 * An empty rating submit toasts a prompt. A rating of 4 shows its word label, and a submit
	 * with text closes the form. The row then keeps only the template button.
	 */
	@Test
	public void rateACompletedOrder() throws Exception {
		loginOnScreen();
		String sub = subId(order(1, true));
		api("/so/receive.json", "so_id", sub);
		Order_Activity orders = start(Order_Activity.class, ordersIntent(OrderStatus.FINISH));
		statuses(orders, 3, "已完成");
		assertEquals(List.of("template", "evaluate"), buttons(row(orderList(orders, 3), 0)));
		row(orderList(orders, 3), 0).findViewById(R.id.btn_order_evaluate).performClick();
		Activity_Order_Evaluate rate = follow(nextStarted());
		click(rate, R.id.bt_subbit);
		assertEquals("请描述评价内容", lastToast());
		((RatingBar) view(rate, R.id.rb_pssd)).setRating(4);
		assertEquals("好", text(rate, R.id.tv_pssd));
		type(rate, R.id.tv_evaluate_info, "送货很快");
		click(rate, R.id.bt_subbit);
		waitForToast("评价成功");
		assertTrue(rate.isFinishing());
		waitFor("evaluate button to go", () -> buttons(row(orderList(orders, 3), 0)).equals(List.of("template")));
	}

	/**
	 * Rebuying from a row opens the cart, which must show the product somewhere among its visible
	 * views.
	 */
	@Test
	public void buyAnOrderAgain() throws Exception {
		loginOnScreen();
		order(1, true);
		Order_Activity orders = start(Order_Activity.class, ordersIntent(OrderStatus.ALL));
		statuses(orders, 0, "待收货");
		row(orderList(orders, 0), 0).findViewById(R.id.bt_rebuy).performClick();
		Cart_Activity cart = follow(nextStarted());
		waitFor("the product in the cart", () -> shows(cart.getWindow().getDecorView(), "农夫山泉饮用天然水"));
	}

	/**
	 * A cancelled order converts into a template with 5 items. The name is required; once saved,
	 * the API lists the template with that name and prod_num 5.
	 */
	@Test
	public void turnAnOrderIntoATemplate() throws Exception {
		loginOnScreen();
		order(1, false);
		api("/so/cancel.json", "so_pre_id", api("/so/list.json").getJSONArray("data").getJSONObject(0).getString("id"));
		Order_Activity orders = start(Order_Activity.class, ordersIntent(OrderStatus.ALL));
		statuses(orders, 0, "已取消");
		row(orderList(orders, 0), 0).findViewById(R.id.btn_myorder_convert_template).performClick();
		Template_Edit_Activity edit = follow(nextStarted());
		assertEquals(" 5 件商品", text(edit, R.id.txt_template_total));
		click(edit, R.id.button_template_save);
		assertEquals("请填写模板名称", lastToast());
		type(edit, R.id.edit_template_name, "每周补货");
		click(edit, R.id.button_template_save);
		waitForToast("添加成功");
		assertTrue(edit.isFinishing());
		JSONObject t = api("/replenishment/list.json").getJSONArray("data").getJSONObject(0);
		assertEquals("每周补货", t.getString("template_name"));
		assertEquals(5, t.getJSONArray("replenishmentInfos").getJSONObject(0).getIntValue("prod_num"));
	}

	/**
	 * In select mode, tapping an address finishes the list with result code 1000 and the chosen
	 * address as the "address" extra.
	 */
	@Test
	public void chooseAnAddressForAnOrder() throws Exception {
		loginOnScreen();
		Address_My_Activity list = start(Address_My_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Address_My_Activity.class).putExtra("isSelectAddress", true));
		ListView lv = view(list, R.id.lv_my_address);
		waitFor("addresses", () -> lv.getAdapter().getCount() == 1);
		View r = row(lv, 0);
		assertEquals("杭州西湖区文新街道文三路100号", ((TextView) r.findViewById(R.id.txt_myaddress_detail)).getText().toString());
		lv.performItemClick(r, 0, 0);
		assertTrue(list.isFinishing());
		assertEquals(1000, shadowOf(list).getResultCode());
		assertEquals("张三", ((UserReceivingAddress) shadowOf(list).getResultIntent().getSerializableExtra("address")).getReceiver_name());
	}

	/**
	 * Deleting after confirmation shows the empty view and leaves no address on the server either.
	 */
	@Test
	public void deleteAnAddress() throws Exception {
		loginOnScreen();
		Address_My_Activity list = start(Address_My_Activity.class);
		ListView lv = view(list, R.id.lv_my_address);
		waitFor("addresses", () -> lv.getAdapter().getCount() == 1);
		row(lv, 0).findViewById(R.id.ll_myaddress_del).performClick();
		assertEquals("确认删除该地址?", dialogText(R.id.txt_title));
		dialogButton(R.id.txt_alertdialog_sure);
		waitFor("empty view", () -> view(list, R.id.lay_myaddress_empty).getVisibility() == View.VISIBLE);
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(0, api("/address/userAddressList.json").getJSONArray("data").size());
	}

	/**
	 * Child 3 of each picker column gives the district and street shown. Typing a partial detail
	 * yields exactly one input tip. After submit, the list holds 2 addresses, and the new one is
	 * composed from city, district, street and detail.
	 */
	@Test
	public void addAnAddressWithTheAreaPickerAndInputTips() throws Exception {
		loginOnScreen();
		Address_My_Activity list = start(Address_My_Activity.class);
		ListView lv = view(list, R.id.lv_my_address);
		waitFor("addresses", () -> lv.getAdapter().getCount() == 1);
		click(list, R.id.button_add_address);
		Intent next = nextStarted();
		Address_Add_Activity add = follow(next);
		click(add, R.id.tv_address);
		View pop = popup();
		((ViewGroup) pop.findViewById(R.id.id_area)).getChildAt(3).performClick();
		((ViewGroup) pop.findViewById(R.id.id_street)).getChildAt(3).performClick();
		pop.findViewById(R.id.tv_confirm).performClick();
		assertEquals("上城区 - 清波街道", text(add, R.id.tv_address));
		type(add, R.id.edit_add_address_name, "李四");
		type(add, R.id.edit_add_address_phone, "13900000000");
		type(add, R.id.edit_address_detail, "黄龙");
		AutoCompleteTextView detail = view(add, R.id.edit_address_detail);
		waitFor("input tips", () -> detail.getAdapter() != null && detail.getAdapter().getCount() == 1);
		assertEquals("黄龙体育中心", detail.getAdapter().getItem(0));
		type(add, R.id.edit_address_detail, "黄龙体育中心");
		click(add, R.id.button_add_address_submit);
		waitForToast("添加收货地址成功");
		assertTrue(add.isFinishing());
		// The add screen's result is handed to the list by hand, as if it returned from the
		// started intent; the list then refreshes to two rows.
		shadowOf(list).receiveResult(next, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("杭州上城区清波街道黄龙体育中心", ((TextView) row(lv, 1).findViewById(R.id.txt_myaddress_detail)).getText().toString());
		assertEquals(2, api("/address/userAddressList.json").getJSONArray("data").size());
	}

	/**
	 * Validation runs area, name, phone presence, detail, and only then the phone format, so a
	 * 7-digit number passes every check but the last and the form stays open.
	 */
	@Test
	public void addressFormMessages() throws Exception {
		loginOnScreen();
		Address_Add_Activity add = start(Address_Add_Activity.class);
		click(add, R.id.button_add_address_submit);
		assertEquals("请选择所在地区", lastToast());
		click(add, R.id.tv_address);
		popup().findViewById(R.id.tv_confirm).performClick();
		click(add, R.id.button_add_address_submit);
		assertEquals("请输入收货人姓名", lastToast());
		type(add, R.id.edit_add_address_name, "李四");
		click(add, R.id.button_add_address_submit);
		assertEquals("请输入收货人手机号码", lastToast());
		type(add, R.id.edit_add_address_phone, "1390000");
		click(add, R.id.button_add_address_submit);
		assertEquals("请输入收货人详细地址", lastToast());
		type(add, R.id.edit_address_detail, "文一路1号");
		click(add, R.id.button_add_address_submit);
		waitForToast("请输入正确的手机号");
		assertFalse(add.isFinishing());
	}

	/**
	 * Each so() row sets status, pay_status, so_pay_type, payment_method and evaluate_status.
	 * Status -1 is cancelled with template. Status 0 is to pay with cancel and pay. Status 2 is
	 * awaiting picking with a rush button. Status 3 shows confirm and part unless so_pay_type is 3
	 * with method 4, which shows none. Status 5 shows template and evaluate, and status 6 with
	 * evaluate_status 1 shows template only.
	 */
	@Test
	public void listButtonsFollowTheOrderState() throws Exception {
		Order_List_Adapter adapter = new Order_List_Adapter(RuntimeEnvironment.getApplication());
		List<SoInfo> l = List.of(so(-1, 1, 1, 0, 0), so(0, 1, 1, 0, 0), so(2, 2, 1, 2, 0), so(3, 2, 1, 2, 0),
				so(3, 1, 2, 0, 0), so(3, 1, 3, 4, 0), so(5, 2, 1, 2, 0), so(6, 2, 1, 2, 1));
		adapter.setDatas(new ArrayList<>(l));
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		List<String> labels = new ArrayList<>();
		List<List<String>> shown = new ArrayList<>();
		for (int i = 0; i < l.size(); i++) {
			View r = adapter.getView(i, null, parent);
			labels.add(((TextView) r.findViewById(R.id.listview_myorder_status)).getText().toString());
			shown.add(buttons(r));
		}
		assertEquals(List.of("已取消", "待付款", "待配货", "待收货", "待收货", "待收货", "已完成", "已完成"), labels);
		assertEquals(List.of(List.of("template"), List.of("cancel", "pay"), List.of("tense"), List.of("confirm", "part"),
				List.of("confirm", "part"), List.of(), List.of("template", "evaluate"), List.of("template")), shown);
	}

	/**
	 * The detail screen receives each SoInfo through "toOrderDetail". Status 1 reads as awaiting
	 * delivery with no buttons, and pay types 1, 2 and 3 map to three different pay-type labels.
	 */
	@Test
	public void detailFollowsTheOrderStateAndPayType() throws Exception {
		loginOnScreen();
		Object[][] cases = { { so(-1, 1, 1, 0, 0), "已取消", "在线支付", List.of("template") }, { so(0, 1, 1, 0, 0), "待付款", "在线支付", List.of("cancel", "pay") },
				{ so(1, 2, 1, 2, 0), "待配送", "在线支付", List.of() }, { so(3, 2, 1, 2, 0), "待收货", "在线支付", List.of("confirm", "part") },
				{ so(3, 1, 2, 0, 0), "待收货", "货到付款", List.of("confirm", "part") }, { so(3, 1, 3, 4, 0), "待收货", "货到现金支付", List.of() },
				{ so(5, 2, 2, 0, 0), "已完成", "货到付款", List.of("template", "evaluate") }, { so(6, 2, 1, 2, 1), "已完成", "在线支付", List.of("template") } };
		for (Object[] c : cases) {
			Order_Detail_Activity d = start(Order_Detail_Activity.class,
					new Intent(RuntimeEnvironment.getApplication(), Order_Detail_Activity.class).putExtra("toOrderDetail", (SoInfo) c[0]));
			assertEquals(c[1], text(d, R.id.txt_order_state));
			assertEquals(c[2], text(d, R.id.user_pay_type));
			// The state label is used as the assertion message, so a failing case names its row.
			assertEquals(c[1].toString(), c[3], buttons(d.getWindow().getDecorView()));
		}
	}

	/**
	 * Same form format as a plain post, but the path carries its leading slash. Every call asserts
	 * resultCode 1000, with the path and response in the message, so any non-success reply fails
	 * the test at the call.
	 */
	private static JSONObject api(String path, String... kv) throws IOException {
		StringBuilder b = new StringBuilder("ut=" + UserManager.getInstance().getUt());
		for (int i = 0; i < kv.length; i += 2)
			b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL("https://api.shop.example" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(b.toString().getBytes(StandardCharsets.UTF_8));
		JSONObject r = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		assertEquals(path + " " + r, 1000, r.getIntValue("resultCode"));
		return r;
	}

	/** An order of 5 × product 101 made as the program makes it: cart, preview, submit; paid by balance if asked. */
	private static String order(int payType, boolean paid) throws IOException {
		api("/shoppingCart/cartAdd.json", "productIds", "101", "counts", "5");
		JSONObject pre = api("/so/confirm.json", "prodDtos", "[{\"prod_city_id\":101,\"quantity\":5}]").getJSONObject("data");
		pre.put("so_pay_type", payType);
		pre.put("user_receive_id", api("/address/userAddressList.json").getJSONArray("data").getJSONObject(0).getString("id"));
		pre.put("city_id", "1");
		// usedBalance "1" is sent with the submit; the returned data.id is the parent order id.
		String id = api("/so/submit.json", "soPreInfo", pre.toJSONString(), "usedBalance", "1").getJSONObject("data").getString("id");
		// Paid orders are paid with payment_type 0 and is_parent 1 using the account password.
		if (paid)
			api("/so/pay_request.json", "so_id", id, "is_parent", "1", "payment_type", "0", "password", "123456");
		return id;
	}

	private static Intent ordersIntent(OrderStatus status) {
		return new Intent(RuntimeEnvironment.getApplication(), Order_Activity.class).putExtra("orderStatus", status);
	}

	/**
	 * Finds the list entry whose id equals preId and returns its first soInfos id; an unknown id
	 * fails with AssertionError.
	 */
	private static String subId(String preId) throws IOException {
		for (Object o : api("/so/list.json").getJSONArray("data"))
			if (((JSONObject) o).getString("id").equals(preId)) return ((JSONObject) o).getJSONArray("soInfos").getJSONObject(0).getString("id");
		throw new AssertionError("no order " + preId);
	}

	/**
	 * Searches every order's sub-orders and returns the first soItems id of the matching one.
	 */
	private static String itemId(String subId) throws IOException {
		for (Object o : api("/so/list.json").getJSONArray("data"))
			for (Object so : ((JSONObject) o).getJSONArray("soInfos"))
				if (((JSONObject) so).getString("id").equals(subId)) return ((JSONObject) so).getJSONArray("soItems").getJSONObject(0).getString("id");
		throw new AssertionError("no order " + subId);
	}

	/**
	 * Fixed id "1", number "S1" and one item of 5 × product 101. The arguments fill status,
	 * pay_status, so_pay_type, payment_method and evaluate_status in that order.
	 */
	private static SoInfo so(int status, int payStatus, int payType, int method, int evaluated) {
		return JsonUtil.jsonToBean(String.format("{\"id\":\"1\",\"so_number\":\"S1\",\"status\":%d,\"pay_status\":%d,\"so_pay_type\":%d,\"payment_method\":%d,"
				+ "\"evaluate_status\":%d,\"soItems\":[{\"id\":\"2\",\"prod_city_id\":101,\"quantity\":5}]}", status, payStatus, payType, method, evaluated), SoInfo.class);
	}

	/**
	 * Parallel to NAMES by index, which also fixes the order of the names in any result. Two ids
	 * map to "evaluate", so either evaluate button reports the same name.
	 */
	private static final int[] BUTTONS = { R.id.btn_myorder_cancel, R.id.btn_myorder_pay_now, R.id.txt_myorder_tense_distribute, R.id.btn_myorder_confirm_receive,
			R.id.btn_myorder_part_receive, R.id.btn_myorder_convert_template, R.id.btn_order_evaluate, R.id.btn_myorder_evaluate };
	private static final String[] NAMES = { "cancel", "pay", "tense", "confirm", "part", "template", "evaluate", "evaluate" };

	/** The action buttons a row or screen shows. */
	private static List<String> buttons(View root) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < BUTTONS.length; i++) {
			View b = root.findViewById(BUTTONS[i]);
			// Missing ids are skipped, and only VISIBLE counts, so INVISIBLE and GONE buttons are
			// both left out.
			if (b != null && b.getVisibility() == View.VISIBLE) l.add(NAMES[i]);
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	private static View popup() throws Exception {
		Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
		Field f = g.getClass().getDeclaredField("mViews");
		f.setAccessible(true);
		List<View> views = (List<View>) f.get(g);
		return views.get(views.size() - 1);
	}

	/** The latest shown SimpleDialog (the progress dialogs have no title). */
	private static Dialog dialog() {
		List<Dialog> l = ShadowDialog.getShownDialogs();
		// Scans newest first and skips dismissed dialogs and dialogs without txt_title; returns
		// null when none match.
		for (int i = l.size() - 1; i >= 0; i--)
			if (l.get(i).isShowing() && l.get(i).findViewById(R.id.txt_title) != null) return l.get(i);
		return null;
	}

	private static String dialogText(int id) {
		// Waits for a titled dialog first, so callers can run right after the click that opens it.
		waitFor("a dialog", () -> dialog() != null);
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		TextView v = view(a, id);
		// Returns null for INVISIBLE or GONE views, so hidden counters read as null.
		return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
	}

	private static ListView orderList(Order_Activity a, int page) {
		ViewPager vp = view(a, R.id.viewpager_myorder);
		// Takes the page's fragment from the pager adapter by position, then unwraps the ListView
		// inside its pull-to-refresh list.
		View root = ((FragmentPagerAdapter) vp.getAdapter()).getItem(page).getView();
		return ((PullToRefreshListView) root.findViewById(R.id.cart_listview)).getRefreshableView();
	}

	/** The status labels of a tab's rows, once they are the ones expected. */
	private static void statuses(Order_Activity a, int page, String... expected) {
		ListView lv = orderList(a, page);
		List<String> l = new ArrayList<>();
		try {
			// Polls until the labels equal the expected list, counting rows as adapter count minus
			// headers; called with no labels, it asserts that the page is empty.
			waitFor("rows on page " + page, () -> {
				// Cleared on each poll, so l always holds the latest complete read.
				l.clear();
				for (int i = 0; i < lv.getAdapter().getCount() - lv.getHeaderViewsCount(); i++)
					l.add(((TextView) row(lv, i).findViewById(R.id.listview_myorder_status)).getText().toString());
				return l.equals(List.of(expected));
			});
		} catch (AssertionError e) {
			// On timeout, the comparison is repeated so the failure shows the expected list beside
			// the last one seen.
			assertEquals(List.of(expected), l);
		}
	}

	/** A scroll that comes to rest on the last row. */
	private static void scrollToEnd(ListView lv) {
		// Selecting the last position and populating lays out the final row before the scroll
		// state is reported.
		lv.setSelection(lv.getCount() - 1);
		shadowOf(lv).populateItems();
		((PullToRefreshListView) lv.getParent()).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static boolean shows(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return false;
		// Depth-first search: a hidden view ends its whole subtree, and a visible TextView with
		// exactly the text matches.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
		// ListViews are populated first, so rows supplied by an adapter are searched too.
		if (v instanceof ListView) shadowOf((ListView) v).populateItems();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}

	private static View row(ListView lv, int i) {
		shadowOf(lv).populateItems();
		// Maps a data index to a child index: with 1 header and first visible position 0, i=0
		// gives child 1.
		return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	private static void dialogButton(int id) {
		// Assumes a titled dialog is showing, so it is called only after dialogText; otherwise it
		// throws NullPointerException.
		dialog().findViewById(id).performClick();
	}

	/**
	 * Dismissing the cancel-reason popup from outside must leave the cancel button able to show it
	 * again.
	 */
	@Test
	public void cancelPopupClosedByTouchingOutsideOpensAgain() throws Exception {
		loginOnScreen();
		Order_Detail_Activity detail = start(Order_Detail_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Order_Detail_Activity.class).putExtra("toOrderDetail", so(0, 1, 1, 0, 0)));
		click(detail, R.id.btn_myorder_cancel);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		click(detail, R.id.btn_myorder_cancel);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}
}
