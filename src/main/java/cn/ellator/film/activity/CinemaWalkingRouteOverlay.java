/*
 * Draws a walking route on the cinema map with the app's own start and end icons in place of the
 * overlay defaults; the route drawing itself comes from the WalkingRouteOverlay base class.
 */
package cn.ellator.film.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;

import cn.ellator.film.res.DrawableIds;

/**
 * 
 * @ClassName: CinemaWalkingRouteOverlay
 * @Description: 步行路线的Overlay，自定义起点和终点图标
 * 
 */
class CinemaWalkingRouteOverlay extends WalkingRouteOverlay {

	final CinemaMapActivity activity;

	public CinemaWalkingRouteOverlay(CinemaMapActivity activity, BaiduMap baiduMap) {
		super(baiduMap);
		this.activity = activity;
	}

	@Override
	public BitmapDescriptor getStartMarker() {
		// Each call builds a fresh descriptor from the drawable resource.
		return BitmapDescriptorFactory.fromResource(DrawableIds.getIconSt());
	}

	@Override
	public BitmapDescriptor getTerminalMarker() {
		return BitmapDescriptorFactory.fromResource(DrawableIds.getIconEn());
	}

}
