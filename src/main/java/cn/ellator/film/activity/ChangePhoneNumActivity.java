/*
 * Changes the member's bound phone number in two steps over background tasks that report back
 * through onResult and onFinished. First the code button sends a verification code to the new
 * number and starts the countdown display. Then the confirm button sends the user id, new number
 * and code for binding. onResult tells the replies apart by their action field. After a successful
 * binding it stores the new number locally and finishes.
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
import cn.ellator.film.task.CheckedIntTask;
import cn.ellator.film.task.StringIntCallTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.InclinedTextView;

/**
 * 切换电话号码界面
 */
public class ChangePhoneNumActivity extends Activity implements View.OnClickListener,TaskCallback{
	
	/* 控制主界面类 */
	private MainMenuController mainMenuC;	
	private Button backBtn;
	private RelativeLayout backRel;	
	private RelativeLayout upcomingLayout;
	private TextView topBarText;
	private InclinedTextView upcomingInclinedTextView;
	/* 终止接收 */
	private FinishReceiverRegistrar finishReceiverRegistrar;
	/* 设置界面 */
	private EditText zphnEdit;
	private EditText yzmEdit;
	Button yzmBtn;
	private Button sureBtn;
	private Button calBtn;
	private Pagination result;
	private StringIntCallTask intTask;	
	private CheckedIntTask getVerificodeTask;
	private ProgressDialog progressDialog;
	private String newPhoneNum;
	private String verifyCode;
	TextView newPwdIntention2;
	TextView newPwdIntention;
	TextView newPwdIntention3;
	/**
	 * The handler runs SmsCountdownRunnable, which is given this activity; num starts at 60 and is
	 * written into newPwdIntention2 when a code is sent.
	 */
	Handler yzmTimeHandler = new Handler();
	int num = 60;
	private Runnable timeRunnable = new SmsCountdownRunnable(this);
	
	
	/**
	 * 终止接收注册
	 */
	private void initReceiver(){
		finishReceiverRegistrar = new FinishReceiverRegistrar(this);
		finishReceiverRegistrar.register();
	}	
	
	private void initMainMenu() {		
		mainMenuC = new MainMenuController(this);
		mainMenuC.bindViews();
		mainMenuC.disableMoreTab();
	}

	private void initTopBarRightButton() {	
		upcomingInclinedTextView = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		upcomingInclinedTextView.setOnClickListener(this);
		upcomingLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
		upcomingLayout.setVisibility(View.GONE);
		upcomingLayout.setOnClickListener(this);		
	}
	
	private void initTopBarMiddleButton() {
		topBarText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		topBarText.setText(StringIds.getChangePhoneString());
		backRel = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
		backRel.setOnClickListener(this);
		backBtn = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backBtn.setOnClickListener(this);
	}
	
	private void initInfoInputEdit() {		
		zphnEdit = (EditText) findViewById(ViewIds.getNewPhoneNum());
		yzmEdit = (EditText) findViewById(ViewIds.getVerificationCode());		
		newPwdIntention2 = (TextView) findViewById(ViewIds.getVerificationCodeIntention2());		
		newPwdIntention = (TextView) findViewById(ViewIds.getVerificationCodeIntention());		
		newPwdIntention3 = (TextView) findViewById(ViewIds.getVerificationCodeIntention3());		
		yzmBtn = (Button) findViewById(ViewIds.getGetVerificationCodeBtn());
		yzmBtn.setOnClickListener(this);
		sureBtn = (Button) findViewById(ViewIds.getConfirmBtn());
		sureBtn.setOnClickListener(this);
		calBtn = (Button) findViewById(ViewIds.getCancelBtn());
		calBtn.setOnClickListener(this);
	}	
	
