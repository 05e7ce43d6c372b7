/*
 * Stand-in for the Baidu map SDK's LatLng (the SDK is served by no registry here).
 * Written from this project's callers (CinemaMapActivity, CinemaLocationListener,
 * CinemaMarkerClickListener).
 */
package com.baidu.mapapi.model;

/** A geographic point, latitude and longitude in degrees. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
