// Part of the stub backend standing in for the app's servers: shop services (guide, planning, decoration, franchise) and prize redemption.
package shopstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class ServiceApi extends Api {

	private final State st;

	ServiceApi(State st, Map<String, H> r) {
		this.st = st;
		r.put("/serviceInfo/listForApp.json", this::list);
		r.put("/serviceInfo/detailForApp.json", this::detail);
		r.put("/shopplan/uploadUserDisplayImages.json", this::displayImages);
		r.put("/serviceInfo/applyForApp.json", this::apply);
		r.put("/redeem/add.json", this::redeem);
	}

	JSONObject service(String id) {
		for (JSONObject s : st.list("services")) if (s.getString("id").equals(id)) return s;
		throw fail("服务不存在");
	}

	/** ServiceInfo of one service_type in the city: 1 shop guide, 2 product planning, 3 decoration, 5 franchise; a service's phone (the decoration page calls it) goes as servcie_notice. */
	private Object list(Req q) {
		JSONArray a = new JSONArray();
		for (JSONObject s : st.list("services"))
			if (s.getString("type").equals(q.s("service_type")) && s.getString("city").equals(q.s("city_id")))
				a.add(o("id", s.getString("id"), "service_img_url", img("service" + s.getString("id")), "service_title", s.getString("title"),
						"servcie_notice", s.getString(s.containsKey("phone") ? "phone" : "notice"), "setvice_name", s.getString("title")));
		return a;
	}

	/** ServiceWebInfo: service_detail is the address of the service's page (see WebPages). */
	private Object detail(Req q) {
		JSONObject s = service(q.s("service_id", ""));
		return o("service_id", s.getString("id"), "service_title", s.getString("title"),
				"service_detail", "http://m.shop.example/service/detail.html?service_id=" + s.getString("id"));
	}

	/** The shop's photos of a service's AR display (display_id), each an address that user/upload.json gave; the shop-plan page shows them. */
	private Object displayImages(Req q) {
		State.User u = q.user();
		JSONObject s = service(q.s("display_id", ""));
		JSONArray images = JSONArray.parseArray(q.need("images", "请先添加需要上传的图片"));
		if (images.isEmpty()) throw fail("请先添加需要上传的图片");
		for (Object i : images)
			if (!st.uploads.containsKey(((JSONObject) i).getString("image_url").replaceFirst(".*/", ""))) throw fail("图片不存在");
		st.applies.add(o("service_id", s.getString("id"), "user_id", u.id, "images", images, "create_at", now()));
		return msg("上传成功");
	}

	/** A franchise application, confirmed with the SMS code of type 3 sent to the contact phone. */
	private Object apply(Req q) {
		JSONObject s = service(q.s("service_id", ""));
		if (st.users.get(q.l("user_id", -1)) == null) throw fail("请先登录");
		String name = q.need("contact_name", "请输入联系人姓名"), phone = q.need("contact_mobile", "请输入联系电话");
		st.useCode(phone, 3, q.s("verify_code"));
		st.applies.add(o("service_id", s.getString("id"), "user_id", q.l("user_id", -1), "contact_name", name, "contact_mobile", phone,
				"contact_content", q.s("contact_content"), "create_at", now()));
		return msg("申请已提交，我们会尽快与您联系");
	}

	/** Prize redemption for a product bought in one of the shop's orders, up to the quantity the order holds less what was redeemed. */
	private Object redeem(Req q) {
		State.User u = q.user();
		String no = q.need("so_number", "请输入订单号"), bar = q.need("bar_code", "请输入商品条码");
		long n = q.l("redeem_num", 0);
		if (n < 1) throw fail("请输入正确的兑换数量");
		long held = 0;
		for (JSONObject pre : u.orders)
			for (Object so : pre.getJSONArray("soInfos"))
				if (((JSONObject) so).getString("so_number").equals(no))
					for (Object it : ((JSONObject) so).getJSONArray("soItems"))
						if (bar.equals(st.product(((JSONObject) it).getLongValue("prod_city_id")).getString("bar"))) held += ((JSONObject) it).getLongValue("quantity");
		if (held == 0) throw fail("订单中没有该条码的商品");
		for (JSONObject r : st.redeems) if (r.getString("so_number").equals(no) && r.getString("bar_code").equals(bar)) held -= r.getLongValue("redeem_num");
		if (n > held) throw fail("兑换数量超过订单中该商品可兑换的数量");
		st.redeems.add(o("user_id", u.id, "so_number", no, "bar_code", bar, "prod_city_name", q.s("prod_city_name"), "redeem_num", n, "create_at", now()));
		return msg("兑奖申请已提交");
	}
}
