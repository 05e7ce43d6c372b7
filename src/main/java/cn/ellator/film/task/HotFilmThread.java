/*
 * Queries films for one city, page and date. The callback goes to BaseTask, and compute fetches
 * the result from the NetworkDataManager singleton, logs it and returns it unchanged as the task
 * result.
 */
package cn.ellator.film.task;

import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.data.TicketListResponse;
import cn.ellator.film.util.Logger;

import org.json.JSONException;

/**
 * 首页热映电影查询线程
 *
 */
public class HotFilmThread extends BaseTask {

	private String cityId;

	private String date;

	private int pageIndex;

	public HotFilmThread(String cityId, String date, int pageIndex,
			TaskCallback taskCallback) {
		super(taskCallback);
		this.cityId = cityId;
		this.date = date;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Object compute() throws JSONException {
		Logger.log("dev", "hotFilmThread======");
		// The stored fields are passed in the order city, page index, date, which differs from the
		// constructor's order of city, date, page index.
		TicketListResponse filmInfo = NetworkDataManager.getInstance()
				.queryFilmsByCity(cityId, pageIndex, date);
		Logger.log("dev", "filmInfo======"+filmInfo);
		return filmInfo;
	}

}
