package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringIntIntTask extends BaseTask {
	private String firstArg;
	private int secondArg;
	private int thirdArg;

	public StringIntIntTask(String firstArg, int secondArg, int thirdArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// The string and both ints reach queryCinemaReviews in constructor order. A JSONException
		// suppresses onResult only.
		return NetworkDataManager.getInstance().queryCinemaReviews(this.firstArg, this.secondArg, this.thirdArg);
	}
}
