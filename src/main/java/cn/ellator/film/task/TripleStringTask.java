package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class TripleStringTask extends BaseTask {
	private String firstArg;
	private String secondArg;
	private String thirdArg;

	public TripleStringTask(String firstArg, String secondArg, String thirdArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// Loads hall seats through querySeatMap with the three strings in constructor order, off
		// the calling thread.
		return NetworkDataManager.getInstance().querySeatMap(this.firstArg, this.secondArg, this.thirdArg);
	}
}
