package ru.dorveto.springsakura.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.badlogic.gdx.utils.Array;

import ru.dorveto.springsakura.free.R;

/**
 * The rows of the recommendation list, read from the Array it was given (the one
 * LauncherActivity.recommendations holds), so a sort of that Array reorders the rows.
 */
public final class RecommendAdapter extends BaseAdapter {
	private final Context context;
	private final Array apps;

	public RecommendAdapter(Context context, Array apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size;
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(context).inflate(R.layout.recommend_row, parent, false);
		RecommendApp app = (RecommendApp) apps.get(position);
		((ImageView) row.findViewById(R.id.icon)).setImageDrawable(app.icon);
		((TextView) row.findViewById(R.id.name)).setText(app.title);
		return row;
	}
}
