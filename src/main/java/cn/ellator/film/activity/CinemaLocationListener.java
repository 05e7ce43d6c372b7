/*
 * Receives location fixes for the cinema map screen. Each fix updates the my-location marker. The
 * first fix after locationEnabled is set also centres the map on the user and, if a cinema is
 * selected, starts a walking route search from the user to that cinema.
 */
package cn.ellator.film.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.MyLocationData.Builder;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

/**
 * 
 * @ClassName: CinemaLocationListener
 * @Description: 定位结果监听，首次定位时搜索到影院的步行路线
 * 
 */
public class CinemaLocationListener implements BDLocationListener {

	final CinemaMapActivity activity;

	public CinemaLocationListener(CinemaMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// map view 销毁后不在处理新接收的位置
		if (location == null || activity.mapView == null) {
			return;
		}
		// Direction is a fixed 100 rather than the fix's bearing; accuracy is the fix's radius.
		MyLocationData locData = new Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
		if (activity.baiduMap != null && locData != null) {
			activity.baiduMap.setMyLocationData(locData);

			if (activity.locationEnabled) {
				// Clearing the flag first makes the centring and route search one-shot: later
				// fixes only move the marker until something sets locationEnabled again.
				activity.locationEnabled = false;
				LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());
				// 定位图标移到地图中心
				MapStatusUpdate mUpdate = MapStatusUpdateFactory.newLatLng(cenpt);
				// With no selected cinema the map is still centred, but no route is searched.
				if (activity.selectedCinema != null) {
					PlanNode stNode = PlanNode.withLocation(cenpt);
					PlanNode enNode = PlanNode.withLocation(new LatLng(
							activity.selectedCinema.latitude,
							activity.selectedCinema.longitude));
					activity.routeSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
				}
				if (!mUpdate.equals(null) && !activity.baiduMap.equals(null)) {
					activity.baiduMap.animateMapStatus(mUpdate);
				}

			}

		}

	}
}
