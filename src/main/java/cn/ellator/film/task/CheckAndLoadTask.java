package cn.ellator.film.task;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.api2.NetworkDataManager;

public class CheckAndLoadTask extends BaseTask {
	private Context context;
	private String mobile;
	private String verifyCode;

	public CheckAndLoadTask(Context context, String mobile, String verifyCode, TaskCallback callback) {
		super(callback);
		this.mobile = mobile;
		this.verifyCode = verifyCode;
		this.context = context;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		Pagination pagination = NetworkDataManager.getInstance().checkVerifyCode(this.mobile, this.verifyCode);
		Object data = pagination;
		// The password is reset only after a "0" code check. Otherwise the check's Pagination itself
		// is returned, so callers must check the result's type.
		if ("0".equals(pagination.code)) {
			data = NetworkDataManager.getInstance().resetPassword(this.mobile, "");
		}
		return data;
	}
}
