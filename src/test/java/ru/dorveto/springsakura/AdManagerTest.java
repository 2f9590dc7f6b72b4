/*
 * Checks AdManager's interstitial rate limit and the order in which it loads and shows rewarded
 * ads. Loads complete on the Robolectric main looper, so each test calls idle() to let pending
 * loads finish and their callbacks run. forgetInstance clears the singleton before and after each
 * test, so every getInstance builds a new manager. drain collects and clears the log lines under
 * the Reward and FirebaseAnalytics tags; the tests compare those lists exactly, so the order of
 * callbacks is part of what is tested.
 */
package ru.dorveto.springsakura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ru.dorveto.config.GameConfig;
import ru.dorveto.springsakura.free.R;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * LAUNCHER is the bundle suffix each analytics event line carries here; PRESS is the full line
     * for a show-ad button press.
     */
    private static final String LAUNCHER = " Bundle[{method=launcher}]", PRESS = "event show_ad_button_press" + LAUNCHER;

    @Before
    public void forgetInstance() throws Exception {
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void reset() throws Exception {
        forgetInstance();
        // lastAdShowTime is static, so clearing it keeps one test's show from affecting the next.
        GameConfig.lastAdShowTime = 0L;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What AdManager and the analytics logged since the last call. */
    private static List<String> drain() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.equals("Reward") || item.tag.equals("FirebaseAnalytics"))
                messages.add(item.msg);
        // Clearing the log means the next drain sees only newer lines.
        ShadowLog.reset();
        return messages;
    }

    @Test
    public void interstitialAtMostOncePerLimitAlsoAfterRestart() throws Exception {
        AdManager ads = AdManager.getInstance(app);
        // Before idle nothing has loaded, so no show happens and the time stays 0.
        ads.showInterstitial(); // not loaded yet
        assertEquals(0L, GameConfig.lastAdShowTime);
        idle();
        ads.showInterstitial();
        long shown = GameConfig.lastAdShowTime;
        assertTrue(shown > 0);
        idle(); // closed: the next one loads
        ads.showInterstitial(); // within the limit
        assertEquals(shown, GameConfig.lastAdShowTime);

        // The last show is moved back by one more than the interval, so the limit has passed and
        // the next call shows again.
        GameConfig.lastAdShowTime = shown - GameConfig.adIntervalMillis - 1; // as if shown a minute ago
        ads.showInterstitial();
        shown = GameConfig.lastAdShowTime;
        assertTrue(shown >= System.currentTimeMillis() - 1000);
        // The show time is also written to preferences, and that copy is what survives a restart.
        assertEquals(shown, PreferenceManager.getDefaultSharedPreferences(app).getLong(app.getString(R.string.ad_last_show_time_key), 0));

        // Simulates a restart: a new instance with the static cleared. getInstance restores the
        // stored time into GameConfig, so the show after loading still falls within the limit.
        forgetInstance();
        GameConfig.lastAdShowTime = 0L;
        ads = AdManager.getInstance(app);
        assertEquals(shown, GameConfig.lastAdShowTime);
        idle();
        ads.showInterstitial();
        assertEquals(shown, GameConfig.lastAdShowTime);
    }

    @Test
    public void rewardedShownOnLoadOrAtOnceAndReloadedAfterClose() {
        // One complete rewarded show: opened, started, rewarded, the analytics event, closed, then
        // two load requests.
        List<String> shown = List.of("onRewardedVideoAdOpened", "onRewardedVideoStarted", "onRewarded",
                "event onRewarded" + LAUNCHER, "onRewardedVideoAdClosed", "loadRewardAd", "loadRewardAd");
        AdManager ads = AdManager.getInstance(app);
        // While the first load is pending, the call only requests another load and logs the press;
        // nothing is shown.
        ads.showRewarded(false); // the first load is pending
        assertEquals(List.of("loadRewardAd", PRESS, "showRewarded"), drain());
        idle(); // loaded: shown, closed, the next loads
        List<String> expected = new ArrayList<>(List.of("show on loaded"));
        expected.addAll(shown);
        expected.addAll(List.of("onRewardedVideoAdLoaded", "onRewardedVideoAdLoaded", "onRewardedVideoAdLoaded"));
        assertEquals(expected, drain());

        // With an ad loaded, the show callbacks run inside the call, so they are logged before the
        // press event.
        ads.showRewarded(false); // loaded: shown at once
        expected = new ArrayList<>(shown);
        expected.addAll(List.of(PRESS, "showRewarded"));
        assertEquals(expected, drain());
    }

    @Test
    public void failedRewardedLoadIsRetriedByTheNextShow() {
        // A one-element array lets the anonymous Resources read the current value. An empty id
        // makes loads fail; null falls back to the real resource.
        String[] rewardedId = {""};
        // A context whose resources answer reward_ad_id from the array and every other id from the
        // application.
        Context noRewardedId = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                Resources base = super.getResources();
                return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.reward_ad_id && rewardedId[0] != null ? rewardedId[0] : super.getString(id);
                    }
                };
            }
        };
        AdManager ads = AdManager.getInstance(noRewardedId);
        idle();
        // Creating the manager starts a load at once, and it fails with code 1.
        assertEquals(List.of("loadRewardAd", "onRewardedVideoAdFailedToLoad 1"), drain());
        ads.showRewarded(false);
        idle();
        // A show after a failed load requests a new load, which fails again while the id is still
        // empty.
        assertEquals(List.of("loadRewardAd", PRESS, "showRewarded", "onRewardedVideoAdFailedToLoad 1"), drain());
        // the unit id is back: the retried load succeeds and the requested ad is shown
        rewardedId[0] = null;
        ads.showRewarded(false);
        idle();
        assertTrue(drain().contains("show on loaded"));
    }
}
