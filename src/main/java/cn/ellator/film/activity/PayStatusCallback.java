/*
 * Maps the order status query result to a notification: status 2 calls resultNotify(0), status 3
 * calls resultNotify(1), and any other status triggers no notification. onFinished only hides the
 * progress dialog.
 */
package cn.ellator.film.activity;

import cn.ellator.film.data.RechargeInfo;
import cn.ellator.film.task.TaskCallback;

class PayStatusCallback implements TaskCallback {
	private final VipCardAddMoneyActivity activity;

	PayStatusCallback(VipCardAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}

	@Override
	public void onResult(Object result) {
		RechargeInfo info = (RechargeInfo) result;
		if (info.status == 2) {
			activity.resultNotify(0);
		} else if (info.status == 3) {
			activity.resultNotify(1);
		}
	}
}
