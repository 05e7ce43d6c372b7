/*
 * Key handler of the located-city dialog.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import cn.ellator.film.util.Logger;

class WelcomeCityKeyListener implements DialogInterface.OnKeyListener {
    
    final WelcomeLocationListener listener;
    
    WelcomeCityKeyListener(WelcomeLocationListener listener) {
    
        this.listener = listener;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    
        // Back cancels the dialog and broadcasts "finishDialog", which WelcomeFinishReceiver
        // answers by restoring the saved city and calling navigateNext.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        
            Logger.info("wqy", "onKey=setOnKeyListener==");
            
            MovieWelcomeActivity.isActive = true;
            
            listener.welcomeActivity.locationDialog.cancel();
            listener.welcomeActivity.sendBroadcast(new Intent(
                    "finishDialog"));
        }
        
        // Returns true for every key, so no key reaches the dialog's default handling while it is
        // shown.
        return true;
    }
}
