/*
 * Calls queryAdverts with the sync time string and the image size int in constructor order; the
 * return value is delivered to onResult.
 */
package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringIntTask extends BaseTask {
	private String syncTime;
	private int imageSizeType;

	public StringIntTask(String syncTime, int imageSizeType, TaskCallback callback) {
		super(callback);
		this.syncTime = syncTime;
		this.imageSizeType = imageSizeType;
	}

	@Override
	protected Object compute() throws JSONException {
		return NetworkDataManager.getInstance().queryAdverts(this.syncTime, this.imageSizeType);
	}
}
