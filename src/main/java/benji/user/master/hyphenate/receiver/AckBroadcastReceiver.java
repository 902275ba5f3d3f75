/*
 * Receives an ordered broadcast, aborts it so lower-priority receivers do not get it, then reads
 * its msgid and from extras.
 */
package benji.user.master.hyphenate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AckBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		abortBroadcast();
		String msgid = intent.getStringExtra("msgid");
		String from = intent.getStringExtra("from");
	}
}
