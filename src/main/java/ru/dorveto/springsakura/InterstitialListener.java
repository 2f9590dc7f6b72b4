package ru.dorveto.springsakura;

/**
 * Calls back into the owner so that a new interstitial is requested when onAdClosed() fires.
 */
final class InterstitialListener extends com.google.android.gms.ads.AdListener {
    private AdManager owner;

    InterstitialListener(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClosed() {
        owner.loadInterstitial();
    }
}
