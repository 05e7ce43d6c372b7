package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class IdNameTask extends BaseTask {
	private String firstArg;
	private int secondArg;

	public IdNameTask(String firstArg, int secondArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// The int is sent first and the string second, the reverse of the constructor's order.
		return NetworkDataManager.getInstance().queryOrderDetail(this.secondArg, this.firstArg);
	}
}
