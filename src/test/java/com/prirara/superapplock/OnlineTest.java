/*
 * Runs the wallpaper and theme screens under Robolectric against a ThemeServer on a free local
 * port. Before each test the server's list URLs are written into the static Constant.LIST_THEME
 * and Constant.ONLINE_WALLPAPER, and the server is stopped after each test. The tests check that a
 * built-in or online wallpaper choice is stored and turns the PIN screen background from a
 * resource into a decoded bitmap. They also check that a recycled list row keeps the image of its
 * latest item when an older download finishes late. Fetching the online themes twice must not
 * duplicate them in the stored theme list, and a failed request or missing connection must be
 * reported by toast.
 */
package com.prirara.superapplock;

import static com.prirara.superapplock.Jobs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytenia.adapter.NewWallPaperListAdapter;
import com.cytenia.adapter.OnlineWallPaperListAdapter;
import com.cytenia.fragment.NewThemeFragment;
import com.cytenia.fragment.NewWallpaperFragment;
import com.cytenia.fragment.OnlineThemeFragment;
import com.cytenia.fragment.OnlineWallpaperFragment;
import com.cytenia.object.AppData;
import com.cytenia.utils.Constant;
import com.cytenia.utils.PrefUtils;
import com.cytenia.utils.Utils;
import com.valrarix.FragmentLoaderActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import themeservice.ThemeServer;

