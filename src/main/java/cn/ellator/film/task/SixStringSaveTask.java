package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class SixStringSaveTask extends BaseTask {
	private String cardNo;
	private String cardPwd;
	private String cinemaNo;
	private String identityNumber;
	private String userId;
	private String sign;

	public SixStringSaveTask(String cardNo, String cardPwd, String cinemaNo, String identityNumber, String userId, String sign, TaskCallback callback) {
		super(callback);
		this.cardNo = cardNo;
		this.cardPwd = cardPwd;
		this.cinemaNo = cinemaNo;
		this.identityNumber = identityNumber;
		this.userId = userId;
		this.sign = sign;
	}

	@Override
	protected Object compute() throws JSONException {
		// bindMemberCard receives all six strings in constructor order; its return value goes to
		// onResult unless a JSONException is thrown.
		return NetworkDataManager.getInstance().bindMemberCard(this.cardNo, this.cardPwd, this.cinemaNo, this.identityNumber, this.userId, this.sign);
	}
}
