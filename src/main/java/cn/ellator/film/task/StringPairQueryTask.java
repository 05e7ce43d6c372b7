package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairQueryTask extends BaseTask {
	private String areaNo;
	private String filmNo;

	public StringPairQueryTask(String areaNo, String filmNo, TaskCallback callback) {
		super(callback);
		this.areaNo = areaNo;
		this.filmNo = filmNo;
	}

	@Override
	protected Object compute() throws JSONException {
		// queryCinemasByArea receives both strings in constructor order; nothing is checked before
		// the call.
		return NetworkDataManager.getInstance().queryCinemasByArea(this.areaNo, this.filmNo);
	}
}
