/*
 * Preference row with a 0 to 100 seek bar whose value is stored as an int under the preference's
 * key. onCreateView inflates the custom layout, copies in the title and loads the saved value,
 * using 50 if none is stored. The value is written only when the user lets go of the bar, in
 * onStopTrackingTouch. That method then notifies the change listener and asks for the row to be
 * rebuilt.
 */
package ru.dorveto.springsakura.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ru.dorveto.springsakura.free.R;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

	private Context context;
	private SeekBar seekBar;
	private int progress;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.seek_bar_preference_layout, null);
		((TextView)layout.findViewById(R.id.title)).setText(getTitle());
		progress = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt(getKey(),50);

		seekBar = layout.findViewById(R.id.seekBar);
		seekBar.setMax(100);
		seekBar.setProgress(progress);
		seekBar.setOnSeekBarChangeListener(this);

		return layout;
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		progress = bar.getProgress();

		SharedPreferences.Editor editor = getEditor();
		editor.putInt(getKey(), progress);
		editor.commit();
		// The return value of callChangeListener is ignored, so the value is already committed
		// whatever the listener answers.
		super.callChangeListener(progress);

		notifyChanged();
	}
}
