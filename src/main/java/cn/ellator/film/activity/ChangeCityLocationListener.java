/*
 * Handles a location fix from the Baidu location client for the city-change screen. It turns the
 * reported city into the activity's cityName, and falls back to a failure string when no area
 * number is stored for that city. It writes the result to AppStorage as the current area name.
 * When the located city differs from the last chosen city, it opens a prompt whose three listeners
 * each get this object so they can reach the activity.
 */
package cn.ellator.film.activity;

import android.app.AlertDialog;

import cn.ellator.film.res.StringIds;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.Logger;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** 百度定位监听器。 */
class ChangeCityLocationListener implements BDLocationListener {
    /**
     * Shared with the prompt's listeners, which read cityName and locTxt through it.
     */
    final ChangeCityActivity activity;

    ChangeCityLocationListener(ChangeCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        activity.cityName = location.getCity();
        String areaNo = AppStorage.getAreaNo(activity, activity.cityName);
        // A city with no stored area number, null or empty, is replaced by the failure string, so
        // the branch below reports failure.
        if (areaNo == null || "".equals(areaNo)) {
            activity.cityName = activity.getResources().getString(StringIds.getWrongString());
        }

        if (activity.cityName != null) {
            // The test uses contains, so any city name that holds the failure string is treated as
            // a failed fix.
            if (activity.cityName.contains(activity.getResources().getString(
                    StringIds.getWrongString()))) {
                activity.locTxt.setText(StringIds.getFailLocateString());
                AppStorage.setAreaName(activity, activity.getResources().getString(
                        StringIds.getWrongString()));
            } else {
                AppStorage.setAreaName(activity, activity.cityName);
                Logger.info("asmith", ("areaName===>" + activity.cityName));
                Logger.info("asmith",
                        ("FileUtil.getLastAreaName(ChangeCityActivity.this)===>" + AppStorage.getLastAreaName(activity)));

                // Only a differing city raises the prompt; a matching one just updates the label.
                if (activity.cityName.equals(AppStorage.getLastAreaName(activity))) { // 定位城市与首页城市相同。
                    activity.locTxt.setText((activity.getResources().getString(
                            StringIds.getLocateIsString()))
                            + activity.cityName);
                } else {
                    // 定位城市变更提示
                    new AlertDialog.Builder(activity).setTitle(StringIds.getPromptString())
                            .setMessage((activity.getResources().getString(StringIds.getLocateIsString()))
                                    + activity.cityName
                                    + (activity.getResources().getString(StringIds.getChangeString())))
                            .setPositiveButton(StringIds.getOkString(), new CityChangeConfirmListener(this))
                            .setNegativeButton(StringIds.getCancelString(), new CityChangeCancelListener(this))
                            .setOnKeyListener(new CityChangeKeyListener(this)).create().show();
                }
            }
        }
    }
}
