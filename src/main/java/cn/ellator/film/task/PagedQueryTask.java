package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class PagedQueryTask extends BaseTask {
	private String firstArg;
	private String secondArg;
	private int thirdArg;

	public PagedQueryTask(String firstArg, String secondArg, int thirdArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		// Only the middle three arguments come from the caller, in constructor order; the leading
		// 3 and both empty strings never change.
		return NetworkDataManager.getInstance().login(3, "", this.firstArg, this.secondArg, this.thirdArg, "");
	}
}
