package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringIntIntTask extends BaseTask {
	private String cinemaNo;
	private int numPerPage;
	private int pageIdx;

	public StringIntIntTask(String cinemaNo, int numPerPage, int pageIdx, TaskCallback callback) {
		super(callback);
		this.cinemaNo = cinemaNo;
		this.numPerPage = numPerPage;
		this.pageIdx = pageIdx;
	}

	@Override
	protected Object compute() throws JSONException {
		// The string and both ints reach queryCinemaReviews in constructor order. A JSONException
		// suppresses onResult only.
		return NetworkDataManager.getInstance().queryCinemaReviews(this.cinemaNo, this.numPerPage, this.pageIdx);
	}
}
