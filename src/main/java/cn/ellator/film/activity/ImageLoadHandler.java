package cn.ellator.film.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ellator.film.res.ViewIds;

/**
 * 影片详情剧照加载: arg1 is the still's index, obj its Bitmap. The bitmap is cached and shown in
 * the still row at the same index.
 */
class ImageLoadHandler extends Handler {

	final FilmDetailContentActivity activity;

	ImageLoadHandler(FilmDetailContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.imageCache.put(Integer.valueOf(msg.arg1), (Bitmap) msg.obj);
		View post = activity.stillsContainer.getChildAt(msg.arg1);
		if (post != null) {
			post.findViewById(ViewIds.getPostPic()).setBackgroundDrawable(
					new BitmapDrawable((Bitmap) msg.obj));
		}
	}
}
