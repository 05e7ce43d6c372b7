package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairRemoveTask extends BaseTask {
	private String firstArg;
	private String secondArg;

	public StringPairRemoveTask(String firstArg, String secondArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// Both strings go to queryActivityCinemas unchanged. A JSONException yields onFinished with
		// no onResult before it.
		return NetworkDataManager.getInstance().queryActivityCinemas(this.firstArg, this.secondArg);
	}
}
