package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringFetchTask extends BaseTask {
	private String firstArg;

	public StringFetchTask(String firstArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// queryTickets gets the single string, and its return value is what onResult receives.
		return NetworkDataManager.getInstance().queryTickets(this.firstArg);
	}
}
