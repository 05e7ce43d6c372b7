/*
 * Runnable that cancels notification id 0, the same id the download failure path cancels, and then
 * asks the activity to install the update.
 */
package cn.ellator.film.activity;

/**
 * 取消下载通知并安装更新
 * 
 */
class WelcomeTimeoutTask implements Runnable {
    
    final MovieWelcomeActivity activity;
    
    WelcomeTimeoutTask(MovieWelcomeActivity activity) {
    
        this.activity = activity;
    }
    
    @Override
    public void run() {
    
        activity.notificationManager.cancel(0);
        activity.installUpdateApk();
    }
}
