/*
 * Stand-in for the Baidu map SDK's Overlay (the SDK is served by no registry here): what
 * BaiduMap.addOverlay returns; CinemaMapActivity casts it to Marker.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    int zIndex;

    Overlay() {
    }
}
