/*
 * Packs the values of one goods or common-ticket order into a task: the constructor stores them,
 * and compute passes them in the same order to createGoodsOrder on the shared NetworkDataManager
 * and returns that reply unchanged as its result. A JSONException from the request is not caught
 * here and goes to whatever runs compute.
 */
package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * Sends a common-ticket order (createCommTicketOrder through createGoodsOrder); onResult gets the
 * PaymentInfo.
 */
public class OrderSubmitTask extends BaseTask {
	private int userId;
	private String mobile;
	/**
	 * sendType is a String here, while the card order task takes an int.
	 */
	private String sendType;
	private int orderType;
	private String actNo;
	private String cinemaNo;
	private String areaNo;
	private String ticketNo;
	private int ticketType;
	private float price;
	private int count;

	public OrderSubmitTask(int userId, String mobile, String sendType, int orderType, String actNo,
			String cinemaNo, String areaNo, String ticketNo, int ticketType, float price, int count,
			TaskCallback callback) {
		super(callback);
		this.userId = userId;
		this.mobile = mobile;
		this.sendType = sendType;
		this.orderType = orderType;
		this.actNo = actNo;
		this.cinemaNo = cinemaNo;
		this.areaNo = areaNo;
		this.ticketNo = ticketNo;
		this.ticketType = ticketType;
		this.price = price;
		this.count = count;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().createGoodsOrder(this.userId, this.mobile, this.sendType,
				this.orderType, this.actNo, this.cinemaNo, this.areaNo, this.ticketNo, this.ticketType,
				this.price, this.count);
	}
}
