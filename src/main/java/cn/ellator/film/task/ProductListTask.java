package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.data.BannerInfo;
import cn.ellator.film.api2.NetworkDataManager;

public class ProductListTask extends BaseTask {
	private String firstArg;
	private String secondArg;

	public ProductListTask(String firstArg, String secondArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	protected Object compute() throws JSONException {
		return fetchProduct();
	}

	/**
	 * This method is protected so a subclass can swap the request; compute() returns whatever it
	 * yields.
	 */
	protected BannerInfo fetchProduct() throws JSONException {
		return NetworkDataManager.getInstance().queryAlipassId(this.firstArg, this.secondArg);
	}
}
