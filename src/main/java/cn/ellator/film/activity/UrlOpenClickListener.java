/*
 * Handles acceptance of an update prompt: a usable download URL shows the update notification and
 * starts the download through the owner's activity, otherwise a toast reports the link as wrong,
 * and the activity finishes in both cases.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.webkit.URLUtil;
import android.widget.Toast;

import cn.ellator.film.res.StringIds;

class UrlOpenClickListener implements DialogInterface.OnClickListener {
    final UpdateCheckCallback owner;

    /**
     * 
     * Instantiates a new UrlOpenClickListener.
     * @param activity
     */
    UrlOpenClickListener(UpdateCheckCallback activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String linkUrl = owner.activity.updateInfo.downloadUrl;
        // The link must be non-null, not blank after trimming, and a network URL by URLUtil,
        // meaning http or https.
        if (linkUrl != null && !"".equals(linkUrl.trim()) && URLUtil.isNetworkUrl(linkUrl)) {
            owner.activity.showUpdateNotification();
            owner.activity.startUpdateDownload(owner.activity.updateInfo);
        } else {
            Toast.makeText(owner.activity,
                    new StringBuilder(String.valueOf(owner.activity.getResources().getString(StringIds.getLinkAddrString()))).append(linkUrl).append(owner.activity.getResources().getString(StringIds.getWrongString()))
                            .toString(), Toast.LENGTH_SHORT).show();
        }
        owner.activity.finish();
    }

}
