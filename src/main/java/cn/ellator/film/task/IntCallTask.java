package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class IntCallTask extends BaseTask {
	private int userId;

	public IntCallTask(int userId, TaskCallback callback) {
		super(callback);
		this.userId = userId;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		// Loads queryUserInfo for the int. An IOException or JSONException skips onResult, but
		// onFinished still follows.
		return NetworkDataManager.getInstance().queryUserInfo(this.userId);
	}
}
