/*
 * Handles the phone binding response. A "0" code marks the session logged in, stores the returned
 * user fields through AppStorage and finishes with RESULT_OK, while any other code shows the
 * server message. onFinished hides the progress dialog and reports a network failure when no
 * response was stored.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.widget.Toast;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.BindPhoneResponse;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;

class BindPhoneCallback implements TaskCallback {
	private final ThirdPhoneBindActivity activity;

	BindPhoneCallback(ThirdPhoneBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		// A null userInfo here means onResult did not store a response, so a network error toast
		// is shown.
		if (activity.userInfo == null)
			Toast.makeText(activity, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResult(Object result) {
		activity.userInfo = (BindPhoneResponse) result;
		if ("0".equals(activity.userInfo.head.code)) {
			AppSession.getInstance().setLoggedIn(true);
			AppStorage.setUserId(activity, activity.userInfo.userId);
			AppStorage.setNickName(activity, activity.userInfo.nickName);
			AppStorage.setPhoneNum(activity, activity.userInfo.mobile);
			AppStorage.setThirdUserId(activity, activity.userInfo.thirdUid);
			AppStorage.setEmail(activity, activity.userInfo.email);
			AppStorage.setSex(activity, activity.userInfo.sex);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, activity.userInfo.head.message, Toast.LENGTH_SHORT).show();
		}
	}
}
