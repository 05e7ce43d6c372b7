package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringDeleteTask extends BaseTask {
	private String cinemaNo;

	public StringDeleteTask(String cinemaNo, TaskCallback callback) {
		super(callback);
		this.cinemaNo = cinemaNo;
	}

	@Override
	protected Object compute() throws JSONException {
		// queryCinemaDetail is the only call, and the string passes through unchanged.
		return NetworkDataManager.getInstance().queryCinemaDetail(this.cinemaNo);
	}
}