	/**
	 * 发送验证码
	 */
	private void sendPassword() {
		newPhoneNum = zphnEdit.getText().toString();
		// Only the length is checked: 11 or more characters are accepted, and fewer show an error
		// on the field and start no request.
		if (newPhoneNum == null || newPhoneNum.length() < 11) {
			zphnEdit.setError(getString(StringIds.getPutPhoneString()));
		} else {				
			// The 3 is passed to StringIntCallTask together with the number; the reply comes back
			// to onResult with action "sendVerifyCode".
			intTask = new StringIntCallTask(newPhoneNum,3, this);
			intTask.start();
			// The countdown and its three hint labels start right away, without waiting for the
			// send request's reply.
			yzmTimeHandler.post(timeRunnable);
			newPwdIntention2.setText("" + num);
			newPwdIntention2.setVisibility(View.VISIBLE);
			newPwdIntention.setVisibility(View.VISIBLE);
			newPwdIntention3.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 绑定新号码
	 */
	private void setPassword() {
		newPhoneNum = zphnEdit.getText().toString();
		verifyCode = yzmEdit.getText().toString();
		// Binding sends the stored user id, the number and the code; here both fields are checked
		// only for being non-blank, with no length check.
		int userId = AppStorage.getUserId(this);
		if (newPhoneNum != null && !"".equals(newPhoneNum.trim())) {
			if (verifyCode != null && !"".equals(verifyCode.trim())) {
				getVerificodeTask = new CheckedIntTask(userId, newPhoneNum, verifyCode, this);
				// Only the binding request gets a dialog, and the dialog is tied to the task so
				// cancelling it can stop the request.
				progressDialog = AppUtils.showCancelableProgressDialog(this, this.getResources().getString(StringIds.getPromptString()), this.getResources().getString(StringIds.getLoadingString()), getVerificodeTask);
				getVerificodeTask.start();
			} else {
				yzmEdit.setError(getString(StringIds.getPutCodeString()));
			}
		} else {
			zphnEdit.setError(getString(StringIds.getPutPhoneString()));
		}
	}
	
	/**
	 * 网络查询结束
	 */
	@Override
	public void onFinished() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// result is set only in onResult, so the network toast appears only when no reply of
		// either kind has been received.
		if (result == null) {
			Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 检索结果返回
	 */
	@Override
	public void onResult(Object result) {
		this.result = (Pagination) result;
		// A successful send of the code needs no message, because the countdown is already
		// visible; a failed send shows the server message.
		if ("sendVerifyCode".equals(this.result.action)) {
			if ("0".equals(this.result.code)) {
				
			} else {
				Toast.makeText(this, this.result.message, Toast.LENGTH_SHORT).show();
			}
		} else if ("binding".equals(this.result.action)) {
			if ("0".equals(this.result.code)) {
				Toast.makeText(this, StringIds.getChangePhoneOkString(), Toast.LENGTH_SHORT).show();
				// The new number is saved only after the server returns code "0" for binding, and
				// only then does the page finish.
				AppStorage.setPhoneNum(this, newPhoneNum);				
				this.finish();				
			} else {
				Toast.makeText(this, this.result.message, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, this.result.message, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == ViewIds.getTopBarLeftButton() || id == ViewIds.getLeftBtnLayout()) {	
			this.finish();	
		} else if (id == ViewIds.getRightUpTxt() || id == ViewIds.getRightUpButtonLayout()) {
			Intent intent = new Intent().setClass(this, UpcomingPageActivity.class); 
			startActivity(intent);
		} else if (id == ViewIds.getGetVerificationCodeBtn()) {
			sendPassword();			
		} else if (id == ViewIds.getConfirmBtn()) {
			setPassword();
		} else if (id == ViewIds.getCancelBtn()) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorChangePhoneLayout());
		
		initReceiver();
		initMainMenu();
		initTopBarRightButton();
		initTopBarMiddleButton();
		initInfoInputEdit();		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finishReceiverRegistrar.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainMenuC.refreshCityState();
		mainMenuC.selectMoreTab();
	}

}
