/*
 * Either checks a drawn pattern against the one stored under "pattern" or, when that value is
 * empty, sets a new one by asking for it twice. Lock9View calls onFinish with each finished
 * drawing, and firstPattern holds the first drawing between the two calls. A match, or a confirmed
 * new pattern, hands over to NewActivity1.Unlock.
 */
package com.patternlock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cytenia.utils.Utils;
import com.dorvelia.android.lock9.Lock9View;
import com.prirara.superapplock.NewActivity1;
import com.prirara.superapplock.R;

public class PatternLockActivity extends Activity implements Lock9View.CallBack {

	TextView txt_pattern;
	String firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern_lock);
		txt_pattern = (TextView) findViewById(R.id.txt_pattern);
		((Lock9View) findViewById(R.id.lock_view)).setCallBack(this);
		NewActivity1.SetBackground(findViewById(R.id.lout_pattern));
		txt_pattern.setText(Utils.getFromUserDefaults(this, "pattern").equals("")
				? "Draw an unlock pattern" : "Draw your pattern to unlock");
	}

	@Override
	public void onFinish(String password) {
		String pattern = Utils.getFromUserDefaults(this, "pattern");
		if (!pattern.equals("")) {
			if (pattern.equals(password)) {
				NewActivity1.Unlock(this);
			} else {
				txt_pattern.setText("Wrong pattern, try again");
			}
		} else if (firstPattern == null) {
			// A new pattern is drawn twice to confirm it
			firstPattern = password;
			txt_pattern.setText("Draw the pattern again to confirm");
		} else if (firstPattern.equals(password)) {
			Utils.saveToUserDefaults(this, "pattern", password);
			NewActivity1.Unlock(this);
		} else {
			// Clearing firstPattern restarts setup from the first drawing instead of comparing the
			// next try against the rejected one.
			firstPattern = null;
			txt_pattern.setText("Patterns do not match, draw an unlock pattern");
		}
	}

}
