package com.bradanex.android.activity.sort_list;

import java.util.Comparator;

/**
 * Orders rows by their sort letter: A to Z first, then "#" (names that start with no letter).
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		// Every row needs a non-null sort letter. "#" sorts after all letters, and two "#" rows
		// compare equal.
		if (o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#")) {
			return 1;
		} else if (!o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
			return -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
