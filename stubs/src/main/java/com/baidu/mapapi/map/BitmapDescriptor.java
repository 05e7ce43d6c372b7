/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is served by no registry here).
 * Written from CinemaMapActivity and CinemaWalkingRouteOverlay: an icon made from a drawable
 * resource or from a view, which the map would draw.
 */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    private int resourceId;
    private View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** The drawable resource of the icon, or 0 for one made from a view. */
    public int getResourceId() {
        return resourceId;
    }

    /** The view drawn as the icon, or null for one made from a resource. */
    public View getView() {
        return view;
    }

    /** Releases the picture; the descriptor must not be used afterwards. */
    public void recycle() {
        resourceId = 0;
        view = null;
    }
}
