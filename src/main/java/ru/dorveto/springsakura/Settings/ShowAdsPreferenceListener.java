/*
 * When the show-ads preference is tapped, shows a rewarded ad and sets the fragment's exitHandled,
 * so SettingsFragment.onStop does not also show an interstitial.
 */
package ru.dorveto.springsakura.Settings;

import android.preference.Preference;

import ru.dorveto.springsakura.AdManager;

final class ShowAdsPreferenceListener implements Preference.OnPreferenceClickListener {
	private SettingsFragment frag;

	ShowAdsPreferenceListener(SettingsFragment parent) {
		this.frag = parent;
	}

	@Override
	public final boolean onPreferenceClick(Preference arg0) {
		AdManager.getInstance(LiveWallpaperSettings.context).showRewarded(true);
		frag.exitHandled = true;
		return true;
	}
}
