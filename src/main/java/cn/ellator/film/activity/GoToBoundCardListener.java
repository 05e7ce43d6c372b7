/*
 * Dialog button listener that opens VipCardBoundActivity. The current activity is not finished, so
 * it stays on the back stack.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.content.Intent;

class GoToBoundCardListener implements DialogInterface.OnClickListener {
	private final VipCardAddMoneyActivity activity;

	GoToBoundCardListener(VipCardAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, VipCardBoundActivity.class));
	}
}
