package ru.dorveto.springsakura.Settings;

import android.content.DialogInterface;

/**
 * Ignores its parent and makes the same call RateListener makes after opening the store page.
 */
final class NeverShowRateListener implements DialogInterface.OnClickListener {
	NeverShowRateListener(SettingsFragment parent) {}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		com.badlogic.gdx.utils.b.a.a(LiveWallpaperSettings.context, true);
	}
}
