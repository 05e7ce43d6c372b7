package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class TripleStringQueryTask extends BaseTask {
	private String actNo;
	private String areaNo;
	private String cinemaNo;

	public TripleStringQueryTask(String actNo, String areaNo, String cinemaNo, TaskCallback callback) {
		super(callback);
		this.actNo = actNo;
		this.areaNo = areaNo;
		this.cinemaNo = cinemaNo;
	}

	@Override
	protected Object compute() throws JSONException {
		// queryActivityFilms takes the three strings in constructor order; the returned object is
		// handed to onResult on the handler thread.
		return NetworkDataManager.getInstance().queryActivityFilms(this.actNo, this.areaNo, this.cinemaNo);
	}
}
