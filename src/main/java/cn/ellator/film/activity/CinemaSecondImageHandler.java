/*
 * Handler that takes a Bitmap from message.obj, keeps it in the activity's mapBitmap field and
 * shows it in cinemaImage; setImageBitmap needs the handler bound to the UI thread.
 */
package cn.ellator.film.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CinemaSecondImageHandler extends Handler {

	final CinemaDetailActivity activity;

	CinemaSecondImageHandler(final CinemaDetailActivity cinemadetailactivity) {
		this.activity = cinemadetailactivity;
	}

	@Override
	public void handleMessage(Message message) {
		this.activity.mapBitmap = (Bitmap) message.obj;
		this.activity.cinemaImage.setImageBitmap(this.activity.mapBitmap);
	}

}
