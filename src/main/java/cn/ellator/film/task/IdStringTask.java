package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class IdStringTask extends BaseTask {
	private int firstArg;
	private String secondArg;

	public IdStringTask(int firstArg, String secondArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// The int and the string go to queryVouchers in the same order the constructor took them.
		return NetworkDataManager.getInstance().queryVouchers(this.firstArg, this.secondArg);
	}
}
