/*
 * Removes the notification with id 0 and then starts the package install.
 */
package cn.ellator.film.activity;

class MorePageCancelUpdateRunnable implements Runnable {
	final MorePageActivity activity;

	MorePageCancelUpdateRunnable(
			final MorePageActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.notificationManager.cancel(0);
		this.activity.installApk();
	}
}
