/*
 * Refreshes the schedule adapter on any message, whatever its what value, on the looper of the
 * thread that built this Handler.
 */
package cn.ellator.film.activity;

import android.os.Handler;
import android.os.Message;

class CinemaScheduleAdapterHandler extends Handler {
	final CinemaScheduleActivity activity;

	CinemaScheduleAdapterHandler(final CinemaScheduleActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		this.activity.scheduleAdapter.notifyDataSetChanged();
	}
}
