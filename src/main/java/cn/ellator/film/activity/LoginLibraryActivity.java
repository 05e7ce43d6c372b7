/*
 * Runs a phone registration screen. The user enters a phone number and asks for a verification
 * code, then submits the number with the code field's text to create an account. Clicks go through
 * onClick to sendVerifyCode or submitRegister, and each of these starts a background task with
 * this activity as its TaskCallback. Replies arrive in onResult and the end of a task in
 * onFinished. A Pagination reply is the code request's answer; any other reply is read as the
 * registration answer, which on success stores the new user id and phone number and finishes with
 * RESULT_OK.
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

import cn.ellator.film.view.InclinedTextView;
import cn.ellator.film.data.SeatInfo;
import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.RegisterTask;
import cn.ellator.film.task.StringIntCallTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;

/**
 * Serves as the click listener for every wired view and as the callback for both kinds of task, so
 * the code request and the registration share onResult and onFinished.
 */
public class LoginLibraryActivity extends Activity implements View.OnClickListener,
		TaskCallback {

	/**
	 * Set only by a Pagination reply and never cleared; onFinished reads it to decide whether to
	 * show the network-abort toast.
	 */
	private Pagination verifyResult;
	private RegisterTask registerTask;
	private EditText accountInput;
	private EditText passwordInput;
	/**
	 * Holds the verification-code field's text at submit time, which RegisterTask receives in its
	 * password position.
	 */
	private String passwordText;
	private TextView registerTitle;
	private Button registerButton;
	private Button submitButton;
	private Button cancelButton;
	private ProgressDialog progressDialog;
	private RelativeLayout backLayout;
	private TextView phoneLabel;
	/**
	 * Rewritten from the phone field both when a code is requested and when registration is
	 * submitted, so a successful registration stores the number as it stood at submit.
	 */
	private String phoneNumber;
	private InclinedTextView inclinedLabel;
	private RelativeLayout hiddenLayout;
	Button sendCodeButton;
	private StringIntCallTask sendCodeTask;

	private FinishReceiverRegistrar activityHelper;
	private MainMenuController sessionHelper;
	private TextView hintView;

	// 倒计时时长：60s
	int countdownSeconds = 60;

	// 创建一个倒计时的Runnable对象，用来让Hadler托管
	private Runnable countdownTicker = new LoginLibraryCountdownRunnable(this);

	// 创建一个线程管理器（即一个Handler）
	Handler uiHandler = new Handler();
	/**
	 * These views, like sendCodeButton, uiHandler and countdownSeconds, have package access, so
	 * other classes in this package can reach them.
	 */
	TextView countdownText;
	TextView resendHint;
	TextView countdownHint;

	/**
	 * setContentView must come first, because every init method looks up views in that layout;
	 * before it, findViewById returns null and the listener calls would throw.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorChangePhoneLayout());
		initActivityHelper();
		initSessionHelper();
		initTopViews();
		initRegisterViews();
		initFormViews();
	}

	/**
	 * Pairs with onDestroy, which unregisters what is registered here.
	 */
	private void initActivityHelper() {
		activityHelper = new FinishReceiverRegistrar(this);
		activityHelper.register();
	}

	private void initSessionHelper() {
		sessionHelper = new MainMenuController(this);
		sessionHelper.bindViews();

		sessionHelper.disableMoreTab();
	}

	/**
	 * The corner label and its layout get this listener, but onClick has no branch for their ids,
	 * so clicks on them change nothing; the layout is also hidden with GONE.
	 */
	private void initTopViews() {
		inclinedLabel = (InclinedTextView) findViewById(ViewIds
				.getRightUpTxt());
		inclinedLabel.setOnClickListener(this);

		hiddenLayout = (RelativeLayout) findViewById(ViewIds
				.getRightUpButtonLayout());
		hiddenLayout
				.setVisibility(android.view.View.GONE);
		hiddenLayout.setOnClickListener(this);
	}

	private void initRegisterViews() {
		registerTitle = (TextView) findViewById(ViewIds
				.getTopBarMiddleText());
		registerTitle.setText("用户注册");
		backLayout = (RelativeLayout) findViewById(ViewIds
				.getLeftBtnLayout());
		backLayout.setOnClickListener(this);
		registerButton = (Button) findViewById(ViewIds
				.getTopBarLeftButton());
		registerButton.setOnClickListener(this);
	}

	/**
	 * passwordInput is bound to the verification-code field, since the layout has no separate
	 * password field here.
	 */
	private void initFormViews() {
		accountInput = (EditText) findViewById(ViewIds
				.getNewPhoneNum());
		passwordInput = (EditText) findViewById(ViewIds
				.getVerificationCode());
		phoneLabel = (TextView) findViewById(ViewIds.getNewPhoneNumTxt());
		phoneLabel.setText("*手机号");

		// The three countdown views are made visible only once a code request has been sent.
		countdownText = (TextView) findViewById(ViewIds
				.getVerificationCodeIntention2());

		resendHint = (TextView) findViewById(ViewIds
				.getVerificationCodeIntention());
		countdownHint = (TextView) findViewById(ViewIds
				.getVerificationCodeIntention3());

		hintView = (TextView) findViewById(ViewIds.getLibraryWarnTxt());
		hintView.setVisibility(View.VISIBLE);

		// 获取验证码
		sendCodeButton = (Button) findViewById(ViewIds.getGetVerificationCodeBtn());
		sendCodeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(ViewIds.getConfirmBtn());
		submitButton.setText("用户注册");
		submitButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(ViewIds.getCancelBtn());
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 获取验证码
	 */
	private void sendVerifyCode() {
		phoneNumber = accountInput.getText().toString();
		// Only the length is checked: 11 or more characters, such as an 11-digit mobile number,
		// starts the request, while a 10-character entry shows the phone prompt toast and sends
		// nothing.
		if (phoneNumber != null && phoneNumber.length() >= 11) {
			// Passes the number and the int 1 to StringIntCallTask; its reply comes back through
			// onResult as a Pagination.
			sendCodeTask = new StringIntCallTask(phoneNumber, 1,
					LoginLibraryActivity.this);
			sendCodeTask.start();
			// 传入runnable对象到handler中，Handelr会对该对象进行线程托管
			uiHandler.post(countdownTicker);
			// Shows the starting value, 60, at once, before the posted runnable has run.
			countdownText.setText(countdownSeconds + "");
			countdownText.setVisibility(View.VISIBLE);
			resendHint.setVisibility(View.VISIBLE);
			countdownHint.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(LoginLibraryActivity.this,
					StringIds.getPutPhoneString(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 提交注册信息
	 */
	private void submitRegister() {

		phoneNumber = accountInput.getText().toString();
		passwordText = passwordInput.getText().toString();

		// Input of only spaces counts as empty: "   " sets the field error and returns before any
		// task is created.
		if (phoneNumber == null || "".equals(phoneNumber.trim())) {
			accountInput.setError("请正确输入账号");
			return;
		}
		if (passwordText == null || "".equals(passwordText.trim())) {
			passwordInput.setError(this.getString(StringIds.getPutPwdString()));
			return;
		}
		
		if ("vendor".equals("vendor")) {
			registerTask = new RegisterTask(0, phoneNumber, passwordText,
					LoginLibraryActivity.this);
			
		}else {
			registerTask = new RegisterTask(2, phoneNumber, passwordText,
					LoginLibraryActivity.this);
		}

		// The dialog is built with the task so that cancelling it can reach that task; onFinished
		// dismisses it.
		progressDialog = AppUtils.showCancelableProgressDialog(this,
				getResources().getString(StringIds.getPromptString()),
				getResources().getString(StringIds.getLoadingString()),
				registerTask);

		// Started after the dialog exists, so onFinished has a dialog to dismiss when this task
		// ends.
		registerTask.start();

	}

	@Override
	public void onFinished() {
		// Guards against a dialog that was never created, as after a code request alone, or one
		// already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The toast keys on verifyResult alone, and only a Pagination reply ever sets it.
		if (verifyResult == null) {
			Toast.makeText(LoginLibraryActivity.this,
					StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * A Pagination result is the verification-code reply. Any other result is cast to
	 * SeatInfo, so a different type would throw here.
	 */
	@Override
	public void onResult(Object result) {
		Logger.debug("dbg", "Register=threadFinish===>");
		if (result instanceof Pagination) {
			verifyResult = (Pagination) result;
			// A successful sendVerifyCode reply needs no message. Any other Pagination, including
			// error codes, shows its message.
			if ("sendVerifyCode".equals(verifyResult.action)
					&& "0".equals(verifyResult.code)) {
			} else {
				Toast
						.makeText(LoginLibraryActivity.this,
								verifyResult.message, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			SeatInfo registerInfo = (SeatInfo) result;
			Logger.debug("dbg",
					"registerInfo.head.code===>"
							+ registerInfo.head.code);
			// On code "0" the server's user id and the phone number typed at submit time are
			// stored. RESULT_OK then tells the caller that registration succeeded.
			if ("0".equals(registerInfo.head.code)) {
				Logger.debug("dbg", "registerInfo.userId===>"
						+ registerInfo.userId);
				Logger.debug("dbg", "numberInput===>" + phoneNumber);
				AppStorage.setUserId(LoginLibraryActivity.this,
						registerInfo.userId);
				AppStorage.setPhoneNum(LoginLibraryActivity.this,
						phoneNumber);

				// The result is set before finish so that the calling activity receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(LoginLibraryActivity.this,
						registerInfo.head.message, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The ids come from ViewIds methods rather than constants, so they are compared in an
		// if/else chain; a Java switch accepts only constant case labels.
		int id = v.getId();

		if (id == ViewIds.getTopBarLeftButton()
				|| id == ViewIds.getLeftBtnLayout()) {
			// The top-bar button and the left layout close the screen without setting a result, as
			// the cancel button does below.
			this.finish();
		} else if (id == ViewIds.getGetVerificationCodeBtn()) {
			sendVerifyCode();
		} else if (id == ViewIds.getConfirmBtn()) {
			submitRegister();
		} else if (id == ViewIds.getCancelBtn()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initActivityHelper.
		activityHelper.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the menu helper is
		// refreshed each time the screen comes back to the front.
		sessionHelper.refreshCityState();
		sessionHelper.selectMoreTab();
	}
}
