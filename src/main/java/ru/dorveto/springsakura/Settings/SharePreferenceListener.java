/*
 * Answers a click on the share preference with a chooser for a plain-text send intent carrying the
 * app link, started through LiveWallpaperSettings.context rather than the fragment.
 */
package ru.dorveto.springsakura.Settings;

import android.content.Intent;
import android.preference.Preference;

import ru.dorveto.springsakura.free.R;

final class SharePreferenceListener implements Preference.OnPreferenceClickListener {
	private SettingsFragment frag;

	SharePreferenceListener(SettingsFragment parent) {
		this.frag = parent;
	}

	@Override
	public final boolean onPreferenceClick(Preference arg0) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, frag.getString(R.string.app_link));
		LiveWallpaperSettings.context.startActivity(Intent.createChooser(sendIntent, frag.getString(R.string.share)));
		// True marks the click as handled.
		return true;
	}
}
