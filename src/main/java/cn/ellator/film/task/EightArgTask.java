package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class EightArgTask extends BaseTask {
	private String firstArg;
	private String secondArg;
	private int thirdArg;
	private String fourthArg;
	private String fifthArg;
	private String sixthArg;
	private String seventhArg;
	private String eighthArg;

	public EightArgTask(String firstArg, String secondArg, int thirdArg, String fourthArg, String fifthArg, String sixthArg, String seventhArg, String eighthArg,
			TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		this.fourthArg = fourthArg;
		this.fifthArg = fifthArg;
		this.sixthArg = sixthArg;
		this.seventhArg = seventhArg;
		this.eighthArg = eighthArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// The int thirdArg sits between the first two strings and the last five. All eight pass to
		// createCardOrder in constructor order, so reorder both lists together.
		return NetworkDataManager.getInstance().createCardOrder(this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.fifthArg, this.sixthArg,
				this.seventhArg, this.eighthArg);
	}
}
