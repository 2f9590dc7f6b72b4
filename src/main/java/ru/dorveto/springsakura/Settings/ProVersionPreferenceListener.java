/*
 * On a click of the pro-version preference, opens the pro_version_market link through the settings
 * activity's static context. Returning true marks the click as handled.
 */
package ru.dorveto.springsakura.Settings;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import ru.dorveto.springsakura.free.R;

final class ProVersionPreferenceListener implements Preference.OnPreferenceClickListener {
	private SettingsFragment frag;

	ProVersionPreferenceListener(SettingsFragment parent) {
		this.frag = parent;
	}

	@Override
	public final boolean onPreferenceClick(Preference arg0) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(frag.getString(R.string.pro_version_market)));
		LiveWallpaperSettings.context.startActivity(browserIntent);
		return true;
	}
}
