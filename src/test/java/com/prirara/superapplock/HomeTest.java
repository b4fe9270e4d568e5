/*
 * Robolectric tests that drive the home screen, the launcher-icon picker, the settings checkboxes,
 * the dialer secret code and the daily alarms. Each test then checks what the app left with
 * Android: started activities and services, component enabled states, preference values and posted
 * notifications. Helpers from Jobs open activities and advance the main looper, while click and
 * enabled read results back from Robolectric's shadows.
 */
package com.prirara.superapplock;

import static com.prirara.superapplock.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cytenia.utils.Utils;
import com.google.android.gms.ads.NativeExpressAdView;
import com.lorvirio.service.lollipopservice;
import com.valrarix.FragmentLoaderActivity;
import com.valrarix.fragments.ReplaceAppIconFragment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Home, fake icon, settings, secret code and reminders. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Clicks the view and returns the next activity intent recorded on the application, or null if
     * the click started none.
     */
    static Intent click(Context screen, View view) {
        view.performClick();
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Gives the enabled state of the FirstActivity alias whose class name ends in the given
     * suffix, such as "_default" or "_app2".
     */
    static int enabled(String alias) {
        return app().getPackageManager().getComponentEnabledSetting(
                new ComponentName(app(), FirstActivity.class.getName() + alias));
    }

    @Test
    public void homeOpensEachPartStartsTheMonitorAndLeavesTheAdSlotEmpty() {
        // Opening home starts lollipopservice at once; this is checked before any click records
        // other intents.
        MainActivity home = open(MainActivity.class, null);
        assertEquals(lollipopservice.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        int[] parts = {R.id.lin_apps, R.id.lin_theme, R.id.lin_fack_cover};
        // Apps, theme and fake cover open FragmentLoaderActivity with pos 0, 1 and 2, matching
        // their index in parts.
        for (int pos = 0; pos < parts.length; pos++) {
            Intent part = click(home, home.findViewById(parts[pos]));
            assertEquals(FragmentLoaderActivity.class.getName(), part.getComponent().getClassName());
            assertEquals(pos, part.getIntExtra("pos", -1));
        }
        assertEquals(SettingActivity.class.getName(), click(home, home.findViewById(R.id.lin_settings)).getComponent().getClassName());
        // While Robolectric checks for no target activity, the first link starts as given, with
        // the store scheme and the package com.example.otherapp.first.
        assertEquals("market://details?id=com.example.otherapp.first", click(home, home.findViewById(R.id.lin_app1)).getDataString());
        // With no market app, only a browser: the store's web page
        shadowOf(app()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, web);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.otherapp.second",
                click(home, home.findViewById(R.id.lin_app2)).getDataString());
        // The ad slot's first child is the native ad view, and the test requires that it holds no
        // children.
        ViewGroup ad = (ViewGroup) ((ViewGroup) home.findViewById(R.id.adview)).getChildAt(0);
        assertTrue(ad instanceof NativeExpressAdView);
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void fakeIconSwitchesTheLauncherAliasAndKeepsItsCheckMark() {
        // pos 2 opens the icon picker page, and the same intent reopens it below.
        Intent fakeCover = new Intent(app(), FragmentLoaderActivity.class).putExtra("pos", 2);
        FragmentLoaderActivity icons = open(FragmentLoaderActivity.class, fakeCover);
        // Before any choice, the first icon carries the check mark.
        assertEquals(View.VISIBLE, page(icons, ReplaceAppIconFragment.class, R.id.iv_right1).getVisibility());
        // Choosing the third icon disables the default alias and enables _app2, and the package's
        // launch intent then resolves to _app2.
        page(icons, ReplaceAppIconFragment.class, R.id.liner_icon3).performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabled("_default"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, enabled("_app2"));
        assertEquals(FirstActivity.class.getName() + "_app2", app().getPackageManager()
                .getLaunchIntentForPackage(app().getPackageName()).getComponent().getClassName());

        // A fresh activity reads the choice back, with the mark moved from the first icon to the
        // third.
        icons = open(FragmentLoaderActivity.class, fakeCover);
        assertEquals(View.GONE, page(icons, ReplaceAppIconFragment.class, R.id.iv_right1).getVisibility());
        assertEquals(View.VISIBLE, page(icons, ReplaceAppIconFragment.class, R.id.iv_right3).getVisibility());
    }

    @Test
    public void settingsWriteWhatTheLockReadsAndShowItAgain() {
        // before holds each box's state on first opening, where only app lock and cleanup start
        // checked; one click on each then flips all five.
        int[] boxes = {R.id.chk_sound, R.id.chk_vibrate, R.id.chk_applock, R.id.chk_hide, R.id.chk_cleanup};
        boolean[] before = {false, false, true, false, true};
        SettingActivity settings = open(SettingActivity.class, null);
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = settings.findViewById(boxes[i]);
            assertEquals(before[i], box.isChecked());
            box.performClick();
        }
        // Each flip is checked where the rest of the app reads it. Sound, app lock and cleanup are
        // Utils ints, while vibrate and hide live in the "pref" file. Hiding also disables the
        // default launcher alias.
        assertEquals(1, Utils.getFromUserDefaults1(app(), "param_valid_sound"));
        assertEquals("Yes", app().getSharedPreferences("pref", 0).getString("Vibrate", ""));
        assertEquals(1, Utils.getFromUserDefaults1(app(), "valid_edapplock"));
        assertTrue(app().getSharedPreferences("pref", 0).getBoolean("ishide", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabled("_default"));
        assertEquals(1, Utils.getIntegerFromUserDefaults(app(), "cleanup_reminder"));

        // When the screen is reopened, every box shows its flipped state, so the settings screen
        // restores what it stored.
        settings = open(SettingActivity.class, null);
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(!before[i], ((CheckBox) settings.findViewById(boxes[i])).isChecked());
        }
    }

    /**
     * Sends an outgoing-call broadcast for the number, then runs the main looper for 10 ms so the
     * receivers handle it.
     */
    static void dial(String number) {
        app().sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number), null);
        idle(10);
    }

    /** The dialer's *#*#123456#*#*: Robolectric registers manifest receivers without their data, so the
     * receiver is resolved as Android resolves it, then handed the broadcast. */
    static void secretCode() throws Exception {
        // Built with the scheme and host that the receiver's manifest filter has to match; get(0)
        // throws if no receiver matches.
        Intent secretCode = new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://123456"));
        ResolveInfo receiver = app().getPackageManager().queryBroadcastReceivers(secretCode, 0).get(0);
        ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app(), secretCode);
    }

    @Test
    public void secretCodeOpensTheAppOnlyWhenItIsHidden() throws Exception {
        // While the app is not hidden, neither the secret code nor the dialed code opens anything.
        secretCode();
        dial("*#123456#*");
        assertNull(shadowOf(app()).getNextStartedActivity());

        app().getSharedPreferences("pref", 0).edit().putBoolean("ishide", true).commit();
        // Once hidden, an ordinary number still opens nothing; only the code string and the
        // secret-code broadcast open MainActivity.
        dial("5550100");
        assertNull(shadowOf(app()).getNextStartedActivity());
        dial("*#123456#*");
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        secretCode();
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyRemindersNotifyWhileTheAppIsNotInFront() throws Exception {
        // Opening home leaves the two daily alarms that the loops below fire by hand.
        open(MainActivity.class, null);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // As on current Android: no task of another app is seen, only this app's own process
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // Every alarm fires twice, first with this process in the foreground and then cached, and
        // the looper runs 10 ms after each pass.
        for (int importance : new int[]{ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED}) {
            process.importance = importance;
            for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
                alarm.operation.send();
            }
            idle(10);
        }
        // Firing adds no alarms, and two notifications end up posted.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(2, shadowOf(notifications).size());
        // The cleanup notification uses a custom content view and opens FirstActivity when tapped.
        Notification cleanup = shadowOf(notifications).getNotification(569);
        assertNotNull(cleanup.contentView);
        assertEquals(FirstActivity.class.getName(), shadowOf(cleanup.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(shadowOf(notifications).getNotification(88));

        // With cleanup_reminder at 1, the value that unticking the cleanup box in settings stores,
        // the cleanup notification stays away while the other one still comes.
        notifications.cancelAll();
        Utils.saveIntegerToUserDefaults(app(), "cleanup_reminder", 1);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            alarm.operation.send();
        }
        idle(10);
        assertNull(shadowOf(notifications).getNotification(569));
        assertNotNull(shadowOf(notifications).getNotification(88));
    }
}
