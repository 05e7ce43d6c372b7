/*
 * Dialog button handler whose onClick does nothing, so choosing it leaves only the dialog's own
 * closing behaviour.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class MorePageIgnoreListener implements DialogInterface.OnClickListener {

    final MorePageActivity activity;

    MorePageIgnoreListener(MorePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
