/*
 * Passes the int user id and sync time string to queryVouchers on a worker thread; the returned
 * value becomes the onResult argument.
 */
package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class IdStringTask extends BaseTask {
	private int userId;
	private String syncTime;

	public IdStringTask(int userId, String syncTime, TaskCallback callback) {
		super(callback);
		this.userId = userId;
		this.syncTime = syncTime;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryVouchers(this.userId, this.syncTime);
	}
}
