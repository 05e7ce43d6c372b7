/*
 * Calls login with username, password and userId, placed between the fixed leading values 3 and ""
 * and a trailing "". An IOException or JSONException produces onFinished alone.
 */
package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class PagedQueryTask extends BaseTask {
	private String username;
	private String password;
	private int userId;

	public PagedQueryTask(String username, String password, int userId, TaskCallback callback) {
		super(callback);
		this.username = username;
		this.password = password;
		this.userId = userId;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		return NetworkDataManager.getInstance().login(3, "", this.username, this.password, this.userId, "");
	}
}
