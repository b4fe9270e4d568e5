/*
 * Broadcast receiver that, when this app's own process is not in the foreground and the
 * cleanup_reminder user default is 0, posts a high-priority notification using a custom
 * RemoteViews layout that opens FirstActivity when tapped. displayCustomNotification reads the
 * context field stored by onReceive, so it has to run after onReceive has set it.
 */
package com.lorvirio.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.cytenia.utils.Utils;
import com.prirara.superapplock.FirstActivity;
import com.prirara.superapplock.R;

public class CleanNotificationREceiver extends BroadcastReceiver {

	IntentFilter screenStateFilter;
	Context context;

	public static boolean wasScreenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		// getMyMemoryState fills info for this app's process, so the check is about this app and
		// not whichever app the user is in.
		ActivityManager.getMyMemoryState(info);
		if (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
		{
			if (Utils.getIntegerFromUserDefaults(
					context, "cleanup_reminder") == 0)
			{
				displayCustomNotification("Scan now to keep safe",
						"Virus Defination Update", "", 569);
			}
		}

	}

	public void displayCustomNotification(String m_nMessage, String m_nTitle,
			String m_nTicker, int m_nId) {
		long when = System.currentTimeMillis();

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(context, FirstActivity.class);
		// Tags the launch intent with m_type "569", the same number onReceive passes as the
		// notification id.
		notificationIntent.putExtra("m_type", "569");

		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
		// with these on each post.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification mNotification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.iv_notification_icon).setContentIntent(contentIntent)
				.setPriority(Notification.PRIORITY_MAX).setAutoCancel(true)
				.build();
		// The builder sets no title or text; this layout supplies both once it is assigned to
		// contentView.
		RemoteViews mContentView = new RemoteViews(context.getPackageName(),
				R.layout.custom_notification);
		mContentView.setImageViewResource(R.id.image,
				R.drawable.iv_appicon);
		mContentView
				.setTextViewText(R.id.title, m_nTitle);
		mContentView.setTextViewText(R.id.text, m_nMessage);

		// Both branches set black text for title and body, so the colour is the same on every API
		// level.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			mContentView.setTextColor(R.id.title, context.getResources().getColor(R.color.black));
			mContentView.setTextColor(R.id.text, context.getResources().getColor(R.color.black));
		}
		else {
			mContentView.setTextColor(R.id.title, context.getResources().getColor(R.color.black));
			mContentView.setTextColor(R.id.text, context.getResources().getColor(R.color.black));
		}
		mNotification.contentView = mContentView;

		// Adding the light, vibration and sound defaults after build makes the posted notification
		// use the device defaults for all three.
		mNotification.defaults |= Notification.DEFAULT_LIGHTS;
		mNotification.defaults |= Notification.DEFAULT_VIBRATE;
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		// Posting with a fixed id replaces any earlier notification with that id instead of
		// stacking a new one.
		mNotificationManager.notify(m_nId, mNotification);

	}

}
