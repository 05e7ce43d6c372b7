/*
 * Dialog button listener whose click does nothing, leaving the dialog to close or stay open as it
 * does by default.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class HomeLibraryDialogCancelListener implements
		DialogInterface.OnClickListener {
	final HomeLibraryActivity activity;

	HomeLibraryDialogCancelListener(
			final HomeLibraryActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
