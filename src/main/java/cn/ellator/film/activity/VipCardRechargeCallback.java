/*
 * Handles the recharge order response. On code "0" it keeps the returned token as userToken and
 * starts the payment plugin chosen by payType, which is 0, 2 or 3. Any other code shows the server
 * message. onFinished hides the progress dialog and reports a network failure when no result was
 * stored.
 */
package cn.ellator.film.activity;

import android.widget.Toast;

import org.json.JSONException;

import cn.ellator.film.data.ServiceInfo;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.TaskCallback;

class VipCardRechargeCallback implements TaskCallback {
	private final VipCardAddMoneyActivity activity;

	/**
	 * Constructs a new instance of VipCardRechargeCallback.
	 * 
	 */
	VipCardRechargeCallback(VipCardAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (activity.payOrderResult == null) {
			Toast.makeText(activity, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onResult(Object result) {
		activity.payOrderResult = (ServiceInfo) result;
		// head.code must be non-null, since equals is called on it.
		if ((activity.payOrderResult.head.code).equals("0")) {
			try {
				activity.userToken = activity.payOrderResult.token;
				// A payType other than 0, 2 or 3 starts no plugin, though userToken is still
				// updated. A JSONException from starting a plugin is printed and is not shown to
				// the user.
				if (activity.payType == 0) {
					activity.startAlipayPlugin(activity.payOrderResult);
				} else if (activity.payType == 2) {
					activity.startUpPayPlugin(activity.payOrderResult);
				} else if (activity.payType == 3) {
					activity.startPayecoPlugin(activity.payOrderResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, activity.payOrderResult.head.message, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
