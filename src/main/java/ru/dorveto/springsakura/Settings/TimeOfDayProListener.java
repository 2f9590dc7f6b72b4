/*
 * Positive button of the time-of-day prompt. It opens the pro_version_market link, resolving the
 * string through the fragment held by the TimeOfDayClickListener that built the dialog, and starts
 * it with the settings activity's static context.
 */
package ru.dorveto.springsakura.Settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ru.dorveto.springsakura.free.R;

final class TimeOfDayProListener implements DialogInterface.OnClickListener {
	private TimeOfDayClickListener clickListener;

	TimeOfDayProListener(TimeOfDayClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(clickListener.fragment.getString(R.string.pro_version_market)));
		LiveWallpaperSettings.context.startActivity(browserIntent);
	}
}
