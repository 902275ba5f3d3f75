/*
 * Stand-in for the EaseUI chat kit's notifier, written from its callers
 * (hyphenate/HyphenateManager, which provides the texts, icon and launch intent, and
 * hyphenate/listener/MyEMMessageListener): onNewMesg shows one status-bar notification for the
 * new messages, built from the provider.
 */
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EaseNotifier {

	public interface EaseNotificationInfoProvider {
		String getDisplayedText(EMMessage message);

		String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

		String getTitle(EMMessage message);

		int getSmallIcon(EMMessage message);

		Intent getLaunchIntent(EMMessage message);
	}

	private static final int NOTIFY_ID = 341;

	private final Context context;
	private EaseNotificationInfoProvider provider;

	public EaseNotifier(Context context) {
		this.context = context;
	}

	public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
		this.provider = provider;
	}

	/**
	 * Unlike the EaseUI notifier, this stub plays no sound or vibration and posts the notification
	 * even while the app is in the foreground; a missing provider here means no notification
	 * rather than default texts.
	 */
	public void onNewMesg(List<EMMessage> messages) {
		if (provider == null || messages == null || messages.isEmpty()) {
			return;
		}
		EMMessage latest = messages.get(messages.size() - 1);
		Set<String> senders = new HashSet<String>();
		for (EMMessage message : messages) {
			senders.add(message.getFrom());
		}
		String title = provider.getTitle(latest);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(provider.getSmallIcon(latest))
				.setTicker(provider.getDisplayedText(latest))
				.setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(provider.getLatestText(latest, senders.size(), messages.size()))
				.setAutoCancel(true);
		Intent intent = provider.getLaunchIntent(latest);
		if (intent != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFY_ID, builder.build());
	}
}
