/*
 * Dialog button listener with an empty click handler, so pressing the button only triggers the
 * dialog's built-in behaviour.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class AddMoneyNoOpDialogListener implements DialogInterface.OnClickListener {
	private final VipCardAddMoneyActivity activity;

	AddMoneyNoOpDialogListener(VipCardAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// closes the dialog
	}
}
