/*
 * Handler that opens the settings activity on any message unless GameConfig.clickBlocked is set.
 * After opening it, it sets the block, shows a short toast and logs an analytics event tagged with
 * the input mode. Exceptions are printed, not thrown.
 */
package ru.dorveto.springsakura;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import ru.dorveto.config.GameConfig;
import ru.dorveto.springsakura.Settings.LiveWallpaperSettings;
import ru.dorveto.springsakura.free.R;

final class SettingsHandler extends Handler {
    private WallpaperListener listener;

    SettingsHandler(WallpaperListener owner, Looper looper) {
        super(looper);

        listener = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            if (!GameConfig.clickBlocked) {
                Intent intent = new Intent(listener.context, LiveWallpaperSettings.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the context here is not an activity;
                // CLEAR_TASK starts settings in a fresh task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                listener.context.startActivity(intent);
                // Set after the start so later triggers are ignored while the flag stays set.
                GameConfig.clickBlocked = true;

                Toast.makeText(listener.context, listener.context.getString(R.string.load_settings), Toast.LENGTH_SHORT).show();

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "" + GameConfig.inputMode);
                listener.analytics.logEvent("open_settings " + GameConfig.inputMode, bundle);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
