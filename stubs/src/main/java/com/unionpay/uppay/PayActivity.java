/*
 * Stand-in for the UnionPay payment SDK's PayActivity (the SDK is served by no registry here).
 * Written from the onActivityResult of OrderConfirmationActivity and VipCardAddMoneyActivity,
 * which read the extra "pay_result": success, fail or cancel.
 *
 * No payment is made: the screen finishes at once with "cancel". Only a test may give another
 * answer, through setNextResultForTest.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    private static String nextResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result;
        synchronized (PayActivity.class) {
            result = nextResult != null ? nextResult : "cancel";
            nextResult = null;
        }
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
        finish();
    }

    /** For tests only: the "pay_result" ("success", "fail" or "cancel") of the next payment (once). */
    public static void setNextResultForTest(String payResult) {
        synchronized (PayActivity.class) {
            nextResult = payResult;
        }
    }
}
