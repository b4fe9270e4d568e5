/*
 * Polls the foreground app every 500 ms on a Timer thread once started and launches a password or
 * pattern lock screen when that app is in the locked-package set loaded from the database. The
 * setunlock flag from ServicePreference switches each poll between two modes: while false it looks
 * for a locked app and records it in mLastPackageName; while true it waits until some package
 * other than that one and this app comes to the front, then clears the flag. An action extra other
 * than START cancels the timer and stops the service.
 */
package com.lorvirio.service;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.cytenia.utils.DataBase;
import com.cytenia.utils.Utils;
import com.prirara.superapplock.NewActivity1;
import com.patternlock.activity.PatternLockActivity;

import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class lollipopservice extends Service {

	/**
	 * Keys are packagename values from the getapppackage rows and every value is true; reloaded on
	 * each START so newly locked apps are picked up.
	 */
	HashMap<String, Boolean> mLockedPackages;
	/**
	 * Static, so it outlives a single instance; it is only set when a locked app is detected.
	 */
	public static String mLastPackageName;
	ServicePreference servicePreference;
	Context mcontext;
	Timer time;

	@Override
	public void onCreate() {
		super.onCreate();
		mcontext = this;
		servicePreference = new ServicePreference(getApplicationContext());
		mLockedPackages = new HashMap<String, Boolean>();
		mLockedPackages = GetLockApps();
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = null;
		try {
			// A null intent, as on a sticky restart by the system, throws here and is treated like
			// a missing action, which falls back to START.
			action = intent.getStringExtra("action");
		} catch (Exception e) {
		}
		if (action == null)
			action = "START";
		if (action.equalsIgnoreCase("START")) {
			mLockedPackages = GetLockApps();
			System.out.println("=======Timertask==" + time);
			// Only one Timer is created while it stays non-null, so repeated START commands reload
			// the list without adding polling threads.
			if (time == null) {
				time = new Timer();
				// First poll after 500 ms, then every 500 ms; fixed-rate scheduling runs extra
				// polls to catch up if one runs late.
				time.scheduleAtFixedRate(new Timertask(), 500, 500);
			}
		} else {
			Stoptimerservice();
		}
		Log.e("==>", "START_STICKY");
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (time != null)
			time.cancel();
		super.onDestroy();
	}

	/**
	 * Nulls the timer so a later START builds a new one, then stops the service itself.
	 */
	public void Stoptimerservice() {
		try {
			if (time != null) {
				time.cancel();
				time.purge();
				time = null;
				stopService(new Intent(getApplicationContext(),
						lollipopservice.class));
			}
		} catch (Exception e) {
		}
	}

	public void IsOpenLockeScreen() {
		try {
			if (!(servicePreference.GetLockUnlockOrNot())) {
				String PackageName = printForegroundTask();
				System.out.println("======>>>><<<<<====" + PackageName);
				if (PackageName != null) {
					if (mLockedPackages.size() > 0) {
						// An app counts as locked only when its package is in the set and
						// valid_edapplock is 0.
						boolean Islocked = mLockedPackages.containsKey(PackageName)
								&& Utils.getFromUserDefaults1(mcontext, "valid_edapplock") == 0;
						if (Islocked) {
							Intent lockscreenint = GetIntent();
							if (lockscreenint != null) {
								lockscreenint.putExtra("Packagename", PackageName);
								lockscreenint.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(lockscreenint);
							}
							// Recorded even when GetIntent returned null, so the other mode still
							// compares against this package.
							mLastPackageName = PackageName;
						}
					}
				}

			} else {
				String PackageName = printForegroundTask();
				System.out.println("=====Unlockk**************=========" + mLastPackageName + "====" + PackageName);
				if (mLastPackageName != null) {
					// Clears setunlock once the foreground app differs from the last locked one
					// and is not this app, whose own screens do not count as leaving. Example:
					// with A last locked and setunlock true, switching to B clears the flag so A
					// is locked again when it returns.
					if (!(mLastPackageName.equalsIgnoreCase(PackageName)) && !(PackageName.equalsIgnoreCase(getPackageName())))
					{
						servicePreference.SetLockUnlock(false);
						System.out.println("=====Unlockk=========");
					}
				} else {
					// With no remembered package there is nothing to wait for, so the flag is
					// cleared at once.
					servicePreference.SetLockUnlock(false);
				}
			}

		} catch (Exception e) {
			Log.e("lollipopservice", "Could not check the app in front", e);
		}
	}

	private String printForegroundTask() {
		// Starts as the string "NULL", not null, so when the query yields nothing the caller's
		// null check passes and the lookup simply finds no match in the locked set.
		String currentApp = "NULL";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			UsageStatsManager usm = (UsageStatsManager) this
					.getApplicationContext().getSystemService(
							Context.USAGE_STATS_SERVICE);
			long time = System.currentTimeMillis();
			// Looks back 1,000,000 ms and keys stats by last-used time, so the package with the
			// highest timestamp is reported as foreground.
			List<UsageStats> appList = usm.queryUsageStats(
					UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
			if (appList != null && appList.size() > 0) {
				SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
				for (UsageStats usageStats : appList) {
					mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
				}
				if (mySortedMap != null && !mySortedMap.isEmpty()) {
					currentApp = mySortedMap.get(mySortedMap.lastKey())
							.getPackageName();
				}
			}
		} else {
			ActivityManager am = (ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			currentApp = am.getRunningTasks(1).get(0).topActivity
					.getPackageName();
		}
		return currentApp;
	}

	/**
	 * Returns null when login_type is neither 0 nor 1, which IsOpenLockeScreen checks before
	 * starting; NewActivity1 also receives a num extra of "4".
	 */
	public Intent GetIntent() {
		Intent pwdIntent = null;
		if (Utils.getIntegerFromUserDefaults(getApplicationContext(),
				"login_type") == 0) {
			pwdIntent = new Intent(getApplicationContext(), NewActivity1.class);
			Bundle b = new Bundle();
			b.putString("num", "4");
			pwdIntent.putExtras(b);
		} else if (Utils.getIntegerFromUserDefaults(getApplicationContext(),
				"login_type") == 1)
			pwdIntent = new Intent(getApplicationContext(),
					PatternLockActivity.class);
		return pwdIntent;

	}

	/**
	 * Reads every row's packagename into a map; on an empty cursor or any exception it returns
	 * what was read so far, possibly nothing, and closes the database in both cases.
	 */
	public HashMap<String, Boolean> GetLockApps() {
		HashMap<String, Boolean> applist = new HashMap<String, Boolean>();
		DataBase db = new DataBase(getApplicationContext());
		db.open();

		try {
			Cursor cursor = db.fetchAll("getapppackage");
			if ((cursor != null) && (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				do {
					applist.put(cursor.getString(cursor
							.getColumnIndex("packagename")), true);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("lollipopservice", "Could not load the locked apps", e);
		}
		db.close();
		return applist;
	}

	/**
	 * Each tick runs IsOpenLockeScreen on the Timer's background thread, not on the main thread.
	 */
	public class Timertask extends TimerTask {

		@Override
		public void run() {
			IsOpenLockeScreen();
		}

	}
}
