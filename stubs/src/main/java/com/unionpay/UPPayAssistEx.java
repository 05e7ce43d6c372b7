/*
 * Stand-in for the UnionPay payment SDK's UPPayAssistEx (the SDK is served by no registry here).
 * Written from OrderConfirmationActivity and VipCardAddMoneyActivity: it opens the payment screen
 * for a transaction number, whose answer comes back to the caller's onActivityResult.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /** Request code of the payment screen. */
    private static final int REQUEST_CODE = 10;

    /**
     * Starts payActivity for the transaction tn; spId and sysProvider may be null, mode names the
     * environment ("00" production).
     */
    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
            String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
