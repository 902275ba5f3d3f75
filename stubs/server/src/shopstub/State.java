// Part of the stub backend standing in for the app's servers: the in-memory state, seeded from stubs/data.json.
package shopstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class State {

	static final class CartLine {
		final long prodId;
		long qty;
		boolean checked = true;
		Integer activityId; // promotion chosen with changePromotion, null = the default one

		CartLine(long prodId, long qty) {
			this.prodId = prodId;
			this.qty = qty;
		}
	}

	static final class User {
		long id;
		String mobile, password, payPassword, majordomo;
		double balance;
		final JSONObject info = new JSONObject(true); // the User_Info fields kept for the user
		final List<JSONObject> addresses = new ArrayList<>(), favorites = new ArrayList<>(), coupons = new ArrayList<>(),
				messages = new ArrayList<>(), returns = new ArrayList<>(), templates = new ArrayList<>(), orders = new ArrayList<>();
		final Map<Long, CartLine> cart = new LinkedHashMap<>();
	}

	final File dir;
	final File areaDb; // the area database served as files/cityFile/localtion.db: stub.areadb, else localtion.db beside the data file
	final JSONObject data;
	final Map<Long, JSONObject> products = new LinkedHashMap<>(), suppliers = new LinkedHashMap<>(), promotions = new LinkedHashMap<>();
	final Map<Integer, Integer> cat2to1 = new HashMap<>();
	final Map<Long, Long> localIds = new HashMap<>(); // the app's local product table (db/ProductDBHelper) numbers a product by local_id
	final Map<Long, User> users = new LinkedHashMap<>();
	final Map<String, Long> sessions = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>(), lastSms = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final Map<String, JSONObject> payments = new LinkedHashMap<>();
	final List<JSONObject> feedbacks = new ArrayList<>(), applies = new ArrayList<>(), redeems = new ArrayList<>();
	final Random random = new Random();
	private long seq = 20000;

	State(File dataFile) throws IOException {
		dir = dataFile.getAbsoluteFile().getParentFile();
		areaDb = new File(System.getProperty("stub.areadb", new File(dir, "localtion.db").getPath()));
		data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
		for (JSONObject p : list("products")) {
			products.put(p.getLongValue("id"), p);
			if (p.containsKey("local_id")) localIds.put(p.getLongValue("local_id"), p.getLongValue("id"));
		}
		for (JSONObject s : list("suppliers")) suppliers.put(s.getLongValue("id"), s);
		for (JSONObject a : list("promotions")) promotions.put(a.getLongValue("id"), a);
		for (JSONObject c1 : list("categories"))
			for (Object c2 : c1.getJSONArray("sub")) cat2to1.put(((JSONObject) c2).getIntValue("id"), c1.getIntValue("id"));
		for (JSONObject s : list("users")) {
			User u = newUser(s.getString("mobile"), s.getString("password"), s.getLongValue("user_id"));
			u.payPassword = s.getString("pay_password");
			u.balance = s.getDoubleValue("balance");
			for (String k : new String[]{"nick_name", "shop_name", "shop_address_detail", "business_licence", "status", "integral"})
				if (s.containsKey(k)) u.info.put(k, s.getString(k));
			setCity(u, s.getString("city_id"));
			for (Object a : s.getJSONArray("addresses")) {
				JSONObject ad = (JSONObject) a;
				addAddress(u, u.info.getString("city_id"), ad.getString("receiver_name"), ad.getString("receiver_mobile"),
						ad.getString("district_name"), ad.getString("street_name"), ad.getString("receive_address_detail"));
			}
		}
	}

	List<JSONObject> list(String key) {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = data.getJSONArray(key);
		if (a != null) for (Object o : a) l.add((JSONObject) o);
		return l;
	}

	long next() {
		return ++seq;
	}

	JSONObject city(String id) {
		for (JSONObject c : list("cities")) if (c.getString("id").equals(id)) return c;
		return null;
	}

	User userByUt(String ut) {
		Long id = ut == null ? null : sessions.get(ut);
		return id == null ? null : users.get(id);
	}

	User userByMobile(String mobile) {
		for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
		return null;
	}

	String login(User u) {
		String ut = UUID.randomUUID().toString().replace("-", "");
		sessions.put(ut, u.id);
		return ut;
	}

	/** A new account with the coupons and welcome messages every new shop gets. */
	User newUser(String mobile, String password, long id) {
		User u = new User();
		u.id = id > 0 ? id : next();
		u.mobile = mobile;
		u.password = password;
		u.info.put("user_id", u.id);
		u.info.put("id", String.valueOf(u.id));
		u.info.put("user_name", mobile);
		u.info.put("mobile", mobile);
		u.info.put("status", "3"); // 3: the shop profile is still to be completed
		u.info.put("integral", "0");
		for (JSONObject c : list("coupons")) {
			JSONObject s = suppliers.get(c.getLongValue("supply_id"));
			u.coupons.add(Api.o("id", (int) next(), "coupon_name", c.getString("name"), "coupon_reduce_value", c.getDoubleValue("reduce"),
					"coupon_satisfy_amount", c.getDoubleValue("satisfy"), "start_date", Api.today(0), "end_date", Api.today(90),
					"supply_id", c.getLongValue("supply_id"), "supply_name", s == null ? "全场通用" : s.getString("name"),
					"is_all_supply", s == null ? 1 : 0, "used", false));
		}
		for (JSONObject m : list("messages")) message(u, m.getString("title"), m.getString("content"));
		users.put(u.id, u);
		return u;
	}

	void setCity(User u, String cityId) {
		JSONObject c = city(cityId);
		if (c == null) throw Api.fail("请选择开通服务的城市");
		u.info.put("city_id", c.getString("id"));
		u.info.put("city_name", c.getString("city_name"));
	}

	JSONObject addAddress(User u, String cityId, String name, String mobile, String district, String street, String detail) {
		JSONObject c = city(cityId);
		String all = (c == null ? "" : c.getString("city_name")) + (district == null ? "" : district) + (street == null ? "" : street) + detail;
		JSONObject a = Api.o("id", String.valueOf(next()), "city_id", cityId, "receiver_name", name, "receiver_mobile", mobile,
				"district_name", district, "street_name", street, "receive_address_detail", detail, "all_address_detail", all);
		u.addresses.add(a);
		return a;
	}

	void message(User u, String title, String content) {
		u.messages.add(0, Api.o("id", String.valueOf(next()), "message_title", title, "message_content", content,
				"custom_send_at", Api.now(), "is_read", "0"));
	}

	/** The User_Info reply: the stored profile plus the session token and the counters. */
	JSONObject userInfo(User u, String ut) {
		JSONObject j = new JSONObject(true);
		j.putAll(u.info);
		j.put("ut", ut);
		int n = 0;
		for (JSONObject c : u.coupons) if (!c.getBooleanValue("used")) n++;
		j.put("coupon_num", String.valueOf(n));
		return j;
	}

	String issueCode(String mobile, int type) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile + ":" + type, code);
		lastSms.put(mobile, code);
		return code;
	}

	/** Checks and uses up the code that messageCheck issued for this phone and type. */
	void useCode(String mobile, int type, String code) {
		String k = mobile + ":" + type;
		if (code == null || code.isEmpty()) throw Api.fail("请输入短信验证码");
		if (!code.equals(smsCodes.get(k))) throw Api.fail("验证码错误或已失效");
		smsCodes.remove(k);
	}

	JSONObject product(long id) {
		return products.get(localIds.getOrDefault(id, id));
	}
}
