/*
 * Packs the values of one seat order into a task: the constructor stores them, and compute hands
 * all twelve, in constructor order, to createOrder on the shared NetworkDataManager and returns
 * its reply unchanged; a JSONException passes out uncaught.
 */
package cn.ellator.film.task;

import java.util.List;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * 活动选座下单：参数按构造顺序交给 createOrder（createSeatTicketOrder），结果是 ShowtimeInfo。
 */
public class OrderWithCardTask extends BaseTask {
	private int userId;
	private String mobile;
	private int sendType;
	private int orderType;
	private String actNo;
	private String cinemaNo;
	private String areaNo;
	private String filmNo;
	private String showNo;
	private String hallNo;
	private float price;
	/**
	 * The caller's list itself is kept, not a copy, so changes made to it before compute runs
	 * reach the request.
	 */
	private List seats;

	public OrderWithCardTask(int userId, String mobile, int sendType, int orderType, String actNo,
			String cinemaNo, String areaNo, String filmNo, String showNo, String hallNo, float price,
			List seats, TaskCallback callback) {
		super(callback);
		this.userId = userId;
		this.mobile = mobile;
		this.sendType = sendType;
		this.orderType = orderType;
		this.actNo = actNo;
		this.cinemaNo = cinemaNo;
		this.areaNo = areaNo;
		this.filmNo = filmNo;
		this.showNo = showNo;
		this.hallNo = hallNo;
		this.price = price;
		this.seats = seats;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().createOrder(this.userId, this.mobile, this.sendType,
				this.orderType, this.actNo, this.cinemaNo, this.areaNo, this.filmNo, this.showNo,
				this.hallNo, this.price, this.seats);
	}
}
