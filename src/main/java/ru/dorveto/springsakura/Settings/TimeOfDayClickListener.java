package ru.dorveto.springsakura.Settings;

import android.app.AlertDialog;
import android.preference.ListPreference;
import android.preference.Preference;

import ru.dorveto.springsakura.free.R;

final class TimeOfDayClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	TimeOfDayClickListener(SettingsFragment parent) {
		this.fragment = parent;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// android.preference opens the list's own dialog before asking this listener: close it.
		((ListPreference) preference).getDialog().dismiss();
		new AlertDialog.Builder(LiveWallpaperSettings.context)
			.setMessage(fragment.getString(R.string.pro_time_of_day_autchange))
			.setPositiveButton(fragment.getString(R.string.open_button), new TimeOfDayProListener(this))
			.setNegativeButton(fragment.getString(R.string.cancel_button), null)
			.create()
			.show();
		// Returning true marks the click as handled; with the list's own dialog closed above, only
		// this prompt appears.
		return true;
	}
}
