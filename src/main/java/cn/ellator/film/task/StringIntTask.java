package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringIntTask extends BaseTask {
	private String firstArg;
	private int secondArg;

	public StringIntTask(String firstArg, int secondArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// Passes the string and the int to queryAdverts unchanged; a JSONException skips onResult.
		return NetworkDataManager.getInstance().queryAdverts(this.firstArg, this.secondArg);
	}
}
