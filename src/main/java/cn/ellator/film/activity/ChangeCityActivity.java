/*
 * City picker: it shows the city list in an expandable list under a shared search and location
 * header, and can re-run location on request. initCityListInfo draws the cached list at once when
 * a cache file exists, then refreshes it from the network either way. A progress dialog is shown
 * only when there was no cache. onResult either builds the adapter or refreshes the existing one,
 * depending on haveCityList. Location results go to ChangeCityLocationListener, and onDestroy
 * stops locating.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.film.adapter.AreaExpandableAdapter;
import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.data.ActorListResponse;
import cn.ellator.film.location.BaiduLocationHelper;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.DefaultFetchTask;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.FinishReceiverRegistrar;
import cn.ellator.film.view.InclinedTextView;

import com.baidu.location.BDLocationListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 切换城市界面
 */
public class ChangeCityActivity extends Activity implements View.OnClickListener,TaskCallback {
	
	/* 控制主界面类 */
	private MainMenuController mainMenuC;	
	private Button backBtn;
	private RelativeLayout backRel;	
	private RelativeLayout upcomingLayout;
	private TextView topBarText;
	private InclinedTextView upcomingInclinedTextView;
	/* 终止接收 */
	private FinishReceiverRegistrar finishReceiverRegistrar;
	private ActorListResponse cityListResult;
	private DefaultFetchTask defaultQueryTask;
	 private ProgressDialog progressDialog;
	/* 城市列表 */
	EditText searchInput;
	ImageView searchIcon;	
	private RelativeLayout headerLayout;
	ListView searchLv;
	ExpandableListView lv;
	List cities;
	private AreaExpandableAdapter lea;
	private LayoutInflater inflater;
	List pcl = new ArrayList();
	private TextView tv;
	String cityName;
	TextView locTxt;
	/**
	 * True only when the cached list was parsed and an adapter was set on lv; onResult uses it to
	 * pick between making an adapter and calling notifyDataSetChanged.
	 */
	private boolean haveCityList = false;
	/* 定位监听 */
	private BDLocationListener myListener = new ChangeCityLocationListener(this);
	
	/**
	 * 终止接收注册
	 */
	private void initReceiver(){
		finishReceiverRegistrar = new FinishReceiverRegistrar(this);
		finishReceiverRegistrar.register();
	}	
	
	private void initMainMenu() {		
		mainMenuC = new MainMenuController(this);
		mainMenuC.bindViews();
		mainMenuC.disableCityTab();
	}

	private void initTopBar() {
		topBarText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		topBarText.setText(StringIds.getChangeCityString());
		backRel = (RelativeLayout) findViewById(ViewIds.getLeftBtnLayout());
		backRel.setOnClickListener(this);
		backBtn = (Button) findViewById(ViewIds.getTopBarLeftButton());
		backBtn.setOnClickListener(this);
		upcomingLayout = (RelativeLayout) findViewById(ViewIds.getRightUpButtonLayout());
		upcomingLayout.setVisibility(View.GONE);
		upcomingLayout.setOnClickListener(this);
		upcomingInclinedTextView = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		upcomingInclinedTextView.setText("     影院详情");
		upcomingInclinedTextView.setOnClickListener(this);
	}
	
