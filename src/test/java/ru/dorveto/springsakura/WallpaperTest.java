/*
 * Runs the live wallpaper service under Robolectric and advances the paused main looper in small
 * steps, so the frame the service posts renders again and again. Each test reads three things:
 * what HostBatch recorded for the last frame, the default shared preferences, and the public
 * statics of GameConfig. keepConfig snapshots those statics before each test, and stop destroys
 * the service, restores them and clears AdManager's static instance, so no state outlives a test
 * in the shared JVM. Touches go straight to engine.onTouchEvent, and private fields are read by
 * reflection.
 */
package ru.dorveto.springsakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.g2d.HostBatch;
import com.badlogic.gdx.HostGdx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.dorveto.a.a.clock.SunClock;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.config.GameConfig;
import ru.dorveto.config.GameScreen;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.springsakura.Settings.LiveWallpaperSettings;
import ru.dorveto.springsakura.free.R;

/** The live wallpaper run as Android runs it: the service, its engine and the frames on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Each public field of GameConfig mapped to its value before the test, so stop can put it
     * back.
     */
    private final Map<Field, Object> config = new HashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private ServiceController<AndroidWallpaperLauncher> controller;
    private WallpaperService.Engine engine;
    private WallpaperListener listener;

    @Before
    public void keepConfig() throws Exception {
        // get(null) reads a static field, so this step relies on every public field of GameConfig
        // being static.
        for (Field f : GameConfig.class.getFields()) config.put(f, f.get(null));
    }

    @After
    public void stop() throws Exception {
        // Destroying the service removes its self-reposting frame runnable, so no frame of this
        // test runs during the next one.
        if (controller != null) controller.destroy();
        // Puts back every field a test changed, such as clickBlocked, inputMode or timeOfDay.
        for (Map.Entry<Field, Object> e : config.entrySet()) e.getKey().set(null, e.getValue());
        // AdManager keeps a static instance that would outlive the service, so it is reset to
        // null.
        Field ads = AdManager.class.getDeclaredField("instance");
        ads.setAccessible(true);
        ads.set(null, null);
    }

    @Test
    public void runShowsSplashThenProgressThenTheSceneAndRecordsTheCopyAsUnlicensed() throws Exception {
        start();
        List<String> phases = new ArrayList<>();
        // At most 500 steps of 16 ms, which is 8 s of looper time, ending after five frames show
        // the scene; only changes of phase are recorded, so splash, splash, progress, scene gives
        // [splash, progress, scene].
        for (int scenes = 0, i = 0; scenes < 5 && i < 500; i++) {
            frames(16);
            String phase = phase();
            if (phases.isEmpty() || !phase.equals(phases.get(phases.size() - 1))) phases.add(phase);
            if (phase.equals("scene")) scenes++;
        }
        // the scene, once loaded, is drawn on every frame that follows
        assertEquals(Arrays.asList("splash", "progress", "scene"), phases);
        // The default of true makes a missing key fail, so the run itself must have stored false.
        assertFalse(prefs.getBoolean(key(R.string.licensed_key), true));
        assertEquals("1", prefs.getString(key(R.string.time_of_day_key), null));
        assertFalse(GameConfig.reverseScroll);
    }

    @Test
    public void openModesStartTheSettingsScreenOnce() throws Exception {
        start();
        untilLoaded();
        // With the open-settings mode left at its default, a double tap starts the settings
        // activity.
        doubleTap();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveWallpaperSettings.class.getName(), started.getComponent().getClassName());
        assertTrue(GameConfig.clickBlocked);
        // While clickBlocked holds, a second double tap starts nothing, and opening the settings
        // screen releases the block.
        doubleTap();
        assertNull(shadowOf(app).getNextStartedActivity());
        openSettings();
        assertFalse(GameConfig.clickBlocked);

        // By the summary checked in the last test, mode "2" is the triple touch.
        prefs.edit().putString(key(R.string.open_settings_mode_key), "2").commit();
        threeFingers();
        assertEquals(LiveWallpaperSettings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Opening settings again clears the block the three-finger gesture set, so the checks
        // under mode "0" are not passed only because of that block.
        openSettings();
        prefs.edit().putString(key(R.string.open_settings_mode_key), "0").commit();
        doubleTap();
        threeFingers();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tapOnALanternFlipsTheLanternNightAndStoresIt() throws Exception {
        start();
        untilLoaded();
        // One frame later the listener has read the new time of day.
        prefs.edit().putString(key(R.string.time_of_day_key), "3").commit();
        frames(16);
        // night with the lanterns off is the fifth timing row
        assertEquals(4, sunState().startIndex);
        // the first lantern box of GameScreen, 425..612 x 515..690 at depth 0.63
        WeatherLayer world = (WeatherLayer) field(listener, GameScreen.class, "world");
        // The point 518, 602 lies inside that box, and the layer's scene position of the origin at
        // depth 0.63 moves it into game units, x subtracted and y reversed.
        float x = 518 - world.toSceneX(0, 0.63f), y = world.toSceneY(0, 0.63f) - 602;
        int width = HostGdx.graphics.getWidth(), height = HostGdx.graphics.getHeight();
        // Shifts game y by maxY/2 less half the screen height and scales it to surface pixels; the
        // next line flips it, because touch y counts down from the top.
        float flipped = (y - GameConfig.maxY / 2f + GameConfig.screenHeight / 2f) / GameConfig.screenHeight * height;
        touch(MotionEvent.ACTION_DOWN, x / GameConfig.screenWidth * width, height - 1 - flipped);
        // The frame run after ACTION_DOWN already saw justTouched at the box position; the up at
        // 0, 0 only releases pointer 0.
        touch(MotionEvent.ACTION_UP, 0, 0);
        assertTrue(prefs.getBoolean(key(R.string.night_lanterns_key), false));
        assertFalse(GameConfig.lanternsOff);
        assertEquals(3, sunState().startIndex);
    }

    @Test
    public void settingsChangedWhileRunningReachGameConfigAndTheOpenSettingsScreen() throws Exception {
        start();
        untilLoaded();
        PreferenceFragment settings = openSettings();
        // Both keys go in one commit; a single frame later they must show in GameConfig and in the
        // summaries of the open fragment.
        prefs.edit().putString(key(R.string.open_settings_mode_key), "2").putString(key(R.string.time_of_day_key), "2").commit();
        frames(16);
        assertEquals(2, GameConfig.inputMode);
        assertEquals(2, GameConfig.timeOfDay);
        assertEquals(app.getString(R.string.open_settings_mode_triple_touch), settings.findPreference(key(R.string.open_settings_mode_key)).getSummary());
        assertEquals(app.getString(R.string.evening), settings.findPreference(key(R.string.time_of_day_key)).getSummary());
    }

    private void start() throws Exception {
        // forget what earlier tests in this JVM drew
        HostBatch.frameDone();
        // create() runs the service's onCreate; anything it posts runs only when frames() idles
        // the main looper.
        controller = Robolectric.buildService(AndroidWallpaperLauncher.class).create();
        // The engine is created by hand and touches reach onTouchEvent directly, so it needs no
        // surface.
        engine = controller.get().onCreateEngine();
        listener = (WallpaperListener) field(controller.get(), AndroidWallpaperLauncher.class, "listener");
    }

    private void untilLoaded() {
        // Waits up to 500 frames for the scene, then runs one frame more.
        for (int i = 0; i < 500 && !phase().equals("scene"); i++) frames(16);
        frames(16);
    }

    private static void frames(int ms) {
        // idleFor advances the looper clock and runs each runnable due by then, so 16 ms runs
        // about one self-reposting frame and 100 ms about six.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A texture under data/ means the scene at once, text ending in % means progress, and logo.png
     * counts only if nothing else matched yet; so logo then "40%" and "40%" then logo both give
     * progress.
     */
    private static String phase() {
        String phase = "none";
        for (HostBatch.Drawn d : HostBatch.lastFrame()) {
            if (d.texture != null && d.texture.toString().startsWith("data/")) return "scene";
            if (d.text != null && d.text.endsWith("%")) phase = "progress";
            if (phase.equals("none") && d.texture != null && d.texture.toString().equals("logo.png")) phase = "splash";
        }
        return phase;
    }

    private PreferenceFragment openSettings() {
        // setup() takes the activity through create, start and resume, so its PreferenceFragment
        // is attached at android.R.id.content.
        LiveWallpaperSettings settings = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        frames(16);
    }

    private void doubleTap() {
        // Two down and up pairs, each step followed by a 16 ms frame, then one frame more.
        for (int i = 0; i < 2; i++) {
            touch(MotionEvent.ACTION_DOWN, 10, 10);
            touch(MotionEvent.ACTION_UP, 10, 10);
        }
        frames(16);
    }

    private void threeFingers() {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_DOWN,
                MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP};
        int[] counts = {1, 2, 3, 3, 2, 1};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[counts[i]];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[counts[i]];
            for (int p = 0; p < counts[i]; p++) {
                properties[p] = new MotionEvent.PointerProperties();
                properties[p].id = p;
                coords[p] = new MotionEvent.PointerCoords();
                // Pointers 0, 1 and 2 sit 20 px apart, at x 10, 30 and 50.
                coords[p].x = 10 + 20 * p;
                coords[p].y = 10;
            }
            // The changing pointer is the last one, at index counts-1; for the second POINTER_DOWN
            // with three pointers this is 5 | (2 << 8) = 517.
            int action = actions[i] | ((counts[i] - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            long now = SystemClock.uptimeMillis();
            engine.onTouchEvent(MotionEvent.obtain(now, now, action, counts[i], properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            // The three pointers stay down for 100 ms, about six frames.
            frames(counts[i] == 3 ? 100 : 16);
        }
    }

    private SunState sunState() throws Exception {
        // Reads the private sunClock of WallpaperListener, then the private state of that
        // SunClock.
        return (SunState) field(field(listener, WallpaperListener.class, "sunClock"), SunClock.class, "state");
    }

    private String key(int id) {
        return app.getString(id);
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on type itself, so the caller passes the
        // class that declares the field, as with GameScreen for world.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
