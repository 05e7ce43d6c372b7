/*
 * Handles keys pressed while the city-change prompt is open: the back key shows the located city
 * in the label, as cancel does.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.ellator.film.res.StringIds;

/** 定位城市变更返回键监听器。 */
class CityChangeKeyListener implements DialogInterface.OnKeyListener {
    final ChangeCityLocationListener locationListener;

    CityChangeKeyListener(ChangeCityLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            locationListener.activity.locTxt.setText((locationListener.activity.getResources()
                    .getString(StringIds.getLocateIsString()))
                    + locationListener.activity.cityName);
        }

        // Returns false, so the key is not consumed and the dialog's own back handling still runs;
        // the action is not checked, so both key down and key up set the text.
        return false;
    }
}
