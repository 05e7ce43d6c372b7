package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * Fetches through queryBalance on a worker thread, passing the four strings unchanged and in
 * constructor order.
 */
public class FourStringTask extends BaseTask {
	private String firstArg;
	private String secondArg;
	private String thirdArg;
	private String fourthArg;

	public FourStringTask(String firstArg, String secondArg, String thirdArg, String fourthArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		this.fourthArg = fourthArg;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryBalance(this.firstArg, this.secondArg, this.thirdArg, this.fourthArg);
	}
}
