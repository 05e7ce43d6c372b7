package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class EightArgTask extends BaseTask {
	private String userId;
	private String mobilePhone;
	private int sendType;
	private String seqNo;
	private String singlePrice;
	private String seats;
	private String cityNo;
	private String sign;

	public EightArgTask(String userId, String mobilePhone, int sendType, String seqNo, String singlePrice, String seats, String cityNo, String sign,
			TaskCallback callback) {
		super(callback);
		this.userId = userId;
		this.mobilePhone = mobilePhone;
		this.sendType = sendType;
		this.seqNo = seqNo;
		this.singlePrice = singlePrice;
		this.seats = seats;
		this.cityNo = cityNo;
		this.sign = sign;
	}

	@Override
	protected Object compute() throws JSONException {
		// The int sendType sits between the first two strings and the last five. All eight pass to
		// createCardOrder in constructor order, so reorder both lists together.
		return NetworkDataManager.getInstance().createCardOrder(this.userId, this.mobilePhone, this.sendType, this.seqNo, this.singlePrice, this.seats,
				this.cityNo, this.sign);
	}
}
