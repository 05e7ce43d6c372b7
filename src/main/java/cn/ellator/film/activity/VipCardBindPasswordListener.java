/*
 * Handles the confirm button of the card password dialog used to bind a VIP card. It first marks
 * the dialog as not showing, so an empty password leaves it up with an error, and it restores the
 * flag only once a password is present. It then builds a FourStringTask from the card's cinemaNo,
 * the stored user id, the card number and the encoded password. Finally it shows a cancelable
 * progress dialog tied to the task and starts the task.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.FourStringTask;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.AppUtils;
import cn.ellator.film.util.CommonUtils;

import java.lang.reflect.Field;

/** 弹窗确认监听器。 */
class VipCardBindPasswordListener implements DialogInterface.OnClickListener {
	final VipCardManageActivity activity;
	private final EditText passwordInput;

	VipCardBindPasswordListener(VipCardManageActivity activity, EditText passwordInput) {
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

		// cityNo holds the card info's cinemaNo.
		String cityNo = activity.cardInfo.cinemaNo;
		String userid = String.valueOf(AppStorage.getUserId(activity));
		String cardNo = activity.cardInfo.cardNo;
		String cardPassword = passwordInput.getText().toString();
		// The password is encoded before the empty check, and only the encoded form goes to the
		// task.
		String encodedPassword = CommonUtils.reverseAndRotate(cardPassword);
		// On empty input the method returns with mShowing still false and no task started.
		if (cardPassword == null || cardPassword.length() == 0) {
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
		
		// The task is stored on the activity, which is also passed as its last argument.
		activity.bindTask = new FourStringTask(cityNo, userid,
				cardNo, encodedPassword, activity);
		activity.progressDialog = AppUtils.showCancelableProgressDialog(
				activity,
				activity.getResources().getString(StringIds.getPromptString()),
				activity.getResources().getString(
						StringIds.getLoadingString()), activity.bindTask);
		activity.bindTask.start();
	}
}
