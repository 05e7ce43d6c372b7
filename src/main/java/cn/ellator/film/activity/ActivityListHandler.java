/*
 * Refreshes the activity list screen: any message posted to this handler makes the owning
 * activity's adapter redraw its rows on the handler's thread.
 */
package cn.ellator.film.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * @ClassName: ActivityListHandler
 * @Description: 活动列表刷新
 * 
 */
class ActivityListHandler extends Handler {

	final ActivityListActivity activity;

	ActivityListHandler(ActivityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.adapter.notifyDataSetChanged();
	}

}
