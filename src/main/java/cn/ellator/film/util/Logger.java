/*
 * Static wrappers passing a tag and message straight to android.util.Log at a fixed level, with
 * log writing at info level just like info.
 */
package cn.ellator.film.util;

import android.util.Log;

/**
 * 日志输出，转到 android.util.Log
 */
public final class Logger {

    private Logger() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
