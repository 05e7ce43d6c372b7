/*
 * Shows one cinema's show times for a film as date tabs above a list of the selected date's rows,
 * and sends a tap on a row to seat selection or to a web purchase page. The fromWhere extra picks
 * the source: for "activity" the rows come ready from AppSession and initScheduleViews lays them
 * out at once; otherwise a StringPairSaveTask is started for the session's cinema and film
 * numbers, onResult builds the same tabs from its SeatMapResponse, and onFinished closes the
 * progress dialog. The showTimes field backs the adapter, so onItemClick positions index into it.
 * Login and binding screens started with request code 1 report back to onActivityResult, which
 * opens the web page.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.adapter.VoucherAdapter;
import cn.ellator.film.data.SeatMapResponse;
import cn.ellator.film.data.model.ShowTimeInfo;
import cn.ellator.film.res.ColorIds;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.StringPairSaveTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;
import cn.ellator.film.view.InclinedTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 描述：影片排期页面
 * </p>
 * <p>
 * 功能：1.显示影片详细
 * <P>
 * 2.显示影片的时间表
 * <p>
 * 3.影片时间表，其中显示时间、影厅、价格、“在线选座”按钮
 * </p>
 * 使用方法：调用该Activity
 * <p>
 */

public class FilmScheduleActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener, TaskCallback {
	private Button backButton;
	private TextView titleView;
	private RelativeLayout backLayout;
	private ProgressDialog progressDialog;
	private StringPairSaveTask loadThread;
	private LayoutInflater inflater;
	private RelativeLayout backgroundLayout;
	private Bitmap posterBitmap;
	LinearLayout dateTabLayout;
	ListView scheduleList;
	VoucherAdapter scheduleAdapter;
	/**
	 * Rows behind the current adapter; it is replaced each time a new adapter is built for the
	 * first date tab, and onItemClick reads it by list position.
	 */
	List showTimes = new ArrayList();
	/**
	 * Set by onItemClick from the tapped row, so onActivityResult can append the phone number
	 * after a login and open it.
	 */
	private String webUrl;
	private List rawShowTimes;
	private String filmNo;
	private ImageView posterImage;
	private TextView hintText;
	/**
	 * Set to "activity" or "film" in initScheduleViews and passed to seat selection as filmType.
	 */
	private String sourceType;
	private TextView cityText;
	private TextView cinemaLink;
	private TextView closingBracket;

