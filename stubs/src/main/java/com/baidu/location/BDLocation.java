/*
 * Stand-in for the Baidu location SDK's BDLocation (the SDK is served by no registry here).
 * Written from this project's listeners; only the members they read, plus the address the
 * stand-in LocationClient fills in.
 */
package com.baidu.location;

/**
 * One fix. A failed fix has no city and no address, and a latitude, longitude and radius of 0; the
 * callers see the failure through the missing city.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final String address;

    BDLocation(double latitude, double longitude, float radius, String city, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy of the fix in metres. */
    public float getRadius() {
        return radius;
    }

    /** City name of the fix, or null when the fix failed. */
    public String getCity() {
        return city;
    }

    /** Street address of the fix, or null when the fix failed or none is set. */
    public String getAddress() {
        return address;
    }
}
