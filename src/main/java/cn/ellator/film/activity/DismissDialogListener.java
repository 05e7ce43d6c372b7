/*
 * Dialog button listener for CinemaDetailActivity whose onClick does nothing, so pressing that
 * button adds no behaviour beyond the dialog's own.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final CinemaDetailActivity activity;

	DismissDialogListener(final CinemaDetailActivity cinemadetailactivity) {
		this.activity = cinemadetailactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {

	}
}
