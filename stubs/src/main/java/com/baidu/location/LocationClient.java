/*
 * Stand-in for the Baidu location SDK's LocationClient (the SDK is served by no registry here).
 * Written from this project's callers (BaiduLocationHelper, CinemaMapActivity); only the members
 * they call.
 *
 * It plays a positioning device. The position comes from the Java system properties
 * ellator.location.lat, ellator.location.lng, ellator.location.city and ellator.location.address,
 * read at each fix. When none of them is set the fix fails: it carries no city and no address.
 * Fixes reach the registered listeners on the main looper: one after each requestLocation, and
 * one every scan span while the client runs, until stop.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** Accuracy reported with a successful fix, in metres. */
    private static final float FIX_RADIUS = 30.0F;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliver();
            if (option.scanSpan > 0) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    private final Runnable request = new Runnable() {
        @Override
        public void run() {
            if (started) {
                deliver();
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts the device; with a scan span set, a fix follows every scan span until stop. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (option.scanSpan > 0) {
            mainHandler.postDelayed(scan, option.scanSpan);
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(scan);
        mainHandler.removeCallbacks(request);
    }

    /** Asks the started device for one fix now; it arrives on the main looper. */
    public void requestLocation() {
        if (started) {
            mainHandler.post(request);
        }
    }

    private void deliver() {
        BDLocation location = readFix();
        // A copy, because a listener may unregister itself (BaiduLocationHelper.stopLocating).
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private static BDLocation readFix() {
        String lat = System.getProperty("ellator.location.lat");
        String lng = System.getProperty("ellator.location.lng");
        String city = System.getProperty("ellator.location.city");
        String address = System.getProperty("ellator.location.address");
        if (lat == null && lng == null && city == null && address == null) {
            return new BDLocation(0, 0, 0, null, null);
        }
        return new BDLocation(lat == null ? 0 : Double.parseDouble(lat),
                lng == null ? 0 : Double.parseDouble(lng), FIX_RADIUS, city, address);
    }
}
