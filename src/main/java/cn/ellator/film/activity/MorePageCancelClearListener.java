/*
 * Dialog button listener with an empty click handler, so pressing it changes no state.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class MorePageCancelClearListener implements DialogInterface.OnClickListener {
	final MorePageActivity activity;

	MorePageCancelClearListener(
			final MorePageActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
