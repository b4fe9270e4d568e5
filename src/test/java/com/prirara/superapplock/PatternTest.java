/*
 * Exercises the pattern lock chosen by login_type 1 with a PIN already saved. It covers setting a
 * new pattern by drawing it twice, rejecting a wrong one, starting over after a mismatch, and
 * choosing pattern from settings. Cells are drawn by number, and the stored "pattern" is their
 * digits in order, so drawing 1, 2, 3, 6 gives "1236".
 */
package com.prirara.superapplock;

import static com.prirara.superapplock.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytenia.utils.Utils;
import com.patternlock.activity.PatternLockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatternTest {

    @Before
    public void patternLockType() {
        // A saved PIN plus login_type 1 makes launching the app lead to the pattern screen.
        Utils.saveToUserDefaults(app(), "pin", "1234");
        Utils.saveIntegerToUserDefaults(app(), "login_type", 1);
    }

    static String message(Activity lock) {
        return ((TextView) lock.findViewById(R.id.txt_pattern)).getText().toString();
    }

    @Test
    public void newPatternIsDrawnTwiceThenOnlyItOpensTheApp() {
        PatternLockActivity lock = follow(launch(), PatternLockActivity.class);
        draw(lock, 1, 2, 3, 6);
        assertEquals("Draw the pattern again to confirm", message(lock));
        draw(lock, 1, 2, 3, 6);
        assertEquals("1236", Utils.getFromUserDefaults(app(), "pattern"));
        follow(lock, MainActivity.class);

        lock = follow(launch(), PatternLockActivity.class);
        draw(lock, 1, 5, 9);
        assertEquals("Wrong pattern, try again", message(lock));
        // A wrong pattern starts nothing and leaves the lock open.
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertFalse(lock.isFinishing());
        draw(lock, 1, 2, 3, 6);
        follow(lock, MainActivity.class);
    }

    @Test
    public void confirmMismatchStartsTheNewPatternOver() {
        PatternLockActivity lock = follow(launch(), PatternLockActivity.class);
        draw(lock, 1, 2, 3);
        draw(lock, 1, 2, 4);
        assertEquals("Patterns do not match, draw an unlock pattern", message(lock));
        // After the mismatch the stored pattern reads as empty, so neither attempt was kept.
        assertEquals("", Utils.getFromUserDefaults(app(), "pattern"));
        draw(lock, 7, 8, 9);
        draw(lock, 7, 8, 9);
        assertEquals("789", Utils.getFromUserDefaults(app(), "pattern"));
    }

    @Test
    public void choosingPatternInSettingsSetsAPatternFirst() {
        Utils.saveIntegerToUserDefaults(app(), "login_type", 0);
        SettingActivity settings = open(SettingActivity.class, null);
        CheckBox pattern = settings.findViewById(R.id.chk_pattern);
        pattern.performClick();
        // The box does not tick and the type stays 0 until a pattern has been set.
        assertFalse(pattern.isChecked());
        assertEquals(0, Utils.getIntegerFromUserDefaults(app(), "login_type"));

        Intent setPattern = shadowOf(settings).peekNextStartedActivityForResult().intent;
        PatternLockActivity lock = follow(settings, PatternLockActivity.class);
        draw(lock, 2, 5, 8);
        draw(lock, 2, 5, 8);
        assertTrue(lock.isFinishing());
        // Robolectric does not pass the lock's result back by itself, so it is handed to settings
        // by hand, which then switches to type 1 and ticks the box.
        shadowOf(settings).receiveResult(setPattern, shadowOf(lock).getResultCode(), null);
        assertEquals(1, Utils.getIntegerFromUserDefaults(app(), "login_type"));
        assertTrue(pattern.isChecked());
    }
}
