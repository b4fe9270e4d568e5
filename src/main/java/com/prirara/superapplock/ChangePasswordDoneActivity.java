package com.prirara.superapplock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.cytenia.utils.Utils;

/**
 * Last step of changing the PIN: the confirmed PIN replaces the old one
 */
public class ChangePasswordDoneActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.saveToUserDefaults(this, "pin", getIntent().getStringExtra("pin"));
		Toast.makeText(this, "Password changed", Toast.LENGTH_LONG).show();
		setResult(RESULT_OK);
		finish();
	}
}
