/*
 * Downloads the recommendation feed on the background thread, fetches each accepted entry's icon
 * and builds one click-to-launch Preference per entry into the preferences Array. onPostExecute
 * then runs on the main thread and adds them to the category found by the recommended key.
 * AsyncTask runs onPostExecute only after doInBackground has returned, so the field is filled
 * before it is read. Entries with an empty title, or whose package contains this app's own prefix,
 * are left out.
 */
package ru.dorveto.springsakura.Settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.dorveto.springsakura.free.R;
import ru.dorveto.springsakura.recommend.RecommendApp;

/**
 * The settings screen's copy of LoadRecommendationsTask: reads the recommendation feed off the main
 * thread and adds one preference per app to the recommended category in onPostExecute.
 */
final class SettingsTask extends AsyncTask<Void, Void, Void> {
	private final SettingsFragment fragment;
	private final Context context;
	/**
	 * Written only in doInBackground and read only in onPostExecute; the result value itself is
	 * unused.
	 */
	private Array preferences;

	SettingsTask(SettingsFragment fragment) {
		this.fragment = fragment;
		// The fragment's activity at construction time, used off the main thread for strings,
		// resources and building Preference objects.
		this.context = fragment.getActivity();
	}

	/**
	 * The connection is released in finally, so it is closed even when decoding throws; the
	 * drawable uses the activity's resources for its density.
	 */
	private Drawable loadIcon(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.connect();
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeStream(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
		return new BitmapDrawable(context.getResources(), bmp);
	}

	@Override
	protected final Void doInBackground(Void... params) {
		// A fresh Array on every run, so a failed feed still leaves an empty, non-null list for
		// onPostExecute.
		preferences = new Array();
		try {
			XmlReader parser = new XmlReader();
			URL feedUrl = new URL(context.getString(R.string.recommended_link_launcher));
			BufferedReader in = new BufferedReader(new InputStreamReader(feedUrl.openStream()));
			// Lines are joined with no separator, so the line breaks of the feed are dropped.
			String xml = "";
			String inputLine;
			try {
				while ((inputLine = in.readLine()) != null) {
					xml += inputLine;
				}
			} finally {
				// Closed in finally so the stream is released even when a read fails.
				in.close();
			}
			XmlReader.Element root = parser.parse(xml);
			Array<XmlReader.Element> apps = root.getChildrenByName("application");
			// prefix of this app's own package; entries under it are skipped, as on the launcher
			String myPrefix = context.getPackageName().substring(0, context.getPackageName().indexOf('.', 12));
			for (int i = 0; i < apps.size; i++) {
				String title = apps.get(i).get("title", "");
				String summary = apps.get(i).get("summary", "");
				String packageName = apps.get(i).get("package", "");
				String iconLink = apps.get(i).get("icon", "");
				// This parse sits outside the per-entry try: a non-numeric group ends the whole
				// loop through the outer catch, keeping the entries built so far.
				float group = Float.parseFloat(apps.get(i).get("group", "0"));
				// contains, not startsWith, so the prefix matching anywhere in the package is
				// enough to skip the entry.
				if (!"".equals(title) && !packageName.contains(myPrefix)) {
					// A failed icon download drops only that one entry.
					try {
						Drawable icon = loadIcon(iconLink);
						// The listener keeps this object; it gets the application context, not the
						// activity.
						final RecommendApp app = new RecommendApp(context.getApplicationContext(), icon, title, packageName, group);
						Preference pref = new Preference(context);
						pref.setTitle(title);
						pref.setSummary(summary);
						pref.setIcon(icon);
						pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
							public boolean onPreferenceClick(Preference p) {
								app.launch();
								// True marks the click as handled.
								return true;
							}
						});
						preferences.add(pref);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			// If no preference has this key, category is null and the first add throws, caught
			// below, so nothing is added; entries go in feed order.
			PreferenceCategory category = (PreferenceCategory) fragment.findPreference(fragment.getString(R.string.recommended_key));
			for (int i = 0; i < preferences.size; i++)
				category.addPreference((Preference) preferences.get(i));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
