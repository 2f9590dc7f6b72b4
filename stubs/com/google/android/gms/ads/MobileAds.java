// Stand-in for Google Mobile Ads' entry point (MobileAds: initialise, rewarded video instance).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static final MobileAds instance = new MobileAds();

    public static MobileAds getInstance() {
        return instance;
    }

    public void initialize(Context context, String appId) {
        Log.d("Ads", "initialised for " + appId);
    }

    public RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
