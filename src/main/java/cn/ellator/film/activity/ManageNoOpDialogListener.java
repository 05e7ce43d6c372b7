/*
 * Dialog button listener for VipCardManageActivity whose handler is empty, leaving the click to
 * the dialog's built-in handling.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class ManageNoOpDialogListener implements DialogInterface.OnClickListener {
	private final VipCardManageActivity activity;

	ManageNoOpDialogListener(VipCardManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// closes the dialog
	}
}
