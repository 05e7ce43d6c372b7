/*
 * Shows a feedback form and sends the entered text to a server. The sender line shows the phone
 * number kept in AppStorage, and the same number goes into the request. On send, text shorter than
 * five characters is rejected in place; otherwise a StringPairFetchTask gets the phone number and
 * the encoded content, a cancelable progress dialog is shown, and the task starts. The task
 * answers through onResult, which stores a Pagination in feedbackResponse, and onFinished, which
 * closes the dialog and treats a missing response as a network failure. The finish receiver is
 * registered in onCreate and released in onDestroy.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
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
import cn.ellator.film.task.StringPairFetchTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;
import cn.ellator.film.view.InclinedTextView;

public class FeedbackPageActivity extends Activity implements View.OnClickListener,
		TaskCallback {
	private TextView titleView, infoText;
	private Button backButton, submitButton;
	private InclinedTextView helpTextView;
	private RelativeLayout backLayout, hiddenLayout;
	private FinishReceiverRegistrar lifecycleHelper;
	private MainMenuController presenter;
	private ProgressDialog progressDialog;
	/**
	 * Stays null until onResult stores a reply, so onFinished uses null to mean that no reply
	 * came.
	 */
	private Pagination feedbackResponse;
	private EditText contentInput;
	private StringPairFetchTask feedbackTask;

	/**
	 * Registered in onCreate and released in onDestroy, so the registrar is active for the whole
	 * life of the screen.
	 */
	private void initLifecycleHelper() {
		this.lifecycleHelper = new FinishReceiverRegistrar(this);
		this.lifecycleHelper.register();
	}

	/**
	 * Binds the shared menu and disables its "more" tab here; onResume then refreshes the city
	 * state and selects that tab each time the screen returns.
	 */
	private void initPresenter() {
		this.presenter = new MainMenuController(this);
		this.presenter.bindViews();
		this.presenter.disableMoreTab();
	}

	private void initTitleBar() {
		this.titleView = ((TextView) findViewById(ViewIds.getTopBarMiddleText()));
		this.titleView.setText(StringIds.getFeedBackString());
		this.backLayout = ((RelativeLayout) findViewById(ViewIds
				.getLeftBtnLayout()));
		this.backLayout.setOnClickListener(this);
		this.backButton = ((Button) findViewById(ViewIds.getTopBarLeftButton()));
		this.backButton.setOnClickListener(this);
	}

	/**
	 * The right-up area is hidden and its listeners go to onClick, which has no branch for these
	 * ids, so taps on them do nothing.
	 */
	private void initHelpViews() {
		this.helpTextView = ((InclinedTextView) findViewById(ViewIds
				.getRightUpTxt()));
		this.helpTextView.setOnClickListener(this);
		this.hiddenLayout = ((RelativeLayout) findViewById(ViewIds
				.getRightUpButtonLayout()));
		this.hiddenLayout.setVisibility(View.GONE);
		this.hiddenLayout.setOnClickListener(this);
	}

	/**
	 * The sender text shows the same stored phone number that submitFeedback later sends.
	 */
	private void initFeedbackViews() {
		this.infoText = ((TextView) findViewById(ViewIds.getSender()));
		this.infoText.setText(AppStorage.getPhoneNum(this));
		this.contentInput = ((EditText) findViewById(ViewIds
				.getFeedbackContent()));
		this.submitButton = ((Button) findViewById(ViewIds.getSendBtn()));
		this.submitButton.setOnClickListener(this);
	}
	
	private void submitFeedback() {
		Logger.info("devlog","feedback_content===>"+contentInput.getText().toString());

		// No trimming, so spaces count: "abcd" (length 4) sets an error on the field and sends
		// nothing, while "abcd " (length 5) is sent.
		if (contentInput.getText().toString().length() <5) {
			contentInput.setError("您输入的字数不够");
		} else {
			// Only the content goes through CommonUtils.encode; the phone number is passed as
			// stored.
			this.feedbackTask = new StringPairFetchTask(AppStorage
					.getPhoneNum(this), CommonUtils
					.encode(contentInput.getText().toString()), this);
			// The dialog is given the task, which ties this request to the dialog the user can
			// cancel.
			this.progressDialog = AppUtils.showCancelableProgressDialog(this,
					getResources().getString(
							StringIds.getPromptString()),
					getResources().getString(
							StringIds.getLoadingString()),
					this.feedbackTask);
			// Started only after the dialog is up, so the dialog is already showing when a
			// callback arrives.
			this.feedbackTask.start();
		}
	}

	@Override
	public void onFinished() {
		// The isShowing check skips dismissing a dialog that is already closed, for example after
		// the user cancelled it.
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
			this.progressDialog.dismiss();
		if (this.feedbackResponse == null)
			Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResult(Object paramObject) {
		// The result must be a Pagination. Code "0" shows the success text and closes the screen;
		// any other code shows the server's message and keeps the form open so the user can send
		// again.
		this.feedbackResponse = ((Pagination) paramObject);
		// 返回码 "0" 表示提交成功
		if ("0".equals(this.feedbackResponse.code)) {
			Toast.makeText(this, StringIds.getSendOkString(), Toast.LENGTH_SHORT).show();
			FeedbackPageActivity.this.finish();
		} else {
			Toast.makeText(this, this.feedbackResponse.message, Toast.LENGTH_SHORT).show();
		}

	}

	public void onClick(View v) {
		int i = v.getId();
		// Both the back button and the layout around it close the screen; any other id except send
		// is ignored.
		if ((i == ViewIds.getTopBarLeftButton()) || (i == ViewIds.getLeftBtnLayout()))
			finish();
		else if(i == ViewIds.getSendBtn()){
			submitFeedback();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the init methods call findViewById.
		setContentView(LayoutIds.getEllatorFeedbackPageLayout());
		initLifecycleHelper();
		initPresenter();
		initHelpViews();
		initTitleBar();
		initFeedbackViews();
	}

	protected void onDestroy() {
		super.onDestroy();
		this.lifecycleHelper.unregister();
	}

	protected void onResume() {
		super.onResume();
		this.presenter.refreshCityState();
		this.presenter.selectMoreTab();
	}
}
