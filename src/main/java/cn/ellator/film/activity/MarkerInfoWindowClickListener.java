/*
 * Hides the map's info window when it is tapped. It reaches the map through the marker listener
 * that created it, which holds the activity.
 */
package cn.ellator.film.activity;

import com.baidu.mapapi.map.InfoWindow;

/**
 * 
 * @ClassName: MarkerInfoWindowClickListener
 * @Description: 点击信息窗后隐藏信息窗
 * 
 */
class MarkerInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

	final CinemaMarkerClickListener markerListener;

	MarkerInfoWindowClickListener(
			CinemaMarkerClickListener cinemaMarkerClickListener) {
		this.markerListener = cinemaMarkerClickListener;
	}

	@Override
	public void onInfoWindowClick() {
		markerListener.activity.baiduMap
				.hideInfoWindow();

	}

}
