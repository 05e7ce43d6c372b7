/*
 * Click listener that calls dismiss on the activity's qrPopup for a click on any view it is
 * attached to.
 */
package cn.ellator.film.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	private final TicketsDetailActivity activity;

	DismissDialogClickListener(TicketsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.qrPopup.dismiss();
	}
}
