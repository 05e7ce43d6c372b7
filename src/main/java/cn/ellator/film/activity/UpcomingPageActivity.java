/*
 * Shows the upcoming-film screen: a full-size poster in an ImageSwitcher above a ListView of
 * poster rows, with text fields for the chosen film. onCreate registers the finish receiver,
 * builds the menu controller and header, and then initViews starts an IntQueryTask; its onResult
 * fills poster_url and the adapter and shows the first film, and onFinished closes the loading
 * dialog. After that, vertical flings, list taps and idle scrolling all move currentIndex, which
 * indexes films and poster_url alike. Each of those paths reloads the poster and rewrites the same
 * text fields. Horizontal flings hide or show the content layers, and the back key or the
 * top-right control sends a "finish" broadcast.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import cn.ellator.film.data.TicketListResponse;
import cn.ellator.film.data.model.FilmItem;
import cn.ellator.film.res.AnimIds;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.IntQueryTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.BitmapUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.util.Logger;
import cn.ellator.film.view.InclinedTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * File: UpcomingPageActivity.java<br>
 * Description: 即将上映电影列表界面控制类<br>
 * Remark: 实现TaskCallback, ViewFactory,
 * AdapterView.OnItemSelectedListener，
 * AdapterView.OnItemClickListener，AbsListView.OnScrollListener，
 * OnGestureListener, OnTouchListener, View.OnClickListener</p>
 */
