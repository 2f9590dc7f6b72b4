// Stand-in for Google Mobile Ads' rewarded video ad listener.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.reward.RewardItem;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();           // loaded

    void onRewardedVideoAdFailedToLoad(int error);  // failed to load

    void onRewarded(RewardItem reward); // rewarded

    void onRewardedVideoAdOpened();           // opened

    void onRewardedVideoStarted();           // started

    void onRewardedVideoAdClosed();           // closed

    void onRewardedVideoAdLeftApplication();           // left the application
}
