/*
 * Broadcast receiver that, when this app's process is not in the foreground, posts a high-priority
 * notification titled with the app name and the text Try With New Theme under id 88. Tapping it
 * opens FirstActivity with m_type set to the notification id as a string, and the notification
 * removes itself once tapped.
 */
package com.lorvirio.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.prirara.superapplock.FirstActivity;
import com.prirara.superapplock.R;

public class onNotificationReceiver extends BroadcastReceiver {

	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(info);
		if (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			displayNotification("Try With New Theme", context.getResources()
					.getString(R.string.app_name), "", 88);
	}

	public void displayNotification(String m_nMessage, String m_nTitle,
			String m_nTicker, int m_nId) {
		int icon = R.drawable.iv_appicon;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, m_nMessage, when);
		Intent notificationIntent = new Intent(context, FirstActivity.class);
		// m_nId + "" turns the id into a string, so id 88 becomes "88".
		notificationIntent.putExtra("m_type", m_nId + "");
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with
		// these, so the latest post's m_type is delivered.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification mNotification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.iv_notification_icon)
				.setContentTitle(m_nTitle).setContentIntent(intent)
				.setContentText(m_nMessage)
				.setColor(context.getResources().getColor(R.color.primaryColor))
				.setPriority(Notification.PRIORITY_MAX).setAutoCancel(true)
				.build();
		// setAutoCancel(true) already set this flag; either way the notification is removed when
		// tapped.
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The fixed id 88 means each new post replaces the previous one instead of stacking.
		notificationManager.notify(m_nId, mNotification);
	}

}
