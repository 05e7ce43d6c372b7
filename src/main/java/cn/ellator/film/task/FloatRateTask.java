package cn.ellator.film.task;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class FloatRateTask extends BaseTask {
	private int userId;
	private String itemNo;
	private String title;
	private String content;
	private int reviewType;
	private float score;

	public FloatRateTask(int userId, String itemNo, String title, String content, int reviewType, float score, TaskCallback callback) {
		super(callback);
		this.userId = userId;
		this.itemNo = itemNo;
		this.title = title;
		this.content = content;
		this.reviewType = reviewType;
		this.score = score;
	}

	@Override
	protected Object compute() throws JSONException {
		// The order differs from the constructor: reviewType moves to second place, so the three
		// strings shift one position right, ahead of the float.
		return NetworkDataManager.getInstance().submitReview(this.userId, this.reviewType, this.itemNo, this.title, this.content, this.score);
	}
}
