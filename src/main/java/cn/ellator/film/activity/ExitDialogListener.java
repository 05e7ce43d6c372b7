/*
 * Dialog button handler that cancels the dialog and then finishes the welcome activity, leaving
 * that screen.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final MovieWelcomeActivity activity;

    ExitDialogListener(MovieWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
