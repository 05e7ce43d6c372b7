package cn.ellator.film.task;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ellator.film.api2.NetworkDataManager;

/**
 * 支付宝用户登录：把十一个参数原样交给 thirdPartyLogin（thirdLogin），结果为 BindPhoneResponse。
 */
public class AlipayAuthTask extends BaseTask {
	private int firstArg;
	private String secondArg;
	private String thirdArg;
	private int fourthArg;
	private String fifthArg;
	private String sixthArg;
	private int seventhArg;
	private String eighthArg;
	private int ninthArg;
	private int tenthArg;
	private JSONObject jsonParams;

	public AlipayAuthTask(int firstArg, String secondArg, String thirdArg, int fourthArg, String fifthArg, String sixthArg,
			int seventhArg, String eighthArg, int ninthArg, int tenthArg, JSONObject jsonParams, TaskCallback callback) {
		super(callback);
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		this.fourthArg = fourthArg;
		this.fifthArg = fifthArg;
		this.sixthArg = sixthArg;
		this.seventhArg = seventhArg;
		this.eighthArg = eighthArg;
		this.ninthArg = ninthArg;
		this.tenthArg = tenthArg;
		this.jsonParams = jsonParams;
	}

	@Override
	protected Object compute() throws IOException, JSONException {
		return NetworkDataManager.getInstance().thirdPartyLogin(this.firstArg, this.secondArg, this.thirdArg, this.fourthArg,
				this.fifthArg, this.sixthArg, this.seventhArg, this.eighthArg, this.ninthArg, this.tenthArg, this.jsonParams);
	}
}
