/*
 * Positive-button handler of the forced-update dialog. It validates the update's download URL the
 * same way MorePageDownloadListener does, and for a valid URL shows a toast and the update
 * notification, then starts the download with the activity's updateInfo.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.webkit.URLUtil;
import android.widget.Toast;

import cn.ellator.film.res.StringIds;

/**
 * 立即更新软件
 * 
 */
class UpdateNowListener implements DialogInterface.OnClickListener {

    final UpdateCheckCallback owner;

    UpdateNowListener(UpdateCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String loadUrl = owner.activity.updateInfo.downloadUrl;

        // Null, blank or non-http(s) URLs only produce a toast built from two string resources
        // around the URL; nothing is downloaded.
        if (loadUrl == null || "".equals(loadUrl.trim())
                || !URLUtil.isNetworkUrl(loadUrl)) {

            Toast.makeText(
                    owner.activity,
                    owner.activity.getResources().getString(
                            StringIds.getLinkAddrString())
                            + loadUrl
                            + owner.activity.getResources().getString(
                                    StringIds.getWrongString()),
                    Toast.LENGTH_SHORT).show();
        } else {

            Toast.makeText(owner.activity.getApplicationContext(),
                    "正在后台下载中.......", Toast.LENGTH_SHORT).show();
            owner.activity.showUpdateNotification();
            owner.activity.startUpdateDownload(owner.activity.updateInfo);
        }
    }
}
