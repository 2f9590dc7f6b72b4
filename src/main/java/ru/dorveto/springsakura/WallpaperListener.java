/*
 * Game screen for the live wallpaper that passes input, sensor and timing values to a native
 * routine each frame and applies its result to the weather layer. On the first frame it registers
 * for shared preference changes and applies the settings. Each later change is applied by key and
 * followed by a message to checkHandler, which refreshes settings summaries on the main looper.
 * onTrigger sends a message to settingsHandler, which opens the settings screen.
 */
package ru.dorveto.springsakura;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.HostGdx;
import com.google.firebase.analytics.FirebaseAnalytics;

import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunClock;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.config.GameConfig;
import ru.dorveto.config.GameListener;
import ru.dorveto.config.GameScreen;
import ru.dorveto.springsakura.free.R;

/**
 * Each frame, the native b() returns values that drive layer.configure(). Preference changes are
 * applied through AppPreferences.applySettings.
 */
public class WallpaperListener extends GameScreen implements AndroidWallpaperListener, GameListener, SharedPreferences.OnSharedPreferenceChangeListener {
    Context context;
    FirebaseAnalytics analytics;
    /**
     * Both handlers are bound to the main looper, so the settings UI work they do runs on the main
     * thread.
     */
    private Handler settingsHandler = new SettingsHandler(this, Looper.getMainLooper());
    private Handler checkHandler;
    private SunClock sunClock;
    private boolean firstRun = true;


    @Override
    public final void create() {
        analytics = FirebaseAnalytics.getInstance(this.context);

        // The listener is registered before super.create() runs.
        super.setListener(this);

        super.create();
    }

    @Override
    public final void offsetChange(int xPixelOffset) {
        // The wallpaper's horizontal pixel offset is stored in frameCount, which onFrame passes as
        // the first argument to b.
        this.frameCount = xPixelOffset;
    }

    public WallpaperListener(Context c) {
        checkHandler = new CheckHandler(this, Looper.getMainLooper());
        this.context = c;
    }

    @Override
    public final void onLevelLoaded(SunClock sunClock) {
        this.sunClock = sunClock;
    }

    @Override
    public final void onFrame(WeatherLayer layer, SunState sun, Vector3 touchPoint) {
        // Passes 60 * tiltLimit / targetFps, e.g. 2 for a limit of 1 at 30 fps, and uses the
        // current time when sun.timeMillis is 0.
        float[] cross = b(frameCount, HostGdx.input.isTouched(), HostGdx.input.justTouched(), layer.countSetFlags(),
                HostGdx.input.getX(), HostGdx.input.getDeltaX(),
                HostGdx.input.getAccelerometerX(), HostGdx.input.getAccelerometerY(), GameConfig.hasIntro, GameConfig.maxX, GameConfig.screenWidth, GameConfig.baseWidth, 60.0f * GameConfig.tiltLimit / GameConfig.targetFps, sun.timeMillis == 0 ? System.currentTimeMillis() : sun.timeMillis, System.currentTimeMillis(), context);
        // A non-null result needs at least 9 entries; indices 0 to 7 go to layer.configure, and
        // indices 3, 4 and 5 count as true only when exactly 1.
        if (cross != null) {
            layer.configure(cross[0], cross[1], cross[2], cross[3] == 1 ? true : false, cross[4] == 1 ? true : false, touchPoint, cross[5] == 1 ? true : false, cross[6], cross[7]);
            // -1 at index 8 marks a failed key check
            if (cross[8] == -1 && GameConfig.reverseScroll) {
                Bundle bundle = new Bundle();
                analytics.logEvent("wrong_rsa_key", bundle);
                Context context = this.context;
                Log.d("LICENSEDA", "SET UNLICENSED!");
                // Turning reverseScroll off and committing licensed false with time of day "1"
                // keeps this state after a restart.
                GameConfig.reverseScroll = false;

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean(context.getString(R.string.licensed_key), false);
                editor.putString(context.getString(R.string.time_of_day_key), "1");
                editor.commit();
            }
        }

        // Runs once, on the first frame. sunClock is still null if onLevelLoaded has not been
        // called by then.
        if (firstRun) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

            // Registering here means each later preference change reaches
            // onSharedPreferenceChanged; the applySettings call below covers the values stored
            // before registration.
            sharedPref.registerOnSharedPreferenceChangeListener(this);
            AppPreferences.applySettings(sharedPref, "", context, sunClock);

            firstRun = false;
        }
    }

    @Override
    public final void setPaused(boolean paused) {
        super.setPaused(paused);
    }

    @Override
    public final void onFlagChanged(boolean value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();

        // Persists the flag under the night lanterns key so it survives restarts; commit writes
        // synchronously.
        editor.putBoolean(context.getString(R.string.night_lanterns_key), value);
        editor.commit();
    }

    public native float[] b(int frameCount, boolean loadCityFlag, boolean loadMountainsFlag, int flagCount, float gameZoom, int worldZoom, float wideMoonRenderWidth, float wideMoonRenderHeight, boolean hasIntro, int maxX, int screenWidth, int baseWidth, float moonAmount, long levelUpTime, long renderTime, Context context);

    public native void c();

    @Override
    public final void onTrigger() {
        settingsHandler.obtainMessage().sendToTarget();
    }

    @Override
    public final void onResume() {
        c();
    }

    static {
        // Loads the native library when the class is initialised, before b or c can be called.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        AppPreferences.applySettings(sharedPreferences, key, context, sunClock);
        // The message makes checkHandler refresh the settings summaries on the main looper after
        // each applied change.
        checkHandler.obtainMessage().sendToTarget();
    }
}
