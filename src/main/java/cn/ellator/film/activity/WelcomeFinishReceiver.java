/*
 * Broadcast receiver for the welcome activity: on the "finishDialog" action it restores the last
 * saved city name and its area number into AppSession and calls navigateNext; other actions are
 * ignored.
 */
package cn.ellator.film.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ellator.film.AppSession;
import cn.ellator.film.util.AppStorage;

/**
 * 监听关闭对话框的广播
 * 
 */
class WelcomeFinishReceiver extends BroadcastReceiver {
    
    final MovieWelcomeActivity activity;
    
    WelcomeFinishReceiver(MovieWelcomeActivity activity) {
    
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
    
        String action = intent.getAction();
        
        // This is the same restore the dialog's cancel button performs, so Back and Cancel end in
        // the same session state.
        if (action.equals("finishDialog")) {
        
            AppSession.getInstance().setAreaNo(
                    AppStorage.getAreaNo(activity,
                            AppStorage.getLastAreaName(activity)));
            
            AppSession.getInstance().setCityName(AppStorage.getLastAreaName(activity));
            
            activity.navigateNext();
        }
    }
}
