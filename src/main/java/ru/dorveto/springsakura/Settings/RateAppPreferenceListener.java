/*
 * On a click of the rate-me preference, opens this app's app_link page through the settings
 * activity's static context. Returning true marks the click as handled.
 */
package ru.dorveto.springsakura.Settings;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import ru.dorveto.springsakura.free.R;

final class RateAppPreferenceListener implements Preference.OnPreferenceClickListener {
	private SettingsFragment frag;

	RateAppPreferenceListener(SettingsFragment parent) {
		this.frag = parent;
	}

	@Override
	public final boolean onPreferenceClick(Preference arg0) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(frag.getString(R.string.app_link)));
		LiveWallpaperSettings.context.startActivity(browserIntent);
		return true;
	}
}
