/*
 * Positive-button handler of the located-city dialog: it adopts the located city held in
 * appPageUrl as the session city and area number, then continues with navigateNext.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

import cn.ellator.film.AppSession;
import cn.ellator.film.util.AppStorage;

class WelcomeCityConfirmListener implements DialogInterface.OnClickListener {
    
    final WelcomeLocationListener listener;
    
    WelcomeCityConfirmListener(WelcomeLocationListener listener) {
    
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    
        AppSession.getInstance().setAreaNo(
                AppStorage.getAreaNo(listener.welcomeActivity,
                        listener.welcomeActivity.appPageUrl));
        
        AppSession.getInstance().setCityName(listener.welcomeActivity.appPageUrl);
        
        // Saving it as the last area name makes WelcomeLocationListener skip this dialog when the
        // same city is located next time.
        AppStorage.setLastAreaName(listener.welcomeActivity,
                listener.welcomeActivity.appPageUrl);
        
        listener.welcomeActivity.navigateNext();
    }
}
