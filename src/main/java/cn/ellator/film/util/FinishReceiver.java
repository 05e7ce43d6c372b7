/*
 * Closes the activity held by its registrar when a broadcast with action "finish" arrives and
 * ignores any other action.
 */
package cn.ellator.film.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
	
	final FinishReceiverRegistrar registrar;
    
	FinishReceiver(FinishReceiverRegistrar registrar) {
		this.registrar = registrar;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("finish")) {
			// The activity is read from the registrar at receive time, not copied when the
			// receiver is built.
			registrar.activity.finish();
		}
	}
}
