/*
 * Loads tickets for one cinema number via queryTickets on a worker thread; a JSONException yields
 * only onFinished.
 */
package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringFetchTask extends BaseTask {
	private String cinemaNo;

	public StringFetchTask(String cinemaNo, TaskCallback callback) {
		super(callback);
		this.cinemaNo = cinemaNo;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryTickets(this.cinemaNo);
	}
}
