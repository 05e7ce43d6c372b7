package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringGetTask extends BaseTask {
	private String actNo;

	public StringGetTask(String actNo, TaskCallback callback) {
		super(callback);
		this.actNo = actNo;
	}

	@Override
	protected Object compute() throws JSONException {
		// queryActivityDetail receives the single string, and the result is delivered through
		// onResult.
		return NetworkDataManager.getInstance().queryActivityDetail(this.actNo);
	}
}
