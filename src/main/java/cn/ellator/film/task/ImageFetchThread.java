/*
 * Downloads either one image or a list of images on its own thread, decodes each to a Bitmap and
 * posts it to the given Handler. run uses the list if one was given and the single url otherwise,
 * then calls loadImage for each. When external storage is mounted, loadImage saves the bytes to a
 * cache file named by the md5 of the url and decodes from that file. Otherwise it decodes straight
 * from the network stream.
 */
package cn.ellator.film.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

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

public class ImageFetchThread extends Thread{

	private String url;
	private int sampleSize;
	private Handler handler;
	private List urls;
	
	/**
	 * Each constructor sets only one of url and urls; run checks urls first.
	 */
	public ImageFetchThread(String url,Handler handler){
		this.url=url;
		this.handler=handler;
	}
	
	public ImageFetchThread(List urls,Handler handler){
		this.urls=urls;
		this.handler=handler;
	}
	
	/**
	 * arg is the image's position in the list, or 0 for the single url, and comes back as msg.arg1
	 * so the receiver can match each bitmap to its slot.
	 */
	private void loadImage(String url,int arg) throws IOException{
		Bitmap bm=null;
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inInputShareable=true;
		// RGB_565 stores 2 bytes per pixel instead of 4, halving bitmap memory at the cost of
		// alpha.
		options.inPreferredConfig=Bitmap.Config.RGB_565;
		options.inPurgeable=true;
		// Only values above 1 shrink the image; for example, 2 decodes at half width and half
		// height, a quarter of the pixels.
		if (sampleSize>1) {
			options.inSampleSize=sampleSize;
		}
		if(AppStorage.isCacheFileExists("Image", CommonUtils.md5(url))){
			bm=BitmapFactory.decodeFile(AppStorage.getCachePath("Image", CommonUtils.md5(url)), options);
		}
		InputStream bis=null;
		try {
			URL bitmapUrl=new URL(url);
			URLConnection conn=bitmapUrl.openConnection();
			bis=conn.getInputStream();
			if (AppStorage.isSdCardMounted()) {
				byte[] buffer=new byte[512];
				int c=0;
				// The directory is created first so that opening the cache file for writing does
				// not fail on a fresh device.
				String path=Environment.getExternalStorageDirectory().getPath()+File.separator+"JinYiCache"+File.separator+"Image";
				File file=new File(path);
				if(!file.exists()){
					file.mkdirs();
				}
				File f=new File(AppStorage.getCachePath("Image", CommonUtils.md5(url)));
				if (!f.exists()) {
					f.delete();
				}
				FileOutputStream fos=new FileOutputStream(f);
				try {
					// read returns -1 at end of stream, so the loop copies at most 512 bytes per
					// pass until the body is exhausted.
					while((c=bis.read(buffer))>0){
						fos.write(buffer,0,c);
					}
					fos.flush();
				} finally {
					fos.close();
				}
				bm=BitmapFactory.decodeFile(AppStorage.getCachePath("Image", CommonUtils.md5(url)), options);
			}else {
				bm = BitmapFactory.decodeStream(bis,null,options);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (bis!=null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// A message goes out only when a bitmap was decoded, so failed urls produce no message at
		// all.
		if(handler!=null&&bm!=null){
			Message msg=handler.obtainMessage();
			msg.arg1=arg;
			msg.obj=bm;
			handler.sendMessage(msg);
		}
	}
	
	@Override
	public void run() {
		if (urls!=null) {
			for(int i=0;i<urls.size();i++){
				try {
					// Entries must be Strings; any other type throws ClassCastException, which is
					// not caught here and ends the thread.
					String imageUrl = (String)urls.get(i);
					loadImage(imageUrl, i);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}			
		} else if (url!=null) {
			try {
				loadImage(url, 0);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	
}
