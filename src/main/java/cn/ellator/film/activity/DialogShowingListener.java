/*
 * As a dialog button listener, it uses reflection to set the private mShowing field, declared in
 * the dialog's superclass, back to true, which undoes the listeners that set it to false. Any
 * reflection failure is printed and ignored.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

import java.lang.reflect.Field;

/** 对话框按钮监听器，恢复对话框可关闭状态。 */
class DialogShowingListener implements DialogInterface.OnClickListener {
	final VipCardManageActivity activity;

	DialogShowingListener(VipCardManageActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing恢复为true，使对话框可以正常关闭
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
