/*
 * Handles the card info response. For a bound card it fills the city and cinema spinners, clientIp
 * and the card number from vipCardInfo. An unbound card calls showBindCardDialog, and a code other
 * than "0" shows the server message. onFinished hides the progress dialog and reports a network
 * failure when nothing was stored.
 */
package cn.ellator.film.activity;

import android.widget.Toast;

import cn.ellator.film.data.CardInfo;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.TaskCallback;

class VipCardInfoCallback implements TaskCallback {

	private final VipCardAddMoneyActivity activity;

	VipCardInfoCallback(VipCardAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		if (activity.vipCardInfo == null)
			Toast.makeText(activity, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT)
					.show();
	}

	@Override
	public void onResult(Object result) {
		activity.vipCardInfo = (CardInfo) result;
		if ("0".equals(activity.vipCardInfo.head.code)) {
			if (activity.vipCardInfo.isBind == 1) {
				// 已绑定会员卡
				activity.isLoading = true;
				// The bound city is added if the list lacks it, so indexOf below finds a valid
				// position.
				if (!activity.cities.contains(activity.vipCardInfo.cityName)) {
					activity.cities.add(activity.vipCardInfo.cityName);
				}
				activity.cityAdapter.notifyDataSetChanged();
				activity.citySpinner.setSelection(activity.cities
						.indexOf(activity.vipCardInfo.cityName));
				activity.cinemas.clear();
				activity.cinemas.addAll(activity.cityDbHelper.getCinemaNames(activity.vipCardInfo.cityName));
				String cinemaName = activity.cityDbHelper.getCinemaName(activity.vipCardInfo.cinemaName);
				activity.cinemaSpinner.setSelection(activity.cinemas.indexOf(cinemaName));
				activity.clientIp = activity.vipCardInfo.clientIp;
				activity.cardNumberEdit.setText(activity.vipCardInfo.cardNo);
			} else {
				activity.showBindCardDialog();
			}
		} else {
			Toast.makeText(activity, activity.vipCardInfo.head.message, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
