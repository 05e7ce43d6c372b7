/*
 * Routes BaseTask messages to the callback. A message with what 0 calls onResult and one with what
 * 1 calls onFinished. Either call is skipped when the callback is null or cancelled is set when
 * the message is handled.
 */
package cn.ellator.film.task;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
	final BaseTask task;

	TaskHandler(BaseTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message message) {
		int what = message.what;
		switch (what) {
		case 0:
			if (task.callback != null && !task.cancelled)
				task.callback.onResult(message.obj);
			break;
		case 1:
			if (task.callback != null && !task.cancelled)
				task.callback.onFinished();
			break;
		}
	}
}
