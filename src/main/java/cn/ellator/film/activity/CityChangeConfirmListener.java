/*
 * Applies the located city when the user confirms the prompt. It broadcasts finishHomePage, saves
 * the city as the last area name and puts its area number and name into AppSession. It then
 * broadcasts finish and opens the home activity again.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.ellator.film.AppSession;
import cn.ellator.film.util.AppStorage;

/** 定位城市变更确认监听器。 */
class CityChangeConfirmListener implements DialogInterface.OnClickListener {
    final ChangeCityLocationListener locationListener;

    CityChangeConfirmListener(ChangeCityLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        locationListener.activity.sendBroadcast(new Intent("finishHomePage"));

        AppStorage.setLastAreaName(locationListener.activity, locationListener.activity.cityName);
        // Looks the area number up again from the name; the prompt is only shown when that lookup
        // returned a non-empty value.
        AppSession.getInstance().setAreaNo(
                AppStorage.getAreaNo(locationListener.activity, locationListener.activity.cityName));
        AppSession.getInstance().setAreaName(locationListener.activity.cityName);

        // The two literals differ, so HomePageActivity is the one started.
        if ("ellator".equals("library")) {
            Intent intent = new Intent();
            intent.setClass(locationListener.activity, HomeLibraryActivity.class);
            locationListener.activity.sendBroadcast(new Intent("finish"));
            locationListener.activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(locationListener.activity, HomePageActivity.class);
            locationListener.activity.sendBroadcast(new Intent("finish"));
            locationListener.activity.startActivity(intent);
        }
    }
}
