/*
 * Free button of SettingsFragment's not-licensed dialog. It opens the free_version_market link
 * using the context that was passed in when the dialog was built; the fragment only resolves the
 * string.
 */
package ru.dorveto.springsakura.Settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ru.dorveto.springsakura.free.R;

final class FreeVersionClickListener implements DialogInterface.OnClickListener {
	private SettingsFragment frag;
	private Context context;

	FreeVersionClickListener(SettingsFragment frag, Context context) {
		this.frag = frag;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(frag.getString(R.string.free_version_market)));
		context.startActivity(browserIntent);
	}
}
