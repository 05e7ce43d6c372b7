/*
 * Runs queryProvinceCinemas with the one string off the calling thread. A JSONException leaves the
 * callback only onFinished.
 */
package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class SingleStringTask extends BaseTask {
	private String userId;

	public SingleStringTask(String userId, TaskCallback callback) {
		super(callback);
		this.userId = userId;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryProvinceCinemas(this.userId);
	}
}
