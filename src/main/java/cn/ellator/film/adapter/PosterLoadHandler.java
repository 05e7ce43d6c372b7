/*
 * Receives one message per loaded poster, with arg1 holding its position and obj its Bitmap, on
 * the Looper the adapter was built on. It caches the bitmap and reads the current position from
 * whichever of four activity types hosts the gallery. If the message matches that position, it
 * puts a larger image into the ImageSwitcher. That image is decoded from a disk cache file when
 * one exists, or else the received bitmap is used. Every message ends with notifyDataSetChanged so
 * that cells rebind.
 */
package cn.ellator.film.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import cn.ellator.film.AppSession;
import cn.ellator.film.activity.CinemaScheduleActivity;
import cn.ellator.film.activity.HomeLibraryActivity;
import cn.ellator.film.activity.HomePageActivity;
import cn.ellator.film.activity.UpcomingPageActivity;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.CommonUtils;

class PosterLoadHandler extends Handler {

	final PosterGalleryAdapter gallery;

	PosterLoadHandler(PosterGalleryAdapter gallery) {
		super();
		this.gallery = gallery;
	}

	@Override
	public void handleMessage(Message msg) {
		gallery.bitmapCache.put(Integer.valueOf(msg.arg1), (Bitmap) msg.obj);

		// For any other host activity, currentIndex keeps its last value, which starts at 0.
		if (gallery.activity instanceof HomePageActivity) {
			gallery.currentIndex = ((HomePageActivity) gallery.activity)
					.getCurrentIndex();
		} else if (gallery.activity instanceof HomeLibraryActivity) {
			gallery.currentIndex = ((HomeLibraryActivity) gallery.activity)
					.getCurrentIndex();
		} else if (gallery.activity instanceof UpcomingPageActivity) {
			gallery.currentIndex = ((UpcomingPageActivity) gallery.activity)
					.getCurrentIndex();
		} else if (gallery.activity instanceof CinemaScheduleActivity) {
			gallery.currentIndex = ((CinemaScheduleActivity) gallery.activity)
					.getCurrentPosition();
		}
		if (msg.arg1 == gallery.currentIndex) {
			// The int autoboxes to Integer, matching the keys put above; since it equals arg1,
			// this is the bitmap from this message.
			gallery.currentBitmap = (Bitmap) gallery.bitmapCache
					.get(gallery.currentIndex);
			if (gallery.currentBitmap != null) {
				// These are set on the shared options each time; inSampleSize 2 halves each
				// dimension, so an 800x1200 file decodes to 400x600.
				gallery.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
				gallery.decodeOptions.inPurgeable = true;
				gallery.decodeOptions.inInputShareable = true;
				gallery.decodeOptions.inSampleSize = 2;
				// Requires currentIndex to be a valid index into imageUrls; the cache file is
				// named by the md5 of that URL.
				if (AppStorage.isCacheFileExists(
						"Image", CommonUtils
								.md5((String) gallery.imageUrls
										.get(gallery.currentIndex)))) {
					gallery.currentBitmap = BitmapFactory
							.decodeFile(
									AppStorage
											.getCachePath(
													"Image",
													CommonUtils
															.md5((String) gallery.imageUrls
																	.get(gallery.currentIndex))),
									gallery.decodeOptions);
					gallery.imageSwitcher
							.setImageDrawable(new BitmapDrawable(
									gallery.currentBitmap));
					if (gallery.previousBitmap != null) {
						gallery.previousBitmap = null;
					}
					gallery.previousBitmap = gallery.currentBitmap;
				} else if (AppStorage.isCacheFileExists(
						"Image", CommonUtils
								.md5((String) AppSession.getInstance()
										.getPosterUrls()
										.get(gallery.currentIndex)))) {
					gallery.currentBitmap = BitmapFactory
							.decodeFile(
									AppStorage
											.getCachePath(
													"Image",
													CommonUtils
															.md5((String) AppSession
																	.getInstance()
																	.getPosterUrls()
																	.get(gallery.currentIndex))),
									gallery.decodeOptions);
					gallery.imageSwitcher
							.setImageDrawable(new BitmapDrawable(
									gallery.currentBitmap));
					if (gallery.previousBitmap != null) {
						gallery.previousBitmap = null;
					}
					gallery.previousBitmap = gallery.currentBitmap;
				} else {
					gallery.imageSwitcher
							.setImageDrawable(new BitmapDrawable(
									gallery.currentBitmap));
					if (gallery.previousBitmap != null) {
						gallery.previousBitmap = null;
					}
					gallery.previousBitmap = gallery.currentBitmap;
						
				}
				AppSession.getInstance().cacheBitmap(
								gallery.currentBitmap);
			} else {
				// A null bitmap for the current position shows the boot screen image instead.
				gallery.imageSwitcher
						.setImageResource(DrawableIds
								.getEllatorMovieBootScreen());
			}
		}
		gallery.notifyDataSetChanged();
	}
}
