package benji.user.master;

import android.content.Intent;
import android.os.Bundle;

/**
 * The AR scene, an AR engine's, is not rebuilt: the link's extras (arid, participate_award,
 * display_id) go on to ARImageListActivity, which uploads the display photos.
 */
public class ARActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, ARImageListActivity.class).putExtras(getIntent()));
		finish();
	}
}
