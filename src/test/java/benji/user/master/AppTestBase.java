package benji.user.master;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import benji.user.master.ac.user.User_Login_Activity;
import shopstub.StubServer;

/**
 * Runs the program under Robolectric against the stub backend: the server starts for each test
 * class, its state is seeded anew before each test, and the program's singletons are dropped
 * after each test so that the next one starts as a fresh process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the steps with the stub backend stopped (every request fails to connect), then starts it again. */
	protected static void withServerDown(Runnable steps) {
		server.stop();
		try {
			steps.run();
		} finally {
			server = StubServer.start();
		}
	}

	@Before
	public void seedServer() {
		server.reset();
	}

	@After
	public void dropSingletons() throws Exception {
		// a request still under way would answer into the next test: let it land in this one
		waitFor("requests under way", () -> Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey() != Thread.currentThread()
				&& java.util.Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("org.apache.http.impl.client")
						|| f.getClassName().startsWith("sun.net.www.protocol.http"))));
		for (String name : new String[] { "benji.user.master.Index_Activity", "benji.user.master.db.UserbrowseDBHelper", "benji.user.master.manager.UserManager", "benji.user.master.manager.CityManager",
				"benji.user.master.manager.CartManager", "benji.user.master.manager.UserActionManager",
				"benji.user.master.manager.UserbrowseManager", "benji.user.master.hyphenate.HyphenateManager",
				"benji.user.master.hyphenate.MessageState", "benji.user.master.util.ToastUtils",
				"benji.user.master.util.ViewController", "benji.user.master.BaseActivity", "com.torsadex.db.DbHelper",
				"com.torsadex.db.SearchRecordDBHelper", "de.greenrobot.event.EventBus", "com.hyphenate.chat.EMClient",
				"cn.jpush.android.api.JPushInterface", "benji.user.master.jpush.JPushNewMessageRecever" }) {
			for (Field f : Class.forName(name).getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
					f.setAccessible(true);
					Class<?> t = f.getType();
					f.set(null, t == boolean.class ? false : t == int.class ? 0 : t == long.class ? 0L : t.isPrimitive() ? f.get(null) : null);
				}
			}
		}
	}

	/** Runs the main looper (and its clock) until the condition holds, as the app's background requests answer. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next activity that the program started, waiting for it. */
	protected static Intent nextStarted() {
		final Intent[] next = new Intent[1];
		waitFor("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the activity that the program asked for, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Logs the seed user 13800000000 in from the login screen, as the user would, and waits for the screen to finish. */
	protected static void loginOnScreen() {
		User_Login_Activity a = start(User_Login_Activity.class);
		type(a, R.id.edit_login_phone, "13800000000");
		type(a, R.id.edit_login_password, "123456");
		type(a, R.id.edit_login_code, ((TextView) view(a, R.id.textview_verify_code)).getText().toString());
		click(a, R.id.button_login_sure);
		waitFor("login", a::isFinishing);
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForToast(final String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@SuppressWarnings("unchecked")
	protected static <V extends View> V view(Activity activity, int id) {
		V v = (V) activity.findViewById(id);
		assertNotNull("view " + id, v);
		return v;
	}

	protected static void type(Activity activity, int id, String text) {
		TextView v = view(activity, id);
		v.setText(text);
	}

	protected static void click(Activity activity, int id) {
		view(activity, id).performClick();
	}
}
