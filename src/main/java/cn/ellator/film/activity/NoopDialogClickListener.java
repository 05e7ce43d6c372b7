/*
 * Dialog button listener for CinemaCommonTicketsListActivity whose onClick does nothing; it keeps
 * the activity reference but never reads it.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class NoopDialogClickListener implements DialogInterface.OnClickListener {

	final CinemaCommonTicketsListActivity activity;

	NoopDialogClickListener(
			final CinemaCommonTicketsListActivity cinemacommonticketslistactivity) {
		this.activity = cinemacommonticketslistactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {

	}
}
