// Part of the stub backend standing in for the app's servers: accounts, SMS codes, passwords, profile, balance, addresses, majordomo, feedback.
package shopstub;

import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Registers the account, password, profile, pay-password, majordomo, feedback and address handlers
 * in the shared route map under their paths. Each handler reads its parameters from Req, checks
 * them in order and throws fail with a message at the first bad one; otherwise it changes the
 * shared State. Handlers run one at a time, because StubServer.exchange calls route while it holds
 * the State's lock. SMS codes are issued and checked through State's issueCode and useCode. An
 * uploaded picture goes into State.uploads, and the reply is an address under /files/upload/ that
 * StubServer.file serves back.
 */
final class UserApi extends Api {

	private final State st;

	UserApi(State st, Map<String, H> r) {
		this.st = st;
		r.put("/user/messageCheck.json", this::messageCheck);
		r.put("/user/register.json", this::register);
		r.put("/user/login.json", this::login);
		r.put("/user/resetPassword.json", this::resetPassword);
		r.put("/user/updatePassword.json", this::updatePassword);
		r.put("/user/userdetail.json", q -> st.userInfo(q.user(), q.s("ut")));
		r.put("/user/userdone.json", this::saveProfile);
		r.put("/user/userUpdate.json", this::saveProfile);
		r.put("/user/upload.json", this::upload);
		r.put("/user/existPayPassword.json", q -> q.user().payPassword != null);
		r.put("/user/createPayPassword.json", this::createPayPassword);
		r.put("/user/updatePayPassword.json", this::updatePayPassword);
		r.put("/user/indPayPassword.json", this::findPayPassword);
		r.put("/user/getBalance.json", q -> m(q.user().balance));
		r.put("/bjb/chkBindings.json", this::bjbCheck);
		r.put("/bjb/getBjbUserName.json", q -> majordomo(q.s("invite_no")).getString("name"));
		r.put("/bjb/bindings.json", this::bjbBind);
		r.put("/feedback/add.json", this::feedback);
		r.put("/address/userAddressList.json", this::addresses);
		r.put("/address/receiveAdd.json", this::addressAdd);
		r.put("/address/receiveDelete.json", this::addressDelete);
		r.put("/address/cityList.json", q -> arr(st.list("cities")));
		r.put("/address/location.json", this::location);
	}

	private static String mobile(Req q) {
		String m = q.need("mobile", "请输入手机号");
		if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
		return m;
	}

	private static String password(String p, String what) {
		if (p == null || p.length() < 6 || p.length() > 20) throw fail(what + "长度为6-20位");
		return p;
	}

	private static String payPassword(String p) {
		if (p == null || !p.matches("\\d{6}")) throw fail("支付密码必须为6位数字");
		return p;
	}

	/** Issues a 6-digit code: type 1 register, 2 reset password, 3 franchise application. */
	private Object messageCheck(Req q) {
		String m = mobile(q);
		int type = q.i("verity_type", 1);
		if (type == 1 && st.userByMobile(m) != null) throw fail("该手机号已注册");
		if (type == 2 && st.userByMobile(m) == null) throw fail("该手机号未注册");
		st.issueCode(m, type);
		return msg("验证码已发送");
	}

	private Object register(Req q) {
		String m = mobile(q);
		String pw = password(q.s("password"), "密码");
		if (st.userByMobile(m) != null) throw fail("该手机号已注册");
		st.useCode(m, 1, q.s("mobile_code"));
		State.User u = st.newUser(m, pw, 0);
		if (q.s("admin_user_no") != null) u.info.put("admin_user_no", q.s("admin_user_no"));
		return new Reply(st.userInfo(u, st.login(u)), "注册成功");
	}

	private Object login(Req q) {
		State.User u = st.userByMobile(mobile(q));
		if (u == null) throw fail("该手机号未注册");
		if (!u.password.equals(q.s("password"))) throw fail("密码错误");
		if ("0".equals(u.info.getString("status"))) throw fail("您的帐号暂时无法使用");
		return new Reply(st.userInfo(u, st.login(u)), "登录成功");
	}

	private Object resetPassword(Req q) {
		String m = mobile(q);
		State.User u = st.userByMobile(m);
		if (u == null) throw fail("该手机号未注册");
		String pw = password(q.s("newpassword"), "新密码");
		st.useCode(m, 2, q.s("verify_code"));
		u.password = pw;
		return msg("密码重置成功，请重新登录");
	}

	private Object updatePassword(Req q) {
		State.User u = q.user();
		if (!u.password.equals(q.s("oldpassword"))) throw fail("原密码错误");
		u.password = password(q.s("newpassword"), "新密码");
		return msg("密码修改成功");
	}

