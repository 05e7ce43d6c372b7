/*
 * Resets a user's password from a phone number and an SMS verification code. The phone field is
 * prefilled from AppStorage; the code button starts a StringIntCallTask and a 60-second on-screen
 * countdown through the shared handler, and the confirm button validates both fields and starts a
 * CheckAndLoadTask behind a cancelable progress dialog. Replies come back through onResult, which
 * keeps the latest Pagination and branches on its action, and through onFinished, which closes the
 * dialog and reports a failure when no reply has been kept.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.CheckAndLoadTask;
import cn.ellator.film.task.StringIntCallTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.InclinedTextView;

public class ResetUserPwdActivity extends Activity implements View.OnClickListener, TaskCallback {
	
	private FinishReceiverRegistrar finishReceiver;
	private MainMenuController mainMenuController;// 主菜单栏

	private InclinedTextView rightUpTxt;
	private RelativeLayout rightUpButtonLayout;
	private TextView titleView;
	private Button backButton;
	private RelativeLayout leftBtnLayout;
	
	private EditText newPhoneEdit;
	private EditText verificationCodeEdit;
	Button getCodeButton;
	TextView verificationCodeIntention;// 验证码说明
	TextView verificationCodeIntention2;// 验证码说明
	TextView verificationCodeIntention3;// 验证码说明
	private Button confirmButton;
	private Button cancelButton;
	
	private String phone;
	private String verificationCode;
	
	private ProgressDialog progressDialog;
	
	private StringIntCallTask codeTask;// 获取验证码
	private CheckAndLoadTask resetTask;// 修改密码网络请求
	/**
	 * Latest reply from either task; onFinished treats null as a failed request, and the field is
	 * never cleared once set.
	 */
	private Pagination pagination;

	Handler handler = new Handler();
	/**
	 * Seconds shown in the hint; requestCode resets it to 60.
	 */
	int countdown = 60;
	/**
	 * From 60 the first run shows 59, and the run that reaches -1 hides the three hint views and
	 * stops reposting. The code button is not disabled on this page, so requestCode clears any
	 * running chain before posting a new one.
	 */
	private Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			countdown--;
			if (countdown >= 0) {
				verificationCodeIntention.setText(countdown + "");
				handler.postDelayed(this, 1000);
			} else {
				verificationCodeIntention.setVisibility(View.GONE);
				verificationCodeIntention2.setVisibility(View.GONE);
				verificationCodeIntention3.setVisibility(View.GONE);
			}
		}
	};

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
		// Hidden at start but still wired to onClick.
		rightUpButtonLayout.setVisibility(View.GONE);
		rightUpButtonLayout.setOnClickListener(this);
	}

	/**
	 * 标题初始化
	 */
	private void initTitle() {
		titleView = (TextView) this.findViewById(ViewIds.titleTextView());
		titleView.setText(StringIds.resetPasswordTitle());
		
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
		
		newPhoneEdit = (EditText) findViewById(ViewIds.currentPhoneEditText());
		// Prefilled from the phone stored by AppStorage, such as the one saved after a
		// successful registration.
		newPhoneEdit.setText(AppStorage.getPhoneNum(this));
		verificationCodeEdit = (EditText) findViewById(ViewIds.verificationEtc());
		//验证码说明
		verificationCodeIntention = (TextView) findViewById(ViewIds.verificationCodeIntentionTextView());
		verificationCodeIntention2 = (TextView) findViewById(ViewIds.verificationCodeIntentionTextView2());
		verificationCodeIntention3 = (TextView) findViewById(ViewIds.verificationCodeIntentionTextView3());
		// This page uses its own code-button id, which onClick matches.
		getCodeButton = (Button) findViewById(ViewIds.getResetVerificationCodeButton());
		getCodeButton.setOnClickListener(this);
		
		confirmButton = (Button) findViewById(ViewIds.resetPasswordButton());
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(ViewIds.cancelButton());
		cancelButton.setOnClickListener(this);
	}
	

	//onCreate回调
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the init methods look up their views.
		setContentView(LayoutIds.resetUserPwdPage());
		
		initFinishReceiver();
		initMainMenu();
		initRightUp();
		initTitle();
		initViews();
	}

	//页面恢复回调
	@Override
	protected void onResume() {
		super.onResume();
		mainMenuController.refreshCityState();
		// Refreshed on each resume so the menu matches state changed on other pages.
		mainMenuController.selectMoreTab();
	}
	
	//重写销毁回调
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finishReceiver.unregister();
	}

	//点击事件的监听
	@Override
	public void onClick(View v) {
		// Back, its parent layout and the cancel button all just finish the activity.
		int viewId = v.getId();
		if (viewId == ViewIds.backButton() || viewId == ViewIds.backButtonParent()) {
			finish();
		} else if (viewId == ViewIds.weConnectInclinedTextView()
				|| viewId == ViewIds.weConnectRelativeLayout()) {
			startActivity(new Intent().setClass(this, UpcomingPageActivity.class));
		}else if (viewId == ViewIds.getResetVerificationCodeButton()) {
			// 获取验证码
			requestCode();
		} else if(viewId == ViewIds.resetPasswordButton()) {
			//更改密码
			submitReset();
		} else if (viewId == ViewIds.cancelButton()) {
			//取消
			finish();
		}
	}
	
	// 获取验证码
	private void requestCode() {
		phone = newPhoneEdit.getText().toString();
		// A number with fewer than 11 characters gets a toast and no request.
		if (phone == null || phone.length() < 11) {
			Toast.makeText(this, StringIds.invalidPhoneHint(), Toast.LENGTH_SHORT).show();
		} else {
			codeTask = new StringIntCallTask(phone, 3, this);
			codeTask.start();
			
			// Removing pending runs first keeps repeated taps from stacking countdown chains, each
			// of which would take another second off countdown every second.
			handler.removeCallbacks(countdownRunnable);
			countdown = 60;
			// Posted without delay, so the 60 set below is replaced by 59 on the first run.
			handler.post(countdownRunnable);
			verificationCodeIntention.setText(countdown + "");
			verificationCodeIntention.setVisibility(View.VISIBLE);
			verificationCodeIntention2.setVisibility(View.VISIBLE);
			verificationCodeIntention3.setVisibility(View.VISIBLE);
		}
	}
	
	// 提交重置密码
	private void submitReset() {
		phone = newPhoneEdit.getText().toString();
		verificationCode = verificationCodeEdit.getText().toString();

		// The first failing check wins: phone length first, then a code that is blank after
		// trimming.
		if (phone == null || phone.length() < 11) {
			newPhoneEdit.setError(getString(StringIds.invalidPhoneHint()));
		} else if (verificationCode == null || "".equals(verificationCode.trim())) {
			verificationCodeEdit.setError(getString(StringIds.emptyVerificationCode()));
		} else {
			resetTask = new CheckAndLoadTask(this, phone, verificationCode, this);
			// The dialog receives the task and is closed in onFinished.
			progressDialog = AppUtils.showCancelableProgressDialog(this, 
					getResources().getString(StringIds.progressTitle()), 
					getResources().getString(StringIds.progressMessage()), 
					resetTask);
			resetTask.start();
		}
	}

	@Override
	public void onFinished() {
		// Only dismisses a dialog that is still showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Null only while no reply has arrived since the activity was created, because onResult is
		// the only place the field is set.
		if (pagination == null) {
			Toast.makeText(this, StringIds.requestFailed(),
					Toast.LENGTH_SHORT).show();
		} 
	}

	@Override
	public void onResult(Object result) {
		// Every result is cast to Pagination; the action field decides which request this
		// answers.
		pagination = (Pagination) result;
		// "sendVerifyCode" answers the code request; a code of "0" shows a fixed success toast,
		// and any other code shows the server's message.
		if ("sendVerifyCode".equals(pagination.action)) {
			if ("0".equals(pagination.code)) {
				Toast.makeText(this, "验证码获取成功，请注意查收短信。", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, pagination.message, Toast.LENGTH_SHORT).show();
			}
		} else if ("resetUserPwd".equals(pagination.action)) {
			// Success shows a toast and closes the page; a failure keeps the page open with the
			// server's message.
			if ("0".equals(pagination.code)) {
				//提示更改密码成功，finish
				Toast.makeText(this, StringIds.resetPasswordSuccess(), Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(this, pagination.message, Toast.LENGTH_SHORT).show();
			}
		} else {
			// Any other action still shows the server's message.
			Toast.makeText(this, pagination.message, Toast.LENGTH_SHORT).show();
		}
	}
}
