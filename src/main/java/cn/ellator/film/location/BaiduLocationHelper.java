/*
 * Wraps one Baidu LocationClient in a single shared instance. initialize creates the client from
 * the application context, registers a listener and applies fixed options. startLocating then
 * starts updates and asks for a fix, and stopLocating unregisters the stored listener and stops
 * the client.
 */
package cn.ellator.film.location;

import android.app.Activity;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

public class BaiduLocationHelper {
	private LocationClient client;
	private BDLocationListener listener;

	private static BaiduLocationHelper instance;

	private BaiduLocationHelper() {
	}

	public static BaiduLocationHelper getInstance() {
		if (instance == null) {
			instance = new BaiduLocationHelper();
		}
		return instance;
	}

	private void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
		configureClient();

	}

	private void configureClient() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// A 5000 ms span makes the client report repeatedly, so the listener keeps getting results
		// until stopLocating.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);

		client.setLocOption(option);
	}

	public void initialize(Activity activity, BDLocationListener listener) {
		if (client == null) {
			client = new LocationClient(activity.getApplicationContext());
		}
		this.listener = listener;
		registerListener(listener);
	}

	public void stopLocating() {
		if (client != null) {
			if (listener != null) {
				client.unRegisterLocationListener(listener);
			}
			client.stop();
		}
	}

	/**
	 * Requires initialize first; with no client yet this throws NullPointerException.
	 */
	public void startLocating() {
		client.start();
		client.requestLocation();
	}
}
