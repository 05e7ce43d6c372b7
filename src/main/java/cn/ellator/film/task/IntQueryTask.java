package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class IntQueryTask extends BaseTask {
	private int imageSizeType;

	public IntQueryTask(int imageSizeType, TaskCallback callback) {
		super(callback);
		this.imageSizeType = imageSizeType;
	}

	@Override
	protected Object compute() throws JSONException {
		// queryFilms takes the single int, and its return value goes to onResult.
		return NetworkDataManager.getInstance().queryFilms(this.imageSizeType);
	}
}
