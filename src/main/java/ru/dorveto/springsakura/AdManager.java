package ru.dorveto.springsakura;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.internal.client.p;
import com.google.firebase.analytics.FirebaseAnalytics;

import ru.dorveto.config.GameConfig;
import ru.dorveto.springsakura.free.R;

/**
 * Singleton. The context from the first getInstance call is kept for the life of the process.
 */
public final class AdManager implements com.google.android.gms.ads.d.c {
    private static AdManager instance;

    private Context context;
    private com.google.android.gms.ads.d.b rewardedAd;
    private boolean showWhenLoaded = false;
    private boolean rewardFailed = false;
    private FirebaseAnalytics analytics;
    private i interstitialAd;

    private AdManager(Context context) {
        this.context = context;

        String appId = context.getString(R.string.pub_ad_id);
        p.a().a(context, appId);

        analytics = FirebaseAnalytics.getInstance(context);
        // Restores the last interstitial time, or 0 if none is stored, so the minimum gap also
        // holds across restarts.
        GameConfig.startTime = PreferenceManager.getDefaultSharedPreferences(context).getLong(context.getString(R.string.ad_last_show_time_key), 0);

        interstitialAd = new i(context);
        interstitialAd.a(context.getString(R.string.interstitial_ad_id));
        interstitialAd.a(new InterstitialListener(this));
        // After this first load, InterstitialListener requests the next interstitial.
        loadInterstitial();

        rewardedAd = p.a().a(context);
        rewardedAd.a(this);
        loadRewardedAd();
    }

    public static void initialize(Context context) {
        AdManager.getInstance(context);
    }

    public static AdManager getInstance(Context context) {
        if (instance == null)
            instance = new AdManager(context);

        return instance;
    }

    final void loadInterstitial() {
        d_2 adRequest = new e_2().a();
        interstitialAd.a(adRequest);
    }

    private void loadRewardedAd() {
        Log.d("Reward", "loadRewardAd");
        // Every new load clears both the pending-show flag and the failure flag.
        showWhenLoaded = false;
        rewardFailed = false;
        rewardedAd.a(context.getString(R.string.reward_ad_id),
                new e_2().a());
    }

    @Override
    public final void a() {
        // A show requested while loading happens here, and the next ad starts loading straight
        // away.
        if (showWhenLoaded) {
            Log.d("Reward", "show on loaded");
            rewardedAd.b();
            loadRewardedAd();
        }
        Log.d("Reward", "onRewardedVideoAdLoaded");
    }

    @Override
    public final void a(int i) {
        Log.d("Reward", "onRewardedVideoAdFailedToLoad " + i);
        // The failure is only recorded. The next showRewarded call retries the load.
        rewardFailed = true;
    }

    @Override
    public final void a(com.google.android.gms.ads.d.a_2 rewardItem) {
        Log.d("Reward", "onRewarded");

        Bundle bundle = new Bundle();
        bundle.putString("method", "launcher");
        analytics.logEvent("onRewarded", bundle);
    }

    public final void showRewarded(boolean billingLoaded) {
        // A ready ad is shown at once. Otherwise it is shown by the load callback a().
        if (rewardedAd.a()) {
            rewardedAd.b();
            loadRewardedAd();
        } else {
            // A failed load is retried before the show is requested, since a new load clears
            // the request.
            if (rewardFailed)
                loadRewardedAd();
            showWhenLoaded = true;
        }

        Bundle bundle = new Bundle();
        bundle.putString("method", "launcher");
        analytics.logEvent("show_ad_button_press", bundle);

        Log.d("Reward", "showRewarded");
    }

    @Override
    public final void b() {
        Log.d("Reward", "onRewardedVideoAdOpened");
    }

    @Override
    public final void c() {
        Log.d("Reward", "onRewardedVideoStarted");
    }

    @Override
    public final void d() {
        Log.d("Reward", "onRewardedVideoAdClosed");
        loadRewardedAd();
    }

    @Override
    public final void e() {
        Log.d("Reward", "onRewardedVideoAdLeftApplication");
    }

    public final void showInterstitial() {
        try {
            // Shows only when the last show lies more than timeLimit in the past, e.g. a limit of
            // 60000 after a show at T allows the next one after T + 60000.
            if (interstitialAd != null && GameConfig.startTime < System.currentTimeMillis() &&
                    GameConfig.startTime < System.currentTimeMillis() - GameConfig.timeLimit && interstitialAd.a()) {
                interstitialAd.b();
                GameConfig.startTime = System.currentTimeMillis();

                Context context = this.context;
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putLong(context.getString(R.string.ad_last_show_time_key), GameConfig.startTime);
                editor.commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
