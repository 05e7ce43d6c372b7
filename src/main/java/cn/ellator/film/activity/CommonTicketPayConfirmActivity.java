/*
 * Shows an order summary for a ticket described by the launching intent's extras and AppSession
 * values, then submits it as an order. The pay button runs checkLoginAndPay, which either sends
 * the user to bind a phone or log in, or calls submitOrder. OrderSubmitTask reports back through
 * onResult, which opens OrderConfirmationActivity on code "0", and through onFinished, which
 * closes the progress dialog. The phone-bind screen, started with request code 1, leads to
 * submitOrder when it returns RESULT_OK.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.PaymentInfo;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.OrderSubmitTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;
import cn.ellator.film.view.InclinedTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CommonTicketPayConfirmActivity extends Activity implements
		View.OnClickListener, TaskCallback {
	private ProgressDialog progressDialog;
	private TextView headerText;
	private TextView cinemaNameText;
	private TextView rangeText;
	private TextView ticketsText;
	private TextView priceText;
	TextView memoText;
	TextView memoFullText;
	TextView detailText;
	private TextView commonTitleText;
	TextView totalPriceText;
	private Button backButton;
	private RelativeLayout backLayout;
	/**
	 * Number of tickets ordered. It is set to 2 in initIntentViews and sent both with the order
	 * and to the confirmation screen.
	 */
	int ticketNum;
	private String activityNo;
	private String commonTitle;
	private int orderType;
	private String ticketNo;
	private int ticketType;
	private SeekBar ticketSeekBar;

	private Button payButton;
	private OrderSubmitTask orderTask;

	private PaymentInfo orderResponse;
	private MainMenuController lifecycleController;


	private FinishReceiverRegistrar sessionHelper;

	private InclinedTextView infoText;

	private RelativeLayout infoLayout;

	private void initButtons() {
		headerText = (TextView) findViewById(ViewIds.topTitle());
		headerText.setText(StringIds.commonTicketTitle());
		backLayout = (RelativeLayout) findViewById(ViewIds.backLayout());
		backLayout.setOnClickListener(this);
		backButton = (Button) findViewById(ViewIds.backButton());
		backButton.setOnClickListener(this);
	}
	
	private void initInfoViews() {
		infoText = (InclinedTextView) findViewById(ViewIds.rightText());	
		infoText.setOnClickListener(this);
		infoLayout = (RelativeLayout) findViewById(ViewIds.rightLayout());
		infoLayout.setVisibility(View.GONE);
		infoLayout.setOnClickListener(this);
	}

	private void initSessionHelper() {

		sessionHelper = new FinishReceiverRegistrar(this);
		sessionHelper.register();

	}
	
	private void initController() {
		lifecycleController = new MainMenuController(this);
		lifecycleController.bindViews();
		lifecycleController.disableCinemaTab();
	}

	@SuppressWarnings("unchecked")
	private void initIntentViews() {
		Intent intent = getIntent();
		activityNo = intent.getStringExtra("actNo");
		commonTitle = intent.getStringExtra("commonTitle");
		orderType = intent.getIntExtra("orderType", 0);
		ticketNo = intent.getStringExtra("ticketNo");
		ticketType = intent.getIntExtra("ticketType", 0);

		commonTitleText = (TextView) findViewById(ViewIds.commonTitle());
		commonTitleText.setText(commonTitle);
		cinemaNameText = (TextView) findViewById(ViewIds.orderCinemaName());
		cinemaNameText.setText(AppSession.getInstance().getCinemaName());

		rangeText = (TextView) findViewById(ViewIds.rangeText());
		// 查看范围

		ArrayList<String> range = intent.getStringArrayListExtra("rangeList");
		Logger.log("dev", "rangeList=sss=>"+range.size());
		// With more than one range entry the text becomes an underlined link whose listener gets
		// the whole list; otherwise the single entry is shown as it is.
		if(range.size() >1){
			rangeText.setText("查看使用范围");
			rangeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
			rangeText.setOnClickListener(new CommonTicketRangeClickListener(this, range));
		}else{
			rangeText.setText(range.get(0));
		}
	
		ticketsText = (TextView) findViewById(ViewIds.ticketsText());
		ticketsText.setText(AppSession.getInstance().getTicketCount()
				+ getResources().getString(StringIds.ticketUnit()));
		priceText = (TextView) findViewById(ViewIds.priceText());
		totalPriceText = (TextView) findViewById(ViewIds.totalPriceText());
		DecimalFormat df = new DecimalFormat("#0.00");
		// The starting total is for two tickets, matching ticketNum. For example, a price of 35.5
		// gives 71.0, which "#0.00" formats as "71.00".
		float totalPrice = 2 * AppSession.getInstance().getPrice();
		totalPriceText.setText(df.format(totalPrice)
				+ getResources().getString(StringIds.priceUnit()));
		// The unit price is appended as a plain float, so 35.5 shows as "35.5" without the
		// two-decimal format.
		priceText.setText(AppSession.getInstance().getPrice()
				+ getResources().getString(StringIds.priceUnit()));

		memoText = (TextView) findViewById(ViewIds.memoText());
		String memoStr = intent.getStringExtra("memo");
		Logger.log("dev", "memoStr===>"+memoStr);
		// Memos longer than 70 characters are cut to their first 67 plus an ellipsis. An
		// 80-character memo shows 68 characters, and the full text goes into memoFullText.
		if (memoStr.length() > 70) {
			memoText.setText(memoStr.substring(0, 67)+"…");
		} else {
			memoText.setText(memoStr);
		}
		memoText.setOnClickListener(new CommonTicketHidePanelListener(this));
		memoFullText = (TextView) findViewById(ViewIds.memoFullText());
		memoFullText.setText(intent.getStringExtra("memo"));
		memoFullText.setOnClickListener(new CommonTicketShowPanelListener(this));

		detailText = (TextView) findViewById(ViewIds.detailText());
		ticketNum = 2;
		ticketSeekBar = (SeekBar) findViewById(ViewIds.ticketSeekBar());
		ticketSeekBar
				.setOnSeekBarChangeListener(new CommonTicketSeekBarListener(this));
		payButton = (Button) findViewById(ViewIds.payButton());
		payButton.setOnClickListener(this);
		
	}

	private void checkLoginAndPay() {
		// A user with only a third-party id is sent to phone binding with request code 1, whose
		// RESULT_OK in onActivityResult submits the order.
		if (AppStorage.getUserId(this) == -1
				&& AppStorage.getThirdUserId(this) != -1) {
			startActivityForResult(new Intent(this, ThirdPhoneBindActivity.class), 1);
		} else if (AppStorage.getUserId(this) == -1) {
			if("acme".equals("library")){
				startActivityForResult(new Intent().setClass(this, LoginLibraryActivity.class), 1);
			}
			// The login page is started without a result, so after logging in the user presses pay
			// again to submit.
			startActivity(new Intent().setClass(this, LoginPageActivity.class));
		} else {
			submitOrder();
		}
	}

	
	private void submitOrder() {
		// The order carries the stored user id and phone, the intent's type, activity and ticket
		// values, and the session cinema, city and price, with the current ticketNum.
		orderTask = new OrderSubmitTask(AppStorage.getUserId(this),
				AppStorage.getPhoneNum(this), "0",orderType,activityNo,
				AppSession.getInstance().getCinemaNo(), AppSession
						.getInstance().getCityId(), ticketNo, ticketType,
				AppSession.getInstance().getPrice(), ticketNum, this);
		// Cancelling this dialog is tied to orderTask, and onFinished dismisses it.
		progressDialog = AppUtils.showCancelableProgressDialog(this,
				getResources().getString(StringIds.loadingTitle()),
				getResources().getString(StringIds.loadingMessage()), orderTask);
		orderTask.start();
	}
	
	@Override
	public void onFinished() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// A null orderResponse means onResult never ran for this request, so it is reported as
		// failed.
		if (orderResponse == null) {
			Toast.makeText(CommonTicketPayConfirmActivity.this,
					StringIds.requestFailed(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onResult(Object response) {
		// The result is cast to PaymentInfo without a type check, since this activity starts only
		// OrderSubmitTask.
		orderResponse = (PaymentInfo) response;
		if ("0".equals(orderResponse.head.code)) {
			// The order number is kept in AppSession and also passed as an extra, along with type
			// "common" and the ticket count.
			AppSession.getInstance().setOrderNo(orderResponse.orderNo);// 保存订单号
			Intent intent = new Intent();
			intent.setClass(this, OrderConfirmationActivity.class);
			intent.putExtra("type", "common");
			intent.putExtra("ticketNum", ticketNum);
			intent.putExtra("orderNo", orderResponse.orderNo);
			startActivity(intent);
		} else {
			Toast.makeText(this, orderResponse.head.message, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 1 comes only from the phone-binding screen started in checkLoginAndPay.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				submitOrder();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.backButton() || id == ViewIds.backLayout()) {
			finish();
		} else if (id == ViewIds.rightText() || id == ViewIds.rightLayout()) {
			Intent intent2 = new Intent();
			intent2.setClass(this, UpcomingPageActivity.class);
			startActivity(intent2);
		} else if (id == ViewIds.payButton()) {
			checkLoginAndPay();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.commonTicketPayConfirm());
		// The receiver helper is registered before any view setup; onDestroy unregisters it.
		initSessionHelper();
		initController();
		initButtons();
		initInfoViews();
		initIntentViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		sessionHelper.unregister();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		lifecycleController.refreshCityState();
		lifecycleController.selectCinemaTab();
	}

}
