package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * Calls queryFilmReviews off the calling thread with the string and both ints in constructor order.
 */
public class StringIntPairQueryTask extends BaseTask {
	private String firstArg;
	private int secondArg;
	private int thirdArg;

	public StringIntPairQueryTask(String firstArg, int secondArg, int thirdArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryFilmReviews(this.firstArg, this.secondArg, this.thirdArg);
	}
}
