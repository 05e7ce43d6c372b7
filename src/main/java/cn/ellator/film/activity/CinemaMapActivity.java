/*
 * Shows one cinema on a Baidu map. onCreate initialises the SDK before inflating the layout, then
 * builds the map and a LocationClient. It then drops a centred marker for the LocationInfo passed
 * as the "MapLngLat" extra. The locate button starts the client and asks for a fix, and the mode
 * button cycles the my-location display through normal, following and compass. A walking-route
 * result without error is drawn as an overlay zoomed to fit. onDestroy releases the map view,
 * marker bitmap, route search and location client.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.film.jy.R;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.view.InclinedTextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * 地图-影院详情
 */
public class CinemaMapActivity extends Activity implements
		View.OnClickListener, OnGetRoutePlanResultListener {

	private cn.ellator.film.util.FinishReceiverRegistrar lifecycleHelper;
	
	// 地图相关
	MapView mapView;
	BaiduMap baiduMap;
	
	// 右上按钮
	private RelativeLayout detailLayout;
	private InclinedTextView detailText;
	// 标题栏
	private TextView titleText;
	private Button closeButton;
	private Button locateButton; // 定位按钮，地图上面的手机图标
	private Button modeButton; // mode切换按钮

	/**
	 * toggleLocationMode advances this from NORMAL to FOLLOWING to COMPASS and back to NORMAL,
	 * labelling the button with the mode it has just entered.
	 */
	private LocationMode locationMode = LocationMode.NORMAL;
	boolean locationEnabled = true; // 是否需要定位标志

	// 百度地图client
	private LocationClient locationClient = null;

	/**
	 * One marker bitmap is shared by every addMarker call and recycled in onDestroy.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);
	InfoWindow infoWindow;
	private BaiduMap.OnMarkerClickListener markerClickListener = new CinemaMarkerClickListener(
			CinemaMapActivity.this
	);
	RoutePlanSearch routeSearch = null;
	/**
	 * Holds the last walking-route overlay drawn.
	 */
	OverlayManager routeOverlay = null;
	/**
	 * The cinema taken from the "MapLngLat" extra. It is null when the extra is missing, and then
	 * addMarker adds nothing.
	 */
	cn.ellator.film.location.LocationInfo selectedCinema;

	/**
	 * 初始化生命周期工具
	 */
	private void initLifecycleHelper() {
		lifecycleHelper = new cn.ellator.film.util.FinishReceiverRegistrar(this);
		lifecycleHelper.register();
	}

	// 初始化 标题栏信息
	private void initTitleBar() {
		// 标题栏文案
		titleText = (TextView) findViewById(ViewIds.getTopBarMiddleText());
		// 文案
		titleText.setText(StringIds.getSeeMapString());
		// 返回按钮
		closeButton = (Button) findViewById(ViewIds.getTopBarLeftButton());
		// The left button is hidden, so the map is left through the detail button, which calls
		// finish().
		closeButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(this);
	}

	// 初始化 影院详情按钮
	private void initDetailHeader() {
		detailText = (InclinedTextView) findViewById(ViewIds.getRightUpTxt());
		detailText.setText("     影院详情");
		detailText.setOnClickListener(this);
		detailLayout = (RelativeLayout) findViewById(ViewIds
				.getRightUpButtonLayout());
		detailLayout.setOnClickListener(this);
	}

	// 定位图标切换
	private void toggleLocationMode() {
		// Every case stores the next mode, relabels the button with that mode's name and pushes a
		// fresh MyLocationConfiguration built from it.
		switch(locationMode){
		case NORMAL:
			modeButton.setText("跟随");
			locationMode = LocationMode.FOLLOWING;
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					locationMode,
					true,
					null
			));
			break;
		case FOLLOWING:
			modeButton.setText("罗盘");
			locationMode = LocationMode.COMPASS;
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					locationMode,
					true,
					null
			));
			break;
		case COMPASS:
			modeButton.setText("普通");
			locationMode = LocationMode.NORMAL;
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					locationMode,
					true,
					null
			));
			break;
		default:
			break;
		}
	}

	// 开始定位
	private void requestLocation() {
		// Each tap starts the client and asks for a fix. The fix is delivered to the
		// CinemaLocationListener registered in initMap.
		locationClient.start();
		locationClient.requestLocation();
	}

	public void initMap() {
		mapView = (MapView) this.findViewById(ViewIds.getBaiduMapView());
		// 获取地图控制器
		baiduMap = mapView.getMap();
		// 设置地图类型为普通地图
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// 设置地图级别
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(14.0F);
		baiduMap.setMapStatus(mapStatusUpdate);
		// 设置开启定位图层
		baiduMap.setMyLocationEnabled(true);

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new CinemaLocationListener(
				this
		));
		// 设置定位的相关配置
		LocationClientOption option = new LocationClientOption();
		// GPS is on, with bd09ll coordinates and a 1000 ms scan interval. Fixes keep arriving
		// after the client starts until onDestroy stops it.
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);

		// 地图上的图标
		locateButton = (Button) findViewById(ViewIds.getLocationMyPosition());
		locateButton.setOnClickListener(this);
		modeButton = (Button) findViewById(ViewIds.getMapStyle());
		modeButton.setOnClickListener(this);

		baiduMap.setOnMarkerClickListener(markerClickListener);

		// 初始化搜索模块，注册事件监听
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
	}

	/**
	 * Adds a draggable marker at zIndex 9, titled with the address. A true flag also animates the
	 * map centre to the marker, and a null location adds nothing.
	 */
	public void addMarker(cn.ellator.film.location.LocationInfo location, boolean flag) {
		if (location != null) {
			LatLng latlng = new LatLng(location.latitude, location.longitude);
			MarkerOptions mapOptions = new MarkerOptions()
					.position(latlng)
					.icon(markerIcon)
					.zIndex(9)
					.draggable(true)
					;
			Marker marker = (Marker) baiduMap.addOverlay(mapOptions);
			marker.setTitle(location.address);
			if (flag) {
				MapStatusUpdate mapUpdate = MapStatusUpdateFactory
						.newLatLng(
								latlng
						);
				baiduMap.animateMapStatus(
						mapUpdate
						);
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The detail button closes the map and returns to the previous screen.
		if (id == ViewIds.getRightUpTxt() ||
				id == ViewIds.getRightUpButtonLayout()) {
			finish();
		} else if (id == ViewIds.getLocationMyPosition()) {
			requestLocation();
		} else if (id == ViewIds.getMapStyle()) {
			toggleLocationMode();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		// 注意该方法要再setContentView方法之前实现
		SDKInitializer.initialize(getApplicationContext());
		setContentView(LayoutIds.getEllatorMovieJyCinemaMapLayout());

		// 依次调用 生命周期， 影院详情header， 标题栏， 显示地图方法。
		initLifecycleHelper();
		initDetailHeader();
		initTitleBar();
		initMap();

		// 若有影院信息，则显示当前位置的mark
		if (getIntent() != null) {
			selectedCinema = (cn.ellator.film.location.LocationInfo) getIntent().getSerializableExtra(
					"MapLngLat");
			addMarker(selectedCinema, true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lifecycleHelper.unregister();
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (markerIcon != null) {
			markerIcon.recycle();
		}
		if (routeSearch != null) {
			routeSearch.destroy();
		}
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		// Only a result without error is drawn. The first route line is used, and the overlay then
		// replaces markerClickListener as the map's marker-click handler.
		if (walkingRouteResult != null &&
				walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR &&
				walkingRouteResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND &&
				walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			WalkingRouteOverlay overlay = new CinemaWalkingRouteOverlay(
					this,
					baiduMap
			);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(walkingRouteResult.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView is paused and resumed along with the activity, matching the onDestroy call
		// made on it.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
}
