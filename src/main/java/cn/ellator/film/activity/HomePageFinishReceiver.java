/*
 * Closes the home page when a finishHomePage broadcast is received, the same action
 * HomeLibraryLogoutDialogListener sends; any other action leaves it open.
 */
package cn.ellator.film.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomePageFinishReceiver extends BroadcastReceiver {
	final HomePageActivity activity;

	HomePageFinishReceiver(final HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		// 退出程序广播接受者
		if (intent.getAction().equals("finishHomePage")) {
			this.activity.finish();
		}
	}
}
