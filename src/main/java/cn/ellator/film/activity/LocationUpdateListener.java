/*
 * Copies each non-null location fix into AppSession's shared latitude and longitude. Status and
 * provider callbacks do nothing, and no callback uses the held activity.
 */
package cn.ellator.film.activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import cn.ellator.film.AppSession;

/**
 * 影院列表页面停留时的位置更新监听，新坐标存入AppSession，供按距离排序使用。
 */
class LocationUpdateListener implements LocationListener {
	final CinemaListByCityAndFilmActivity activity;

	LocationUpdateListener(CinemaListByCityAndFilmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		// A null Location leaves the previously stored coordinates in place.
		if (location != null) {
			AppSession.getInstance().setLatitude(location.getLatitude());
			AppSession.getInstance().setLongitude(location.getLongitude());
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
