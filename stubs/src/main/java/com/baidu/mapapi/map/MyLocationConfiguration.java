/*
 * Stand-in for the Baidu map SDK's MyLocationConfiguration (the SDK is served by no registry
 * here). Written from CinemaMapActivity: how the location layer shows the device position.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    /** NORMAL only marks the position, FOLLOWING keeps it centred, COMPASS also turns the map. */
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    /** Icon of the position; null for the default one. */
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
            BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
