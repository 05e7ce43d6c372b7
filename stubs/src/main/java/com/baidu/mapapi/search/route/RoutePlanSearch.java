/*
 * Stand-in for the Baidu map SDK's RoutePlanSearch (the SDK is served by no registry here).
 * Written from CinemaMapActivity and CinemaLocationListener.
 *
 * A walking search answers its listener on the main looper, as a search service would, with one
 * route between the two nodes it was given.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class RoutePlanSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR,
                Collections.singletonList(new WalkingRouteLine(option.from, option.to)));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A search destroyed meanwhile answers no one.
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