	private String cinemaName;
	/**
	 * Stored by onResult; onFinished treats null as a failed load.
	 */
	private SeatMapResponse response;
	private RelativeLayout filmDetailLayout;
	private TextView dateLabel;
	private FinishReceiverRegistrar connection;
	/**
	 * initTitleBar reads the extra into a local of the same name, so this field is set only in
	 * initScheduleViews; onItemClick uses it to decide whether an activity number is sent on.
	 */
	private String fromWhere;
	private MainMenuController controller;
	private InclinedTextView inclinedTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.filmSchedule());
		// connection and controller must be set here because onResume and onDestroy use them.
		initNetwork();
		initPresenter();
		initTitleBar();
		// Must run before initScheduleViews, which hides filmDetailLayout in activity mode and
		// needs the field already found.
		initFilmDetailViews();
		initScheduleViews();
	}

	private void initNetwork() {
		connection = new FinishReceiverRegistrar(this);
		connection.register();
	}

	private void initPresenter() {
		controller = new MainMenuController(this);
		controller.bindViews();
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(ViewIds.titleText());
		String fromWhere = getIntent().getStringExtra("fromWhere");
		// Activity entries pass the cinema name in the cName extra, other entries take it from the
		// session; cinemaName is later forwarded to the seat and web pages.
		if ("activity".equals(fromWhere)) {
			cinemaName = getIntent().getStringExtra("cName");
			titleView.setText(cinemaName);
		} else {
			cinemaName = AppSession.getInstance()
					.getCinemaName();
			Logger.debug("msmith", "cName===>" + cinemaName);
			titleView.setText(AppSession.getInstance()
					.getCinemaName());
		}

		backLayout = (RelativeLayout) findViewById(ViewIds.backLayout());
		backLayout.setOnClickListener(this);

		backButton = (Button) findViewById(ViewIds.backButton());
		backButton.setOnClickListener(this);
	}

	private void initFilmDetailViews() {
		inclinedTitle = (InclinedTextView) findViewById(ViewIds.inclinedText());
		inclinedTitle.setText("     影片详情");
		inclinedTitle.setOnClickListener(this);
		filmDetailLayout = (RelativeLayout) findViewById(ViewIds.inclinedLayout());
		filmDetailLayout.setOnClickListener(this);
	}

	private void initScheduleViews() {

		Intent intent = getIntent();
		inflater = LayoutInflater.from(this);
		backgroundLayout = (RelativeLayout) findViewById(ViewIds.scheduleBackground());
		RelativeLayout intentionLayout = (RelativeLayout) findViewById(ViewIds.topInfoLayout());
		posterImage = (ImageView) findViewById(ViewIds.posterImage());
		posterImage.setVisibility(View.GONE);
		hintText = (TextView) findViewById(ViewIds.hintText());
		dateLabel = (TextView) findViewById(ViewIds.dateLabel());
		cityText = (TextView) findViewById(ViewIds.cityText());
		// City name plus " [", then the underlined cinema link, then "]" put the link in brackets
		// after the city.
		cityText.setText(AppSession.getInstance()
				.getCityName() + " [");
		cityText.setTextSize(13);
		cinemaLink = (TextView) findViewById(ViewIds.cinemaLink());
		cinemaLink.setText(StringIds.cinemaDetail());
		cinemaLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		cinemaLink.setVisibility(View.VISIBLE);
		cinemaLink.setTextSize(13);
		cinemaLink.setTextColor(getResources().getColor(ColorIds.linkColor()));
		cinemaLink.setOnClickListener(this);

		closingBracket = (TextView) findViewById(ViewIds.closingBracket());
		closingBracket.setText("]");
		closingBracket.setTextSize(13);
		closingBracket.setVisibility(View.VISIBLE);
		dateTabLayout = (LinearLayout) findViewById(ViewIds.dateTabLayout());
		scheduleList = (ListView) findViewById(ViewIds.scheduleList());
		scheduleList.setOnItemClickListener(this);
		fromWhere = intent.getStringExtra("fromWhere");
		// Activity mode: the rows are already in the session, so tabs are built here without a
		// task, and the top info and film detail sections are hidden.
		if (intent.getStringExtra("fromWhere").equals("activity")) {
			filmNo = getIntent().getStringExtra("filmNo");
			dateLabel.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			sourceType = "activity";
			intentionLayout.setVisibility(View.GONE);
			filmDetailLayout.setVisibility(View.GONE);
			rawShowTimes = AppSession.getInstance()
					.getOtherShowTimes();
			Logger.debug("jdoe", "showTimeInfoListsOther.Size===>"
					+ rawShowTimes.size());
			// An empty list only shows a toast; the loop below then adds no tabs, and the
			// getChildAt(0) check leaves the list without an adapter.
			if (rawShowTimes.size() <= 0) {
				Toast.makeText(this, StringIds.noShowTimes(), Toast.LENGTH_SHORT)
						.show();
			}

			// Each key of the grouped map becomes one tab label, in the map's iteration order, and
			// each tab's image gets a listener holding the whole map and its own key.
			final Map map = CommonUtils.groupByKey(rawShowTimes);
			Iterator t = map.keySet().iterator();
			while (t.hasNext()) {
				final String buttonTxt = (String) t.next();
				RelativeLayout dateItemLayout = (RelativeLayout) inflater
						.inflate(LayoutIds.dateTabItem(), null);
				TextView dateText = (TextView) dateItemLayout
						.findViewById(ViewIds.dateTabText());
				dateText.setText(buttonTxt);
				ImageView dateImage = (ImageView) dateItemLayout
						.findViewById(ViewIds.dateTabImage());
				dateTabLayout.addView(dateItemLayout);
				dateImage.setOnClickListener(new FilmScheduleDateTabListener(
						this, map, buttonTxt));
			}
			// The first tab is preselected and its group fills the list; its label text is read
			// back from the view and equals the map key it was built from, so map.get finds that
			// group.
			if (dateTabLayout.getChildAt(0) != null) {
				dateTabLayout.getChildAt(0).findViewById(
						ViewIds.dateTabImage())
						.setSelected(true);

				Logger.debug(
						"jdoe",
						"buttonTxt===>"
								+ ((TextView) dateTabLayout.getChildAt(0)
										.findViewById(ViewIds.dateTabText()))
										.getText()
										.toString());
				showTimes = (List) map.get(((TextView) dateTabLayout
						.getChildAt(0).findViewById(ViewIds.dateTabText())).getText()
						.toString());
				scheduleAdapter = new VoucherAdapter(
						this, showTimes);
				scheduleList.setAdapter(scheduleAdapter);

			}

		} else {
			// Film mode: the session poster, or a default drawable when it is null, becomes the
			// background, and the schedule is loaded by a task.
			dateLabel.setVisibility(View.GONE);
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(StringIds.scheduleHint());
			sourceType = "film";

			posterBitmap = AppSession.getInstance()
					.getFilmPoster();
			if (posterBitmap != null) {
				backgroundLayout.setBackgroundDrawable(new BitmapDrawable(
						posterBitmap));
			} else {
				backgroundLayout.setBackgroundResource(DrawableIds.defaultBackground());
			}
			Logger.debug(
					"jdoe",
					"filmNo=FilmSchedule===>"
							+ AppSession.getInstance()
									.getFilmNo());
			loadThread = new StringPairSaveTask(AppSession.getInstance()
					.getCinemaNo(), AppSession
					.getInstance().getFilmNo(), this);
			// The dialog is assigned before the task starts, so onFinished finds it and can
			// dismiss it.
			progressDialog = AppUtils.showCancelableProgressDialog(this,
					getResources().getString(StringIds.loadingTitle()),
					getResources().getString(StringIds.loadingMessage()),
					loadThread);
			loadThread.start();
		}
	}

	@Override
	public void onFinished() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (response == null) {
			Toast.makeText(this, StringIds.loadFailed(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * A head code of "0" means success and builds the tabs; any other code shows the head's
	 * message as a toast. Unlike activity mode, the first date's rows are sorted by show time
	 * before they are shown.
	 */
	@Override
	public void onResult(Object result) {
		response = (SeatMapResponse) result;
		if ("0".equals(response.head
				.code)) {
			final Map map = CommonUtils.groupByKey(response.showTimeList);
			if (response.showTimeList.isEmpty()) {
				Toast.makeText(this, StringIds.noShowTimes(), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// From here the response carries at least one show time: the first entry is read
			// here, and the first date tab is read below.
			Logger.debug(
					"jdoe",
					"date===>"
							+ ((ShowTimeInfo) response.showTimeList
									.get(0)).date);
			Iterator t = map.keySet().iterator();
			while (t.hasNext()) {
				final String buttonTxt = (String) t.next();
				RelativeLayout dateItemLayout = (RelativeLayout) inflater
						.inflate(LayoutIds.dateTabItem(), null);
				TextView dateText = (TextView) dateItemLayout
						.findViewById(ViewIds.dateTabText());
				dateText.setText(buttonTxt);
				ImageView dateImage = (ImageView) dateItemLayout
						.findViewById(ViewIds.dateTabImage());
				dateTabLayout.addView(dateItemLayout);
				dateImage.setOnClickListener(new FilmScheduleDateFilterListener(
						this, map, buttonTxt));
			}
			dateTabLayout.getChildAt(0).findViewById(ViewIds.dateTabImage())
					.setSelected(true);
			showTimes = (List) map.get(((TextView) dateTabLayout
					.getChildAt(0).findViewById(ViewIds.dateTabText())).getText()
					.toString());
			// Sorted after the map lookup; the adapter, and so onItemClick positions, use this
			// sorted order.
			showTimes = CommonUtils
					.sortByShowTime(showTimes);
			scheduleAdapter = new VoucherAdapter(
					this, showTimes);
			scheduleList.setAdapter(scheduleAdapter);
		} else {
			Toast.makeText(this, response.head
					.message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from the login and phone binding screens started in onItemClick; on
		// success the phone number is appended to the webUrl stored there and the web page opens
		// with the cinema name.
		if (resultCode == RESULT_OK && requestCode == 1) {
			webUrl += AppStorage
					.getPhoneNum(this);
			Logger.debug("jdoe", "webUrl===>" + webUrl);
			Intent intent = new Intent();
			intent.setClass(this, WanDaWebActivity.class);
			intent.putExtra("webUrl", webUrl);
			intent.putExtra("cName", cinemaName);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Back button and back layout both finish; the inclined title and its layout both open
		// film details with from set to cinemaList.
		if (id == ViewIds.backButton() || id == ViewIds.backLayout()) {
			finish();
		} else if (id == ViewIds.cinemaLink()) {
			startActivity(new Intent().setClass(this,
					CinemaDetailActivity.class));
		} else if (id == ViewIds.inclinedText() || id == ViewIds.inclinedLayout()) {//影片详情
			Intent intent = new Intent();
			intent.setClass(this, FilmDetailContentActivity.class);
			intent.putExtra("from", "cinemaList");
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters what initNetwork registered, and clears the background so the view stops
		// holding the poster drawable.
		connection.unregister();
		backgroundLayout.setBackgroundDrawable(null);
	}

	@Override
	public void onItemClick(AdapterView parent, View item, int position,
			long viewId) {
		Logger.debug(
				"jdoe",
				"isCanSell===>"
						+ ((ShowTimeInfo) showTimes.get(position)).canSell);
		// Only sellable rows react. Extra rows go to their web URL when a user id is stored, to
		// phone binding when only a third-party id exists, and to login otherwise; other rows go
		// to seat selection.
		if (((ShowTimeInfo) showTimes.get(position)).canSell) {
			if (((ShowTimeInfo) showTimes.get(position)).extra) {
				webUrl = ((ShowTimeInfo) showTimes
						.get(position)).webUrl;
				// -1 stands for no stored user id, which sends the tap to binding or login with
				// request code 1 instead.
				if (AppStorage.getUserId(this) != -1) {
					webUrl += AppStorage
							.getPhoneNum(this);
					Logger.debug("jdoe", "webUrl===>" + webUrl);
					Intent intent = new Intent();
					intent.setClass(this, WanDaWebActivity.class);
					intent.putExtra("webUrl", webUrl);
					intent.putExtra("cName", cinemaName);
					startActivity(intent);
				} else if (AppStorage.getUserId(this) == -1
						&& AppStorage.getThirdUserId(this) != -1) {
					startActivityForResult(new Intent(this,
							ThirdPhoneBindActivity.class), 1);
				} else {
					if ("acme".equals("library")) {
						startActivityForResult(new Intent().setClass(this,
								LoginLibraryActivity.class), 1);
					} else {
						startActivityForResult(new Intent().setClass(this,
								LoginPageActivity.class), 1);
					}

				}
			} else {
				// The whole list goes to the session and the position goes in the intent, along
				// with the chosen row's fields as extras.
				AppSession.getInstance()
						.setShowTimes(showTimes);
				Intent intent = new Intent();
				intent.setClass(this, SelectSeatActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("showTime", ((ShowTimeInfo) showTimes
						.get(position)).time);
				intent.putExtra("showNo", ((ShowTimeInfo) showTimes
						.get(position)).showNo);
				intent.putExtra("showType", ((ShowTimeInfo) showTimes
						.get(position)).showType);
				intent.putExtra("hallName", ((ShowTimeInfo) showTimes
						.get(position)).hallName);
				intent.putExtra("hallNo", ((ShowTimeInfo) showTimes
						.get(position)).hallNo);
				intent.putExtra("price", ((ShowTimeInfo) showTimes
						.get(position)).price);//售卖价格
				intent.putExtra("date", ((ShowTimeInfo) showTimes
						.get(position)).date);
				intent.putExtra("lang", ((ShowTimeInfo) showTimes
						.get(position)).lang);
				intent.putExtra("cName", cinemaName);
				intent.putExtra("filmType", sourceType);
				intent.putExtra("fromeWhere", "filmSchedule");
				// Activity mode also records the film number in the session and passes the
				// session's activity number; film mode sends an empty actNo.
				if (fromWhere.equals("activity")) {
					AppSession.getInstance()
							.setActivityFilmNo(filmNo);
					intent.putExtra("actNo", AppSession.getInstance()
							.getActNo());
				} else {
					intent.putExtra("actNo", "");
				}
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		controller.refreshCityState();
		// Only non-activity entries select and then disable the home tab of the bottom bar.
		if (!getIntent().getStringExtra("fromWhere").equals("activity")) {
			controller.selectHomeTab();
			controller.disableHomeTab();
		}
	}
}
