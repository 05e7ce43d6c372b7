package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * Passes all six strings to modifyMemberCardPassword in constructor order. If a JSONException
 * is thrown, onResult is skipped but onFinished still fires.
 */
public class SixStringCallTask extends BaseTask {
	private String firstArg;
	private String secondArg;
	private String thirdArg;
	private String fourthArg;
	private String fifthArg;
	private String sixthArg;

	public SixStringCallTask(String firstArg, String secondArg, String thirdArg, String fourthArg, String fifthArg, String sixthArg, TaskCallback callback) {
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
		return NetworkDataManager.getInstance().modifyMemberCardPassword(this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.fifthArg, this.sixthArg);
	}
}
