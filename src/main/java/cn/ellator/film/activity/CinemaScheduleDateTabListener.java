/*
 * Switches the cinema schedule to one date when its tab is tapped. It takes that date's showtimes
 * from the map, sorts them by show time, installs a fresh adapter, and marks as selected only the
 * tab whose label matches.
 */
package cn.ellator.film.activity;

import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import cn.ellator.film.adapter.SortedVoucherAdapter;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.CommonUtils;

class CinemaScheduleDateTabListener implements View.OnClickListener {
	final CinemaScheduleActivity activity;
	private final Map dateMap;
	private final String dateKey;

	CinemaScheduleDateTabListener(
			final CinemaScheduleActivity activity,
			final Map dateMap, final String dateKey) {
		this.activity = activity;
		this.dateMap = dateMap;
		this.dateKey = dateKey;
	}

	public void onClick(View view) {
		// Replaces the activity's shared areaItems, which the item click listener reads by
		// position.
		this.activity.areaItems = (List) this.dateMap
				.get(this.dateKey);
		this.activity.areaItems = CommonUtils
				.sortByShowTime(this.activity.areaItems);
		this.activity.areaAdapter = new SortedVoucherAdapter(
				this.activity, this.activity.areaItems);
		this.activity.areaList
				.setAdapter(this.activity.areaAdapter);
		// Matching uses the tab's visible date text, so dateKey must equal the label exactly; if
		// none matches, every tab ends up deselected.
		for (int i = 0; i < this.activity.areaContainer
				.getChildCount(); ++i) {
			if (((TextView) this.activity.areaContainer
					.getChildAt(i).findViewById(
							ViewIds.getDateTextId()))
					.getText().toString()
					.equals(this.dateKey)) {
				this.activity.areaContainer
						.getChildAt(i)
						.findViewById(ViewIds.getDateItemId())
						.setSelected(true);
			} else {
				this.activity.areaContainer
						.getChildAt(i)
						.findViewById(ViewIds.getDateItemId())
						.setSelected(false);
			}
		}
	}
}