	private void initCityListInfo() {
		inflater = LayoutInflater.from(ChangeCityActivity.this);
		headerLayout = (RelativeLayout) inflater.inflate(LayoutIds.getChangeCityHeaderLayoutLayout(), null);
		searchInput = (EditText) headerLayout.findViewById(ViewIds.getSearchEdit());
		searchInput.addTextChangedListener(new CitySearchTextWatcher(this));
		searchIcon = (ImageView) headerLayout.findViewById(ViewIds.getSearchPic());
		searchIcon.setOnClickListener(new CitySearchClickListener(this));
		locTxt = (TextView) headerLayout.findViewById(ViewIds.getPositioningCity());
		String cityCode = AppStorage.getAreaName(this);
		// AppStorage.getAreaName is stored with the failure text when locating failed, so a
		// contains check picks the label; otherwise the label shows the "located as" prefix with
		// the area name.
		if(cityCode.contains(this.getResources().getString(StringIds.getFailLocateString()))){
			locTxt.setText(StringIds.getFailLocateString());		
		}else{
			locTxt.setText(this.getResources().getString(StringIds.getLocateIsString()) + AppStorage.getAreaName(this));
		}
		tv = (TextView) headerLayout.findViewById(ViewIds.getRefreshTxt());
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv.setOnClickListener(this);
		lv = (ExpandableListView) findViewById(ViewIds.getCityList());
		searchLv = (ListView) findViewById(ViewIds.getSearchList());		
		searchLv.addHeaderView(headerLayout);
		// The same header view is added to both the search list and the city list.
		lv.addHeaderView(headerLayout);
		
		// With a cache file, the list is drawn from the cache and refreshed in the background
		// without a dialog. A JSONException clears haveCityList so onResult builds the adapter
		// itself.
		if (AppStorage.isCacheFileExists("cityList", "cityData")) {
			haveCityList = true;
			try {
				cityListResult = NetworkDataManager.getInstance().queryCityCinemasFromCache();
				cities = cityListResult.cities;
				lea = new AreaExpandableAdapter(this, cities);
				lv.setAdapter(lea);
				defaultQueryTask = new DefaultFetchTask(this);
				defaultQueryTask.start();
			} catch (JSONException e) {
				e.printStackTrace();
				haveCityList = false;
				defaultQueryTask = new DefaultFetchTask(this);
				defaultQueryTask.start();
			}
		} else {
			defaultQueryTask = new DefaultFetchTask(this);
			// This is the only path that shows a dialog, because the screen has no list to show
			// until the fetch returns.
			progressDialog = AppUtils.showCancelableProgressDialog(this, this
					.getResources().getString(StringIds.getPromptString()), this
					.getResources().getString(StringIds.getLoadingString()), defaultQueryTask);
			defaultQueryTask.start();
		}
	}

	private void startLocation() {
		// The label is switched to the locating text before starting, and onClick checks that
		// label to avoid restarting.
		locTxt.setText(StringIds.getLocatingString());
		BaiduLocationHelper.getInstance().initialize(this, myListener);
		BaiduLocationHelper.getInstance().startLocating();
	}
	
	@Override
	public void onFinished() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (cityListResult == null) {
			Toast.makeText(this, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResult(Object result) {
		// Every result is cast to ActorListResponse, since DefaultFetchTask is the only task
		// started with this activity as its callback.
		cityListResult = (ActorListResponse) result;
		if ("0".equals(cityListResult.head.code)) {
			// When cities already exists, it is refilled in place with clear and addAll. This
			// keeps the same list object that was given to AreaExpandableAdapter, and that is why
			// notifyDataSetChanged is enough when haveCityList is true.
			if (cities == null) {
				cities = cityListResult.cities;
			} else {
				cities.clear();
				cities.addAll(cityListResult.cities);
			}
			if (!haveCityList) {
				lea = new AreaExpandableAdapter(this, cities);
				lv.setAdapter(lea);
			} else {
				lea.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(this, cityListResult.head.message, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == ViewIds.getTopBarLeftButton() || id == ViewIds.getLeftBtnLayout()) {	
			this.finish();	
		} else if (id == ViewIds.getRightUpTxt() || id == ViewIds.getRightUpButtonLayout()) {
			Intent intent = new Intent().setClass(this, UpcomingPageActivity.class); 
			startActivity(intent);
		} else if (id == ViewIds.getRefreshTxt()) {
			String locTxtStr = locTxt.getText().toString();
			// A tap is ignored while the label reads the literal in-progress text, so a second tap
			// doesn't start a second locate.
			if (!locTxtStr.equals("正在定位当前城市…")) {
				startLocation();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.getEllatorChangeCityLayout());
		
		initReceiver();
		initMainMenu();
		initTopBar();
		initCityListInfo();		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finishReceiverRegistrar.unregister();
		pcl.clear();
		// Stops the shared location helper; it was started only through startLocation, but the
		// stop runs on every destroy.
		BaiduLocationHelper.getInstance().stopLocating();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainMenuC.refreshCityState();
		mainMenuC.selectMoreTab();
	}
}
