/*
 * Collects a phone number, SMS verification code, password, confirmation and email for a new
 * account, with a tick image standing for acceptance of the service agreement. onClick routes
 * every tap: the code button starts a StringIntCallTask and a 60-second countdown driven by the
 * shared handler, and the register button validates the fields in a fixed order before starting a
 * RegisterTask behind a cancelable progress dialog. Both tasks report back through onFinished,
 * which closes the dialog, and through onResult, which tells SeatInfo replies from Pagination
 * replies. A successful SeatInfo stores the nickname, phone and user id, marks the session logged
 * in and opens IndividualCenterActivity.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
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
import cn.ellator.film.view.InclinedTextView;

public class RegisterPageActivity extends Activity implements
		View.OnClickListener, TaskCallback {
	private FinishReceiverRegistrar finishReceiver;
	private MainMenuController mainMenuController;// 主菜单栏
	private InclinedTextView rightUpTxt;
	private RelativeLayout rightUpButtonLayout;
	private TextView titleView;
	private Button backButton;
	private RelativeLayout leftBtnLayout;

	private EditText phoneEdit;// 手机号
	private EditText verificationCodeEdit;// 验证码
	private EditText passwordEdit;// 密码
	private EditText passwordConfirmEdit;// 再次输入密码
	private EditText emailEdit;// 邮箱
	Button getCodeButton;// 获取验证码按钮
	TextView verificationCodeIntention;// 验证码说明
	TextView verificationCodeIntention2;// 验证码说明
	TextView verificationCodeIntention3;// 验证码说明
	private Button registerButton;// 提交按钮
	private ImageView selectedPicView;// 是否同意协议图片
	private TextView agreementText;// 注册协议内容说明
	private RelativeLayout selectBoxLayout;// 选择同意协议框

	private StringIntCallTask codeTask;// 获取验证码
	private RegisterTask registerTask; // 用户注册
	private ProgressDialog progressDialog;
	
	private String email;
	private String phone;
	private String verificationCode;
	private String password;
	private String passwordConfirm;
	/**
	 * Toggle counter for the agreement tick: 0 while selectedPicView is visible (accepted), 1
	 * while it is hidden; submitRegister reads the view's visibility, not this value.
	 */
	private int agreeState = 0;//是否同意用户协议

	/**
	 * Main-thread handler that runs countdownRunnable; requestCode posts the first run and each
	 * run posts the next.
	 */
	Handler handler = new Handler();
	/**
	 * Seconds left before another code can be requested; requestCode resets it to 60.
	 */
	int countdown = 60;
	/**
	 * Each run takes one second off and reposts itself after 1000 ms while the value is still 0 or
	 * more. Traced from 60: the first run shows 59, the run that reaches 0 shows 0, and the next
	 * run drops to -1, re-enables the code button and hides the three hint views, so the chain
	 * stops by itself after about a minute.
	 */
	private Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			countdown--;
			if (countdown >= 0) {
				verificationCodeIntention.setText(countdown + "");
				handler.postDelayed(this, 1000);
			} else {
				getCodeButton.setEnabled(true);
				verificationCodeIntention.setVisibility(View.GONE);
				verificationCodeIntention2.setVisibility(View.GONE);
				verificationCodeIntention3.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
	 * activity.
	 */
	private void initFinishReceiver() {
		finishReceiver = new FinishReceiverRegistrar(this);
		finishReceiver.register();
	}

	/**
	 * 主菜单栏的点击事件
	 */
	private void initMainMenu() {
		mainMenuController = new MainMenuController(this);
		mainMenuController.bindViews();
	}

	/**
	 * 右上角视图初始化以及点击事件
	 */
	private void initRightUp() {
		rightUpTxt = (InclinedTextView) this
				.findViewById(ViewIds.weConnectInclinedTextView());
		rightUpTxt.setOnClickListener(this);
		rightUpButtonLayout = (RelativeLayout) this
				.findViewById(ViewIds.weConnectRelativeLayout());
		// The right-corner layout starts hidden but keeps its listener, so onClick still handles
		// it if it is ever shown.
		rightUpButtonLayout.setVisibility(View.GONE);
		rightUpButtonLayout.setOnClickListener(this);
	}

	/**
	 * 标题初始化
	 */
	private void initTitle() {
		titleView = (TextView) this.findViewById(ViewIds.titleTextView());
		titleView.setText(StringIds.registerTitle());

		leftBtnLayout = (RelativeLayout) this
				.findViewById(ViewIds.backButtonParent());
		leftBtnLayout.setOnClickListener(this);

		backButton = (Button) this.findViewById(ViewIds.backButton());
		backButton.setOnClickListener(this);
	}

	/**
	 * 界面控件初始化以及点击事件初始化
	 */
	private void initViews() {

		phoneEdit = (EditText) findViewById(ViewIds.phoneEditText());
		verificationCodeEdit = (EditText) findViewById(ViewIds.verificationEtc());
		passwordEdit = (EditText) findViewById(ViewIds.passwordEditText());
		passwordConfirmEdit = (EditText) findViewById(ViewIds.passwordConfirmEditText());
		emailEdit = (EditText) findViewById(ViewIds.email());

		verificationCodeIntention = (TextView) findViewById(ViewIds.verificationCodeIntentionTextView());
		verificationCodeIntention2 = (TextView) findViewById(ViewIds.verificationCodeIntentionTextView2());
		verificationCodeIntention3 = (TextView) findViewById(ViewIds.verificationCodeIntentionTextView3());

		getCodeButton = (Button) findViewById(ViewIds.getVerificationCodeButton());
		getCodeButton.setOnClickListener(this);

		registerButton = (Button) findViewById(ViewIds.registerButton());
		registerButton.setOnClickListener(this);

		selectedPicView = (ImageView) findViewById(ViewIds.selectedPic());
		selectedPicView.setOnClickListener(this);
		// The tick starts visible, so the agreement counts as accepted until the user taps it off.
		selectedPicView.setVisibility(View.VISIBLE);

		agreementText = (TextView) findViewById(ViewIds.agreementText());
		// Underlines the agreement text so it reads as a link; tapping it opens the service page
		// through onClick.
		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   
		agreementText.setOnClickListener(this);
		
		selectBoxLayout = (RelativeLayout) findViewById(ViewIds.selectBoxLayout());
		selectBoxLayout.setOnClickListener(this);
	}


	// onCreat回调
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before the init methods, because each of them looks up
		// views with findViewById.
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.registerPage());
		initFinishReceiver();
		initMainMenu();
		initRightUp();
		initTitle();
		initViews();
	}

	// 页面恢复回调
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume, so changes made on other pages show when the user returns
		// here.
		mainMenuController.refreshCityState();
		mainMenuController.selectMoreTab();
	}

	// 重写销毁回调
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finishReceiver.unregister();
	}


	// 点击事件的监听
	@Override
	public void onClick(View v) {

		// Ids come from ViewIds methods rather than compile-time constants, so the branches use an
		// if chain instead of a switch.
		int viewId = v.getId();
		if (viewId == ViewIds.backButton() || viewId == ViewIds.backButtonParent()) {
			finish();
		} else if (viewId == ViewIds.weConnectInclinedTextView()
				|| viewId == ViewIds.weConnectRelativeLayout()) {
			startActivity(new Intent().setClass(this, UpcomingPageActivity.class));
		} else if (viewId == ViewIds.getVerificationCodeButton()) {
			requestCode();
		} else if (viewId == ViewIds.registerButton()) {
			submitRegister();
		} else if (viewId == ViewIds.agreementText()) {
			Intent mIntent = new Intent();
			mIntent = new Intent(this, EllatorWebViewActivity.class);
			mIntent.putExtra("flag", "service");
			startActivity(mIntent);
		} else if (viewId == ViewIds.selectedPic() || viewId == ViewIds.selectBoxLayout()) {
			// Tapping the tick or its box flips between two states: from 0 the tick is hidden and
			// the counter becomes 1; from 1 it is shown again and the counter is reset to 0.
			if (agreeState <= 0) {
				agreeState = 0;
				
				selectedPicView
				.setVisibility(View.INVISIBLE);
				agreeState++;
			}else if (agreeState >= 1) {
				
				selectedPicView
				.setVisibility(View.VISIBLE);
				agreeState = 0;
			}
		}
	}

	// 获取验证码
	private void requestCode() {
		
		// A number with fewer than 11 characters gets a toast and no request; only the length is
		// checked.
		if (phoneEdit.getText().toString() == null || phoneEdit.getText().toString().length() < 11) {
			Toast.makeText(this, StringIds.invalidPhoneHint(), Toast.LENGTH_SHORT)
					.show();
		} else {
			// The button stays disabled until countdownRunnable reaches -1, which keeps a second
			// countdown chain from being posted.
			getCodeButton.setEnabled(false);
			countdown = 60;
			codeTask = new StringIntCallTask(phoneEdit.getText().toString(), 1, this);
			codeTask.start();
			// Posted without delay, so the hint shows the 60 set below only briefly before the
			// first run replaces it with 59.
			handler.post(countdownRunnable);
			verificationCodeIntention.setText(countdown + "");
			verificationCodeIntention.setVisibility(View.VISIBLE);
			verificationCodeIntention2.setVisibility(View.VISIBLE);
			verificationCodeIntention3.setVisibility(View.VISIBLE);
		}
	}

	// 提交注册
	private void submitRegister() {
		email = emailEdit.getText()
				.toString();
		phone = phoneEdit.getText().toString();
		verificationCode = verificationCodeEdit.getText()
				.toString();
		password = passwordEdit.getText().toString();
		passwordConfirm = passwordConfirmEdit
				.getText().toString();

		// Checks run in order and stop at the first failure, so only one error shows at a time:
		// phone length, code, password, confirmation, agreement tick, password match, then email.
		// Blank-after-trim values count as empty, but the two passwords are compared untrimmed.
		if (phone == null || phone.length() < 11) {
			phoneEdit.setError(getString(StringIds.invalidPhoneHint()));
		} else if (verificationCode == null
				|| "".equals(verificationCode.trim())) {
			verificationCodeEdit.setError(getString(StringIds.emptyVerificationCode()));
		} else if (password == null || "".equals(password.trim())) {
			passwordEdit.setError(getString(StringIds.emptyPassword()));
		} else if (passwordConfirm == null
				|| "".equals(passwordConfirm.trim())) {
			passwordConfirmEdit.setError(getString(StringIds.emptyPasswordConfirm()));
		} else if (!selectedPicView.isShown()) {
			Toast.makeText(this, StringIds.agreementNotAccepted(), Toast.LENGTH_SHORT)
			.show();
		} else if (!password.equals(passwordConfirm)) {
			passwordConfirmEdit.setError(getString(StringIds.passwordMismatch()));
		} else if (!AppUtils.isValidEmail(email)) {
			emailEdit.setError(getString(StringIds.invalidEmail()));
		} else {
			if ("ellator".equals("ellator")) {
				registerTask = new RegisterTask(0, phone, verificationCode,
						password, email, this);
			} else {
				registerTask = new RegisterTask(2, phone, verificationCode,
						password, email, this);
			}
			// The dialog is shown before the task starts and receives the task as its last
			// argument; onFinished dismisses it.
			progressDialog = AppUtils.showCancelableProgressDialog(this, 
					getResources().getString(StringIds.progressTitle()), 
					getResources().getString(StringIds.progressMessage()), 
					registerTask);
			registerTask.start();
		}
	}

	// 请求结束
	@Override
	public void onFinished() {
		// Guarded so a dialog that was never created or is already dismissed is left alone.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// 请求结果
	@Override
	public void onResult(Object result) {
		// Results from both tasks arrive here; the runtime type tells them apart, and any other
		// type is ignored.
		if(result instanceof SeatInfo) {
			SeatInfo data= (SeatInfo) result;
			// A head code of "0" means success; any other code shows the server's message and
			// leaves the form as it is.
			if ("0".equals(data.head.code)) {
				Toast.makeText(this, StringIds.registerSuccess(),
						Toast.LENGTH_SHORT).show();
				AppStorage.setNickName(
						this,
						data.nickName);
				// Stores the phone read from the form in submitRegister, which
				// ResetUserPwdActivity later prefills.
				AppStorage.setPhoneNum(this, phone);
				// The new account is logged in with the user id the server gave it.
				AppStorage.setUserId(this, data.userId);
				AppSession.getInstance().setLoggedIn(true);
				startActivity(new Intent().setClass(this, IndividualCenterActivity.class));
				// Finishing removes this page from the back stack, so pressing back from the
				// individual center does not return to the registration form.
				finish();
			} else {
				Toast.makeText(this, data.head.message,
						Toast.LENGTH_SHORT).show();
				
			}
		} else if(result instanceof Pagination) {
			Pagination data= (Pagination) result;
			// A Pagination with code "0" produces no message here; other codes show the server
			// message.
			if("0".equals(data.code)){
			}else{
				Toast.makeText(this, data.message,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
