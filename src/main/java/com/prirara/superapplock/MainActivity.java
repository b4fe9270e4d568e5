/*
 * Opens the home screen, starts a background service chosen by Android version, and sets two daily
 * repeating alarms. HomeNewFragment fills the whole content view. Each alarm first fires one day
 * after this call.
 */
package com.prirara.superapplock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lorvirio.service.AppService1;
import com.lorvirio.service.CleanNotificationREceiver;
import com.lorvirio.service.lollipopservice;
import com.lorvirio.service.onNotificationReceiver;
import com.valrarix.fragments.HomeNewFragment;

public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs only on a fresh start, because after recreation the fragment manager restores
		// the fragment already added.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new HomeNewFragment()).commit();
		}
		// The lock monitor: usage stats from Lollipop on, running tasks before
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			startService(new Intent(this, lollipopservice.class));
		} else {
			startService(new Intent(this, AppService1.class));
		}
		SetReminder(CleanNotificationREceiver.class);
		SetReminder(onNotificationReceiver.class);
	}

	// A daily reminder through the given receiver
	private void SetReminder(Class<?> receiver) {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT gives one PendingIntent per receiver, so each
		// onCreate replaces that receiver's alarm rather than adding another.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, receiver),
				PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, pendingIntent);
	}
}
