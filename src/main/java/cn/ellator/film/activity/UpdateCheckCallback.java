/*
 * Receives the version-check result for the welcome activity and decides what happens next. A head
 * code of "0" opens an upgrade dialog, forced or optional according to forceUpdate, whose buttons
 * and key handling belong to the listener classes passed to it. Any other code continues to
 * refreshLocation, and a null result toasts a network error and finishes the activity. onResult
 * sets activity.isUpdating, and onFinished calls refreshLocation only while that flag is still
 * false, so a delivered result is not continued twice.
 */
package cn.ellator.film.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import cn.ellator.film.data.OrderInfo;
import cn.ellator.film.jy.R;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.TaskCallback;

class UpdateCheckCallback implements TaskCallback {

    final MovieWelcomeActivity activity;

    UpdateCheckCallback(MovieWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object taskData) {

        // Set before the null check, so even a null result stops onFinished from calling
        // refreshLocation.
        activity.isUpdating = true;

        activity.updateInfo = (OrderInfo) taskData;

        if (activity.updateInfo != null) {

            // Literal first, so a null code takes the else branch instead of throwing.
            if ("0".equals(activity.updateInfo.head.code)) {

                // 查询出新版本信息后弹出版本信息窗口,手动确定是否升级
                if (activity.updateInfo.forceUpdate) {
                    /* 强制更新 */

                    activity.upgradeDialog = new AlertDialog.Builder(
                            activity)
                            .setTitle(StringIds.getHaveNewSoftString())
                            .setMessage(
                                    activity.getResources().getString(
                                            StringIds.getSoftNameString())
                                            + activity.updateInfo.softName
                                            + "\n"
                                            + activity.getResources()
                                                    .getString(
                                                            StringIds
                                                                    .getSoftIndroString())
                                            + activity.updateInfo.description)
                            .setPositiveButton(R.string.nowupdate,
                                    new UpdateNowListener(this))
                            .setNegativeButton(R.string.stepout,
                                    new UpdateExitListener(this)).create();
                    // Back on the forced dialog finishes the activity instead of just closing the
                    // dialog.
                    activity.upgradeDialog
                            .setOnKeyListener(new UpdateKeyListener(this));
                    activity.upgradeDialog.show();

                } else {

                    activity.confirmDialog = new AlertDialog.Builder(
                            activity)
                            .setTitle(StringIds.getHaveNewSoftString())
                            .setMessage(
                                    activity.getResources().getString(
                                            StringIds.getSoftNameString())
                                            + activity.updateInfo.softName
                                            + "\n"
                                            + activity.getResources()
                                                    .getString(
                                                            StringIds
                                                                    .getSoftIndroString())
                                            + activity.updateInfo.description)
                            .setPositiveButton(R.string.nowupdate,
                                    new UrlOpenClickListener(this))
                            .setNegativeButton(R.string.noprompt,
                                    new VersionSaveClickListener(this))
                            .create();

                    // The optional dialog is kept in its own activity field, confirmDialog, with a
                    // separate back-key handler.
                    activity.confirmDialog
                            .setOnKeyListener(new BackKeyListener(this));
                    activity.confirmDialog.show();
                }

            } else {

                // Any code other than "0" skips both dialogs and continues to refreshLocation.
                activity.refreshLocation();
            }
        } else {

            Toast.makeText(activity, StringIds.getNetworkAbortString(),
                    Toast.LENGTH_SHORT).show();

            activity.finish();
        }
    }

    @Override
    public void onFinished() {

        // isUpdating stays false only if nothing, such as onResult above, has set it; in that case
        // location is refreshed here.
        if (!activity.isUpdating) {

            activity.refreshLocation();
        }
    }
}
