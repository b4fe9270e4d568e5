/*
 * Runs first-time PIN setup for the app lock, or skips straight to the existing lock screen when a
 * PIN is already stored and the activity was not opened from the main screen. In setup mode, the
 * ten digit keys append to the shared passcode string, and FeelDot redraws four indicator dots
 * from its length. At four digits, FeelDot opens ConfirmActivity for request code 1. The clear key
 * removes the last digit, and onActivityResult finishes this activity when a launched screen
 * returns RESULT_OK. The background is a Base64 image string saved under "valid_background", or a
 * bundled drawable when none is saved.
 */
package com.prirara.superapplock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.percent.PercentRelativeLayout;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytenia.utils.ConnectionDetector;
import com.cytenia.utils.Utils;
import com.valrarix.extra.CustomTextView;
import com.patternlock.activity.PatternLockActivity;

public class FirstActivity extends Activity {
    /**
     * Digits typed so far, shared by every keypad listener, backButtonClick and FeelDot. The
     * listeners never let it grow past four characters, so FeelDot only ever sees lengths 0 to 4.
     */
    String passcode = "";
    CustomTextView lout_clear;
    RelativeLayout lout_num1, lout_num2, lout_num3,
            lout_num4, lout_num5, lout_num6,
            lout_num7, lout_num8, lout_num9, lout_num0;

    /**
     * When true, the setup keypad is shown even if a PIN is already saved. The flag is also
     * forwarded to ConfirmActivity in the bundle built by FeelDot.
     */
    private boolean from_main;
    TextView text_one;

    ImageView img_dot1, img_dot2, img_dot3, img_dot4, ivAppIcon;
    MediaPlayer mp;
    TextView txt_enter_password;
    PercentRelativeLayout lout_main_passcode;
    public static String name, email;
    ConnectionDetector cd;
    String msg = "Mobile data is disabled. Connect to Wi-fi network instead, or enable mobile data and try again.";
    Boolean isInternetPresent = false;

    /**
     * Decodes the text with Base64 DEFAULT flags into bytes, then asks BitmapFactory to build a
     * bitmap from the whole array. Any exception during decoding is swallowed and null is
     * returned, so callers must tolerate a null bitmap.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            final byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);


        // Defaults to false when the launching intent carries no such extra.
        from_main = getIntent().getBooleanExtra("from_main", false);

        // A saved pin means the lock is already set up, unless we came from the main screen
        if (!(Utils.getFromUserDefaults(FirstActivity.this, "pin").equals("")) && !from_main) {
            // Setup is skipped here: no layout is set and initView is not called, so the view
            // fields and listeners remain unset for this path.
            OPENLOCKEDSCREEN();
        } else {
            // The layout must be in place before initView, because every findViewById there looks
            // up views in it.
            setContentView(R.layout.first_activity);

            initView();
            // An empty stored string is treated as meaning no custom background was chosen.
            if (!Utils.getFromUserDefaults(FirstActivity.this, "valid_background").equals("")) {
                BitmapDrawable background = new BitmapDrawable(StringToBitMap(Utils.getFromUserDefaults(getApplicationContext(), "valid_background")));
                lout_main_passcode.setBackgroundDrawable(background);
            } else {
                // Records "1" under param_valid_doneimage to mark that the default applock_1 image
                // is the one in use.
                Utils.saveToUserDefaults(getApplicationContext(), "param_valid_doneimage", "1");
                lout_main_passcode.setBackgroundResource(R.drawable.applock_1);
            }

        }
    }

    /**
     * Binds every view, sets the first-time prompt, samples connectivity once into
     * isInternetPresent, and only then attaches the click listeners. It depends on setContentView
     * having already run.
     */
    public void initView() {


        text_one = (TextView) findViewById(R.id.text_one);
        text_one.setBackgroundResource(R.drawable.new_round_background);

        lout_num1 = (RelativeLayout) findViewById(R.id.lout_num1);
        lout_num2 = (RelativeLayout) findViewById(R.id.lout_num2);
        lout_num3 = (RelativeLayout) findViewById(R.id.lout_num3);
        lout_num4 = (RelativeLayout) findViewById(R.id.lout_num4);
        lout_num5 = (RelativeLayout) findViewById(R.id.lout_num5);
        lout_num6 = (RelativeLayout) findViewById(R.id.lout_num6);
        lout_num7 = (RelativeLayout) findViewById(R.id.lout_num7);
        lout_num8 = (RelativeLayout) findViewById(R.id.lout_num8);
        lout_num9 = (RelativeLayout) findViewById(R.id.lout_num9);
        lout_num0 = (RelativeLayout) findViewById(R.id.lout_num0);

        lout_clear = (CustomTextView) findViewById(R.id.lout_clear);

        ivAppIcon = (ImageView) findViewById(R.id.ivAppIcon);
        lout_main_passcode = (PercentRelativeLayout) findViewById(R.id.lout_main_passcode);

        img_dot1 = (ImageView) findViewById(R.id.img_dot1);
        img_dot2 = (ImageView) findViewById(R.id.img_dot2);
        img_dot3 = (ImageView) findViewById(R.id.img_dot3);
        img_dot4 = (ImageView) findViewById(R.id.img_dot4);


        txt_enter_password = (TextView) findViewById(R.id.txt_enter_password);

        txt_enter_password.setText("Please set password for the first time.");
        cd = new ConnectionDetector(FirstActivity.this);
        isInternetPresent = cd.isConnectingToInternet();
        ButtonClick();
    }

