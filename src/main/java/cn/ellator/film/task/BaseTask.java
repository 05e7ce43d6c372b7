/*
 * Runs a subclass's compute() on its own thread and reports through a TaskHandler: success posts
 * the result for onResult, then the finally block posts the onFinished message; an IOException or
 * JSONException is only printed.
 */
package cn.ellator.film.task;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONException;

public abstract class BaseTask extends Thread {

	TaskCallback callback;
	boolean cancelled = false;

	private final int successWhat = 0;
	// sent after every run, whether compute() succeeded or not
	private final int failureWhat = 1;

	protected abstract Object compute() throws IOException, JSONException;

	private Handler handler;

	public BaseTask(TaskCallback callback) {
		// The handler binds to the constructing thread's Looper, and both callbacks later run on
		// that thread.
		handler = new TaskHandler(this);
		this.callback = callback;
	}

	public void setCancelled(boolean value) {
		cancelled = value;
	}

	@Override
	public void run() {
		try {
			Object data = compute();
			Message message = handler.obtainMessage();
			message.what = successWhat;
			message.obj = data;
			handler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			Message message = handler.obtainMessage();
			message.what = failureWhat;
			handler.sendMessage(message);
		}
	}
}
