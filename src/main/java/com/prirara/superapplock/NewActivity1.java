/*
 * Runs a four-digit PIN keypad. Each key press gives optional feedback, edits the typed passcode
 * and refreshes four dots. A fourth digit is compared with the saved "pin" and either unlocks or
 * shakes the screen and resets. SetBackground and Unlock are static and take the view or activity
 * they act on.
 */
package com.prirara.superapplock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenia.utils.Utils;
import com.lorvirio.service.ServicePreference;

/**
 * The PIN lock screen: over the app itself (from_app) or over a locked app (Packagename)
 */
public class NewActivity1 extends Activity implements View.OnClickListener {

	/**
	 * Ten digit keys, whose digit onClick reads from the view's tag, plus the key that deletes the
	 * last digit.
	 */
	static final int[] KEYS = {R.id.lout_num0, R.id.lout_num1, R.id.lout_num2, R.id.lout_num3, R.id.lout_num4,
			R.id.lout_num5, R.id.lout_num6, R.id.lout_num7, R.id.lout_num8, R.id.lout_num9, R.id.lout_clear};
	String passcode = "";
	ImageView[] dots;
	MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_activity);
		SetBackground(findViewById(R.id.lout_main_passcode));
		((TextView) findViewById(R.id.txt_enter_password)).setText("Please enter your password.");
		for (int key : KEYS) {
			findViewById(key).setOnClickListener(this);
		}
		dots = new ImageView[]{(ImageView) findViewById(R.id.img_dot1), (ImageView) findViewById(R.id.img_dot2),
				(ImageView) findViewById(R.id.img_dot3), (ImageView) findViewById(R.id.img_dot4)};
	}

	@Override
	public void onClick(View v) {
		// The previous click sound's player is released before a new one is made, so at most one
		// is held at a time.
		if (mp != null) {
			mp.release();
		}
		// Sound plays only when the setting is 1; the vibration below comes with every press.
		if (Utils.getFromUserDefaults1(this, "param_valid_sound") == 1) {
			mp = MediaPlayer.create(this, R.raw.click);
			mp.start();
		}
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
		// Clear does nothing on an empty passcode, and digit keys are ignored once four digits are
		// typed.
		if (v.getId() == R.id.lout_clear) {
			if (passcode.length() != 0) {
				passcode = passcode.substring(0, passcode.length() - 1);
			}
		} else if (passcode.length() != 4) {
			passcode += v.getTag();
		}
		FeelDot();
		// Example: with "1234" saved, pressing 1, 2, 3, 4 unlocks on the fourth press, while any
		// other four digits shake the layout and empty the dots.
		if (passcode.length() == 4) {
			if (passcode.equals(Utils.getFromUserDefaults(this, "pin"))) {
				Unlock(this);
			} else {
				findViewById(R.id.shakelayout).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
				// This vibration is read from the separate "pref" file, and only the value "Yes",
				// in any letter case, turns it on.
				if (getSharedPreferences("pref", MODE_PRIVATE).getString("Vibrate", "0").equalsIgnoreCase("Yes")) {
					((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
				}
				passcode = "";
				FeelDot();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (mp != null) {
			mp.release();
		}
		super.onDestroy();
	}

	private void FeelDot() {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(i < passcode.length() ? R.drawable.circal_fill : R.drawable.circal_open);
		}
	}

	// Shows the chosen lock-screen wallpaper, or the default one
	public static void SetBackground(View view) {
		String background = Utils.getFromUserDefaults(view.getContext(), "valid_background");
		if (background.equals("")) {
			view.setBackgroundResource(R.drawable.applock_1);
		} else {
			// A non-empty value is decoded by FirstActivity.StringToBitMap into the background
			// bitmap.
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), FirstActivity.StringToBitMap(background)));
		}
	}

	// Opens the app, or lets the locked app through until another app comes to the front
	public static void Unlock(Activity activity) {
		// from_app takes precedence over Packagename. With either extra or with neither, the
		// result is RESULT_OK and the screen closes.
		if (activity.getIntent().getBooleanExtra("from_app", false)) {
			activity.startActivity(new Intent(activity, MainActivity.class));
		} else if (activity.getIntent().getStringExtra("Packagename") != null) {
			new ServicePreference(activity).SetLockUnlock(true);
		}
		activity.setResult(RESULT_OK);
		activity.finish();
	}
}
