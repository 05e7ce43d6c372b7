/*
 * Stand-in for the Baidu map SDK's BaiduMap (the SDK is served by no registry here).
 * Written from this project's callers (CinemaMapActivity, CinemaLocationListener,
 * CinemaMarkerClickListener, MarkerInfoWindowClickListener, CinemaWalkingRouteOverlay).
 *
 * It draws nothing; it keeps what a map shows: its overlays, its status (centre and zoom), the
 * location layer and the shown info window, and it hands a marker click to its listener. The
 * methods ending in ForTest are not the SDK's: they let a test look at the map and tap it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /** Called when a marker is tapped; true consumes the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng target;
    private float zoom;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMarkerClickListener markerClickListener;
    private InfoWindow infoWindow;

    BaiduMap() {
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    /** Without drawing there is nothing to animate: the status changes at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    /** Moves the location marker; ignored while the location layer is off. */
    public void setMyLocationData(MyLocationData data) {
        if (myLocationEnabled) {
            this.myLocationData = data;
        }
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void showInfoWindow(InfoWindow window) {
        this.infoWindow = window;
    }

    public void hideInfoWindow() {
        this.infoWindow = null;
    }

    void clear() {
        overlays.clear();
        infoWindow = null;
        markerClickListener = null;
    }

    public List<Overlay> getOverlaysForTest() {
        return new ArrayList<Overlay>(overlays);
    }

    public LatLng getTargetForTest() {
        return target;
    }

    public float getZoomForTest() {
        return zoom;
    }

    public MyLocationData getMyLocationDataForTest() {
        return myLocationData;
    }

    public MyLocationConfiguration getMyLocationConfigurationForTest() {
        return myLocationConfiguration;
    }

    public InfoWindow getInfoWindowForTest() {
        return infoWindow;
    }

    /** A tap on the marker: goes to the marker click listener; false if none consumed it. */
    public boolean clickMarkerForTest(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** A tap on the shown info window: goes to the window's listener. */
    public void clickInfoWindowForTest() {
        if (infoWindow != null && infoWindow.listener != null) {
            infoWindow.listener.onInfoWindowClick();
        }
    }
}
