package ru.dorveto.springsakura;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import ru.dorveto.a.a.clock.SunClock;
import ru.dorveto.config.GameConfig;
import ru.dorveto.springsakura.free.R;

/**
 * The app's own preference helpers.
 */
public final class AppPreferences {
    private static boolean matches(String key, Context c, int id) {
        return key == null || key.equals("") || key.equals(c.getString(id));
    }

    /**
     * Applies the stored settings to GameConfig. An empty key applies them all; a key it does not
     * know changes nothing.
     */
    public static void applySettings(SharedPreferences p, String key, Context c, SunClock clock) {
        boolean applied = false;
        if (matches(key, c, R.string.open_settings_mode_key)) {
            GameConfig.inputMode = Integer.parseInt(p.getString(c.getString(R.string.open_settings_mode_key), "1"));
            applied = true;
        }
        if (matches(key, c, R.string.time_of_day_key)) {
            GameConfig.timeOfDay = Integer.parseInt(p.getString(c.getString(R.string.time_of_day_key), "1"));
            applied = true;
        }
        if (matches(key, c, R.string.night_lanterns_key)) {
            GameConfig.lanternsOff = !p.getBoolean(c.getString(R.string.night_lanterns_key), false);
            applied = true;
        }
        if (matches(key, c, R.string.licensed_key)) {
            GameConfig.reverseScroll = p.getBoolean(c.getString(R.string.licensed_key), true);
            applied = true;
        }
        if (matches(key, c, R.string.falling_petals_key)) {
            GameConfig.petalAmount = p.getInt(c.getString(R.string.falling_petals_key), 50);
            applied = true;
        }
        // The next frame recomputes the tints with the new values.
        if (applied) {
            GameConfig.refreshPending = true;
        }
    }

    /**
     * The install date in ms: the stored one, or the package's first install time.
     */
    public static long getInstallDate(Context c) {
        long installed = 0L;
        try {
            installed = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return PreferenceManager.getDefaultSharedPreferences(c).getLong(c.getString(R.string.install_date_key), installed);
    }

    /**
     * Whether the new-app dialog was already shown for pkg.
     */
    public static boolean isNewAppShown(String pkg, Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("new_app_shown_" + pkg, false);
    }

    /**
     * Records that the new-app dialog was shown for pkg.
     */
    public static void setNewAppShown(String pkg, Context c) {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("new_app_shown_" + pkg, true).commit();
    }

    public static void setDontShowRate(Context c, boolean dontShowRate) {
        PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putBoolean(c.getString(R.string.dont_show_rate_message_key), dontShowRate).commit();
    }
}
