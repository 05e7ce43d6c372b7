/*
 * Handles the location fix at welcome time and chooses the session city. The located city name
 * goes into welcomeActivity.appPageUrl; if AppStorage has no area number for it, the name is
 * replaced with the wrong-string resource and the saved last city is used. A located city equal to
 * the last saved one is used at once, while a different one opens a dialog whose confirm, cancel
 * and Back handlers choose between the two. Locating is stopped at the end of each call.
 */
package cn.ellator.film.activity;

import android.app.AlertDialog;
import android.util.Log;

import cn.ellator.film.AppSession;
import cn.ellator.film.location.BaiduLocationHelper;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.util.AppStorage;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位完成之后的回调
 * 
 */
class WelcomeLocationListener implements BDLocationListener {
    
    final MovieWelcomeActivity welcomeActivity;
    
    WelcomeLocationListener(MovieWelcomeActivity activity) {
    
        welcomeActivity = activity;
    }
    
    @Override
    public void onReceiveLocation(BDLocation location) {
    
        welcomeActivity.appPageUrl = location.getCity();
        
        Log.e("", String.valueOf(location.getCity()));
        
        // A null or empty area number means AppStorage has no mapping for this city name.
        String areaNo = AppStorage.getAreaNo(welcomeActivity,
                welcomeActivity.appPageUrl);
        
        if (areaNo == null || "".equals(areaNo)) {
        
            welcomeActivity.appPageUrl = welcomeActivity.getResources()
                    .getString(StringIds.getWrongString());
        }
        
        // True for the substituted failure text above and for any located name that contains that
        // text.
        if (welcomeActivity.appPageUrl.contains(welcomeActivity.getResources()
                .getString(StringIds.getWrongString()))) {
        
            // The stored area name becomes the failed-to-locate text, while the session falls back
            // to the last saved city.
            AppStorage.setAreaName(
                    welcomeActivity,
                    welcomeActivity.getResources().getString(
                            StringIds.getFailLocateString()));
            
            AppSession.getInstance().setAreaNo(
                    AppStorage.getAreaNo(welcomeActivity,
                            AppStorage.getLastAreaName(welcomeActivity)));
            
            AppSession.getInstance().setCityName(AppStorage.getLastAreaName(welcomeActivity));
            
            welcomeActivity.navigateNext();
        }
        else {
        
            // The located name is stored as the current area name before it is compared with the
            // last saved one.
            AppStorage.setAreaName(welcomeActivity, welcomeActivity.appPageUrl);
            
            if (welcomeActivity.appPageUrl.equals(AppStorage
                    .getLastAreaName(welcomeActivity))) {
            
                AppSession.getInstance().setAreaNo(
                        AppStorage.getAreaNo(welcomeActivity,
                                AppStorage.getLastAreaName(welcomeActivity)));
                
                AppSession.getInstance().setCityName(AppStorage.getLastAreaName(welcomeActivity));
                
                welcomeActivity.navigateNext();
            }
            else {
            
                welcomeActivity.locationDialog = new AlertDialog.Builder(
                        welcomeActivity)
                        .setTitle(StringIds.getPromptString())
                        .setMessage(
                                welcomeActivity.getResources().getString(
                                        StringIds.getLocateIsString())
                                        + welcomeActivity.appPageUrl
                                        + welcomeActivity.getResources()
                                                .getString(
                                                        StringIds
                                                                .getChangeString()))
                        .setPositiveButton(StringIds.getOkString(),
                                new WelcomeCityConfirmListener(this))
                        .setNegativeButton(StringIds.getCancelString(),
                                new WelcomeCityCancelListener(this)).create();
                // The key listener is attached after show; from then on the dialog's keys go to
                // WelcomeCityKeyListener.
                welcomeActivity.locationDialog.show();
                welcomeActivity.locationDialog
                        .setOnKeyListener(new WelcomeCityKeyListener(this));
            }
        }
        
        // Stops the shared locating helper on every path through this method.
        BaiduLocationHelper.getInstance().stopLocating();
    }
}
