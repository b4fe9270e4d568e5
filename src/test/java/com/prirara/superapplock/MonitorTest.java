/*
 * Robolectric tests of the two monitors, lollipopservice (started from home) and AppService1, that
 * open the PIN screen over locked apps. Before each test, two launcher apps and a home app are
 * installed and a PIN is saved. Tests lock an app through the home screen's list, bring apps to
 * the front through usage stats, and wait for NewActivity1 to start with that package. The
 * monitors act while the test sleeps, so the checks wait in real time and each service is stopped
 * or destroyed in finally.
 */
package com.prirara.superapplock;

import static com.prirara.superapplock.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytenia.utils.Constant;
import com.cytenia.utils.Utils;
import com.lorvirio.service.AppService1;
import com.lorvirio.service.ServicePreference;
import com.lorvirio.service.lollipopservice;
import com.valrarix.FragmentLoaderActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    /**
     * Package names of the installed apps: two with launcher activities and one with a home
     * activity.
     */
    static final String MAIL = "com.example.mail", MAPS = "com.example.maps", HOME = "com.example.home";

    @Before
    public void apps() {
        // The saved PIN that type(pin, "1234") must match to unlock.
        Utils.saveToUserDefaults(app(), "pin", "1234");
        install(MAIL, Intent.CATEGORY_LAUNCHER);
        install(MAPS, Intent.CATEGORY_LAUNCHER);
        install(HOME, Intent.CATEGORY_HOME);
    }

    /** Home -> Apps: the lock toggle of each listed app, by package. */
    static CheckBox toggle(String packagename) {
        MainActivity home = open(MainActivity.class, null);
        home.findViewById(R.id.lin_apps).performClick();
        ViewGroup list = (ViewGroup) ((ViewGroup) follow(home, FragmentLoaderActivity.class)
                .findViewById(android.R.id.content)).getChildAt(0);
        // Only the two launcher apps are listed, not the home app.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // The row's name text is expected to contain the package name.
            if (((TextView) item.findViewById(R.id.txt_app_name)).getText().toString().contains(packagename)) {
                return item.findViewById(R.id.chk_lock);
            }
        }
        throw new AssertionError(packagename + " is not listed");
    }

    /** The lock screen that the monitor opens, within a few seconds. */
    static Intent lockScreen() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The lambda keeps each intent it pops, so the one found is still available for the checks
        // after the wait.
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(NewActivity1.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** lollipopservice as MainActivity starts it. */
    static ServiceController<lollipopservice> monitor() {
        open(MainActivity.class, null);
        // Builds the service from the intent that home started and delivers it as start id 1.
        return Robolectric.buildService(lollipopservice.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
    }

    /** Hands each service intent started since to the running monitor, in order, as Android does. */
    static void deliver(ServiceController<lollipopservice> monitor) {
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            // Later commands use start id 2, and stop uses 3.
            monitor.withIntent(intent).startCommand(0, 2);
        }
    }

    static void stop(ServiceController<lollipopservice> monitor) {
        // Sends the running monitor an intent whose action extra is STOP.
        monitor.get().onStartCommand(new Intent().putExtra("action", "STOP"), 0, 3);
    }

    /** No lock screen opens while the monitor ticks twice. */
    static void assertNoLockScreen() throws InterruptedException {
        // The first 600 ms lets a check already under way finish, and its intents are then
        // dropped. The next 1200 ms, the two ticks, must start no activity.
        Thread.sleep(600);
        shadowOf(app()).clearNextStartedActivities();
        Thread.sleep(1200);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void appListLocksAndUnlocksThroughTheRunningMonitor() throws InterruptedException {
        ServiceController<lollipopservice> monitor = monitor();
        try {
            foreground(MAIL);
            // deliver passes the running monitor whatever service intents the toggle started
            // before the lock screen is awaited.
            toggle(MAIL).performClick();
            assertEquals(Collections.singletonList(MAIL), lockedApps());
            deliver(monitor);
            assertEquals(MAIL, lockScreen().getStringExtra("Packagename"));

            // The reopened list shows MAIL ticked and MAPS not, and clicking MAIL again empties
            // the table.
            CheckBox mail = toggle(MAIL);
            assertTrue(mail.isChecked());
            assertFalse(toggle(MAPS).isChecked());
            mail.performClick();
            assertEquals(Collections.emptyList(), lockedApps());
            deliver(monitor);
            assertNoLockScreen();
            // Unlocking the last app leaves the monitor running.
            assertNull(shadowOf(app()).getNextStoppedService());
        } finally {
            stop(monitor);
        }
    }

    @Test
    public void appLockSwitchedOffInSettingsOpensNoLockScreen() throws InterruptedException {
        // MAIL is locked before the monitor exists.
        toggle(MAIL).performClick();
        ServiceController<lollipopservice> monitor = monitor();
        try {
            SettingActivity settings = open(SettingActivity.class, null);
            // The first click turns app lock off, and nothing opens with MAIL in front. The second
            // click turns it back on, and the lock screen follows without MAIL being brought to
            // the front again.
            settings.findViewById(R.id.chk_applock).performClick();
            foreground(MAIL);
            assertNoLockScreen();
            settings.findViewById(R.id.chk_applock).performClick();
            assertEquals(MAIL, lockScreen().getStringExtra("Packagename"));
        } finally {
            stop(monitor);
        }
    }

    @Test
    public void lollipopserviceLocksTheAppAgainOnceAnotherAppCameToFront() throws InterruptedException {
        toggle(MAIL).performClick();
        ServiceController<lollipopservice> service = Robolectric.buildService(lollipopservice.class).create().startCommand(0, 1);
        try {
            foreground(MAIL);
            Intent lock = lockScreen();
            assertEquals(MAIL, lock.getStringExtra("Packagename"));
            NewActivity1 pin = open(NewActivity1.class, lock);
            // The right PIN finishes the screen and, through Unlock, marks the locked app as let
            // through.
            type(pin, "1234");
            assertTrue(pin.isFinishing());
            assertTrue(new ServicePreference(app()).GetLockUnlockOrNot());

            // Another app in front clears the mark, and after that no lock screen opens for 1.2 s
            // with MAPS in front. MAIL coming back is locked again.
            foreground(MAPS);
            waitFor(() -> !new ServicePreference(app()).GetLockUnlockOrNot());
            shadowOf(app()).clearNextStartedActivities();
            Thread.sleep(1200);
            assertNull(shadowOf(app()).getNextStartedActivity());

            foreground(MAIL);
            assertEquals(MAIL, lockScreen().getStringExtra("Packagename"));
        } finally {
            stop(service);
        }
    }

    @Test
    public void lollipopserviceStopsWatchingOnceDestroyed() throws InterruptedException {
        toggle(MAIL).performClick();
        // Destroyed right after its first command, the service must open nothing when MAIL comes
        // to the front.
        Robolectric.buildService(lollipopservice.class).create().startCommand(0, 1).destroy();
        foreground(MAIL);
        assertNoLockScreen();
    }

    @Test
    public void appService1FlagsMissingUsageAccess() throws InterruptedException {
        // Reset to 0, so the wait shows that the service itself set 1 when usage access is
        // missing.
        Constant.app_permission = 0;
        ServiceController<AppService1> service = Robolectric.buildService(AppService1.class).create();
        waitFor(() -> Constant.app_permission == 1);
        service.destroy();
    }

    @Test
    public void appService1LocksTheLockedAppOpenedBeforeHomeAndAgainComingFromHome() throws InterruptedException {
        toggle(MAIL).performClick();
        // MAIL is already in front when AppService1 is created.
        foreground(MAIL);
        ServiceController<AppService1> service = Robolectric.buildService(AppService1.class).create();
        try {
            assertEquals(MAIL, lockScreen().getStringExtra("Packagename"));
            foreground(HOME);
            // With the home app in front, the "Lock" entry of "pref" becomes "False", and MAIL
            // after it is locked again.
            waitFor(() -> app().getSharedPreferences("pref", 0).getString("Lock", "").equals("False"));
            foreground(MAIL);
            assertEquals(MAIL, lockScreen().getStringExtra("Packagename"));
        } finally {
            // Cleared, so the only started service afterwards is the one that destroy requests.
            shadowOf(app()).clearStartedServices();
            service.destroy();
        }
        // Destroyed, it asks for a new instance of itself, and its own thread ends
        assertEquals(AppService1.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // After destroy, moving through home to MAIL opens nothing.
        foreground(HOME);
        Thread.sleep(1200);
        foreground(MAIL);
        assertNoLockScreen();
    }
}
