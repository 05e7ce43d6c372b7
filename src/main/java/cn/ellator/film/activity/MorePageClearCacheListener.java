/*
 * On confirmation, deletes the JinYiCache folder on external storage recursively and then shows
 * the size reported by AppStorage.getCacheSize in phoneText.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

import cn.ellator.film.util.AppStorage;

class MorePageClearCacheListener implements
		DialogInterface.OnClickListener {
	final MorePageActivity activity;

	MorePageClearCacheListener(
			final MorePageActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 清除缓存
		File cacheDir = new File(Environment
				.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator + "JinYiCache");
		AppStorage.deleteRecursively(cacheDir);
		// The size is read after deletion, so the label reflects what remains.
		this.activity.phoneText
				.setText(AppStorage.getCacheSize());
	}
}
