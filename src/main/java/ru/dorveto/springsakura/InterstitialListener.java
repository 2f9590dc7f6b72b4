package ru.dorveto.springsakura;

/**
 * Calls back into the owner so that a new interstitial is requested when c() fires.
 */
final class InterstitialListener extends com.google.android.gms.ads.a_2 {
    private AdManager owner;

    InterstitialListener(AdManager root) {
        this.owner = root;
    }

    @Override
    public final void c() {
        owner.loadInterstitial();
    }
}
