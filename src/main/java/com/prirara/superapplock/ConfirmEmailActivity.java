/*
 * Asks for an email address. Once a non-blank one is given, it saves it under "valid_email"
 * together with the PIN passed in the "Pin" extra, then opens MainActivity and closes with
 * RESULT_OK.
 */
package com.prirara.superapplock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cytenia.utils.Utils;

/**
 * Last step of the first setup: a recovery email, then the PIN is saved
 */
public class ConfirmEmailActivity extends Activity {

	EditText edt_email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_email);
		edt_email = (EditText) findViewById(R.id.edt_email);
		findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because of trim, an address of only spaces counts as empty and is refused.
				String email = edt_email.getText().toString().trim();
				if (email.equals("")) {
					Toast.makeText(ConfirmEmailActivity.this, "Please enter your email address", Toast.LENGTH_LONG).show();
					return;
				}
				// The PIN is stored only after the check, so a refused address saves nothing. The
				// extra's key is "Pin", with a capital P.
				Utils.saveToUserDefaults(ConfirmEmailActivity.this, "pin", getIntent().getExtras().getString("Pin"));
				Utils.saveToUserDefaults(ConfirmEmailActivity.this, "valid_email", email);
				startActivity(new Intent(ConfirmEmailActivity.this, MainActivity.class));
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
