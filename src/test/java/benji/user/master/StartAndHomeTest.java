package benji.user.master;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import android.content.Intent;

public class StartAndHomeTest extends AppTestBase {

	@Test
	public void firstLaunchShowsTheIntroAfterTheBootLogo() throws Exception {
		start(Loading_Activity.class);
		Intent next = nextStarted();
		assertEquals(Welcome_Activity.class.getName(), next.getComponent().getClassName());
	}
}
