/*
 * Loads the session's banner images first and then a caller-given list, posting one Handler
 * message per url. Each message carries its index in arg1, its source in arg2 and the bitmap in
 * obj. loadImage decodes from the md5-named cache file when it exists and skips the network.
 * Otherwise it downloads, caches the bytes when external storage is mounted and decodes the file,
 * or decodes the stream directly.
 */
package cn.ellator.film.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import cn.ellator.film.AppSession;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class ImageLoaderThread extends Thread {

	private int sampleSize;
	private List urls;
	private Handler handler;

	/**
	 * sampleSize here is applied to every image this thread decodes, both banner and list.
	 */
	public ImageLoaderThread(List urls, Handler handler, int sampleSize) {
		this.urls = urls;
		this.handler = handler;
		this.sampleSize = sampleSize;
	}

	/**
	 * flag is sent back as msg.arg2: 0 for banner images and 1 for the caller's list.
	 */
	private void loadImage(String url, int arg, int flag) throws IOException {
		Bitmap bm = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inInputShareable = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		if (sampleSize > 1) {
			options.inSampleSize = sampleSize;
		}
		// A cache hit returns without opening any connection.
		if (AppStorage.isCacheFileExists("Image", CommonUtils.md5(url))) {
			bm = BitmapFactory.decodeFile(
					AppStorage.getCachePath("Image", CommonUtils.md5(url)), options);
		} else {
			InputStream bis = null;
			try {
				URL bitmapUrl = new URL(url);
				URLConnection conn = bitmapUrl.openConnection();
				bis = conn.getInputStream();
				if (AppStorage.isSdCardMounted()) {
					byte[] buffer = new byte[512];
					int c = 0;
					String path = Environment.getExternalStorageDirectory()
							.getPath()
							+ File.separator
							+ "JinYiCache"
							+ File.separator
							+ "Image";
					File file = new File(path);
					if (!file.exists()) {
						file.mkdirs();
					}
					File f = new File(AppStorage.getCachePath("Image",
							CommonUtils.md5(url)));
					if (!f.exists()) {
						f.delete();
					}
					FileOutputStream fos = new FileOutputStream(f);
					try {
						// The download is fully written and closed before decoding, so the decoder
						// reads a complete file.
						while ((c = bis.read(buffer)) > 0) {
							fos.write(buffer, 0, c);
						}
						fos.flush();
					} finally {
						fos.close();
					}
					bm = BitmapFactory.decodeFile(
							AppStorage.getCachePath("Image", CommonUtils.md5(url)),
							options);
				} else {
					// Without mounted storage nothing is cached, so the same url is downloaded
					// again next time.
					bm = BitmapFactory.decodeStream(bis, null, options);
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Unlike the fetch thread, the message is sent even when bm is null, so receivers get one
		// message per url and must check obj for null.
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.arg1 = arg;
			msg.arg2 = flag;
			msg.obj = bm;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void run() {
		// Banner indices start at 0 and so do list indices, so arg2 is the only way to tell the
		// two sets apart.
		List bannerImagesUrls = AppSession.getInstance().getBannerImageUrls();
		if (bannerImagesUrls != null) {
			for (int i = 0; i < bannerImagesUrls.size(); i++) {
				try {
					String imageUrl = (String) bannerImagesUrls.get(i);
					loadImage(imageUrl, i, 0);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (urls != null) {
			for (int i = 0; i < urls.size(); i++) {
				try {
					String imageUrl = (String) urls.get(i);
					loadImage(imageUrl, i, 1);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
