/*
 * Handler that takes a downloaded Bitmap from message.obj, keeps it in the activity's posterBitmap
 * field and shows it in posterImage, so it must run on the UI thread.
 */
package cn.ellator.film.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CinemaFirstImageHandler extends Handler {

	final CinemaDetailActivity activity;

	CinemaFirstImageHandler(final CinemaDetailActivity cinemadetailactivity) {
		this.activity = cinemadetailactivity;
	}

	@Override
	public void handleMessage(Message message) {
		this.activity.posterBitmap = (Bitmap) message.obj;
		this.activity.posterImage.setImageBitmap(this.activity.posterBitmap);
	}

}
