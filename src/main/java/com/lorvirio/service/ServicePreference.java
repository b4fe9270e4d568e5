/*
 * Wraps the AdvanceApplockPreferences shared-preferences file, holding a locked-app string under
 * string_hashmap plus two flags, setunlock and setupdate; lollipopservice checks setunlock to
 * choose between looking for a locked app and waiting for the user to leave the last one. Every
 * call reopens the file by name, and setters write with commit, so values are stored when the
 * setter returns.
 */
package com.lorvirio.service;

import android.content.Context;
import android.content.SharedPreferences;

public class ServicePreference {

	public Context context;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	public ServicePreference(Context context) {
		this.context = context;

	}

	public void SetLockApp(String data) {
		preferences = context.getSharedPreferences(
				"AdvanceApplockPreferences", Context.MODE_PRIVATE);
		editor = preferences.edit();
		editor.putString("string_hashmap", data);
		editor.commit();
	}

	public String GetLockApps() {
		preferences = context.getSharedPreferences(
				"AdvanceApplockPreferences", Context.MODE_PRIVATE);
		// Returns null when no list has been saved.
		return preferences.getString("string_hashmap", null);
	}

	public void SetLockUnlock(boolean flag) {
		preferences = context.getSharedPreferences(
				"AdvanceApplockPreferences", Context.MODE_PRIVATE);
		editor = preferences.edit();
		editor.putBoolean("setunlock", flag);
		editor.commit();
	}

	public boolean GetLockUnlockOrNot() {
		preferences = context.getSharedPreferences(
				"AdvanceApplockPreferences", Context.MODE_PRIVATE);
		// Defaults to false when the flag was never written.
		return preferences.getBoolean("setunlock", false);
	}
	
	public void SaveIsupdate(boolean flag) {
		preferences = context.getSharedPreferences(
				"AdvanceApplockPreferences", Context.MODE_PRIVATE);
		editor = preferences.edit();
		editor.putBoolean("setupdate", flag);
		editor.commit();
	}

	public boolean IsUpdate() {
		preferences = context.getSharedPreferences(
				"AdvanceApplockPreferences", Context.MODE_PRIVATE);
		return preferences.getBoolean("setupdate", false);
	}

}
