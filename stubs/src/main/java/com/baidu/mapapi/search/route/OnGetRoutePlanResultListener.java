/*
 * Stand-in for the Baidu map SDK's OnGetRoutePlanResultListener (the SDK is served by no
 * registry here). Written from CinemaMapActivity, which implements it.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);
}
