/*
 * Launches the recommended app at the clicked position by indexing
 * LauncherActivity.recommendations, which LoadRecommendationsTask fills and sorts. Items exist
 * only after that task attached a non-empty list.
 */
package ru.dorveto.springsakura.Activity;

import android.view.View;
import android.widget.AdapterView;

import ru.dorveto.springsakura.recommend.RecommendApp;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	private LauncherActivity launcher;

	RecommendItemClickListener(LauncherActivity launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
		((RecommendApp)launcher.recommendations.get(position)).launch();
	}
}
