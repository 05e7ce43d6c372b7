/*
 * Dialog button handler for the more page's update offer: it checks
 * activity.updateInfo.downloadUrl and either toasts that the link is wrong or shows the
 * notification and starts the update task with that info.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.webkit.URLUtil;
import android.widget.Toast;

import cn.ellator.film.res.StringIds;

/**
 * "马上更新软件" 
 */
class MorePageDownloadListener implements DialogInterface.OnClickListener {
    
    final MorePageActivity activity;

    MorePageDownloadListener(MorePageActivity activity) {
    
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    
        String loadUrl = activity.updateInfo.downloadUrl;

        // Rejects null, whitespace-only and non-network URLs; URLUtil.isNetworkUrl accepts only
        // http and https. A null URL is joined into the toast text as "null".
        if (loadUrl == null || "".equals(loadUrl.trim())
                || !URLUtil.isNetworkUrl(loadUrl)) {
        
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            StringIds.getLinkAddrString())
                            + loadUrl
                            + activity.getResources().getString(
                                    StringIds.getWrongString()),
                    Toast.LENGTH_SHORT).show();
        }
        else {
        
            Toast.makeText(activity.getApplicationContext(), "正在后台下载中.......",
                    Toast.LENGTH_SHORT).show();
            activity.showNotification();
            activity.startUpdateTask(activity.updateInfo);
        }
    }
}
