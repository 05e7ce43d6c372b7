package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class DeleteTask extends BaseTask {
	private String firstArg;
	private String secondArg;

	public DeleteTask(String firstArg, String secondArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// Calls queryOrderDetailAndVoucher with both strings in constructor order; compute() does
		// nothing else.
		return NetworkDataManager.getInstance().queryOrderDetailAndVoucher(this.firstArg, this.secondArg);
	}
}
