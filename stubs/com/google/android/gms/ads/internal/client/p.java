// Stand-in for Google Mobile Ads' entry point (MobileAds: initialise, rewarded video instance), under the name the app uses.
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.d.b;

public final class p {
    private static final p instance = new p();

    public static p a() {
        return instance;
    }

    public void a(Context context, String appId) {
        Log.d("Ads", "initialised for " + appId);
    }

    public b a(Context context) {
        return new b(context);
    }
}
