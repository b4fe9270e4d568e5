/*
 * Shows six checkboxes bound to stored settings, plus two links. onCreate reads each value into
 * its box, then routes clicks on all eight views to onClick, which writes the box's new state
 * back; by then the box has already toggled. Settings live in two stores: Utils' values and the
 * "pref" SharedPreferences. The pattern box is the only one that may open another screen and
 * finish in onActivityResult.
 */
package com.prirara.superapplock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.cytenia.utils.Utils;
import com.patternlock.activity.PatternLockActivity;
import com.valrarix.FragmentLoaderActivity;

public class SettingActivity extends Activity implements View.OnClickListener {

	private static final int REQ_SET_PATTERN = 1;
	CheckBox chk_sound, chk_vibrate, chk_applock, chk_pattern, chk_hide, chk_cleanup;
	SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		chk_sound = (CheckBox) findViewById(R.id.chk_sound);
		chk_vibrate = (CheckBox) findViewById(R.id.chk_vibrate);
		chk_applock = (CheckBox) findViewById(R.id.chk_applock);
		chk_pattern = (CheckBox) findViewById(R.id.chk_pattern);
		chk_hide = (CheckBox) findViewById(R.id.chk_hide);
		chk_cleanup = (CheckBox) findViewById(R.id.chk_cleanup);

		chk_sound.setChecked(Utils.getFromUserDefaults1(this, "param_valid_sound") == 1);
		// Vibrate is kept as text: only "Yes", in any letter case, checks the box, and the default
		// "0" leaves it clear.
		chk_vibrate.setChecked(pref.getString("Vibrate", "0").equalsIgnoreCase("Yes"));
		// valid_edapplock and cleanup_reminder are stored inverted: 0 means checked, and onClick
		// writes 0 when checked and 1 when cleared.
		chk_applock.setChecked(Utils.getFromUserDefaults1(this, "valid_edapplock") == 0);
		chk_pattern.setChecked(Utils.getIntegerFromUserDefaults(this, "login_type") == 1);
		chk_hide.setChecked(pref.getBoolean("ishide", false));
		chk_cleanup.setChecked(Utils.getIntegerFromUserDefaults(this, "cleanup_reminder") == 0);

		for (int id : new int[]{R.id.chk_sound, R.id.chk_vibrate, R.id.chk_applock, R.id.chk_pattern,
				R.id.chk_hide, R.id.chk_cleanup, R.id.txt_change_password, R.id.txt_wallpaper}) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.chk_sound:
				Utils.saveIntegerToUserDefaults(this, "param_valid_sound", chk_sound.isChecked() ? 1 : 0);
				break;
			case R.id.chk_vibrate:
				pref.edit().putString("Vibrate", chk_vibrate.isChecked() ? "Yes" : "No").commit();
				break;
			case R.id.chk_applock:
				Utils.saveIntegerToUserDefaults(this, "valid_edapplock", chk_applock.isChecked() ? 0 : 1);
				break;
			case R.id.chk_pattern:
				if (chk_pattern.isChecked() && Utils.getFromUserDefaults(this, "pattern").equals("")) {
					// No pattern yet: one is set first, so nobody is locked out
					chk_pattern.setChecked(false);
					startActivityForResult(new Intent(this, PatternLockActivity.class), REQ_SET_PATTERN);
				} else {
					// Unchecking, or checking when a pattern is already stored, just writes 1 or 0
					// to login_type.
					Utils.saveIntegerToUserDefaults(this, "login_type", chk_pattern.isChecked() ? 1 : 0);
				}
				break;
			case R.id.chk_hide:
				pref.edit().putBoolean("ishide", chk_hide.isChecked()).commit();
				// The launcher icon in use is the alias of the chosen fake icon
				int icon = Utils.getIntegerFromUserDefaults(this, "fake_icon_no");
				// Hiding disables the alias for the current fake icon number. 0 names
				// .FirstActivity_default, and any other n names .FirstActivity_app followed by n;
				// for example, 2 gives .FirstActivity_app2. DONT_KILL_APP keeps the app running
				// while the component changes.
				getPackageManager().setComponentEnabledSetting(
						new ComponentName(getPackageName(), getPackageName()
								+ (icon == 0 ? ".FirstActivity_default" : ".FirstActivity_app" + icon)),
						chk_hide.isChecked() ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED
								: PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
				break;
			case R.id.chk_cleanup:
				Utils.saveIntegerToUserDefaults(this, "cleanup_reminder", chk_cleanup.isChecked() ? 0 : 1);
				break;
			case R.id.txt_change_password:
				startActivity(new Intent(this, FirstActivity.class).putExtra("from_main", true));
				break;
			case R.id.txt_wallpaper:
				// pos 3 makes FragmentLoaderActivity show its two wallpaper pages.
				startActivity(new Intent(this, FragmentLoaderActivity.class).putExtra("pos", 3));
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the pattern screen turns pattern login on. Any other
		// result leaves the box cleared, as onClick set it before opening that screen.
		if (requestCode == REQ_SET_PATTERN && resultCode == RESULT_OK) {
			Utils.saveIntegerToUserDefaults(this, "login_type", 1);
			chk_pattern.setChecked(true);
		}
	}
}
