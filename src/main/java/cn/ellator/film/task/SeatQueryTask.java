package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;

import cn.ellator.film.api2.NetworkDataManager;

public class SeatQueryTask extends BaseTask {
	private int userId;
	private int imageNo;
	private String nickName;
	private String email;
	private String birthday;
	private int sex;

	public SeatQueryTask(int userId, int imageNo, String nickName, String email, String birthday, int sex, TaskCallback callback) {
		super(callback);
		this.userId = userId;
		this.imageNo = imageNo;
		this.nickName = nickName;
		this.email = email;
		this.birthday = birthday;
		this.sex = sex;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		// Arguments are reordered here: imageNo goes fourth, sex goes sixth and birthday
		// goes last, with an empty string fifth. Keep this mapping when changing the constructor.
		return NetworkDataManager.getInstance().updateUserProfile(this.userId, this.nickName, this.email, this.imageNo, "", this.sex, this.birthday);
	}
}
