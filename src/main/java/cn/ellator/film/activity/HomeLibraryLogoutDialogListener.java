/*
 * On confirming the dialog, clears the stored location flag, broadcasts finishHomePage so the home
 * screens' receivers finish their activities, and then calls AppSession exit.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.ellator.film.AppSession;
import cn.ellator.film.util.AppStorage;

class HomeLibraryLogoutDialogListener implements
		DialogInterface.OnClickListener {
	final HomeLibraryActivity activity;

	HomeLibraryLogoutDialogListener(
			final HomeLibraryActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppStorage.setLocation(this.activity,
				false);
		this.activity
				.sendBroadcast(new Intent(
						"finishHomePage"));
		AppSession.getInstance().exit();
	}
}
