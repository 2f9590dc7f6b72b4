// Stand-in for Google Mobile Ads' interstitial ad, under the name the app uses: a load with an empty unit id
// fails, otherwise the ad is loaded; the listener hears either on the main looper. Nothing is paid for.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public final class i {
    private final Handler handler;
    private String adUnitId;
    private a_2 listener;
    private boolean loaded;

    public i(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        handler.post(() -> {
            if (adUnitId.isEmpty()) {
                listener.a(1);
            } else {
                loaded = true;
                listener.a();
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (!loaded)
            return;
        loaded = false;
        listener.b();
        listener.c();
    }
}
