package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairInfoTask extends BaseTask {
	private String firstArg;
	private String secondArg;

	public StringPairInfoTask(String firstArg, String secondArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		// Both strings pass to cancelOrder in order, and the result reaches onResult on the
		// handler's thread.
		return NetworkDataManager.getInstance().cancelOrder(this.firstArg, this.secondArg);
	}
}
