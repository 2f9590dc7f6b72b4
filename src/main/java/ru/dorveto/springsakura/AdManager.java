/*
 * Singleton that sets up the mobile ads library, keeps one interstitial and one rewarded video ad
 * loading, and logs ad events to Firebase Analytics. The constructor initialises the library,
 * restores the last interstitial show time from default shared preferences into GameConfig and
 * starts loading both ads. A rewarded request shows a loaded ad at once, or sets showWhenLoaded so
 * that the load callback shows it; each show and each close starts a fresh load. Interstitials are
 * shown only after GameConfig.adIntervalMillis has passed, and the show time is written back to
 * preferences.
 */
package ru.dorveto.springsakura;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import ru.dorveto.config.GameConfig;
import ru.dorveto.springsakura.free.R;

public final class AdManager implements com.google.android.gms.ads.reward.RewardedVideoAdListener {
    private static AdManager instance;

    private Context context;
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    /**
     * showWhenLoaded records a pending rewarded request; rewardFailed records that the last
     * rewarded load failed. loadRewardedAd clears both.
     */
    private boolean showWhenLoaded = false;
    private boolean rewardFailed = false;
    private FirebaseAnalytics analytics;
    private InterstitialAd interstitialAd;

    private AdManager(Context context) {
        this.context = context;

        String appId = context.getString(R.string.pub_ad_id);
        MobileAds.getInstance().initialize(context, appId);

        analytics = FirebaseAnalytics.getInstance(context);
        GameConfig.lastAdShowTime = PreferenceManager.getDefaultSharedPreferences(context).getLong(context.getString(R.string.ad_last_show_time_key), 0);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_id));
        // InterstitialListener calls loadInterstitial when the ad is closed, so a shown
        // interstitial is replaced by a new load.
        interstitialAd.setAdListener(new InterstitialListener(this));
        loadInterstitial();

        rewardedAd = MobileAds.getInstance().getRewardedVideoAdInstance(context);
        rewardedAd.setRewardedVideoAdListener(this);
        loadRewardedAd();
    }

    public static void initialize(Context context) {
        AdManager.getInstance(context);
    }

    /**
     * The context from the first call builds the instance; later calls return that instance and
     * ignore their argument.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null)
            instance = new AdManager(context);

        return instance;
    }

    final void loadInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void loadRewardedAd() {
        Log.d("Reward", "loadRewardAd");
        showWhenLoaded = false;
        rewardFailed = false;
        rewardedAd.loadAd(context.getString(R.string.reward_ad_id),
                new AdRequest.Builder().build());
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        // Showing is followed by a new load, which also clears showWhenLoaded so this request is
        // not served twice.
        if (showWhenLoaded) {
            Log.d("Reward", "show on loaded");
            rewardedAd.show();
            loadRewardedAd();
        }
        Log.d("Reward", "onRewardedVideoAdLoaded");
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int error) {
        Log.d("Reward", "onRewardedVideoAdFailedToLoad " + error);
        // Only marks the failure; the next showRewarded call starts a new load.
        rewardFailed = true;
    }

    @Override
    public final void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
        Log.d("Reward", "onRewarded");

        Bundle bundle = new Bundle();
        bundle.putString("method", "launcher");
        analytics.logEvent("onRewarded", bundle);
    }

    public final void showRewarded(boolean billingLoaded) {
        // A ready ad is shown at once. Otherwise it is shown by the load callback onRewardedVideoAdLoaded().
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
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
    public final void onRewardedVideoAdOpened() {
        Log.d("Reward", "onRewardedVideoAdOpened");
    }

    @Override
    public final void onRewardedVideoStarted() {
        Log.d("Reward", "onRewardedVideoStarted");
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        Log.d("Reward", "onRewardedVideoAdClosed");
        // Starts loading the next rewarded ad once the shown one is closed.
        loadRewardedAd();
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
        Log.d("Reward", "onRewardedVideoAdLeftApplication");
    }

    public final void showInterstitial() {
        try {
            // Shows only when the last show lies more than adIntervalMillis in the past, e.g. a limit of
            // 60000 after a show at T allows the next one after T + 60000.
            if (interstitialAd != null && GameConfig.lastAdShowTime < System.currentTimeMillis() &&
                    GameConfig.lastAdShowTime < System.currentTimeMillis() - GameConfig.adIntervalMillis && interstitialAd.isLoaded()) {
                interstitialAd.show();
                // Stored in GameConfig and committed to preferences so the limit holds across
                // restarts; commit writes synchronously.
                GameConfig.lastAdShowTime = System.currentTimeMillis();

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putLong(context.getString(R.string.ad_last_show_time_key), GameConfig.lastAdShowTime);
                editor.commit();
            }
        } catch (Exception ex) {
            // Any exception from the ads library or preferences is printed and the call returns
            // without rethrowing.
            ex.printStackTrace();
        }
    }
}
