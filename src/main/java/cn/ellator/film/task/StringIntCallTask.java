package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringIntCallTask extends BaseTask {
	private String firstArg;
	private int secondArg;

	public StringIntCallTask(String firstArg, int secondArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		// sendVerifyCode gets the string, then the int. On an IOException or JSONException no result
		// is delivered.
		return NetworkDataManager.getInstance().sendVerifyCode(this.firstArg, this.secondArg);
	}
}
