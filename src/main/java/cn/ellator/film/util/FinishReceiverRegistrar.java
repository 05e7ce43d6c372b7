/*
 * Ties one activity to a single FinishReceiver so that a "finish" broadcast closes it. register
 * must precede unregister. On Android 13 and later the receiver is registered as not exported, so
 * broadcasts from other apps cannot reach it.
 */
package cn.ellator.film.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class FinishReceiverRegistrar {

	Activity activity;
	
	/**
	 * The same receiver instance is used for both register and unregister, which Android needs to
	 * match the registration.
	 */
	private BroadcastReceiver broadcastReceiver = new FinishReceiver(this);

	public FinishReceiverRegistrar(Activity activity) {
		this.activity = activity;
	}
	
	public void register() {
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish"); 
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        	activity.registerReceiver(broadcastReceiver, intentFilter,
        			Context.RECEIVER_NOT_EXPORTED);
        } else {
        	activity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    public void unregister() {
    	// Android throws IllegalArgumentException if this receiver is not currently registered,
    	// for example after a second call.
    	activity.unregisterReceiver(broadcastReceiver);
    }
	
}
