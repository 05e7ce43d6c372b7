/*
 * Fetches a BannerInfo from queryAlipassId using the order number and user id; the result goes to
 * onResult.
 */
package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.data.BannerInfo;
import cn.ellator.film.api2.NetworkDataManager;

public class ProductListTask extends BaseTask {
	private String orderNo;
	private String userId;

	public ProductListTask(String orderNo, String userId, TaskCallback callback) {
		super(callback);
		this.orderNo = orderNo;
		this.userId = userId;
	}

	@Override
	protected Object compute() throws JSONException {
		return fetchProduct();
	}

	/**
	 * compute returns whatever this method returns, so a subclass that overrides it changes the
	 * delivered result without touching compute.
	 */
	protected BannerInfo fetchProduct() throws JSONException {
		return NetworkDataManager.getInstance().queryAlipassId(this.orderNo, this.userId);
	}
}
