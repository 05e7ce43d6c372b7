package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class FloatRateTask extends BaseTask {
	private int firstArg;
	private String secondArg;
	private String thirdArg;
	private String fourthArg;
	private int fifthArg;
	private float sixthArg;

	public FloatRateTask(int firstArg, String secondArg, String thirdArg, String fourthArg, int fifthArg, float sixthArg, TaskCallback callback) {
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
		// The order differs from the constructor: fifthArg moves to second place, so the three
		// strings shift one position right, ahead of the float.
		return NetworkDataManager.getInstance().submitReview(this.firstArg, this.fifthArg, this.secondArg, this.thirdArg, this.fourthArg, this.sixthArg);
	}
}
