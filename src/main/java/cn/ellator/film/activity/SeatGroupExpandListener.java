/*
 * Keeps only one group open: when a group expands, every other group index in groups is collapsed.
 * For example, expanding group 2 of 4 collapses groups 0, 1 and 3.
 */
package cn.ellator.film.activity;

import android.widget.ExpandableListView;

class SeatGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	private final ActivitySeatDetailActivity activity;

	/**
	 * Constructs a new instance of SeatGroupExpandListener.
	 * 
	 */
	SeatGroupExpandListener(ActivitySeatDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupIndex) {
		for (int i = 0; i < activity.groups.size(); i++) {
			if (groupIndex != i) {
				activity.expandableListView.collapseGroup(i);
			}
		}
	}
}
