/*
 * Stand-in for the JPush push SDK's JPushInterface (the SDK is served by no registry here).
 * Written from HomePageActivity, its only caller. No push service is reached: both calls do
 * nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
