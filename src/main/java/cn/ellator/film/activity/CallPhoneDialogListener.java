/*
 * Dialog button handler that places a phone call to the number held in the phone field of
 * CinemaDetailActivity.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallPhoneDialogListener implements DialogInterface.OnClickListener {

	final CinemaDetailActivity activity;

	CallPhoneDialogListener(
			final CinemaDetailActivity cinemadetailactivity) {
		this.activity = cinemadetailactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// The number gets a "tel:" prefix to form the URI, and ACTION_CALL dials it directly.
		this.activity.startActivity(new Intent("android.intent.action.CALL",
				Uri.parse((new StringBuilder()).append("tel:")
						.append(this.activity.phone).toString())));

	}
}