	/** userdone / userUpdate: stores the shop profile; a complete profile makes the account usable. */
	private Object saveProfile(Req q) {
		State.User u = q.user();
		String name = q.need("shop_name", "请输入店铺名称"), addr = q.need("shop_address_detail", "请输入店铺地址");
		st.setCity(u, q.s("city_id"));
		u.info.put("shop_name", name);
		u.info.put("shop_address_detail", addr);
		for (String k : new String[]{"business_licence", "icon", "business_licence_photo"})
			if (q.s(k) != null && !q.s(k).isEmpty()) u.info.put(k, q.s(k));
		if (!"0".equals(u.info.getString("status"))) u.info.put("status", "1");
		return new Reply(st.userInfo(u, q.s("ut")), "保存成功");
	}

	/** The picture comes as the raw request body; the reply's data is its address. */
	private Object upload(Req q) {
		if (q.body == null || q.body.length == 0) throw fail("请选择图片");
		String name = st.next() + ".png";
		st.uploads.put(name, q.body);
		return new Reply("https://api.shop.example/files/upload/" + name, null); // read byte by byte by the app: kept ASCII
	}

	private Object createPayPassword(Req q) {
		State.User u = q.user();
		if (u.payPassword != null) throw fail("您已设置过支付密码");
		u.payPassword = payPassword(q.s("password"));
		return msg("支付密码设置成功");
	}

	private Object updatePayPassword(Req q) {
		State.User u = q.user();
		if (u.payPassword == null) throw fail("请先设置支付密码");
		if (!u.payPassword.equals(q.s("oldpassword"))) throw fail("原支付密码错误");
		u.payPassword = payPassword(q.s("newpassword"));
		return msg("支付密码修改成功");
	}

	/** Resets the pay password with the code messageCheck sent (type 2) to the account's phone. */
	private Object findPayPassword(Req q) {
		State.User u = q.user();
		if (!u.mobile.equals(q.s("mobile"))) throw fail("请使用注册手机号找回");
		String pw = payPassword(q.s("password"));
		st.useCode(u.mobile, 2, q.s("verifyCode"));
		u.payPassword = pw;
		return msg("支付密码重置成功");
	}

	private JSONObject majordomo(String invite) {
		for (JSONObject d : st.list("majordomos")) if (d.getString("invite_no").equalsIgnoreCase(invite == null ? "" : invite)) return d;
		throw fail("邀请码不存在");
	}

	/** {"bjbUser":BjbUserInfo}: type 0 not bound, 2 bound. */
	private Object bjbCheck(Req q) {
		State.User u = q.user();
		if (u.majordomo == null) return o("bjbUser", o("type", 0));
		JSONObject d = majordomo(u.majordomo);
		return o("bjbUser", o("type", 2, "user_real_name", d.getString("name"), "user_mobile", d.getString("mobile")));
	}

	private Object bjbBind(Req q) {
		State.User u = q.user();
		JSONObject d = majordomo(q.s("invite_no"));
		if (!d.getString("city").equals(u.info.getString("city_id"))) throw fail("该管家不服务您所在的城市");
		u.majordomo = d.getString("invite_no");
		return new Reply(bjbCheck(q), "绑定成功");
	}

	private Object feedback(Req q) {
		State.User u = q.user();
		String text = q.need("feedback_content", "请输入您的宝贵意见");
		st.feedbacks.add(o("user_id", u.id, "type", q.i("user_feedback_type_id", 1), "content", text, "create_at", now()));
		return msg("提交成功");
	}

	private Object addresses(Req q) {
		State.User u = q.user();
		String city = q.s("city_id");
		com.alibaba.fastjson.JSONArray a = new com.alibaba.fastjson.JSONArray();
		for (JSONObject ad : u.addresses) if (city == null || city.isEmpty() || city.equals(ad.getString("city_id"))) a.add(ad);
		return a;
	}

	private Object addressAdd(Req q) {
		State.User u = q.user();
		String name = q.need("receiver_name", "请输入收货人姓名"), detail = q.need("receive_address_detail", "请输入详细地址");
		if (!q.need("receiver_mobile", "请输入收货人电话").matches("1\\d{10}")) throw fail("请输入正确的手机号");
		if (st.city(q.s("city_id")) == null) throw fail("请选择开通服务的城市");
		return new Reply(st.addAddress(u, q.s("city_id"), name, q.s("receiver_mobile"), q.s("district_name"), q.s("street_name"), detail), "添加成功");
	}

	private Object addressDelete(Req q) {
		State.User u = q.user();
		for (Iterator<JSONObject> it = u.addresses.iterator(); it.hasNext(); )
			if (it.next().getString("id").equals(q.s("receive_id"))) {
				it.remove();
				return msg("删除成功");
			}
		throw fail("地址不存在");
	}

	/** CityModel of the served city with the located map (area) code; id "0" when the city is not served. */
	private Object location(Req q) {
		String code = q.s("map_code");
		for (JSONObject c : st.list("cities")) if (c.getString("map_code").equals(code)) return c;
		return o("id", "0", "city_name", "", "map_code", code);
	}
}
