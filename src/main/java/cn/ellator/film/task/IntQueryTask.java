package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class IntQueryTask extends BaseTask {
	private int firstArg;

	public IntQueryTask(int firstArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
	}

	@Override
	protected Object compute() throws JSONException {
		// queryFilms takes the single int, and its return value goes to onResult.
		return NetworkDataManager.getInstance().queryFilms(this.firstArg);
	}
}
