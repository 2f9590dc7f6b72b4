/*
 * Forwards a click on the rate button to LauncherActivity.rateApp, which opens the app_link page
 * and logs the event.
 */
package ru.dorveto.springsakura.Activity;

import android.view.View;

final class RateAppClickListener implements View.OnClickListener {
	private LauncherActivity launcher;

	RateAppClickListener(LauncherActivity launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onClick(View v) {
		launcher.rateApp();
	}
}
