package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.util.Logger;

public class RegisterTask extends BaseTask {
	private int firstArg;
	private String secondArg;
	private String thirdArg;
	private String fourthArg;
	private String fifthArg;

	/**
	 * Leaves fourthArg and fifthArg null, and those nulls reach register in the branch
	 * taken after a "0" sync code.
	 */
	public RegisterTask(int firstArg, String secondArg, String thirdArg, TaskCallback callback) {
		super(callback);
		Logger.log("dev", "RegisterThread");
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}

	public RegisterTask(int firstArg, String secondArg, String thirdArg, String fourthArg, String fifthArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		this.fourthArg = fourthArg;
		this.fifthArg = fifthArg;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		// The sync call always runs first, and its Pagination is returned unless a branch below
		// replaces it.
		Pagination pagination = NetworkDataManager.getInstance().checkVerifyCode(this.secondArg, this.thirdArg);
		Object data = pagination;
		// An empty thirdArg takes this branch whatever the sync code was; a null thirdArg does not
		// match and falls through.
		if ("".equals(this.thirdArg)) {
			Logger.log("dev", "registerInfo");
			data = NetworkDataManager.getInstance().register(this.firstArg, this.secondArg, "", "", this.thirdArg, "", "", -1, "", 2, "");
		} else if ("0".equals(pagination.code)) {
			// the condition is constant, so the first branch is always taken
			data = "vendor".equals("vendor") ? NetworkDataManager.getInstance().register(this.firstArg, this.secondArg, "", this.fourthArg, this.thirdArg, "", this.fifthArg, -1, "", 2, "")
					: NetworkDataManager.getInstance().register(this.firstArg, this.secondArg, "", "", this.thirdArg, "", "", -1, "", 2, "");
		}
		return data;
	}
}
