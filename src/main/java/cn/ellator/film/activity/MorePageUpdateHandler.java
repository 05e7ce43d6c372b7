/*
 * Turns download progress messages with what 0 into a count percent label and a 0 to 100 progress
 * bar in the notification's content view. It then reposts the notification so the change appears;
 * other what values are ignored.
 */
package cn.ellator.film.activity;

import android.os.Handler;
import android.os.Message;

import cn.ellator.film.jy.R;

class MorePageUpdateHandler extends Handler {
	final MorePageActivity activity;

	MorePageUpdateHandler(final MorePageActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			int count = message.getData().getInt("count");
			this.activity.notification.contentView
					.setTextViewText(
							R.id.content_view_text1,
							count + "%");

			this.activity.notification.contentView
					.setProgressBar(
							R.id.content_view_progress,
							100, count, false);

			this.activity.showNotification();
		default:
		}
	}
}
