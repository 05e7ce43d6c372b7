package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairTask extends BaseTask {
	private String firstArg;
	private String secondArg;

	public StringPairTask(String firstArg, String secondArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// Both strings go to queryRechargeOrderDetail unchanged. A JSONException yields onFinished
		// without onResult.
		return NetworkDataManager.getInstance().queryRechargeOrderDetail(this.firstArg, this.secondArg);
	}
}
