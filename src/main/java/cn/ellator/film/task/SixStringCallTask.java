package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * Passes all six strings to modifyMemberCardPassword in constructor order. If a JSONException
 * is thrown, onResult is skipped but onFinished still fires.
 */
public class SixStringCallTask extends BaseTask {
	private String cardNo;
	private String cinemaNo;
	private String userId;
	private String oldCardPwd;
	private String newCardPwd;
	private String sign;

	public SixStringCallTask(String cardNo, String cinemaNo, String userId, String oldCardPwd, String newCardPwd, String sign, TaskCallback callback) {
		super(callback);
		this.cardNo = cardNo;
		this.cinemaNo = cinemaNo;
		this.userId = userId;
		this.oldCardPwd = oldCardPwd;
		this.newCardPwd = newCardPwd;
		this.sign = sign;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().modifyMemberCardPassword(this.cardNo, this.cinemaNo, this.userId, this.oldCardPwd, this.newCardPwd, this.sign);
	}
}
