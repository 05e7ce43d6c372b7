/*
 * Shows the seat map for one screening, lets the user pick seats and submits the order. initViews
 * reads the intent extras, fills the header labels, starts the seat-map task and builds a strip of
 * sellable showtimes from the session list. onResult then creates or refreshes the SeatView, and
 * every seat toggle comes back through onSeatSelected, which keeps the labels, transfer keys and
 * total in step. The next button runs submitSeat, which chooses a plain order task or a card order
 * task. Either success opens the order confirmation page and closes this one; zooming first passes
 * the login check in canZoomIn.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.AppConfig;
import cn.ellator.film.data.CinemaListResponse;
import cn.ellator.film.data.ShowtimeInfo;
import cn.ellator.film.data.model.CouponInfo;
import cn.ellator.film.data.model.GeoPoint;
import cn.ellator.film.data.model.PosterInfo;
import cn.ellator.film.data.model.ShowTimeInfo;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.EightArgTask;
import cn.ellator.film.task.OrderWithCardTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.task.TripleStringTask;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;
import cn.ellator.film.view.InclinedTextView;
import cn.ellator.film.view.SeatSelectListener;
import cn.ellator.film.view.SeatView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选座页面
 */
public class SelectSeatActivity extends Activity implements
		SeatSelectListener, View.OnClickListener, TaskCallback {

	/**
	 * Dialog for whichever task is running; each task start replaces it and onFinished dismisses
	 * it.
	 */
	ProgressDialog progressDialog;
	private LayoutInflater layoutInflater;
	// 顶部view
	private RelativeLayout titleLayout;
	private TextView titleText;
	private Button backBtn;
	// 影院座位图
	private LinearLayout seatRowLayout;
	private SeatView seatView;
	private TextView cNameTxt;
	private RelativeLayout bg;
	private FinishReceiverRegistrar pageHelper;
	private MainMenuController footController;
	private InclinedTextView rightUpTxt;
	private RelativeLayout rh;
	// 其它数据
	private String filmNo;
	private Bitmap filmPoster;
	String showNo;
	String hallNo;
	private String cinemaName;
	private String showType;
	String hallName;
	String showTime;
	private String date;
	TextView filmTimeTxt;
	TextView filmTypeTxt;
	TextView hallNameTxt;
	TextView ticketPriceTxt;
	TextView financeTxt;
	TextView allMoneyTxt;
	private Button nextBtn;
	private String actNo;
	private Button ellatorEnlargeBtn;
	/**
	 * Unit ticket price from the "price" extra, 0 when absent; totals multiply it by the number of
	 * selected seats.
	 */
	float ticketPrice;
	// 座位布局相关
	int position;
	LinearLayout hsview;
	private HorizontalScrollView galleryview;
	/**
	 * Set only when initViews applies the initial scroll offset.
	 */
	boolean isFirst = false;
	/**
	 * Transfer keys of selected seats in the form area_row_column, kept parallel to value: every
	 * add or remove touches both lists.
	 */
	List keyList = new ArrayList();
	/**
	 * Display labels of selected seats; its size is the ticket count used for totals and the
	 * confirmation page.
	 */
	List value = new ArrayList();
	/**
	 * Labels joined with "/", rebuilt on each toggle, shown on screen and passed on as seatAdr.
	 */
	private StringBuilder ctSeat = new StringBuilder();
	private String seat;
	TripleStringTask selectSeatTask;
	/**
	 * Latest seat-map response; onSeatSelected reads its area count, and onFinished treats it
	 * together with orderSubmitResult to decide whether any response arrived.
	 */
	private CinemaListResponse seatInfo;
	private EightArgTask payListTask;
	private ShowtimeInfo orderSubmitResult;
	private OrderWithCardTask orderWithCardTask;
	private AppConfig orderWithCardResult;
	private String key;

	/**
	 * The registrar is unregistered in onDestroy, so this must run once per creation.
	 */
	private void initPageStatistics() {
		pageHelper = new FinishReceiverRegistrar(this);
		pageHelper.register();
	}

	/**
	 * The footer controller is refreshed again in onResume each time the page returns.
	 */
	private void initCountdown() {
		footController = new MainMenuController(this);
		footController.bindViews();
		footController.disableHomeTab();
	}

	private void initTitleViews() {
		titleText = ((TextView) findViewById(ViewIds.getTopBarMiddleText()));
		titleText.setText(StringIds.getSelectSeatString());
		titleLayout = ((RelativeLayout) findViewById(ViewIds
				.getLeftBtnLayout()));
		titleLayout.setOnClickListener(this);
		backBtn = ((Button) findViewById(ViewIds.getTopBarLeftButton()));
		backBtn.setOnClickListener(this);
	}

	private void initFooterViews() {
		rightUpTxt = ((InclinedTextView) findViewById(ViewIds.getRightUpTxt()));
		rightUpTxt.setOnClickListener(this);
		rh = ((RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout()));
		// The top-right button starts hidden, but both it and its text keep click listeners that
		// open the film detail page.
		rh.setVisibility(View.GONE);

		rh.setOnClickListener(this);
	}

	/**
	 * 座位视图
	 */
	private void initViews() {
		layoutInflater = LayoutInflater.from(this);
		// 获取传递信息
		actNo = getIntent().getStringExtra("actNo");
		showNo = getIntent().getStringExtra("showNo");
		hallNo = getIntent().getStringExtra("hallNo");
		// Defaults to 0, which makes every total 0.
		ticketPrice = getIntent().getFloatExtra("price", 0);
		filmNo = getIntent().getStringExtra("filmNo");
		date = getIntent().getStringExtra("date");
		// With -1, (position + 1) * unit is 0, so offset is negative and no initial scroll
		// happens.
		position = getIntent().getIntExtra("position", -1);
		ellatorEnlargeBtn = (Button) findViewById(ViewIds.getEllatorEnlargeBtn());
		ellatorEnlargeBtn.setOnClickListener(this);

		cNameTxt = (TextView) findViewById(ViewIds.getFilmName());
		cinemaName = getIntent().getStringExtra("cName");
		cNameTxt.setText(cinemaName);
		// 设置放映时间
		filmTimeTxt = (TextView) findViewById(ViewIds.getFilmTime());
		showTime = getIntent().getStringExtra("showTime");
		filmTimeTxt.setText(showTime);
		// 设置影片类型
		filmTypeTxt = (TextView) findViewById(ViewIds.getFilmType());
		showType = getIntent().getStringExtra("showType");
		filmTypeTxt.setText(showType + "/" + getIntent().getStringExtra("lang"));

		// 设置影厅
		hallNameTxt = (TextView) findViewById(ViewIds.getHallName());
		hallName = getIntent().getStringExtra("hallName");
		hallNameTxt.setText(hallName);
		ticketPriceTxt = (TextView) findViewById(ViewIds.getFilmMoney());
		// String concatenation of a float prints its decimal form, e.g. 35 becomes "¥35.0"
		// followed by the unit string.
		ticketPriceTxt.setText("¥" + ticketPrice
				+ getResources().getString(StringIds.getPieceString()));

		// 初始化座位
		seatRowLayout = ((LinearLayout) findViewById(ViewIds.getSeatViewLayout()));
		// 已选座位信息
		financeTxt = (TextView) findViewById(ViewIds.getHaveSelected());
		allMoneyTxt = (TextView) findViewById(ViewIds.getAllMoney());
		nextBtn = ((Button) findViewById(ViewIds.getNextBtn()));
		nextBtn.setOnClickListener(this);
		bg = (RelativeLayout) findViewById(ViewIds.getSelectSeatLayout());
		// Only the "film" type uses the session poster as background, and the session filmNo then
		// overrides the extra; other types or a missing poster use the fixed drawable.
		if (getIntent().getStringExtra("filmType").equals("film")) {
			filmPoster = AppSession.getInstance().getFilmPoster();
			filmNo = AppSession.getInstance().getFilmNo();
			if (filmPoster != null) {
				bg.setBackgroundDrawable(new BitmapDrawable(filmPoster));
			} else {
				bg.setBackgroundResource(DrawableIds.getEllatorMovieBootScreen());
			}
		} else {
			bg.setBackgroundResource(DrawableIds.getEllatorMovieBootScreen());
		}

		// seatList is the showtime list that position indexes.
		seatList = AppSession.getInstance().getShowTimeList();
		// Loads the seat map for this hall and show; the response arrives in onResult as a
		// CinemaListResponse and completion in onFinished.
		selectSeatTask = new TripleStringTask(AppSession.getInstance().getLmNo(), hallNo, showNo,
				this);
		progressDialog = AppUtils.showCancelableProgressDialog(this,
				getResources().getString(StringIds.getPromptString()),
				getResources().getString(StringIds.getLoadingString()),
				selectSeatTask);
		selectSeatTask.start();
		// 场次时间列表
		hsview = (LinearLayout) findViewById(ViewIds.getHsview());
		galleryview = (HorizontalScrollView) findViewById(ViewIds
				.getSeatScheduleGallery());
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int len = seatList.size();
		// Each strip item is 73 dp wide, converted to pixels.
		int unit = AppUtils.dpToPx(this, 73);// 每个单元大小
		int width = dm.widthPixels;
		// Scroll that brings the selected item's right edge to the screen edge, e.g. unit 146 px,
		// width 720 px, position 5 gives 6 * 146 - 720 = 156 px.
		int offset = ((position + 1) * unit - width);
		// Unsellable showtimes get no item, but tags keep the seatList index i, so tag lookups by
		// position still match.
		for (int i = 0; i < seatList.size(); i++) {
			if (!((ShowTimeInfo) seatList.get(i)).canSell) {
				continue;
			}
			RelativeLayout itemLayout = (RelativeLayout) layoutInflater.inflate(
					LayoutIds.getSeatScheduleBtnItemLayout(), null);
			final TextView timeTxt = (TextView) itemLayout
					.findViewById(ViewIds.getSchedulTxt());
			timeTxt.setText(((ShowTimeInfo) seatList.get(i)).time);
			// The divider is hidden on the item for the last seatList entry.
			if (i == seatList.size() - 1) {
				final ImageView splitLine = (ImageView) itemLayout
						.findViewById(ViewIds.getSchedulBtnRight());
				splitLine.setVisibility(View.GONE);
			}
			final ImageView time = (ImageView) itemLayout
					.findViewById(ViewIds.getSchedulBtn());
			itemLayout.setTag(Integer.valueOf(i));
			time.setOnClickListener(new SeatClickListener(this, itemLayout,
					time));
			hsview.addView(itemLayout);
		}

		// Returns null when position is -1 or points to an unsellable showtime, leaving no item
		// selected.
		View selectedItem = hsview.findViewWithTag(Integer.valueOf(position));
		if (selectedItem != null) {
			selectedItem.setSelected(true);
		}
		galleryview.setOnTouchListener(new SeatScrollTouchListener(this,
				unit, width, offset));
		// Same condition as offset > 0, so the strip only scrolls when the selected item would end
		// past the screen width.
		if ((position + 1) * unit > width) {

			isFirst = true;
			hsview.scrollBy(offset, 0);

		}

	}

	private void submitSeat() {
		// Nothing is sent while no seat is selected.
		if (value.size() <= 0) {
			Toast.makeText(this, StringIds.getPutSeatString(), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// A missing or blank actNo takes the plain order path; otherwise the card order path is
		// used.
		if (actNo == null || "".equals(actNo.trim())) {

			String user_id = String.valueOf(AppStorage.getUserId(this));
			String mobile = AppStorage.getPhoneNum(this);
			String showNo = this.showNo;
			// Unit price as text, e.g. "35.0", not the total.
			String sumPrice = ticketPrice + "";
			StringBuffer eo = new StringBuffer();
			// Joins keys with "|", e.g. "1_5_7|1_5_8"; the trailing bar is then cut, which needs
			// at least one key, guaranteed here because value is non-empty and the lists move
			// together.
			for (int i = 0; i < keyList.size(); i++) {
				eo.append((String) keyList.get(i)).append("|");
			}
			eo.deleteCharAt(eo.length() - 1);
			String eo1 = eo.toString();
			String cinemaNo = AppSession.getInstance().getCinemaNo();
			StringBuffer s = new StringBuffer();
			// 组装sign
			s.append(user_id).append(mobile).append(0).append(showNo)
					.append(sumPrice).append(eo1).append(cinemaNo)
					.append("a");

			// Signature is the lower-case MD5 of the lower-cased concatenation of user id, mobile,
			// 0, showNo, unit price, joined keys, cinema number and a fixed letter, in that order;
			// the same values go to the task.
			String sign = CommonUtils.md5(s.toString().toLowerCase())
					.toLowerCase();

			payListTask = new EightArgTask(user_id, mobile, 0, showNo,
					sumPrice, eo1, cinemaNo, sign, this);

			progressDialog = AppUtils.showCancelableProgressDialog(this,
					getResources().getString(StringIds.getPromptString()),
					getResources().getString(StringIds.getLoadingString()),
					payListTask);
			payListTask.start();
		}

		else {
			// The card path passes the key list itself instead of a joined string; its result
			// arrives in onResult as an AppConfig.
			orderWithCardTask = new OrderWithCardTask(
					AppStorage.getUserId(this), AppStorage.getPhoneNum(this),
					0, 2, actNo, AppSession.getInstance().getLmNo(),
					AppSession.getInstance().getCinemaNo(),
					AppSession.getInstance().getFilmNo(), showNo, hallNo,
					ticketPrice, keyList, this);
			progressDialog = AppUtils.showCancelableProgressDialog(this,
					getResources().getString(StringIds.getPromptString()),
					getResources().getString(StringIds.getLoadingString()),
					orderWithCardTask);
			orderWithCardTask.start();

		}
	}

	@Override
	public void onFinished() {
		// Runs after every task; the dialog is dismissed first so the toast below is visible.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Shows the network message only when neither the seat map nor a plain order response was
		// ever stored.
		if (seatInfo == null && orderSubmitResult == null) {
			Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT)
					.show();
			return;
		}

	}

	@Override
	public void onResult(Object object) {
		// Dispatches by result type: ShowtimeInfo is the plain order, CinemaListResponse the seat
		// map, AppConfig the card order.
		if (object instanceof ShowtimeInfo) {

			orderSubmitResult = (ShowtimeInfo) object;
			// Code "0" means success; any other code shows the server message and keeps the user
			// on this page.
			if ("0".equals(orderSubmitResult.head.code)) {

				AppSession.getInstance().setOrderNo(orderSubmitResult.orderNo);
				Intent intent = new Intent();
				intent.setClass(this, OrderConfirmationActivity.class);

				intent.putExtra("type", "seat");
				intent.putExtra("ticketNum", value.size());
				intent.putExtra("orderNo", orderSubmitResult.orderNo);
				intent.putExtra("hallName", hallName);
				intent.putExtra("time", date + " " + showTime);
				// Total price, e.g. 35.0 * 2 seats = 70.0.
				intent.putExtra("price", ticketPrice * value.size());
				intent.putExtra("seatAdr", ctSeat.toString());
				intent.putExtra("cName", cinemaName);
				intent.putExtra("filmType", showType);
				StringBuilder sb = new StringBuilder();
				// Goods names joined by commas with the last comma cut, e.g. "A,B".
				if (orderSubmitResult.hasGoods) {
					for (int i = 0; i < orderSubmitResult.goodsList.size(); i++) {
						PosterInfo models = (PosterInfo) orderSubmitResult.goodsList.get(i);
						sb.append(models.name).append(",");
					}
					intent.putExtra("goods",
							sb.substring(0, sb.lastIndexOf(",")));
				} else {
					intent.putExtra("goods", "");
				}

				startActivity(intent);
				this.finish();
			} else {
				Toast.makeText(this, orderSubmitResult.head.message, Toast.LENGTH_SHORT)
						.show();
			}

		} else if (object instanceof CinemaListResponse) {
			seatInfo = (CinemaListResponse) object;
			if ("0".equals(seatInfo.head.code)) {
				Logger.debug("dev", "seatInfo===>" + seatInfo);
				// A later seat-map response reuses the existing view; the first one creates it
				// with this activity as listener and the zoom button.
				if (seatView != null) {
					seatView.setSeats(seatInfo.seatAreas);
				} else {
					seatView = new SeatView(this, seatInfo.seatAreas, this, ellatorEnlargeBtn);
					seatRowLayout.addView(seatView);
				}
			} else {
				Toast.makeText(this, seatInfo.head.message, Toast.LENGTH_SHORT).show();
			}

		} else if (object instanceof AppConfig) {

			orderWithCardResult = (AppConfig) object;
			if ("0".equals(orderWithCardResult.head.code)) {
				AppSession.getInstance().setOrderNo(orderWithCardResult.orderNo);
				Intent intent1 = new Intent();
				intent1.setClass(this, OrderConfirmationActivity.class);
				intent1.putExtra("type", "seat");
				intent1.putExtra("ticketNum", value.size());
				intent1.putExtra("orderNo", orderWithCardResult.orderNo);
				intent1.putExtra("hallName", hallName);
				intent1.putExtra("time", date + " " + showTime);
				intent1.putExtra("price", ticketPrice * value.size());
				intent1.putExtra("seatAdr", ctSeat.toString());
				intent1.putExtra("cName", cinemaName);
				intent1.putExtra("filmType", showType);
				intent1.putExtra("goods", "");
				// When isUsableCard is 1, only the first entry of cardList supplies the card
				// extras.
				if (orderWithCardResult.isUsableCard == 1) {
					GeoPoint geoPoint = (GeoPoint) orderWithCardResult.cardList.get(0);
					intent1.putExtra("IsUsableCard",
							orderWithCardResult.isUsableCard);
					intent1.putExtra("CardNo", geoPoint.cardNo);
					intent1.putExtra(
							"MemberPrice",
							geoPoint.memberPrice);
					intent1.putExtra("SaveMoney",
							geoPoint.saveMoney);
					intent1.putExtra("MobilePhone",
							AppStorage.getPhoneNum(this));
					intent1.putExtra("CinemaNo", geoPoint.cinemaNo);
				}

				startActivity(intent1);
				this.finish();
			} else {
				Toast.makeText(this, orderWithCardResult.head.message,
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	public void onSeatSelected(boolean isSelected, CouponInfo seatInfo) {
		// The summary is rebuilt from scratch on every toggle.
		ctSeat.delete(0, ctSeat.length());// 选择的座位信息

		
		// More than one area adds the area to the label, e.g. "2区5排7号"; otherwise "5排7号".
		if (this.seatInfo.seatAreas.size() > 1) {
			// 多个区域时带上区域
			seat = new StringBuilder().append(seatInfo.areaNo).append("区")
					.append(seatInfo.rowNo).append("排").append(seatInfo.columnNo)
					.append("号").toString();
		}else {
			seat = new StringBuilder().append(seatInfo.rowNo).append("排")
					.append(seatInfo.columnNo).append("号").toString();
		}
		
		// 辅助字段，数据传输时使用和显示无关
		key = new StringBuilder().append(seatInfo.areaNo).append("_")
				.append(seatInfo.rowNo).append("_").append(seatInfo.columnNo).toString();
		if (isSelected) {
			value.add(seat);
			keyList.add(key);

		} else {
			// Removal matches by string equality and drops the first equal entry from each list.
			value.remove(seat);
			keyList.remove(key);

		}

		// 设置已选座位信息
		for (int i = 0; i < value.size(); i++) {
			ctSeat.append(((String) value.get(i))).append("/");
		}
		// Cuts the trailing slash, e.g. "5排7号/5排8号/" becomes "5排7号/5排8号"; with no seats the text
		// stays empty.
		if (ctSeat.lastIndexOf("/") != -1) {
			ctSeat.deleteCharAt((ctSeat.lastIndexOf("/")));
		}
		financeTxt.setText(ctSeat.toString());
		// 设置应付多少钱
		float money = ticketPrice * value.size();
		// Rounds to two decimals, e.g. 33.3 * 3 = 99.899994, times 100 rounds to 9990, divided by
		// 100 gives 99.9.
		allMoneyTxt.setText(Math.round(money *100) /100F
				+ getResources().getString(StringIds.getYuanString()));

	}

	@Override
	public boolean canZoomIn() {

		// Returns true only for a logged-in user; otherwise it starts a page with request code 1
		// and returns false.
		boolean canZoom = false;
		int userId = AppStorage.getUserId(this);
		if (userId == -1) {
			// A stored third-party id sends the user to phone binding instead of login.
			if (userId == -1 && AppStorage.getThirdUserId(this) != -1) {
				Intent intent = new Intent(this, ThirdPhoneBindActivity.class);
				intent.putExtra("thirdUserId", AppStorage.getThirdUserId(this));
				startActivityForResult(intent, 1);
			} else if ("vendor".equals("library")) {
				// 固定字符串比较，恒为 false
				Intent loginIntent = new Intent().setClass(this,
						LoginLibraryActivity.class);
				startActivityForResult(loginIntent, 1);
			} else {
				Intent loginIntent = new Intent().setClass(this,
						LoginPageActivity.class);
				startActivityForResult(loginIntent, 1);
			}
		} else {
			canZoom = true;
		}

		return canZoom;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful return from the binding or login page with request code 1 zooms in without
		// a second tap.
		if (resultCode == RESULT_OK
				&& requestCode == 1 && seatView != null) {
			seatView.zoomIn();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.getTopBarLeftButton()
				|| id == ViewIds.getLeftBtnLayout()) {
			this.finish();
		} else if (id == ViewIds.getRightUpTxt()
				|| id == ViewIds.getRightUpButtonLayout()) {
			Intent intent1 = new Intent().setClass(this,
					FilmDetailContentActivity.class);
			intent1.putExtra("isHide", false);
			startActivity(intent1);
		} else if (id == ViewIds.getEllatorEnlargeBtn()) {
			// Toggles between zoomed in and zoomed out.
			if (canZoomIn()) {
				if (!seatView.isZoomed()) {
					seatView.zoomIn();
				} else {
					seatView.zoomOut();
				}
			}
		} else if (id == ViewIds.getNextBtn()) {
			submitSeat();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorSelectSeatLayout());
		initPageStatistics();
		initCountdown();
		initTitleViews();
		initFooterViews();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the seat view and drops the reference, then unregisters the registrar and
		// clears the background drawable.
		if (seatRowLayout != null) {

			seatRowLayout.removeAllViews();

			seatView = null;
		}
		this.pageHelper.unregister();
		bg.setBackgroundDrawable(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the page, after initCountdown has created the controller.
		footController.refreshCityState();
		footController.selectHomeTab();
	}

	/**
	 * Replaced in initViews by the session showtime list.
	 */
	List<ShowTimeInfo> seatList = new ArrayList<ShowTimeInfo>();
}
