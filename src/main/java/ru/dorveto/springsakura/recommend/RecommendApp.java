package ru.dorveto.springsakura.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * One recommended app of the feed. The context is the application's, so every start needs
 * NEW_TASK.
 */
public final class RecommendApp {
	private final Context context;
	final Drawable icon;
	final String title;
	private final String pkg;
	final float group;

	public RecommendApp(Context context, Drawable icon, String title, String pkg, float group) {
		this.context = context;
		this.icon = icon;
		this.title = title;
		this.pkg = pkg;
		this.group = group;
	}

	/**
	 * Opens the app when it is installed, otherwise its store page.
	 */
	public final void launch() {
		try {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
			if (intent == null)
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
