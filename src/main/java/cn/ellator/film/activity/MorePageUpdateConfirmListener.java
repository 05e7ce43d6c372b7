/*
 * Starts the update download when the stored download URL is usable; otherwise it shows a toast
 * with the URL between two error strings. The activity is finished in every case.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.webkit.URLUtil;
import android.widget.Toast;

import cn.ellator.film.res.StringIds;

class MorePageUpdateConfirmListener implements
		DialogInterface.OnClickListener {
	final MorePageActivity activity;

	MorePageUpdateConfirmListener(
			final MorePageActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 对话框是否下载
		String downloadUrl = this.activity.updateInfo.downloadUrl;
		// Null, empty and whitespace-only URLs take the else branch; a non-blank value still needs
		// an http or https scheme to pass URLUtil.isNetworkUrl.
		if (downloadUrl != null && !"".equals(downloadUrl.trim())) {
			if (URLUtil.isNetworkUrl(downloadUrl)) {
				// 下载
				this.activity.showNotification();
				this.activity
						.startUpdateTask(this.activity.updateInfo);
			} else {
				Toast.makeText(
						this.activity,
						this.activity.getResources()
								.getString(StringIds.getUrlErrorPrefix())
								+ downloadUrl
								+ this.activity
										.getResources()
										.getString(
												StringIds.getUrlErrorSuffix()),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.activity, this.activity
					.getResources().getString(StringIds.getUrlErrorPrefix())
					+ downloadUrl
					+ this.activity
							.getResources()
							.getString(StringIds.getUrlErrorSuffix()),
					Toast.LENGTH_SHORT).show();
		}
		this.activity.finish();
	}
}
