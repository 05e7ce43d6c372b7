package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairQueryTask extends BaseTask {
	private String firstArg;
	private String secondArg;

	public StringPairQueryTask(String firstArg, String secondArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// queryCinemasByArea receives both strings in constructor order; nothing is checked before
		// the call.
		return NetworkDataManager.getInstance().queryCinemasByArea(this.firstArg, this.secondArg);
	}
}
