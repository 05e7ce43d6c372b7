package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairSaveTask extends BaseTask {
	private String cinemaNo;
	private String filmNo;

	public StringPairSaveTask(String cinemaNo, String filmNo, TaskCallback callback) {
		super(callback);
		this.cinemaNo = cinemaNo;
		this.filmNo = filmNo;
	}

	@Override
	protected Object compute() throws JSONException {
		// queryShows takes both strings in constructor order, and its return value becomes
		// the onResult argument.
		return NetworkDataManager.getInstance().queryShows(this.cinemaNo, this.filmNo);
	}
}
