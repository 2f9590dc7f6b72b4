/*
 * Later button of SettingsFragment's rate dialog. It stores the current time under
 * install_date_key in the default shared preferences. commit() writes synchronously. The dialog's
 * age check compares the install date from AppPreferences.getInstallDate with now minus
 * SunPath.DAY_MILLIS.
 */
package ru.dorveto.springsakura.Settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.dorveto.springsakura.free.R;

final class RateLaterListener implements DialogInterface.OnClickListener {
	RateLaterListener(SettingsFragment parent) {}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		Context context = LiveWallpaperSettings.context;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(context.getString(R.string.install_date_key), System.currentTimeMillis());
		editor.commit();
	}
}
