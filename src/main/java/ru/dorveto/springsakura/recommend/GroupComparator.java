package ru.dorveto.springsakura.recommend;

import java.util.Comparator;

/**
 * Orders recommended apps by group, lowest first.
 */
public final class GroupComparator implements Comparator<RecommendApp> {
	@Override
	public final int compare(RecommendApp a, RecommendApp b) {
		return Float.compare(a.group, b.group);
	}
}
