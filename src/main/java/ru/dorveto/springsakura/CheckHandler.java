/*
 * Handler bound to the looper it is given; every message, whatever its content, refreshes the
 * settings summaries on that looper and prints any exception instead of passing it on.
 */
package ru.dorveto.springsakura;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ru.dorveto.springsakura.Settings.SettingsFragment;

final class CheckHandler extends Handler {
    CheckHandler(WallpaperListener owner, Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            SettingsFragment.updateSummaries();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
