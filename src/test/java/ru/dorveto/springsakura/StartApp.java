/*
 * Plays through the app as a user would, in one JUnit method. It opens the launcher from a
 * MAIN/LAUNCHER intent, waits for the feed list, presses Settings and opens the settings activity
 * that press started. It then creates the wallpaper service, runs its engine for simulated time
 * and double taps it. Both screens are drawn from their decor views into PNG files, and the final
 * report reads private fields of the listener, its GameScreen and the sun clock by reflection. The
 * feed server runs for the whole method and is stopped in finally even when a step throws.
 */
package ru.dorveto.springsakura;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.badlogic.gdx.graphics.g2d.HostBatch;
import com.badlogic.gdx.utils.Array;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import feed.FeedServer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.springsakura.Activity.LauncherActivity;
import ru.dorveto.springsakura.Settings.LiveWallpaperSettings;
import ru.dorveto.springsakura.free.R;

/**
 * The start command (README): runs the app in its Robolectric host as Android would, writes
 * screenshots to target/screens/ and prints a report of the wallpaper. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Resolved against the working directory of the run.
     */
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        FeedServer.start();
        try {
            // The launcher icon.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, LauncherActivity.class.getName());
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, main).setup().get();
            ListView list = launcher.findViewById(R.id.recommendList);
            // The feed arrives through a background task, so this polls until the adapter is set.
            waitFor(() -> list.getAdapter() != null);
            shot(launcher, "launcher.png");

            // The user presses Settings.
            launcher.findViewById(R.id.settingsButton).performClick();
            // The intent the Settings button started is used to build the settings activity, as
            // Android would.
            Intent open = shadowOf(app).getNextStartedActivity();
            LiveWallpaperSettings settings = Robolectric.buildActivity(LiveWallpaperSettings.class, open).setup().get();
            PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
            PreferenceGroup recommended = (PreferenceGroup) fragment.findPreference(settings.getString(R.string.recommended_key));
            // The recommended entries are filled in by the settings screen's own background work.
            waitFor(() -> recommended.getPreferenceCount() > 0);
            shot(settings, "settings.png");
            // Drains activities started so far, so the later read sees only what the double tap
            // started.
            while (shadowOf(app).getNextStartedActivity() != null) {
            }

            // The wallpaper picker creates the service and shows its preview.
            ServiceController<AndroidWallpaperLauncher> service = Robolectric.buildService(AndroidWallpaperLauncher.class).create();
            WallpaperService.Engine engine = service.get().onCreateEngine();
            // listener is a private field of AndroidWallpaperLauncher, read by reflection.
            WallpaperListener listener = (WallpaperListener) field(service.get(), AndroidWallpaperLauncher.class, "listener");
            listener.setPaused(true);
            // Advances the main looper clock by 3 s so the engine runs frames.
            frames(3000);
            // Each tap takes two 50 ms steps, so the two taps land about 100 ms apart and form a
            // double tap.
            tap(engine, 400, 500);
            tap(engine, 400, 500);
            frames(1000);

            Array<?> objects = (Array<?>) field(field(listener, ru.dorveto.config.GameScreen.class, "effects"),
                    ru.dorveto.config.EffectManager.class, "effects");
            // Counts the draw calls of the last frame that used a texture.
            long sprites = HostBatch.lastFrame().stream().filter(d -> d.texture != null).count();
            SunState sun = (SunState) field(field(listener, ru.dorveto.config.GameScreen.class, "sunClock"),
                    ru.dorveto.a.a.clock.SunClock.class, "state");
            // Defaults to true when the key was never written, so the report says licensed unless
            // a check stored false.
            boolean licensed = PreferenceManager.getDefaultSharedPreferences(app).getBoolean(app.getString(R.string.licensed_key), true);
            // Null when the double tap started no activity.
            Intent started = shadowOf(app).getNextStartedActivity();
            System.out.println("== Wallpaper report ==");
            System.out.println("scene objects loaded:        " + objects.size);
            System.out.println("sprites drawn in last frame: " + sprites);
            // The fade part is printed only while the sun state is blending.
            System.out.println("sun time-of-day row:         " + sun.startIndex + (sun.blending ? " fading to " + sun.endIndex + " (" + sun.fade + ")" : ""));
            System.out.println("key check:                   " + (licensed ? "licensed" : "-1, copy recorded as unlicensed"));
            System.out.println("double tap started:          " + (started == null ? "nothing" : started.getComponent().getClassName()));
            System.out.println("screenshots:                 " + screens.getAbsolutePath());
            // Destroying the service ends the engine before the server is stopped in finally.
            service.destroy();
        } finally {
            FeedServer.stop();
        }
    }

    private static void frames(long ms) {
        // idleFor advances the looper clock and runs the tasks that fall due within it, including
        // delayed frame callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void tap(WallpaperService.Engine engine, float x, float y) {
        // Both events share the same down time; the UP event is stamped 50 ms later, matching the
        // frames advanced between them.
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(50);
        engine.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(50);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 waits of 50 ms, about 10 s. It returns without error even if the condition
        // never becomes true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which setup() has already laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // Looks the field up on the given class, so a field declared in a superclass is reached by
        // passing that class.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
