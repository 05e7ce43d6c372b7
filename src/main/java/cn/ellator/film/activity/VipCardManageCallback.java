/*
 * Loads the card management screen from the card info response. On code "0" it stores isBind, then
 * either shows the card layout, fills it and saves the card fields through AppStorage, or shows
 * the no-card layout with its buttons. onFinished shows a network failure toast and closes the
 * activity when no response was stored, then hides the progress dialog.
 */
package cn.ellator.film.activity;

import android.widget.Toast;

import cn.ellator.film.data.CardInfo;
import cn.ellator.film.jy.R;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.TaskCallback;
import cn.ellator.film.util.AppStorage;

class VipCardManageCallback implements TaskCallback {
	private final VipCardManageActivity activity;

	VipCardManageCallback(VipCardManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		// Unlike the other callbacks here, a missing response finishes the activity instead of
		// only showing a toast.
		if (activity.cardInfo == null) {
			Toast.makeText(activity, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT)
					.show();
			activity.finish();
		}
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onResult(Object result) {
		activity.cardInfo = (CardInfo) result;
		if ("0".equals(activity.cardInfo.head.code)) {
			// isBind is saved for every successful response, bound or not, before the layout is
			// picked.
			AppStorage.setBindFlag(activity, activity.cardInfo.isBind);
			if (activity.cardInfo.isBind == 1) {
				// 已绑定会员卡
				activity.setContentView(R.layout.vip_card_manage_layout);
				activity.bindTopViews();
				activity.fillCardInfo();
				// 保存会员卡基本信息
				AppStorage.saveCardInfo(activity, activity.cardInfo.cardNo, activity.cardInfo.cardLevel,
						activity.cardInfo.cardLevelName, activity.cardInfo.cinemaName,
						activity.cardInfo.status, activity.cardInfo.cardTime,
						activity.cardInfo.integral, activity.cardInfo.identityNo, activity.cardInfo.phone,
						activity.cardInfo.email, activity.cardInfo.cardProvinceNo,
						activity.cardInfo.cardProvinceName, activity.cardInfo.cardCityNo,
						activity.cardInfo.cityName, activity.cardInfo.cinemaNo);
			} else {
				// 未绑定会员卡
				activity.setContentView(R.layout.vip_card_manager_no_card_layout);
				activity.bindCardButtons();
			}
		} else {
			Toast.makeText(activity, activity.cardInfo.head.message, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
