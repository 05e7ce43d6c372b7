/*
 * Dialog button handler that opens a system settings screen and then finishes the welcome
 * activity.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

/**
 * 设置网络。
 * 
 */
class NetworkSettingsListener implements DialogInterface.OnClickListener {

    final MovieWelcomeActivity activity;

    NetworkSettingsListener(MovieWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // API level 11 and above get the general settings screen; older releases open the wireless
        // settings screen directly.
        if (Build.VERSION.SDK_INT > 10) {
            activity.startActivity(new Intent(
                    android.provider.Settings.ACTION_SETTINGS));
        } else {
            activity.startActivity(new Intent(
                    android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        }

        activity.finish();
    }
}
