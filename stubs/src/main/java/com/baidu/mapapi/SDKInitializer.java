/*
 * Stand-in for the Baidu map SDK's SDKInitializer (the SDK is served by no registry here).
 * Written from CinemaMapActivity, its only caller.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /** The stand-in map needs no set-up, so this does nothing. */
    public static void initialize(Context context) {
    }
}
