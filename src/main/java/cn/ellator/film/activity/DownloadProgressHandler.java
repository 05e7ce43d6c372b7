/*
 * Runs on the handler's thread and turns each what-0 message from the download thread into an
 * update of the activity's notification view: the "count" value becomes both the percent label and
 * the progress bar position out of 100, and the notification is then shown again.
 */
package cn.ellator.film.activity;

import android.os.Handler;
import android.os.Message;

import cn.ellator.film.jy.R;

/**
 * 下载进度的处理器
 * 
 */
class DownloadProgressHandler extends Handler {
    
    final MovieWelcomeActivity activity;
    
    DownloadProgressHandler(MovieWelcomeActivity activity) {
    
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
    
        super.handleMessage(msg);
        
        switch (msg.what) {
        case 0:
            int count = msg.getData().getInt("count");
            /* 更新状态列内容 */
            activity.notification.contentView.setTextViewText(
                    R.id.content_view_text1, count + "%");
            activity.notification.contentView.setProgressBar(
                    R.id.content_view_progress, 100, count, false);
            activity.showUpdateNotification();
            break;
        default:
            break;
        }
    }
}
