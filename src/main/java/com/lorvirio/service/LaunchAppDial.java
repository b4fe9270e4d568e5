/*
 * Opens MainActivity when the user enters a secret code, either through the system SECRET_CODE
 * broadcast or by dialling *#123456#* as an outgoing call, but only while the boolean ishide in
 * the "pref" preferences is true.
 */
package com.lorvirio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.prirara.superapplock.MainActivity;

public class LaunchAppDial extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.provider.Telephony.SECRET_CODE".equalsIgnoreCase(intent
				.getAction())) {
			boolean ishide = getpreferences("ishide", context);
			if (ishide) {
				Intent launchIntent = new Intent(context, MainActivity.class);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launchIntent);
			}
		} else if ("android.intent.action.NEW_OUTGOING_CALL"
				.equalsIgnoreCase(intent.getAction())) {

			String phoneNumber = intent
					.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			// For the dialled code, setResultData(null) after the launch cancels the outgoing
			// call, so the code itself is never dialled.
			if (phoneNumber.equalsIgnoreCase("*#123456#*")) {
				boolean ishide = getpreferences("ishide", context);
				if (ishide) {
					Intent launchIntent = new Intent(context,
							MainActivity.class);
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launchIntent);
					setResultData(null);
				}
			}
		}

	}

	/**
	 * An absent key reads as false, so neither code opens anything until ishide has been stored as
	 * true.
	 */
	private Boolean getpreferences(String key, Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"pref", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, false);
	}
}
