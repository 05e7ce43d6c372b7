/*
 * Shows the films now playing in the session's area as a poster switcher, a scrolling thumbnail
 * list and a text info panel. The user moves between films by vertical flings, list taps or list
 * scrolling. onCreate builds the views and calls loadHotFilms, which shows a cached list at once
 * and starts a HotFilmThread that reports back through onResult and onFinished. The static
 * currentIndex and the hotFilms response are shared by all selection paths; the fling, tap and
 * scroll paths each end by calling showCurrentPoster and showCurrentFilmInfo. Before the detail or
 * cinema-list screen opens, saveSelectedFilm copies the chosen film into the AppSession singleton,
 * and the cinema-list intent takes its extras from there.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.animation.AnimationUtils;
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
import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.data.TicketListResponse;
import cn.ellator.film.data.model.FilmItem;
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
import cn.ellator.film.view.InclinedTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Acts as its own listener for gestures, clicks, touches, list scrolling and item clicks, as the
 * poster switcher's view factory and as the TaskCallback of the hot-film task, so all of that
 * state lives in the fields below.
 */
public class HomeLibraryActivity extends Activity implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ViewSwitcher.ViewFactory, TaskCallback {
    private LayoutInflater inflater;
    
    private LinearLayout footerLayout;
    
    private View footerDetailView;
    
    private RelativeLayout headerLayout;
    
    private int screenWidth;
    
    private int screenHeight;
    
    private int topHeight;
    
    private int listHeight;
    
    private RelativeLayout bottomLayout;
    
    private RelativeLayout leftButtonLayout;
    
    private RelativeLayout upcomingLayout;
    
    private InclinedTextView upcomingLabel;
    
    private TextView filmNameView, scoreView, directorView, actorView, monthView, dayView, priceView, typeView;
    
    private ImageSwitcher posterSwitcher;
    
    private GestureDetector gestureDetector;
    
    private ListView filmList;
    
    private View detailContainer;
    
    private Button cinemaListButton;
    
    private RelativeLayout infoPanel;
    
    private BitmapFactory.Options decodeOptions;
    
    /**
     * Static, so the value is shared by every instance of this activity; initViews and
     * loadHotFilms reset it to 0, and each selection path checks or clamps it against films.size()
     * before indexing.
     */
    private static int currentIndex;
    
    private Bitmap currentBitmap;
    
    /**
     * Raw list of imageUrl strings, one per film in hotFilms order; it is handed to
     * PosterGalleryAdapter and later rewritten in place by updateFilmNames rather than reassigned.
     */
    private List filmNames = new ArrayList();
    
    private PosterGalleryAdapter filmAdapter;
    
    private HotFilmThread hotFilmsTask;
    
    private FilmItem selectedFilm;
    
    /**
     * Only created on the uncached path of loadHotFilms, so onFinished must null-check it.
     */
    private ProgressDialog loadingDialog;
    
    private MainMenuController dataLoader;
    
    /**
     * Latest film list, from the cache or from a response with code "0"; it stays null until one
     * arrives, and onFinished treats that as a network failure.
     */
    private TicketListResponse hotFilms;
    
    private Button exitButton;
    
    /**
     * Registered in onResume for the finishHomePage action and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new HomeLibraryFinishReceiver(this);
    
    /**
     * Film number and name come from AppSession, not from selectedFilm, so saveSelectedFilm must
     * run first, as onClick does; with no loaded films nothing is started.
     */
    private void openCinemaList() {
        if (hotFilms != null && hotFilms.films.size() > 0) {
            Intent in = new Intent();
            in.setClass(this, CinemaListByCityAndFilmActivity.class);
            in.putExtra("filmNo", AppSession.getInstance().getFilmNo());
            in.putExtra("filmName", AppSession.getInstance().getFilmName());
            in.putExtra("isHide", false);
            startActivity(in);
        }
    }
    
    /**
     * The controller must exist before loadHotFilms, which may call refreshCityState on it.
     */
    private void initLoader() {
        dataLoader = new MainMenuController(this);
        dataLoader.bindViews();
    }
    
