/*
 * Every read and write goes to one private preferences file named by Constant.SHARED_PREFS. Writes
 * use commit, so each save is stored before the method returns.
 */
package com.cytenia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String and int values kept in the app's shared preferences
 */
public class Utils {

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
	}

	public static String getFromUserDefaults(Context context, String key) {
		// A key never saved reads as the empty string; the int readers give 0 instead.
		return getPreferences(context).getString(key, "");
	}

	public static void saveToUserDefaults(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static int getIntegerFromUserDefaults(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}

	public static void saveIntegerToUserDefaults(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	/**
	 * Gives the same result as getIntegerFromUserDefaults for the same key.
	 */
	public static int getFromUserDefaults1(Context context, String key) {
		return getIntegerFromUserDefaults(context, key);
	}
}
