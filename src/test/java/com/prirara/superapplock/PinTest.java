/*
 * Drives the PIN screens under Robolectric: first setup through confirmation and email, correcting
 * digits with clear, a mismatched second PIN, and changing the PIN from settings. It also covers
 * unlocking through NewActivity1, the key click sound and the vibration on a wrong PIN.
 * Preferences are read back through Utils to check what each step stored.
 */
package com.prirara.superapplock;

import static com.prirara.superapplock.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import com.cytenia.utils.Utils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinTest {

    @Test
    public void firstSetupSavesPinAndEmailThenOpensHome() {
        FirstActivity first = launch();
        View window = first.getWindow().getDecorView();
        // Every digit key and clear must have a height and end within the window, so no key is
        // laid out below the screen; a failure names the key.
        for (String key : "num0 num1 num2 num3 num4 num5 num6 num7 num8 num9 clear".split(" ")) {
            // Ids are looked up by name, "lout_" plus the key.
            View view = first.findViewById(first.getResources().getIdentifier("lout_" + key, "id", first.getPackageName()));
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(key, view.getHeight() > 0 && at[1] + view.getHeight() <= window.getHeight());
        }
        type(first, "1234");
        ConfirmActivity confirm = follow(first, ConfirmActivity.class);
        type(confirm, "1234");
        // The email screen is followed only after idling 200 ms past the confirmation.
        idle(200);
        ConfirmEmailActivity email = follow(confirm, ConfirmEmailActivity.class);

        // With no email given, a toast asks for one and the PIN is not saved yet; it is stored
        // together with the email.
        email.findViewById(R.id.btn_done).performClick();
        assertEquals("Please enter your email address", ShadowToast.getTextOfLatestToast());
        assertEquals("", Utils.getFromUserDefaults(email, "pin"));

        ((EditText) email.findViewById(R.id.edt_email)).setText("me@example.com");
        email.findViewById(R.id.btn_done).performClick();
        assertEquals("1234", Utils.getFromUserDefaults(email, "pin"));
        assertEquals("me@example.com", Utils.getFromUserDefaults(email, "valid_email"));
        follow(email, MainActivity.class);
        assertTrue(email.isFinishing());
    }

    @Test
    public void clearTakesBackOneDigitAndADifferentSecondPinShakes() {
        FirstActivity first = launch();
        type(first, "12");
        first.findViewById(R.id.lout_clear).performClick();
        // After "12" and clear, one digit remains: the first dot is filled and the second is open.
        assertEquals(R.drawable.circal_fill, dot(first, R.id.img_dot1));
        assertEquals(R.drawable.circal_open, dot(first, R.id.img_dot2));
        type(first, "345");
        // The clear left "1", so the four digits are 1, 3, 4, 5 and the confirm screen is started
        // with "1345".
        assertEquals("1345", shadowOf(first).peekNextStartedActivity().getStringExtra("Pin"));

        ConfirmActivity confirm = follow(first, ConfirmActivity.class);
        // The confirm screen gets "13", then clear, then "346", which makes 1346 and differs from
        // 1345.
        type(confirm, "13");
        confirm.findViewById(R.id.lout_clear).performClick();
        type(confirm, "346");
        assertShookAndCleared(confirm);
        // No message under the log tag "clear" may contain the typed digits 12 or 13.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("clear")) {
            assertFalse(log.msg, log.msg.contains("12") || log.msg.contains("13"));
        }
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void keysClickWhenTheSoundIsOnAndEachScreenReleasesItsClick() {
        // Robolectric's media player is told what the device would decode from raw/click
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // 1 turns the key click sound on.
        Utils.saveIntegerToUserDefaults(app(), "param_valid_sound", 1);
        FirstActivity first = launch();
        type(first, "1");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first.mp).getState());

        ActivityController<FirstActivity> setup = Robolectric.buildActivity(FirstActivity.class).setup();
        ActivityController<ConfirmActivity> confirm = Robolectric.buildActivity(ConfirmActivity.class,
                new Intent().putExtra("Pin", "1234")).setup();
        // Saved before NewActivity1 is built, so the lock screen has a PIN to compare against.
        Utils.saveToUserDefaults(app(), "pin", "1234");
        ActivityController<NewActivity1> lock = Robolectric.buildActivity(NewActivity1.class).setup();
        // Each screen plays its click once and is then destroyed.
        for (ActivityController<?> screen : Arrays.asList(setup, confirm, lock)) {
            type(screen.get(), "1");
            screen.destroy();
        }
        // END is the state a MediaPlayer reaches after release(), so every screen's player must
        // have been released on destroy.
        for (MediaPlayer click : Arrays.asList(setup.get().mp, confirm.get().mp, lock.get().mp)) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(click).getState());
        }
    }

    @Test
    public void changedPinIsTheOneThatUnlocks() {
        // An existing PIN lets settings offer the change-password route.
        Utils.saveToUserDefaults(app(), "pin", "1234");
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.txt_change_password).performClick();
        FirstActivity first = follow(settings, FirstActivity.class);
        type(first, "5678");
        ConfirmActivity confirm = follow(first, ConfirmActivity.class);
        type(confirm, "5678");
        idle(200);
        follow(confirm, ChangePasswordDoneActivity.class);
        assertEquals("5678", Utils.getFromUserDefaults(app(), "pin"));

        // The old PIN is now rejected and only the new one opens the app.
        NewActivity1 lock = follow(launch(), NewActivity1.class);
        type(lock, "1234");
        assertShookAndCleared(lock);
        type(lock, "5678");
        follow(lock, MainActivity.class);
    }

    @Test
    public void launchWithPinAsksForItAndOnlyTheRightOneOpensTheApp() {
        Utils.saveToUserDefaults(app(), "pin", "1234");
        // Vibrate "Yes" in the "pref" preferences turns on vibration for a wrong PIN.
        app().getSharedPreferences("pref", 0).edit().putString("Vibrate", "Yes").commit();
        NewActivity1 lock = follow(launch(), NewActivity1.class);
        type(lock, "4321");
        assertShookAndCleared(lock);
        // The shadow vibrator reports the length of the last vibration, 200 ms.
        assertEquals(200, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());

        type(lock, "1234");
        follow(lock, MainActivity.class);
        assertTrue(lock.isFinishing());
    }
}
