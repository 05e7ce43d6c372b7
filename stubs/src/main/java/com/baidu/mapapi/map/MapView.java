/*
 * Stand-in for the Baidu map SDK's MapView (the SDK is served by no registry here).
 * Written from CinemaMapActivity: a plain View that holds its BaiduMap and takes the activity's
 * lifecycle calls. A layout may name it as com.baidu.mapapi.map.MapView.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops the map's overlays and listeners; the activity calls this from its onDestroy. */
    public void onDestroy() {
        map.clear();
    }
}
