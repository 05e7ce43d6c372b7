/*
 * Shows the film home screen: a poster thumbnail list, a large poster switcher and an info panel,
 * all driven by nowIndex into filmListResponse.films. loadHotFilms first shows any cached hot-film
 * list for the session city, then starts a HotFilmThread. That thread's onResult replaces
 * filmListResponse and builds or refreshes the PosterGalleryAdapter, and onFinished closes the
 * progress dialog. Flings, list scroll stops and item clicks each change nowIndex and then call
 * loadCurrentBitmap and updateFilmInfo in that order, so poster and text show the same film.
 * Detail and cinema screens are opened only after prepareSelectedFilm has copied the chosen film
 * into AppSession.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.animation.Animation;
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

import cn.jpush.android.api.JPushInterface;
import cn.ellator.film.AppSession;
import cn.ellator.film.adapter.PosterGalleryAdapter;
import cn.ellator.film.data.TicketListResponse;
import cn.ellator.film.data.model.FilmItem;
import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.res.AnimIds;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.HotFilmThread;
import cn.ellator.film.task.ImageLoaderThread;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.Logger;
import cn.ellator.film.view.InclinedTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 主页
 */
public class HomePageActivity extends Activity implements 
														GestureDetector.OnGestureListener, 
														View.OnClickListener, 
														View.OnTouchListener,
														AbsListView.OnScrollListener,
														AdapterView.OnItemClickListener, 
														ViewSwitcher.ViewFactory,
														TaskCallback {
	
	private RelativeLayout buyLayout;
	private ListView moviePictures;				/** 图片列表 */
	private RelativeLayout filmContentLayout;	/** 影片信息布局 */
	private RelativeLayout listLayout;			/** 影片列表布局 */
	private InclinedTextView rightUpTxt;		/** 即将上映入口文字 */
	private RelativeLayout rightUpButtonLayout;	/** 即将上映入口布局 */
	private RelativeLayout filmDateContent;		/** 指向售票入口布局 */
	private LinearLayout footer;				/** 图片列表脚布局 */
	private View foot;							/** 图片列表脚 */
	private View backgroundPic;					/** 电影信息背景颜色控制图层 */
	private ImageView firstUsePicture;			/** 首次使用时显示的提示图 */
	private TextView filmNameAlt;				/** 影片名称 */
	private TextView filmGradeAlt;				/** 影片分数 */
	private TextView directorName;				/** 影片导演 */
	private TextView performerName;				/** 影片演员 */
	private TextView ticketBuyAmount;			/** 影片附加信息 */
	private TextView filmType;					/** 影片类型 */
	private TextView ticketBuy;					/** 影城售票入口 */
	
	private int screenWidth;					/** 屏幕宽度 */
	private int screenHeight;					/** 屏幕高度 */
	private GestureDetector mGestureDetector;	/** 为影片触摸事件分发模块，触发事件回调函数 */
	private TicketListResponse filmListResponse;	/** 影片列表 */
	/**
	 * Poster URLs kept in the same order as filmListResponse.films, so an index into this list
	 * matches nowIndex. It is passed to the adapter and afterwards cleared and refilled in place,
	 * never reassigned.
	 */
	private List<String> filmCodeList = new ArrayList<String>();
	private ImageSwitcher imageSwitcher;		/** 每一个影片的显示海报 */
	private PosterGalleryAdapter adapter;		/** 图片列表数据填充 */
	private FilmItem filmItem;				/** 当前选中的影片 */
	
	private HotFilmThread filmRequest;
	private BroadcastReceiver finishHomePage;
	private ProgressDialog pd;					/** 进度对话框 */
	/**
	 * Index of the shown film. It starts at 1, so lists of two or more films open on the second
	 * film, and it is set to 0 when the list holds one film.
	 */
	private int nowIndex = 1;
	/**
	 * Previously decoded full-size poster; its reference is dropped each time loadCurrentBitmap
	 * decodes a new one from the poster cache.
	 */
	private Bitmap oldBitmap;
	/**
	 * Poster currently shown in the switcher; it is also handed to AppSession and recycled in
	 * onDestroy.
	 */
	private Bitmap nowBitmap;
	private LinearLayout headerLayout;
	private LayoutInflater mInflater;
	/**
	 * Back-press counter: at 0 the next back press only shows a hint, at 1 or more it exits.
	 * onNewIntent resets it to 0.
	 */
	private int exitTime;
	
	private MainMenuController mainMenu;
	
	/**
	 * Created once here so that registerReceiver in onResume and unregisterReceiver in onDestroy
	 * act on the same receiver instance.
	 */
	public HomePageActivity() {
		finishHomePage = new HomePageFinishReceiver(this);
	}
	
	/**
	 * 初始化底部菜单
	 */
	private void initMenu() {
		mainMenu = new MainMenuController(this);
		mainMenu.bindViews();
	}
	
	/**
	 * 初始化控件
	 */
	private void initUpcomingViews() {
		rightUpTxt = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		rightUpTxt.setText("     即将上映");
		rightUpTxt.setOnClickListener(this);
		rightUpButtonLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
		rightUpButtonLayout.setOnClickListener(this);
	}
	
	private void initViews() {
		firstUsePicture = (ImageView) findViewById(ViewIds.getFirstUsePic());
		firstUsePicture.setOnClickListener(this);
		
		mInflater = LayoutInflater.from(this); 
		/** 初始化图片列表 */
		headerLayout = (LinearLayout) mInflater.inflate(LayoutIds.getPicListHeaderLayout(), null);
		footer = (LinearLayout) mInflater.inflate(LayoutIds.getPicListFootLayoutLayout(), null);
		foot = footer.findViewById(ViewIds.getFoot());
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		// Footer height is the screen height minus 245 dp. For example, on a 1920 px screen at
		// density 3, 245 dp is 735 px, so the footer is 1185 px. This gives the list room to
		// scroll later rows up to the first visible position, which onScrollStateChanged reads.
		int bottomViewHeight = AppUtils.dpToPx(this, 245.0F);
		int footHeight = screenHeight - bottomViewHeight;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth, footHeight);
		foot.setLayoutParams(lp);
		
		filmContentLayout = (RelativeLayout) findViewById(ViewIds.getFilmContentLayoutOne());
		listLayout = (RelativeLayout) findViewById(ViewIds.getListLayout());
		backgroundPic = (View) findViewById(ViewIds.getBackgroundPic());
		
		buyLayout = (RelativeLayout) findViewById(ViewIds.getBuyLayout());
		buyLayout.setBackgroundResource(DrawableIds.getEllatorMovieFilmDateJinyiBg());
		filmDateContent = (RelativeLayout) findViewById(ViewIds.getFilmDateContent());
		filmDateContent.setOnClickListener(this);
		filmNameAlt = (TextView) findViewById(ViewIds.getFilmNameAlt());
		filmGradeAlt = (TextView) findViewById(ViewIds.getFilmGradeAlt());
		directorName = (TextView) findViewById(ViewIds.getDirectorName());
		performerName = (TextView) findViewById(ViewIds.getPerformerName());
		ticketBuyAmount = (TextView) findViewById(ViewIds.getTicketBuyAmount());
		filmType = (TextView) findViewById(ViewIds.getFilmType());
		ticketBuy = (TextView) findViewById(ViewIds.getTicketBuy());
		ticketBuy.setOnClickListener(this);
		
		imageSwitcher = (ImageSwitcher) findViewById(ViewIds.getImageSwitcher());
		imageSwitcher.setOnTouchListener(this);
		imageSwitcher.setOnClickListener(this);
		// The factory must be set before any image is assigned, because the ImageSwitcher builds
		// its child views through makeView.
		imageSwitcher.setFactory(this);
		imageSwitcher.setImageResource(DrawableIds.getEllatorMovieBootScreen());
	
		// The activity is its own listener; of its gesture callbacks only onFling acts, and it
		// receives events through onTouch on the image switcher.
		mGestureDetector = new GestureDetector(this);
		
		moviePictures = (ListView) findViewById(ViewIds.getMoviePictures());
		// The header and footer are not selectable and shift every film row down by one list
		// position, which onItemClick subtracts again.
		moviePictures.addHeaderView(headerLayout, null, false);
		moviePictures.addFooterView(footer, null, false);
		 
        moviePictures.setOnItemClickListener(this);
		moviePictures.setOnScrollListener(this);
	}
	
	private void loadHotFilms() {
		// With no city in the session, the default area name from resources is stored first, and
		// the city number and name are then looked up from that stored name.
		if (AppSession.getInstance().getCityNo() == null || "".equals(AppSession.getInstance().getCityNo().trim())) {
			AppStorage.setAreaName(this, getResources().getString(StringIds.getDefaultAreaString()));
			AppSession.getInstance().setCityNo(AppStorage.getAreaNo(this, AppStorage.getLastAreaName(this)));
			AppSession.getInstance().setCityName(AppStorage.getLastAreaName(this));
		}

		// A cached list for this city is shown at once; the network request below still runs
		// afterwards and its onResult replaces this data.
		if (AppStorage.isCacheFileExists("HotFilms", AppSession.getInstance().getCityNo())) {
			try {
				// keeps the IOException handler reachable for the compiler
				if (false) {
					throw (IOException) null;
				}
				filmListResponse = NetworkDataManager.getInstance().queryFilmsFromCache(AppSession.getInstance().getCityNo());
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// If reading the cache threw, filmListResponse keeps whatever it held before, which
			// may be null or an older list.
			if (filmListResponse != null) {
				if (filmListResponse.films.size() != 0) {
					filmCodeList.clear();
					
					for (int i = 0; i < filmListResponse.films.size(); i++) {
						filmCodeList.add(((FilmItem) filmListResponse.films.get(i)).posterUrl);
					}
					if (filmListResponse.films.size() >= 2) {
						nowIndex = 1;
					} else {
						nowIndex = 0;
					}
					adapter = new PosterGalleryAdapter(HomePageActivity.this,
							filmCodeList, imageSwitcher);
					setPanelsVisibility(View.VISIBLE);
					
					moviePictures.setAdapter(adapter);
					// loadCurrentBitmap reads from the adapter, so it must run after the adapter
					// is created.
					loadCurrentBitmap();
					updateFilmInfo();
				} else {
					setPanelsVisibility(View.GONE);
					Toast.makeText(this, StringIds.getNoCityFilmDataString(), Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		filmRequest = new HotFilmThread(AppSession.getInstance().getCityNo(),
				"", AppUtils.getScreenLevel(this), this);
		// The progress dialog is shown only when nothing was cached, since cached films are
		// already on screen; the dialog is given the request thread.
		if(!AppStorage.isCacheFileExists("HotFilms", AppSession.getInstance().getCityNo())) {
			pd = AppUtils.showCancelableProgressDialog(this, 
					getResources().getString(StringIds.getPromptString()), 
					getResources().getString(StringIds.getLoadingString()), 
					filmRequest);
		}
		// The request starts in both cases; its outcome arrives through onResult and onFinished.
		filmRequest.start();
	}
	
	@Override
	public void onFinished() {
		// pd is null when the list came from cache and no dialog was shown.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		
		// filmListResponse may still hold cached data here, in which case no network-failure toast
		// appears.
		if(filmListResponse == null) {
			Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The film panel, its background layer and the list are always shown or hidden together.
	 */
	public void setPanelsVisibility(int viewPanelstate) {
		filmContentLayout.setVisibility(viewPanelstate);
		backgroundPic.setVisibility(viewPanelstate);
		listLayout.setVisibility(viewPanelstate);
	}
	
	@Override
	public void onResult(Object response) {
		// Code "0" marks success; any other code hides the panels and shows the server message.
		filmListResponse = (TicketListResponse) response;
		if ("0".equals(filmListResponse.head.code)) {
			if (filmListResponse.films.size() != 0) {
				// The full image URLs are stored in AppSession, where loadCurrentBitmap looks for
				// a cached image when no poster file is cached.
				List<String> fileNoList = new ArrayList<String>();
				for(int i=0;i<filmListResponse.films.size();i++){
					fileNoList.add(((FilmItem) filmListResponse.films.get(i)).imageUrl);
				}
				AppSession.getInstance().setImageUrlList(fileNoList);
				setPanelsVisibility(View.VISIBLE);
				filmCodeList.clear();
				for(int i=0;i<filmListResponse.films.size();i++){
					filmCodeList.add(((FilmItem) filmListResponse.films.get(i)).posterUrl);
				}
				// On the first result the adapter is built and the starting index chosen as in
				// loadHotFilms. Later results reuse the adapter.
				if (adapter == null) {
					filmCodeList.clear();
					for(int i=0;i<filmListResponse.films.size();i++){
						filmCodeList.add(((FilmItem) filmListResponse.films.get(i)).posterUrl);
					}
					if (filmListResponse.films.size() >= 2) {
						nowIndex = 1;
					} else {
						nowIndex = 0;
					}
					adapter = new PosterGalleryAdapter(HomePageActivity.this,
							filmCodeList, imageSwitcher);
					moviePictures.setAdapter(adapter);
				} else {
					// An existing adapter keeps its index, limited to the new list, and reloads
					// posters for the new URL list.
					nowIndex = Math.min(nowIndex, filmListResponse.films.size() - 1);
					ImageLoaderThread thread = new ImageLoaderThread(filmCodeList, adapter.getHandler(), 5);
					thread.start();
					adapter.notifyDataSetChanged();
				}
				
				setPanelsVisibility(View.VISIBLE);
				// updateFilmInfo reads films.get(nowIndex), so nowIndex must lie inside the new
				// list. For example, if the list shrinks from 5 films to 3 while nowIndex is 4,
				// the clamp gives min(4, 2) = 2.
				updateFilmInfo();
			} else {
				setPanelsVisibility(View.GONE);
				// Clearing filmItem makes prepareSelectedFilm return false, so poster and ticket
				// clicks do nothing while there are no films.
				filmItem = null;
				if(adapter != null) {
					filmCodeList.clear();
					adapter.notifyDataSetChanged();
				}
				imageSwitcher.setImageDrawable(null);
				imageSwitcher.setImageResource(DrawableIds.getEllatorMovieBootScreen());
				Toast.makeText(this, StringIds.getNoCityFilmDataString(), Toast.LENGTH_SHORT).show();
			}
		} else {
			setPanelsVisibility(View.GONE);
			filmItem = null;
			imageSwitcher.setImageResource(DrawableIds.getEllatorMovieBootScreen());
			Toast.makeText(this, filmListResponse.head.message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 准备进入影片
	 * @return false, 没有影片影片信息请求到的数据、准备进入影片详情失败
	 * 			true, 如果影片数据信息对象不为空、请求的影片列表不为空。
	 */
	public boolean prepareSelectedFilm() {
		// With no adapter, nowBitmap keeps its previous value, which is still passed to the
		// session.
		if (adapter != null) {
			nowBitmap = adapter.getBitmap(nowIndex);
		}
		AppSession.getInstance().setFilmBitmap(nowBitmap);
		boolean isPrepareOk = false;
		// filmItem is set by updateFilmInfo or onItemClick and cleared on an empty or failed
		// result; only a set filmItem returns true.
		if (filmItem != null) {
			AppSession.getInstance().setFilmNo(filmItem.filmNo);
			AppSession.getInstance().setFilmName(filmItem.name);
			AppSession.getInstance().setGrade(String.valueOf(filmItem.score));
			AppSession.getInstance().setDuration(filmItem.duration);
			AppSession.getInstance().setFilmCode(filmItem.filmCode);
			AppSession.getInstance().setTicketBuyAmount(filmItem.ticketBuyAmount);
			AppSession.getInstance().setFilmType(filmItem.filmType);
			AppSession.getInstance().setDirector(filmItem.director);
			AppSession.getInstance().setPerformers(filmItem.actors);
			AppSession.getInstance().setArea(filmItem.area);
			AppSession.getInstance().setPosterUrl(filmItem.posterUrl);
			AppSession.getInstance().setDimensional(filmItem.dimensional);
			AppSession.getInstance().setIntro(filmItem.memo);
			AppSession.getInstance().setLanguage(filmItem.language);
			AppSession.getInstance().setReleaseDate(filmItem.firstDate);
			AppSession.getInstance().setStillUrls(filmItem.stills);
			AppSession.getInstance().setVideoUrls(filmItem.videoList);
			isPrepareOk = true;
		}
		return isPrepareOk;
	}
	
	public void updateFilmInfo() {
		// Precondition: filmListResponse is non-null and nowIndex is within films, otherwise get
		// throws.
		moviePictures.setSelection(nowIndex);
		filmItem = (FilmItem) filmListResponse.films.get(nowIndex);
		if (filmItem != null) {
			filmNameAlt.setText(filmItem.name);
			filmGradeAlt.setText(String.valueOf(filmItem.score));
			directorName.setText(filmItem.director);
			performerName.setText(filmItem.actors);
			filmType.setText(filmItem.filmType);
			if (filmItem != null && String.valueOf(filmItem.ticketBuyAmount) != null) {
				"".equals(String.valueOf(filmItem.ticketBuyAmount).trim());
			}
		}
	}
	
	/**
	 *  回收Bitmap
	 */
	public void recycleBitmaps() {
		// Recycles every bitmap in the adapter cache; called from onDestroy, after which those
		// bitmaps can no longer be drawn.
		if (adapter != null) {
			Map<String, Bitmap> cache = adapter.getBitmapCache();
			Iterator iter = cache.entrySet().iterator(); // 获得map的Iterator
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Bitmap reBitmap = (Bitmap) entry.getValue();
				if (reBitmap != null) {
					reBitmap.recycle();
				}
			}
		}
	}
	
	public int getCurrentIndex() {
		return nowIndex;
	}

	/**
	 * 加载当前图片
	 */
	public void loadCurrentBitmap() {
		// Requires a non-null adapter. When the adapter has no bitmap for nowIndex, the boot
		// screen is shown. Otherwise the order is: the full poster file cached under the md5 of
		// its URL, then a cached file for the session image URL, then the adapter bitmap itself.
		nowBitmap = adapter.getBitmap(nowIndex);
		if (nowBitmap != null) {
			if(AppStorage.isCacheFileExists("Image", CommonUtils.md5(filmCodeList.get(nowIndex)))) {
				nowBitmap = null;
				nowBitmap = BitmapFactory.decodeFile(AppStorage.getCachePath("Image", CommonUtils.md5(filmCodeList.get(nowIndex))));
				imageSwitcher.setImageDrawable(new BitmapDrawable(nowBitmap));
				// The reference to the previous decoded poster is dropped and a collection is
				// requested before oldBitmap takes the new one.
				if (oldBitmap != null) {
					oldBitmap = null;
					System.gc();
				}
				oldBitmap = nowBitmap;
			} else {
				try {
					// The index is checked against the session URL list, which onResult fills and
					// which may be shorter. Any exception in this fallback is printed, and the
					// switcher keeps its earlier image.
					if (nowIndex < AppSession.getInstance().getImageUrlList().size() && 
							AppStorage.isCacheFileExists("Image", CommonUtils.md5((String) AppSession.getInstance().getImageUrlList().get(nowIndex)))) {
						nowBitmap = BitmapFactory.decodeFile(AppStorage.getCachePath("Image", 
								CommonUtils.md5((String) AppSession.getInstance().getImageUrlList().get(nowIndex))));
						imageSwitcher.setImageDrawable(new BitmapDrawable(nowBitmap));
					} else {
						imageSwitcher.setImageDrawable(new BitmapDrawable(nowBitmap));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			imageSwitcher.setImageResource(DrawableIds.getEllatorMovieBootScreen());
		}
		// The session receives whatever nowBitmap ended as: a decoded file, the adapter bitmap, or
		// null.
		AppSession.getInstance().setFilmBitmap(nowBitmap);
	}
	
	/**
	 * 打开影院列表
	 */
	private void openCinemaList() {
		// The film number and name come from AppSession, so prepareSelectedFilm must run first, as
		// onClick does.
		if (filmListResponse != null && filmListResponse.films.size() > 0) {
			Intent intent=new Intent(); 
			intent.setClass(HomePageActivity.this, CinemaListByCityAndFilmActivity.class);
			intent.putExtra("filmNo", AppSession.getInstance().getFilmNo());
			intent.putExtra("filmName", AppSession.getInstance().getFilmName());
			intent.putExtra("isHide",false);
			startActivity(intent);
		}
	}

	@Override
	public View makeView() {
		// Each switcher child is a full-size view on a black background with the poster stretched
		// to fill it.
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(0xff000000);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return imageView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Vertical swipes are checked before horizontal ones. A drag from y=500 to y=380 moves 120
		// > 80 px up and shows the next film; at the last or first film nothing moves. Only a
		// vertical move within ±80 px lets a horizontal swipe hide the panels (leftward) or show
		// them (rightward).
		int minMove = 80;	//最小滑动距离
		if (filmListResponse != null) {
			if (filmListResponse.films.size() > 0) {
				if (e1.getY() - e2.getY() > minMove) {   
					if (nowIndex < filmListResponse.films.size()-1) {
						nowIndex = nowIndex + 1;
						loadCurrentBitmap();
						updateFilmInfo();
					}
		        	}else if (e1.getY() - e2.getY() < -minMove) {
		        		if (nowIndex > 0) {
		        			nowIndex = nowIndex - 1;
		        			loadCurrentBitmap();
		        			updateFilmInfo();
		        		}
		        	} else if (e1.getX() - e2.getX() > minMove) {   
		        		// The slide animation is set only when the panel is actually changing
		        		// state; visibility is applied either way.
		        		if (filmContentLayout.isShown()) {
		        			Animation slideLeftOut = AnimationUtils.loadAnimation(this, AnimIds.getSlideToLeft());
		        			filmContentLayout.setAnimation(slideLeftOut);
		        		}
		        		setPanelsVisibility(View.GONE);
		        	} else if (e1.getX() - e2.getX() < -minMove) {
		        		if (!filmContentLayout.isShown()) {
		        			Animation slideRightIn = AnimationUtils.loadAnimation(this, AnimIds.getSlideToRight());
		        			filmContentLayout.setAnimation(slideRightIn);
		        		}
		        		setPanelsVisibility(View.VISIBLE);
		        	}
			}
		}
		// The fling is always reported as consumed, even when no film list is loaded.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		Logger.debug("xyz", "id: " + id);
		if (id == ViewIds.getFirstUsePic()) {
			Logger.debug("xyz", "firstUsePic");
			firstUsePicture.setVisibility(View.GONE);
			AppStorage.markFirstIn(this, true);
		} else if (id == ViewIds.getRightUpTxt() || id == ViewIds.getRightUpButtonLayout()) {
			Intent intent = new Intent();
			intent.setClass(HomePageActivity.this, UpcomingPageActivity.class);
			startActivity(intent);
		} else if (id == ViewIds.getImageSwitcher()) {
			if (prepareSelectedFilm()) {
				Intent intent = new Intent(); 
				intent.setClass(HomePageActivity.this, FilmDetailContentActivity.class);
				intent.putExtra("from", "cinemaList");
				startActivity(intent);
			}
		} else if (id == ViewIds.getBuyBtn()) {
			if (prepareSelectedFilm()) {
				openCinemaList();
			}
		} else if (id == ViewIds.getTicketBuy()||id == ViewIds.getFilmDateContent()) {
			if(prepareSelectedFilm()) {
				Logger.info("xyz", "filmNo=HomePage===>"+AppSession.getInstance().getFilmNo());
				Intent intent=new Intent();
				intent.setClass(HomePageActivity.this, CinemaListByCityAndFilmActivity.class);
				// The extras are read from the film list at nowIndex rather than from AppSession.
				intent.putExtra("filmNo", ((FilmItem) filmListResponse.films.get(nowIndex)).filmNo);
				intent.putExtra("filmName", ((FilmItem) filmListResponse.films.get(nowIndex)).name);
				intent.putExtra("isHide",false);
				startActivity(intent);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorHomePageLayout());
		
		// 调试模式
		JPushInterface.setDebugMode(true);
		// 初始化
		JPushInterface.init(this);
		
		// Views must be bound before loadHotFilms, which uses the list, switcher and panels.
		initMenu();
		initUpcomingViews();
		initViews();
		// The first-use hint shows until it is tapped, which calls markFirstIn.
		if (!AppStorage.isFirstIn(this)) {
			firstUsePicture.setVisibility(View.VISIBLE);
		}
		loadHotFilms();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onResume.
		unregisterReceiver(finishHomePage);
		recycleBitmaps();
		if (nowBitmap != null) {
			nowBitmap.recycle();
			nowBitmap = null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent resets the back-press count and the starting film, then reloads films for
		// the current session city.
		exitTime = 0;
		nowIndex = 1;
		loadHotFilms();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		mainMenu.refreshCityState();
		mainMenu.selectHomeTab();
		mainMenu.disableHomeTab();
		
		// Each resume sends a "finish" broadcast, then registers for "finishHomePage", the action
		// onKeyDown broadcasts when exiting.
		sendBroadcast(new Intent("finish"));
		IntentFilter homepageFinishFilter = new IntentFilter();
		homepageFinishFilter.addAction("finishHomePage");
		registerReceiver(finishHomePage, homepageFinishFilter);
		if (filmListResponse != null && filmListResponse.films.size() > 0) {
			setPanelsVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when scrolling stops, so the poster is not decoded for every intermediate row.
		if (scrollState == SCROLL_STATE_IDLE) {
			int position = moviePictures.getFirstVisiblePosition();
			if (filmListResponse != null && position >= 0 && position < filmListResponse.films.size()) {
				nowIndex = position;
				loadCurrentBitmap();
				updateFilmInfo();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: tapping list position 3 selects film index 2, since position 0 is the header;
		// header and footer taps fall outside the range and are ignored.
		position = position - 1;//减去HeaderView
		if (filmListResponse != null && filmListResponse.films != null) {
			if (position >= 0 && position < filmListResponse.films.size()) {
				filmItem = (FilmItem) filmListResponse.films.get(position);
				nowIndex = position;
				loadCurrentBitmap();
				updateFilmInfo();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press shows a hint and sets exitTime to 1. The next one clears the
			// location flag, broadcasts finishHomePage and exits through AppSession. The back key
			// is always consumed.
			if (exitTime <= 0) {
				exitTime = 0;
				Toast.makeText(HomePageActivity.this, StringIds.getPressAgainString(), Toast.LENGTH_SHORT).show();  
				exitTime += 1;
			} else if(exitTime >= 1) {
				AppStorage.setLocation(this, false);
				sendBroadcast(new Intent("finishHomePage"));

                AppSession.getInstance().exitApp();
			}
			return true;
		} 
		// Other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
}
