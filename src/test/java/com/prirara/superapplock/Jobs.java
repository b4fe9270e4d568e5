/*
 * Static helpers for the Robolectric tests, imported statically and chained, for example open,
 * then follow, then type. They open activities as Android would, press keypad keys and draw lock
 * patterns. They also add apps and usage stats through Robolectric's package-manager and
 * usage-stats shadows, run the main looper, and read the app's locked-app table.
 */
package com.prirara.superapplock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cytenia.utils.DataBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

/** Drives the app as a person and Android would: launcher, keypad, the activities each one starts. */
public class Jobs {

    /**
     * The application that Robolectric creates for the running test.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the app the way the launcher does, through its launcher activity-alias. */
    static FirstActivity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The launch intent must name an alias, FirstActivity plus an underscore suffix, and not
        // FirstActivity itself.
        assertTrue(intent.getComponent().getClassName().startsWith(FirstActivity.class.getName() + "_"));
        return Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the views are laid out and
        // clickable.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity that {@code from} started last, which must be a {@code type}. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Fails with an exception when nothing was started or the class differs.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    static void type(Activity screen, String digits) {
        for (char digit : digits.toCharArray()) {
            // Each digit character picks its key by resource name; for example, '7' finds
            // lout_num7.
            screen.findViewById(screen.getResources().getIdentifier("lout_num" + digit, "id", screen.getPackageName()))
                    .performClick();
        }
    }

    static int dot(Activity screen, int id) {
        // Gives the drawable resource the ImageView was created from, which callers compare with
        // circal_fill or circal_open.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void assertShookAndCleared(Activity screen) {
        View shake = screen.findViewById(R.id.shakelayout);
        // A started animation shows the shake, and open first and fourth dots show the passcode
        // was cleared.
        assertTrue(shake.getAnimation() != null);
        assertEquals(R.drawable.circal_open, dot(screen, R.id.img_dot1));
        assertEquals(R.drawable.circal_open, dot(screen, R.id.img_dot4));
    }

    static void idle(long millis) {
        // Advances the main looper's clock by the given time, running every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: answers from the HTTP stand-in arrive on it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 25 ms make the five seconds in the failure message. The sleep gives other
        // threads time to post, and idle then runs what they posted on the main looper.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
            idle(10);
        }
        fail("still not so after 5 s");
    }

    /** Draws a pattern over the nodes, numbered 1 to 9. */
    static void draw(Activity screen, int... nodes) {
        View view = screen.findViewById(R.id.lock_view);
        // The view must already be laid out, or every point would be 0.
        assertTrue(view.getWidth() > 0);
        float x = 0, y = 0;
        for (int i = 0; i < nodes.length; i++) {
            // Uses the same grid as Lock9View, with nodes counted from 1. Node 5 on a 300 by 300
            // view is at x = 300 * 3 / 6 = 150 and y = 150.
            x = view.getWidth() * ((nodes[i] - 1) % 3 * 2 + 1) / 6f;
            y = view.getHeight() * ((nodes[i] - 1) / 3 * 2 + 1) / 6f;
            // The first node is sent as a press and the rest as moves; ACTION_UP at the last point
            // ends the pattern.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Installs an app whose main activity has the given category (launcher or home). */
    static void install(String packagename, String category) {
        ComponentName main = new ComponentName(packagename, packagename + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Gives the app an icon, so code that loads app icons finds one.
        shadowOf(app().getPackageManager()).setApplicationIcon(packagename, new ColorDrawable());
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Grows on each foreground call, so the newest app has the largest last-used time.
     */
    static long lastUsed;

    /** Brings an app to the front, as the usage stats tell it. */
    static void foreground(String packagename) {
        // The stats span from 0 to Long.MAX_VALUE, so any query window includes them.
        shadowOf(app().getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(packagename).setFirstTimeStamp(0)
                        .setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(++lastUsed).build());
    }

    static ArrayList<String> lockedApps() {
        ArrayList<String> locked = new ArrayList<>();
        DataBase db = new DataBase(app()).open();
        // Each row of the getapppackage table is one locked app, read from its packagename column.
        Cursor cursor = db.fetchAll("getapppackage");
        while (cursor.moveToNext()) {
            locked.add(cursor.getString(cursor.getColumnIndex("packagename")));
        }
        db.close();
        return locked;
    }

    /** A view of the shown fragment of the given type. */
    static <T extends View> T page(FragmentActivity screen, Class<?> type, int id) {
        // Searches only the fragments the support fragment manager holds; the first one of the
        // type supplies the view.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }
}
