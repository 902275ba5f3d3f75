/*
 * Robolectric tests for the shop account screens: login, registration, resetting and changing the
 * login and pay passwords, completing or editing the shop profile, and logout. Tests drive
 * activities with helpers inherited from AppTestBase and follow each started intent into the next
 * screen. Local form checks are read with lastToast right after a click, while replies that need
 * the server are awaited with waitForToast or waitFor. Setup such as creating a new shop talks to
 * the server directly through post.
 */
package benji.user.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import benji.user.master.ac.pay.Activity_recharge;
import benji.user.master.ac.user.Activity_Setting_Paypassword;
import benji.user.master.ac.user.Activity_Update_Password;
import benji.user.master.ac.user.Complete_user_info_activity;
import benji.user.master.ac.user.User_Login_Activity;
import benji.user.master.ac.user.User_RegistRule_Activity;
import benji.user.master.ac.user.User_Register_Activity;
import benji.user.master.ac.user.User_forgotPwd_activity;
import benji.user.master.manager.UserManager;
import benji.user.master.model.User_Info;
import benji.user.master.util.SPUtil;
import cn.jpush.android.api.JPushInterface;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import kankan.wheel.widget.WheelView;

public class AccountTest extends AppTestBase {

	/**
	 * An account the tests expect to exist already with password 123456; every login as it uses
	 * that password, even though resetForgottenPasswordBySms changes it.
	 */
	private static final String SEEDED = "13800000000";
	/**
	 * Positions in the My tab grid, clicked through gridItem. RECHARGE opens recharge, or the
	 * profile screen for a shop with an incomplete profile; SECURITY opens the password pages;
	 * SETTINGS opens the settings screen.
	 */
	private static final int RECHARGE = 3, SECURITY = 4, SETTINGS = 7;

	/**
	 * Set by myTab and kept so tests can pause and resume the home screen and see changes made
	 * elsewhere.
	 */
	private ActivityController<Index_Activity> home;

	@After
	public void forgetLocation() {
		// completeProfileAtTheStatusGate sets these properties; clearing them after every test
		// keeps its location out of the other tests.
		System.clearProperty("stub.location.city");
		System.clearProperty("stub.location.citycode");
		System.clearProperty("stub.location.address");
	}

