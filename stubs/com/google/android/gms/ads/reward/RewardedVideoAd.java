// Stand-in for Google Mobile Ads' rewarded video ad: a load with an empty unit id
// fails, otherwise the ad is loaded; the listener hears either on the main looper. Nothing is paid for.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;

public final class RewardedVideoAd {
    private final Handler handler;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(() -> {
            if (adUnitId.isEmpty()) {
                listener.onRewardedVideoAdFailedToLoad(1);
            } else {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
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
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }
}
