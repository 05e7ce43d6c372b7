/*
 * Lets a user top up a member card: the user picks a city and cinema, enters card number and
 * password, an amount and a payment channel, and the screen submits a signed pay order and then
 * hands the returned order data to a payment plugin. City and cinema lists come from
 * VoucherCardStore. They are fetched from the server through SingleStringTask only when the store
 * has no city names. Each background task reports through its own TaskCallback, whose onFinished
 * dismisses the shared progressDialog field. Payment results come back either through the
 * broadcast registered in onCreate and removed in onDestroy, which leads to an order status query
 * keyed by the saved order number, or through onActivityResult.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import cn.ellator.film.data.CardInfo;
import cn.ellator.film.data.ScheduleResponse;
import cn.ellator.film.data.ServiceInfo;
import cn.ellator.film.data.model.CinemaAddress;
import cn.ellator.film.storage.VoucherCardStore;
import cn.ellator.film.jy.R;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.ElevenArgTask;
import cn.ellator.film.task.SingleStringTask;
import cn.ellator.film.task.StringPairTask;
import cn.ellator.film.task.StringQueryTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;

import com.payeco.android.plugin.PayecoPluginLoadingActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VipCardAddMoneyActivity extends Activity implements
		View.OnClickListener {
	public static final String activityName = VipCardAddMoneyActivity.class
			.getName();

	ProgressDialog progressDialog;

	Spinner citySpinner;

	Spinner cinemaSpinner;

	private Spinner amountSpinner;

	EditText cardNumberEdit;

	private EditText cardPwdEdit;

	/**
	 * The three id arrays are index-aligned: position i in the radio, layout and stub arrays
	 * belongs to the same payment channel, and initPayTypes relies on this when it copies them
	 * into the lists below.
	 */
	private static final int payTypeRadioIds[] = { R.id.union_pay_radio,
			R.id.alipay_pay_radio, R.id.eco_pay_radio };

	private static final int payTypeLayoutIds[] = {
			R.id.ellator_union_pay_layout, R.id.ellator_alipay_pay_layout,
			R.id.ellator_eco_pay_layout };

	private static final int payTypeStubIds[] = { R.id.ellator_union_pay_stub,
			R.id.ellator_alipay_pay_stub, R.id.ellator_eco_pay_stub };

	int chargeAmounts[] = { 100, 200, 300, 500, 800, 1000 };

	/**
	 * Working copies of the id arrays; initPayTypes may remove the union-pay entry from all three,
	 * and the SparseArrays map each remaining id to its view.
	 */
	private ArrayList radioIds = new ArrayList();

	private SparseArray radioButtons = new SparseArray();

	private ArrayList layoutIds = new ArrayList();

	private SparseArray payLayouts = new SparseArray();

	private ArrayList stubIds = new ArrayList();

	private Button myVipButton, leftButton, refreshButton, okButton;

	protected VoucherCardStore cityDbHelper;

	protected String cityName;

	List cities = new ArrayList();

	List cinemas = new ArrayList();

	ArrayAdapter cityAdapter;

	ArrayAdapter cinemaAdapter;

	private SingleStringTask vipCardListTask;

	ScheduleResponse vipCardListResult;

	/**
	 * Handles the city/cinema list download. On head code "0" the cinemas are saved to the store
	 * and each city name not yet in cities is appended, so the spinner keeps one entry per city;
	 * cinemas in cities A, A and B add A and B once. Any other code shows the server message.
	 */
	private TaskCallback vipCardListCallback = new TaskCallback() {
		@Override
		public void onResult(Object result) {
			if (result instanceof ScheduleResponse) {
				vipCardListResult = (ScheduleResponse) result;
				if (vipCardListResult.head.code.equals("0")) {
					cityDbHelper.saveCinemas(vipCardListResult.cinemaList);
					int length = vipCardListResult.cinemaList.size();
					for (int i = 0; i < length; i++) {
						if (!cities.contains(((CinemaAddress) vipCardListResult.cinemaList
								.get(i)).cityName)) {
							cities.add(((CinemaAddress) vipCardListResult.cinemaList
									.get(i)).cityName);
						}
					}
					// cityAdapter is backed by the cities list, so it only needs notifying after
					// the list is changed in place.
					cityAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(VipCardAddMoneyActivity.this,
							vipCardListResult.head.message, Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onFinished() {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	};

	private StringQueryTask vipCardTask;

	CardInfo vipCardInfo;

	/**
	 * Result of the member-card lookup: head code "0" opens VipCardManageActivity, and anything
	 * else offers the bind dialog.
	 */
	private TaskCallback myVipCallback = new TaskCallback() {

		@Override
		public void onResult(Object result) {
			if (result instanceof CardInfo) {
				vipCardInfo = (CardInfo) result;
				if (vipCardInfo.head.code.equals("0")) {
					startActivity(new Intent(VipCardAddMoneyActivity.this,
							VipCardManageActivity.class));
				} else {
					showBindCardDialog();
				}
			}
		}

		@Override
		public void onFinished() {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	};

	private ElevenArgTask payOrderTask;

	ServiceInfo payOrderResult;

	/**
	 * Order submission result: on code "0" the order number is kept in userToken for the later
	 * status query and the order JSON goes to processPayData; a JSONException there stops before
	 * any plugin starts.
	 */
	private TaskCallback payCallback = new TaskCallback() {

		@Override
		public void onResult(Object result) {
			if (result instanceof ServiceInfo) {
				payOrderResult = (ServiceInfo) result;
				if (payOrderResult.head.code.equals("0")) {
					userToken = payOrderResult.orderNo;
					try {
						processPayData(payOrderResult);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(VipCardAddMoneyActivity.this,
							payOrderResult.head.message, Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onFinished() {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	};

	String userToken;

	boolean isLoading = false;

	/**
	 * City spinner selected id
	 */
	String cityId = null;

	/**
	 * Cinema spinner selected id
	 */
	String cinemaId = null;

	/**
	 * Recharge amount
	 */
	int amount = -1;

	private String bankNo = null;

	private String channelType = null;

	String clientIp = null;

	/**
	 * Wires the buttons, builds the pay-type rows, then sets up the city/cinema spinners; cities
	 * is filled from the store first, and a server load starts only when the store returns no
	 * names.
	 */
	private void initViews() {
		leftButton = (Button) findViewById(R.id.top_bar_left_button);
		leftButton.setOnClickListener(this);
		findViewById(R.id.leftBtnLayout).setOnClickListener(this);
		refreshButton = (Button) findViewById(R.id.refreshImg);
		refreshButton.setOnClickListener(this);
		myVipButton = (Button) findViewById(R.id.myVipBtn);
		myVipButton.setOnClickListener(this);
		okButton = (Button) findViewById(R.id.ok_btn);
		okButton.setOnClickListener(this);
		initPayTypes();
		cardNumberEdit = (EditText) findViewById(R.id.input_card_number_edt);
		cardPwdEdit = (EditText) findViewById(R.id.input_card_pwd_edt);
		cities.addAll(cityDbHelper.getCityNames());
		if (cities.size() == 0) {
			loadVipCards();
		}
		citySpinner = (Spinner) findViewById(R.id.bind_card_select_city_spinner);
		cinemaSpinner = (Spinner) findViewById(R.id.bind_card_select_cinema_spinner);
		cityAdapter = new ArrayAdapter(this,
				R.layout.spinner_textview, cities);
		cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(cityAdapter);
		cinemaAdapter = new ArrayAdapter(this,
				R.layout.spinner_textview, cinemas);
		cinemaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cinemaSpinner.setAdapter(cinemaAdapter);
		// Only a selected CinemaAddress sets cinemaId; other item types leave it unchanged.
		cinemaSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Object selectedObj = parent.getItemAtPosition(position);
				if (selectedObj instanceof CinemaAddress) {
					cinemaId = ((CinemaAddress) selectedObj).cinemaNo;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Changing city replaces the cinema list with the store's cinemas for that city's id and
		// clears cinemaId, so an id from the previous city cannot reach validateInput; the cinema
		// listener sets it again once a cinema is selected.
		citySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (!cinemas.isEmpty()) {
					cinemas.clear();
				}
				cityName = String.valueOf(parent.getItemAtPosition(position));
				cityId = cityDbHelper.getCityId(cityName);
				List list = cityDbHelper.getCinemas(cityId);
				cinemas.addAll(list);
				cinemaId = null;
				cinemaAdapter.notifyDataSetChanged();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Get the spinner from the XML.
		amountSpinner = (Spinner) findViewById(R.id.addMoneyNumber);
		// Create an ArrayAdapter using the string array and the spinner layout
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.charge_money_types, R.layout.spinner_textview);
		amountSpinner.setAdapter(adapter);
		// RechargeAmountSelectedListener receives this activity; amount stays -1 until it is
		// assigned, and validateInput rejects -1.
		amountSpinner.setOnItemSelectedListener(new RechargeAmountSelectedListener(this));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Unchecks every radio in radioIds and checks the given one, so only that radio stays checked.
	 * It then maps the radio id to the payType code that submitPayOrder and processPayData switch
	 * on: union 2, alipay 0, eco 3, bound card 1.
	 */
	private void selectPayType(int payTypeId) {
		for (int i = 0; i < radioIds.size(); i++) {
			((RadioButton) radioButtons.get((Integer) radioIds.get(i)))
					.setChecked(false);
		}
		((RadioButton) radioButtons.get(payTypeId)).setChecked(true);
		if (payTypeId == R.id.union_pay_radio) {
			payType = 2;
		} else if (payTypeId == R.id.bound_vipcard_pay_radio) {
			payType = 1;
		} else if (payTypeId == R.id.alipay_pay_radio) {
			payType = 0;
		} else if (payTypeId == R.id.eco_pay_radio) {
			payType = 3;
		}
	}

	/**
	 * getString throws JSONException when "content" is missing, so an order without it never
	 * starts a plugin. The launch then runs on a new thread and is chosen by payType: 2 starts
	 * UnionPay with the order's "tn", 0 and 3 start the Payeco plugin with the whole order JSON,
	 * and any other value starts nothing.
	 */
	private void processPayData(final ServiceInfo result) throws JSONException {
		// the order must carry a "content" entry
		result.json.getString("content");
		new Thread(new Runnable() {
			public void run() {
				if (payType == 2) {
					try {
						startUpPayPlugin(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (payType == 0) {
					startPayecoPlugin(result);
				} else if (payType == 3) {
					startPayecoPlugin(result);
				}
			}
		}).start();
	}

	int payType = 0;

	/**
	 * Copies the id arrays into the lists and removes the union-pay radio, layout and stub when
	 * AppStorage reports a third-party user id other than -1. It then builds the rows from what
	 * remains; because the same channel is removed from all three lists, index i still names one
	 * channel in each.
	 */
	private void initPayTypes() {
		for (int i = 0; i < payTypeLayoutIds.length; i++) {
			radioIds.add(Integer.valueOf(payTypeRadioIds[i]));
			layoutIds.add(Integer.valueOf(payTypeLayoutIds[i]));
			stubIds.add(Integer.valueOf(payTypeStubIds[i]));
		}
		if (AppStorage.getThirdUserId(VipCardAddMoneyActivity.this) != -1) {
			radioIds.remove(Integer.valueOf(R.id.union_pay_radio));
			layoutIds.remove(Integer.valueOf(R.id.ellator_union_pay_layout));
			stubIds.remove(Integer.valueOf(R.id.ellator_union_pay_stub));
		}
		// Stubs are inflated before the lookups below, because a ViewStub's layout is not in the
		// view hierarchy until inflate() runs.
		for (int i = 0; i < stubIds.size(); i++) {
			ViewStub stub = (ViewStub) findViewById(((Integer) stubIds.get(i)));
			stub.inflate();
		}
		for (int i = 0; i < layoutIds.size(); i++) {
			RelativeLayout payLayout = (RelativeLayout) findViewById(((Integer) layoutIds
					.get(i)));
			payLayout.setOnClickListener(this);
			payLayouts.put(((Integer) layoutIds.get(i)), payLayout);

			RadioButton payRadio = (RadioButton) findViewById(((Integer) radioIds
					.get(i)));
			payRadio.setOnClickListener(this);
			radioButtons.put(((Integer) radioIds.get(i)), payRadio);
		}
		// Alipay is the default channel; selectPayType also sets payType to 0.
		payType = 0;
		selectPayType(R.id.alipay_pay_radio);
	}

	/**
	 * The parameter shadows the payType field. A value of 0 shows the success dialog, whose
	 * negative button opens HomePageActivity and closes this screen; any other value shows the
	 * failure dialog with only a dismiss button.
	 */
	final void resultNotify(int payType) {
		if (payType == 0) {
			new AlertDialog.Builder(VipCardAddMoneyActivity.this).setTitle(
					StringIds.promptId()).setMessage("充值成功！").setPositiveButton(
					"继续充值", null).setNegativeButton("立即购票",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(
									VipCardAddMoneyActivity.this,
									HomePageActivity.class));
							finish();
						}
					}).create().show();
		} else {
			new AlertDialog.Builder(VipCardAddMoneyActivity.this).setTitle(
					StringIds.promptId()).setMessage("充值失败！订单已生成，请尽快完成支付.")
					.setPositiveButton("选择其他支付方式", null).create().show();
		}
	}

	/**
	 * UnionPay plugin mode
	 */
	private String payMode = "00";

	/**
	 * Payeco plugin environment
	 */
	private String payEnvironment = "01";

	/**
	 * Starts the Payeco plugin with the order data; the result comes back
	 * through the pay broadcast.
	 */
	final void startPayecoPlugin(ServiceInfo result) {
		Intent intent = new Intent(this, PayecoPluginLoadingActivity.class);
		intent.putExtra("upPay.Req", result.json.toString());
		// The broadcast action passed here is the same one registerPayReceiver listens for, which
		// is how the Payeco result reaches payResultReceiver.
		intent.putExtra("Broadcast", "cn.ellator.film.broadcast");
		intent.putExtra("Environment", payEnvironment);
		startActivity(intent);
	}

	final void startUpPayPlugin(ServiceInfo result) throws JSONException {
		// Passes the order's "tn" value and payMode to UnionPay; its pay_result comes back in
		// onActivityResult.
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
				result.json.getString("tn"), payMode);
	}

	/**
	 * Starts the Alipay plugin with the order's "content"; AliPayThread posts the result to
	 * uiHandler.
	 */
	final void startAlipayPlugin(ServiceInfo result) throws JSONException {
		new AliPayThread(this, result.json.getString("content")).start();
	}

	/**
	 * load city list
	 */
	private void loadVipCards() {
		// Each call builds a new task and replaces progressDialog with a cancelable dialog bound
		// to that task; vipCardListCallback.onFinished dismisses it.
		vipCardListTask = new SingleStringTask(String.valueOf(AppStorage
				.getUserId(VipCardAddMoneyActivity.this)), vipCardListCallback);
		progressDialog = AppUtils.showCancelableProgressDialog(
				VipCardAddMoneyActivity.this, getResources().getString(
						R.string.prompt), getResources().getString(
						R.string.loading), vipCardListTask);
		vipCardListTask.start();
	}

	/**
	 * Looks up the user's member card; myVipCallback decides between the manage screen and the
	 * bind dialog.
	 */
	private void loadUserVipCard() {
		vipCardTask = new StringQueryTask(String.valueOf(AppStorage
				.getUserId(VipCardAddMoneyActivity.this)), myVipCallback);
		progressDialog = AppUtils.showCancelableProgressDialog(this, getResources()
				.getString(R.string.prompt), getResources().getString(
				R.string.loading), vipCardTask);
		vipCardTask.start();
	}

	/**
	 * Submit pay order.
	 */
	private void submitPayOrder() {
		// bankNo and channelType come from string resources per channel. For payType 1 no branch
		// matches, so the values from the previous submission, or null, are kept.
		if (payType == 0) {
			bankNo = getString(R.string.alipay_pay_bankno);
			channelType = getString(R.string.alipay_pay_channeltype);
		} else if (payType == 2) {
			bankNo = getString(R.string.union_pay_bankno);
			channelType = getString(R.string.union_pay_channeltype);
		} else if (payType == 3) {
			bankNo = getString(R.string.eco_pay_bankno);
			channelType = getString(R.string.eco_pay_channeltype);
		}
		String userId = String.valueOf(AppStorage
				.getUserId(VipCardAddMoneyActivity.this));
		String topupType = "";
		// clientIp is filled from AppStorage.getPhoneNum, and the password is sent only in its
		// reverseAndRotate form, both in the sign and as a task argument.
		clientIp = AppStorage.getPhoneNum(this);
		String encodedPwd = CommonUtils.reverseAndRotate(cardPwd);
		// The sign source concatenates the fields in the same order as the task arguments, then
		// "a", and is lowercased before MD5 and again after. Card "123", encoded password "x",
		// cinema "C1", user "7", city "10", ip "p", amount 100, empty topupType, bank "b" and
		// channel "ch" give "123xc1710p100bcha". Changing the field order or the trailing "a"
		// changes the sign.
		StringBuffer sb = new StringBuffer();
		sb.append(cardNumber).append(encodedPwd).append(cinemaId).append(userId)
				.append(cityId).append(clientIp).append(amount)
				.append(topupType).append(bankNo).append(channelType)
				.append("a");
		String sign = sb.toString().toLowerCase();
		payOrderTask = new ElevenArgTask(cardNumber, encodedPwd, cinemaId, userId,
				cityId, clientIp, amount, topupType, bankNo, channelType,
				CommonUtils.md5(sign).toLowerCase(), payCallback);
		progressDialog = AppUtils.showCancelableProgressDialog(
				VipCardAddMoneyActivity.this, getResources().getString(
						R.string.prompt), getResources().getString(
						R.string.loading), payOrderTask);
		payOrderTask.start();
	}

	/**
	 * Set by validateInput from the edit boxes and read by submitPayOrder, so validateInput must
	 * run first.
	 */
	private String cardNumber = null;

	private String cardPwd = null;

	/**
	 * Checks city, cinema, card number, password and amount in that order. The first failure shows
	 * a toast or field error and returns false. cardNumber and cardPwd are refreshed only when the
	 * earlier checks pass.
	 */
	private boolean validateInput() {
		boolean flag = false;
		if (cityId == null || "".equals(cityId)) {
			Toast.makeText(VipCardAddMoneyActivity.this, "无效的城市编号",
					Toast.LENGTH_SHORT).show();
		} else if (cinemaId == null || "".equals(cinemaId)) {
			Toast.makeText(VipCardAddMoneyActivity.this, "无效的影院编号",
					Toast.LENGTH_SHORT).show();
		} else {
			cardNumber = cardNumberEdit.getEditableText().toString();
			if (cardNumber == null || "".equals(cardNumber)) {
				cardNumberEdit.setError("卡号不能为空！");
			} else {
				cardPwd = cardPwdEdit.getEditableText().toString();
				if (cardPwd == null || "".equals(cardPwd)) {
					cardPwdEdit.setError("密码不能为空！");
				} else if (Float.compare(amount, -1F) == 0) {
					Toast.makeText(VipCardAddMoneyActivity.this, "无效的充值金额",
							Toast.LENGTH_SHORT).show();
				} else {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * Offered when the member-card lookup does not return code "0"; the positive button opens
	 * VipCardBoundActivity and the negative one only closes the dialog.
	 */
	final void showBindCardDialog() {
		new AlertDialog.Builder(VipCardAddMoneyActivity.this)
				.setTitle(R.string.prompt).setMessage("您尚未绑定会员卡")
				.setPositiveButton("绑定会员卡", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(VipCardAddMoneyActivity.this,
								VipCardBoundActivity.class));
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	/**
	 * Sends the user id and the order number kept in userToken to StringPairTask;
	 * PayStatusCallback handles the reply.
	 */
	final void queryOrderStatus() {
		showProgress();
		new StringPairTask(String.valueOf(AppStorage
				.getUserId(VipCardAddMoneyActivity.this)), userToken,
				new PayStatusCallback(VipCardAddMoneyActivity.this)).start();

	}

	/**
	 * Reuses the progressDialog field when it is set and creates a dialog only when it is null,
	 * then shows it if it is hidden.
	 */
	private synchronized void showProgress() {
		if (progressDialog == null) {
			progressDialog = AppUtils.showProgressDialog(
					VipCardAddMoneyActivity.this, getResources().getString(
							StringIds.promptId()), getResources().getString(
							StringIds.loadingId()));
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	private BroadcastReceiver payResultReceiver;

	/**
	 * register pay broadcast receiver for listen pay result
	 */
	private void registerPayReceiver() {
		IntentFilter repayResultReceiver = new IntentFilter();
		repayResultReceiver.addAction("cn.ellator.film.broadcast");
		repayResultReceiver.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(payResultReceiver, repayResultReceiver);
	}

	/**
	 * Nulls the field after unregistering, so a second call does nothing.
	 */
	private void unregisterPayReceiver() {
		if (payResultReceiver != null) {
			unregisterReceiver(payResultReceiver);
			payResultReceiver = null;
		}
	}

	/**
	 * Must run before registerPayReceiver, which registers this field. Response code "0000" posts
	 * message 0 to uiHandler, which queries the order status; the other listed codes only show a
	 * toast, and unknown codes are ignored.
	 */
	private void createPayReceiver() {
		payResultReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
				String respCode = _intent.getExtras().getString("respCode");
				if (respCode.equals("0000")) {
					uiHandler.sendEmptyMessage(0);
				} else if (respCode.equals("0001")) {
					Toast.makeText(VipCardAddMoneyActivity.this, "请安装控件",
							Toast.LENGTH_LONG).show();
				} else if (respCode.equals("0002")) {
					Toast.makeText(VipCardAddMoneyActivity.this, "没有网络连接",
							Toast.LENGTH_LONG).show();
				} else if (respCode.equals("0003")) {
					Toast.makeText(VipCardAddMoneyActivity.this, "服务器连接失败",
							Toast.LENGTH_LONG).show();
				} else if (respCode.equals("0098")) {
					Toast.makeText(VipCardAddMoneyActivity.this, "即将跳转至我的充值记录",
							Toast.LENGTH_LONG).show();
				} else if (respCode.equals("0099")) {
					Toast.makeText(VipCardAddMoneyActivity.this, "用户取消支付",
							Toast.LENGTH_LONG).show();
				}
			}
		};
	}

	/**
	 * Created with the activity on the main thread, so work posted from the receiver runs there.
	 * Message 0 starts the order status query and message 1 opens VipCardManageActivity.
	 */
	Handler uiHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0) {
				queryOrderStatus();
			} else if (msg.what == 1) {
				startActivity(new Intent(VipCardAddMoneyActivity.this,
						VipCardManageActivity.class));
			}
			return false;
		}
	});

	/**
	 * Returns early when no data comes back. Otherwise pay_result is matched without regard to
	 * case, and only success closes the screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("CANCEL")) {
			Toast.makeText(this, "你已取消本次订单的支付！", Toast.LENGTH_SHORT).show();
		} else if (str.equalsIgnoreCase("FAIL")) {
			Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
		} else if (str.equalsIgnoreCase("SUCCESS")) {
			Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Each radio and its row share a case, so tapping either one selects the channel; the OK
	 * button submits only after validateInput passes.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.union_pay_radio:
			case R.id.ellator_union_pay_layout:
				payType = 2;
				selectPayType(R.id.union_pay_radio);
				break;
			case R.id.ellator_alipay_pay_layout:
			case R.id.alipay_pay_radio:
				payType = 0;
				selectPayType(R.id.alipay_pay_radio);
				break;
			case R.id.eco_pay_radio:
			case R.id.ellator_eco_pay_layout:
				payType = 3;
				selectPayType(R.id.eco_pay_radio);
				break;
			case R.id.top_bar_left_button:
			case R.id.leftBtnLayout:
				finish();
				break;
			case R.id.ok_btn:
				if (validateInput()) {
					submitPayOrder();
				}
				break;
			case R.id.myVipBtn:
				loadUserVipCard();
				break;
			case R.id.refreshImg:
				loadVipCards();
				break;
			default:
				break;
		}
	}

	/**
	 * The store must exist before initViews, which reads city names from it, and the receiver must
	 * be created before it is registered.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_card_add_money_layout);
		cityDbHelper = new VoucherCardStore(this);
		initViews();
		createPayReceiver();
		registerPayReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterPayReceiver();
	}
}
