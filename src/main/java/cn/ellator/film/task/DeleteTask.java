/*
 * Runs queryOrderDetailAndVoucher with the user id and order number off the calling thread; a
 * JSONException leaves only onFinished for the callback.
 */
package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class DeleteTask extends BaseTask {
	private String userId;
	private String orderNo;

	public DeleteTask(String userId, String orderNo, TaskCallback callback) {
		super(callback);
		this.userId = userId;
		this.orderNo = orderNo;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryOrderDetailAndVoucher(this.userId, this.orderNo);
	}
}
