// Stand-in for Google Mobile Ads' ad listener (AdListener).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {           // loaded
    }

    public void onAdFailedToLoad(int error) {  // failed to load
    }

    public void onAdOpened() {           // opened
    }

    public void onAdClosed() {           // closed
    }
}
