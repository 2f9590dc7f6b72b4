// Stand-in for Google Mobile Ads' rewarded video ad, under the name the app uses: a load with an empty unit id
// fails, otherwise the ad is loaded; the listener hears either on the main looper. Nothing is paid for.
package com.google.android.gms.ads.d;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.d_2;

public final class b {
    private final Handler handler;
    private c listener;
    private boolean loaded;

    public b(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, d_2 request) {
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
        listener.a(new a_2());
        listener.d();
    }
}
