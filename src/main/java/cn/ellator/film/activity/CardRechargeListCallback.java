/*
 * Handles the card list response. On code "0" it clears isLoading, saves the cinema list through
 * cityDbHelper, collects the city names into cities for the city spinner, and resets the card
 * number field and clientIp. Any other code shows the server message. onFinished hides the
 * progress dialog and reports a network failure when no result was stored.
 */
package cn.ellator.film.activity;

import android.widget.Toast;

import cn.ellator.film.data.ScheduleResponse;
import cn.ellator.film.data.model.CinemaAddress;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.TaskCallback;

class CardRechargeListCallback implements TaskCallback {
	private final VipCardAddMoneyActivity activity;

	CardRechargeListCallback(VipCardAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		if (activity.vipCardListResult == null)
			Toast.makeText(activity, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT)
					.show();
	}

	@Override
	public void onResult(Object result) {
		activity.vipCardListResult = (ScheduleResponse) result;
		if ("0".equals(activity.vipCardListResult.head.code)) {
			// With isLoading false, CardTypeSelectedListener does not preselect the bound card's
			// cinema when a city is chosen.
			activity.isLoading = false;
			activity.cityDbHelper.saveCinemas(activity.vipCardListResult.cinemaList);
			int cityCount = activity.vipCardListResult.cinemaList.size();
			// The contains check keeps each city once when several cinemas share it, in order of
			// first appearance. Elements must be CinemaAddress.
			for (int i = 0; i < cityCount; i++) {
				if (!activity.cities.contains(((CinemaAddress) activity.vipCardListResult.cinemaList.get(i)).cityName))
					activity.cities.add(((CinemaAddress) activity.vipCardListResult.cinemaList.get(i)).cityName);
			}
			activity.cardNumberEdit.setText("");
			activity.cityAdapter.notifyDataSetChanged();
			activity.clientIp = null;
		} else {
			Toast.makeText(activity, activity.vipCardListResult.head.message,
					Toast.LENGTH_SHORT).show();
		}
	}
}
