package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class FiveStringTask extends BaseTask {
	private String orderNo;
	private String userId;
	private String aliUserId;
	private String aliTradeNo;
	private String sign;

	public FiveStringTask(String orderNo, String userId, String aliUserId, String aliTradeNo, String sign, TaskCallback callback) {
		super(callback);
		this.orderNo = orderNo;
		this.userId = userId;
		this.aliUserId = aliUserId;
		this.aliTradeNo = aliTradeNo;
		this.sign = sign;
	}

	@Override
	protected Object compute() throws JSONException {
		// The five strings reach addAlipassVoucherInfo unchanged and in constructor order. On a
		// JSONException the callback sees onFinished without onResult.
		return NetworkDataManager.getInstance().addAlipassVoucherInfo(this.orderNo, this.userId, this.aliUserId, this.aliTradeNo, this.sign);
	}
}
