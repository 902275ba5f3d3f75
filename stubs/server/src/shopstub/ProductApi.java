// Part of the stub backend standing in for the app's servers: categories, product lists and detail, favourites, advert product lists.
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ProductApi extends Api {

	private final State st;
	private final Shop shop;

	ProductApi(State st, Shop shop, Map<String, H> r) {
		this.st = st;
		this.shop = shop;
		r.put("/userprod/category1.json", this::category1);
		r.put("/userprod/category2.json", this::category2);
		r.put("/userprod/list.json", this::list);
		r.put("/userprod/listByActivityId.json", this::list);
		r.put("/userprod/prod.json", this::prod);
		r.put("/supplyParams/listBySupply.json", this::supplyParams);
		r.put("/favorites/add.json", this::favAdd);
		r.put("/favorites/delete.json", this::favDelete);
		r.put("/favorites/list.json", q -> arr(q.user().favorites));
		r.put("/homeCarousel/product/queryForApp.json", this::carouselProducts);
		r.put("/homeActivity/product/queryForApp.json", this::advertProducts);
		r.put("/homeHotkey/product/queryForApp.json", this::hotkeyProducts);
		r.put("/homeFloor/product/queryForApp.json", this::floorProducts);
	}

	/** Whether the request's city (any, when it names none) has a product in this category, first or second level. */
	private boolean sells(Req q, int cat) {
		String city = q.s("city_id");
		for (JSONObject p : st.products.values())
			if ((p.getIntValue("cat") == cat || st.cat2to1.get(p.getIntValue("cat")) == cat) && (city == null || city.isEmpty() || city.equals(p.getString("city")))) return true;
		return false;
	}

	/** First-level categories that the city sells, and those set up for the city with nothing in them yet. */
	private Object category1(Req q) {
		JSONArray a = new JSONArray();
		int sort = 0;
		for (JSONObject c : st.list("categories"))
			if (c.getIntValue("id") > 0 && (sells(q, c.getIntValue("id")) || q.s("city_id", "").equals(c.getString("city"))))
				a.add(o("category1_id", c.getIntValue("id"), "category1_name", c.getString("name"), "category_level", 1,
						"icon", img("c" + c.getIntValue("id")), "sort", ++sort));
		return a;
	}

	/** Second-level categories that the city sells; an id of -10000 - city_id asks for the city's shop-equipment category. */
	private Object category2(Req q) {
		int c1 = q.i("category1_id", 0);
		if (c1 == -10000 - q.i("city_id", 0)) c1 = -10000;
		for (JSONObject c : st.list("categories"))
			if (c.getIntValue("id") == c1) {
				JSONArray a = new JSONArray();
				int sort = 0;
				for (Object o : c.getJSONArray("sub")) {
					JSONObject s = (JSONObject) o;
					if (!sells(q, s.getIntValue("id"))) continue;
					a.add(o("category1_id", q.i("category1_id", 0), "category2_id", s.getIntValue("id"), "category2_name", s.getString("name"),
							"category_level", 2, "icon", img("c" + s.getIntValue("id")), "sort", ++sort));
				}
				return a;
			}
		throw fail("分类不存在");
	}

	/** Product lists: search, category, supplier, promotion, barcode; sorted and paged. */
	private Object list(Req q) {
		String city = q.s("city_id"), kw = q.s("keyword"), bar = q.s("bar_code");
		int c1 = q.i("category1_id", -1), c2 = q.i("category2_id", -1), act = q.i("activityId", 0);
		long sup = q.l("supplier_id", -1);
		if (act > 0 && !st.promotions.containsKey((long) act)) throw fail("活动不存在或已结束");
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject p : st.products.values()) {
			if (!shop.onSale(p) || city != null && !city.isEmpty() && !city.equals(p.getString("city"))) continue;
			int cat = p.getIntValue("cat");
			boolean equipment = st.cat2to1.get(cat) < 0;
			if (c2 > 0 && cat != c2 || c1 > 0 && st.cat2to1.get(cat) != c1) continue;
			if (c1 <= 0 && c2 <= 0 && equipment && bar == null) continue; // equipment only shows in its own category
			if (kw != null && !kw.isEmpty() && !(p.getString("name") + p.getString("brand")).contains(kw)) continue;
			if (bar != null && !bar.equals(p.getString("bar"))) continue;
			if (sup > 0 && p.getLongValue("sup") != sup) continue;
			if (act > 0 && !st.promotions.get((long) act).getJSONArray("prods").contains(p.getIntValue("id"))) continue;
			if (q.i("use_inventory", 0) == 1 && shop.stock(p) <= 0) continue;
			l.add(p);
		}
		int sort = q.i("sort", 1);
		if (sort == 2) l.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales")).reversed());
		if (sort == 3) {
			Comparator<JSONObject> c = Comparator.comparingDouble(p -> shop.tier(p, 1));
			l.sort(q.i("sorttype", 0) == 1 ? c.reversed() : c);
		}
		JSONArray a = new JSONArray();
		for (JSONObject p : page(l, q)) a.add(shop.prod(p));
		return a;
	}

	private Object prod(Req q) {
		JSONObject p = st.product(q.l("prod_city_id", -1));
		if (p == null) throw fail("商品不存在");
		return shop.detail(p);
	}

	/** ReceiveDescribe for each supplier asked: freight, minimum order and delivery rules. */
	private Object supplyParams(Req q) {
		JSONArray a = new JSONArray();
		for (long id : CartApi.ids(q.s("supplyIds"))) {
			JSONObject s = st.suppliers.get(id);
			if (s == null) continue;
			a.add(o("supplyId", String.valueOf(id), "supplyName", s.getString("name"), "FREIGHT", price(s.getDoubleValue("freight")),
					"AMOUNT", price(s.getDoubleValue("min_price")), "MOQ", String.valueOf(s.getIntValue("min_skus")),
					"RECEIPT_RULES", s.getString("rules"), "INVENTORY_ALARM", "", "PAY_ON_DELIVERY", s.getIntValue("cod") > 0 ? "1" : "0"));
		}
		return a;
	}

	private Object favAdd(Req q) {
		State.User u = q.user();
		JSONObject p = shop.need(q.l("prod_city_id", -1));
		for (JSONObject f : u.favorites)
			if (f.getLongValue("prod_city_id") == p.getLongValue("id")) return new Reply(f, "已收藏");
		JSONObject f = o("id", String.valueOf(st.next()), "prod_city_id", String.valueOf(p.getLongValue("id")), "prod_status", shop.onSale(p) ? 1 : 0,
				"image_url", img("p" + p.getLongValue("id")), "prod_city_name", p.getString("name"),
				"level1_price", price(p.getJSONArray("price").getDoubleValue(0)), "supply_status", 1);
		u.favorites.add(0, f);
		return new Reply(f, "收藏成功");
	}

	private Object favDelete(Req q) {
		State.User u = q.user();
		for (Iterator<JSONObject> it = u.favorites.iterator(); it.hasNext(); )
			if (it.next().getString("id").equals(q.s("favorites_id"))) {
				it.remove();
				return msg("已取消收藏");
			}
		throw fail("收藏不存在");
	}

	private JSONArray prods(JSONObject entry, String city) {
		JSONArray a = new JSONArray();
		if (entry.containsKey("prods"))
			for (Object id : entry.getJSONArray("prods")) {
				JSONObject p = st.product(((Number) id).longValue());
				if (shop.onSale(p) && (city == null || city.isEmpty() || city.equals(p.getString("city")))) a.add(shop.prod(p));
			}
		return a;
	}

	private JSONObject find(String list, long id) {
		for (JSONObject e : st.list(list)) if (e.getLongValue("id") == id) return e;
		throw fail("活动不存在或已结束");
	}

	/** TopAdsModel: a banner and the products it shows. */
	private Object carouselProducts(Req q) {
		JSONObject b = find("banners", q.l("home_carousel_id", -1));
		long id = b.getLongValue("id");
		return o("id", String.valueOf(id), "carousel_name", b.getString("title"), "head_img_url", img("banner" + id),
				"bottom_img_url", img("banner" + id + "b"), "carouselProdList", prods(b, q.s("city_id")));
	}

	/** Service_hot_model: a home hotkey and its products (one sub-list). */
	private Object hotkeyProducts(Req q) {
		JSONObject h = find("hotkeys", q.l("home_hotkey_id", -1));
		return o("id", h.getString("id"), "hotkey_title", h.getString("title"), "head_img_url", img("hotkey" + h.getString("id") + "head"), "button", "",
				"subList", new JSONArray(List.of(o("home_hotkey_sub_id", h.getString("id"), "home_hotkey_sub_desc", h.getString("title"),
						"productList", prods(h, q.s("city_id"))))));
	}

	/** FloorProdList: a home page floor (a first-level category of the city), paged. */
	private Object floorProducts(Req q) {
		int id = q.i("home_floor_id", 0);
		for (JSONObject c : st.list("categories"))
			if (c.getIntValue("id") == id && id > 0) {
				List<JSONObject> l = new ArrayList<>();
				for (JSONObject p : st.products.values())
					if (shop.onSale(p) && st.cat2to1.get(p.getIntValue("cat")) == id && p.getString("city").equals(q.s("city_id", p.getString("city")))) l.add(p);
				JSONArray a = new JSONArray();
				for (JSONObject p : page(l, q)) a.add(shop.prod(p));
				return o("home_floor_id", id, "floor_title", c.getString("name"), "keyList", new JSONArray(), "prodList", a);
			}
		throw fail("楼层不存在");
	}

	/** AdvertJumpProduct: the products of a popup / service advert. */
	private Object advertProducts(Req q) {
		return o("activityProdList", prods(find("adverts", q.l("home_activity_id", -1)), q.s("city_id")));
	}
}
