/*
 * On a click of the all-apps preference, opens the bastion7_market link in a viewer app, started
 * through the settings activity's static context. Returning true marks the click as handled.
 */
package ru.dorveto.springsakura.Settings;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import ru.dorveto.springsakura.free.R;

final class AllAppsPreferenceListener implements Preference.OnPreferenceClickListener {
	private SettingsFragment frag;

	AllAppsPreferenceListener(SettingsFragment parent) {
		this.frag = parent;
	}

	@Override
	public final boolean onPreferenceClick(Preference arg0) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(frag.getString(R.string.bastion7_market)));
		LiveWallpaperSettings.context.startActivity(browserIntent);
		return true;
	}
}
