package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringIntCallTask extends BaseTask {
	private String mobile;
	private int businessType;

	public StringIntCallTask(String mobile, int businessType, TaskCallback callback) {
		super(callback);
		this.mobile = mobile;
		this.businessType = businessType;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		// sendVerifyCode gets the string, then the int. On an IOException or JSONException no result
		// is delivered.
		return NetworkDataManager.getInstance().sendVerifyCode(this.mobile, this.businessType);
	}
}
