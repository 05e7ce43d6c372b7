/*
 * Negative-button handler of the located-city dialog: it keeps the previously saved city, loading
 * its name and area number from AppStorage into AppSession, then continues with navigateNext.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

import cn.ellator.film.AppSession;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.Logger;

class WelcomeCityCancelListener implements DialogInterface.OnClickListener {
    
    final WelcomeLocationListener listener;
    
    WelcomeCityCancelListener(WelcomeLocationListener listener) {
    
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    
        Logger.info("wqy", "setNegativeButton===");
        
        // The saved last area name is left unchanged, so the same located city will be offered
        // again on a later launch.
        AppSession.getInstance().setAreaNo(
                AppStorage.getAreaNo(listener.welcomeActivity,
                        AppStorage.getLastAreaName(listener.welcomeActivity)));
        
        AppSession.getInstance().setCityName(
                AppStorage.getLastAreaName(listener.welcomeActivity));
        
        listener.welcomeActivity.navigateNext();
    }
}
