/*
 * Asks the user to type a four-digit PIN a second time and checks it against the "Pin" string
 * passed in by the launching intent. Each keypad listener plays an optional click, vibrates and
 * appends one digit to the shared passcode. FeelDot then redraws the four dot images, and at four
 * digits it compares the entry with setpin. On a match it opens a follow-up screen for result code
 * 1; on a mismatch it shakes the layout and resets the entry. A RESULT_OK from that screen, or the
 * back key, finishes this activity with RESULT_OK.
 */
package com.prirara.superapplock;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.percent.PercentRelativeLayout;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytenia.utils.Utils;
import com.google.android.gms.ads.InterstitialAd;
import com.valrarix.extra.CustomTextView;

public class ConfirmActivity extends Activity {

	ImageView img_dot,img_dot1,img_dot2,img_dot3,img_dot4,ivAppIcon;
	CustomTextView  lout_clear;
	RelativeLayout lout_num1,lout_num2,lout_num3,lout_num4,lout_num5,lout_num6,lout_num7,lout_num8,lout_num9,lout_num0;
	/**
	 * Digits typed so far, from zero to four characters; the keypad listeners, backButtonClick and
	 * FeelDot all read and rewrite it.
	 */
	String passcode="";

	PercentRelativeLayout lout_main_passcode;
	TextView txt_enter_password;


	/**
	 * Click player for the most recent key press; each press releases the previous one before
	 * creating a new one, and onDestroy releases the last.
	 */
	MediaPlayer mp;
	private InterstitialAd interstitialAds;
	/**
	 * Taken from the "from_main" intent extra, false when absent; it chooses which activity
	 * FeelDot opens after a correct entry.
	 */
	private boolean from_main;



    TextView text_two,text_three;


	/**
	 * Decodes the string as Base64 with DEFAULT flags, then turns the bytes into a Bitmap with
	 * BitmapFactory; any exception on the way is caught and null is returned.
	 */
	public static Bitmap StringToBitMap(String encodedString) {
		try {
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);
			return bitmap;
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_activity);
		from_main =  getIntent().getBooleanExtra("from_main",false);
		// The launching intent must carry an extras bundle; its "Pin" string is the value FeelDot
		// compares the typed digits with.
		setpin = getIntent().getExtras().getString("Pin");
		 // Must run before the background code below, because lout_main_passcode is only assigned
		 // inside initView.
		 initView();

