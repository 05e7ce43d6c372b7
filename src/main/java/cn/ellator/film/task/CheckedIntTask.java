package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.api2.NetworkDataManager;

public class CheckedIntTask extends BaseTask {
	private int firstArg;
	private String secondArg;
	private String thirdArg;

	public CheckedIntTask(int firstArg, String secondArg, String thirdArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		Pagination pagination = new Pagination();
		pagination = NetworkDataManager.getInstance().checkVerifyCode(this.secondArg, this.thirdArg);
		Object obj = pagination;
		// The unbind runs only when the sync returns code "0", and secondArg is used by both
		// calls. Otherwise the sync Pagination is the result.
		if ("0".equals(pagination.code)) {
			obj = NetworkDataManager.getInstance().bindMobile(this.firstArg, this.secondArg);
		}
		return obj;
	}
}
