/*
 * Builds at most ten screens in a row, starting from Loading_Activity while the stub server runs.
 * Each activity is set up, and the main looper is advanced until it starts another activity. Its
 * class, title and visible texts are then printed. The server is stopped even when a screen fails.
 */
package benji.user.master;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import shopstub.StubServer;

/**
 * The start command (README): runs the program from its launcher activity with the stub backend
 * up, follows the activities that it starts by itself and prints each screen that it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		StubServer server = StubServer.start();
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), Loading_Activity.class);
			// Ends after ten screens or once a screen starts nothing.
			for (int screen = 0; intent != null && screen < 10; screen++) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(type, intent).setup().get();
				intent = null;
				// At most 100 rounds per screen: 100 ms of looper time plus 20 ms of real time
				// each, so background threads can finish.
				for (int i = 0; i < 100 && intent == null; i++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					Thread.sleep(20);
					intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				}
				StringBuilder texts = new StringBuilder();
				collect(activity.getWindow().getDecorView(), texts);
				System.out.println("== " + type.getName() + (activity.getTitle() == null ? "" : " [" + activity.getTitle() + "]"));
				System.out.println("   " + texts.toString().trim());
				// An intent without a component has no class to build, so it is printed and ends
				// the run.
				if (intent != null && intent.getComponent() == null) {
					System.out.println("-> " + intent);
					intent = null;
				}
			}
		} finally {
			server.stop();
		}
	}

	private static void collect(View v, StringBuilder out) {
		// Hidden views and everything inside them are skipped.
		if (!v.isShown()) {
			return;
		}
		// Empty texts are left out of the printed line.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
