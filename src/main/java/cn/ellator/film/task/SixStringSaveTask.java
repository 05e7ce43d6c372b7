package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class SixStringSaveTask extends BaseTask {
	private String firstArg;
	private String secondArg;
	private String thirdArg;
	private String fourthArg;
	private String fifthArg;
	private String sixthArg;

	public SixStringSaveTask(String firstArg, String secondArg, String thirdArg, String fourthArg, String fifthArg, String sixthArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		this.fourthArg = fourthArg;
		this.fifthArg = fifthArg;
		this.sixthArg = sixthArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// bindMemberCard receives all six strings in constructor order; its return value goes to
		// onResult unless a JSONException is thrown.
		return NetworkDataManager.getInstance().bindMemberCard(this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.fifthArg, this.sixthArg);
	}
}
