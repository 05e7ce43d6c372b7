/*
 * Static Android helpers: distance between two coordinates (haversine in kilometres, flat
 * approximation in metres), a screen width class, dp-to-pixel conversion, progress dialogs,
 * keyboard hiding, and connectivity and email checks. The methods keep no state between calls.
 * showCancelableProgressDialog hands back-key handling to DialogKeyListener, which can mark a
 * BaseTask cancelled.
 */
package cn.ellator.film.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ellator.film.task.BaseTask;

import java.util.regex.Pattern;

public class AppUtils {
	// 地球半径
	private static double EARTH_RADIUS = 6378.137;

	// 将角度转换为弧度
	private static double toRadians(double degree) {
		// Degrees to radians; for example, 180 gives π.
		return degree * Math.PI / 180.0;
	}

	// 计算两经纬度点之间的距离（公里）
	public static double haversineDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = toRadians(lng1) - toRadians(lng2);

		// Haversine central angle in radians; the next line multiplies it by EARTH_RADIUS in
		// kilometres. Two points one degree of latitude apart on the same meridian give about
		// 0.017453, which is about 111.3195 km.
		double s = 2 * Math.asin(Math.sqrt(
				Math.pow(Math.sin(a / 2), 2) + 
				Math.cos(radLat1) * Math.cos(radLat2) * 
				Math.pow(Math.sin(b / 2), 2)
			)
		);
		s = s * EARTH_RADIUS;
		// Rounds to four decimals: 1.234567 becomes 12345.67, Math.round gives 12346, and the
		// result is 1.2346.
		s = Math.round(s * 10000) / 10000.0;
		
		return s;
	}
	
	/**
	 * 根据屏幕宽度返回屏幕级别
	 * 
	 * @return
	 */
	public static int getScreenLevel(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// This value is the width in pixels: up to 320 gives level 1, 321–560 gives 2, and
		// anything wider gives 3, so 480 gives 2.
		int dpi = dm.widthPixels;
		Logger.debug("zyh","width===>"+dpi);
		if (dpi <= 320) {
			return 1;
		} else if (dpi <= 560) {
			return 2;
		} else {
			return 3;
		}
	}
	
	/**
	 * dp --> px
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static int dpToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive results to the nearest pixel: 3 dp at density
		// 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * 显示进度条
	 * @param activity
	 * @param msg
	 * @param body
	 * @return
	 */
	public static ProgressDialog showProgressDialog(Activity activity, String msg, String body) {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(msg);
		progressDialog.setMessage(body);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog is returned either way but is shown only while the activity isn't finishing.
		// The caller must dismiss it.
		if(activity != null && !activity.isFinishing()) {
			progressDialog.show();
		}
		return progressDialog;
	}
	
	/**
	 * 可以强行取消的progress Dialog
	 */
	public static ProgressDialog showCancelableProgressDialog(Activity activity, String msg, String body, BaseTask task) {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(msg);
		progressDialog.setMessage(body);
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// The back key goes to DialogKeyListener first, which may dismiss the dialog and cancel
		// the task.
		progressDialog.setOnKeyListener(new DialogKeyListener(progressDialog, task));
		if(activity != null && !activity.isFinishing()) {
			progressDialog.show();
		}
		return progressDialog;
	}
	
	/**
	 * 隐藏键盘
	 * @param context
	 */
	public static void hideKeyboard(Context context, View view) {
		// Any exception here, such as one from a null view, is swallowed.
		try {
			InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 判断是否有网络
	 * @param applicationContext
	 * @return
	 */
	public static boolean isNetworkAvailable(Context applicationContext) {
		ConnectivityManager connectivity = (ConnectivityManager) applicationContext.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			return networkInfo != null && networkInfo.isAvailable();
		}
	}
	
	/**
	 * 验证email
	 * @param email
	 * @return
	 */
	public static boolean isValidEmail(String email) {
		String regix = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		return Pattern.compile(regix).matcher(email).matches();
	}
	
	/**
	 * 计算平面上两个经纬度之间的距离（米）
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public static double planarDistance(double x1,double y1,double x2,double y2){
		double deltaCrossEarth = 6370693.5;
		
		y1 = 0.01745329252 * y1;
		y2 = 0.01745329252 * y2;
		double dx = 0.01745329252 * x1 - 0.01745329252 * x2;

		//经度相差超过180°取补        
		if (dx > 3.14159265359) 
			dx = 6.28318530712 - dx; 
		else if (dx < -3.14159265359) 
			dx += 6.28318530712; 
		
		// The east-west span scales the longitude difference by the cosine of the first latitude
		// only. Points one degree apart in latitude give about 111,190 m.
		double derta1 = dx * (deltaCrossEarth * Math.cos(y1));
		double derta2 = (y1-y2)*deltaCrossEarth;
		return Math.sqrt(derta1*derta1+derta2*derta2);
	}
	
}
