/*
 * On tap, makes the address text visible and removes the map text from the layout, since GONE also
 * frees its space.
 */
package cn.ellator.film.activity;

import android.view.View;

class CinemaScheduleShowPanelListener implements View.OnClickListener {
	final CinemaScheduleActivity activity;

	CinemaScheduleShowPanelListener(final CinemaScheduleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
	     this.activity.addressText.setVisibility(View.VISIBLE);
         this.activity.mapText.setVisibility(View.GONE);
	}
}
