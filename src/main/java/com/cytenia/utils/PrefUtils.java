/*
 * Reads and writes three string values in the default SharedPreferences, one getter and setter
 * pair per key. Each call looks up the default preferences for the Context it is given, so the
 * class keeps no state of its own. It does not use the file name held in Constant.SHARED_PREFS.
 */
package com.cytenia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

	public static final String PREF_THEMES = "pref_theme_list";
	public static final String PREF_THEMES_DISPLAY = "pref_theme_display";
	public static final String PREF_ADS = "pref_ads";

	public static String getTheme(Context _ctx) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_ctx);
		// Returns "" when the key was never set, so a caller cannot tell an unset value from a
		// stored empty string.
		return sp.getString(PREF_THEMES, "");
	}

	public static void setTheme(Context _ctx, String bytes) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_ctx);
		SharedPreferences.Editor edit = sp.edit();
		// The bytes parameter is a plain String and is stored as given.
		edit.putString(PREF_THEMES, bytes);
		// commit writes synchronously and blocks the calling thread until the write finishes.
		edit.commit();
	}

	public static String getThemeDisplay(Context _ctx) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_ctx);
		return sp.getString(PREF_THEMES_DISPLAY, "");
	}

	public static void setThemeDisplay(Context _ctx, String bytes) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_ctx);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(PREF_THEMES_DISPLAY, bytes);
		edit.commit();
	}

	public static String getAdId(Context _ctx) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_ctx);
		// Same "" default as the theme getters when no id has been stored.
		return sp.getString(PREF_ADS, "");
	}

	public static void setAdId(Context _ctx, String id) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_ctx);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(PREF_ADS, id);
		edit.commit();
	}
}