		// An empty stored "valid_background" value selects the bundled default; any other value is
		// decoded as a Base64 bitmap and set as the layout background.
		if(Utils.getFromUserDefaults(this,"valid_background").equals("")){
			lout_main_passcode.setBackgroundResource(R.drawable.applock_1);
		}else {
			Drawable dw = new BitmapDrawable(StringToBitMap(Utils.getFromUserDefaults(getApplicationContext(), "valid_background")));
			lout_main_passcode.setBackgroundDrawable(dw);
		}

	}

	String setpin;
	/**
	 * Finds every view, sets the prompt text, starts the fade animation and then attaches the
	 * keypad listeners, so ButtonClick always sees views that are already assigned.
	 */
	public void initView(){



		text_two =(TextView)findViewById(R.id.text_two);
		text_three =(TextView)findViewById(R.id.text_three);
		text_two.setBackground(getDrawable(R.drawable.new_round_background));
		// The drawable animated below is fetched from resources on its own, separately from the
		// getDrawable call on the line above.
		Drawable background = getResources().getDrawable(R.drawable.new_round_background);

			// Fade the round background in if hidden, otherwise out
			if(background.getAlpha()==0){
				ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(background,
						PropertyValuesHolder.ofInt("alpha", 255));
				anim.setTarget(background);
				anim.setDuration(2000);
				anim.start();
			}else {
				ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(background,
						PropertyValuesHolder.ofInt("alpha", 0));
				anim.setTarget(background);
				anim.setDuration(2000);
				anim.start();
			}



		lout_num1=(RelativeLayout)findViewById(R.id.lout_num1);
		lout_num2=(RelativeLayout)findViewById(R.id.lout_num2);
		lout_num3=(RelativeLayout)findViewById(R.id.lout_num3);
		lout_num4=(RelativeLayout)findViewById(R.id.lout_num4);
		lout_num5=(RelativeLayout)findViewById(R.id.lout_num5);
		lout_num6=(RelativeLayout)findViewById(R.id.lout_num6);
		lout_num7=(RelativeLayout)findViewById(R.id.lout_num7);
		lout_num8=(RelativeLayout)findViewById(R.id.lout_num8);
		lout_num9=(RelativeLayout)findViewById(R.id.lout_num9);
		lout_num0=(RelativeLayout)findViewById(R.id.lout_num0);
		lout_clear=(CustomTextView)findViewById(R.id.lout_clear);
		ivAppIcon=(ImageView)findViewById(R.id.ivAppIcon);
		lout_main_passcode=(PercentRelativeLayout)findViewById(R.id.lout_main_passcode);
		txt_enter_password=(TextView)findViewById(R.id.txt_enter_password);
		txt_enter_password.setText("Please enter your password again.");


        img_dot1=(ImageView)findViewById(R.id.img_dot1);
        img_dot2=(ImageView)findViewById(R.id.img_dot2);
        img_dot3=(ImageView)findViewById(R.id.img_dot3);
        img_dot4=(ImageView)findViewById(R.id.img_dot4);


		// Listeners are attached last because each one dereferences the view fields filled in
		// above.
		ButtonClick();


	}



	/**
	 * The ten digit handlers differ only in the digit they append. For example, with passcode
	 * "12", pressing 3 gives "123" and FeelDot fills three dots. Once four digits are held,
	 * further presses still click and vibrate but leave passcode unchanged.
	 */
	private void ButtonClick() {

		lout_num1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Releasing before creating keeps at most one MediaPlayer held at a time.
				if(mp!=null)
					mp.release();
				// The click sound plays only when the stored "param_valid_sound" value is exactly
				// 1.
				if(Utils.getFromUserDefaults1(ConfirmActivity.this,"param_valid_sound")==1) {
					mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
					mp.start();
				}

				VibrateButton();
				// Caps the entry at four digits; FeelDot runs the comparison when the fourth digit
				// arrives.
				if(passcode.length()!=4) {
					passcode += "1";
					FeelDot(passcode);
				}
			}

		});

		lout_num2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mp!=null)
					mp.release();
				if(Utils.getFromUserDefaults1(ConfirmActivity.this,"param_valid_sound")==1) {
					mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
					mp.start();
				}
				VibrateButton();
				if(passcode.length()!=4) {
					passcode += "2";
					FeelDot(passcode);
				}
			}

		});
		lout_num3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mp!=null)
					mp.release();
				if(Utils.getFromUserDefaults1(ConfirmActivity.this,"param_valid_sound")==1) {
					mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
					mp.start();
				}
				VibrateButton();
				if(passcode.length()!=4) {
					passcode += "3";
					FeelDot(passcode);
				}
			}

		});
		lout_num4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mp!=null)
					mp.release();
				if(Utils.getFromUserDefaults1(ConfirmActivity.this,"param_valid_sound")==1) {
					mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
					mp.start();
				}
				VibrateButton();
				if(passcode.length()!=4) {
					passcode += "4";
					FeelDot(passcode);
				}
			}

		});

		lout_num5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mp!=null)
					mp.release();
				if(Utils.getFromUserDefaults1(ConfirmActivity.this,"param_valid_sound")==1) {
					mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
					mp.start();
				}
				VibrateButton();
				if(passcode.length()!=4) {
					passcode += "5";
					FeelDot(passcode);
				}
			}

		});
		lout_num6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mp!=null)
					mp.release();
				if(Utils.getFromUserDefaults1(ConfirmActivity.this,"param_valid_sound")==1) {
					mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
					mp.start();
				}
				VibrateButton();
				if(passcode.length()!=4) {
					passcode += "6";
					FeelDot(passcode);
				}

			}

		});
		lout_num7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mp!=null)
					mp.release();
				if(Utils.getFromUserDefaults1(ConfirmActivity.this,"param_valid_sound")==1) {
					mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
					mp.start();
				}
				VibrateButton();
				if(passcode.length()!=4) {
					passcode += "7";
					FeelDot(passcode);
				}

			}

		});
		lout_num8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mp!=null)
					mp.release();
				if(Utils.getFromUserDefaults1(ConfirmActivity.this,"param_valid_sound")==1) {
					mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
					mp.start();
				}
				VibrateButton();
				if(passcode.length()!=4) {
					passcode += "8";
					FeelDot(passcode);
				}
			}

		});
		lout_num9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mp!=null)
					mp.release();
				if(Utils.getFromUserDefaults1(ConfirmActivity.this,"param_valid_sound")==1) {
					mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
					mp.start();
				}
				VibrateButton();
				if(passcode.length()!=4) {
					passcode += "9";
					FeelDot(passcode);
				}
			}

		});

		lout_num0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mp!=null)
					mp.release();
				if(Utils.getFromUserDefaults1(ConfirmActivity.this,"param_valid_sound")==1) {
					mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
					mp.start();
				}
				VibrateButton();
				if(passcode.length()!=4) {
					passcode += "0";
					FeelDot(passcode);
				}

			}

		});



		// This button removes only the last digit rather than clearing the whole entry.
		lout_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mp!=null)
					mp.release();
				if(Utils.getFromUserDefaults1(ConfirmActivity.this,"param_valid_sound")==1) {
					mp = MediaPlayer.create(ConfirmActivity.this, R.raw.click);
					mp.start();
				}
				VibrateButton();
				backButtonClick(passcode);


			}

		});
	}

	/**
	 * Vibrates for 100 ms on every key press, with no preference check.
	 */
	public void VibrateButton(){
		Vibrator vibrator =(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);
	}

	/**
	 * Each length from 1 to 4 drops the final character and redraws; for example "123" becomes
	 * "12". An empty entry is left as it is, and no longer entry can arise because digits stop at
	 * four.
	 */
	private void backButtonClick(String pin) {
		Log.e("clear",""+pin.length());
		if(pin.length()==0){
		}
		else if(pin.length()==1) {
			passcode= pin.substring(0,pin.length()-1);
			FeelDot(passcode);
		}
		else if(pin.length()==2) {
			passcode = pin.substring(0,pin.length()-1);
			FeelDot(passcode);
		}
		else if(pin.length()==3) {
			passcode = pin.substring(0,pin.length()-1);
			FeelDot(passcode);
		}
		else if(pin.length()==4) {
			passcode = pin.substring(0,pin.length()-1);
			FeelDot(passcode);
		}
	}

	/**
	 * Empties the entry and redraws the dots as all open.
	 */
	private void clearButtonClick() {
		passcode="";
		FeelDot(passcode);
	}
	/**
	 * Fills as many of the four dots as pass has characters and leaves the rest open. If a dot
	 * update throws, the entry is reset and the dots are redrawn empty. Only the four-digit branch
	 * checks the PIN.
	 */
	private void FeelDot(final String pass) {

		Log.i("String Lenght", pass.length() + "");
		if(pass.length()==0){
			try {
                img_dot1.setImageResource(R.drawable.circal_open);
                img_dot2.setImageResource(R.drawable.circal_open);
                img_dot3.setImageResource(R.drawable.circal_open);
                img_dot4.setImageResource(R.drawable.circal_open);
            }
			catch (Exception e)
			{
				passcode= "";
				FeelDot(passcode);
			}


		}

		if (pass.length()==1) {
            try {
                img_dot1.setImageResource(R.drawable.circal_fill);
                img_dot1.setImageResource(R.drawable.circal_fill);
                img_dot2.setImageResource(R.drawable.circal_open);
                img_dot3.setImageResource(R.drawable.circal_open);
                img_dot4.setImageResource(R.drawable.circal_open);
            }
			catch (Exception e){
				passcode= "";
				FeelDot(passcode);
			}

		}
		if(pass.length()==2) {
            try {
                img_dot1.setImageResource(R.drawable.circal_fill);
                img_dot2.setImageResource(R.drawable.circal_fill);
                img_dot3.setImageResource(R.drawable.circal_open);
                img_dot4.setImageResource(R.drawable.circal_open);
            }
				catch (Exception e)
			{
				passcode= "";
				FeelDot(passcode);
			}

		}
		if(pass.length()==3) {
            try {
                img_dot1.setImageResource(R.drawable.circal_fill);
                img_dot2.setImageResource(R.drawable.circal_fill);
                img_dot3.setImageResource(R.drawable.circal_fill);
                img_dot4.setImageResource(R.drawable.circal_open);
            }
			catch (Exception e)
			{
				passcode= "";
				FeelDot(passcode);
			}

		}
		if(pass.length()==4) {
            try {
                img_dot1.setImageResource(R.drawable.circal_fill);
                img_dot2.setImageResource(R.drawable.circal_fill);
                img_dot3.setImageResource(R.drawable.circal_fill);
                img_dot4.setImageResource(R.drawable.circal_fill);
            }
			catch (Exception e)
			{
				passcode= "";
				FeelDot(passcode);
			}
			// A correct entry does not reset passcode, so the four digits stay held while the next
			// screen is open.
			if(setpin.equals(pass))
			{
				if(from_main) {
					text_three.setBackground(getDrawable(R.drawable.new_round_background));
					// The 100 ms delay lets the four filled dots and the text_three background
					// draw before the next activity starts.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(ConfirmActivity.this, ChangePasswordDoneActivity.class);
							// This branch passes lowercase "pin" and a "type" of "0", unlike the
							// "Pin" key put in the bundle of the other branch.
							intent.putExtra("pin", pass);
							intent.putExtra("type", "0");
							// Request code 1 is the only one that onActivityResult acts on.
							startActivityForResult(intent, 1);
						}
					}, 100);

				}else {
					text_three.setBackground(getDrawable(R.drawable.new_round_background));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent i = new Intent(ConfirmActivity.this, ConfirmEmailActivity.class);

							Bundle b = new Bundle();
							b.putString("Pin", pass);
							i.putExtras(b);
							startActivityForResult(i, 1);
						}
					}, 100);
				}
			}
			else {



                try {
                    // On a wrong PIN the view with id shakelayout plays the shake animation, and
                    // the entry is cleared so the user can type it again.
                    Animation cShake = AnimationUtils.loadAnimation(this,R.anim.shake);
                    findViewById(R.id.shakelayout).startAnimation(cShake);
                    // The longer 200 ms vibration runs only when the "Vibrate" preference equals
                    // "Yes", ignoring case.
                    if (getpreferences("Vibrate").equalsIgnoreCase("Yes")) {
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);
                    }
                    passcode = "";
                    FeelDot(passcode);
                } catch (Exception e) {
                    passcode = "";
                    FeelDot(passcode);
                }

			}
		}
	}


	// Function to retrieve preferences
	private String getpreferences(String pref) {
		// Reads from the private "pref" file; a missing key returns "0", so an unset "Vibrate"
		// preference means no error vibration.
		SharedPreferences settings = getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		String getprefernces = settings.getString(pref, "0");
		return getprefernces;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result keeps this screen open with four digits still held, so the user must
		// clear one before typing again, and the next fourth digit repeats the check.
		if (resultCode == RESULT_OK && requestCode == 1) {
			setResult(RESULT_OK);
			finish();
		}
	}



	@Override
	protected void onDestroy() {
		// Releases the last click player, if any, before the activity is destroyed.
		if(mp!=null)
			mp.release();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back also reports RESULT_OK, so the caller gets the same result code as after a
		// confirmed PIN.
		setResult(RESULT_OK);
		finish();
	}

}
