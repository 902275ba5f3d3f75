// Part of the stub backend standing in for the app's servers: order preview and submit, order lists, payment, receipt, returns, recharge, replenishment templates.
package shopstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OrderApi extends Api {

	private final State st;
	private final Shop shop;

	OrderApi(State st, Shop shop, Map<String, H> r) {
		this.st = st;
		this.shop = shop;
		r.put("/so/confirm.json", this::confirm);
		r.put("/so/submit.json", this::submit);
		r.put("/so/list.json", this::list);
		r.put("/so/account.json", this::account);
		r.put("/so/cancel.json", this::cancel);
		r.put("/so/receive.json", q -> receive(q, false));
		r.put("/so/settle.json", q -> receive(q, true));
		r.put("/soevaluate/add.json", this::evaluate);
		r.put("/so/return_list.json", q -> arr(page(q.user().returns, q)));
		r.put("/so/pay_request.json", this::payRequest);
		r.put("/so/pay_success.json", this::paySuccess);
		r.put("/charge/payments.json", this::chargeOptions);
		r.put("/charge/topay.json", this::charge);
		r.put("/replenishment/list.json", this::templates);
		r.put("/replenishment/add.json", q -> saveTemplate(q, null));
		r.put("/replenishment/update.json", q -> saveTemplate(q, find(q.user().templates, "id", q.s("template_id"), "模板不存在")));
	}

	private static JSONObject find(List<JSONObject> l, String key, String value, String missing) {
		for (JSONObject j : l) if (j.getString(key).equals(value)) return j;
		throw fail(missing);
	}

	private static List<JSONObject> subs(JSONObject pre) {
		List<JSONObject> l = new ArrayList<>();
		for (Object o : pre.getJSONArray("soInfos")) l.add((JSONObject) o);
		return l;
	}

	private JSONObject findSub(State.User u, String id) {
		for (JSONObject pre : u.orders) for (JSONObject so : subs(pre)) if (so.getString("id").equals(id)) return so;
		throw fail("订单不存在");
	}

	private JSONObject preOf(State.User u, JSONObject so) {
		return find(u.orders, "id", so.getString("so_pre_id"), "订单不存在");
	}

	private static void checkPayPassword(State.User u, String pw) {
		if (u.payPassword == null) throw fail("请先设置支付密码");
		if (!u.payPassword.equals(pw)) throw fail("支付密码错误");
	}

	private List<Shop.Line> lines(JSONArray items) {
		List<Shop.Line> l = new ArrayList<>();
		for (Object o : items) {
			JSONObject d = (JSONObject) o;
			l.add(new Shop.Line(d.getLongValue("prod_city_id"), d.getLongValue("quantity"), d.getInteger("assign_activity_id")));
		}
		return l;
	}

	/** SoPreInfo for the products the app sends (checked cart items or a template), with the coupons it picked. */
	private Object confirm(Req q) {
		State.User u = q.user();
		JSONArray coupons = q.s("couponNos") == null ? null : JSON.parseArray(q.s("couponNos"));
		return shop.preview(u, lines(JSON.parseArray(q.need("prodDtos", "请选择要购买的商品"))), null, coupons, false);
	}

	/** Creates the order from the submitted preview: recomputed, stock taken, coupons and balance used, cart emptied of it. */
	private Object submit(Req q) {
		State.User u = q.user();
		JSONObject in = JSON.parseObject(q.need("soPreInfo", "订单信息异常"));
		JSONObject addr = null;
		for (JSONObject a : u.addresses) if (a.getString("id").equals(in.getString("user_receive_id"))) addr = a;
		if (addr == null) throw fail("请选择收货地址");
		int payType = in.getIntValue("so_pay_type");
		if (payType < 1 || payType > 3) throw fail("请选择支付方式");
		List<Shop.Line> lines = new ArrayList<>();
		Set<Integer> couponIds = new HashSet<>();
		if (in.getIntValue("coupon_no_id") > 0) couponIds.add(in.getIntValue("coupon_no_id"));
		for (Object o : in.getJSONArray("soInfos")) {
			JSONObject so = (JSONObject) o;
			lines.addAll(lines(so.getJSONArray("soItems")));
			if (so.getIntValue("coupon_no_id") > 0) couponIds.add(so.getIntValue("coupon_no_id"));
		}
		boolean force = in.getIntValue("forceBuyFree") == 2;
		JSONObject pre = shop.preview(u, lines, couponIds, null, force);
		if (pre.getIntValue("giftInventoryEnough") == 0 && !force)
			throw new Fail(2001, "部分赠品库存不足，继续提交将按现有库存赠送，是否继续？");
		if (payType != 1 && pre.getIntValue("canPayOnDelivery") != payType) throw fail("该订单不支持货到付款");
		double due = pre.getDoubleValue("pre_balance_price"), used = 0;
		if (payType == 1 && q.i("usedBalance", 1) == 0) {
			checkPayPassword(u, q.s("password"));
			used = m(Math.min(u.balance, due));
		}
		long preId = st.next();
		String date = today(0).replace("-", "");
		pre.put("id", String.valueOf(preId));
		pre.put("pre_so_number", "P" + date + preId);
		pre.put("so_pay_type", payType);
		pre.put("used_balance", used);
		pre.put("user_receive_id", addr.getString("id"));
		pre.put("create_at", now());
		pre.remove("usableCoupons");
		double left = used;
		for (JSONObject so : subs(pre)) {
			long id = st.next();
			double share = m(Math.min(left, so.getDoubleValue("so_balance_price")));
			left = m(left - share);
			so.put("id", String.valueOf(id));
			so.put("so_number", "S" + date + id);
			so.put("so_pre_id", String.valueOf(preId));
			so.put("create_at", now());
			so.put("so_pay_type", payType);
			so.put("pay_status", 1);
			so.put("payment_method", payType == 3 ? 4 : 0);
			so.put("so_used_balance", share);
			so.put("evaluate_status", 0);
			so.put("receiver_name", addr.getString("receiver_name"));
			so.put("receiver_mobile", addr.getString("receiver_mobile"));
			so.put("receive_address_detail", addr.getString("receive_address_detail"));
			so.put("all_address_detail", addr.getString("all_address_detail"));
			so.put("receiver_city", in.getString("city_id"));
			so.put("user_so_note", in.getString("user_so_note"));
			if (q.s("invoice_type") != null)
				so.put("invoice", o("id", (int) st.next(), "so_id", (int) id, "invoice_type", q.i("invoice_type", 0),
						"invoice_title", q.s("invoice_title"), "invoice_note", q.s("invoice_note"), "status", 0));
			for (Object o : so.getJSONArray("soItems")) {
				JSONObject it = (JSONObject) o;
				it.put("id", String.valueOf(st.next()));
				take(it, 1);
				for (Object g : it.getJSONArray("gift_prods")) {
					((JSONObject) g).put("id", String.valueOf(st.next()));
					take((JSONObject) g, 1);
				}
				u.cart.remove(it.getLongValue("prod_city_id"));
			}
			so.put("status", payType == 1 ? 0 : 3); // cash-on-delivery orders go out at once
		}
		for (JSONObject c : u.coupons) if (couponIds.contains(c.getIntValue("id"))) c.put("used", true);
		u.balance = m(u.balance - used);
		u.orders.add(0, pre);
		if (payType == 1 && used >= due) paid(pre, null, 2, 0);
		st.message(u, "订单提交成功", "您的订单" + pre.getString("pre_so_number") + "已提交，应付金额¥" + price(due) + "。");
		return new Reply(o("id", String.valueOf(preId), "pre_so_number", pre.getString("pre_so_number"), "pre_balance_price", due,
				"used_balance", used, "pay_status", pre.getIntValue("pay_status")), "订单提交成功");
	}

	/** Moves an item's quantity out of (sign 1) or back into (sign -1) stock. */
	private void take(JSONObject item, int sign) {
		JSONObject p = st.product(item.getLongValue("prod_city_id"));
		long n = item.getLongValue("quantity") * sign;
		p.put("stock", p.getIntValue("stock") - n);
		if (item.getIntValue("prod_type") != 2) p.put("sales", p.getIntValue("sales") + n);
	}

	/** Marks a whole pre-order (so == null) or one sub-order paid; payment_type 1 WeChat, 2 Alipay, 0 none. */
	private void paid(JSONObject pre, JSONObject so, int method, int paymentType) {
		for (JSONObject s : so == null ? subs(pre) : List.of(so)) {
			s.put("pay_status", 2);
			s.put("payment_method", s.getDoubleValue("so_used_balance") > 0 && method == 1 ? 3 : method);
			s.put("payment_type", paymentType);
			s.put("so_online_pay_price", method == 2 ? 0.0 : m(s.getDoubleValue("so_balance_price") - s.getDoubleValue("so_used_balance")));
			s.put("so_real_pay_price", s.getDoubleValue("so_balance_price"));
			if (s.getIntValue("status") == 0) s.put("status", 3); // paid orders are dispatched at once
		}
		boolean all = true;
		for (JSONObject s : subs(pre)) all &= s.getIntValue("pay_status") == 2;
		if (all) {
			pre.put("pay_status", 2);
			pre.put("status", 1);
		}
	}

	/** st: 1 to pay, 2 to deliver, 3 to receive, 4 done (comma separated); none = all. */
	private Object list(Req q) {
		State.User u = q.user();
		Set<String> codes = new HashSet<>(List.of(q.s("st", "").split(",")));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject pre : u.orders) {
			if (codes.contains("")) {
				out.add(pre);
				continue;
			}
			if (codes.contains("1") && unpaidOnline(pre)) {
				out.add(pre);
				continue;
			}
			JSONArray keep = new JSONArray();
			for (JSONObject so : subs(pre)) if (!unpaidOnline(pre) && codes.contains(group(so))) keep.add(so);
			if (!keep.isEmpty()) {
				JSONObject c = pre.clone();
				c.put("soInfos", keep);
				out.add(c);
			}
		}
		return arr(page(out, q));
	}

	private static boolean unpaidOnline(JSONObject pre) {
		return pre.getIntValue("pay_status") == 1 && pre.getIntValue("so_pay_type") == 1 && pre.getIntValue("status") != -1;
	}

	private static String group(JSONObject so) {
		switch (so.getIntValue("status")) {
			case 1: case 2: return "2";
			case 3: case 4: return "3";
			case 5: case 6: return "4";
			default: return "";
		}
	}

	private Object account(Req q) {
		State.User u = q.user();
		int[] n = new int[5];
		for (JSONObject pre : u.orders) {
			if (unpaidOnline(pre)) {
				n[1]++;
				continue;
			}
			for (JSONObject so : subs(pre)) if (!group(so).isEmpty()) n[Integer.parseInt(group(so))]++;
		}
		return o("count_st1", n[1], "count_st2", n[2], "count_st3", n[3], "count_st4", n[4], "count_ret", u.returns.size());
	}

	/** Cancels an unpaid order: stock, coupons and the balance it used come back. */
	private Object cancel(Req q) {
		State.User u = q.user();
		JSONObject pre = find(u.orders, "id", q.s("so_pre_id", ""), "订单不存在");
		if (pre.getIntValue("status") == -1) throw fail("订单已取消");
		for (JSONObject so : subs(pre)) {
			if (so.getIntValue("pay_status") == 2) throw fail("订单已支付，无法取消");
			if (so.getIntValue("status") != 0) throw fail("订单已发货，无法取消");
		}
		for (JSONObject so : subs(pre)) {
			for (Object o : so.getJSONArray("soItems")) {
				take((JSONObject) o, -1);
				for (Object g : ((JSONObject) o).getJSONArray("gift_prods")) take((JSONObject) g, -1);
			}
			if (so.getIntValue("coupon_no_id") > 0) unuse(u, so.getIntValue("coupon_no_id"));
			so.put("status", -1);
			so.put("cancel_reason", q.s("reason"));
		}
		if (pre.getIntValue("coupon_no_id") > 0) unuse(u, pre.getIntValue("coupon_no_id"));
		u.balance = m(u.balance + pre.getDoubleValue("used_balance"));
		pre.put("status", -1);
		return msg("取消成功");
	}

	private static void unuse(State.User u, int couponId) {
		for (JSONObject c : u.coupons) if (c.getIntValue("id") == couponId) c.put("used", false);
	}

	/**
	 * receive (paid online) / settle (cash on delivery): the order is completed. A partial receipt (receipt_type 2)
	 * returns the missing quantities to stock as a return record; paid money for them goes back to the balance,
	 * a cash-on-delivery order's amount due drops. settle answers the amount still to pay.
	 */
	private Object receive(Req q, boolean settle) {
		State.User u = q.user();
		JSONObject so = findSub(u, q.s("so_id", ""));
		if (so.getIntValue("status") != 3 && so.getIntValue("status") != 4) throw fail("订单当前状态不能确认收货");
		if (settle && so.getIntValue("so_pay_type") == 1) throw fail("在线支付订单请直接确认收货");
		if (!settle && so.getIntValue("pay_status") != 2) throw fail("订单未支付，货到付款订单请结算");
		if (q.i("receipt_type", 1) == 2) {
			JSONArray got = JSON.parseArray(q.need("receipt_items", "请填写实收数量"));
			JSONArray items = new JSONArray();
			double back = 0;
			long retId = st.next();
			for (Object o : so.getJSONArray("soItems")) {
				JSONObject it = (JSONObject) o;
				long n = it.getLongValue("quantity");
				for (Object g : got)
					if (it.getString("id").equals(((JSONObject) g).getString("id"))) n = ((JSONObject) g).getLongValue("quantity");
				if (n < 0 || n > it.getLongValue("quantity")) throw fail("实收数量不能大于购买数量");
				long miss = it.getLongValue("quantity") - n;
				if (miss == 0) continue;
				double price = it.getDoubleValue("prod_price");
				back += price * miss;
				JSONObject p = st.product(it.getLongValue("prod_city_id"));
				p.put("stock", p.getIntValue("stock") + miss);
				items.add(o("id", (int) st.next(), "return_id", (int) retId, "so_item_id", it.getIntValue("id"), "prod_city_id", it.getString("prod_city_id"),
						"prod_city_name", it.getString("prod_city_name"), "image_url", it.getString("image_url"), "bar_code", p.getString("bar"),
						"specification", it.getString("specification"), "unit_name", it.getString("unit_name"), "amount", it.getDoubleValue("amount"),
						"prod_type", 1, "quantity", it.getDoubleValue("quantity"), "real_price", price, "return_quantity", (int) miss,
						"return_total_price", m(price * miss), "create_at", now()));
			}
			back = m(Math.min(back, so.getDoubleValue("so_balance_price") - so.getDoubleValue("so_freight")));
			if (!items.isEmpty()) {
				if (settle) so.put("so_balance_price", m(so.getDoubleValue("so_balance_price") - back));
				else u.balance = m(u.balance + back);
				u.returns.add(0, o("id", (int) retId, "so_id", so.getIntValue("id"), "so_number", so.getString("so_number"), "return_type", 1,
						"return_number", "R" + today(0).replace("-", "") + retId, "return_price", back, "user_id", (int) u.id,
						"create_user_name", u.info.getString("user_name"), "status", 2, "create_at", now(), "confirm_at", now(), "update_at", now(), "items", items));
			}
		}
		so.put("status", 5);
		st.message(u, "订单已完成", "您的订单" + so.getString("so_number") + "已确认收货。");
		if (settle) return m(so.getDoubleValue("so_balance_price") - so.getDoubleValue("so_used_balance"));
		return msg("确认收货成功");
	}

	private Object evaluate(Req q) {
		State.User u = q.user();
		JSONObject so = findSub(u, q.s("so_id", ""));
		if (so.getIntValue("status") != 5 && so.getIntValue("status") != 6) throw fail("订单完成后才能评价");
		if (so.getIntValue("evaluate_status") == 1) throw fail("该订单已评价");
		so.put("evaluate_status", 1);
		so.put("evaluation", o("content", q.s("evaluate_content"), "delivery_speed", q.i("delivery_speed", 5), "prod_quality", q.i("prod_quality", 5),
				"logistics_service", q.i("logistics_service", 5), "customer_service", q.i("customer_service", 5), "create_at", now()));
		return msg("评价成功");
	}

	/** A payment for a pre-order (is_parent 1) or one order (is_parent 0): by balance at once, else WeChat/Alipay pay parameters. */
	private Object payRequest(Req q) {
		State.User u = q.user();
		boolean parent = q.i("is_parent", 1) == 1;
		String id = q.need("so_id", "订单不存在");
		JSONObject so = parent ? null : findSub(u, id), pre = parent ? find(u.orders, "id", id, "订单不存在") : preOf(u, so);
		JSONObject target = parent ? pre : so;
		if (target.getIntValue("status") == -1) throw fail("订单已取消");
		if (target.getIntValue("pay_status") == 2) throw fail("订单已支付");
		double due = parent ? m(pre.getDoubleValue("pre_balance_price") - pre.getDoubleValue("used_balance"))
				: m(so.getDoubleValue("so_balance_price") - so.getDoubleValue("so_used_balance"));
		int type = q.i("payment_type", -1);
		if (type == 0) {
			checkPayPassword(u, q.s("password"));
			if (u.balance < due) throw fail("余额不足");
			u.balance = m(u.balance - due);
			for (JSONObject s : parent ? subs(pre) : List.of(so))
				s.put("so_used_balance", s.getDoubleValue("so_balance_price"));
			paid(pre, so, 2, 0);
			return msg("支付成功");
		}
		if (type != 1 && type != 2) throw fail("请选择支付方式");
		return paySo(u, "order", type, due, o("so_id", id, "parent", parent));
	}

	/** Records a pending WeChat/Alipay payment and answers its pay parameters (PaySo). */
	private JSONObject paySo(State.User u, String kind, int type, double amount, JSONObject extra) {
		String no = "PAY" + st.next();
		JSONObject rec = o("pay_no", no, "user_id", u.id, "kind", kind, "type", type, "amount", amount, "status", "pending", "create_at", now());
		rec.putAll(extra);
		st.payments.put(no, rec);
		String nonce = Long.toHexString(st.random.nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000);
		// The app id, merchant number and signing key are fixed here, and the prepay id is built
		// from the local pay number instead of being issued by WeChat Pay. The resulting
		// parameters and signature therefore cannot complete a real WeChat Pay payment. The Alipay
		// string reuses the same MD5 sign rather than one made with an Alipay merchant key.
		String appId = "wxstub00000000001", partner = "1900000001", prepay = "wx" + no;
		String sign = md5("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=stub");
		String ali = "partner=\"2088000000000001\"&out_trade_no=\"" + no + "\"&subject=\"" + ("order".equals(kind) ? "本集进货订单" : "账户充值")
				+ "\"&total_fee=\"" + price(amount) + "\"&sign=\"" + sign + "\"";
		return o("pay_req_url", ali, "appId", appId, "partnerId", partner, "prepayId", prepay, "packageValue", "Sign=WXPay",
				"nonceStr", nonce, "timeStamp", ts, "sign", sign);
	}

	private static String md5(String s) {
		try {
			return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The app's notice after a third-party payment: settles the pending payment made for that order. */
	private Object paySuccess(Req q) {
		State.User u = q.user();
		boolean parent = q.i("is_parent", 1) == 1;
		for (JSONObject rec : st.payments.values())
			if (rec.getLongValue("user_id") == u.id && "order".equals(rec.getString("kind")) && "pending".equals(rec.getString("status"))
					&& rec.getString("so_id").equals(q.s("so_id")) && rec.getBooleanValue("parent") == parent) {
				JSONObject so = parent ? null : findSub(u, q.s("so_id")), pre = parent ? find(u.orders, "id", q.s("so_id"), "订单不存在") : preOf(u, so);
				if ((parent ? pre : so).getIntValue("status") == -1) throw fail("订单已取消");
				if ((parent ? pre : so).getIntValue("pay_status") == 2) throw fail("订单已支付");
				rec.put("status", "paid");
				paid(pre, so, 1, rec.getIntValue("type"));
				return msg("支付成功");
			}
		throw fail("未查询到支付记录");
	}

	/** RechargetypeInfo: the recharge tiers of the city and what each one gives. */
	private Object chargeOptions(Req q) {
		q.user();
		JSONArray a = new JSONArray();
		for (JSONObject t : st.list("recharge"))
			if (t.getString("city").equals(q.s("city_id"))) a.add(o("activity_satisfy_amount", t.getDoubleValue("satisfy"), "payment", t.getDoubleValue("gift"),
					"charge_desc", "充值满" + t.getIntValue("satisfy") + "元赠送" + t.getIntValue("gift") + "元"));
		return a;
	}

	private Object charge(Req q) {
		State.User u = q.user();
		int amount = q.i("payment", 0), type = q.i("payment_type", 0);
		if (amount < 1) throw fail("充值金额不能小于1元");
		if (type != 1 && type != 2) throw fail("请选择支付方式");
		double gift = 0;
		for (JSONObject t : st.list("recharge")) if (t.getString("city").equals(q.s("city_id")) && amount >= t.getDoubleValue("satisfy")) gift = t.getDoubleValue("gift");
		return paySo(u, "charge", type, amount, o("gift", gift));
	}

	/** ReplenishmentInfo list: each template with its products and quantities (prod_num). */
	private Object templates(Req q) {
		State.User u = q.user();
		JSONArray a = new JSONArray();
		for (JSONObject t : u.templates) {
			JSONArray prods = new JSONArray();
			JSONArray ids = t.getJSONArray("ids"), nums = t.getJSONArray("nums");
			for (int i = 0; i < ids.size(); i++) {
				JSONObject p = shop.prod(st.product(ids.getLongValue(i)));
				p.put("prod_num", nums.getIntValue(i));
				prods.add(p);
			}
			a.add(o("id", t.getLongValue("id"), "template_name", t.getString("template_name"), "replenishmentInfos", prods));
		}
		return a;
	}

	private Object saveTemplate(Req q, JSONObject t) {
		State.User u = q.user();
		String name = q.need("template_name", "请输入模板名称");
		JSONArray ids = JSON.parseArray(q.need("prod_city_ids", "请添加商品")), nums = JSON.parseArray(q.need("prod_nums", "请添加商品"));
		if (ids.isEmpty() || ids.size() != nums.size()) throw fail("请添加商品");
		for (int i = 0; i < ids.size(); i++) {
			shop.need(ids.getLongValue(i));
			if (nums.getIntValue(i) < 1) throw fail("商品数量不能小于1");
		}
		for (JSONObject o : u.templates)
			if (o != t && o.getString("template_name").equals(name)) throw fail("模板名称已存在");
		if (t == null) {
			t = o("id", String.valueOf(st.next()));
			u.templates.add(0, t);
		}
		t.put("template_name", name);
		t.put("ids", ids);
		t.put("nums", nums);
		return msg(q.s("template_id") == null ? "添加成功" : "修改成功");
	}
}
