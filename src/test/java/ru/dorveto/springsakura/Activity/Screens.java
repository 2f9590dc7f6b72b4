/*
 * Resets and paces the screen tests. reset clears the AdManager singleton by reflection, restores
 * the GameConfig fields and routes every AsyncTask through a cached pool while counting the tasks
 * in flight. settle polls that counter and then idles the main looper, and next pops the next
 * activity the application started. reset must run before an activity is built; otherwise that
 * activity's tasks bypass the counter and settle cannot wait for them.
 */
package ru.dorveto.springsakura.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ru.dorveto.config.GameConfig;
import ru.dorveto.springsakura.AdManager;

/** Shared set-up of the screen tests: statics back to their start values, AsyncTasks that can be awaited. */
public final class Screens {
    /**
     * The cached pool gives each task a thread, so several tasks can run at once.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * The counter is raised before the task is handed to the pool, so settle cannot see zero
     * between queueing and start.
     */
    private static final AtomicInteger running = new AtomicInteger();

    public static void reset() throws Exception {
        Field f = AdManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Clearing the static field makes the next getInstance build a fresh AdManager, which
        // reads preferences again.
        f.set(null, null);
        GameConfig.clickBlocked = false;
        GameConfig.lastAdShowTime = 0L;
        GameConfig.inputMode = 1;
        GameConfig.timeOfDay = 1;
        GameConfig.reverseScroll = true;
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            running.incrementAndGet();
            POOL.execute(() -> {
                try {
                    r.run();
                } finally {
                    // The decrement sits in finally, so a task that throws still lets settle
                    // return early.
                    running.decrementAndGet();
                }
            });
        });
    }

    /** Waits (at most 10 s) for the background tasks, then runs what they posted to the main thread. */
    public static void settle() throws InterruptedException {
        // 1000 polls of 10 ms each. If tasks are still running after the last poll, the looper is
        // idled anyway.
        for (int i = 0; i < 1000 && running.get() > 0; i++)
            Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent next() {
        // Returns null once no further started activity is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
