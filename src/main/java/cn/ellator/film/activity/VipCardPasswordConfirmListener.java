/*
 * Handles the confirm button of the card password dialog used to query a VIP card. Like the
 * binding listener, it clears mShowing first, returns with an error on an empty password and
 * restores the flag otherwise. It then signs the request with an MD5 digest over the card fields
 * and the stored user id. Last, it builds a SixStringQueryTask, shows a cancelable progress dialog
 * tied to it and starts it.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.SixStringQueryTask;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;

import java.lang.reflect.Field;

/** 弹窗确认监听器。 */
class VipCardPasswordConfirmListener implements DialogInterface.OnClickListener {
	final VipCardManageActivity activity;
	private final EditText passwordInput;

	VipCardPasswordConfirmListener(VipCardManageActivity activity, EditText passwordInput) {
		this.activity = activity;
		this.passwordInput = passwordInput;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing设为false，使对话框在点击按钮后不自动关闭
			field.set(dialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String password = passwordInput.getText().toString();
		String encodedPassword = CommonUtils.reverseAndRotate(password);
		if (password == null || password.length() == 0) {
			passwordInput.setError("\u4f1a\u5458\u5361\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
			return;
		}
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing恢复为true，使对话框可以正常关闭
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The local names do not follow the fields: cardNo holds cinemaNo, orderNo holds
		// identityNo and phone holds the stored user id.
		String cardId = activity.cardInfo.cardNo;
		String cardNo = activity.cardInfo.cinemaNo;
		String orderNo = activity.cardInfo.identityNo;
		String phone = String.valueOf(AppStorage.getUserId(activity));
		// The sign input is the card number, the encoded password, cinemaNo, identityNo and the
		// user id, joined with no separator and followed by a trailing "a", then lowercased; the
		// digest is lowercased again. Changing the order or the suffix changes the signature.
		StringBuffer buffer = new StringBuffer();
		buffer.append(cardId).append(encodedPassword).append(cardNo).append(orderNo)
				.append(phone).append("a");
		String sign = CommonUtils.md5(buffer.toString().toLowerCase())
				.toLowerCase();
		// Task arguments follow the same order as the signed fields, with the sign last before the
		// activity.
		activity.queryTask = new SixStringQueryTask(cardId, encodedPassword,
				cardNo, orderNo, phone, sign, activity);
		activity.progressDialog = AppUtils.showCancelableProgressDialog(
				activity,
				activity.getResources().getString(StringIds.getPromptString()),
				activity.getResources()
						.getString(StringIds.getLoadingString()),
				activity.queryTask);
		activity.queryTask.start();
	}
}
