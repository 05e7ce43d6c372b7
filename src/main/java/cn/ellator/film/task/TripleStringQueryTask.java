package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class TripleStringQueryTask extends BaseTask {
	private String firstArg;
	private String secondArg;
	private String thirdArg;

	public TripleStringQueryTask(String firstArg, String secondArg, String thirdArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// queryActivityFilms takes the three strings in constructor order; the returned object is
		// handed to onResult on the handler thread.
		return NetworkDataManager.getInstance().queryActivityFilms(this.firstArg, this.secondArg, this.thirdArg);
	}
}
