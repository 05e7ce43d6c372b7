package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairRemoveTask extends BaseTask {
	private String actNo;
	private String areaNo;

	public StringPairRemoveTask(String actNo, String areaNo, TaskCallback callback) {
		super(callback);
		this.actNo = actNo;
		this.areaNo = areaNo;
	}

	@Override
	protected Object compute() throws JSONException {
		// Both strings go to queryActivityCinemas unchanged. A JSONException yields onFinished with
		// no onResult before it.
		return NetworkDataManager.getInstance().queryActivityCinemas(this.actNo, this.areaNo);
	}
}
