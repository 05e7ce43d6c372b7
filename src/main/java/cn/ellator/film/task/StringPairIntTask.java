package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairIntTask extends BaseTask {
	private String firstArg;
	private String secondArg;
	private int thirdArg;

	public StringPairIntTask(String firstArg, String secondArg, int thirdArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		// All three values go to thirdCheckVerifyCode in order. An IOException or JSONException
		// leaves only the onFinished callback.
		return NetworkDataManager.getInstance().thirdCheckVerifyCode(this.firstArg, this.secondArg, this.thirdArg);
	}
}
