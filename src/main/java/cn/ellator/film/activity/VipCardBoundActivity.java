/*
 * Binds a member card to the current user: the user picks a city and cinema, enters card number,
 * password and identity number, and a signed SixStringSaveTask sends them. City and cinema lists
 * come from VoucherCardStore, with a server load through SingleStringTask when the store has no
 * city names. The activity is itself the TaskCallback for both tasks and tells the replies apart
 * by result type. A successful bind saves the card details, sets the bind flag to 1, opens
 * VipCardManageActivity and finishes with RESULT_OK.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import cn.ellator.film.data.BindCardResult;
import cn.ellator.film.data.ScheduleResponse;
import cn.ellator.film.data.model.CinemaAddress;
import cn.ellator.film.storage.VoucherCardStore;
import cn.ellator.film.jy.R;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.SingleStringTask;
import cn.ellator.film.task.SixStringSaveTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class VipCardBoundActivity extends Activity implements View.OnClickListener,
		TaskCallback {

	private ProgressDialog progressDialog;

	private Spinner citySpinner;

	Spinner cinemaSpinner;

	private EditText cardNumberEdit;

	private EditText cardPwdEdit;

	private EditText identityEdit;

	private Button aliPayButton;

	private Button leftButton, refreshButton, okButton;

	VoucherCardStore cityDbHelper;

	private ArrayAdapter cityAdapter;

	List cities = new ArrayList();

	List cinemas = new ArrayList();

	ArrayAdapter cinemaAdapter;

	private SingleStringTask loadingTask;

	private ScheduleResponse vipListResult;

	String cityId, cinemaId;

	private SixStringSaveTask bindTask;

	private BindCardResult bindResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_card_bound_layout);
		cityDbHelper = new VoucherCardStore(this);
		initViews();
	}

	private void loadVipCards() {
		loadingTask = new SingleStringTask(String.valueOf(AppStorage
				.getUserId(VipCardBoundActivity.this)), this);
		progressDialog = AppUtils.showCancelableProgressDialog(VipCardBoundActivity.this,
				getResources().getString(StringIds.promptId()), getResources()
						.getString(StringIds.loadingId()), loadingTask);
		loadingTask.start();
	}

	/**
	 * Only ever set to true, so the refresh button starts at most one load per activity instance;
	 * the automatic load in initViews does not set it.
	 */
	private boolean loadRequested = false;

	private void initViews() {
		cardNumberEdit = (EditText) findViewById(R.id.input_card_number_edt);
		cardPwdEdit = (EditText) findViewById(R.id.input_card_pwd_edt);
		identityEdit = (EditText) findViewById(R.id.identityCard);
		aliPayButton = (Button) findViewById(R.id.aliWebPayBtn);
		aliPayButton.setOnClickListener(this);
		// The agreement button starts selected, matching the clickable OK button; onClick toggles
		// both together.
		aliPayButton.setSelected(true);
		leftButton = (Button) findViewById(R.id.top_bar_left_button);
		leftButton.setOnClickListener(this);
		refreshButton = (Button) findViewById(R.id.refreshImg);
		refreshButton.setOnClickListener(this);
		okButton = (Button) findViewById(R.id.bind_card_ok_btn);
		okButton.setOnClickListener(this);
		citySpinner = (Spinner) findViewById(R.id.bind_card_select_city_spinner);
		cinemaSpinner = (Spinner) findViewById(R.id.bind_card_select_cinema_spinner);
		cities.addAll(cityDbHelper.getCityNames());
		if (cities.size() == 0) {
			loadVipCards();
		}
		cityAdapter = new ArrayAdapter(this,
				R.layout.spinner_textview, cities);
		cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(cityAdapter);
		cinemaAdapter = new ArrayAdapter(this,
				R.layout.spinner_textview, cinemas);
		cinemaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cinemaSpinner.setAdapter(cinemaAdapter);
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

		// Picking a city reloads that city's cinemas from the store and clears cinemaId, so a
		// previous city's cinema is not kept.
		citySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (!cinemas.isEmpty()) {
					cinemas.clear();
				}
				String selected = String.valueOf(parent
						.getItemAtPosition(position));
				cityId = cityDbHelper.getCityId(selected);
				List list = cityDbHelper.getCinemas(cityId);
				cinemas.addAll(list);
				cinemaId = null;
				cinemaAdapter.notifyDataSetChanged();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Called for both tasks; dismisses whichever dialog progressDialog currently holds.
	 */
	@Override
	public void onFinished() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * A ScheduleResponse with code "0" saves the cinemas and appends city names not already
	 * listed. A BindCardResult with code "0" stores the returned card fields and bind flag 1; any
	 * other code sets the flag to 0 and shows the server message.
	 */
	@Override
	public void onResult(Object result) {
		if (result instanceof ScheduleResponse) {
			vipListResult = (ScheduleResponse) result;
			if ("0".equals(vipListResult.head.code)) {
				cityDbHelper.saveCinemas(vipListResult.cinemaList);
				for (int i = 0, length = vipListResult.cinemaList.size(); i < length; i++) {
					if (!cities.contains(((CinemaAddress) vipListResult.cinemaList
							.get(i)).cityName)) {
						cities.add(((CinemaAddress) vipListResult.cinemaList
								.get(i)).cityName);
					}
				}
				cityAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, vipListResult.head.message, Toast.LENGTH_SHORT)
						.show();
			}
		} else if (result instanceof BindCardResult) {
			bindResult = (BindCardResult) result;
			if ("0".equals(bindResult.head.code)) {
				AppStorage.setBindFlag(this, 1);
				AppStorage.saveCardInfo(VipCardBoundActivity.this,
						bindResult.cardNo, bindResult.cardLevel,
						bindResult.cardLevelName, bindResult.cinemaName,
						bindResult.status, bindResult.expireDate,
						bindResult.score, bindResult.identityNo,
						bindResult.mobile, bindResult.email,
						bindResult.cardProvinceNo, bindResult.cardProvinceName,
						bindResult.cityNo, bindResult.cardCityName,
						bindResult.cinemaNo);
				Intent intent = new Intent(VipCardBoundActivity.this,
						VipCardManageActivity.class);
				startActivity(intent);
				// setResult comes before finish so the caller receives RESULT_OK.
				setResult(RESULT_OK);
				finish();
			} else {
				AppStorage.setBindFlag(this, 0);
				Toast.makeText(this, bindResult.head.message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bar_left_button:
			finish();
			break;
		case R.id.refreshImg:
			if (!loadRequested) {
				loadRequested = true;
				loadVipCards();
			}
			break;
		case R.id.aliWebPayBtn:
			if (aliPayButton.isSelected()) {
				aliPayButton.setSelected(false);
				okButton.setClickable(false);
			} else {
				aliPayButton.setSelected(true);
				okButton.setClickable(true);
			}
			break;
		case R.id.bind_card_ok_btn:
			String cardNumber = cardNumberEdit.getText().toString();
			if (cardNumber == null || "".equals(cardNumber)) {
				cardNumberEdit.setError("会员卡号码不能为空！");
			} else {
				String cardPwd = cardPwdEdit.getText().toString();
				if (cardPwd == null || "".equals(cardPwd)) {
					cardPwdEdit.setError("会员卡密码不能为空！");
				} else {
					// The password is replaced by its reverseAndRotate form before it is stored
					// with AppStorage.setCardPwd, signed and sent.
					cardPwd = CommonUtils.reverseAndRotate(cardPwd);
					AppStorage.setCardPwd(this, cardPwd);
					// The spinner's current item wins; cinemaId is used only when that item is not
					// a CinemaAddress, and it may be null.
					Object selectedCinema = cinemaSpinner.getSelectedItem();
					String cinemaNo = selectedCinema instanceof CinemaAddress
							? ((CinemaAddress) selectedCinema).cinemaNo : cinemaId;
					String identityNo = identityEdit.getText().toString();
					if (identityNo == null || "".equals(identityNo)) {
						identityEdit.setError("身份证号码不能为空！");
					} else {
						String userId = String.valueOf(AppStorage
								.getUserId(VipCardBoundActivity.this));
						// The sign source is card, encoded password, cinema, identity, user id and
						// "a", lowercased before and after MD5. Card "88", password "q", cinema
						// "C2", identity "X9" and user "5" give "88qc2x95a".
						StringBuffer signSource = new StringBuffer();
						signSource.append(cardNumber).append(cardPwd)
								.append(cinemaNo).append(identityNo)
								.append(userId).append("a");
						String sign = CommonUtils.md5(
								signSource.toString().toLowerCase())
								.toLowerCase();
						// Nothing is sent while the agreement button is deselected, even though
						// validation and signing have already run.
						if (aliPayButton.isSelected()) {
							bindTask = new SixStringSaveTask(cardNumber,
									cardPwd, cinemaNo, identityNo, userId,
									sign, this);
							progressDialog = AppUtils.showCancelableProgressDialog(
									VipCardBoundActivity.this, getResources()
											.getString(StringIds.promptId()),
									getResources().getString(StringIds.loadingId()),
									bindTask);
							bindTask.start();
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
