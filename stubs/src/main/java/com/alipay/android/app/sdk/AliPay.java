/*
 * Stand-in for the Alipay payment SDK's AliPay (the SDK is served by no registry here).
 * Written from this project's callers (AlipayPayThread, AliPayThread) and the result text that
 * cn.ellator.pay.alipay.AlipayResult parses.
 *
 * No payment is made: pay answers at once that the user cancelled (resultStatus 6001). Only a
 * test may give a paid answer, through setNextResultForTest.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
    /** What pay answers when no test set a result: the user cancelled. */
    private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    private static String nextResult;

    private final Activity activity;
    private final Handler handler;

    public AliPay(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Pays the order described by orderInfo and returns the result text, in the form
     * resultStatus={...};memo={...};result={...}. Blocks its caller as the payment would, so it
     * runs off the UI thread.
     */
    public String pay(String orderInfo) {
        synchronized (AliPay.class) {
            String result = nextResult != null ? nextResult : CANCELLED;
            nextResult = null;
            return result;
        }
    }

    /** For tests only: the result text that the next pay returns (once). */
    public static void setNextResultForTest(String result) {
        synchronized (AliPay.class) {
            nextResult = result;
        }
    }
}
