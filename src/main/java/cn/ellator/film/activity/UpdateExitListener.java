/*
 * Negative-button handler of the forced-update dialog: it dismisses the dialog and finishes the
 * owner's activity, leaving without updating.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

/**
 * 取消更新并退出
 * 
 */
class UpdateExitListener implements DialogInterface.OnClickListener {

    final UpdateCheckCallback owner;

    UpdateExitListener(UpdateCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        owner.activity.finish();
    }
}