/** Lock-screen wallpapers and themes, built-in and from the online service (its stand-in on this machine). */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    ThemeServer server;

    @Before
    public void service() throws IOException {
        // Port 0 lets the system pick a free port; url() reads the bound port, so the Constant
        // fields can only be set after construction.
        server = new ThemeServer(0);
        Constant.LIST_THEME = server.url("list_themes3");
        Constant.ONLINE_WALLPAPER = server.url("list_bg_img");
    }

    @After
    public void stop() {
        // stop(0) closes the server at once without waiting for open exchanges to finish.
        server.stop();
    }

    /**
     * Opens settings, taps the wallpaper entry and returns the activity it leads to, after
     * checking that tab 0 holds the built-in wallpapers and tab 1 the online ones, the order the
     * tests rely on.
     */
    static FragmentLoaderActivity wallpapers() {
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.txt_wallpaper).performClick();
        FragmentLoaderActivity wallpapers = follow(settings, FragmentLoaderActivity.class);
        ViewPager pager = wallpapers.findViewById(R.id.pager);
        assertEquals("Wallpaper", pager.getAdapter().getPageTitle(0));
        assertEquals("Online", pager.getAdapter().getPageTitle(1));
        return wallpapers;
    }

    /** What the PIN screen shows behind the keypad: the resource it came from, or -1 when decoded. */
    static int background() {
        FirstActivity first = open(FirstActivity.class, new Intent().putExtra("from_main", true));
        BitmapDrawable background = (BitmapDrawable) first.findViewById(R.id.lout_main_passcode).getBackground();
        return shadowOf(background).getCreatedFromResId();
    }

    @Test
    public void chosenWallpapersBecomeTheLockScreenBackground() throws InterruptedException {
        // With nothing chosen yet, the PIN screen shows the resource applock_1.
        assertEquals(R.drawable.applock_1, background());
        FragmentLoaderActivity wallpapers = wallpapers();
        idle(300);
        RecyclerView builtIn = page(wallpapers, NewWallpaperFragment.class, R.id.gridWallPaper);
        assertEquals(6, builtIn.getAdapter().getItemCount());
        // Tapping the third built-in item, at position 2, stores "3", one more than the position.
        builtIn.getChildAt(2).performClick();
        assertEquals("3", Utils.getFromUserDefaults(app(), "param_valid_doneimage"));
        idle(10);
        // After idling, only the tapped row shows its done mark; row 0 does not.
        assertEquals(View.VISIBLE, builtIn.getChildAt(2).findViewById(R.id.iv_done).getVisibility());
        assertEquals(View.GONE, builtIn.getChildAt(0).findViewById(R.id.iv_done).getVisibility());
        // Kept so the test can show below that an online choice replaces the stored background.
        String chosen = Utils.getFromUserDefaults(app(), "valid_background");
        // -1 means the background is now a decoded bitmap rather than a resource.
        assertEquals(-1, background());

        RecyclerView online = page(wallpapers, OnlineWallpaperFragment.class, R.id.gridWallPaper);
        // The list and its images come over HTTP, so the test waits until the adapter is set, a
        // row is laid out and the first row's image has arrived.
        waitFor(() -> online.getAdapter() != null && online.getChildCount() > 0
                && ((ImageView) online.getChildAt(0).findViewById(R.id.iv_wallpaper)).getDrawable() != null);
        // 10 is one page of PAGE_SIZE, although the server holds 12 wallpapers.
        assertEquals(10, online.getAdapter().getItemCount());
        online.getChildAt(0).performClick();
        // For an online wallpaper the same key holds the image URL instead of a position.
        assertEquals(server.url("img/wallpaper1.png"), Utils.getFromUserDefaults(app(), "param_valid_doneimage"));
        assertNotEquals(chosen, Utils.getFromUserDefaults(app(), "valid_background"));
        assertEquals(-1, background());
    }

    @Test
    public void aRecycledRowShowsOnlyTheImageOfItsNewItem() throws Exception {
        // reply holds back the slow server's answer until the test releases it; replied tells the
        // test that the answer has been written.
        CountDownLatch reply = new CountDownLatch(1), replied = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request waits for reply, then answers with the bytes of wallpaper1 fetched from the
        // main server.
        slow.createContext("/", exchange -> {
            try {
                reply.await();
            } catch (InterruptedException ignored) {
            }
            byte[] png = new URL(server.url("img/wallpaper1.png")).openStream().readAllBytes();
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
            replied.countDown();
        });
        slow.start();
        ArrayList<AppData> items = new ArrayList<>();
        // Item 0 points at the slow server, item 1 at an image the main server sends at once.
        for (String url : new String[]{"http://127.0.0.1:" + slow.getAddress().getPort() + "/late.png", server.url("img/wallpaper2.png")}) {
            AppData item = new AppData();
            item.setOnlineUrl(url);
            items.add(item);
        }
        OnlineWallPaperListAdapter adapter = new OnlineWallPaperListAdapter(app(), items);
        NewWallPaperListAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        ImageView image = row.itemView.findViewById(R.id.iv_wallpaper);
        try {
            // Binding one holder to item 0 and then to item 1 is what a recycled row goes through;
            // item 0's late image must not land in it.
            adapter.onBindViewHolder(row, 0);
            adapter.onBindViewHolder(row, 1);
            // Takes whatever image the row shows while item 0's response is still held back.
            waitFor(() -> image.getDrawable() != null);
            Drawable shown = image.getDrawable();
            // Releases the late response, waits until it is sent, then sleeps and idles so any
            // callback it causes has run before the check.
            reply.countDown();
            replied.await();
            Thread.sleep(500);
            idle(10);
            assertSame(shown, image.getDrawable());
        } finally {
            // The slow server is stopped even when an assertion fails.
            slow.stop(0);
        }
    }

    @Test
    public void onlineThemesAreMergedOnceEachAndOpenTheirStorePage() throws InterruptedException {
        // Two rounds, each opening the theme screen anew, so the second fetch shows whether stored
        // themes get added again.
        for (int fetch = 0; fetch < 2; fetch++) {
            MainActivity home = open(MainActivity.class, null);
            home.findViewById(R.id.lin_theme).performClick();
            FragmentLoaderActivity themes = follow(home, FragmentLoaderActivity.class);
            RecyclerView downloaded = page(themes, NewThemeFragment.class, R.id.listTheme);
            idle(10);
            // The downloaded tab lists only the entry "default".
            assertEquals(1, downloaded.getAdapter().getItemCount());
            assertEquals("default", ((TextView) downloaded.getChildAt(0)).getText().toString());

            RecyclerView online = page(themes, OnlineThemeFragment.class, R.id.listTheme);
            waitFor(() -> online.getAdapter() != null && online.getChildCount() > 0);
            assertEquals(10, online.getAdapter().getItemCount());
            // Split length minus one counts the "theme_id" occurrences in the stored theme string:
            // "a theme_id b theme_id c" gives 3 pieces, so 2 occurrences. The count must stay 11
            // after both fetches, so the second fetch adds no copies.
            assertEquals(11, PrefUtils.getTheme(app()).split("theme_id").length - 1);
            if (fetch == 1) {
                // On the second round, tapping the first online theme starts an intent whose
                // market URI carries that theme's t_packagename from the server.
                online.getChildAt(0).performClick();
                Intent store = shadowOf(app()).getNextStartedActivity();
                assertEquals("market://details?id=com.example.theme1", store.getDataString());
            }
        }
    }

    @Test
    public void aFailedListRequestSaysSo() throws InterruptedException {
        // /missing matches none of the server's contexts, so the JDK server answers 404.
        Constant.ONLINE_WALLPAPER = server.url("missing");
        wallpapers();
        // The toast follows the failed response on its own time, so it is waited for rather than
        // read at once.
        waitFor(() -> "Could not load the wallpapers, please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        Constant.LIST_THEME = server.url("missing");
        MainActivity home = open(MainActivity.class, null);
        home.findViewById(R.id.lin_theme).performClick();
        follow(home, FragmentLoaderActivity.class);
        waitFor(() -> "Could not load the themes, please try again later.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutConnectionTheOnlineTabSaysSo() {
        // With no active network, the toast is expected as soon as the wallpaper screen opens,
        // without waiting.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        wallpapers();
        assertEquals("Please check your internet connection!!!", ShadowToast.getTextOfLatestToast());
    }
}
