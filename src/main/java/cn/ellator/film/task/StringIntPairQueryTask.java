package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * Calls queryFilmReviews off the calling thread with the string and both ints in constructor order.
 */
public class StringIntPairQueryTask extends BaseTask {
	private String filmNo;
	private int numPerPage;
	private int pageIdx;

	public StringIntPairQueryTask(String filmNo, int numPerPage, int pageIdx, TaskCallback callback) {
		super(callback);
		this.filmNo = filmNo;
		this.numPerPage = numPerPage;
		this.pageIdx = pageIdx;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryFilmReviews(this.filmNo, this.numPerPage, this.pageIdx);
	}
}
