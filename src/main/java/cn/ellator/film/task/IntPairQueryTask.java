package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * Runs queryActivities on its own thread; the result reaches the callback through the handler set
 * up by BaseTask.
 */
public class IntPairQueryTask extends BaseTask {
	private int firstArg;
	private int secondArg;
	private String thirdArg;

	public IntPairQueryTask(int firstArg, int secondArg, String thirdArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryActivities(this.firstArg, this.secondArg, this.thirdArg);
	}
}
