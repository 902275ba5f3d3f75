// Part of the stub backend standing in for the app's servers: the small H5 pages the app opens, linking through its URL hooks (see ac/web/WebJump).
package shopstub;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the H5 pages as HTML text from State and Shop. page picks a builder by exact path or by
 * the /headline/ prefix, and returns null for anything else, which StubServer.route answers with a
 * 404. Links use the app's URL hooks (productid:, prods;, floorgroup:, recharge, regist, tel:)
 * instead of HTTP addresses, and most text taken from the data passes through esc. The account
 * pages go through webUser. It accepts the request's user only when any user_id parameter names
 * that same user, and otherwise the page shows a re-login notice.
 */
final class WebPages extends Api {

	private final State st;
	private final Shop shop;

	WebPages(State st, Shop shop) {
		this.st = st;
		this.shop = shop;
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Raw html(String title, String body) {
		String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
		return new Raw(200, "text/html;charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	private String tel() {
		return "<p><a href=\"tel:" + st.data.getString("service_phone") + "\">客服电话 " + st.data.getString("service_phone") + "</a></p>";
	}

	private String prodLink(JSONObject p) {
		return "<a href=\"productid:" + p.getLongValue("id") + ";city_id:" + p.getString("city") + "\">" + esc(p.getString("name")) + "</a>";
	}

	/** The page for a path ending in .html, or null. */
	Raw page(Req q) {
		String path = q.path;
		if (path.equals("/home/index.html")) return home(q);
		if (path.equals("/property/coupon.html")) return property(q);
		if (path.equals("/property/readme.html"))
			return html("用户注册协议", "<p>1. 注册用户须为合法经营的零售门店，注册信息须真实有效。</p><p>2. 平台保护用户隐私，不向第三方泄露用户资料。</p>"
					+ "<p>3. 账户余额仅用于平台内进货消费。</p>" + tel());
		if (path.equals("/accounting/expend.html")) return expend(q);
		if (path.equals("/accounting/stock.html")) return stock(q);
		if (path.equals("/shopplan/index.html")) return shopPlan(q);
		if (path.equals("/help.html"))
			return html("帮助中心", "<p><b>如何下单？</b> 将商品加入进货车，勾选后点击结算并提交订单。</p><p><b>如何充值？</b> <a href=\"recharge\">在线充值</a>，满额有赠送。</p>"
					+ "<p><b>还没有账号？</b> <a href=\"regist\">立即注册</a></p>" + tel());
		if (path.equals("/service/detail.html")) {
			JSONObject s = null;
			for (JSONObject e : st.list("services")) if (e.getString("id").equals(q.s("service_id"))) s = e;
			if (s == null) return null;
			String extra = "3".equals(s.getString("type")) ? "<p>店铺设备：<a href=\"prods;category1_id:-10000;category2_id:91\">冷柜</a> <a href=\"prods;category1_id:-10000;category2_id:92\">货架</a></p>"
					: "2".equals(s.getString("type")) ? "<p><a href=\"arid:=:" + s.getString("id") + ";participate_award:=:0;display_id:=:" + s.getString("id") + "\">AR陈列体验</a></p>" : "";
			return html(s.getString("title"), "<p>" + esc(s.getString("notice")) + "</p><p>" + esc(s.getString("content")) + "</p>" + extra + tel());
		}
		if (path.startsWith("/headline/")) {
			for (JSONObject h : st.list("headlines"))
				if (path.equals("/headline/" + h.getString("id") + ".html"))
					return html(h.getString("title"), "<p>" + esc(h.getString("content")) + "</p>");
			return null;
		}
		if (path.equals("/activity/recharge.html")) {
			StringBuilder b = new StringBuilder("<ul>");
			for (JSONObject t : st.list("recharge")) b.append("<li>充值满").append(t.getIntValue("satisfy")).append("元赠送").append(t.getIntValue("gift")).append("元</li>");
			return html("充值送好礼", b + "</ul><p><a href=\"recharge\">立即充值</a></p>");
		}
		return null;
	}

	/** The home floors of a city: products by category, with register / recharge / phone links. */
	private Raw home(Req q) {
		JSONObject city = st.city(q.s("city_id"));
		if (city == null) return html("本集进货", "<p>请先选择城市</p>");
		StringBuilder b = new StringBuilder();
		for (JSONObject c1 : st.list("categories")) {
			if (c1.getIntValue("id") < 0) continue;
			StringBuilder floor = new StringBuilder();
			for (JSONObject p : st.products.values())
				if (city.getString("id").equals(p.getString("city")) && shop.onSale(p) && st.cat2to1.get(p.getIntValue("cat")) == c1.getIntValue("id"))
					floor.append("<li>").append(prodLink(p)).append(" ").append(esc(p.getString("spec"))).append("×").append(esc(p.getString("amount")))
							.append(" 建议零售价¥").append(price(p.getDoubleValue("rrp"))).append("</li>");
			if (floor.length() == 0) continue;
			b.append("<h4>").append(esc(c1.getString("name"))).append(" <a href=\"floorgroup:").append(c1.getIntValue("id")).append(";title:")
					.append(java.net.URLEncoder.encode(c1.getString("name"), StandardCharsets.UTF_8)).append("\">更多</a></h4><p>");
			for (Object o : c1.getJSONArray("sub")) {
				JSONObject c2 = (JSONObject) o;
				b.append("<a href=\"prods;category1_id:").append(c1.getIntValue("id")).append(";category2_id:").append(c2.getIntValue("id")).append("\">")
						.append(esc(c2.getString("name"))).append("</a> ");
			}
			b.append("</p><ul>").append(floor).append("</ul>");
		}
		State.User u = st.users.get(q.l("user_id", -1));
		b.append(u == null ? "<p><a href=\"regist\">注册开店，进货更便宜</a></p>" : "<p><a href=\"recharge\">账户充值</a></p>");
		return html(city.getString("city_name") + " · 本集进货", b + tel());
	}

	private State.User webUser(Req q) {
		State.User u = q.userOrNull();
		return u != null && String.valueOf(u.id).equals(q.s("user_id", String.valueOf(u.id))) ? u : null;
	}

	/** type 1 balance, 2 points, 3 red packets (coupons). */
	private Raw property(Req q) {
		State.User u = webUser(q);
		if (u == null) return html("我的资产", "<p>登录已失效，请重新登录</p>");
		String type = q.s("type", "1");
		if (type.equals("2")) return html("我的积分", "<p>当前积分：" + esc(u.info.getString("integral")) + "</p>");
		if (type.equals("3")) {
			StringBuilder b = new StringBuilder("<ul>");
			for (JSONObject c : u.coupons)
				b.append("<li>").append(esc(c.getString("coupon_name"))).append("：满").append(price(c.getDoubleValue("coupon_satisfy_amount")))
						.append("减").append(price(c.getDoubleValue("coupon_reduce_value"))).append("（").append(esc(c.getString("supply_name"))).append("，")
						.append(c.getBooleanValue("used") ? "已使用" : "有效期至" + c.getString("end_date")).append("）</li>");
			return html("我的红包", b + "</ul>");
		}
		return html("账户余额", "<p>可用余额：¥" + price(u.balance) + "</p><p><a href=\"recharge\">去充值</a></p>");
	}

	/** Bookkeeping: what the shop paid for goods, by month. */
	private Raw expend(Req q) {
		State.User u = webUser(q);
		if (u == null) return html("天天记账", "<p>登录已失效，请重新登录</p>");
		Map<String, Double> months = new TreeMap<>();
		for (JSONObject pre : u.orders)
			for (Object o : pre.getJSONArray("soInfos")) {
				JSONObject so = (JSONObject) o;
				if (so.getIntValue("pay_status") == 2) months.merge(so.getString("create_at").substring(0, 7), so.getDoubleValue("so_balance_price"), Double::sum);
			}
		StringBuilder b = new StringBuilder("<ul>");
		for (Map.Entry<String, Double> e : months.entrySet()) b.append("<li>").append(e.getKey()).append(" 进货支出 ¥").append(price(e.getValue())).append("</li>");
		return html("天天记账", (months.isEmpty() ? "<p>暂无支出记录</p>" : b + "</ul>") + "<p>账户余额 ¥" + price(u.balance) + "</p>");
	}

	/** The shop plan of the user's city, with the display photos that the shop sent. */
	private Raw shopPlan(Req q) {
		State.User u = webUser(q);
		JSONObject city = st.city(q.s("city_id"));
		if (u == null || city == null) return html("商品规划", "<p>登录已失效，请重新登录</p>");
		StringBuilder b = new StringBuilder("<p>" + esc(city.getString("city_name")) + " · 已上传的陈列照片</p>");
		for (JSONObject a : st.applies)
			if (a.getLongValue("user_id") == u.id && a.containsKey("images"))
				for (Object i : a.getJSONArray("images")) b.append("<img src=\"").append(esc(((JSONObject) i).getString("image_url"))).append("\">");
		return html("商品规划", b.toString());
	}

	/** Purchase records: every product ordered, linking to its detail page. */
	private Raw stock(Req q) {
		State.User u = webUser(q);
		if (u == null) return html("进货记录", "<p>登录已失效，请重新登录</p>");
		StringBuilder b = new StringBuilder("<ul>");
		for (JSONObject pre : u.orders)
			for (Object o : pre.getJSONArray("soInfos")) {
				JSONObject so = (JSONObject) o;
				if (so.getIntValue("status") == -1) continue;
				for (Object i : so.getJSONArray("soItems")) {
					JSONObject it = (JSONObject) i;
					JSONObject p = st.product(it.getLongValue("prod_city_id"));
					b.append("<li>").append(so.getString("create_at"), 0, 10).append(" ").append(prodLink(p)).append(" ×").append(it.getLongValue("quantity"))
							.append(" ¥").append(price(it.getDoubleValue("total_price"))).append("</li>");
				}
			}
		return html("进货记录", b.length() == 4 ? "<p>暂无进货记录</p>" : b + "</ul>");
	}
}
