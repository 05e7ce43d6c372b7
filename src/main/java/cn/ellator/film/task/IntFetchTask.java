/*
 * Checks the app version by passing verCode to checkAppVersion. On an IOException or
 * JSONException, only onFinished fires.
 */
package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class IntFetchTask extends BaseTask {
	private int verCode;

	public IntFetchTask(int verCode, TaskCallback callback) {
		super(callback);
		this.verCode = verCode;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		return NetworkDataManager.getInstance().checkAppVersion(this.verCode);
	}
}
