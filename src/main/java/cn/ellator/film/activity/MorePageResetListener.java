/*
 * Forgets the stored account. The user id and third-party id go back to -1 and the session to an
 * empty string, the voucher card list is cleared, and the labels switch to not logged in and
 * login.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

import cn.ellator.film.storage.VoucherCardStore;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.util.AppStorage;

class MorePageResetListener implements DialogInterface.OnClickListener {
	final MorePageActivity activity;

	MorePageResetListener(final MorePageActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 用户清除记忆账号
		AppStorage.setUserId(this.activity, -1);
		AppStorage.setThirdUserId(this.activity, -1);
		AppStorage.setSession(this.activity, "");
		(new VoucherCardStore(this.activity)).clearAll();// 清空券卡列表
		this.activity.userNameText.setText(StringIds.getNotLoggedInText());
		this.activity.loginStatusText.setText(StringIds.getLoginText());
	}
}
