/*
 * Makes the Back key on a dialog finish the activity reached through the owner's activity field
 * and report the key as consumed.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final UpdateCheckCallback owner;

    /**
     * 
     * Instantiates a new BackKeyListener.
     * @param activity
     */
    BackKeyListener(UpdateCheckCallback activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Any other key returns false, leaving it to the dialog's normal handling.
        boolean ret = false;

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            owner.activity.finish();
            ret = true;
        }

        return ret;
    }

}
