/*
 * Handles the back key for the cancelable progress dialog. Unless MovieWelcomeActivity.isActive is
 * set, it dismisses the dialog and cancels the BaseTask. It returns false, so the dialog's normal
 * handling still runs.
 */
package cn.ellator.film.util;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.ellator.film.activity.MovieWelcomeActivity;
import cn.ellator.film.task.BaseTask;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	
	private final ProgressDialog dialog;
	private final BaseTask callback;

	DialogKeyListener(ProgressDialog dialog, BaseTask task) {
		this.dialog = dialog;
		this.callback = task;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
		// The action isn't checked, so both the key-down and key-up events of one press reach the
		// steps below.
		if (i != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (!MovieWelcomeActivity.isActive) {
			dialog.dismiss();
		}
		if (!MovieWelcomeActivity.isActive) {
			callback.setCancelled(true);
		}
		return false;
	}

}
