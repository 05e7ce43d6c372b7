package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.util.Logger;

public class RegisterTask extends BaseTask {
	private int mode;
	private String mobile;
	private String verifyCode;
	private String password;
	private String email;

	/**
	 * Leaves password and email null, and those nulls reach register in the branch
	 * taken after a "0" code check.
	 */
	public RegisterTask(int mode, String mobile, String verifyCode, TaskCallback callback) {
		super(callback);
		Logger.log("dev", "RegisterThread");
		this.mode = mode;
		this.mobile = mobile;
		this.verifyCode = verifyCode;
	}

	public RegisterTask(int mode, String mobile, String verifyCode, String password, String email, TaskCallback callback) {
		super(callback);
		this.mode = mode;
		this.mobile = mobile;
		this.verifyCode = verifyCode;
		this.password = password;
		this.email = email;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		// The code check always runs first, and its Pagination is returned unless a branch below
		// replaces it.
		Pagination pagination = NetworkDataManager.getInstance().checkVerifyCode(this.mobile, this.verifyCode);
		Object data = pagination;
		// An empty verifyCode takes this branch whatever the check returned; a null verifyCode does not
		// match and falls through.
		if ("".equals(this.verifyCode)) {
			Logger.log("dev", "registerInfo");
			data = NetworkDataManager.getInstance().register(this.mode, this.mobile, "", "", this.verifyCode, "", "", -1, "", 2, "");
		} else if ("0".equals(pagination.code)) {
			// the condition is constant, so the first branch is always taken
			data = "vendor".equals("vendor") ? NetworkDataManager.getInstance().register(this.mode, this.mobile, "", this.password, this.verifyCode, "", this.email, -1, "", 2, "")
					: NetworkDataManager.getInstance().register(this.mode, this.mobile, "", "", this.verifyCode, "", "", -1, "", 2, "");
		}
		return data;
	}
}
