/*
 * Stand-in for the Baidu location SDK's BDLocationListener (the SDK is served by no registry here).
 * Written from this project's listeners; only the member they implement.
 */
package com.baidu.location;

/** Receives the fixes that a started LocationClient reports. */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
