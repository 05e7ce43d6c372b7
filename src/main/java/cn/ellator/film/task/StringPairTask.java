package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairTask extends BaseTask {
	private String userId;
	private String orderNo;

	public StringPairTask(String userId, String orderNo, TaskCallback callback) {
		super(callback);
		this.userId = userId;
		this.orderNo = orderNo;
	}

	@Override
	protected Object compute() throws JSONException {
		// Both strings go to queryRechargeOrderDetail unchanged. A JSONException yields onFinished
		// without onResult.
		return NetworkDataManager.getInstance().queryRechargeOrderDetail(this.userId, this.orderNo);
	}
}