public class UpcomingPageActivity extends Activity implements
		GestureDetector.OnGestureListener, View.OnClickListener,
		View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		ViewSwitcher.ViewFactory, TaskCallback {
	/**
	 * Made visible with listLayout and filmContentLayout once a non-empty result arrives, and
	 * hidden with them on a left fling.
	 */
	private View backgroundView;// 大图遮罩层
	private RelativeLayout listLayout;// 列表显示主布局
	private LinearLayout headerView;// 列表头View
	private LinearLayout footerView;// 列表尾View
	private View detailView;// 列表footerView下的内容
	private int screenWidth;
	private int screenHeight;
	/**
	 * Pixel height of 245dp set aside at the bottom; contentHeight is the screen height minus this
	 * value.
	 */
	private int bottomHeight;
	private int contentHeight;
	private GestureDetector gestureDetector;
	private LayoutInflater inflater;
	private TicketListResponse filmListDetailInfo;
	/**
	 * Poster addresses in the same order as films, so one index means the same film in both lists;
	 * rebuilt on each successful result.
	 */
	private List poster_url = new ArrayList();// 即将上映电影的海报地址集合
	private PosterGalleryAdapter posterGalleryAdapter;
	private ImageSwitcher imageSwitcher;// 即将上映电影的整图显示ImageSwitcher
	/**
	 * Poster on display; it is also stored in AppSession and recycled in onDestroy.
	 */
	private Bitmap bitmap;
	private Bitmap lastBitmap;
	/**
	 * Film whose details fill the text fields and the extras sent by onClick; null until a result
	 * arrives.
	 */
	private FilmItem filmDetailInfo;
	private InclinedTextView atmixDesTv;// 即将上映影片的名称头上的方框
	private RelativeLayout atmixButtonRl;// 即将上映主页面上方导航
	private TextView filmName;// 影片名称
	private TextView filmGrade;
	private TextView directorName;// 导演名字
	private TextView performerName;// 主演名字
	private TextView dateMonth;// 上映日期的月份
	private TextView dateDay;// 上映日期的日子
	private TextView ticketBuyAmount;
	private TextView filmType;// 影片的类型
	private ListView listView;// 影片列表显示
	private IntQueryTask dataThread;// 获取网络数据的任务类
	private ProgressDialog loadingDialog;
	/**
	 * Index into films and poster_url of the film on display; it starts at 1, so the second film
	 * is shown first when there are at least two.
	 */
	private int currentIndex;// 定义当前位置
	/**
	 * Row passed to setSelection after a fling, tap or idle scroll.
	 */
	private int listPosition;
	private RelativeLayout filmContentLayout;// 影片内容布局
	private RelativeLayout buyRelateLayout;// 购票的布局
	private MainMenuController filmLoadController;
	private FinishReceiverRegistrar finishReceiverRegistrar;
	/**
	 * Film index of the last tapped row; onItemSelected uses it to pick its poster.
	 */
	private int oldSelItem;
	/**
	 * True when external storage is mounted; posters are then decoded from the disk cache instead
	 * of being taken from the adapter.
	 */
	private boolean isCacheExist;
	/**
	 * Decode options set once in onCreate and reused for every cache decode.
	 */
	private BitmapFactory.Options selectOptions;
	/**
	 * 页面加载数据
	 */
	private void initViews() {
		inflater = LayoutInflater.from(UpcomingPageActivity.this);
		headerView = (LinearLayout) inflater.inflate(
				LayoutIds.getPicListHeaderLayout(), null);
		footerView = (LinearLayout) inflater.inflate(
				LayoutIds.getPicListFootLayoutLayout(), null);
		// The footer's inner view is sized below to screenWidth by contentHeight.
		detailView = footerView.findViewById(ViewIds.getFoot());
		// 获取屏幕宽高
		DisplayMetrics metrics = new DisplayMetrics();
		UpcomingPageActivity.this.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		bottomHeight = AppUtils.dpToPx(UpcomingPageActivity.this, 245.0F);
		// For example, if dpToPx gives 368 for 245dp, an 800 px high screen leaves a contentHeight
		// of 432.
		contentHeight = screenHeight - bottomHeight;

		// 动态设置listView的footerView
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screenWidth, contentHeight);
		detailView.setLayoutParams(params);
		filmContentLayout = (RelativeLayout) findViewById(ViewIds
				.getFilmContentLayout());
		backgroundView = findViewById(ViewIds.getBackgroundPic());
		listLayout = (RelativeLayout) findViewById(ViewIds.getListLayout());
		buyRelateLayout = (RelativeLayout) findViewById(ViewIds
				.getTicketBuyLayout());
		filmName = (TextView) findViewById(ViewIds.getFilmNameAlt());
		filmGrade = (TextView) findViewById(ViewIds.getFilmGradeAlt());
		directorName = (TextView) findViewById(ViewIds.getDirectorName());
		performerName = (TextView) findViewById(ViewIds.getPerformerName());
		dateMonth = (TextView) findViewById(ViewIds.getDateMonth());
		dateDay = (TextView) findViewById(ViewIds.getDateDay());
		ticketBuyAmount = (TextView) findViewById(ViewIds.getTicketBuyAmount());
		filmType = (TextView) findViewById(ViewIds.getFilmType());
		imageSwitcher = (ImageSwitcher) findViewById(ViewIds.getImageSwitcher());
		// Touches on the poster go through onTouch to the gesture detector. Because the view is
		// long-clickable, its own touch handling claims the down event, so later move and up
		// events keep arriving for fling detection.
		imageSwitcher.setOnTouchListener(this);
		imageSwitcher.setLongClickable(true);
		imageSwitcher.setOnClickListener(this);
		// The factory must be set before any image, because the switcher builds its two ImageViews
		// through makeView.
		imageSwitcher.setFactory(this);
		imageSwitcher.setImageResource(DrawableIds.getMovieBootScreen());
		gestureDetector = new GestureDetector(this);
		listView = (ListView) findViewById(ViewIds.getMoviePictures());
		// Header and footer are added as non-selectable rows, which shifts adapter positions by
		// one: list position 1 is film 0, and onItemClick relies on that.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		// Default film when the result holds at least two; onResult resets it to 0 when there is a
		// single film.
		currentIndex = 1;
		// 开启网络获取数据线程
		dataThread = new IntQueryTask(AppUtils.getScreenLevel(this), this);

		// The dialog is created before the task starts, so an early onFinished already finds it to
		// dismiss.
		loadingDialog = AppUtils.showCancelableProgressDialog(
				UpcomingPageActivity.this, getResources()
						.getString(StringIds.getPromptString()), getResources()
						.getString(StringIds.getLoadingString()), dataThread);

		dataThread.start();
	}

	/**
	 * Creates the bottom menu controller and disables the home tab; onResume selects the tab again
	 * and needs this controller to exist.
	 */
	private void startFilmLoading() {
		filmLoadController = new MainMenuController(
				UpcomingPageActivity.this);
		filmLoadController.bindViews();
		filmLoadController.disableHomeTab();
	}

	/**
	 * 绑定头部电影更多
	 */
	private void initHeader() {
		// Both the inclined label and the layout around it send the "finish" broadcast through
		// onClick.
		atmixDesTv = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		atmixDesTv.setText("     热门影片");
		atmixDesTv.setOnClickListener(this);
		atmixButtonRl = (RelativeLayout) findViewById(ViewIds
				.getRightUpButtonLayout());
		atmixButtonRl.setOnClickListener(this);
	}

	private void initPosterLoader() {
		// Registered in onCreate before any other setup and unregistered in onDestroy.
		finishReceiverRegistrar = new FinishReceiverRegistrar(
				UpcomingPageActivity.this);
		finishReceiverRegistrar.register();
	}

	/**
	 * Load current poster to ImageSwitcher.
	 */
	private void showCurrentPoster() {
		// Starts from the adapter's bitmap for currentIndex, which replaces whatever bitmap the
		// caller just decoded; if the adapter gives null, the boot-screen image is shown.
		bitmap = posterGalleryAdapter.getBitmap(currentIndex);
		if (bitmap != null) {
			// When the Image cache holds this poster, keyed by the MD5 of its address, the poster
			// is decoded from that file instead.
			if (AppStorage.isCacheFileExists("Image",
					CommonUtils.md5((String) poster_url.get(currentIndex)))) {
				bitmap = null;
				bitmap = BitmapFactory.decodeFile(AppStorage.getCachePath(
						"Image",
						CommonUtils.md5((String) poster_url.get(currentIndex))));
				imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
				// The previous decode is dropped and a collection is requested before the new
				// bitmap is kept as lastBitmap.
				if (lastBitmap != null) {
					lastBitmap = null;
					System.gc();
				}
				lastBitmap = bitmap;
			} else {
				try {
					// Otherwise the same index is looked up in AppSession's image address list.
					// Any exception there, such as an index outside that list, is caught and the
					// switcher keeps its previous image.
					if (AppStorage.isCacheFileExists(
							"Image",
							CommonUtils.md5((String) AppSession.getInstance()
									.getImageUrls().get(currentIndex)))) {
						bitmap = BitmapFactory.decodeFile(AppStorage
								.getCachePath("Image",
										CommonUtils.md5((String) AppSession
												.getInstance().getImageUrls()
												.get(currentIndex))));
						imageSwitcher.setImageDrawable(new BitmapDrawable(
								bitmap));
					} else {
						imageSwitcher.setImageDrawable(new BitmapDrawable(
								bitmap));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			imageSwitcher.setImageResource(DrawableIds.getMovieBootScreen());
		}
		// Stored even when null, which is the case when the boot image was shown.
		AppSession.getInstance().setCurrentBitmap(bitmap);
	}

	@Override
	public void onFinished() {
		// Closes the loading dialog; if no response has been stored by the time the task finishes,
		// the network-abort message is shown.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (filmListDetailInfo == null) {
			Toast.makeText(UpcomingPageActivity.this,
					StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onResult(Object object) {
		// Response code "0" counts as success; any other code shows the server's message, and an
		// empty film list shows the no-data message.
		filmListDetailInfo = (TicketListResponse) object;
		if ("0".equals(filmListDetailInfo.head.code)) {
			List list = filmListDetailInfo.films;
			Logger.log("abc", "list.size()===>" + list.size());
			if (list.size() > 0) {
				// Thumbnail addresses are collected in film order and shared through AppSession.
				List thumbnailLists = new ArrayList();
				for (int i = 0; i < filmListDetailInfo.films.size(); i++) {
					thumbnailLists.add(((FilmItem) filmListDetailInfo.films.get(i)).thumbnail);
					Logger.log(
							"abc",
							"thumbnail===>"
									+ ((FilmItem) filmListDetailInfo.films.get(i)).thumbnail);
				}
				AppSession.getInstance().setThumbnailUrls(thumbnailLists);
				backgroundView.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.VISIBLE);
				filmContentLayout.setVisibility(View.VISIBLE);
				// Cleared first so that a repeated result does not append to the old addresses.
				poster_url.clear();
				for (int i = 0; i < filmListDetailInfo.films.size(); i++) {
					poster_url.add(((FilmItem) filmListDetailInfo.films.get(i)).posterUrl);
				}
				posterGalleryAdapter = new PosterGalleryAdapter(
						UpcomingPageActivity.this, poster_url, imageSwitcher);
				// With two or more films, the second film (index 1, matching the initial
				// currentIndex) is shown; with one film, currentIndex drops to 0.
				if (list.size() >= 2) {
					filmDetailInfo = (FilmItem) filmListDetailInfo.films.get(1);
					filmName.setText(filmDetailInfo.name);
					filmGrade.setText(String.valueOf(filmDetailInfo.score));
					directorName.setText(filmDetailInfo.director);
					performerName.setText(filmDetailInfo.actors);

					if (((FilmItem) filmListDetailInfo.films.get(1)).firstDate != null
							&& !"".equals(filmDetailInfo.firstDate.trim())) {
						// firstDate is read as yyyy-MM-dd: characters 5–6 give the month and 8–9
						// give the day, so the value must hold at least ten characters.
						dateMonth.setText(filmDetailInfo.firstDate.substring(5,
								7));
						dateDay.setText(filmDetailInfo.firstDate.substring(8,
								10));
					}
					ticketBuyAmount
							.setText(String.valueOf(filmDetailInfo.popularity));
					filmType.setText(filmDetailInfo.filmType);
					if (isCacheExist) {
						// showCurrentPoster, called below, starts again from the adapter's bitmap
						// for currentIndex.
						bitmap = BitmapUtils.decodeBitmapFile(AppStorage
								.getCachePath(
										"Image",
										CommonUtils.md5((String) poster_url
												.get(1))), selectOptions);
					} else {
						bitmap = posterGalleryAdapter.getBitmap(1);
					}
					showCurrentPoster();
				} else {
					currentIndex = 0;
					filmDetailInfo = (FilmItem) filmListDetailInfo.films.get(0);
					filmName.setText(filmDetailInfo.name);
					filmGrade.setText(String.valueOf(filmDetailInfo.score));
					directorName.setText(filmDetailInfo.director);
					performerName.setText(filmDetailInfo.actors);
					if (filmDetailInfo.firstDate != null
							&& !"".equals(filmDetailInfo.firstDate.trim())) {
						dateMonth.setText(filmDetailInfo.firstDate.substring(5,
								7));
						dateDay.setText(filmDetailInfo.firstDate.substring(8,
								10));
					}
					ticketBuyAmount
							.setText(String.valueOf(filmDetailInfo.popularity));
					filmType.setText(filmDetailInfo.filmType);
					if (isCacheExist) {
						bitmap = BitmapUtils.decodeBitmapFile(AppStorage
								.getCachePath("Image", CommonUtils
										.md5((String) poster_url.get(0))),
								selectOptions);
					} else {
						bitmap = posterGalleryAdapter.getBitmap(0);
					}
					showCurrentPoster();
				}
				// The adapter is attached only after the poster addresses are in place; position 1
				// is the first film row after the header.
				listView.setAdapter(posterGalleryAdapter);
				listView.setOnItemClickListener(this);
				listView.setSelection(1);
			} else {
				Toast.makeText(UpcomingPageActivity.this,
						StringIds.getNoCityFilmDataString(), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(UpcomingPageActivity.this,
					filmListDetailInfo.head.message, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	public View makeView() {
		ImageView image = new ImageView(UpcomingPageActivity.this);
		image.setBackgroundColor(0xff000000);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		return image;
	}

	@Override
	public void onClick(View v) {
		// The top-right label and layout send the "finish" broadcast; a tap on the poster opens
		// the detail screen.
		int id = v.getId();
		if (id == ViewIds.getRightUpTxt()
				|| id == ViewIds.getRightUpButtonLayout()) {
			Intent broadcast = new Intent("finish");
			UpcomingPageActivity.this.sendBroadcast(broadcast);
		} else if (id == ViewIds.getImageSwitcher()) {
			Intent intent = new Intent();
			intent.setClass(UpcomingPageActivity.this,
					FilmDetailContentActivity.class);
			intent.putExtra("from", "upComing");
			// When no film is loaded, only the "from" extra is sent.
			if (filmDetailInfo != null) {
				intent.putExtra("cName", filmDetailInfo.name);
				intent.putExtra("score", filmDetailInfo.score);
				intent.putExtra("byCompany", filmDetailInfo.company);
				intent.putExtra("lang", filmDetailInfo.language);
				intent.putExtra("firstDate", filmDetailInfo.firstDate);
				intent.putExtra("filmType", filmDetailInfo.filmType);
				intent.putExtra("director", filmDetailInfo.director);
				intent.putExtra("actors", filmDetailInfo.actors);
				intent.putExtra("memo", filmDetailInfo.memo);
				intent.putExtra("memo", filmDetailInfo.memo);
				intent.putExtra("filmNo", filmDetailInfo.filmNo);
				// The stills and video lists are cast to Serializable so that they can be put as
				// extras.
				intent.putExtra("stillLists", (Serializable) filmDetailInfo.stills);
				intent.putExtra("videoLists", (Serializable) filmDetailInfo.videoList);
			}
			// The current poster is passed through AppSession rather than through the intent.
			AppSession.getInstance().setCurrentBitmap(bitmap);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getUpcomingPageLayout());
		// Checked once per creation, so a card mounted later is not seen by this screen.
		isCacheExist = AppStorage.isSdCardMounted();
		// set option
		selectOptions = new BitmapFactory.Options();
		// decode image use least ram
		selectOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		// Purgeable and input-shareable decoding lets the platform drop pixel memory under
		// pressure and decode again on demand.
		selectOptions.inPurgeable = true;
		selectOptions.inInputShareable = true;
		// The receiver is registered and the controller and header are bound before initViews
		// starts the network task.
		initPosterLoader();
		startFilmLoading();
		initHeader();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After unregistering the receiver, this recycles the poster on display and every bitmap
		// in the adapter's cache, so no view may draw them afterwards.
		finishReceiverRegistrar.unregister();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		if (posterGalleryAdapter != null) {
			Bitmap bm = null;
			Iterator it = posterGalleryAdapter.getBitmapCache().entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				bm = (Bitmap) entry.getValue();
				if (bm != null) {
					bm.recycle();
				}
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false leaves the down event to the view's own handling; flings are still
		// detected from the events that follow.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Does nothing until a non-empty result has arrived. Moves under 100 px on both axes
		// change no film but still reset the list selection.
		if (filmListDetailInfo != null && filmListDetailInfo.films.size() > 0) {
			List videoLists;
			// An upward swipe of more than 100 px advances to the next film unless the last is
			// already shown; for example, e1.y 500 and e2.y 350 give 150.
			if (e1.getY() - e2.getY() > 100) {
				if (currentIndex < filmListDetailInfo.films.size() - 1) {
					if (isCacheExist) {
						// currentIndex is incremented inside the argument, so the decode,
						// showCurrentPoster and the text fields all use the new index.
						bitmap = BitmapUtils.decodeBitmapFile(AppStorage
								.getCachePath(
										"Image",
										CommonUtils.md5((String) poster_url
												.get(++currentIndex))),
								selectOptions);
					} else {
						bitmap = posterGalleryAdapter
								.getBitmap(++currentIndex);
					}
					showCurrentPoster();
					filmDetailInfo = (FilmItem) filmListDetailInfo.films.get(currentIndex);
					videoLists = filmDetailInfo.videoList;
					Logger.log("abc", "videoLists.size===>" + videoLists.size());
					if (videoLists.size() > 0) {
						for (int i = 0; i < videoLists.size(); i++) {
							Logger.log("abc",
									"video===>" + (String) videoLists.get(i));
						}
					}
					filmName.setText(filmDetailInfo.name);
					filmGrade.setText(String.valueOf(filmDetailInfo.score));
					directorName.setText(filmDetailInfo.director);
					performerName.setText(filmDetailInfo.actors);
					filmType.setText(filmDetailInfo.filmType);
					Logger.log("abc",
							"filmDetailInfo.firstDate===>"
									+ filmDetailInfo.firstDate);
					if (filmDetailInfo.firstDate != null
							&& !"".equals(filmDetailInfo.firstDate.trim())) {
						dateMonth.setText(filmDetailInfo.firstDate.substring(5,
								7));
						dateDay.setText(filmDetailInfo.firstDate.substring(8,
								10));
					}
					ticketBuyAmount
							.setText(String.valueOf(filmDetailInfo.popularity));

				}
			} else if (e1.getY() - e2.getY() < -100) {
				// A downward swipe of more than 100 px goes back one film and stops at index 0.
				if (currentIndex > 0) {
					if (isCacheExist) {
						bitmap = BitmapUtils.decodeBitmapFile(AppStorage
								.getCachePath(
										"Image",
										CommonUtils.md5((String) poster_url
												.get(--currentIndex))),
								selectOptions);
					} else {
						bitmap = posterGalleryAdapter
								.getBitmap(--currentIndex);
					}
					showCurrentPoster();
					filmDetailInfo = (FilmItem) filmListDetailInfo.films.get(currentIndex);
					videoLists = filmDetailInfo.videoList;
					Logger.log("abc", "videoLists.size===>" + videoLists.size());
					if (videoLists.size() > 0) {
						for (int i = 0; i < videoLists.size(); i++) {
							Logger.log("abc",
									"video===>" + (String) videoLists.get(i));
						}
					}
					filmName.setText(filmDetailInfo.name);
					filmGrade.setText(String.valueOf(filmDetailInfo.score));
					directorName.setText(filmDetailInfo.director);
					performerName.setText(filmDetailInfo.actors);
					filmType.setText(filmDetailInfo.filmType);
					Logger.log("abc",
							"filmDetailInfo.firstDate===>"
									+ filmDetailInfo.firstDate);
					if (filmDetailInfo.firstDate != null
							&& !"".equals(filmDetailInfo.firstDate.trim())) {
						dateMonth.setText(filmDetailInfo.firstDate.substring(5,
								7));
						dateDay.setText(filmDetailInfo.firstDate.substring(8,
								10));
					}
					ticketBuyAmount
							.setText(String.valueOf(filmDetailInfo.popularity));

				}
			} else if (e1.getX() - e2.getX() > 100) {
				// A left swipe of more than 100 px slides the content out and hides all three
				// layers; a right swipe shows them again. The animation is attached only when the
				// layer's visibility actually changes.
				if (filmContentLayout.isShown())
					filmContentLayout.setAnimation(AnimationUtils.loadAnimation(
							UpcomingPageActivity.this, AnimIds.getSlideToLeft()));
				filmContentLayout.setVisibility(View.GONE);
				backgroundView.setVisibility(View.GONE);
				listLayout.setVisibility(View.GONE);
			} else if (e1.getX() - e2.getX() < -100) {
				Logger.log("abc", "filmContentLayout.isShown()===>"
						+ filmContentLayout.isShown());
				if (!filmContentLayout.isShown())
					filmContentLayout.setAnimation(AnimationUtils
							.loadAnimation(UpcomingPageActivity.this,
									AnimIds.getSlideToRight()));
				filmContentLayout.setVisibility(View.VISIBLE);
				backgroundView.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.VISIBLE);

			}
			// The list then scrolls to the row for currentIndex.
			listPosition = currentIndex > -1 ? currentIndex
					: filmListDetailInfo.films.size();
			listView.setSelection(listPosition);
		}
		// The fling is reported as consumed whether or not anything changed.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int selectedIndex, long id) {
		// Skips the header row: a tap at position 3 selects film 2. Positions outside the film
		// range, such as the footer, are ignored.
		selectedIndex = selectedIndex - 1;
		if (filmListDetailInfo != null && filmListDetailInfo.films != null
				&& selectedIndex >= 0
				&& selectedIndex < filmListDetailInfo.films.size())
		{
			oldSelItem = selectedIndex;
			filmDetailInfo = (FilmItem) filmListDetailInfo.films.get(selectedIndex);
			currentIndex = selectedIndex;
			if (isCacheExist) {
				bitmap = BitmapUtils.decodeBitmapFile(AppStorage
						.getCachePath("Image", CommonUtils
								.md5((String) poster_url.get(currentIndex))),
						selectOptions);
			} else {
				bitmap = posterGalleryAdapter.getBitmap(currentIndex);
			}
			// The poster is set here directly and then again by showCurrentPoster.
			if (bitmap != null)
				imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
			else
				imageSwitcher.setImageResource(DrawableIds.getMovieBootScreen());
			showCurrentPoster();
			listPosition = currentIndex > -1 ? currentIndex
					: filmListDetailInfo.films.size();
			listView.setSelection(listPosition);
			List videoLists = filmDetailInfo.videoList;
			if (videoLists.size() > 0) {
				for (int i = 0; i < videoLists.size(); i++) {
					Logger.log("abc",
							"video===>" + (String) videoLists.get(i));
				}
			}

			filmName.setText(filmDetailInfo.name);
			filmGrade.setText(String.valueOf(filmDetailInfo.score));
			directorName.setText(filmDetailInfo.director);
			performerName.setText(filmDetailInfo.actors);
			filmType.setText(filmDetailInfo.filmType);
			Logger.log("abc",
					"filmDetailInfo.firstDate===>" + filmDetailInfo.firstDate);
			if (filmDetailInfo.firstDate != null
					&& !"".equals(filmDetailInfo.firstDate.trim())) {
				dateMonth.setText(filmDetailInfo.firstDate.substring(5, 7));
				dateDay.setText(filmDetailInfo.firstDate.substring(8, 10));
			}
			ticketBuyAmount.setText(String.valueOf(filmDetailInfo.popularity));

		}
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int selectedIndex, long id) {
		// Shows the poster of the last tapped film (oldSelItem), not of the selected position.
		if (isCacheExist) {
			bitmap = BitmapUtils.decodeBitmapFile(AppStorage.getCachePath(
					"Image",
					CommonUtils.md5((String) poster_url.get(oldSelItem))),
					selectOptions);
		} else {
			bitmap = posterGalleryAdapter.getBitmap(oldSelItem);
		}
		if (bitmap != null)
			imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
		else
			imageSwitcher.setImageResource(DrawableIds.getMovieBootScreen());
	}

	@Override
	public void onLongPress(MotionEvent me) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		Logger.log("abc", "scrollState===>" + paramInt);
		// Acts only when scrolling stops: if the first visible position is within the film count,
		// it becomes currentIndex, and the poster, selection and text fields follow it.
		if (paramInt == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			int firstItemPosition = this.listView.getFirstVisiblePosition();
			if (firstItemPosition >= 0
					&& firstItemPosition < filmListDetailInfo.films.size()) {
				currentIndex = firstItemPosition;
				if (isCacheExist) {
					bitmap = BitmapUtils.decodeBitmapFile(AppStorage
							.getCachePath("Image", CommonUtils
									.md5((String) poster_url.get(currentIndex))),
							selectOptions);
				} else {
					bitmap = posterGalleryAdapter
							.getBitmap(currentIndex);
				}
				showCurrentPoster();
				listPosition = firstItemPosition;
				listView.setSelection(listPosition);
				filmDetailInfo = (FilmItem) filmListDetailInfo.films.get(currentIndex);
				List videoLists = filmDetailInfo.videoList;
				if (videoLists.size() > 0) {
					for (int i = 0; i < videoLists.size(); i++) {
						Logger.log("abc",
								"video===>" + (String) videoLists.get(i));
					}
				}

				filmName.setText(filmDetailInfo.name);
				filmGrade.setText(String.valueOf(filmDetailInfo.score));
				directorName.setText(filmDetailInfo.director);
				performerName.setText(filmDetailInfo.actors);
				filmType.setText(filmDetailInfo.filmType);
				Logger.log("abc",
						"filmDetailInfo.firstDate===>" + filmDetailInfo.firstDate);
				if (filmDetailInfo.firstDate != null
						&& !"".equals(filmDetailInfo.firstDate.trim())) {
					dateMonth
							.setText(filmDetailInfo.firstDate.substring(5, 7));
					dateDay.setText(filmDetailInfo.firstDate.substring(8, 10));
				}
				ticketBuyAmount.setText(String
						.valueOf(filmDetailInfo.popularity));
			}
		}
	}

	@Override
	public void onShowPress(MotionEvent me) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent me) {
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The gesture detector's result decides whether the touch counts as consumed.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not finish the screen directly; it sends the "finish" broadcast and consumes
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UpcomingPageActivity.this
					.sendBroadcast(new Intent("finish"));
			return true;
		}
		// Only back is reported as handled; every other key reaches the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns to the foreground and undoes the tab disable from
		// startFilmLoading.
		filmLoadController.refreshCityState();
		filmLoadController.selectHomeTab();
	}
}
