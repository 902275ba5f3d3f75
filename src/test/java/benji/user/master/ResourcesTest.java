package benji.user.master;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void resourcesAreFoundUnderTheValuesThatRHolds() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("include_head_title", res.getResourceEntryName(R.layout.include_head_title));
		assertEquals("txt_title_common", res.getResourceEntryName(R.id.txt_title_common));
		assertEquals("wel_1", res.getResourceEntryName(R.drawable.wel_1));
	}
}