	/** Starts the program as a returning guest of 杭州 would, and taps the My tab. */
	private Index_Activity myTab() {
		SPUtil.setSharedInt(RuntimeEnvironment.getApplication(), "isFirst", 1);
		SPUtil.setSharedString(RuntimeEnvironment.getApplication(), "localCity", "{\"id\":\"1\",\"city_name\":\"杭州\"}");
		start(Loading_Activity.class);
		// Index_Activity is built from the intent Loading_Activity started, after both preferences
		// were written.
		home = Robolectric.buildActivity(Index_Activity.class, nextStarted()).setup();
		click(home.get(), R.id.layout_foot_my);
		return home.get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	private static void login(User_Login_Activity a, String phone, String password) {
		type(a, R.id.edit_login_phone, phone);
		type(a, R.id.edit_login_password, password);
		// Copies the code shown on screen into the code field, so only the phone and password
		// decide the outcome; tests that check the code overwrite this field afterwards.
		type(a, R.id.edit_login_code, text(a, R.id.textview_verify_code));
		click(a, R.id.button_login_sure);
	}

	/** Logs in with password 123456 from the My tab's 登录 button and comes back to the tab. */
	private Index_Activity loggedIn(String phone) throws Exception {
		Index_Activity ix = myTab();
		click(ix, R.id.btn_my_login);
		User_Login_Activity login = follow(nextStarted());
		login(login, phone, "123456");
		// Login ends asynchronously, so the test waits for the screen to finish; pausing and
		// resuming home then runs its resume callbacks with the user logged in.
		waitFor("login to finish", login::isFinishing);
		home.pause().resume();
		return ix;
	}

	private static Intent gridItem(Index_Activity ix, int position) {
		GridView grid = view(ix, R.id.my_gridview);
		// Clicks with a null item view, passing the position as the row id too, and returns the
		// intent the click started.
		grid.performItemClick(null, position, position);
		return nextStarted();
	}

	/**
	 * Used when the toast arrives only after a server reply.
	 */
	private static void clickAndWait(Activity a, int id, String toast) {
		click(a, id);
		waitForToast(toast);
	}

	private static JSONObject post(String path, String... kv) throws IOException {
		StringBuilder form = new StringBuilder();
		// kv alternates keys and values, and only the values are URL-encoded: ("mobile", "139",
		// "verity_type", "1") gives mobile=139&verity_type=1. An odd count reads past the end of
		// the array.
		for (int i = 0; i < kv.length; i += 2)
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL("https://api.shop.example" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		// Parses the whole reply, read as UTF-8, into one JSON object; an error status makes
		// getInputStream throw IOException.
		return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** A shop registered elsewhere (password 123456) whose profile is still to be completed. */
	private static void newShop(String phone) throws IOException {
		// Requests an SMS code with verity_type 1, then registers with the code server.lastSmsCode
		// returns for that phone.
		post("/user/messageCheck.json", "mobile", phone, "verity_type", "1");
		post("/user/register.json", "mobile", phone, "mobile_code", server.lastSmsCode(phone), "password", "123456");
	}

	/** Picks a licence picture with the camera and waits for its upload. */
	private static void uploadLicence(Activity a) {
		click(a, R.id.iv_shop_License_photo);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_bootom).performClick();
		Intent camera = nextStarted();
		// The camera intent is answered with a 40 by 40 bitmap under the data extra.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
		// The closing of the latest dialog marks the end of the upload whether it succeeded or
		// failed, which lets aPictureThatFailsToUploadIsReported use this helper too.
		waitFor("the upload", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The view with this id on the page that holds the given view (both password pages have a btn_submit). */
	private static View besides(View v, int id) {
		while (v.findViewById(id) == null) v = (View) v.getParent();
		// The loop climbs to the nearest ancestor that contains the id, so the view found belongs
		// to v's own page; v must have such an ancestor.
		return v.findViewById(id);
	}

	/** Opens the city picker once the city list has come, and confirms the row at index. */
	private static void pickCity(Activity a, int index) {
		// The list arrives asynchronously, so each poll taps the city field again until a showing
		// popup holds the id_area1 wheel.
		waitFor("the city list", () -> {
			click(a, R.id.txt_shop_city);
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing() && p.getContentView().findViewById(R.id.id_area1) != null;
		});
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) picker.findViewById(R.id.id_area1)).setCurrentItem(index, false);
		// Confirms the row the wheel was set to, without animation, just above.
		picker.findViewById(R.id.tv_confirm1).performClick();
	}

	@Test
	public void logInFromMyTab() throws Exception {
		Index_Activity ix = loggedIn(SEEDED);
		assertTrue(UserManager.getInstance().isLogin());
		// The push alias is expected as soon as login ends, while the chat login completes later
		// and has to be awaited.
		assertEquals("bljs_ol_10001", JPushInterface.getAlias());
		waitFor("chat login", () -> SEEDED.equals(EMClient.getInstance().getCurrentUser()));
		assertEquals(View.VISIBLE, view(ix, R.id.layout_on_login).getVisibility());
		assertEquals("好邻居便利店", text(ix, R.id.txt_shop_name));
	}

	@Test
	public void loginChecksTheFormAndShowsTheServersRefusal() throws Exception {
		User_Login_Activity a = start(User_Login_Activity.class);
		// Each row holds a phone, a password and the expected toast: an empty phone, a ten-digit
		// phone, an empty password, then passwords too short, containing an underscore, or 17
		// characters long.
		String[][] cases = { { "", "123456", "请输入手机号!" }, { "1380000000", "123456", "非法的手机号!" }, { SEEDED, "", "请输入密码!" },
				{ SEEDED, "12345", "密码不符合规范!" }, { SEEDED, "abc_123", "密码不符合规范!" }, { SEEDED, "12345678901234567", "密码不符合规范!" } };
		for (String[] c : cases) {
			login(a, c[0], c[1]);
			assertEquals(c[2], lastToast());
		}
		// With the phone and password now valid, the code is the only failing input: first empty,
		// then the shown code with an x in front.
		type(a, R.id.edit_login_password, "123456");
		type(a, R.id.edit_login_code, "");
		click(a, R.id.button_login_sure);
		assertEquals("验证码不能为空!", lastToast());
		type(a, R.id.edit_login_code, "x" + text(a, R.id.textview_verify_code));
		click(a, R.id.button_login_sure);
		assertEquals("验证码输入错误!", lastToast());
		// The server's refusals, a wrong password and an unregistered number, come after a reply,
		// hence waitForToast.
		login(a, SEEDED, "654321");
		waitForToast("密码错误");
		login(a, "13900000009", "123456");
		waitForToast("该手机号未注册");
		assertFalse(a.isFinishing());
		assertFalse(UserManager.getInstance().isLogin());
	}

	@Test
	public void registerFromLoginThenTheProfileScreen() throws Exception {
		Index_Activity ix = myTab();
		click(ix, R.id.btn_my_login);
		User_Login_Activity login = follow(nextStarted());
		click(login, R.id.textview_quick_register);
		Intent toRegister = nextStarted();
		User_Register_Activity reg = follow(toRegister);
		click(reg, R.id.txt_regist_rule);
		User_RegistRule_Activity rule = follow(nextStarted());
		assertEquals("http://shop.example/property/readme.html", shadowOf((WebView) view(rule, R.id.wb_property)).getLastLoadedUrl());

		// On this page the phone number is typed into edit_login_code.
		type(reg, R.id.edit_login_code, "13900000001");
		clickAndWait(reg, R.id.textview_send, "发送成功,请注意查收");
		type(reg, R.id.et_verify_code, server.lastSmsCode("13900000001"));
		type(reg, R.id.edit_login_password, "abc123");
		((CheckBox) view(reg, R.id.checkbox_user_contract)).setChecked(true);
		click(reg, R.id.button_register);
		Intent toProfile = nextStarted();
		// A successful registration goes straight to the profile screen, with the new user already
		// stored.
		assertEquals(Complete_user_info_activity.class.getName(), toProfile.getComponent().getClassName());
		assertEquals("13900000001", UserManager.getInstance().getUserInfo().getMobile());
		// Cancelling the profile screen must finish the register screen, and its result code
		// handed back must finish the login screen too.
		shadowOf(reg).receiveResult(toProfile, Activity.RESULT_CANCELED, null);
		assertTrue(reg.isFinishing());
		shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerChecksTheFormAndTheSmsCode() throws Exception {
		Index_Activity ix = myTab();
		click(ix, R.id.btn_my_regist);
		User_Register_Activity a = follow(nextStarted());
		click(a, R.id.button_register);
		assertEquals("请输入手机号!", lastToast());
		type(a, R.id.edit_login_code, "1390000000");
		click(a, R.id.textview_send);
		assertEquals("非法的手机号!", lastToast());
		type(a, R.id.edit_login_code, "13900000001");
		// Empty, five characters, a hyphen, and 17 characters all get the same 6-to-16 message.
		for (String bad : new String[] { "", "abc12", "abc-1234", "abcd1234abcd12345" }) {
			type(a, R.id.edit_login_password, bad);
			click(a, R.id.button_register);
			assertEquals("请输入正确的密码,请输入6-16位的数字和字母的组合！", lastToast());
		}
		// Sixteen characters is accepted, so the next failing check is the missing SMS code.
		type(a, R.id.edit_login_password, "abcd1234abcd1234");
		click(a, R.id.button_register);
		assertEquals("请输入短信验证码！", lastToast());
		clickAndWait(a, R.id.textview_send, "发送成功,请注意查收");
		String code = server.lastSmsCode("13900000001");
		// Types a code that always differs from the one sent: 111111 when the real code is 000000,
		// otherwise 000000.
		type(a, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
		click(a, R.id.button_register);
		// The agreement check fires before any server call, so this toast appears at once.
		assertEquals("您尚未同意用户注册协议!", lastToast());
		((CheckBox) view(a, R.id.checkbox_user_contract)).setChecked(true);
		clickAndWait(a, R.id.button_register, "验证码错误或已失效");
		// The code is still wrong here, yet the expected toast is the one for an already
		// registered phone.
		type(a, R.id.edit_login_code, SEEDED);
		clickAndWait(a, R.id.button_register, "该手机号已注册");
		assertFalse(UserManager.getInstance().isLogin());
	}

	@Test
	public void resetForgottenPasswordBySms() throws Exception {
		User_Login_Activity login = start(User_Login_Activity.class);
		click(login, R.id.textview_forgot_psd);
		User_forgotPwd_activity a = follow(nextStarted());
		type(a, R.id.et_mobile, SEEDED);
		clickAndWait(a, R.id.button_get_code, "发送成功,请注意查收");
		type(a, R.id.edittext_verify_code, server.lastSmsCode(SEEDED));
		type(a, R.id.edittext_new_password, "abc654321");
		type(a, R.id.edittext_new_password_again, "abc654321");
		clickAndWait(a, R.id.button_submit, "密码重置成功，请重新登录");
		assertTrue(a.isFinishing());
		// After the reset, the old password is refused and the new one logs in.
		login(login, SEEDED, "123456");
		waitForToast("密码错误");
		login(login, SEEDED, "abc654321");
		waitFor("login to finish", login::isFinishing);
	}

	@Test
	public void resetPasswordChecksTheFormAndTheSmsCode() throws Exception {
		User_forgotPwd_activity a = start(User_forgotPwd_activity.class);
		type(a, R.id.edittext_new_password, "abc654321");
		// This mismatch is reported even though the phone and code are still empty.
		type(a, R.id.edittext_new_password_again, "abc65432");
		click(a, R.id.button_submit);
		assertEquals("两次密码输入的不一致！", lastToast());
		type(a, R.id.edittext_new_password_again, "abc654321");
		type(a, R.id.edittext_verify_code, "123");
		click(a, R.id.button_submit);
		assertEquals("请输入4位有效验证码！", lastToast());
		type(a, R.id.et_mobile, SEEDED);
		clickAndWait(a, R.id.button_get_code, "发送成功,请注意查收");
		type(a, R.id.edittext_verify_code, server.lastSmsCode(SEEDED).equals("000000") ? "111111" : "000000");
		clickAndWait(a, R.id.button_submit, "验证码错误或已失效");
		assertFalse(a.isFinishing());
	}

	@Test
	public void changeLoginPasswordFromAccountSecurity() throws Exception {
		Index_Activity ix = loggedIn(SEEDED);
		Activity_Update_Password a = follow(gridItem(ix, SECURITY));
		// The old password is wrong and the confirmation differs; the mismatch is reported first,
		// locally.
		type(a, R.id.et_old_password, "654321");
		type(a, R.id.et_new_password, "abc123");
		type(a, R.id.et_confirm_password, "abc124");
		click(a, R.id.btn_submit);
		assertEquals("两次密码输入不一致！", lastToast());
		type(a, R.id.et_confirm_password, "abc123");
		clickAndWait(a, R.id.btn_submit, "原密码错误");
		type(a, R.id.et_old_password, "123456");
		clickAndWait(a, R.id.btn_submit, "密码修改成功");
		assertTrue(a.isFinishing());
		// Giving 123456 as the old password on a fresh page must now fail, which proves the change
		// was stored.
		Activity_Update_Password again = follow(gridItem(ix, SECURITY));
		type(again, R.id.et_old_password, "123456");
		type(again, R.id.et_new_password, "abc456");
		type(again, R.id.et_confirm_password, "abc456");
		clickAndWait(again, R.id.btn_submit, "原密码错误");
	}

	@Test
	public void changePayPasswordOnTheSecondTab() throws Exception {
		Index_Activity ix = loggedIn(SEEDED);
		Activity_Update_Password a = follow(gridItem(ix, SECURITY));
		click(a, R.id.bt_select_b);
		// bt_select_b switches to the pay-password tab; besides finds that tab's submit button
		// from one of its fields.
		View submit = besides(view(a, R.id.et_old_paypassword), R.id.btn_submit);
		type(a, R.id.et_old_paypassword, "123456");
		type(a, R.id.et_new_paypassword, "65432a");
		type(a, R.id.et_confirm_paypassword, "65432a");
		submit.performClick();
		assertEquals("支付密码必须为6位数字！", lastToast());
		// After a new pay password containing a letter, a five-digit one fails on the length rule
		// instead.
		type(a, R.id.et_new_paypassword, "65432");
		type(a, R.id.et_confirm_paypassword, "65432");
		submit.performClick();
		assertEquals("请输入正确的6位支付密码！", lastToast());
		type(a, R.id.et_old_paypassword, "111111");
		type(a, R.id.et_new_paypassword, "654321");
		type(a, R.id.et_confirm_paypassword, "654321");
		submit.performClick();
		waitForToast("原支付密码错误");
		type(a, R.id.et_old_paypassword, "123456");
		submit.performClick();
		waitForToast("支付密码修改成功");
		assertTrue(a.isFinishing());
		// The pay password is now 654321, so 123456 as the old one is refused.
		type(a, R.id.et_old_paypassword, "123456");
		submit.performClick();
		waitForToast("原支付密码错误");
	}

	@Test
	public void setPayPasswordWhenRechargeAsksForIt() throws Exception {
		newShop("13900000002");
		// Logs in over HTTP to get the ut token and completes the profile with it, so the RECHARGE
		// item opens recharge rather than the profile screen.
		post("/user/userdone.json", "ut", post("/user/login.json", "mobile", "13900000002", "password", "123456").getJSONObject("data").getString("ut"),
				"shop_name", "新店", "shop_address_detail", "文二路1号", "city_id", "1");
		Index_Activity ix = loggedIn("13900000002");
		Activity_recharge recharge = follow(gridItem(ix, RECHARGE));
		type(recharge, R.id.ed_recharge_sum, "100");
		// No pay password has been set yet, so paying opens the setup screen.
		click(recharge, R.id.btn_to_pay);
		Activity_Setting_Paypassword a = follow(nextStarted());
		type(a, R.id.et_new_password, "123456");
		type(a, R.id.et_confirm_password, "123457");
		click(a, R.id.btn_submit);
		assertEquals("两次密码输入不一致！", lastToast());
		type(a, R.id.et_new_password, "abcdef");
		type(a, R.id.et_confirm_password, "abcdef");
		clickAndWait(a, R.id.btn_submit, "支付密码必须为6位数字");
		type(a, R.id.et_new_password, "246810");
		type(a, R.id.et_confirm_password, "246810");
		clickAndWait(a, R.id.btn_submit, "支付密码设置成功");
		assertTrue(a.isFinishing());
		// Back on recharge, paying with radio_button_tencent selected reports that the payment app
		// is missing.
		click(recharge, R.id.radio_button_tencent);
		clickAndWait(recharge, R.id.btn_to_pay, "请先安装微信");
	}

	@Test
	public void completeProfileAtTheStatusGate() throws Exception {
		newShop("13900000003");
		System.setProperty("stub.location.city", "杭州市");
		System.setProperty("stub.location.citycode", "0571");
		System.setProperty("stub.location.address", "浙江省杭州市西湖区文三路1号");
		Index_Activity ix = loggedIn("13900000003");
		// This shop's profile is still incomplete, so the RECHARGE item leads to the profile
		// screen.
		Intent gate = gridItem(ix, RECHARGE);
		Complete_user_info_activity a = follow(gate);
		waitFor("the located city", () -> text(a, R.id.txt_shop_city).equals("杭州"));
		assertEquals("浙江省杭州市西湖区文三路1号", text(a, R.id.et_shop_address));
		// Row 1 of the city list replaces the located city.
		pickCity(a, 1);
		assertEquals("上海", text(a, R.id.txt_shop_city));
		type(a, R.id.et_shop_name, "新开小卖部");
		type(a, R.id.et_shop_License_number, "310000000000001");
		uploadLicence(a);
		clickAndWait(a, R.id.btn_submit, "更新成功");
		assertTrue(a.isFinishing());
		User_Info user = UserManager.getInstance().getUserInfo();
		assertEquals("新开小卖部", user.getShop_name());
		assertEquals("上海", user.getCity_name());
		// After the update the stored status becomes 1, and the licence photo holds the address
		// the upload returned.
		assertEquals("1", user.getStatus());
		assertTrue(user.getBusiness_licence_photo().startsWith("https://api.shop.example/files/upload/"));
	}

	@Test
	public void profileChecksEveryField() throws Exception {
		newShop("13900000004");
		Index_Activity ix = loggedIn("13900000004");
		Complete_user_info_activity a = follow(gridItem(ix, RECHARGE));
		// Each row fills one more field, so each submit fails on the next empty one; the city and
		// then the photo are checked last.
		String[][] steps = { { "", "", "", "请输入店铺名称" }, { "小店", "", "", "请输入店铺地址" }, { "小店", "文一路2号", "", "请输入营业执照编号" },
				{ "小店", "文一路2号", "330000000000002", "请选择城市" } };
		for (String[] s : steps) {
			type(a, R.id.et_shop_name, s[0]);
			type(a, R.id.et_shop_address, s[1]);
			type(a, R.id.et_shop_License_number, s[2]);
			click(a, R.id.btn_submit);
			assertEquals(s[3], lastToast());
		}
		pickCity(a, 0);
		click(a, R.id.btn_submit);
		assertEquals("请上传执照照片", lastToast());
		// Nothing was submitted, so the stored status stays 3.
		assertEquals("3", UserManager.getInstance().getUserStatus());
	}

	@Test
	public void editProfileFromMyHeader() throws Exception {
		Index_Activity ix = loggedIn(SEEDED);
		click(ix, R.id.ll_edit);
		Complete_user_info_activity a = follow(nextStarted());
		assertEquals("杭州", text(a, R.id.txt_shop_city));
		assertEquals("好邻居便利店", text(a, R.id.et_shop_name));
		type(a, R.id.et_shop_name, "好邻居超市");
		uploadLicence(a);
		clickAndWait(a, R.id.btn_submit, "更新成功");
		assertTrue(a.isFinishing());
		// Pausing and resuming home makes the My tab show the new name.
		home.pause().resume();
		assertEquals("好邻居超市", text(ix, R.id.txt_shop_name));
	}

	@Test
	public void aPictureThatFailsToUploadIsReported() throws Exception {
		Index_Activity ix = loggedIn(SEEDED);
		click(ix, R.id.ll_edit);
		Complete_user_info_activity a = follow(nextStarted());
		// Inside withServerDown, uploadLicence still returns once its dialog closes, and the
		// failure toast is awaited afterwards.
		withServerDown(() -> {
			uploadLicence(a);
			waitForToast("图片上传失败");
		});
	}

	@Test
	public void myTabRefreshesUserInfoWhenTapped() throws Exception {
		Index_Activity ix = loggedIn(SEEDED);
		// Renames the shop on the server with the app's own ut, so only a refetch when the tab is
		// tapped can show the new name.
		post("/user/userUpdate.json", "ut", UserManager.getInstance().getUt(), "shop_name", "另一台手机改的名字", "shop_address_detail", "文三路100号", "city_id", "1");
		click(ix, R.id.layout_foot_my);
		waitFor("the refreshed shop name", () -> text(ix, R.id.txt_shop_name).equals("另一台手机改的名字"));
	}

	@Test
	public void logOutFromSettings() throws Exception {
		Index_Activity ix = loggedIn(SEEDED);
		// Waiting for the chat login first means the null chat user checked later comes from
		// logout and not from a login still in progress.
		waitFor("chat login", () -> SEEDED.equals(EMClient.getInstance().getCurrentUser()));
		My_Set_Activity set = follow(gridItem(ix, SETTINGS));
		assertEquals(View.VISIBLE, view(set, R.id.button_exit).getVisibility());
		click(set, R.id.button_exit);
		assertTrue(set.isFinishing());
		assertFalse(UserManager.getInstance().isLogin());
		// Logout must also clear the push alias, the chat user and the saved lastRecivingAddress
		// preference.
		assertEquals("", JPushInterface.getAlias());
		assertNull(EMClient.getInstance().getCurrentUser());
		assertNull(SPUtil.getSharedString(RuntimeEnvironment.getApplication(), "lastRecivingAddress", null));
		home.pause().resume();
		assertEquals(View.VISIBLE, view(ix, R.id.layout_off_login).getVisibility());
		assertEquals("", text(ix, R.id.txt_shop_name));
	}
}
