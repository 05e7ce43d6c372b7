/*
 * Captures twelve card-payment strings at construction. compute passes them unchanged, in the same
 * order, to NetworkDataManager.memberCardPay and returns its result.
 */
package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * 会员卡支付：十二个参数按构造顺序交给 memberCardPay（MemberCardPay），结果是 OrderResponse。
 */
public class CardPayRequest extends BaseTask {
	private String cardNo;
	private String cinemaNo;
	private String cardPwd;
	private String userId;
	private String orderNo;
	private String cinemaLineType;
	private String mobile;
	private String orderMoney;
	private String realPayMoney;
	private String tradeCharge;
	private String sendType;
	private String sign;

	/**
	 * Every value is a String, so swapping two arguments still compiles. The order here must match
	 * memberCardPay's parameter order, and the money amounts are passed as given with no
	 * formatting.
	 */
	public CardPayRequest(String cardNo, String cinemaNo, String cardPwd, String userId,
			String orderNo, String cinemaLineType, String mobile, String orderMoney,
			String realPayMoney, String tradeCharge, String sendType, String sign,
			TaskCallback callback) {
		super(callback);
		this.cardNo = cardNo;
		this.cinemaNo = cinemaNo;
		this.cardPwd = cardPwd;
		this.userId = userId;
		this.orderNo = orderNo;
		this.cinemaLineType = cinemaLineType;
		this.mobile = mobile;
		this.orderMoney = orderMoney;
		this.realPayMoney = realPayMoney;
		this.tradeCharge = tradeCharge;
		this.sendType = sendType;
		this.sign = sign;
	}

	/**
	 * Declares only JSONException, unlike AlipayAuthTask, which also lets IOException through.
	 */
	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().memberCardPay(this.cardNo, this.cinemaNo, this.cardPwd,
				this.userId, this.orderNo, this.cinemaLineType, this.mobile, this.orderMoney,
				this.realPayMoney, this.tradeCharge, this.sendType, this.sign);
	}
}
