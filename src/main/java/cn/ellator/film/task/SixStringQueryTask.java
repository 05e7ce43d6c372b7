package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class SixStringQueryTask extends BaseTask {
	private String firstArg;
	private String secondArg;
	private String thirdArg;
	private String fourthArg;
	private String fifthArg;
	private String sixthArg;

	public SixStringQueryTask(String firstArg, String secondArg, String thirdArg, String fourthArg, String fifthArg, String sixthArg, TaskCallback callback) {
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
		// unbindMemberCard takes the six strings exactly in constructor order, so swapping
		// constructor parameters silently changes what is sent.
		return NetworkDataManager.getInstance().unbindMemberCard(this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.fifthArg, this.sixthArg);
	}
}
