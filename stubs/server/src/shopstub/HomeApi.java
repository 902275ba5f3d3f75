// Part of the stub backend standing in for the app's servers: home feed (banners, hotkeys, headlines, adverts, navigation, latest orders), messages, app version, boot logo, area database.
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeApi extends Api {

	private final State st;

	HomeApi(State st, Map<String, H> r) {
		this.st = st;
		r.put("/homeCarousel/queryForApp.json", this::banners);
		r.put("/homeHotkey/queryForApp.json", this::hotkeys);
		r.put("/homeHeadline/listForApp.json", this::headlines);
		r.put("/homeActivity/queryForApp.json", this::adverts);
		r.put("/homeNavigation/queryForApp.json", this::navigation);
		r.put("/so/getSoInfoTop10.json", this::latestOrders);
		r.put("/message/noRead.json", this::unread);
		r.put("/message/allList.json", q -> arr(q.user().messages));
		r.put("/message/update.json", this::markRead);
		r.put("/app/newVersion.json", this::version);
		r.put("/app/getBootLogo.json", q -> img("bootlogo"));
		r.put("/app/getLatestReleases.json", this::areaDb);
	}

	private List<JSONObject> inCity(String list, Req q) {
		String city = q.s("city_id");
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject e : st.list(list)) if (city == null || city.isEmpty() || !e.containsKey("city") || city.equals(e.getString("city"))) l.add(e);
		return l;
	}

	/** IndexBanner_Info: type 1 opens the banner's products, type 2 a web page. */
	private Object banners(Req q) {
		if (st.city(q.s("city_id")) == null) throw fail("请选择城市");
		JSONArray a = new JSONArray();
		for (JSONObject b : inCity("banners", q))
			a.add(o("id", b.getLongValue("id"), "title", b.getString("title"), "img_url", img("banner" + b.getLongValue("id")),
					"carousel_type", b.getIntValue("carousel_type"), "carousel_url", b.getString("url")));
		return a;
	}

	/** queryForApp: jump_func_type 1 products, 2 shop guide, 3 franchise, 4 recharge. */
	private Object hotkeys(Req q) {
		if (st.city(q.s("city_id")) == null) throw fail("请选择城市");
		JSONArray a = new JSONArray();
		for (JSONObject h : inCity("hotkeys", q))
			a.add(o("id", h.getString("id"), "hotkey_title", h.getString("title"), "img_url", img("hotkey" + h.getString("id")),
					"jump_func_type", h.getString("func"), "hotkey_type", h.getString("type"), "hotkey_url", h.getString("url")));
		return a;
	}

	private Object headlines(Req q) {
		JSONArray a = new JSONArray();
		for (JSONObject h : inCity("headlines", q))
			a.add(o("headline_title", h.getString("title"), "headline_url", "http://m.shop.example/headline/" + h.getString("id") + ".html",
					"status", h.getString("status")));
		return a;
	}

	/** HomeActivity: home_activity_type 2 is the home popup, 3 the service tab banners. */
	private Object adverts(Req q) {
		JSONArray a = new JSONArray();
		for (JSONObject h : inCity("adverts", q))
			if (h.getString("type").equals(q.s("home_activity_type")))
				a.add(o("id", h.getLongValue("id"), "title", h.getString("title"), "img_url", img("advert" + h.getLongValue("id")),
						"activity_type", h.getIntValue("activity_type"), "activity_url", h.getString("url")));
		return a;
	}

	private Object navigation(Req q) {
		JSONArray a = new JSONArray();
		for (JSONObject n : st.list("navigation")) {
			String i = n.getString("id");
			a.add(o("id", i, "navigation_type", n.getString("type"), "status", st.data.getString("navigation_status"),
					"icon_large", img("nav" + i), "icon_large_clicked", img("nav" + i + "on"), "icon_medium", img("nav" + i),
					"icon_medium_clicked", img("nav" + i + "on"), "icon_small", img("nav" + i), "icon_small_clicked", img("nav" + i + "on")));
		}
		return a;
	}

	/** The ten latest orders placed in the city, as ticker lines. */
	private Object latestOrders(Req q) {
		String city = q.s("city_id");
		List<String[]> l = new ArrayList<>();
		for (State.User u : st.users.values())
			for (JSONObject pre : u.orders)
				for (Object s : pre.getJSONArray("soInfos")) {
					JSONObject so = (JSONObject) s;
					JSONObject it = so.getJSONArray("soItems").getJSONObject(0), p = st.product(it.getLongValue("prod_city_id"));
					if (so.getIntValue("status") == -1 || city != null && !city.isEmpty() && !city.equals(p.getString("city"))) continue;
					String shop = u.info.getString("shop_name");
					l.add(new String[]{so.getString("create_at"), (shop == null ? u.mobile.substring(0, 3) + "****" + u.mobile.substring(7) : shop)
							+ " 刚刚采购了" + it.getString("prod_city_name") + it.getLongValue("quantity") + p.getString("pack")});
				}
		l.sort((x, y) -> y[0].compareTo(x[0]));
		JSONArray a = new JSONArray();
		for (int i = 0; i < l.size() && i < 10; i++) a.add(l.get(i)[1]);
		return a;
	}

	private Object unread(Req q) {
		int n = 0;
		for (JSONObject m : q.user().messages) if ("0".equals(m.getString("is_read"))) n++;
		return o("noread_num", String.valueOf(n));
	}

	private Object markRead(Req q) {
		for (JSONObject m : q.user().messages)
			if (m.getString("id").equals(q.s("message_id"))) {
				m.put("is_read", "1");
				return null;
			}
		throw fail("消息不存在");
	}

	/** AppVersion: the newest release of the app (version_type 1 is Android). */
	private Object version(Req q) {
		JSONObject a = st.data.getJSONObject("app");
		if (q.i("version_type", 1) != 1) throw fail("暂无版本信息");
		return o("version_code", a.getIntValue("version_code"), "version_name", a.getString("version_name"),
				"update_url", "https://api.shop.example/files/apk/shop-" + a.getString("version_name") + ".apk", "is_force_update", a.getIntValue("is_force_update"));
	}

	/** AddressDownLoadInfo of the area database, when its file (State.areaDb) is there to serve. */
	private Object areaDb(Req q) {
		if (!st.areaDb.isFile()) throw fail("暂无地址数据");
		return o("version_code", st.data.getJSONObject("app").getIntValue("area_db_version"),
				"update_url", "https://api.shop.example/files/cityFile/localtion.db");
	}
}
