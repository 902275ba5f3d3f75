// Part of the stub backend standing in for the app's servers: the purchase cart (shoppingCart/*).
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartApi extends Api {

	private final State st;
	private final Shop shop;

	CartApi(State st, Shop shop, Map<String, H> r) {
		this.st = st;
		this.shop = shop;
		r.put("/shoppingCart/cartAdd.json", this::add);
		r.put("/shoppingCart/cartChange.json", this::change);
		r.put("/shoppingCart/cartDelete.json", this::delete);
		r.put("/shoppingCart/cartCheckSingle.json", q -> check(q, true));
		r.put("/shoppingCart/cartUnCheckSingle.json", q -> check(q, false));
		r.put("/shoppingCart/supplyCheckSingle.json", q -> checkSupplier(q, true));
		r.put("/shoppingCart/supplyUnCheckSingle.json", q -> checkSupplier(q, false));
		r.put("/shoppingCart/cartCheckAll.json", q -> checkAll(q, true));
		r.put("/shoppingCart/cartUnCheckAll.json", q -> checkAll(q, false));
		r.put("/shoppingCart/changePromotion.json", this::changePromotion);
		r.put("/shoppingCart/cartQuery.json", this::query);
		r.put("/shoppingCart/getCounts.json", this::counts);
	}

	static List<Long> ids(String csv) {
		List<Long> l = new ArrayList<>();
		if (csv != null)
			for (String s : csv.split(","))
				if (!s.trim().isEmpty()) {
					try {
						l.add(Long.parseLong(s.trim()));
					} catch (NumberFormatException e) {
						throw fail("参数错误");
					}
				}
		return l;
	}

	private static boolean inCity(JSONObject p, String city) {
		return city == null || city.isEmpty() || city.equals(p.getString("city"));
	}

	private Object add(Req q) {
		State.User u = q.user();
		List<Long> ids = ids(q.s("productIds")), counts = ids(q.s("counts"));
		if (ids.isEmpty() || ids.size() != counts.size()) throw fail("请选择商品和数量");
		for (int i = 0; i < ids.size(); i++) { // all checked first, then stored
			JSONObject p = shop.need(ids.get(i));
			State.CartLine l = u.cart.get(ids.get(i));
			shop.checkBuy(p, (l == null ? 0 : l.qty) + counts.get(i));
		}
		for (int i = 0; i < ids.size(); i++) {
			State.CartLine l = u.cart.computeIfAbsent(ids.get(i), k -> new State.CartLine(k, 0));
			l.qty += counts.get(i);
			l.checked = true;
		}
		return new Reply(u.cart.size(), "添加成功");
	}

	private Object change(Req q) {
		State.User u = q.user();
		List<Long> ids = ids(q.s("productIds")), counts = ids(q.s("counts"));
		if (ids.size() != counts.size()) throw fail("参数错误");
		for (int i = 0; i < ids.size(); i++) {
			if (!u.cart.containsKey(ids.get(i))) throw fail("进货车中没有该商品");
			shop.checkBuy(shop.need(ids.get(i)), counts.get(i));
		}
		for (int i = 0; i < ids.size(); i++) u.cart.get(ids.get(i)).qty = counts.get(i);
		return null;
	}

	private Object delete(Req q) {
		State.User u = q.user();
		for (long id : ids(q.s("productIds"))) u.cart.remove(id);
		return msg("删除成功");
	}

	private Object check(Req q, boolean on) {
		State.User u = q.user();
		for (long id : ids(q.s("productIds"))) {
			State.CartLine l = u.cart.get(id);
			if (l == null) throw fail("进货车中没有该商品");
			if (on && shop.stock(shop.need(id)) == 0) throw fail("商品库存为0，无法购买");
			l.checked = on;
		}
		return null;
	}

	private Object checkSupplier(Req q, boolean on) {
		State.User u = q.user();
		long sup = q.l("supply_id", -1);
		for (State.CartLine l : u.cart.values()) {
			JSONObject p = st.product(l.prodId);
			if (p.getLongValue("sup") == sup && (!on || shop.stock(p) > 0)) l.checked = on;
		}
		return null;
	}

	private Object checkAll(Req q, boolean on) {
		State.User u = q.user();
		for (State.CartLine l : u.cart.values()) {
			JSONObject p = st.product(l.prodId);
			if (inCity(p, q.s("city_id")) && (!on || shop.stock(p) > 0)) l.checked = on;
		}
		return null;
	}

	private Object changePromotion(Req q) {
		State.User u = q.user();
		State.CartLine l = u.cart.get(q.l("productId", -1));
		if (l == null) throw fail("进货车中没有该商品");
		int aid = q.i("activityId", -1);
		JSONObject a = shop.chosen(st.product(l.prodId), aid);
		if (a == null || a.getIntValue("id") != aid) throw fail("该商品不参加此促销活动");
		l.activityId = aid;
		return msg("修改成功");
	}

	private Object counts(Req q) {
		State.User u = q.user();
		int n = 0;
		for (State.CartLine l : u.cart.values()) if (inCity(st.product(l.prodId), q.s("city_id"))) n++;
		return n;
	}

	/** ShopCartViewInfo: the lines grouped by supplier, then by the promotion each line runs under. */
	private Object query(Req q) {
		State.User u = q.user();
		Map<Long, Map<Integer, List<State.CartLine>>> sups = new LinkedHashMap<>();
		for (State.CartLine l : u.cart.values()) {
			JSONObject p = st.product(l.prodId);
			if (!inCity(p, q.s("city_id"))) continue;
			JSONObject a = shop.chosen(p, l.activityId);
			sups.computeIfAbsent(p.getLongValue("sup"), k -> new LinkedHashMap<>())
					.computeIfAbsent(a == null ? 0 : a.getIntValue("id"), k -> new ArrayList<>()).add(l);
		}
		JSONArray supplyList = new JSONArray();
		double total = 0, cuts = 0;
		int skus = 0, num = 0;
		boolean allChecked = !sups.isEmpty();
		for (Map.Entry<Long, Map<Integer, List<State.CartLine>>> e : sups.entrySet()) {
			JSONObject s = st.suppliers.get(e.getKey());
			JSONArray groups = new JSONArray();
			double supPrice = 0;
			int supSkus = 0;
			boolean supChecked = true;
			for (Map.Entry<Integer, List<State.CartLine>> g : e.getValue().entrySet()) {
				JSONObject a = g.getKey() == 0 ? null : st.promotions.get((long) g.getKey());
				JSONArray prods = new JSONArray();
				double groupSum = 0;
				for (State.CartLine l : g.getValue()) {
					JSONObject p = st.product(l.prodId);
					JSONObject j = shop.prod(p);
					j.put("quantity", l.qty);
					j.put("checked", l.checked ? 1 : 0);
					JSONArray opt = new JSONArray(), sat = new JSONArray(), gifts = new JSONArray();
					for (JSONObject o : shop.promos(p, Shop.MAIZENG, Shop.MANJIAN)) opt.add(shop.activity(o, o == a, 0));
					for (JSONObject o : shop.promos(p, Shop.XIANGOU)) sat.add(shop.activity(o, true, 1));
					if (a != null && a.getIntValue("type") == Shop.MAIZENG && l.qty >= a.getIntValue("value")) {
						JSONObject gp = shop.prod(st.product(a.getLongValue("gift")));
						gp.put("quantity", a.getIntValue("gift_num"));
						gp.put("type", Shop.MAIZENG);
						gifts.add(gp);
						sat.add(shop.activity(a, true, 1));
					}
					j.put("optionalActivitys", opt);
					j.put("satisfyActivitys", sat);
					j.put("giftProdModel", gifts);
					if (a != null) {
						j.put("assign_activity_id", a.getIntValue("id"));
						j.put("assign_activity_type", a.getIntValue("type"));
					}
					prods.add(j);
					if (l.checked) {
						double sum = shop.unit(p, l.qty) * l.qty;
						groupSum += sum;
						supPrice += sum;
						supSkus++;
						num += l.qty;
					} else supChecked = false;
				}
				boolean full = a != null && a.getIntValue("type") == Shop.MANJIAN && groupSum >= a.getDoubleValue("value");
				double discount = full ? a.getDoubleValue("reduce") : 0;
				cuts += discount;
				groups.add(o("type", a == null ? 0 : a.getIntValue("type"), "activity_id", a == null ? 0 : a.getIntValue("id"),
						"icon", a == null ? "" : a.getIntValue("type") == Shop.MANJIAN ? "满减" : "买赠", "title", a == null ? "" : a.getString("name"),
						"fulfilled", full ? 1 : 0, "discount", discount, "giftProdList", new JSONArray(),
						"activityInfo", a == null ? null : shop.activity(a, true, full ? 1 : 0), "activity_level", a == null ? 0 : a.getIntValue("type") == Shop.MANJIAN ? 2 : 1,
						"prodList", prods));
			}
			total += supPrice;
			skus += supSkus;
			allChecked &= supChecked;
			supplyList.add(o("supplyId", e.getKey(), "supplyName", s.getString("name"), "price", m(supPrice), "skus", supSkus,
					"freight", s.getDoubleValue("freight"), "freightDoor", s.getDoubleValue("free_freight"),
					"freightTitle", s.getDoubleValue("free_freight") > 0 ? "满" + price(s.getDoubleValue("free_freight")) + "元免运费" : "",
					"minAmount", s.getIntValue("min_skus"), "minPrice", s.getDoubleValue("min_price"), "checked", supChecked ? 1 : 0,
					"cartSortList", groups));
		}
		return o("supplyList", supplyList, "checked", allChecked ? 1 : 0, "price", m(total - cuts), "totalPrice", m(total),
				"cuts", m(cuts), "skus", skus, "num", num);
	}
}
