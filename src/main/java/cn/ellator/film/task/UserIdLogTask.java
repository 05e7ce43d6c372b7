package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.util.Logger;

public class UserIdLogTask extends BaseTask {
	private int firstArg;
	private int secondArg;
	private int thirdArg;

	public UserIdLogTask(int firstArg, int secondArg, int thirdArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// The first argument is logged under the "dev" tag before the request, then all three ints
		// go to queryOrderList.
		Logger.log("dev", "userId===>" + this.firstArg);
		return NetworkDataManager.getInstance().queryOrderList(this.firstArg, this.secondArg, this.thirdArg);
	}
}
