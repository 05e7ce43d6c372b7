/*
 * Receives the result of the card-password change task. onFinished closes the progress dialog.
 * onResult either saves the new encrypted password and closes the screen, or shows the server's
 * message.
 */
package cn.ellator.film.activity;

import android.widget.Toast;

import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;

class ChangePwdCallback implements TaskCallback {

	final ChangePwdActivity activity;

	ChangePwdCallback(final ChangePwdActivity changepwdactivity) {
		this.activity = changepwdactivity;
	}

	@Override
	public void onFinished() {
		// Checking for null and for isShowing lets this run safely even if the dialog was never
		// created or is already gone.
		if (this.activity.progressDialog != null
				&& this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onResult(Object o) {
		this.activity.response = (Pagination) o;
		// Only code "0" counts as success; any other code, null included, falls through to the
		// message toast.
		if ("0".equals(this.activity.response.code)) {
			Toast.makeText(this.activity, "会员卡密码修改成功，请牢记新密码。",
					Toast.LENGTH_SHORT).show();
			AppStorage.setCardPwd(this.activity, this.activity.encryptedNewPwd);
			this.activity.finish();
			return;
		}
		Toast.makeText(this.activity, this.activity.response.message,0x0).show();
	}

}
