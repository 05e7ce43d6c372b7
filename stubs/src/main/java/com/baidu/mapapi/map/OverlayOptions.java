/*
 * Stand-in for the Baidu map SDK's OverlayOptions (the SDK is served by no registry here): what
 * BaiduMap.addOverlay takes and what OverlayManager.getOverlayOptions lists.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    OverlayOptions() {
    }

    /** The overlay that these options describe, made when it is added to a map. */
    abstract Overlay newOverlay();
}
