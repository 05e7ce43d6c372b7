package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class TripleStringTask extends BaseTask {
	private String cinemaNo;
	private String hallNo;
	private String showNo;

	public TripleStringTask(String cinemaNo, String hallNo, String showNo, TaskCallback callback) {
		super(callback);
		this.cinemaNo = cinemaNo;
		this.hallNo = hallNo;
		this.showNo = showNo;
	}

	@Override
	protected Object compute() throws JSONException {
		// Loads hall seats through querySeatMap with the three strings in constructor order, off
		// the calling thread.
		return NetworkDataManager.getInstance().querySeatMap(this.cinemaNo, this.hallNo, this.showNo);
	}
}
