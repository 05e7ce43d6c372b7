/*
 * Carries eleven payment values to payRechargeOrder on a worker thread, and BaseTask posts the
 * returned object to onResult. A JSONException skips onResult, but onFinished still follows.
 */
package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * Holds every value payRechargeOrder needs; the only non-string, rechargeMoney, is a float placed
 * between six leading and four trailing strings.
 */
public class ElevenArgTask extends BaseTask {
	private String cardNo;
	private String cardPwd;
	private String cinemaNo;
	private String userId;
	private String cityNo;
	private String mobileNumber;
	private float rechargeMoney;
	private String remark;
	private String payOrganizationNo;
	private String payChannelNo;
	private String sign;

	public ElevenArgTask(String cardNo, String cardPwd, String cinemaNo, String userId, String cityNo, String mobileNumber,
			float rechargeMoney, String remark, String payOrganizationNo, String payChannelNo, String sign, TaskCallback callback) {
		super(callback);
		this.cardNo = cardNo;
		this.cardPwd = cardPwd;
		this.cinemaNo = cinemaNo;
		this.userId = userId;
		this.cityNo = cityNo;
		this.mobileNumber = mobileNumber;
		this.rechargeMoney = rechargeMoney;
		this.remark = remark;
		this.payOrganizationNo = payOrganizationNo;
		this.payChannelNo = payChannelNo;
		this.sign = sign;
	}

	@Override
	protected Object compute() throws JSONException {
		// Arguments go in exactly constructor order. Ten of them are strings, so swapping two
		// string parameters still compiles but sends the wrong fields. Only rechargeMoney is
		// type-checked against its position.
		return NetworkDataManager.getInstance().payRechargeOrder(this.cardNo, this.cardPwd, this.cinemaNo, this.userId, this.cityNo,
				this.mobileNumber, this.rechargeMoney, this.remark, this.payOrganizationNo, this.payChannelNo, this.sign);
	}
}
