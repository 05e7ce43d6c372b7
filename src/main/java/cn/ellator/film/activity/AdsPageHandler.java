/*
 * Refreshes the ads page list: any message posted to this handler, whatever its contents, makes
 * the activity's adapter redraw its data.
 */
package cn.ellator.film.activity;

import android.os.Handler;
import android.os.Message;

class AdsPageHandler extends Handler {
    final AdsPageActivity activity;

    AdsPageHandler(AdsPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.adapter.notifyDataSetChanged();
    }
}
