/*
 * Downloads the update package on a background thread with Apache HttpClient and writes it to
 * external storage as softName plus .apk. While reading, it sends progress messages with what 0
 * and a count extra to the activity's handler, the form MorePageUpdateHandler reads. When the
 * stream ends, it calls postUiTask; an exception is printed and ends the run before postUiTask.
 */
package cn.ellator.film.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import cn.ellator.film.data.OrderInfo;

class MorePageApkDownloadThread extends Thread {
	final MorePageActivity activity;
	private final OrderInfo updateInfo;

	MorePageApkDownloadThread(
			final MorePageActivity activity,
			final OrderInfo updateInfo) {
		super();
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	public void run() {
		HttpClient client = new DefaultHttpClient();
		// get请求下载
		HttpGet get = new HttpGet(
				this.updateInfo.downloadUrl);

		try {
			// 执行请求
			HttpEntity entity = client.execute(get).getEntity();
			int total = Integer.parseInt(String
					.valueOf(entity.getContentLength()));
			InputStream content = entity.getContent();
			FileOutputStream stream = null;
			if (content != null) {
				File file = new File(Environment
						.getExternalStorageDirectory(),
						this.updateInfo.softName
								+ ".apk");
				stream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				long downloaded = 0L;// 已下载字节数
				int progress = 0;

				while (true) {
					// 一直下载
					int read = content.read(buffer);
					if (read == -1) {
						break;
					}

					stream.write(buffer, 0, read);
					downloaded += (long) read;
					// progress rises by at most one per chunk: the first chunk always sends 1, and
					// after that a message goes out only when percent minus one exceeds progress.
					// With a total of 10240 and 1024-byte reads, the first read sends 1 and the
					// second, at percent 20, sends 2.
					int percent = (int) (100L * downloaded / (long) total);
					if (progress == 0 || --percent > progress) {
						++progress;// 百分比
						// 消息更新到ui计算
						Message message = new Message();
						message.what = 0;
						Bundle bundle = new Bundle();
						bundle.putInt("count", progress);
						message.setData(bundle);
						this.activity.handler
								.sendMessage(message);
					}
				}
			}

			stream.flush();
			if (stream != null) {
				stream.close();
			}

			this.activity.postUiTask();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
