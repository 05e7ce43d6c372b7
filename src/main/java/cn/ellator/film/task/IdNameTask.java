/*
 * Runs queryOrderDetail off the calling thread. It takes userId before orderNoStr, which is the
 * reverse of the constructor's order.
 */
package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class IdNameTask extends BaseTask {
	private String orderNoStr;
	private int userId;

	public IdNameTask(String orderNoStr, int userId, TaskCallback callback) {
		super(callback);
		this.orderNoStr = orderNoStr;
		this.userId = userId;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryOrderDetail(this.userId, this.orderNoStr);
	}
}
