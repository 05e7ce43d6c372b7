/*
 * Stand-in for the Baidu map SDK's DrivingRouteResult (the SDK is served by no registry here).
 * CinemaMapActivity receives it and ignores it; the stand-in search never makes one.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {

    DrivingRouteResult(ERRORNO error) {
        super(error);
    }
}
