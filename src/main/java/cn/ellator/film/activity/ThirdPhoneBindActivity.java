/*
 * Binds a phone number to the stored third-party account id. The user asks for a verification
 * code, which starts a code task reporting to this activity and a countdown runnable posted on
 * handler. Confirming runs bindPhone, which checks both fields and starts a bind task whose
 * results go to a separate BindPhoneCallback. This activity's onResult and onFinished therefore
 * only handle the verification code response.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.BindPhoneResponse;
import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.StringIntCallTask;
import cn.ellator.film.task.StringPairIntTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;

public class ThirdPhoneBindActivity extends Activity implements View.OnClickListener, TaskCallback {

	private RelativeLayout titleLayout;
	private TextView titleText;
	private Button backBtn;
	private EditText newPhoneNum;
	private EditText verificationCode;
	/**
	 * Last verification code response; onFinished treats null as no response.
	 */
	private Pagination verificationResult;
	BindPhoneResponse userInfo;
	/**
	 * Filled from AppStorage in onCreate and sent with the bind request.
	 */
	private int thirdUserId = -1;

	private Button confirmBtn;
	private Button cancelBtn;
	ProgressDialog progressDialog;

	private void initTitle() {
		titleText = ((TextView) findViewById(ViewIds.getTopBarMiddleText()));
		titleText.setText("手机绑定");
		titleLayout = ((RelativeLayout) findViewById(ViewIds.getLeftBtnLayout()));
		titleLayout.setOnClickListener(this);
		backBtn = ((Button) findViewById(ViewIds.getTopBarLeftButton()));
		backBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.getTopBarLeftButton() || id == ViewIds.getLeftBtnLayout()) {
			this.finish();
		} else if (id == ViewIds.getGetVerificationCodeBtn()) {
			sendVerificationCode();
		} else if (id == ViewIds.getConfirmBtn()) {
			bindPhone();
		} else if (id == ViewIds.getCancelBtn()) {
			this.finish();
		}

	}

	private void initViews() {
		newPhoneNum = (EditText) findViewById(ViewIds.getNewPhoneNum());
		// Prefilled with the phone number held in the session.
		newPhoneNum.setText(AppSession.getInstance().getPhoneNumber());
		verificationCode = (EditText) findViewById(ViewIds.getVerificationCode());
		// The field named without a suffix is bound to the second intention id and is the one
		// showing the seconds count.
		verificationCodeIntentionTxt = (TextView) findViewById(ViewIds.getVerificationCodeIntention2());
		verificationCodeIntentionTxt2 = (TextView) findViewById(ViewIds.getVerificationCodeIntention());
		verificationCodeIntentionTxt3 = (TextView) findViewById(ViewIds.getVerificationCodeIntention3());
		getVerificationCodeBtn = (Button) findViewById(ViewIds.getGetVerificationCodeBtn());
		getVerificationCodeBtn.setOnClickListener(this);
		confirmBtn = (Button) findViewById(ViewIds.getConfirmBtn());
		confirmBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(ViewIds.getCancelBtn());
		cancelBtn.setOnClickListener(this);
	}

	TextView verificationCodeIntentionTxt;
	TextView verificationCodeIntentionTxt2;
	TextView verificationCodeIntentionTxt3;
	Button getVerificationCodeBtn;
	private StringIntCallTask getVerificationCodeTask;
	private StringPairIntTask bindPhoneTask;

	private void sendVerificationCode() {

		newPhoneNumber = newPhoneNum.getText().toString();
		// Requires at least 11 characters, so a 10-digit entry gets a toast and no request.
		if (newPhoneNumber == null || newPhoneNumber.length() < 11) {
			Toast.makeText(this, StringIds.getPutPhoneString(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The code task reports back to this activity's onResult and onFinished.
		getVerificationCodeTask = new StringIntCallTask(
				newPhoneNumber, 3, this);
		getVerificationCodeTask.start();
		// Starts the countdown right away and shows the current count, 60 at first.
		handler.post(task);
		verificationCodeIntentionTxt.setText("" + second);
		verificationCodeIntentionTxt.setVisibility(View.VISIBLE);
		verificationCodeIntentionTxt2.setVisibility(View.VISIBLE);
		verificationCodeIntentionTxt3.setVisibility(View.VISIBLE);
	}

	Handler handler = new Handler();
	/**
	 * Seconds shown when the countdown starts.
	 */
	int second = 60;

	private Runnable task = new BindCountdownTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorThirdPhoneBindLayout());
		thirdUserId = AppStorage.getThirdUserId(this);
		initTitle();
		initViews();
	}

	private String newPhoneNumber;
	private String verificationCodeShow;

	private void bindPhone() {
		newPhoneNumber = newPhoneNum.getText().toString();
		verificationCodeShow = verificationCode.getText().toString();
		// Blank fields get an inline error on the field instead of a toast.
		if (newPhoneNumber == null
				|| "".equals(newPhoneNumber.trim())) {
			newPhoneNum.setError(getString(StringIds.getPutPhoneString()));

			return;
		}

		if (verificationCodeShow == null
				|| "".equals(verificationCodeShow.trim())) {
			verificationCode.setError(getString(StringIds.getPutCodeString()));

			return;
		}
		// The bind task reports to bindCallback, so its response never reaches this activity's
		// onResult.
		bindPhoneTask = new StringPairIntTask(
				newPhoneNumber, verificationCodeShow, thirdUserId,
				bindCallback);
		progressDialog = AppUtils.showCancelableProgressDialog(this,
				getResources().getString(StringIds.getPromptString()),
				getResources().getString(StringIds.getLoadingString()),
				bindPhoneTask);
		bindPhoneTask.start();
	}

	/**
	 * Holds this activity so the callback can reach its views and dialog.
	 */
	private TaskCallback bindCallback = new BindPhoneCallback(this);

	@Override
	public void onFinished() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (verificationResult == null) {
			Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT)
					.show();
			return;
		}
	}

	@Override
	public void onResult(Object object) {
		// Every result is cast to Pagination; a successful send is silent, any other action or
		// code shows the server message.
		verificationResult = (Pagination) object;
		if ("sendVerifyCode".equals(verificationResult.action)
				&& "0".equals(verificationResult.code)) {
			return;
		}
		Toast.makeText(this, verificationResult.message, Toast.LENGTH_SHORT)
				.show();
	}
}
