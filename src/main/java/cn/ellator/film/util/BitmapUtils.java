/*
 * Decodes image files into Bitmaps and builds a signed query URL. The md5 value is the digest of
 * the trade id, version, sale id, timestamp and key string joined in that order. The query carries
 * the same values, so a changed parameter must change in both places.
 */
package cn.ellator.film.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.ellator.film.api.HttpTransport;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtils {
	/**
	 * 解码文件
	 * @param pathName
	 * @param opts
	 * @return
	 */
	public static Bitmap decodeBitmapFile(String pathName, BitmapFactory.Options opts) {
        Bitmap bm = null;
        if (opts != null) {
            // BitmapFactory returns null when the file can't be decoded, and that null is passed
            // back.
            bm = BitmapFactory.decodeFile(pathName, opts);
        }else{
        	bm = BitmapFactory.decodeFile(pathName);
        }
        return bm;
    }
	

	
	public static String buildCinemaCardUrl() {
		// The timestamp has one-second resolution and comes from the current clock, so calls in
		// different seconds produce a different timestamp and md5.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
		StringBuilder sb = new StringBuilder();
		String md5 = CommonUtils.md5(
    			"cardQueryInfoEntry_mobile" + 
    			"1.0" + 
    			"YOUR_SALE_ID" + 
    			timeStamp +
    			"YOUR_MD5_KEY"
    	);
		sb
        	.append("http://203.0.113.10:7003/portal/mobile/biz.do?")
        	.append("&tradeId=").append("cardQueryInfoEntry_mobile")
        	.append("&version=").append("1.0")
        	.append("&saleId=").append("YOUR_SALE_ID")
        	.append("&timeStamp=").append(timeStamp)
        	.append("&md5=").append(md5);
		Logger.debug("zyh", "cinemaCardUrl===>"+sb.toString());
		return HttpTransport.resolve(sb.toString());
	};
}
