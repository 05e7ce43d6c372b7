/*
 * Submits an order payment through payOrder and may follow it with a checkOrder call. The
 * checkOrder call depends on the response code and on autoSubmit.
 */
package cn.ellator.film.task;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ellator.film.data.ServiceInfo;
import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.api2.NetworkDataManager;

public class PaymentTask extends BaseTask {
	private int userId;
	private String bankNo;
	private String channelType;
	private String orderNo;
	private float firstFloat;
	private float secondFloat;
	private JSONObject jsonParams;
	private float extraFloat;
	private float extraFloat2;
	private String extraString;
	private String extraStringB;
	private String extraStringC;
	private boolean autoSubmit = true;

	public PaymentTask(int userId, String bankNo, String channelType, String orderNo, float firstFloat, float secondFloat, JSONObject jsonParams, TaskCallback callback) {
		super(callback);
		this.userId = userId;
		this.bankNo = bankNo;
		this.channelType = channelType;
		this.orderNo = orderNo;
		this.firstFloat = firstFloat;
		this.secondFloat = secondFloat;
		this.jsonParams = jsonParams;
		// autoSubmit is false after construction, so compute returns payOrder's ServiceInfo and
		// never runs checkOrder.
		autoSubmit = false;
	}

	@Override
	protected Object compute() throws JSONException {
		ServiceInfo serviceinfo = NetworkDataManager.getInstance().payOrder(this.userId, this.bankNo, this.channelType, this.orderNo, this.firstFloat, this.secondFloat, this.jsonParams);
		Object obj = serviceinfo;
		// checkOrder runs only if the head code is "0" and autoSubmit is true. It uses payOrderNo
		// from the response along with the extra fields, and its Pagination then replaces the
		// result.
		if ("0".equals(serviceinfo.head.code) && autoSubmit) {
			String paycode = serviceinfo.payOrderNo;
			Pagination pagination = NetworkDataManager.getInstance().checkOrder(this.userId, extraString, paycode, extraFloat2, extraFloat, 0, extraStringB,
					extraStringC);
			obj = pagination;
			if ("0".equals(pagination.code)) {

			}
		}
		return obj;
	}
}
