/*
 * Never-show button of SettingsFragment's rate dialog. It sets the dont-show-rate flag through
 * AppPreferences, using the settings activity's static context.
 */
package ru.dorveto.springsakura.Settings;

import android.content.DialogInterface;

import ru.dorveto.springsakura.AppPreferences;

final class NeverShowRateListener implements DialogInterface.OnClickListener {
	NeverShowRateListener(SettingsFragment parent) {}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppPreferences.setDontShowRate(LiveWallpaperSettings.context, true);
	}
}
