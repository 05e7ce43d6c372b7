/*
 * On the dialog's back key, finishes the activity and consumes the key; any other key is returned
 * unhandled for default processing.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MorePageBackKeyListener implements
		DialogInterface.OnKeyListener {
	final MorePageActivity activity;

	MorePageBackKeyListener(final MorePageActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// 退出对话框后退键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.activity.finish();
			return true;
		} else {
			return false;
		}
	}
}
