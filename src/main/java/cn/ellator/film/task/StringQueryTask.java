package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * Worker thread that passes its one string to queryCardInfo and hands back whatever that
 * returns.
 */
public class StringQueryTask extends BaseTask {
	private String userId;

	public StringQueryTask(String userId, TaskCallback callback) {
		super(callback);
		this.userId = userId;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryCardInfo(this.userId);
	}
}
