package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class SeatQueryTask extends BaseTask {
	private int firstArg;
	private int secondArg;
	private String thirdArg;
	private String fourthArg;
	private String fifthArg;
	private int sixthArg;

	public SeatQueryTask(int firstArg, int secondArg, String thirdArg, String fourthArg, String fifthArg, int sixthArg, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		this.fourthArg = fourthArg;
		this.fifthArg = fifthArg;
		this.sixthArg = sixthArg;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		// Arguments are reordered here: secondArg goes fourth, sixthArg goes sixth and fifthArg
		// goes last, with an empty string fifth. Keep this mapping when changing the constructor.
		return NetworkDataManager.getInstance().updateUserProfile(this.firstArg, this.thirdArg, this.fourthArg, this.secondArg, "", this.sixthArg, this.fifthArg);
	}
}
