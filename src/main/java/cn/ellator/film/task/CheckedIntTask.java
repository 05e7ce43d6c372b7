package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.api2.NetworkDataManager;

public class CheckedIntTask extends BaseTask {
	private int userId;
	private String mobile;
	private String verifyCode;

	public CheckedIntTask(int userId, String mobile, String verifyCode, TaskCallback callback) {
		super(callback);
		this.userId = userId;
		this.mobile = mobile;
		this.verifyCode = verifyCode;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		Pagination pagination = new Pagination();
		pagination = NetworkDataManager.getInstance().checkVerifyCode(this.mobile, this.verifyCode);
		Object obj = pagination;
		// The bind runs only when the code check returns "0", and mobile is used by both
		// calls. Otherwise the check's Pagination is the result.
		if ("0".equals(pagination.code)) {
			obj = NetworkDataManager.getInstance().bindMobile(this.userId, this.mobile);
		}
		return obj;
	}
}
