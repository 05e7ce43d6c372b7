/*
 * Key handler for the forced-update dialog: Back finishes the activity and is consumed, while
 * every other key returns false so the dialog handles it normally.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

//版本更新的监听
class UpdateKeyListener implements DialogInterface.OnKeyListener {
	
	final UpdateCheckCallback owner;
	
	UpdateKeyListener(UpdateCheckCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.activity.finish();
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}
}
