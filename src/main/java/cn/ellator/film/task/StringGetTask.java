package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringGetTask extends BaseTask {
	private String firstArg;

	public StringGetTask(String firstArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// queryActivityDetail receives the single string, and the result is delivered through
		// onResult.
		return NetworkDataManager.getInstance().queryActivityDetail(this.firstArg);
	}
}
