/*
 * Receives a loaded bitmap in msg.obj on the handler's thread, keeps it in qrBitmap, shows it in
 * qrImage and only then makes the image clickable.
 */
package cn.ellator.film.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapLoadHandler extends Handler {
	private final TicketsDetailActivity activity;

	BitmapLoadHandler(TicketsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.qrBitmap = (Bitmap) msg.obj;
		activity.qrImage.setImageBitmap(activity.qrBitmap);
		activity.qrImage.setClickable(true);
	}
}
