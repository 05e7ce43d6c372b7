/*
 * Captures eleven login values at construction. When compute runs, it passes them in the same
 * order to NetworkDataManager.thirdPartyLogin and returns that result. The callback goes to
 * BaseTask through super.
 */
package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * 支付宝用户登录：把十一个参数原样交给 thirdPartyLogin（thirdLogin），结果为 BindPhoneResponse。
 */
public class AlipayAuthTask extends BaseTask {
	private int mode;
	private String openId;
	private String pwd;
	private int userType;
	private String nickName;
	private String imgUrl;
	private int level;
	private String levelName;
	private int levelStatus;
	private int sex;
	private JSONObject jsonParams;

	/**
	 * jsonParams is stored by reference, so changes made to that JSONObject before compute runs
	 * are what compute passes on.
	 */
	public AlipayAuthTask(int mode, String openId, String pwd, int userType, String nickName, String imgUrl,
			int level, String levelName, int levelStatus, int sex, JSONObject jsonParams, TaskCallback callback) {
		super(callback);
		this.mode = mode;
		this.openId = openId;
		this.pwd = pwd;
		this.userType = userType;
		this.nickName = nickName;
		this.imgUrl = imgUrl;
		this.level = level;
		this.levelName = levelName;
		this.levelStatus = levelStatus;
		this.sex = sex;
		this.jsonParams = jsonParams;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		// Nothing is caught here: an IOException or JSONException from the call leaves compute for
		// BaseTask.
		return NetworkDataManager.getInstance().thirdPartyLogin(this.mode, this.openId, this.pwd, this.userType,
				this.nickName, this.imgUrl, this.level, this.levelName, this.levelStatus, this.sex, this.jsonParams);
	}
}
