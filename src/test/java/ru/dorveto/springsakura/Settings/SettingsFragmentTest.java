/*
 * Opens LiveWallpaperSettings with Robolectric and checks the SettingsFragment it hosts. The areas
 * covered are GameConfig-driven summaries, link preferences and their intents, the rewarded ad,
 * the rate and unlicensed dialogs, the seek bar and the recommended apps from the feed. setUp
 * resets statics through Screens and records an install date of now, so no install-age dialog
 * appears unless a test moves the date back with installedDaysAgo before open(). open() builds a
 * new activity each time and waits for its background tasks, so controller and fragment always
 * refer to the latest one. click and press idle the main looper after acting, so posted work has
 * run before the assertions.
 */
package ru.dorveto.springsakura.Settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.SeekBar;

import feed.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import ru.dorveto.config.GameConfig;
import ru.dorveto.springsakura.Activity.Screens;
import ru.dorveto.springsakura.free.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000.
     */
    private static final long DAY = 86400000L;
    private SharedPreferences prefs;
    private ActivityController<LiveWallpaperSettings> controller;
    private SettingsFragment fragment;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // An install date of now keeps the two-day dialogs away until a test moves the date back.
        installedDaysAgo(0);
    }

    @After
    public void tearDown() {
        FeedServer.stop();
    }

    private void installedDaysAgo(int days) {
        // days * DAY is computed in long because DAY is long, so two days gives 172800000 ms
        // without overflow.
        prefs.edit().putLong(key(R.string.install_date_key), System.currentTimeMillis() - days * DAY).commit();
    }

    private static String key(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(LiveWallpaperSettings.class).setup();
        Screens.settle();
        // The fragment is placed in android.R.id.content, so it is looked up by that container id.
        fragment = (SettingsFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    private Preference pref(int id) {
        return fragment.findPreference(key(id));
    }

    private void click(int id) {
        // performClick with the preference screen runs the same path a tap would.
        pref(id).performClick(fragment.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(int button) {
        // Always acts on the most recently shown dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void summariesFollowGameConfigAndTimeOfDayOnlyPrompts() throws Exception {
        GameConfig.inputMode = 2;
        GameConfig.timeOfDay = -1;
        open();
        assertNotNull(pref(R.string.falling_petals_key));
        // No feed server runs in this test, so the recommended category stays empty.
        assertEquals(0, ((PreferenceCategory) pref(R.string.recommended_key)).getPreferenceCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Three fingers", pref(R.string.open_settings_mode_key).getSummary());
        assertEquals("Automatically", pref(R.string.time_of_day_key).getSummary());
        GameConfig.inputMode = 7;
        GameConfig.timeOfDay = 3;
        // updateSummaries is static and rereads GameConfig, so the summaries change without
        // reopening the screen.
        SettingsFragment.updateSummaries();
        assertEquals("Do not open", pref(R.string.open_settings_mode_key).getSummary());
        assertEquals("Night", pref(R.string.time_of_day_key).getSummary());

        click(R.string.time_of_day_key);
        // The time-of-day list does not open its own dialog; an alert with the pro prompt message
        // appears instead.
        assertNull(((ListPreference) pref(R.string.time_of_day_key)).getDialog());
        assertEquals(key(R.string.pro_time_of_day_autchange), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(key(R.string.pro_version_market), Screens.next().getDataString());
    }

    @Test
    public void linksStartTheirIntents() throws Exception {
        open();
        click(R.string.pro_version_key);
        assertEquals(key(R.string.pro_version_market), Screens.next().getDataString());
        click(R.string.rate_me_key);
        assertEquals(key(R.string.app_link), Screens.next().getDataString());
        click(R.string.all_our_apps_key);
        assertEquals(key(R.string.bastion7_market), Screens.next().getDataString());
        click(R.string.share_key);
        // Share wraps an ACTION_SEND plain-text intent carrying the app link in a chooser.
        Intent chooser = Screens.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(key(R.string.app_link), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showAdsShowsTheRewardedAdAndNoInterstitialOnLeaving() throws Exception {
        open();
        click(R.string.show_ads_key);
        // Waits for any background work the click started, then runs the callbacks it posted.
        Screens.settle();
        assertTrue(ShadowLog.getLogsForTag("Reward").stream().anyMatch(l -> l.msg.equals("onRewarded")));
        controller.pause().stop();
        // After the rewarded ad, leaving the screen shows no interstitial, so no show time is
        // stored.
        assertEquals(0, prefs.getLong(key(R.string.ad_last_show_time_key), 0));

        open();
        controller.pause().stop();
        // A visit without the rewarded ad shows the interstitial on leaving and stores its time.
        assertTrue(prefs.getLong(key(R.string.ad_last_show_time_key), 0) > 0);
    }

    @Test
    public void rateDialogButtons() throws Exception {
        String dontShow = key(R.string.dont_show_rate_message_key);
        // An install two days old is enough for the rate dialog to appear on open.
        installedDaysAgo(2);
        open();
        assertEquals(key(R.string.rate_dialog_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(key(R.string.app_link), Screens.next().getDataString());
        assertTrue(prefs.getBoolean(dontShow, false));

        prefs.edit().putBoolean(dontShow, false).commit();
        open();
        // Neutral keeps the flag false and resets the install date to now, postponing the dialog.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prefs.getBoolean(dontShow, false));
        // The new install date lies within the last minute.
        assertTrue(prefs.getLong(key(R.string.install_date_key), 0) > System.currentTimeMillis() - 60000);

        installedDaysAgo(2);
        open();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean(dontShow, false));
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        open();
        // After Negative set the flag, a later open shows no dialog, so the latest dialog is
        // unchanged.
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unlicensedDialogOffersProAndFree() throws Exception {
        GameConfig.reverseScroll = false;
        installedDaysAgo(2);
        open();
        assertEquals(key(R.string.not_licensed_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Exactly one dialog was shown, so the rate dialog did not appear alongside the unlicensed
        // one.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(key(R.string.pro_version_market), Screens.next().getDataString());
        open();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(key(R.string.free_version_market), Screens.next().getDataString());
    }

    @Test
    public void seekBarStoresItsValueWhenTheDragEnds() throws Exception {
        open();
        SeekBarPreference petals = (SeekBarPreference) pref(R.string.falling_petals_key);
        // getView inflates the preference row so its SeekBar exists; the progress starts at 50.
        SeekBar bar = petals.getView(null, new ListView(controller.get())).findViewById(R.id.seekBar);
        assertEquals(50, bar.getProgress());
        bar.setProgress(150);
        // Moving the bar alone stores nothing.
        assertFalse(prefs.contains(key(R.string.falling_petals_key)));
        petals.onStopTrackingTouch(bar);
        // The value is written only when the drag ends; progress 150 is stored as 100.
        assertEquals(100, prefs.getInt(key(R.string.falling_petals_key), -1));
    }

    @Test
    public void settingsTaskAddsTheRecommendedApps() throws Exception {
        FeedServer.start();
        ComponentName installed = new ComponentName("ru.dorveto.nightcity", "ru.dorveto.nightcity.Main");
        // Registers nightcity as an installed app with a MAIN/LAUNCHER filter.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(installed);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(installed, filter);
        open();
        PreferenceCategory recommended = (PreferenceCategory) pref(R.string.recommended_key);
        assertEquals(3, recommended.getPreferenceCount());
        Preference winter = recommended.getPreference(0);
        assertEquals("Winter Forest / Snow falling in a quiet forest", winter.getTitle() + " / " + winter.getSummary());
        assertNotNull(winter.getIcon());
        assertEquals("Night City", recommended.getPreference(1).getTitle());
        assertEquals("Autumn Park", recommended.getPreference(2).getTitle());

        winter.performClick(fragment.getPreferenceScreen());
        // An app that is not installed opens its store page; the installed one starts its own
        // component.
        assertEquals("market://details?id=ru.dorveto.winterforest", Screens.next().getDataString());
        recommended.getPreference(1).performClick(fragment.getPreferenceScreen());
        assertEquals(installed, Screens.next().getComponent());
    }
}
