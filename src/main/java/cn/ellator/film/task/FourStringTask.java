/*
 * Sends the cinema number, user id, card number and card password unchanged to queryBalance off
 * the calling thread. A JSONException suppresses onResult, and onFinished still fires.
 */
package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class FourStringTask extends BaseTask {
	private String cinemaNo;
	private String userId;
	private String cardNo;
	private String cardPwd;

	public FourStringTask(String cinemaNo, String userId, String cardNo, String cardPwd, TaskCallback callback) {
		super(callback);
		this.cinemaNo = cinemaNo;
		this.userId = userId;
		this.cardNo = cardNo;
		this.cardPwd = cardPwd;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryBalance(this.cinemaNo, this.userId, this.cardNo, this.cardPwd);
	}
}
