/*
 * Forwards a click to LauncherActivity.applyLiveWallpaper, which opens the wallpaper preview,
 * shows an interstitial and closes the launcher.
 */
package ru.dorveto.springsakura.Activity;

import android.view.View;

final class SetWallpaperClickListener implements View.OnClickListener {
	private LauncherActivity launcher;

	SetWallpaperClickListener(LauncherActivity launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View v) {
		launcher.applyLiveWallpaper();
	}
}
