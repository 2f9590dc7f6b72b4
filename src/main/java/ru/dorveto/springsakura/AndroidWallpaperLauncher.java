/*
 * Live wallpaper service entry point. When the application is created it starts the ad singleton,
 * logs an open event, builds a libGDX Android configuration and hands a new WallpaperListener to
 * the service. When the service is destroyed, the listener is disposed.
 */
package ru.dorveto.springsakura;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.ApplicationAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AndroidWallpaperLauncher extends AndroidLiveWallpaperService {

    private ApplicationAdapter listener;

    @Override
    public final void onCreateApplication() {
        super.onCreateApplication();

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        AdManager.initialize(getApplicationContext());

        Bundle bundle = new Bundle();
        bundle.putString("method", "launcher");
        // Logged every time onCreateApplication() runs.
        analytics.logEvent("open_as_wallpaper", bundle);

        com.badlogic.gdx.backends.android.AndroidApplicationConfiguration config = new com.badlogic.gdx.backends.android.AndroidApplicationConfiguration();

        config.j = false;
        config.h = true;
        config.o = true;
        config.l = true;

        config.r = 8;
        config.g = 8;
        config.b = 8;
        config.a = 8;

        // The listener is kept in a field so that onDestroy can call its dispose().
        listener = new WallpaperListener(getApplicationContext());
        initialize(listener, config);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after the service's own teardown in super.onDestroy.
        listener.dispose();
    }
}
