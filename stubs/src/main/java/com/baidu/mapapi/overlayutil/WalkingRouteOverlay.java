/*
 * Stand-in for the Baidu map SDK's overlayutil.WalkingRouteOverlay (the SDK is served by no
 * registry here). Written from CinemaMapActivity and CinemaWalkingRouteOverlay, which extends it
 * and gives its own start and terminal icons.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/** Shows a walking route by a marker at its start and one at its terminal. */
public class WalkingRouteOverlay extends OverlayManager {
    private WalkingRouteLine routeLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        this.routeLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (routeLine == null) {
            return options;
        }
        options.add(new MarkerOptions().position(routeLine.getStarting().getLocation())
                .icon(getStartMarker()).zIndex(10));
        options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation())
                .icon(getTerminalMarker()).zIndex(10));
        return options;
    }

    /** Icon of the start; null keeps the map's default. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** Icon of the terminal; null keeps the map's default. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /** A route marker tap does nothing here and is not consumed. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
