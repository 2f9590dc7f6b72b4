package ru.dorveto.springsakura;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.r;
import com.badlogic.gdx.c_2;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AndroidWallpaperLauncher extends r {

    private c_2 listener;

    @Override
    public final void a() {
        super.a();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // Creates the single AdManager. Later getInstance calls reuse it.
        AdManager.initialize(getApplicationContext());

        Bundle bundle = new Bundle();
        bundle.putString("method", "launcher");
        // Logged every time a() runs.
        mFirebaseAnalytics.logEvent("open_as_wallpaper", bundle);

        com.badlogic.gdx.backends.android.b config = new com.badlogic.gdx.backends.android.b();

        config.j = false;
        config.h = true;
        config.o = true;
        config.l = true;

        config.a = 8;
        config.b = 8;
        config.c = 8;
        config.d = 8;

        // The listener is kept in a field so that onDestroy can call its d().
        listener = new WallpaperListener(getApplicationContext());
        a(listener, config);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        listener.d();
    }
}
