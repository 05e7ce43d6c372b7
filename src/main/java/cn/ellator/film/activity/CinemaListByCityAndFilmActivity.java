/*
 * Lists the cinemas of the city held in AppSession, narrowed to one film when the launching Intent
 * carries a non-blank "filmNo". onCreate wires the views. It then starts a StringPairQueryTask
 * whose onResult and onFinished callbacks fill three views from the same response: an expandable
 * list grouped by CommonUtils.buildAreaGroups, a list in sortByNearest order and a list in
 * sortByRating order. Without a film, a cached cinema list for the city is shown first, and the
 * network query still runs to refresh it. The three tab buttons only switch which view is visible
 * and attach its adapter, and setupLocation copies a last-known location into AppSession.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.adapter.FilmCountAdapter;
import cn.ellator.film.adapter.FilmDistanceAdapter;
import cn.ellator.film.adapter.SessionExpandableAdapter;
import cn.ellator.film.data.ReviewListResponse;
import cn.ellator.film.data.UserProfile;
import cn.ellator.film.data.model.Cinema;
import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.StringPairQueryTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.view.InclinedTextView;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class CinemaListByCityAndFilmActivity extends Activity implements
		View.OnClickListener, TaskCallback {
	// 影院列表页面停留时刷新坐标信息
	private LocationListener locationListener = new LocationUpdateListener(this);

	private cn.ellator.film.util.FinishReceiverRegistrar lifecycleHelper;
	private MainMenuController stateHelper;
	private RelativeLayout backLayout;
	private Button closeButton;
	private TextView titleText;

	private RelativeLayout posterLayout;
	private RelativeLayout filmDetailLayout;
	private InclinedTextView filmDetailText;

	// 界面内容相关控件
	private Button groupTab;
	private Button listTab;
	private Button sectionTab;
	// 影院列表页面头部信息
	private ImageView leftIcon;
	private TextView nameText;
	private ImageView rightIcon;
	private TextView subtitleText;
	private RelativeLayout emptyLayout;

	private ExpandableListView groupedListView;
	private ListView listView;
	private ListView sectionListView;

	private ProgressDialog loadingDialog;

	// 网络访问
	private StringPairQueryTask cinemaRequest;
	private ReviewListResponse cinemaResponse;
	/**
	 * Rebuilt from each response by buildAreaGroups, and its groupList becomes cinemaGroups.
	 */
	UserProfile cinemaGroupData;
	private List cinemaGroups;
	/**
	 * Despite the name, holds the sortByNearest order and feeds listAdapter, which the distance
	 * tab shows.
	 */
	List<Cinema> cinemaNames;
	/**
	 * Despite the name, holds the sortByRating order and feeds sectionAdapter, which the grade tab
	 * shows.
	 */
	List<Cinema> cinemaDistances;
	private SessionExpandableAdapter groupAdapter;
	private FilmDistanceAdapter listAdapter;
	private FilmCountAdapter sectionAdapter;
	/**
	 * Starts empty and is replaced by the "filmNo" extra in initViews, which may be null.
	 * loadCinemas turns a null back into "" before building its query.
	 */
	String filmNo = "";
	private String filmName;
	private Bitmap posterBitmap;
	/**
	 * Read from the "isHide" extra only when a film is given. When true, the film-detail button is
	 * hidden and back closes only this screen.
	 */
	private boolean hideFilmDetail = false;

	/**
	 * Each of these three listeners receives this activity. initViews attaches them to the grouped
	 * view, the distance list and the grade list respectively.
	 */
	private ExpandableListView.OnChildClickListener groupClickListener = new CinemaChildClickListener(
			this
	);
	private AdapterView.OnItemClickListener listClickListener = new CinemaItemClickListener(
			this
	);
	private AdapterView.OnItemClickListener sectionClickListener = new CinemaFilmItemClickListener(
			this
	);

	/**
	 * 设置定位
	 */
	private void setupLocation() {
		// 获得位置服务
		LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Setup the criteria for selecting a location provider
		Criteria criteria = new Criteria();
		// 获得构造既出来的设置条件
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_HIGH);
		criteria.setSpeedRequired(false);
		// The true argument limits the choice to enabled providers. If the lookups below throw,
		// for example because no provider fits, the catch only prints the exception and
		// AppSession's coordinates stay as they were.
		String provider = service.getBestProvider(criteria, true);
		// Updates are requested, with zero minimum time and distance, only when the provider has
		// no cached fix. onDestroy removes them again.
		try {
			// 获取有效的位置服务
			if (service.getLastKnownLocation(provider) == null){
				//注册位置变化监听器。请求位置更新。
				service.requestLocationUpdates(provider, 0L, 0.0F,
						locationListener);
			}
			
			// 获取经纬度，并设置
			if (service != null) {
				// Read again after the request because a first fix may not exist yet. In that case
				// location is null and nothing is stored.
				Location location = service.getLastKnownLocation(provider);
				if (location != null) {
					AppSession.getInstance().setLatitude(location.getLatitude());
					AppSession.getInstance().setLongitude(
							location.getLongitude()
							);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 状态清理
	private void initLifecycleHelper() {
		// Registered here and unregistered in onDestroy.
		lifecycleHelper = new cn.ellator.film.util.FinishReceiverRegistrar(this);
		lifecycleHelper.register();
	}

	// 状态工具
	private void initStateHelper() {
		stateHelper = new MainMenuController(this);
		stateHelper.bindViews();
	}

	// 初始化 标题栏
	private void initHeader() {
		// 标题栏文案
		titleText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		// 文案 根据是否有 filmNo 显示
		if (filmNo == null || "".equals(filmNo.trim())) {
			// initHeader runs after initViews has read the extras. So a blank or missing filmNo
			// gives the generic cinema-list title, and otherwise the film name is shown.
			titleText.setText(StringIds.getCinemaListString());
		} else {
			titleText.setText(filmName);
		}
		// 返回按钮
		backLayout = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
		backLayout.setOnClickListener(this);
		closeButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		closeButton.setOnClickListener(this);
	}

	/**
	 * Must run before initViews, which sets filmDetailLayout's visibility and would otherwise
	 * dereference a null field.
	 */
	private void initDetailViews() {
		filmDetailText = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		filmDetailText.setText("     影片详情");
		filmDetailText.setOnClickListener(this);

		filmDetailLayout = (RelativeLayout) findViewById(ViewIds
				.getRightUpButtonLayout());
		filmDetailLayout.setOnClickListener(this);
	}

	// 获取控件
	private void initViews() {
		// 影院列表页面 标题栏下方
		posterLayout = (RelativeLayout) findViewById(ViewIds
				.getCinemaListLayout());
		emptyLayout = (RelativeLayout) findViewById(ViewIds.getNotifyLayout());

		// 影院列表页面头部信息 start
		// 左边图标
		leftIcon = (ImageView) findViewById(ViewIds.getIntentionPic());
		leftIcon.setBackgroundResource(DrawableIds.getEllatorMovieSeatBg());
		// 左边文字
		nameText = (TextView) findViewById(ViewIds.getIntentionContent());
		nameText.setText(StringIds.getCanSeatString());
		// 右边图标
		rightIcon = (ImageView) findViewById(ViewIds.getIntentionPic2());
		rightIcon.setBackgroundResource(DrawableIds.getEllatorMovieCommonBg());
		rightIcon.setVisibility(View.GONE);
		// 右边文字
		subtitleText = (TextView) findViewById(ViewIds.getIntentionContent3());
		subtitleText.setText(StringIds.getCanCommonString());
		subtitleText.setVisibility(View.GONE);

		// intent 传值
		Intent intent = this.getIntent();
		// Both extras may be null when the launching Intent does not carry them.
		filmNo = intent.getStringExtra("filmNo");
		filmName = intent.getStringExtra("filmName");
		// The detail button and the poster background apply only when a film is given. The poster
		// falls back to a built-in drawable when AppSession holds no bitmap.
		if (filmNo != null && !"".equals(filmNo.trim())) {
			hideFilmDetail = intent.getBooleanExtra("isHide", false);
			if (hideFilmDetail) {
				filmDetailLayout.setVisibility(View.INVISIBLE);
			} else {
				filmDetailLayout.setVisibility(View.VISIBLE);
			}
			// 获取app全局环境变量中的海报
			posterBitmap = AppSession.getInstance().getPosterBitmap();
			if (posterBitmap != null) {
				posterLayout.setBackgroundDrawable(new BitmapDrawable(posterBitmap));
			} else {
				posterLayout.setBackgroundResource(DrawableIds
						.getEllatorMovieBootScreen()
				);
			}
		} else {
			filmDetailLayout.setVisibility(View.INVISIBLE);
		}

		// 几个tab 按钮
		listTab = (Button) findViewById(ViewIds.getDistanceBtn());
		listTab.setOnClickListener(this);

		sectionTab = (Button) findViewById(ViewIds.getGradeBtn());
		sectionTab.setOnClickListener(this);

		groupTab = (Button) findViewById(ViewIds.getAreaBtn());
		groupTab.setOnClickListener(this);
		// The area tab starts selected, matching the grouped view. onResult checks which tab is
		// selected to decide which view to show.
		groupTab.setSelected(true);

		// 影院group
		groupedListView = (ExpandableListView) findViewById(ViewIds
				.getCinemaInformation()
		);
		groupedListView.setOnChildClickListener(groupClickListener);

		// 影院按离我的距离排，list
		listView = (ListView) findViewById(ViewIds.getCinemaListByDistance());
		listView.setOnItemClickListener(listClickListener);

		// 影院按受欢迎度，list
		sectionListView = (ListView) findViewById(ViewIds.getCinemaListByGrade());
		sectionListView.setOnItemClickListener(sectionClickListener);

		// With a film, the query always goes to the network behind a cancellable dialog. The
		// city-only case goes through loadCinemas and its cache instead.
		if (filmNo != null && !"".equals(filmNo.trim())) {
			cinemaRequest = new StringPairQueryTask(AppSession
					.getInstance()
					.getCityId(), filmNo, this);
			loadingDialog = AppUtils
					.showCancelableProgressDialog(this, getResources()
							.getString(StringIds.getPromptString()), getResources()
							.getString(StringIds.getLoadingString()), cinemaRequest);

			cinemaRequest.start();
		} else {
			loadCinemas();
		}
	}

	/**
	 * Shows the city's cached cinema list at once when one exists, then always starts a fresh
	 * network query. The blocking progress dialog is skipped only when the cache yields a response
	 * without an exception.
	 */
	private void loadCinemas() {
		boolean flag = false;
		if (AppStorage.isCacheFileExists(
				"CinemaList", AppSession
						.getInstance()
						.getCityId())) {
			try {
				cinemaResponse = NetworkDataManager.getInstance().queryCinemasFromCache(AppSession
						.getInstance()
						.getCityId());
				// Set only when the cache read finishes without a JSONException. It decides
				// whether the refresh below needs the progress dialog.
				flag = true;
			} catch(JSONException ex) {
				ex.printStackTrace();
			}
			if (cinemaResponse != null) {
				cinemaGroupData = CommonUtils.buildAreaGroups(cinemaResponse);
				cinemaGroups = cinemaGroupData.groupList;
				// An empty cached list hides all three views, but the refresh query below is still
				// started.
				if (cinemaResponse.cinemas.size() == 0) {
					groupedListView.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					sectionListView.setVisibility(View.GONE);
				} else {
					cinemaNames = CommonUtils.sortByNearest(cinemaResponse.cinemas);
					cinemaDistances = CommonUtils.sortByRating(cinemaResponse.cinemas);
					groupAdapter = new SessionExpandableAdapter(this, cinemaGroups);
					// Only the grouped adapter is attached now. The other two are attached when
					// their tab is shown.
					groupedListView.setAdapter(groupAdapter);
					listAdapter = new FilmDistanceAdapter(this, cinemaNames);
					sectionAdapter = new FilmCountAdapter(this, cinemaDistances);
				}
				// The query is built with a non-null film number, so the city-only case sends an
				// empty string.
				if (filmNo == null) {
					filmNo = "";
				}
				cinemaRequest = new StringPairQueryTask(AppSession
						.getInstance()
						.getCityId(), filmNo, this);
				if (!flag) {
					loadingDialog = AppUtils.showCancelableProgressDialog(this, getResources()
							.getString(StringIds.getPromptString()), getResources()
							.getString(StringIds.getLoadingString()), cinemaRequest);
				}
				cinemaRequest.start();
			} else {
				cinemaRequest = new StringPairQueryTask(AppSession
						.getInstance()
						.getCityId(), filmNo, this);
				loadingDialog = AppUtils
						.showCancelableProgressDialog(this, getResources()
								.getString(StringIds.getPromptString()), getResources()
								.getString(StringIds.getLoadingString()), cinemaRequest);
				cinemaRequest.start();
			}
		} else {
			if (filmNo == null) {
				filmNo = "";
			}
			cinemaRequest = new StringPairQueryTask(AppSession
					.getInstance()
					.getCityId(), filmNo, this);
			loadingDialog = AppUtils
					.showCancelableProgressDialog(this, getResources()
							.getString(StringIds.getPromptString()), getResources()
							.getString(StringIds.getLoadingString()), cinemaRequest);
			cinemaRequest.start();
		}
	}

	/**
	 * Each show method marks one tab selected, hides the other two views and reattaches the
	 * current field adapter, which is null until data has loaded. onResult calls these methods
	 * again so the chosen tab picks up the new adapters.
	 */
	private void showGroupedTab() {
		groupTab.setSelected(true);
		listTab.setSelected(false);
		sectionTab.setSelected(false);

		groupedListView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		sectionListView.setVisibility(View.GONE);

		groupedListView.setAdapter(groupAdapter);
	}

	private void showListTab() {
		groupTab.setSelected(false);
		listTab.setSelected(true);
		sectionTab.setSelected(false);

		groupedListView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		sectionListView.setVisibility(View.GONE);

		listView.setAdapter(listAdapter);
	}

	private void showSectionTab() {
		groupTab.setSelected(false);
		listTab.setSelected(false);
		sectionTab.setSelected(true);

		groupedListView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		sectionListView.setVisibility(View.VISIBLE);

		sectionListView.setAdapter(sectionAdapter);
	}

	@Override
	public void onFinished() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (cinemaResponse == null) {
			Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
			return;
		}
	}

	@Override
	public void onResult(Object response) {
		cinemaResponse = (ReviewListResponse) response;
		if (!"0".equals(cinemaResponse.head.code)) {
			groupedListView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			sectionListView.setVisibility(View.GONE);
			if (groupAdapter != null) {
				groupAdapter.notifyDataSetChanged();
			}
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			if (sectionAdapter != null) {
				sectionAdapter.notifyDataSetChanged();
			}
			Toast.makeText(this, cinemaResponse.head.message, Toast.LENGTH_SHORT).show();
		} else {
			cinemaGroupData = CommonUtils.buildAreaGroups(cinemaResponse);
			// The first successful result takes groupList itself. Later results clear and refill
			// that same list object instead of replacing it.
			if (cinemaGroups == null) {
				cinemaGroups = cinemaGroupData.groupList;
			} else {
				cinemaGroups.clear();
				cinemaGroups.addAll(cinemaGroupData.groupList);
			}
			// An empty result shows the empty-state layout, hides every list and returns before
			// any adapter is rebuilt.
			if (cinemaResponse.cinemas.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				groupedListView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				sectionListView.setVisibility(View.GONE);
				Toast.makeText(this, StringIds.getNoCinemaDataString(), Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				cinemaNames = CommonUtils
						.sortByNearest(cinemaResponse.cinemas);
				cinemaDistances = CommonUtils
						.sortByRating(cinemaResponse.cinemas);
				// New adapters are built on each result; the grouped one and the selected tab's list
				// are attached here, the others get theirs when their tab is opened.
				groupAdapter = new SessionExpandableAdapter(this,
						cinemaGroups
				);
				listAdapter = new FilmDistanceAdapter(this, cinemaNames);
				sectionAdapter = new FilmCountAdapter(this,
						cinemaDistances
				);
				this.groupedListView
						.setAdapter(groupAdapter);
				groupAdapter.notifyDataSetChanged();
				if (cinemaResponse.cinemas.size() > 0) {
					// Expands the first area group so its cinemas are visible without a tap.
					groupedListView.expandGroup(0);
				}
				// Keeps whichever tab the user had selected. When neither list tab is selected,
				// the grouped view is shown.
				if (listTab.isSelected()) {
					showListTab();
				} else if (sectionTab.isSelected()) {
					showSectionTab();
				} else {
					groupedListView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ViewIds.getTopBarLeftButton()
				|| id == ViewIds.getLeftBtnLayout()
				) {
			// With hideFilmDetail set, only this activity closes. Otherwise an Intent with action
			// "finish" is broadcast instead of calling finish().
			if (hideFilmDetail) {
				finish();
			} else {
				sendBroadcast(new Intent("finish"));
			}
		} else if (id == ViewIds.getRightUpTxt()
				|| id == ViewIds.getRightUpButtonLayout()
				) {
			// Opens the film details with "from" set to "cinemaList" and "isBack" set to true. No
			// film number is added to this Intent.
			Intent intent = new Intent();
			intent.setClass(this, FilmDetailContentActivity.class);
			intent.putExtra("from", "cinemaList");
			intent.putExtra("isBack", true);
			startActivity(intent);
		} else if (id == ViewIds.getAreaBtn()) {
			showGroupedTab();
		} else if (id == ViewIds.getDistanceBtn()) {
			showListTab();
		} else if (id == ViewIds.getGradeBtn()) {
			showSectionTab();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the init methods look up views. Their order matters:
		// initDetailViews must come before initViews, and initHeader must come after it, because
		// it needs the extras that initViews reads.
		setContentView(LayoutIds.getEllatorCinemaListLayout());
		// 设置定位
		setupLocation();
		// 初始化 生命周期工具
		initLifecycleHelper();
		// 初始化 状态工具
		initStateHelper();
		// 初始化 电影详情-按钮
		initDetailViews();
		// 初始化主体内容
		initViews();
		// 初始化 标题栏
		initHeader();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any location updates that setupLocation requested.
		lifecycleHelper.unregister();
		LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		service.removeUpdates(locationListener);
	}

	// 返回键处理，所有按键均被消费
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed, and it is handled exactly like the title-bar back button.
		// Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (hideFilmDetail) {
				finish();
			} else {
				sendBroadcast(new Intent("finish"));
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 状态控制
		stateHelper.refreshCityState();
		// Without a film, this screen counts as the main menu's cinema tab; with a film, it counts
		// as the home tab. The matching tab is selected and disabled on every resume.
		if (this.filmNo == null || "".equals(this.filmNo.trim())) {
			stateHelper.selectCinemaTab();
			stateHelper.disableCinemaTab();
		} else {
			stateHelper.selectHomeTab();
			stateHelper.disableHomeTab();
		}
	}
}