    /**
     * All ten digit listeners follow the same steps and differ only in the digit they append. Each
     * releases any earlier click player, plays a click if the sound setting is on, and vibrates.
     * It then appends its digit only while fewer than four are held. For example, with passcode
     * "12", tapping 3 gives "123" and FeelDot fills three dots.
     */
    private void ButtonClick() {

        lout_num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous MediaPlayer is released before a new one is created, so rapid taps
                // do not keep several players holding resources.
                if (mp != null) {
                    mp.release();
                }
                // The click sound plays only when the stored integer setting equals exactly 1. Any
                // other value just vibrates.
                if (Utils.getFromUserDefaults1(FirstActivity.this, "param_valid_sound") == 1) {

                    mp = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mp.start();
                }
                VibrateButton();
                // Once four digits are held, further taps still click and vibrate but leave
                // passcode and the dots unchanged.
                if (passcode.length() != 4) {
                    passcode = passcode + "1";
                    FeelDot(passcode);
                }

            }
        });


        lout_num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {

                    mp.release();
                }
                if (Utils.getFromUserDefaults1(FirstActivity.this, "param_valid_sound") == 1) {

                    mp = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mp.start();
                }
                VibrateButton();
                if (passcode.length() != 4) {
                    passcode = passcode + "2";
                    FeelDot(passcode);
                }

            }
        });


        lout_num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    mp.release();
                }
                if (Utils.getFromUserDefaults1(FirstActivity.this, "param_valid_sound") == 1) {

                    mp = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mp.start();
                }
                VibrateButton();
                if (passcode.length() != 4) {
                    passcode = passcode + "3";
                    FeelDot(passcode);
                }

            }
        });

        lout_num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    mp.release();
                }
                if (Utils.getFromUserDefaults1(FirstActivity.this, "param_valid_sound") == 1) {

                    mp = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mp.start();
                }
                VibrateButton();
                if (passcode.length() != 4) {
                    passcode = passcode + "4";
                    FeelDot(passcode);
                }

            }
        });

        lout_num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    mp.release();
                }
                if (Utils.getFromUserDefaults1(FirstActivity.this, "param_valid_sound") == 1) {

                    mp = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mp.start();
                }
                VibrateButton();
                if (passcode.length() != 4) {
                    passcode = passcode + "5";
                    FeelDot(passcode);
                }

            }
        });

        lout_num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    mp.release();
                }
                if (Utils.getFromUserDefaults1(FirstActivity.this, "param_valid_sound") == 1) {

                    mp = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mp.start();
                }
                VibrateButton();
                if (passcode.length() != 4) {
                    passcode = passcode + "6";
                    FeelDot(passcode);
                }

            }
        });
        lout_num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    mp.release();
                }
                if (Utils.getFromUserDefaults1(FirstActivity.this, "param_valid_sound") == 1) {

                    mp = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mp.start();
                }
                VibrateButton();
                if (passcode.length() != 4) {
                    passcode = passcode + "7";
                    FeelDot(passcode);
                }

            }
        });
        lout_num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    mp.release();
                }
                if (Utils.getFromUserDefaults1(FirstActivity.this, "param_valid_sound") == 1) {

                    mp = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mp.start();
                }
                VibrateButton();
                if (passcode.length() != 4) {
                    passcode = passcode + "8";
                    FeelDot(passcode);
                }

            }
        });

        lout_num9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    mp.release();
                }
                if (Utils.getFromUserDefaults1(FirstActivity.this, "param_valid_sound") == 1) {

                    mp = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mp.start();
                }
                VibrateButton();
                if (passcode.length() != 4) {
                    passcode = passcode + "9";
                    FeelDot(passcode);
                }

            }
        });


        lout_num0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    mp.release();
                }
                if (Utils.getFromUserDefaults1(FirstActivity.this, "param_valid_sound") == 1) {

                    mp = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mp.start();
                }
                VibrateButton();
                if (passcode.length() != 4) {
                    passcode = passcode + "0";
                    FeelDot(passcode);
                }

            }
        });

        // Unlike the digit keys, this key removes one digit rather than adding one. An empty
        // passcode stays empty.
        lout_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mp != null) {
                    mp.release();
                }
                if (Utils.getFromUserDefaults1(FirstActivity.this, "param_valid_sound") == 1) {

                    mp = MediaPlayer.create(FirstActivity.this, R.raw.click);
                    mp.start();
                }
                VibrateButton();
                backButtonClick(passcode);
            }
        });


    }

    /**
     * Vibrates for 100 ms on every key press, including presses ignored because four digits are
     * already entered.
     */
    public void VibrateButton() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(100);
    }

    /**
     * Drops the last character for any length from 1 to 4 and redraws the dots. Every branch does
     * the same substring step; for example, "123" becomes "12" and two dots stay filled. A length
     * of 0 changes nothing.
     */
    private void backButtonClick(String pin) {
        Log.e("clear", "" + pin.length());

        if (pin.length() != 0) {
            if (pin.length() == 1) {

                passcode = pin.substring(0, pin.length() - 1);
                FeelDot(passcode);


            } else if (pin.length() == 2) {

                passcode = pin.substring(0, pin.length() - 1);
                FeelDot(passcode);


            } else if (pin.length() == 3) {

                passcode = pin.substring(0, pin.length() - 1);
                FeelDot(passcode);


            } else if (pin.length() == 4) {

                passcode = pin.substring(0, pin.length() - 1);
                FeelDot(passcode);

            }

        }

    }

    /**
     * Resets the whole entry to empty and redraws all four dots as open.
     */
    private void clearButtonClick() {
        passcode = "";
        FeelDot(passcode);

    }

    /**
     * Maps the passcode length onto the four dots: the first n dots are drawn filled and the rest
     * open. If setting an image throws, passcode is reset to empty and the dots are redrawn
     * through the length-0 case. The checks are separate ifs, but a given length matches exactly
     * one of them.
     */
    private void FeelDot(String pass) {

        Log.i("String Lenght", "" + pass.length());

        if (pass.length() == 0) {
            try {


                img_dot1.setImageResource(R.drawable.circal_open);
                img_dot2.setImageResource(R.drawable.circal_open);
                img_dot3.setImageResource(R.drawable.circal_open);
                img_dot4.setImageResource(R.drawable.circal_open);
            } catch (Exception e) {
                passcode = "";
                FeelDot(passcode);
            }
        }
        if (pass.length() == 1) {
            try {


                img_dot1.setImageResource(R.drawable.circal_fill);
                img_dot1.setImageResource(R.drawable.circal_fill);
                img_dot2.setImageResource(R.drawable.circal_open);
                img_dot3.setImageResource(R.drawable.circal_open);
                img_dot4.setImageResource(R.drawable.circal_open);
            } catch (Exception e) {
                passcode = "";
                FeelDot(passcode);
            }
        }
        if (pass.length() == 2) {
            try {


                img_dot1.setImageResource(R.drawable.circal_fill);
                img_dot2.setImageResource(R.drawable.circal_fill);
                img_dot3.setImageResource(R.drawable.circal_open);
                img_dot4.setImageResource(R.drawable.circal_open);
            } catch (Exception e) {
                passcode = "";
                FeelDot(passcode);
            }
        }

        if (pass.length() == 3) {
            try {


                img_dot1.setImageResource(R.drawable.circal_fill);
                img_dot2.setImageResource(R.drawable.circal_fill);
                img_dot3.setImageResource(R.drawable.circal_fill);
                img_dot4.setImageResource(R.drawable.circal_open);
            } catch (Exception e) {
                passcode = "";
                FeelDot(passcode);
            }
        }

        // Only this length triggers confirmation. After all four dots are drawn filled,
        // ConfirmActivity is opened with the typed PIN under "Pin" and the from_main flag.
        if (pass.length() == 4) {
            try {

                img_dot1.setImageResource(R.drawable.circal_fill);
                img_dot2.setImageResource(R.drawable.circal_fill);
                img_dot3.setImageResource(R.drawable.circal_fill);
                img_dot4.setImageResource(R.drawable.circal_fill);
            } catch (Exception e) {
                passcode = "";
                FeelDot(passcode);
            }
            // Full pin entered: ask the user to confirm it
            Intent i = new Intent(FirstActivity.this, ConfirmActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Pin", pass);
            bundle.putBoolean("from_main", from_main);
            i.putExtras(bundle);
            // Request code 1 is the value onActivityResult matches to finish this screen after a
            // successful confirmation.
            startActivityForResult(i, 1);
            // Replaces the default transition with the platform fade in and fade out animations.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For any result other than RESULT_OK this activity stays open. Because passcode still
        // holds four digits, digit taps are ignored until the clear key shortens it.
        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {
                finish();
            }
            // 58 is the request code that OPENLOCKEDSCREEN uses when it starts either lock screen.
            if (requestCode == 58) {
                Log.e("onactivity result", "true");

                finish();
            }

        }


    }

    /**
     * Releases the last click player, if any, so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        if (mp != null) {
            mp.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Chooses the lock screen from the stored login_type. A value of 0 opens the numeric lock and
     * 1 opens the pattern lock. Each receives from_app set to true and this app's own package
     * name. This activity finishes right after starting either screen, so it is not kept behind
     * it. If login_type is neither 0 nor 1, no screen is started.
     */
    public void OPENLOCKEDSCREEN() {

        if (Utils.getIntegerFromUserDefaults(getApplicationContext(), "login_type") == 0) {
            Intent appIntent = new Intent(FirstActivity.this, NewActivity1.class);
            appIntent.putExtra("from_app", true);
            appIntent.putExtra("Packagename", getPackageName());
            startActivityForResult(appIntent, 58);


            finish();
        } else if (Utils.getIntegerFromUserDefaults(getApplicationContext(), "login_type") == 1) {
            Intent patternIntent = new Intent(getApplicationContext(), PatternLockActivity.class);
            patternIntent.putExtra("from_app", true);
            patternIntent.putExtra("Packagename", getPackageName());
            startActivityForResult(patternIntent, 58);

            finish();
        }

    }

    /**
     * Sets RESULT_OK before finishing, so a caller that started this activity for a result sees
     * success even when the user simply backs out.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }


}
