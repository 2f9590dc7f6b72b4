/*
 * Forwards a click on the settings button to LauncherActivity.openSettings, which opens the
 * settings screen and logs the event.
 */
package ru.dorveto.springsakura.Activity;

import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
	private LauncherActivity launcher;

	OpenSettingsClickListener(LauncherActivity launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View v) {
		launcher.openSettings();
	}
}
