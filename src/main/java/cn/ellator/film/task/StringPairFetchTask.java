package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class StringPairFetchTask extends BaseTask {
	private String contact;
	private String content;

	public StringPairFetchTask(String contact, String content, TaskCallback callback) {
		super(callback);
		this.contact = contact;
		this.content = content;
	}

	@Override
	protected Object compute() throws JSONException {
		// submitFeedback receives both strings in constructor order, and its return value
		// becomes the onResult argument.
		return NetworkDataManager.getInstance().submitFeedback(this.contact, this.content);
	}
}