    private void initUpcomingViews() {
        upcomingLabel = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
        upcomingLabel.setText("     即将上映");
        // Both the label and its enclosing layout are click targets, and onClick sends either one
        // to UpcomingPageActivity.
        upcomingLabel.setOnClickListener(this);
        upcomingLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
        upcomingLayout.setOnClickListener(this);
    }
    
    private void initViews() {
        inflater = LayoutInflater.from(this);
        // The footer is inflated without a parent, so its size is set explicitly below.
        footerLayout = (LinearLayout) inflater.inflate(LayoutIds.getPicListFootLayoutLayout(), null);
        footerDetailView = footerLayout.findViewById(ViewIds.getFoot());
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        // listHeight is the screen height left below a 224 dp top area; for example, an 800-pixel
        // screen where dpToPx returns 336 gives a 464-pixel footer, tall enough that the last film
        // row can still scroll up to the first visible position that onScrollStateChanged reads.
        this.topHeight = AppUtils.dpToPx(this, 224);
        this.listHeight = this.screenHeight - this.topHeight;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.screenWidth, this.listHeight);
        footerDetailView.setLayoutParams(layoutParams);
        headerLayout = (RelativeLayout) findViewById(ViewIds.getFilmDateContent());
        headerLayout.setBackgroundResource(DrawableIds.getEllatorMovieFilmDateJinyiBg());
        infoPanel = (RelativeLayout) findViewById(ViewIds.getFilmContentLayoutOne());
        bottomLayout = (RelativeLayout) findViewById(ViewIds.getListLayout());
        detailContainer = (View) findViewById(ViewIds.getEllatorEnlargeBtn());
        cinemaListButton = (Button) findViewById(ViewIds.getBuyBtn());
        cinemaListButton.setOnClickListener(this);
        filmNameView = (TextView) findViewById(ViewIds.getFilmNameAlt());
        scoreView = (TextView) findViewById(ViewIds.getFilmGradeAlt());
        directorView = (TextView) findViewById(ViewIds.getDirectorName());
        actorView = (TextView) findViewById(ViewIds.getPerformerName());
        monthView = (TextView) findViewById(ViewIds.getDateMonth());
        dayView = (TextView) findViewById(ViewIds.getDateDay());
        priceView = (TextView) findViewById(ViewIds.getTicketBuyAmount());
        typeView = (TextView) findViewById(ViewIds.getFilmType());
        posterSwitcher = (ImageSwitcher) findViewById(ViewIds.getImageSwitcher());
        posterSwitcher.setOnTouchListener(this);
        posterSwitcher.setOnClickListener(this);
        // setFactory calls makeView to create the switcher's child ImageViews, so it has to come
        // before the first setImageResource.
        posterSwitcher.setFactory(this);
        posterSwitcher.setImageResource(DrawableIds.getEllatorMovieBootScreen());
        // This activity is the gesture listener; of its callbacks, only onFling does any work.
        gestureDetector = new GestureDetector(this);
        currentIndex = 0;
        filmList = (ListView) findViewById(ViewIds.getMoviePictures());
        // With isSelectable false the padding footer cannot be clicked; onItemClick also rejects
        // positions past the film count.
        filmList.addFooterView(footerLayout, null, false);
        filmList.setOnItemClickListener(this);
        filmList.setOnScrollListener(this);
        leftButtonLayout = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
        leftButtonLayout.setOnClickListener(this);
        exitButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
        exitButton.setOnClickListener(this);
    }
    
    /**
     * Shows the cached list at once when one exists, then always starts a network refresh whose
     * result arrives through onResult; only the uncached path shows a progress dialog.
     */
    private void loadHotFilms() {
        // Fall back to the last known area when no area is selected
        if (AppSession.getInstance().getAreaNo() == null || "".equals(AppSession.getInstance().getAreaNo().trim())) {
            // The stored area name becomes the locate-failure text, while the session takes the
            // area number and name saved under the last area name; refreshCityState is then called
            // on the controller.
            AppStorage.setAreaName(this, getResources().getString(StringIds.getFailLocateString()));
            AppSession.getInstance().setAreaNo(AppStorage.getAreaNo(this, AppStorage.getLastAreaName(this)));
            AppSession.getInstance().setAreaName(AppStorage.getLastAreaName(this));
            dataLoader.refreshCityState();
        }
        if (AppStorage.isCacheFileExists("HotFilms", AppSession.getInstance().getAreaNo())) {
            try {
                // A JSONException is only printed; hotFilms then stays null, the cached branch is
                // skipped, and only the network task can fill the list.
                hotFilms = NetworkDataManager.getInstance().queryFilmsFromCache(AppSession.getInstance().getAreaNo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (hotFilms != null) {
                if (hotFilms.films.size() != 0) {
                    filmNames.clear();
                    for (int i = 0; i < hotFilms.films.size(); i++) {
                        filmNames.add(((FilmItem) hotFilms.films.get(i)).imageUrl);
                    }
                    // A cached start shows the first film; onResult picks index 1 only when no
                    // adapter exists yet.
                    currentIndex = 0;
                    filmAdapter = new PosterGalleryAdapter(this, filmNames, posterSwitcher);
                    setContentVisibility(View.VISIBLE);
                    filmList.setAdapter(filmAdapter);
                    showCurrentPoster();
                    showCurrentFilmInfo();
                } else {
                    setContentVisibility(View.GONE);
                    Toast.makeText(this, StringIds.getNoCityFilmDataString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The task is given this activity as its TaskCallback, so its outcome returns through
        // onResult and onFinished.
        hotFilmsTask = new HotFilmThread(AppSession.getInstance().getAreaNo(), "", AppUtils.getScreenLevel(this), this);
        // Without a cache file nothing is on screen yet, so a progress dialog stays up until
        // onFinished dismisses it; otherwise the first-in flag is set again.
        if (!AppStorage.isCacheFileExists("HotFilms", AppSession.getInstance().getAreaNo())) {
            loadingDialog = AppUtils.showCancelableProgressDialog(this, getResources().getString(StringIds.getPromptString()), getResources().getString(StringIds.getLoadingString()), hotFilmsTask);
        } else {
            AppStorage.markFirstIn(this, true);
        }
        hotFilmsTask.start();
    }
    
    /**
     * The back key and both top-left click targets lead here; the activity does not finish in this
     * method, and both button listeners receive this activity.
     */
    private void confirmExit() {
        new AlertDialog.Builder(HomeLibraryActivity.this).setTitle(StringIds.getPromptString()).setMessage("确定退出兜有电影吗？").setPositiveButton(StringIds.getOkString(), new HomeLibraryLogoutDialogListener(this))
                .setNegativeButton(StringIds.getCancelString(), new HomeLibraryDialogCancelListener(this)).create().show();
    }
    
    /**
     * Runs when the task ends. A still-null hotFilms means neither the cache nor the network
     * produced a list, so a network-error toast appears. A non-"0" response leaves hotFilms as it
     * was, so after a cached start no such toast is shown.
     */
    @Override
    public void onFinished() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        if (hotFilms == null) {
            Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Shows or hides the info panel, the detail container and the bottom list as one unit; the
     * load, fling and resume paths all toggle them through here.
     */
    public void setContentVisibility(int visibility) {
        infoPanel.setVisibility(visibility);
        detailContainer.setVisibility(visibility);
        bottomLayout.setVisibility(visibility);
    }
    
    /**
     * Only a head code of "0" is accepted; any other code shows the server message and keeps the
     * previous list. Poster URLs go to AppSession, while imageUrls drive the thumbnails.
     */
    @Override
    public void onResult(Object response) {
        TicketListResponse result = (TicketListResponse) response;
        if ("0".equals(result.head.code)) {
            hotFilms = result;
            if (hotFilms.films.size() != 0) {
                List<String> posterUrls = new ArrayList<String>();
                for (int i = 0; i < hotFilms.films.size(); i++) {
                    posterUrls.add(((FilmItem) hotFilms.films.get(i)).posterUrl);
                }
                AppSession.getInstance().setPosterUrls(posterUrls);
                setContentVisibility(View.VISIBLE);
                // A missing adapter means no usable cache was shown, so the list is built here;
                // with two or more films the second becomes current, e.g. 5 films give index 1 and
                // 1 film gives 0.
                if (filmAdapter == null) {
                    filmNames.clear();
                    for (int i = 0; i < hotFilms.films.size(); i++) {
                        filmNames.add(((FilmItem) hotFilms.films.get(i)).imageUrl);
                    }
                    if (hotFilms.films.size() >= 2) {
                        currentIndex = 1;
                    } else {
                        currentIndex = 0;
                    }
                    filmAdapter = new PosterGalleryAdapter(this, filmNames, posterSwitcher);
                    filmList.setAdapter(filmAdapter);
                } else {
                    // Reload images only when the film list has changed
                    if (!updateFilmNames()) {
                        // updateFilmNames has already swapped the new URLs into filmNames, so the
                        // loader thread is started on the refreshed list.
                        new ImageLoaderThread(filmNames, filmAdapter.getHandler(), 5).start();
                        filmAdapter.notifyDataSetChanged();
                    }
                    // Clamps when the refreshed list shrank: index 7 with 5 films becomes 4.
                    if (currentIndex >= hotFilms.films.size()) {
                        currentIndex = hotFilms.films.size() - 1;
                    }
                }
                showCurrentFilmInfo();
            } else {
                setContentVisibility(View.GONE);
                Toast.makeText(HomeLibraryActivity.this, StringIds.getNoCityFilmDataString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, result.head.message, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Takes the adapter's bitmap for currentIndex and falls back to the boot-screen drawable while
     * that bitmap is not yet available; filmAdapter must already be set.
     */
    public void showCurrentPoster() {
        currentBitmap = filmAdapter.getBitmap(currentIndex);
        if (currentBitmap != null) {
            posterSwitcher.setImageDrawable(new BitmapDrawable(currentBitmap));
        } else {
            posterSwitcher.setImageResource(DrawableIds.getEllatorMovieBootScreen());
        }
    }
    
    /**
     * Syncs the list selection and the text views to currentIndex; hotFilms must be loaded and the
     * index in range, because get throws otherwise.
     */
    public void showCurrentFilmInfo() {
        filmList.setSelection(currentIndex);
        selectedFilm = (FilmItem) hotFilms.films.get(currentIndex);
        if (selectedFilm != null) {
            filmNameView.setText(selectedFilm.name);
            scoreView.setText(String.valueOf(selectedFilm.score));
            directorView.setText(selectedFilm.director);
            actorView.setText(selectedFilm.actors);
            typeView.setText(selectedFilm.filmType);
            if (selectedFilm != null) {
                // firstDate is sliced by position, so characters 5-6 become the month and 8-9 the
                // day, matching a yyyy-MM-dd string; a shorter non-blank value makes substring
                // throw, while a blank one leaves the previous date on screen.
                if (selectedFilm.firstDate != null && !"".equals(selectedFilm.firstDate.trim())) {
                    monthView.setText(selectedFilm.firstDate.substring(5, 7));
                    dayView.setText(selectedFilm.firstDate.substring(8, 10));
                }
            }
            priceView.setText(String.valueOf(selectedFilm.ticketBuyAmount));
        }
    }
    
    /**
     * Copies the selected film into the AppSession singleton for the next screen and returns true;
     * the bitmap is stored even when no film is selected, and a false result tells onClick not to
     * navigate.
     */
    public boolean saveSelectedFilm() {
        boolean isSuccess = false;
        currentBitmap = filmAdapter != null ? filmAdapter.getBitmap(currentIndex) : null;
        AppSession.getInstance().setFilmBitmap(currentBitmap);
        if (selectedFilm != null) {
            AppSession.getInstance().setFilmNo(selectedFilm.filmNo);
            AppSession.getInstance().setFilmName(selectedFilm.name);
            AppSession.getInstance().setGrade(String.valueOf(selectedFilm.score));
            AppSession.getInstance().setDuration(selectedFilm.duration);
            AppSession.getInstance().setLanguage(selectedFilm.language);
            AppSession.getInstance().setReleaseDate(selectedFilm.firstDate);
            AppSession.getInstance().setFilmType(selectedFilm.filmType);
            AppSession.getInstance().setDirector(selectedFilm.director);
            AppSession.getInstance().setPerformer(selectedFilm.actors);
            AppSession.getInstance().setDescription(selectedFilm.memo);
            AppSession.getInstance().setImageUrl(selectedFilm.imageUrl);
            AppSession.getInstance().setCountry(selectedFilm.country);
            AppSession.getInstance().setVersion(selectedFilm.version);
            isSuccess = true;
        }
        return isSuccess;
    }
    
    // Returns true if the list is unchanged; otherwise replaces it with the new one
    public boolean updateFilmNames() {
        boolean isEquals = false;
        ArrayList<String> temp = new ArrayList<String>();
        for (int i = 0; i < hotFilms.films.size(); i++) {
            temp.add(((FilmItem) hotFilms.films.get(i)).imageUrl);
        }
        // The lists count as unchanged only when sizes match and every element is equal; two empty
        // lists count as unchanged.
        if (temp.size() == filmNames.size()) {
            isEquals = true;
            for (int i = 0; i < filmNames.size(); i++) {
                if (!temp.get(i).equals(filmNames.get(i))) {
                    isEquals = false;
                    break;
                }
            }
        }
        // Replaced in place, so anything holding the filmNames reference sees the new URLs.
        if (!isEquals) {
            filmNames.clear();
            filmNames.addAll(temp);
            temp.clear();
        }
        return isEquals;
    }
    
    /**
     * Recycles each non-null bitmap in the adapter's cache, after which those bitmaps can no
     * longer be drawn; it is called only from onDestroy.
     */
    public void recycleBitmaps() {
        if (filmAdapter != null) {
            for (Map.Entry entry : (Set<Map.Entry>) filmAdapter.getBitmapCache().entrySet()) {
                Bitmap bitmap = (Bitmap) entry.getValue();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }
    
    public int getCurrentIndex() {
        return currentIndex;
    }
    
    /**
     * Builds each child view of the switcher with a black background and FIT_XY scaling, so a
     * poster of any aspect ratio is stretched to cover the whole frame.
     */
    @Override
    public View makeView() {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(0xFF000000);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return imageView;
    }
    
    /**
     * Dispatches by view id. The poster and buy-button paths navigate only when saveSelectedFilm
     * finds a selected film, and the buy path also needs a non-empty list.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.getTopBarLeftButton() || id == ViewIds.getLeftBtnLayout()) {
            confirmExit();
        } else if (id == ViewIds.getRightUpTxt() || id == ViewIds.getRightUpButtonLayout()) {
            Intent in = new Intent();
            in = in.setClass(this, UpcomingPageActivity.class);
            startActivity(in);
        } else if (id == ViewIds.getImageSwitcher()) {
            if (saveSelectedFilm()) {
                Intent in = new Intent();
                in.setClass(this, FilmDetailContentActivity.class);
                in.putExtra("from", "cinemaList");
                startActivity(in);
            }
        } else if (id == ViewIds.getBuyBtn()) {
            if (saveSelectedFilm()) {
                openCinemaList();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.getEllatorHomeLibraryLayout());
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
        // The order matters: the controller and the views must exist before loadHotFilms uses
        // dataLoader, posterSwitcher and filmList.
        initLoader();
        initUpcomingViews();
        initViews();
        AppStorage.markFirstIn(this, true);
        loadHotFilms();
    }
    
    /**
     * Unregistering pairs with the registration in onResume; after that the adapter's cached
     * bitmaps are recycled, then currentBitmap if still set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
        recycleBitmaps();
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
    }
    
    /**
     * Returning false lets the switcher's own touch handling see the press, so its click listener
     * still works; a detected fling makes onTouch return true and consumes the release.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }
    
    // Vertical flings switch films, horizontal flings hide or show the info panels
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (hotFilms != null && hotFilms.films.size() > 0) {
            // Vertical travel is tested first, against an 80-pixel threshold: a drag from y=500 to
            // y=400 (difference 100) moves to the next film, and the reverse drag moves to the
            // previous one, with the index left unchanged at either end. Only flings with 80
            // pixels or less of vertical travel reach the horizontal branches.
            if ((e1.getY() - e2.getY()) > 80) {
                if (currentIndex < hotFilms.films.size() - 1) {
                    currentIndex++;
                    currentBitmap = filmAdapter.getBitmap(currentIndex);
                    showCurrentPoster();
                    showCurrentFilmInfo();
                }
            } else if ((e1.getY() - e2.getY()) < -80) {
                if (currentIndex > 0) {
                    currentIndex--;
                    currentBitmap = filmAdapter.getBitmap(currentIndex);
                    showCurrentPoster();
                    showCurrentFilmInfo();
                }
            } else if ((e1.getX() - e2.getX()) > 80) {
                // The slide animation is attached only when the panel is on screen, but the three
                // views are hidden in either case.
                if (infoPanel.isShown()) {
                    infoPanel.setAnimation(AnimationUtils.loadAnimation(this, AnimIds.getSlideToLeft()));
                }
                setContentVisibility(View.GONE);
            } else if ((e1.getX() - e2.getX()) < -80) {
                if (!infoPanel.isShown()) {
                    infoPanel.setAnimation(AnimationUtils.loadAnimation(this, AnimIds.getSlideToRight()));
                }
                setContentVisibility(View.VISIBLE);
            }
        }
        // Always true, even when no films are loaded, so onTouch reports every detected fling as
        // consumed.
        return true;
    }
    
    /**
     * The position is checked against the film count, so a row outside hotFilms cannot be indexed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (hotFilms != null) {
            if (hotFilms.films != null) {
                if (position >= 0 && position < hotFilms.films.size()) {
                    selectedFilm = (FilmItem) hotFilms.films.get(position);
                    currentIndex = position;
                    currentBitmap = filmAdapter.getBitmap(currentIndex);
                    showCurrentPoster();
                    showCurrentFilmInfo();
                }
            }
        }
    }
    
    /**
     * Consumes the back key and shows the exit confirmation instead of finishing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onLongPress(MotionEvent e) {
    }
    
    /**
     * Each resume refreshes the controller's city and tab state, broadcasts "finish", and
     * registers finishReceiver for finishHomePage; the content is shown again when films exist,
     * which undoes a hide made by a horizontal fling.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dataLoader.refreshCityState();
        dataLoader.selectHomeTab();
        dataLoader.disableHomeTab();
        sendBroadcast(new Intent("finish"));
        IntentFilter filter = new IntentFilter();
        filter.addAction("finishHomePage");
        registerReceiver(finishReceiver, filter);
        if (hotFilms != null && hotFilms.films.size() > 0) {
            setContentVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Once scrolling stops, the first visible row becomes the current
        // film. This assumes hotFilms is already loaded.
        if (scrollState == SCROLL_STATE_IDLE) {
            // Example: when scrolling stops with row 3 at the top, film 3 becomes current; the
            // range check keeps any position beyond the film list from indexing hotFilms.
            int first = filmList.getFirstVisiblePosition();
            if (first >= 0 && first < hotFilms.films.size()) {
                currentIndex = first;
                currentBitmap = filmAdapter.getBitmap(currentIndex);
                showCurrentPoster();
                showCurrentFilmInfo();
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
    
    /**
     * Passes every poster touch to the gesture detector and returns its result, which comes from
     * onDown and onFling above.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
