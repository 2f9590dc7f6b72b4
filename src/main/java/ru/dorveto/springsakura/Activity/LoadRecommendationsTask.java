/*
 * Loads the launcher's recommendation list in the background, and may prepare a one-time prompt
 * for a new app. doInBackground downloads an XML feed and builds a RecommendApp from each usable
 * application element, fetching its icon over HTTP. It may also build a dialog for the first
 * new_application entry that has not yet been shown. onPostExecute runs on the UI thread. It shows
 * that dialog and records it as shown, then hands the list to LauncherActivity's adapter and
 * recommendations field and sorts it with GroupComparator.
 */
package ru.dorveto.springsakura.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.Preference;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.dorveto.springsakura.recommend.GroupComparator;
import ru.dorveto.springsakura.recommend.RecommendAdapter;
import ru.dorveto.springsakura.recommend.RecommendApp;
import ru.dorveto.springsakura.free.R;
import ru.dorveto.springsakura.AppPreferences;

final class LoadRecommendationsTask extends AsyncTask<Void, Void, Void> {
	final LauncherActivity launcher;
	private AlertDialog.Builder dialogBuilder;
	private Array recommendations;
	/**
	 * Overwritten for each feed entry. When a dialog is prepared, the early return leaves it
	 * holding that dialog's package, which onPostExecute records as shown.
	 */
	private String packageName = "";

	LoadRecommendationsTask(LauncherActivity launcher) {
		this.launcher = launcher;
	}

	/**
	 * Opens a blocking HTTP connection and decodes the response body into a bitmap. The connection
	 * is closed even if decoding throws, and network errors propagate to the caller.
	 */
	private Drawable loadIcon(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.connect();
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeStream( connection.getInputStream());
		} finally {
			connection.disconnect();
		}
		return new BitmapDrawable(launcher.appContext.getResources(), bmp);
	}

	/**
	 * Always returns null, because results go into fields. Any exception outside the per-icon
	 * catch ends the parse there but keeps the entries already added.
	 */
	private Void fetchRecommendations() {
		recommendations = new Array();
		try {
			XmlReader parser = new XmlReader();
				URL feedUrl = new URL(launcher.appContext.getString(R.string.recommended_link_launcher));
				BufferedReader in = new BufferedReader(new InputStreamReader(feedUrl.openStream()));
				String xml = "";
				String inputLine;
				try {
					while ((inputLine = in.readLine()) != null) {
						xml += inputLine;
					}
				} finally {
					in.close();
				}
			XmlReader.Element root = parser.parse(xml);
			Array<XmlReader.Element> apps = root.getChildrenByName("application");
			// prefix of this app's own package; entries under it are skipped
			String myPrefix = launcher.appContext.getPackageName().substring(0,
					launcher.appContext.getPackageName().indexOf('.',12));
			// myPrefix ends at the first '.' at index 12 or later. If there is none, indexOf
			// yields -1, substring throws, and the outer catch leaves the list empty.
			for (int i = 0; i < apps.size; i++) {
				Preference pref = new Preference(launcher.appContext);
				String title =  apps.get(i).get("title", "");
				String summary =  apps.get(i).get("summary", "");
				packageName =  apps.get(i).get("package", "");
				String iconLink =  apps.get(i).get("icon", "");
				// A non-numeric group throws NumberFormatException. The outer catch then stops the
				// whole fetch at this entry.
				float group = Float.parseFloat(apps.get(i).get("group", "0"));
				// Entries with no title, or whose package contains this app's prefix, are skipped.
				// An entry whose icon fails to load is dropped alone.
				if (!"".equals(title) && !packageName.contains(myPrefix)) {
					try {
						recommendations.add(new RecommendApp(launcher.appContext, loadIcon(iconLink), title, packageName, group));
					} catch (Exception e) {
						e.printStackTrace();
					}
					pref.setTitle(title);
				}
			}
			apps = root.getChildrenByName("new_application");
			for (int i = 0; i < apps.size; i++) {
				String title =  apps.get(i).get("title", "");
				String summary =  apps.get(i).get("summary", "");
				packageName =  apps.get(i).get("package", "");
				String iconLink =  apps.get(i).get("icon", "");
				// new_application entries also need a package, because it is used both to open the
				// app and to remember that the prompt was shown.
				if (!"".equals(title) && !"".equals(packageName) && !packageName.contains(myPrefix)) {
					// 43200000 ms is 12 hours, so no prompt appears until the stored install date
					// is at least 12 hours old.
					if (AppPreferences.getInstallDate(launcher.appContext) < System.currentTimeMillis() - 43200000L) {
						if (!AppPreferences.isNewAppShown(packageName, launcher.appContext)) {
							dialogBuilder = new AlertDialog.Builder(launcher);
							dialogBuilder.setTitle(title);
							dialogBuilder.setMessage(launcher.getString(R.string.new_application_title));
							dialogBuilder.setCancelable(false);

							// Copied into a final local because the anonymous listener needs a
							// fixed value while the packageName field keeps changing.
							final String dialogPackage = packageName;
							dialogBuilder.setPositiveButton(launcher.getString(R.string.open_button), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									try {
										// If launching the installed app fails, the catch opens
										// the package's market page instead, with a new-task flag
										// because it starts from the application context.
										Intent intent = launcher.appContext.getPackageManager().getLaunchIntentForPackage(dialogPackage);
										launcher.appContext.startActivity(intent);
									} catch (Exception e) {
										try {
											Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + dialogPackage));
											browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											launcher.appContext.startActivity(browserIntent);
										} catch (Exception e1) {
											e1.printStackTrace();
										}

									}
								}
							});
							dialogBuilder.setNegativeButton(launcher.getString(R.string.cancel_button), null);

							if (!"".equals(iconLink))
								try {
									dialogBuilder.setIcon(loadIcon(iconLink));
								} catch (Exception e) {
									e.printStackTrace();
								}
							// Only the first eligible entry gets a prompt. Returning here also
							// skips any later new_application entries.
							return null;
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return fetchRecommendations();
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			// The dialog is built in the background and only shown here, on the UI thread. The
			// package is marked as shown only if show() did not throw.
			if (dialogBuilder != null) {
				dialogBuilder.create().show();
				AppPreferences.setNewAppShown(packageName,launcher.appContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With an empty result the list keeps no adapter, so no item can be clicked.
		if (recommendations != null && recommendations.size > 0) {
			launcher.adapter = new RecommendAdapter(launcher.appContext, recommendations);
			launcher.recommendList.setAdapter(launcher.adapter);
			launcher.recommendations = recommendations;
			// Sorted in place with GroupComparator after it is attached.
			// RecommendItemClickListener reads this field by position.
			launcher.recommendations.sort(new GroupComparator());
		}
	}
}
