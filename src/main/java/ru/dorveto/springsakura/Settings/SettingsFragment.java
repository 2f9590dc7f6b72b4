/*
 * Preference screen for the wallpaper, built from R.xml.settings. onCreate loads the XML and
 * attaches a click listener to each action preference. It then shows at most one dialog: a rate
 * prompt when GameConfig.reverseScroll is true, or a not-licensed prompt when it is false. The
 * mode and time-of-day preferences are kept in static fields so that the static updateSummaries
 * can refresh them from GameConfig. The fragment clears GameConfig.clickBlocked on create and
 * resume. On stop it shows an interstitial unless ShowAdsPreferenceListener has set exitHandled.
 */
package ru.dorveto.springsakura.Settings;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import ru.dorveto.a.a.clock.SunPath;
import ru.dorveto.config.GameConfig;
import ru.dorveto.springsakura.AdManager;
import ru.dorveto.springsakura.AppPreferences;
import ru.dorveto.springsakura.free.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class SettingsFragment extends PreferenceFragment {
    /**
     * Static so that updateSummaries works without an instance. They point at the preferences of
     * the most recently created fragment and stay null until one exists.
     */
    private static ListPreference modePreference;
    private static ListPreference timePreference;
    /**
     * Set by ShowAdsPreferenceListener after it shows a rewarded ad, which makes onStop skip the
     * interstitial. It is reset only in onCreate.
     */
    boolean exitHandled;

    /**
     * Maps GameConfig.inputMode to a summary: 1 gives the double-tap text, 2 the triple-touch
     * text, and any other value the not-open text. A null static context makes getString throw,
     * and the outer catch only prints it.
     */
    public static void updateSummaries() {
        try {
            if (modePreference != null) {
                if (GameConfig.inputMode == 1) {
                    modePreference.setSummary(LiveWallpaperSettings.context.getString(R.string.open_settings_mode_double_tap));
                } else if (GameConfig.inputMode == 2) {
                    modePreference.setSummary(LiveWallpaperSettings.context.getString(R.string.open_settings_mode_triple_touch));
                } else {
                    modePreference.setSummary(LiveWallpaperSettings.context.getString(R.string.open_settings_mode_not_open));
                }
            }

            if (timePreference != null) {
                // timeOfDay -1 means automatic, and 0 to 3 run from morning to night; any other
                // value clears the summary.
                if (GameConfig.timeOfDay == -1)
                    timePreference.setSummary(LiveWallpaperSettings.context.getString(R.string.automatically));
                else if (GameConfig.timeOfDay == 0)
                    timePreference.setSummary(LiveWallpaperSettings.context.getString(R.string.morning));
                else if (GameConfig.timeOfDay == 1)
                    timePreference.setSummary(LiveWallpaperSettings.context.getString(R.string.day));
                else if (GameConfig.timeOfDay == 2)
                    timePreference.setSummary(LiveWallpaperSettings.context.getString(R.string.evening));
                else if (GameConfig.timeOfDay == 3)
                    timePreference.setSummary(LiveWallpaperSettings.context.getString(R.string.night));
                else
                    timePreference.setSummary("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findPreference call, which returns null for keys that are not in
        // this XML.
        addPreferencesFromResource(R.xml.settings);

        exitHandled = false;

        new SettingsTask(this).execute();

        if (GameConfig.reverseScroll) {
            Context context = LiveWallpaperSettings.context;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            boolean dontShowRate = prefs.getBoolean(
                    context.getString(R.string.dont_show_rate_message_key), false);
            // The prompt appears only if never-show has not been chosen and the install date is
            // older than now minus SunPath.DAY_MILLIS. Later moves that date to now, and rate and
            // never-show set the flag.
            if (!dontShowRate && AppPreferences.getInstallDate(LiveWallpaperSettings.context) <
                    System.currentTimeMillis() - SunPath.DAY_MILLIS) {
                new AlertDialog.Builder(LiveWallpaperSettings.context)
                    .setTitle(getString(R.string.rate_dialog_title))
                    .setMessage(getString(R.string.rate_dialog_message))
                    .setPositiveButton(getString(R.string.rate_dialog_button_rate),
                        new RateListener(this))
                    .setNeutralButton(getString(R.string.rate_dialog_button_later),
                        new RateLaterListener(this))
                    .setNegativeButton(getString(R.string.rate_dialog_button_never_show),
                        new NeverShowRateListener(this))
                    .create()
                    .show();
            }
        }

        {
            modePreference = (ListPreference)
                findPreference(getString(R.string.open_settings_mode_key));
            // TimeOfDayClickListener replaces this list's own choice dialog with a prompt linking
            // to the pro version.
            timePreference = (ListPreference)
                findPreference(getString(R.string.time_of_day_key));
            timePreference.setOnPreferenceClickListener(new TimeOfDayClickListener(this));
        }

        {
            // Each chained call assumes its key exists in the XML. A missing key gives null, and
            // the call throws during onCreate.
            findPreference(getString(R.string.pro_version_key))
                .setOnPreferenceClickListener(new ProVersionPreferenceListener(this));
        }

        {
            findPreference(getString(R.string.rate_me_key))
                .setOnPreferenceClickListener(new RateAppPreferenceListener(this));
        }

        {
            findPreference(getString(R.string.all_our_apps_key))
                .setOnPreferenceClickListener(new AllAppsPreferenceListener(this));
        }

        {
            findPreference(getString(R.string.show_ads_key))
                .setOnPreferenceClickListener(new ShowAdsPreferenceListener(this));
        }

        {
            findPreference(getString(R.string.share_key))
                .setOnPreferenceClickListener(new SharePreferenceListener(this));
        }

        // Runs only when reverseScroll is false, so this dialog and the rate prompt never appear
        // together. Failures to show it are caught and printed.
        if (!GameConfig.reverseScroll) {
            final Context context = LiveWallpaperSettings.context;
            try {
                new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.not_licensed_title))
                    .setMessage(getString(R.string.not_licensed_summary))
                    .setPositiveButton(getString(R.string.pro), new ProVersionClickListener(this, context))
                    .setNeutralButton(getString(R.string.free), new FreeVersionClickListener(this, context))
                    .setNegativeButton(getString(R.string.cancel_button), null)
                    .create()
                    .show();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after modePreference and timePreference are assigned, so both summaries reflect the
        // current GameConfig.
        updateSummaries();
        // Clears the flag that LauncherActivity.openSettings set before starting this screen.
        GameConfig.clickBlocked = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeated here so that returning from another screen also unblocks clicks and refreshes
        // the summaries.
        GameConfig.clickBlocked = false;
        updateSummaries();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // onStop fires whenever the screen is left, including for store links. Only the
        // rewarded-ad path suppresses this interstitial.
        if (!exitHandled)
            AdManager.getInstance(LiveWallpaperSettings.context).showInterstitial();
    }
}
