// Stand-in for Google Mobile Ads' interstitial ad: a load with an empty unit id
// fails, otherwise the ad is loaded; the listener hears either on the main looper. Nothing is paid for.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public final class InterstitialAd {
    private final Handler handler;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(1);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
