package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairIntTask extends BaseTask {
	private String mobile;
	private String verifyCode;
	private int thirdUserId;

	public StringPairIntTask(String mobile, String verifyCode, int thirdUserId, TaskCallback callback) {
		super(callback);
		this.mobile = mobile;
		this.verifyCode = verifyCode;
		this.thirdUserId = thirdUserId;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		// All three values go to thirdCheckVerifyCode in order. An IOException or JSONException
		// leaves only the onFinished callback.
		return NetworkDataManager.getInstance().thirdCheckVerifyCode(this.mobile, this.verifyCode, this.thirdUserId);
	}
}
