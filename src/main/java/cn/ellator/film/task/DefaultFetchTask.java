package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * Takes no arguments; queryAreas is the whole request.
 */
public class DefaultFetchTask extends BaseTask {

	public DefaultFetchTask(TaskCallback callback) {
		super(callback);
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryAreas();
	}
}
