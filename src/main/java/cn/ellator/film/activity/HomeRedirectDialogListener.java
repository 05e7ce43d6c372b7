/*
 * Dialog button listener that sends the finishHomePage broadcast, starts a home activity and
 * finishes the current one.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.content.Intent;

class HomeRedirectDialogListener implements DialogInterface.OnClickListener {
	private final VipCardAddMoneyActivity activity;

	HomeRedirectDialogListener(VipCardAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendBroadcast(new Intent("finishHomePage"));
		// The two literals differ, so this test is false and HomePageActivity is the one started.
		if ("ellator".equals("library")) {
			activity.startActivity(new Intent().setClass(activity,
					HomeLibraryActivity.class));
		} else {
			activity.startActivity(new Intent().setClass(activity,
					HomePageActivity.class));
		}
		activity.finish();
	}
}
