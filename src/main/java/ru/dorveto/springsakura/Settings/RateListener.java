package ru.dorveto.springsakura.Settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ru.dorveto.springsakura.free.R;
import ru.dorveto.springsakura.AppPreferences;

/**
 * Opens this app's app_link to rate it, then makes the same call as the never-show button.
 */
final class RateListener implements DialogInterface.OnClickListener {
	private SettingsFragment frag;

	RateListener(SettingsFragment parent) {
		this.frag = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(frag.getString(R.string.app_link)));
		LiveWallpaperSettings.context.startActivity(browserIntent);
		AppPreferences.setDontShowRate(LiveWallpaperSettings.context, true);
	}
}
