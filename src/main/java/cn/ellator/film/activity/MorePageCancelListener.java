/*
 * Empty dialog button listener: clicking it changes no state here.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class MorePageCancelListener implements DialogInterface.OnClickListener {
	final MorePageActivity activity;

	MorePageCancelListener(final MorePageActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
