/*
 * Logs the user id and then requests a page of orders through queryOrderList, passing user id,
 * page size and page index in order. A JSONException leaves only onFinished.
 */
package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.util.Logger;

public class UserIdLogTask extends BaseTask {
	private int userId;
	private int numPerPage;
	private int pageIdx;

	public UserIdLogTask(int userId, int numPerPage, int pageIdx, TaskCallback callback) {
		super(callback);
		this.userId = userId;
		this.numPerPage = numPerPage;
		this.pageIdx = pageIdx;
	}

	@Override
	protected Object compute() throws JSONException {
		Logger.log("dev", "userId===>" + this.userId);
		return NetworkDataManager.getInstance().queryOrderList(this.userId, this.numPerPage, this.pageIdx);
	}
}
