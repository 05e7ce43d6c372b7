/*
 * Loads the films showing at the session's cinema and, for whichever film is current, that film's
 * show times at that cinema. initViews starts a HotFilmThread. Its TicketListResponse fills the
 * poster list, makes film 0 current and starts a StringPairSaveTask, whose SeatMapResponse becomes
 * date tabs and a sorted show-time list. A row click, or the list settling after a scroll, changes
 * currentPosition, swaps the header poster and detail texts, stores the film number and poster in
 * AppSession and starts a new schedule request. Both tasks report back through onResult and
 * onFinished, and onDestroy recycles the current poster and the adapter's cached bitmaps.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.ellator.film.AppSession;
import cn.ellator.film.adapter.PosterGalleryAdapter;
import cn.ellator.film.adapter.SortedVoucherAdapter;
import cn.ellator.film.data.SeatMapResponse;
import cn.ellator.film.data.TicketListResponse;
import cn.ellator.film.data.model.FilmItem;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.HotFilmThread;
import cn.ellator.film.task.StringPairSaveTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.BitmapUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.InclinedTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shows the session cinema's films as a list with a poster header. Whichever row is selected or
 * scrolled to the top becomes the current film, and its shows at this cinema are then loaded
 * into date tabs.
 */
public class CinemaScheduleActivity extends Activity implements
		GestureDetector.OnGestureListener, View.OnClickListener,
		View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, ViewSwitcher.ViewFactory,
		TaskCallback {
	/**
	 * Decode settings shared by every disk-cache poster load: RGB_565 stores 2 bytes per pixel
	 * instead of the 4 of ARGB_8888, and the purgeable flags let the system reclaim the pixel
	 * memory.
	 */
	private BitmapFactory.Options options;
	private FinishReceiverRegistrar sessionHelper;
	private HotFilmThread task;
	private StringPairSaveTask showTimeTask;
	private ProgressDialog progressDialog;

	/**
	 * Film list from HotFilmThread; it stays null until that request returns, and onFinished
	 * treats null here and in showTimeResponse as a failed request.
	 */
	private TicketListResponse scheduleResponse;
	private List<String> posterUrls = new ArrayList<String>();
	PosterGalleryAdapter scheduleAdapter;
	private FilmItem showtime;
	private Bitmap currentBitmap;
	private SeatMapResponse showTimeResponse;
	/**
	 * Index into scheduleResponse.films of the film whose schedule is shown. It starts at 0, which
	 * onResult makes current, so a click on row 0 before any other change is ignored by
	 * onItemClick.
	 */
	private int currentPosition;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Screen height minus the 151dp header, used as the height of the list footer's content.
	 */
	private int listHeight;
	private int headerHeight;
	/**
	 * Request code checked in onActivityResult; on RESULT_OK it opens the web page for shareUrl.
	 */
	private static final int PAGE_LOGIN = 0x01;
	/**
	 * Set once in initViews. When true, posters are decoded from the disk-cache file named by the
	 * MD5 of their URL; otherwise they are taken from the adapter's bitmaps.
	 */
	private boolean useCache;
	/**
	 * Becomes true when the first SeatMapResponse arrives; until then onFinished leaves the
	 * progress dialog showing.
	 */
	private boolean hasData = false;
	private LayoutInflater inflater;

	private GestureDetector mGestureDetector;

	private Button backButton;
	TextView mapText;
	SortedVoucherAdapter areaAdapter;
	LinearLayout areaContainer;
	ListView areaList;
	private InclinedTextView detailText;
	private RelativeLayout detailLayout;
	List areaItems = new ArrayList();
	String shareUrl;
	String cinemaName;
	String cinemaId;
	private RelativeLayout backLayout;
	private TextView titleText;
	private TextView locationText;
	TextView addressText;
	private TextView countText;
	private TextView titleView;
	private LinearLayout footerLayout;
	private ListView scheduleListView;
	private ImageSwitcher posterGallery;
	private ImageSwitcher posterSwitcher;
	private View contentView;
	/**
	 * Row passed to setSelection after a change; both places that set it end up with the value of
	 * currentPosition.
	 */
	private int selectedPosition;
	private MainMenuController lifecycleController;
	public Handler handler = new CinemaScheduleAdapterHandler(this);

	/**
	 * onDestroy unregisters this helper, so registration happens exactly once, from onCreate.
	 */
	private void initSessionHelper() {

		sessionHelper = new FinishReceiverRegistrar(this);
		sessionHelper.register();

	}

	private void initTopBar() {
		titleView = (TextView) findViewById(ViewIds.topTitle());
		titleView.setText(AppSession.getInstance().getCinemaName());

		backLayout = (RelativeLayout) findViewById(ViewIds.backLayout());
		backLayout.setOnClickListener(this);
		backButton = (Button) findViewById(ViewIds.backButton());
		backButton.setOnClickListener(this);
	}

	private void initInfoViews() {
		detailText = (InclinedTextView) findViewById(ViewIds.rightText());

		detailText.setText("     影院详情");
		detailText.setOnClickListener(this);
		detailLayout = (RelativeLayout) findViewById(ViewIds.rightLayout());
		detailLayout.setOnClickListener(this);
	}

	private void initViews() {
		useCache = AppStorage.isSdCardMounted();
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		inflater = LayoutInflater.from(this);

		// Inflated with no parent and used only as the list footer; its inner content view gets
		// explicit size params below.
		footerLayout = (LinearLayout) inflater
				.inflate(LayoutIds.scheduleFooter(), null);
		contentView = footerLayout.findViewById(ViewIds.footerContent());

		posterSwitcher = (ImageSwitcher) findViewById(ViewIds.posterSwitcher());
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
		headerHeight = AppUtils.dpToPx(this, 151.0F);
		// For example, at a density where dpToPx turns 151dp into 302px, an 800px-high screen
		// gives a listHeight of 498px.
		listHeight = screenHeight - headerHeight;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screenWidth, listHeight);
		// Making the footer as tall as the area under the header lets even the last film row be
		// scrolled to the top, and the top row is what onScrollStateChanged makes current.
		contentView.setLayoutParams(params);
		titleText = (TextView) findViewById(ViewIds.cinemaNameText());
		locationText = (TextView) findViewById(ViewIds.locationText());
		addressText = (TextView) findViewById(ViewIds.addressText());
		countText = (TextView) findViewById(ViewIds.countText());
		mapText = (TextView) findViewById(ViewIds.mapText());
		mapText.setOnClickListener(new CinemaScheduleShowPanelListener(this));
		areaContainer = (LinearLayout) findViewById(ViewIds.dateTabContainer());
		areaList = (ListView) findViewById(ViewIds.showTimeList());

		areaList.setOnItemClickListener(itemClickListener);
		posterGallery = (ImageSwitcher) findViewById(ViewIds.posterSwitcher());

		// Poster touches go to the gesture detector through onTouch. onClick has no branch for
		// this view's id.
		posterGallery.setOnTouchListener(this);
		posterGallery.setOnClickListener(this);
		posterGallery.setFactory(this);
		
		posterGallery
				.setImageResource(DrawableIds.defaultPoster());

		mGestureDetector = new GestureDetector(this);

		scheduleListView = (ListView) findViewById(ViewIds.cinemaList());
		// The footer is added as not selectable, so its index, films.size(), falls outside the
		// range that onItemClick and onScrollStateChanged accept.
		scheduleListView.addFooterView(footerLayout, null, false);
		scheduleListView.setOnItemClickListener(this);
		scheduleListView.setOnScrollListener(this);

		// Requests the films for the session city and cinema at this screen level; the answer
		// comes back through onResult as a TicketListResponse.
		task = new HotFilmThread(AppSession.getInstance().getCityId(),
				AppSession.getInstance().getCinemaNo(), AppUtils.getScreenLevel(this), this);
		// A dialog is opened only when none is showing, and cancelling it is tied to this task.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = AppUtils.showCancelableProgressDialog(this,
					getResources().getString(StringIds.loadingTitle()),
					getResources().getString(StringIds.loadingMessage()), task);
		}
		task.start();
	}
	
	private void initController() {
		lifecycleController = new MainMenuController(this);
		lifecycleController.bindViews();
		lifecycleController.disableCinemaTab();
	}

	@Override
	public void onFinished() {
		// The dialog is closed only once schedule data has arrived. After the film list alone it
		// stays up, and the schedule request that onResult starts reuses it, because that code
		// opens a new dialog only when none is showing.
		if (progressDialog != null && progressDialog.isShowing() && hasData) {
			progressDialog.dismiss();
		}
		// When neither response was received the request is reported as failed, and the dialog is
		// closed even though hasData is false.
		if (scheduleResponse == null && showTimeResponse == null) {
			Toast.makeText(this, StringIds.requestFailed(), Toast.LENGTH_SHORT)
					.show();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new CinemaScheduleItemClickListener(this);

	@Override
	public void onResult(Object response) {
		if (response instanceof SeatMapResponse) {
			hasData = true;
			showTimeResponse = (SeatMapResponse) response;
			// Code "0" in the head marks success; any other code shows the server message instead.
			if ("0".equals(showTimeResponse.head.code)) {
				areaContainer.removeAllViews();
				// Groups the show times by key; each key becomes one date tab, in the map's
				// iteration order.
				Map areaMap = CommonUtils.groupByKey(showTimeResponse.showTimeList);
				Iterator iter = areaMap.keySet().iterator();
				while (iter.hasNext()) {
					String key = (String) iter.next();

					RelativeLayout areaItem = (RelativeLayout) inflater.inflate(
							LayoutIds.dateTabItem(),
							null);
					TextView areaText = (TextView) areaItem
							.findViewById(ViewIds.dateTabText());
					areaText.setText(key);
					ImageView imageView = (ImageView) areaItem
							.findViewById(ViewIds.dateTabImage());
					areaContainer.addView(areaItem);
					// Each tab's image gets a listener holding the whole grouping and its own key,
					// so switching tabs reads from the same map without a new request.
					imageView
							.setOnClickListener(new CinemaScheduleDateTabListener(
									this, areaMap, key));
				}

				// The first tab starts selected to match the list filled just below.
				if (areaContainer.getChildCount() > 0) {
					areaContainer.getChildAt(0).findViewById(ViewIds.dateTabImage()).setSelected(true);
				}

				AppSession.getInstance().setScheduleData(showTimeResponse.showTimeList);
				// The list starts with the first tab's show times, taken by that tab's text from
				// the map, or an empty list when there are no tabs. With tabs "A" then "B", it
				// shows A's entries sorted by show time.
				areaItems = areaContainer.getChildCount() == 0 ? new ArrayList() : (List) areaMap
						.get(((TextView) areaContainer.getChildAt(0)
								.findViewById(ViewIds.dateTabText())).getText().toString());
				areaItems = CommonUtils.sortByShowTime(areaItems);
				areaAdapter = new SortedVoucherAdapter(this,
						areaItems);
				areaList.setAdapter(areaAdapter);

			} else {
				Toast.makeText(this, showTimeResponse.head.message,
						Toast.LENGTH_SHORT).show();
			}
		} else if (response instanceof TicketListResponse) {
			scheduleResponse = (TicketListResponse) response;

			if ("0".equals(scheduleResponse.head.code)) {

				// Appends one URL per item, so posterUrls indices match scheduleResponse.films
				// indices used elsewhere.
				for (int i = 0; i < scheduleResponse.films.size(); i++) {
					posterUrls
							.add(((FilmItem) scheduleResponse.films.get(i)).posterUrl);
				}
				AppSession.getInstance().setScheduleShowing(true);
				// The adapter gets the poster switcher as well as the URLs, in the same index
				// order as the films.
				scheduleAdapter = new PosterGalleryAdapter(this, posterUrls,
						posterSwitcher);

				scheduleListView.setAdapter(scheduleAdapter);

				if (scheduleResponse.films.size() > 0) {
					// The first film becomes current, matching currentPosition's initial value of
					// 0.
					showtime = (FilmItem) scheduleResponse.films.get(0);
					cinemaName = showtime.name;
					// The poster path is the same in all three places that change the current
					// film: a disk-cache decode when useCache is set, otherwise the adapter's
					// bitmap, with the default poster when either yields null.
					if (useCache) {
						currentBitmap = BitmapUtils
								.decodeBitmapFile(
										AppStorage
												.getCachePath(
														"Image",
														CommonUtils
																.md5((String) posterUrls
																		.get(0))),
										options);
					} else {
						currentBitmap = scheduleAdapter.getBitmap(0);
					}

					AppSession.getInstance().setPosterBitmap(currentBitmap);
					if (currentBitmap != null) {
						posterSwitcher.setImageDrawable(new BitmapDrawable(
								currentBitmap));
					} else {
						posterSwitcher
								.setImageResource(DrawableIds.defaultPoster());
					}
					cinemaName = showtime.name;

					titleText.setText(cinemaName);
					locationText.setText(showtime.filmType);
					addressText.setText(showtime.memo);
					mapText.setText(showtime.memo);
					countText.setText(showtime.numOfShows
							+ getResources().getString(StringIds.countSuffix()));
					cinemaId = showtime.filmNo;
					
					// The film number is stored through setCinemaId, which is the value the
					// schedule request below also sends.
					AppSession.getInstance().setCinemaId(cinemaId);

					// The schedule request uses the session cinema and the selected film number.
					showTimeTask = new StringPairSaveTask(
							AppSession.getInstance().getCinemaNo(), showtime.filmNo,
							this);
					// When the film-list dialog is still showing it is kept, so cancelling it
					// still targets the HotFilmThread rather than this schedule task.
					if (progressDialog == null || !progressDialog.isShowing()) {
						progressDialog = AppUtils.showCancelableProgressDialog(
								this,
								getResources().getString(StringIds.loadingTitle()),
								getResources().getString(StringIds.loadingMessage()),
								showTimeTask);
					}
					showTimeTask.start();
				} else {
					Toast.makeText(this, StringIds.noCinema(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, scheduleResponse.head.message,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	@Override
	public View makeView() {
		ImageView iView = new ImageView(this);
		iView.setBackgroundColor(0xFF000000);
		iView.setScaleType(ImageView.ScaleType.FIT_XY);
		iView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return iView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful return with the login request code acts. The user's phone number is
		// appended to shareUrl before the web page opens.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PAGE_LOGIN:
				shareUrl = shareUrl + AppStorage.getPhoneNum(this);

				Intent intent = new Intent();
				intent.setClass(CinemaScheduleActivity.this,
						WanDaWebActivity.class);
				intent.putExtra("webUrl", shareUrl);
				intent.putExtra("cName", AppSession.getInstance().getCinemaName());
				startActivity(intent);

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
			Intent intent = new Intent();
			intent.setClass(this, CinemaDetailActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cinemaSchedule());
		initSessionHelper();
		initController();
		initTopBar();
		initInfoViews();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver first, then recycles the current poster and every non-null bitmap
		// in the adapter's cache.
		super.onDestroy();
		sessionHelper.unregister();
		if (currentBitmap != null) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
		if (scheduleAdapter != null) {
			Iterator<Map.Entry<Integer, Bitmap>> iter = scheduleAdapter
					.getBitmapCache().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Bitmap> entry = iter.next();
				Bitmap bmp = entry.getValue();
				if (bmp != null) {
					bmp.recycle();
				}
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Ignores clicks on the already current film, clicks before the film list has loaded, and
		// any position outside the film list.
		if (position != currentPosition && scheduleResponse != null
				&& position >= 0 && position < scheduleResponse.films.size()) {

			showtime = (FilmItem) scheduleResponse.films.get(position);
			currentPosition = position;
			if (useCache) {
				// Only disk-decoded posters are recycled here. In the other path currentBitmap
				// comes from the adapter, whose cached bitmaps are recycled in onDestroy.
				if (currentBitmap != null) {
					currentBitmap.recycle();
				}
				currentBitmap = BitmapUtils
						.decodeBitmapFile(AppStorage.getCachePath(
								"Image",
								CommonUtils.md5((String) posterUrls
										.get(currentPosition))), options);
			} else {
				currentBitmap = scheduleAdapter.getBitmap(currentPosition);
			}
			AppSession.getInstance().setPosterBitmap(currentBitmap);
			if (currentBitmap != null) {
				posterSwitcher.setImageDrawable(new BitmapDrawable(
						currentBitmap));
			} else {
				posterSwitcher.setImageResource(DrawableIds.defaultPoster());
			}

			// The guard above makes currentPosition non-negative, so this is the clicked row.
			// Scrolling it to the top keeps it in line with the row that onScrollStateChanged
			// would choose.
			selectedPosition = currentPosition > -1 ? currentPosition
					: scheduleResponse.films.size();
			scheduleListView.setSelection(selectedPosition);
			cinemaName = showtime.name;

			titleText.setText(cinemaName);
			addressText
					.setText(((FilmItem) scheduleResponse.films.get(position)).memo);
			mapText.setText(((FilmItem) scheduleResponse.films.get(position)).memo);
			locationText
					.setText(((FilmItem) scheduleResponse.films.get(position)).filmType);
			countText.setText(((FilmItem) scheduleResponse.films.get(position)).numOfShows
					+ getResources().getString(StringIds.countSuffix()));
			cinemaId = ((FilmItem) scheduleResponse.films.get(position)).filmNo;
			
			AppSession.getInstance().setCinemaId(cinemaId);
			// Starts a schedule request for the clicked film; its SeatMapResponse rebuilds the
			// date tabs and list in onResult.
			showTimeTask = new StringPairSaveTask(AppSession
					.getInstance().getCinemaNo(),

					((FilmItem) scheduleResponse.films.get(position)).filmNo, this);
			if (progressDialog == null || !progressDialog.isShowing()) {
				progressDialog = AppUtils.showCancelableProgressDialog(this,
						getResources().getString(StringIds.loadingTitle()),
						getResources().getString(StringIds.loadingMessage()),
						showTimeTask);
			}
			showTimeTask.start();

		}

	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		lifecycleController.refreshCityState();
		lifecycleController.selectCinemaTab();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Reacts only when scrolling stops, taking the top visible row as the current film.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

			int pos = scheduleListView.getFirstVisiblePosition();
			// The footer position and anything past the last film are skipped. Unlike onItemClick
			// there is no check against currentPosition, so settling on the same film reloads its
			// schedule.
			if (pos >= 0 && pos < scheduleResponse.films.size()) {
				currentPosition = pos;
				if (useCache) {
					if (currentBitmap != null) {
						currentBitmap.recycle();
					}
					currentBitmap = BitmapUtils.decodeBitmapFile(AppStorage
							.getCachePath("Image", CommonUtils
									.md5((String) posterUrls
											.get(currentPosition))),
							options);
				} else {
					currentBitmap = scheduleAdapter.getBitmap(currentPosition);
				}
				AppSession.getInstance().setPosterBitmap(currentBitmap);
				if (currentBitmap != null) {
					posterSwitcher.setImageDrawable(new BitmapDrawable(
							currentBitmap));
				} else {
					posterSwitcher
							.setImageResource(DrawableIds.defaultPoster());
				}
				selectedPosition = pos;
				scheduleListView.setSelection(selectedPosition);

				showtime = (FilmItem) scheduleResponse.films.get(currentPosition);
				cinemaName = showtime.name;

				titleText.setText(cinemaName);

				addressText
						.setText(((FilmItem) scheduleResponse.films
								.get(currentPosition)).memo);
				mapText.setText(((FilmItem) scheduleResponse.films
						.get(currentPosition)).memo);
				locationText
						.setText(((FilmItem) scheduleResponse.films
								.get(currentPosition)).filmType);
				countText.setText(((FilmItem) scheduleResponse.films
						.get(currentPosition)).numOfShows
						+ getResources().getString(StringIds.countSuffix()));
				cinemaId = ((FilmItem) scheduleResponse.films.get(currentPosition)).filmNo;
				
				AppSession.getInstance().setCinemaId(cinemaId);
				// Same follow-up as in onItemClick: a new schedule request for the film now at the
				// top.
				showTimeTask = new StringPairSaveTask(
						AppSession.getInstance().getCinemaNo(),
						((FilmItem) scheduleResponse.films.get(currentPosition)).filmNo,
						this);
				if (progressDialog == null || !progressDialog.isShowing()) {
					progressDialog = AppUtils.showCancelableProgressDialog(
							this,
							getResources().getString(StringIds.loadingTitle()),
							getResources().getString(StringIds.loadingMessage()), showTimeTask);
				}
				showTimeTask.start();
			}
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the flag that onResult sets when the film list has loaded.
		AppSession.getInstance().setScheduleShowing(false);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Passes poster touches to the gesture detector and returns its result, which is false
		// because onDown returns false.
		return mGestureDetector.onTouchEvent(event);
	}

}
