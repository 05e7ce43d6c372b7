package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairInfoTask extends BaseTask {
	private String orderNo;
	private String sign;

	public StringPairInfoTask(String orderNo, String sign, TaskCallback callback) {
		super(callback);
		this.orderNo = orderNo;
		this.sign = sign;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		// Both strings pass to cancelOrder in order, and the result reaches onResult on the
		// handler's thread.
		return NetworkDataManager.getInstance().cancelOrder(this.orderNo, this.sign);
	}
}
