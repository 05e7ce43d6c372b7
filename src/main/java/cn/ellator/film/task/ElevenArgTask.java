package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * Holds every value payRechargeOrder needs; the only non-string, seventhArg, is a float placed
 * between six leading and four trailing strings.
 */
public class ElevenArgTask extends BaseTask {
	private String firstArg;
	private String secondArg;
	private String thirdArg;
	private String fourthArg;
	private String fifthArg;
	private String sixthArg;
	private float seventhArg;
	private String eighthArg;
	private String ninthArg;
	private String tenthArg;
	private String eleventhArg;

	public ElevenArgTask(String firstArg, String secondArg, String thirdArg, String fourthArg, String fifthArg, String sixthArg,
			float seventhArg, String eighthArg, String ninthArg, String tenthArg, String eleventhArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		this.fourthArg = fourthArg;
		this.fifthArg = fifthArg;
		this.sixthArg = sixthArg;
		this.seventhArg = seventhArg;
		this.eighthArg = eighthArg;
		this.ninthArg = ninthArg;
		this.tenthArg = tenthArg;
		this.eleventhArg = eleventhArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// Arguments pass in constructor order, so keep both lists aligned when adding or moving a
		// parameter.
		return NetworkDataManager.getInstance().payRechargeOrder(this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.fifthArg,
				this.sixthArg, this.seventhArg, this.eighthArg, this.ninthArg, this.tenthArg, this.eleventhArg);
	}
}
