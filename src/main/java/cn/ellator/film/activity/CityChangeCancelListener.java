/*
 * Handles the cancel button of the city-change prompt. It shows the located city in the label and
 * leaves the last chosen area and the session unchanged.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

import cn.ellator.film.res.StringIds;

/** 定位城市变更取消监听器。 */
class CityChangeCancelListener implements DialogInterface.OnClickListener {
    final ChangeCityLocationListener locationListener;

    CityChangeCancelListener(ChangeCityLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        locationListener.activity.locTxt.setText((locationListener.activity.getResources().getString(
                StringIds.getLocateIsString()))
                + locationListener.activity.cityName);
    }
}
