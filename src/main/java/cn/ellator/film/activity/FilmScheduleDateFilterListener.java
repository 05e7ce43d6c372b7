/*
 * Filters the film schedule to one date when its tab is tapped. The date's showtimes are fetched
 * from the map, sorted by show time, and given a new adapter, and only the tab whose date label
 * equals showDate is drawn as selected.
 */
package cn.ellator.film.activity;

import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import cn.ellator.film.adapter.VoucherAdapter;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.CommonUtils;

class FilmScheduleDateFilterListener implements View.OnClickListener {
	final FilmScheduleActivity activity;
	private final Map showTimeMap;
	private final String showDate;

	FilmScheduleDateFilterListener(
			final FilmScheduleActivity activity,
			final Map showTimeMap, final String showDate) {
		this.activity = activity;
		this.showTimeMap = showTimeMap;
		this.showDate = showDate;
	}

	public void onClick(View view) {
		// Overwrites the activity's shared showTimes, so other readers of that field see the
		// chosen date's list from here on.
		this.activity.showTimes = (List) this.showTimeMap
				.get(this.showDate);
		this.activity.showTimes = CommonUtils
				.sortByShowTime(this.activity.showTimes);
		this.activity.scheduleAdapter = new VoucherAdapter(
				this.activity, this.activity.showTimes);
		this.activity.scheduleList
				.setAdapter(this.activity.scheduleAdapter);
		// Selection is decided by comparing each tab's date text with showDate; with no match, all
		// tabs are cleared.
		for (int i = 0; i < this.activity.dateTabLayout
				.getChildCount(); ++i) {
			if (((TextView) this.activity.dateTabLayout
					.getChildAt(i).findViewById(
							ViewIds.getDateTextId()))
					.getText().toString()
					.equals(this.showDate)) {
				this.activity.dateTabLayout
						.getChildAt(i)
						.findViewById(ViewIds.getDateItemId())
						.setSelected(true);
			} else {
				this.activity.dateTabLayout
						.getChildAt(i)
						.findViewById(ViewIds.getDateItemId())
						.setSelected(false);
			}
		}
	}
}
