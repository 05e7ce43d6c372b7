/*
 * A dialog button listener that does nothing, leaving the click to the platform's default dialog
 * handling.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

/** 弹窗普通按钮空监听器。 */
class VipCardDialogNoOpListener implements DialogInterface.OnClickListener {
	final VipCardManageActivity activity;

	VipCardDialogNoOpListener(VipCardManageActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
