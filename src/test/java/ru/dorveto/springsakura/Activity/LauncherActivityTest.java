/*
 * Drives LauncherActivity through Robolectric and checks three things: its three buttons, its list
 * of recommended apps and its one-time new-app dialog. Before each test, Screens.reset clears
 * shared statics and the AsyncTask executor. Each test then opens the activity with open(), which
 * waits for the background work and drains the main looper so the feed result is applied before
 * any assertion. Tests that need the feed start FeedServer themselves, and tearDown stops it after
 * every test. Started activities are read back one at a time through Screens.next().
 */
package ru.dorveto.springsakura.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import feed.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import ru.dorveto.config.GameConfig;
import ru.dorveto.springsakura.AndroidWallpaperLauncher;
import ru.dorveto.springsakura.Settings.LiveWallpaperSettings;
import ru.dorveto.springsakura.free.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Default shared preferences of the test application: tests write install dates here and read
     * back the stored ad show time.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, so the activity's AsyncTasks go to the awaitable
        // executor and no AdManager from an earlier test is reused.
        Screens.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Runs after every test, whether or not that test started the server.
        FeedServer.stop();
    }

    private static LauncherActivity open() throws InterruptedException {
        // setup() runs create, start and resume. settle then waits for the feed task and runs what
        // it posted, so recommendList and recommendations already hold the result.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Screens.settle();
        return launcher;
    }

    @Test
    public void buttonsWorkWhileTheFeedCannotBeRead() throws Exception {
        // No FeedServer is started here, so the feed cannot be read: the list gets no adapter and
        // recommendations stay at size 0, yet each button must still work.
        LauncherActivity launcher = open();
        assertNull(launcher.recommendList.getAdapter());
        assertEquals(0, launcher.recommendations.size);

        Button rate = launcher.findViewById(R.id.rateButton);
        Button settings = launcher.findViewById(R.id.settingsButton);
        Button set = launcher.findViewById(R.id.setWallpaperButton);
        assertEquals("Rate Settings Set wallpaper", rate.getText() + " " + settings.getText() + " " + set.getText());

        rate.performClick();
        // Rate starts an intent whose data is the app_link string.
        assertEquals(launcher.getString(R.string.app_link), Screens.next().getDataString());
        settings.performClick();
        assertEquals(LiveWallpaperSettings.class.getName(), Screens.next().getComponent().getClassName());
        // Opening settings sets GameConfig.clickBlocked but leaves the launcher running; only the
        // wallpaper button finishes it.
        assertTrue(GameConfig.clickBlocked);
        assertFalse(launcher.isFinishing());

        // Set wallpaper starts the live-wallpaper preview for AndroidWallpaperLauncher, logs an
        // analytics event, shows the interstitial and finishes the activity.
        set.performClick();
        Intent preview = Screens.next();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(launcher, AndroidWallpaperLauncher.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Analytics events are checked through the log lines written under the FirebaseAnalytics
        // tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains("launch_on_launcher")));
        // the loaded interstitial was shown: AdManager recorded the time of the show
        assertTrue(prefs.getLong(launcher.getString(R.string.ad_last_show_time_key), 0) > 0);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void listShowsTheFeedSortedByGroupAndOpensTheTappedApp() throws Exception {
        FeedServer.start();
        ComponentName installed = new ComponentName("ru.dorveto.autumnpark", "ru.dorveto.autumnpark.Main");
        // An activity with a MAIN/LAUNCHER filter is registered for the first feed package, so the
        // launcher treats that app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(installed);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(installed, filter);

        LauncherActivity launcher = open();
        ListAdapter adapter = launcher.recommendList.getAdapter();
        // Expected row order after sorting by group. The icon pixel at (8, 8) of each row must
        // equal the colour at the same index.
        String[] titles = {"Autumn Park", "Winter Forest", "Night City"};
        int[] colours = {Color.rgb(230, 120, 20), Color.rgb(40, 90, 220), Color.rgb(20, 160, 60)};
        assertEquals(titles.length, adapter.getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = adapter.getView(i, null, launcher.recommendList);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(colours[i], ((BitmapDrawable) ((ImageView) row.findViewById(R.id.icon)).getDrawable()).getBitmap().getPixel(8, 8));
        }

        // Tapping the installed app starts its component. Tapping one that is not installed starts
        // a store intent carrying FLAG_ACTIVITY_NEW_TASK.
        launcher.recommendList.performItemClick(null, 0, 0);
        assertEquals(installed, Screens.next().getComponent());
        launcher.recommendList.performItemClick(null, 1, 1);
        Intent store = Screens.next();
        assertEquals("market://details?id=ru.dorveto.winterforest", store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void newAppDialogShowsOnceAfterTwelveHours() throws Exception {
        FeedServer.start();
        String installDate = RuntimeEnvironment.getApplication().getString(R.string.install_date_key);
        // One hour in milliseconds: 3600 × 1000.
        long hour = 3600000L;
        // Eleven hours is under the twelve-hour limit, so the first open shows no dialog; thirteen
        // hours is past it, so the second open does.
        prefs.edit().putLong(installDate, System.currentTimeMillis() - 11 * hour).commit();
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        prefs.edit().putLong(installDate, System.currentTimeMillis() - 13 * hour).commit();
        open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Summer Beach", shadowOf(dialog).getTitle().toString());

        // A third open with the same install date leaves the latest dialog as the same object, so
        // no second dialog was created.
        open();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
