/*
 * Runs a background thread that, about once a second while running stays true, finds the
 * foreground package and starts a password or pattern lock screen when that package matches a row
 * fetched as getapppackage from the database. The lock screen is chosen by the login_type user
 * default. A "Lock" string in the "pref" preferences works as a latch: it is set to True when a
 * lock screen is launched and back to False when the launcher is in front, so a locked app prompts
 * once per visit instead of on every pass. onDestroy clears isRunning to end the loop and then
 * asks for the service to be started again.
 */
package com.lorvirio.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.cytenia.utils.Constant;
import com.cytenia.utils.DataBase;
import com.cytenia.utils.Utils;
import com.prirara.superapplock.NewActivity1;
import com.patternlock.activity.PatternLockActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class AppService1 extends Service {

	Handler handler = new Handler();

	Context context;
	Context mcontext;
	ActivityManager activityManager;
	static final String MY_ACTION = "MY_ACTION";
	private static final int REQ_ENTER_PATTERN = 2;
	char[] patterndata;
	/**
	 * Read by the polling thread on every pass and cleared by onDestroy on the main thread;
	 * volatile makes that write visible to the loop.
	 */
	volatile boolean isRunning = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		mcontext = context;
		new Thread(new Runnable() {
			public void run() {

				while (isRunning) {
					Intent pwdIntent = null;
					// login_type 0 picks NewActivity1 and 1 picks PatternLockActivity; the intent
					// is built on each pass but only started when a stored package matches below.
					if (Utils.getIntegerFromUserDefaults(mcontext,
							"login_type") == 0)
						pwdIntent = new Intent(AppService1.this,
								NewActivity1.class);

					else if (Utils.getIntegerFromUserDefaults(mcontext,
							"login_type") == 1)
						pwdIntent = new Intent(mcontext,
								PatternLockActivity.class);
					// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
					// Service context, which has no task of its own.
					pwdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					activityManager = (ActivityManager) context
							.getSystemService(Context.ACTIVITY_SERVICE);
					String mPackageName;
					ActivityManager mActivityManager = (ActivityManager) mcontext
							.getSystemService(ACTIVITY_SERVICE);
					// From Lollipop on, the foreground package comes from usage statistics; older
					// versions read the top activity of the first running task.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
						mPackageName = printForegroundTask();
					else
						mPackageName = mActivityManager
								.getRunningTasks(1).get(0).topActivity
								.getPackageName();

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

						// On Lollipop and later a null package name, which printForegroundTask
						// returns when the usage query yields nothing, sets
						// Constant.app_permission to 1 and returns from run, ending the polling
						// thread until the service is created again.
						if (Checkforpackagename(mPackageName)==false) {
							Constant.app_permission = 1;
							return;
						} else {
							Constant.app_permission = 0;
						}
					}

					Intent i = new Intent(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_HOME);

					// Resolves which package answers the HOME intent, the current launcher, so it
					// can be compared with the foreground package.
					String currentHomePackage = mcontext.getPackageManager()
							.resolveActivity(i,
									PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
					// Called for its side effect: with the launcher in front it resets Lock to
					// False, re-arming the prompt for the next locked app.
					if (compareForHomeButton2(currentHomePackage, mPackageName)) {

					
					}
					DataBase db;
					Cursor cursor;
					if (getpreferences("Lock")
							.equalsIgnoreCase("True")) {
						db = new DataBase(context);
						db.open();
						cursor = db.fetchAll("getapppackage");
						cursor.moveToFirst();
					} else {
						db = new DataBase(context);
						db.open();
						cursor = db.fetchAll("getapppackage");
						cursor.moveToFirst();
					}

					// Walks every stored row; a case-insensitive match on the packagename column
					// while the latch is still False sets it True and, if valid_edapplock is 0,
					// starts the lock screen with the package passed as the Packagename extra.
					if (cursor != null && cursor.getCount() > 0) {

						if (cursor != null && cursor.moveToFirst()) {
							do {

								if (mPackageName.equalsIgnoreCase(cursor.getString(cursor
										.getColumnIndex("packagename")))) {
									if (getpreferences("Lock")
											.equalsIgnoreCase("False")) {
										// Saved before the activity starts so later passes skip
										// the launch until the launcher clears the latch.
										SavePreferences("Lock", "True");
										if (Utils
												.getFromUserDefaults1(
														AppService1.this,
														"valid_edapplock") == 0) {
											pwdIntent.putExtra("Packagename", mPackageName);
											mcontext.startActivity(pwdIntent);

										}
									}
								}
							} while (cursor.moveToNext());
							cursor.close();
							db.close();
							// One-second pause between polls, taken only after the cursor and
							// database are closed.
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

					} else {
						cursor.close();
						db.close();
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}

				}// while loop
			}
		}).start();
	}// end of oncreate


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate and starts a new polling thread.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// The current loop exits after finishing its pass; the restart request creates a fresh
		// instance with its own thread.
		isRunning = false;
		super.onDestroy();
		startService(new Intent(this, AppService1.class));
	}

	/**
	 * commit writes synchronously, so the Lock latch is stored before the caller goes on to start
	 * the lock activity.
	 */
	private void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = mcontext.getSharedPreferences(
				"pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * A missing key reads as "False", so the latch starts unset.
	 */
	private String getpreferences(String key) {
		SharedPreferences sharedPreferences = mcontext.getSharedPreferences(
				"pref", Context.MODE_PRIVATE);
		String defaultdata = "False";
		return sharedPreferences.getString(key, defaultdata);
	}

	/**
	 * Returns a one-element array holding the package of the top activity in the most recent task,
	 * read through the activityManager field that the polling loop assigns.
	 */
	@SuppressWarnings("deprecation")
	String[] getActivePackagesCompat() {
		final List<ActivityManager.RunningTaskInfo> taskInfo = activityManager
				.getRunningTasks(1);
		final ComponentName componentName = taskInfo.get(0).topActivity;
		final String[] activePackages = new String[1];
		activePackages[0] = componentName.getPackageName();
		return activePackages;
	}

	/**
	 * Gathers the packages of every process reporting IMPORTANCE_FOREGROUND; the set drops
	 * duplicates when several processes share a package.
	 */
	String[] getActivePackages() {
		final Set<String> activePackages = new HashSet<>();
		final List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
			if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				activePackages.addAll(Arrays.asList(processInfo.pkgList));
			}
		}
		return activePackages.toArray(new String[activePackages.size()]);
	}

	/**
	 * Returns true when the foreground package is the launcher, and then resets Lock to False only
	 * if it is not already False, saving a needless write.
	 */
	public boolean compareForHomeButton2(String currentHomePackage,
			String mPackageName) {
		boolean currentproperapp = false;
		if (currentHomePackage.equals(mPackageName)) {
			currentproperapp = true;
			if (!getpreferences("Lock")
					.equalsIgnoreCase("False")) {
				SavePreferences("Lock", "False");
			}
			Log.e("current home page set", "true");
		}

		return currentproperapp;
	}
	@SuppressLint("NewApi")
	private String printForegroundTask() {
		String currentApp = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			UsageStatsManager usm = (UsageStatsManager) this
					.getSystemService(Context.USAGE_STATS_SERVICE);
			long time = System.currentTimeMillis();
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
			ActivityManager am = (ActivityManager) this
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> tasks = am
					.getRunningAppProcesses();

			// Before Lollipop the name of the first running process is taken as the foreground
			// app.
			currentApp = tasks.get(0).processName;

		}
		Log.e("adapter", "Current App in foreground is: " + currentApp);
		return currentApp;
	}
	/**
	 * Reports only whether the argument is non-null; the loop uses it on the foreground package
	 * name.
	 */
	public boolean Checkforpackagename(Object mpackege) {
		if (mpackege!=null)
		{
			return true;
		}
		return false;

	}
	
}// end of mainclass
