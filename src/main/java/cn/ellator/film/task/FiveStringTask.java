package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class FiveStringTask extends BaseTask {
	private String firstArg;
	private String secondArg;
	private String thirdArg;
	private String fourthArg;
	private String fifthArg;

	public FiveStringTask(String firstArg, String secondArg, String thirdArg, String fourthArg, String fifthArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		this.fourthArg = fourthArg;
		this.fifthArg = fifthArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// The five strings reach addAlipassVoucherInfo unchanged and in constructor order. On a
		// JSONException the callback sees onFinished without onResult.
		return NetworkDataManager.getInstance().addAlipassVoucherInfo(this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.fifthArg);
	}
}
