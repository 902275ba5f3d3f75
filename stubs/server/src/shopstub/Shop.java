// Part of the stub backend standing in for the app's servers: prices, promotions, product JSON and the order preview.
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Shop {

	/** One product line of an order: product, quantity and the promotion the buyer picked (or null). */
	static final class Line {
		final long prodId;
		final long qty;
		final Integer assign;

		Line(long prodId, long qty, Integer assign) {
			this.prodId = prodId;
			this.qty = qty;
			this.assign = assign;
		}
	}

	static final int MAIZENG = 1, XIANGOU = 5, MANJIAN = 6;

	final State st;

	Shop(State st) {
		this.st = st;
	}

	JSONObject need(long id) {
		JSONObject p = st.product(id);
		if (p == null) throw Api.fail("商品不存在或已下架");
		return p;
	}

	boolean onSale(JSONObject p) {
		return p.getIntValue("status") != 0 || !p.containsKey("status");
	}

	int stock(JSONObject p) {
		return p.getIntValue("stock");
	}

	JSONObject supplier(JSONObject p) {
		return st.suppliers.get(p.getLongValue("sup"));
	}

	/** Ladder price for the quantity bought. */
	double tier(JSONObject p, long qty) {
		JSONArray pr = p.getJSONArray("price"), mn = p.getJSONArray("min");
		for (int i = 2; i > 0; i--)
			if (mn.getIntValue(i) > 0 && qty >= mn.getIntValue(i) && pr.getDoubleValue(i) > 0) return pr.getDoubleValue(i);
		return pr.getDoubleValue(0);
	}

	/** What a shop pays per unit: the member price where there is one, else the ladder price. */
	double unit(JSONObject p, long qty) {
		double mem = p.getDoubleValue("member");
		return mem > 0 ? mem : tier(p, qty);
	}

	List<JSONObject> promos(JSONObject p, int... types) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject a : st.promotions.values()) {
			if (!a.getJSONArray("prods").contains(p.getIntValue("id"))) continue;
			boolean ok = types.length == 0;
			for (int t : types) ok |= a.getIntValue("type") == t;
			if (ok) l.add(a);
		}
		return l;
	}

	/** The promotion a product line runs under: the picked one if it applies, else the first that applies. */
	JSONObject chosen(JSONObject p, Integer assign) {
		List<JSONObject> opt = promos(p, MAIZENG, MANJIAN);
		for (JSONObject a : opt) if (assign != null && a.getIntValue("id") == assign) return a;
		return opt.isEmpty() ? null : opt.get(0);
	}

	/** Checks a quantity against shelf status, stock, purchase limit and minimum order. */
	void checkBuy(JSONObject p, long qty) {
		String name = p.getString("name");
		if (!onSale(p)) throw Api.fail(name + "已下架，暂时无法购买");
		if (qty < 1) throw Api.fail("购买数量不能少于1");
		if (qty > stock(p)) throw Api.fail(name + "库存不足，当前库存" + stock(p) + p.getString("pack"));
		for (JSONObject a : promos(p, XIANGOU))
			if (qty > a.getIntValue("value")) throw Api.fail(name + a.getString("name"));
		int min = p.getJSONArray("min").getIntValue(0);
		if (qty < min) throw Api.fail(name + min + p.getString("pack") + "起订");
	}

	/** ActivityInfo of a promotion. */
	JSONObject activity(JSONObject a, boolean isDefault, int useTimes) {
		int type = a.getIntValue("type");
		JSONArray gifts = new JSONArray();
		if (type == MAIZENG) {
			JSONObject g = st.product(a.getLongValue("gift"));
			gifts.add(Api.o("gift_type", 1, "gift_id", g.getIntValue("id"), "gift_name", g.getString("name"),
					"gift_value", a.getIntValue("gift_num"), "prodDetail", soItem(g, a.getIntValue("gift_num"), true)));
		}
		JSONObject first = st.product(a.getJSONArray("prods").getLongValue(0));
		return Api.o("id", a.getIntValue("id"), "activity_id", a.getIntValue("id"), "activity_name", a.getString("name"),
				"activity_type", type, "activity_level", type == MANJIAN ? 2 : 1, "supply_id", first.getIntValue("sup"),
				"city_id", first.getIntValue("city"), "isDefault", isDefault ? 1 : 0, "useTimes", useTimes,
				"content", Api.o("contentType", String.valueOf(type), "sendType", "1", "value", a.getDoubleValue("value"),
						"reduce_value", a.getDoubleValue("reduce"), "gifts", gifts),
				"prodActivityDtos", new JSONArray());
	}

	/** Product_Info as lists, favourites and the cart read it. */
	JSONObject prod(JSONObject p) {
		JSONObject s = supplier(p);
		JSONArray price = p.getJSONArray("price"), min = p.getJSONArray("min");
		double mem = p.getDoubleValue("member");
		JSONArray acts = new JSONArray();
		int limit = 0;
		for (JSONObject a : promos(p)) {
			acts.add(activity(a, false, 0));
			if (a.getIntValue("type") == XIANGOU) limit = a.getIntValue("value");
		}
		long id = p.getLongValue("id");
		return Api.o("id", String.valueOf(id), "prod_city_id", id, "prod_id", id, "prod_city_name", p.getString("name"),
				"city_id", p.getString("city"), "supplier_id", s.getLongValue("id"), "supply_name", s.getString("name"), "supply_status", 1,
				"supply_type", 1, "prod_min_amount", min.getIntValue(0), "min1_amount", min.getIntValue(0), "min2_amount", min.getIntValue(1),
				"min3_amount", min.getIntValue(2), "level1_price", price.getDoubleValue(0), "level2_price", price.getDoubleValue(1),
				"level3_price", price.getDoubleValue(2), "memberLevel1Price", mem, "level_name", mem > 0 ? "会员价" : null,
				"rrp", p.getDoubleValue("rrp"), "freight", s.getDoubleValue("freight"), "image_url", Api.img("p" + id),
				"image_url_yx", Api.img("p" + id), "name", p.getString("brand"), "specification", p.getString("spec"),
				"unit_name", p.getString("unit"), "amount", p.getString("amount"), "pack_unit", p.getString("pack"),
				"status", onSale(p) ? 1 : 0, "is_return_exchange", 1, "guarantee_period", p.getString("life"),
				"origin_country", p.getString("origin"), "manufacturer", p.getString("maker"),
				"prod_desc", p.getString("name") + "，" + p.getString("spec") + "×" + p.getString("amount") + p.getString("unit") + "/" + p.getString("pack"),
				"prod_combo_type", 1, "inventory_show", stock(p), "promote_limit", limit, "activitylist", acts,
				"tags", p.containsKey("tags") ? p.getJSONArray("tags") : new JSONArray(), "type", 0);
	}

	/** The detail page adds pictures, labels and the supplier's free-freight threshold. */
	JSONObject detail(JSONObject p) {
		JSONObject j = prod(p);
		long id = p.getLongValue("id");
		j.put("imagelist", new JSONArray(List.of(Api.o("image_url", Api.img("p" + id)), Api.o("image_url", Api.img("p" + id + "b")))));
		JSONArray labels = new JSONArray();
		for (Object t : j.getJSONArray("tags")) labels.add(Api.o("label_name", t, "app_img_url", Api.img("label" + t.hashCode())));
		j.put("labellist", labels);
		JSONObject s = supplier(p);
		JSONArray params = new JSONArray();
		if (s.getDoubleValue("free_freight") > 0) params.add(Api.o("parameter_type", 5, "parameter_value", Api.price(s.getDoubleValue("free_freight"))));
		j.put("supply_params", params);
		return j;
	}

	/** SoItem of a product bought (or given away when gift is true). */
	JSONObject soItem(JSONObject p, long qty, boolean gift) {
		double orig = tier(p, qty), mem = p.getDoubleValue("member"), pay = gift ? 0 : (mem > 0 ? mem : orig);
		JSONObject s = supplier(p);
		return Api.o("id", "", "prod_city_id", p.getLongValue("id"), "prod_city_name", p.getString("name"), "image_url", Api.img("p" + p.getLongValue("id")),
				"original_price", orig, "member_price", gift ? 0 : mem, "prod_type", gift ? 2 : 1, "prod_combo_type", 1, "quantity", qty,
				"prod_price", pay, "freight", 0, "total_price", Api.m(pay * qty), "discount", gift ? 0 : Api.m((orig - pay) * qty),
				"balance_price", Api.m(pay * qty), "amount", p.getString("amount"), "specification", p.getString("spec"),
				"unit_name", p.getString("unit"), "supplier_id", s.getLongValue("id"), "supply_type", 1, "supply_name", s.getString("name"),
				"matchedActivities", new JSONArray(), "gift_prods", new JSONArray(), "combo_num", 0);
	}

	/** CouponNo as the app shows it. */
	static JSONObject couponNo(JSONObject c, boolean selected) {
		JSONObject j = new JSONObject(true);
		j.putAll(c);
		j.remove("used");
		j.put("selected", selected ? 1 : 0);
		return j;
	}

	/**
	 * The order preview (SoPreInfo) for the lines: one SoInfo per supplier with ladder/member prices, buy-gifts,
	 * full-reductions (dropped when a coupon is used), freight and coupons. Coupons are picked either by id
	 * (couponIds, from a submitted preview) or by the CouponNo objects the app sends back (couponNos).
	 */
	JSONObject preview(State.User u, List<Line> lines, Set<Integer> couponIds, JSONArray couponNos, boolean clampGifts) {
		if (lines.isEmpty()) throw Api.fail("请选择要购买的商品");
		Map<Long, List<Line>> bySup = new LinkedHashMap<>();
		Map<Long, Double> goods = new LinkedHashMap<>();
		double allGoods = 0;
		Map<Long, Long> ordered = new LinkedHashMap<>();
		for (Line l : lines) ordered.merge(l.prodId, l.qty, Long::sum);
		for (Line l : lines) {
			JSONObject p = need(l.prodId);
			checkBuy(p, l.qty);
			bySup.computeIfAbsent(p.getLongValue("sup"), k -> new ArrayList<>()).add(l);
			double g = unit(p, l.qty) * l.qty;
			goods.merge(p.getLongValue("sup"), g, Double::sum);
			allGoods += g;
		}
		// coupons the order can use, and the ones picked
		JSONArray usable = new JSONArray();
		List<JSONObject> picked = new ArrayList<>();
		for (JSONObject c : u.coupons) {
			if (c.getBooleanValue("used")) continue;
			boolean all = c.getIntValue("is_all_supply") == 1;
			Double base = all ? (Double) allGoods : goods.get(c.getLongValue("supply_id"));
			if (base == null || base < c.getDoubleValue("coupon_satisfy_amount")) continue;
			boolean sel = couponIds != null && couponIds.contains(c.getIntValue("id"));
			if (couponNos != null)
				for (Object o : couponNos) {
					JSONObject n = (JSONObject) o;
					sel |= n.getIntValue("selected") == 1 && (n.getIntValue("id") == c.getIntValue("id") || n.getIntValue("id") == 0
							&& c.getString("coupon_name").equals(n.getString("coupon_name")) && n.getLongValue("supply_id") == c.getLongValue("supply_id")
							&& n.getDoubleValue("coupon_reduce_value") == c.getDoubleValue("coupon_reduce_value"));
				}
			boolean clash = false; // one all-supplier coupon, or one coupon per supplier
			for (JSONObject q : picked) clash |= all || q.getIntValue("is_all_supply") == 1 || q.getLongValue("supply_id") == c.getLongValue("supply_id");
			sel &= !clash;
			if (sel) picked.add(c);
			usable.add(couponNo(c, sel));
		}
		JSONObject allCoupon = null;
		for (JSONObject c : picked) if (c.getIntValue("is_all_supply") == 1) allCoupon = c;

		JSONArray soInfos = new JSONArray(), matchedAll = new JSONArray();
		double preProd = 0, preFreight = 0, preMember = 0, preFull = 0, preCoupon = 0, preTotal = 0;
		boolean giftsEnough = true;
		int cod = -1;
		for (Map.Entry<Long, List<Line>> e : bySup.entrySet()) {
			JSONObject s = st.suppliers.get(e.getKey());
			JSONArray items = new JSONArray(), matched = new JSONArray();
			double prodPrice = 0, member = 0, full = 0;
			Map<JSONObject, Double> groups = new LinkedHashMap<>();
			for (Line l : e.getValue()) {
				JSONObject p = st.product(l.prodId);
				JSONObject it = soItem(p, l.qty, false);
				prodPrice += it.getDoubleValue("original_price") * l.qty;
				member += it.getDoubleValue("discount");
				JSONObject a = chosen(p, l.assign);
				if (a != null) {
					it.put("assign_activity_id", a.getIntValue("id"));
					it.put("assign_activity_type", a.getIntValue("type"));
					if (a.getIntValue("type") == MANJIAN) groups.merge(a, it.getDoubleValue("total_price"), Double::sum);
					else if (l.qty >= a.getIntValue("value")) {
						JSONObject g = st.product(a.getLongValue("gift"));
						long n = a.getIntValue("gift_num"), left = Math.max(0, stock(g) - ordered.getOrDefault(g.getLongValue("id"), 0L));
						if (left < n) {
							giftsEnough = false;
							if (clampGifts) n = left;
						}
						ordered.merge(g.getLongValue("id"), n, Long::sum);
						it.getJSONArray("matchedActivities").add(activity(a, true, 1));
						if (n > 0) it.getJSONArray("gift_prods").add(soItem(g, n, true));
					}
				}
				items.add(it);
			}
			for (Map.Entry<JSONObject, Double> g : groups.entrySet())
				if (picked.isEmpty() && g.getValue() >= g.getKey().getDoubleValue("value")) {
					full += g.getKey().getDoubleValue("reduce");
					matched.add(activity(g.getKey(), true, 1));
				}
			double after = prodPrice - member - full;
			double freight = s.getDoubleValue("free_freight") > 0 && after >= s.getDoubleValue("free_freight") ? 0 : s.getDoubleValue("freight");
			double coupon = 0;
			int couponId = 0;
			for (JSONObject c : picked)
				if (c.getIntValue("is_all_supply") == 0 && c.getLongValue("supply_id") == e.getKey()) {
					coupon = c.getDoubleValue("coupon_reduce_value");
					couponId = c.getIntValue("id");
				}
			coupon = Math.min(coupon, after);
			cod = cod == -1 || cod == s.getIntValue("cod") ? s.getIntValue("cod") : 0;
			matchedAll.addAll(matched);
			soInfos.add(Api.o("id", "", "supplier_id", e.getKey(), "supply_name", s.getString("name"), "supply_type", 1, "status", 0,
					"so_prod_price", Api.m(prodPrice), "so_freight", Api.m(freight), "so_discount_amount", 0.0, "coupon_no_id", couponId,
					"so_coupon_amount", Api.m(coupon), "so_balance_price", Api.m(after - coupon + freight), "so_total_price", Api.m(prodPrice + freight),
					"so_used_balance", 0.0, "discountInfo", Api.o("member_discount", Api.m(member), "discount_amount", 0.0, "coupon_amount", Api.m(coupon),
							"full_discount", Api.m(full), "total_discount", Api.m(member + full)),
					"soItems", items, "matchedActivities", matched, "usableCoupons", new JSONArray(), "supply_params", new JSONArray(),
					"soActivityInfoList", new JSONArray(), "arrivalDate", Api.today(1)));
			preProd += prodPrice;
			preFreight += freight;
			preMember += member;
			preFull += full;
			preCoupon += coupon;
			preTotal += prodPrice + freight;
		}
		if (allCoupon != null) { // shared out over the suppliers' orders by their amounts
			double left = Math.min(allCoupon.getDoubleValue("coupon_reduce_value"), allGoods - preFull);
			preCoupon += left;
			double base = allGoods - preFull;
			for (int i = 0; i < soInfos.size(); i++) {
				JSONObject so = soInfos.getJSONObject(i);
				double due = so.getDoubleValue("so_balance_price") - so.getDoubleValue("so_freight");
				double share = i == soInfos.size() - 1 ? left : Api.m(allCoupon.getDoubleValue("coupon_reduce_value") * due / base);
				share = Math.min(share, Math.min(left, due));
				left -= share;
				so.put("so_coupon_amount", Api.m(so.getDoubleValue("so_coupon_amount") + share));
				so.getJSONObject("discountInfo").put("coupon_amount", so.getDoubleValue("so_coupon_amount"));
				so.put("so_balance_price", Api.m(so.getDoubleValue("so_balance_price") - share));
			}
		}
		double due = 0;
		for (Object so : soInfos) due += ((JSONObject) so).getDoubleValue("so_balance_price");
		return Api.o("id", "", "pre_so_number", "", "status", 0, "pay_status", 1, "so_pay_type", 0,
				"pre_prod_price", Api.m(preProd), "pre_freight", Api.m(preFreight), "pre_discount_amount", 0.0,
				"pre_activity_memberAmount_all", Api.m(preMember), "pre_activity_amount_all", Api.m(preMember + preFull),
				"pre_coupon_amount_all", Api.m(preCoupon), "pre_total_price", Api.m(preTotal), "pre_balance_price", Api.m(due),
				"used_balance", 0.0, "usedBalance", 0, "coupon_no_id", allCoupon == null ? 0 : allCoupon.getIntValue("id"),
				"canPayOnDelivery", Math.max(cod, 0), "giftInventoryEnough", giftsEnough ? 1 : 0, "forceBuyFree", 0,
				"pre_so_items", new JSONArray(), "usableCoupons", usable, "matchedActivities", matchedAll, "soInfos", soInfos);
	}
}
