/*
 * Launcher screen with three buttons and a list of recommended apps. onCreate wires each button to
 * a small listener class that calls back into applyLiveWallpaper, rateApp or openSettings, and
 * starts LoadRecommendationsTask, which later fills recommendList and replaces recommendations.
 * Each of the three actions logs a Firebase event tagged with method "launcher". Setting the
 * wallpaper also shows an interstitial and closes this screen. Opening settings sets
 * GameConfig.clickBlocked, which SettingsFragment clears again.
 */
package ru.dorveto.springsakura.Activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.badlogic.gdx.utils.Array;
import com.google.firebase.analytics.FirebaseAnalytics;

import ru.dorveto.config.GameConfig;
import ru.dorveto.springsakura.AdManager;
import ru.dorveto.springsakura.AndroidWallpaperLauncher;
import ru.dorveto.springsakura.Settings.LiveWallpaperSettings;
import ru.dorveto.springsakura.recommend.RecommendAdapter;
import ru.dorveto.springsakura.free.R;

public class LauncherActivity extends Activity {

    ListView recommendList;
    /**
     * Starts empty. LoadRecommendationsTask replaces it with the loaded list, and
     * RecommendItemClickListener indexes it by list position.
     */
    Array recommendations = new Array();
    /**
     * Application context, read by LoadRecommendationsTask for resources, strings and preferences,
     * and passed to AdManager.
     */
    Context appContext;
    RecommendAdapter adapter;
    private FirebaseAnalytics analytics;

    /**
     * Asks the system to preview this app's wallpaper service directly. If that launch throws, it
     * falls back to the generic live-wallpaper chooser, and a second failure is only printed. The
     * analytics event, the interstitial and finish() run in every case, even when neither screen
     * opened.
     */
    public final void applyLiveWallpaper() {
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, AndroidWallpaperLauncher.class));
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Bundle params = new Bundle();
        params.putString("method", "launcher");
        analytics.logEvent("launch_on_launcher", params);
        AdManager.getInstance(appContext).showInterstitial();
        finish();
    }

    public final void rateApp() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_link)));
        startActivity(browserIntent);
        Bundle params = new Bundle();
        params.putString("method", "launcher");
        analytics.logEvent("rate_from_launcher", params);
    }

    public final void openSettings() {
        Intent intent = new Intent(this, LiveWallpaperSettings.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // SettingsFragment sets this back to false in onCreate and onResume.
        GameConfig.clickBlocked = true;
        Bundle params = new Bundle();
        params.putString("method", "launcher");
        analytics.logEvent("settings_from_launcher", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launcher);

        appContext = getApplicationContext();
        // Must run before applyLiveWallpaper calls AdManager.getInstance, and analytics must be
        // assigned before any button can log an event.
        AdManager.initialize(appContext);
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());

        recommendList = findViewById(R.id.recommendList);
        recommendList.setOnItemClickListener(new RecommendItemClickListener(this));

        // Started only after recommendList is assigned, because the task's onPostExecute sets the
        // adapter on it.
        new LoadRecommendationsTask(this).execute();

        Button setWallButton = findViewById(R.id.setWallpaperButton);
        setWallButton.setOnClickListener(new SetWallpaperClickListener(this));

        Button rateButton = findViewById(R.id.rateButton);
        rateButton.setOnClickListener(new RateAppClickListener(this));

        Button settingsButton = findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(new OpenSettingsClickListener(this));
    }

}
