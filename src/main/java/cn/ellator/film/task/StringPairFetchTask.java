package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairFetchTask extends BaseTask {
	private String firstArg;
	private String secondArg;

	public StringPairFetchTask(String firstArg, String secondArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// submitFeedback receives both strings in constructor order, and its return value
		// becomes the onResult argument.
		return NetworkDataManager.getInstance().submitFeedback(this.firstArg, this.secondArg);
	}
}
