package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairSaveTask extends BaseTask {
	private String firstArg;
	private String secondArg;

	public StringPairSaveTask(String firstArg, String secondArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// queryShows takes both strings in constructor order, and its return value becomes
		// the onResult argument.
		return NetworkDataManager.getInstance().queryShows(this.firstArg, this.secondArg);
	}
}
