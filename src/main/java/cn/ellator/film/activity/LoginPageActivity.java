/*
 * Runs the login screen. The account field is prefilled with the stored phone number, and
 * submitting sends the account, the password and the stored user id through a PagedQueryTask with
 * this activity as its callback. Only a BindPhoneResponse reply is acted on: code "0" marks the
 * shared session logged in, stores the user id, phone and email, and finishes with RESULT_OK,
 * while any other code shows the server's message. Other clicks open the reset-password,
 * registration or upcoming-films screens on top of this one.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.view.InclinedTextView;
import cn.ellator.film.data.BindPhoneResponse;
import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.PagedQueryTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;

public class LoginPageActivity extends Activity implements View.OnClickListener,
		TaskCallback {

	private Button loginButton;
	private Button registerButton;
	private EditText accountInput;
	private EditText passwordInput;
	private TextView forgotPasswordLink;

	private String account;
	private String password;
	private ProgressDialog progressDialog;
	private FinishReceiverRegistrar activityHelper;

	private TextView titleView;
	private Button backButton;
	/**
	 * Set by each BindPhoneResponse reply and never cleared; together with userResult it decides
	 * the network toast in onFinished.
	 */
	private BindPhoneResponse loginResult;
	/**
	 * Holds the stored user id, read again on each login attempt and passed to the task as its int
	 * argument.
	 */
	private int loginType;
	// 处理异步加载任务
	private PagedQueryTask loginTask;
	private Pagination userResult;
	private InclinedTextView slantedTitle;
	private RelativeLayout backLayout;
	private MainMenuController sessionHelper;

	/**
	 * The layout is set first, because every init method finds its views in it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorLoginPageLayout());
		initActivityHelper();
		initSessionHelper();
		initTitle();
		initSlantedTitle();
		initForm();
	}

	/**
	 * The registration made here is released in onDestroy.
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

	private void initTitle() {
		titleView = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		titleView.setText(StringIds.getLoginString());

		backButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backButton.setOnClickListener(this);
	}

	/**
	 * 初始化斜角区域，取消当前中的更多按钮
	 */
	private void initSlantedTitle() {
		// The corner label stays clickable and opens the upcoming-films screen, even though its
		// surrounding layout is hidden with GONE.
		slantedTitle = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());

		slantedTitle.setOnClickListener(this);

		backLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
		backLayout.setVisibility(android.view.View.GONE);
		backLayout.setOnClickListener(this);
	}

	private void initForm() {
		accountInput = (EditText) findViewById(ViewIds.getLoginEditTxt());
		// Prefills the phone number stored by an earlier successful login or registration, so a
		// returning user only types the password.
		account = AppStorage.getPhoneNum(LoginPageActivity.this);
		accountInput.setText(account);

		passwordInput = (EditText) findViewById(ViewIds.getLoginPassword());
		forgotPasswordLink = (TextView) findViewById(ViewIds
				.getForgetPasswordTxt());
		forgotPasswordLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgotPasswordLink.setOnClickListener(this);
		loginButton = (Button) findViewById(ViewIds.getImmediatelyLogin());
		loginButton.setOnClickListener(this);
		registerButton = (Button) findViewById(ViewIds
				.getImmediatelyRegisterAlt());
		registerButton.setOnClickListener(this);
	}

	private void login() {
		account = accountInput.getText().toString();
		password = passwordInput.getText().toString();
		// Read before the checks on every attempt, so a user id stored by a registration since the
		// screen opened still reaches the task.
		loginType = AppStorage.getUserId(this);
		// Only the password is trimmed before its empty check; the account only needs to be
		// non-empty.
		if (account == null || "".equals(account)) {
			accountInput.setError("请正确输入账号!");
			return;
		}
		if (password == null || "".equals(password.trim())) {
			passwordInput
					.setError(this.getString(StringIds.getPutPwdString()));
			return;
		}
		loginTask = new PagedQueryTask(account, password, loginType,
				LoginPageActivity.this);
		// Built with the task so that cancelling can reach it; onFinished dismisses it.
		progressDialog = AppUtils.showCancelableProgressDialog(this,
				getResources().getString(StringIds.getPromptString()),
				getResources().getString(StringIds.getLoadingString()),
				loginTask);
		loginTask.start();
	}

	@Override
	public void onFinished() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Shows the network toast only while neither result field holds a reply; a reply kept from
		// an earlier attempt keeps it hidden.
		if (userResult == null && loginResult == null) {
			Toast.makeText(LoginPageActivity.this,
					StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onResult(Object result) {
		// Replies of any other type are ignored.
		if (result instanceof BindPhoneResponse) {
			loginResult = (BindPhoneResponse) result;
			if ("0".equals(loginResult.head.code)) {
				AppSession appSession = AppSession.getInstance();
				// The session flag is set before the storage writes and finish, so screens that
				// open later see the user as logged in.
				appSession.setLoggedIn(true);

				AppStorage.setUserId(LoginPageActivity.this,
						loginResult.userId);
				// These values replace the stored ones, and the phone number saved here is what
				// initForm prefills next time.
				AppStorage.setPhoneNum(LoginPageActivity.this, loginResult.mobile);
				AppStorage.setEmail(LoginPageActivity.this, loginResult.email);

				// RESULT_OK is set before finish so that the caller receives it.
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(LoginPageActivity.this,
						loginResult.head.message,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {

		// ViewIds returns ids from methods rather than constants, so they are matched with if/else
		// rather than a switch.
		int id = v.getId();

		if (id == ViewIds.getTopBarLeftButton()
				|| id == ViewIds.getLeftBtnLayout()) {
			this.finish();
		} else if (id == ViewIds.getRightUpTxt()
				|| id == ViewIds.getRightUpButtonLayout()) {
			// The upcoming-films screen opens on top of this one, which stays open.
			this.startActivity(new Intent().setClass(this,
					UpcomingPageActivity.class));
		} else if (id == ViewIds.getForgetPasswordTxt()) {
			this.startActivity(new Intent().setClass(this,
					ResetUserPwdActivity.class));
		} else if (id == ViewIds.getImmediatelyLogin()) {
			login();
		} else if (id == ViewIds.getImmediatelyRegisterAlt()) {
			this.startActivity(new Intent().setClass(this,
					RegisterPageActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the registration made in initActivityHelper.
		activityHelper.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate.
		sessionHelper.refreshCityState();
		sessionHelper.selectMoreTab();
	}
}
