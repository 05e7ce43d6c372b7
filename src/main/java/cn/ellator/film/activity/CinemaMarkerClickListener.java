/*
 * Shows a popup over a tapped map marker. A button with white text and the marker's title is
 * turned into a bitmap and shown as an info window at the marker's position. Tapping that window
 * hides it again through MarkerInfoWindowClickListener.
 */
package cn.ellator.film.activity;

import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import cn.ellator.film.res.ColorIds;
import cn.ellator.film.res.DrawableIds;

/**
 * 
 * @ClassName: CinemaMarkerClickListener
 * @Description: 地图标记点击监听，显示信息窗
 * 
 */
class CinemaMarkerClickListener implements BaiduMap.OnMarkerClickListener {

	final CinemaMapActivity activity;

	CinemaMarkerClickListener(CinemaMapActivity cinemaMapActivity) {
		this.activity = cinemaMapActivity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Button button = new Button(activity.getApplicationContext());
		button.setBackgroundResource(DrawableIds.getPopup());
		button.setPadding(15, 0, 15, 10);
		button.setTextColor(activity.getResources().getColor(ColorIds.getWhite()));
		button.setText(marker.getTitle());
		LatLng position = marker.getPosition();
		MarkerInfoWindowClickListener markerInfoWindowClickListener = new MarkerInfoWindowClickListener(
				this);
		// The window is stored on the activity, replacing any earlier one, and is drawn 47 pixels
		// up from the marker's position.
		activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), position, -47, markerInfoWindowClickListener);
		activity.baiduMap.showInfoWindow(activity.infoWindow);
		// Returning true marks the tap as handled.
		return true;
	}

}
