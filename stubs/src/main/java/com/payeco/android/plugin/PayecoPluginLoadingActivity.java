/*
 * Stand-in for the Payeco payment plugin's PayecoPluginLoadingActivity (the plugin is served by
 * no registry here). Written from its callers: OrderConfirmationActivity and
 * VipCardAddMoneyActivity start it with the extras "upPay.Req" (the order), "Broadcast" (the
 * action of the answer) and "Environment", and take the answer from a broadcast of that action.
 * UnionPayReceiver (OrderConfirmationActivity) reads the JSON extra "upPay.Rsp" and its respCode
 * (W101 cancelled, 0000 done, then Status and OrderId); the receiver of VipCardAddMoneyActivity
 * reads a plain extra "respCode" (0099 cancelled, 0000 paid). The answer carries both.
 *
 * No payment is made: the screen broadcasts at once that the user cancelled and finishes. Only a
 * test may give another answer, through setNextResultForTest.
 */
package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayecoPluginLoadingActivity extends Activity {
    private static String nextRespCode;
    private static String nextRsp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String respCode;
        String rsp;
        synchronized (PayecoPluginLoadingActivity.class) {
            respCode = nextRespCode != null ? nextRespCode : "0099";
            rsp = nextRsp != null ? nextRsp : "{\"respCode\":\"W101\",\"respDesc\":\"用户取消支付\"}";
            nextRespCode = null;
            nextRsp = null;
        }
        Intent answer = new Intent(getIntent().getStringExtra("Broadcast"));
        answer.putExtra("respCode", respCode);
        answer.putExtra("upPay.Rsp", rsp);
        sendBroadcast(answer);
        finish();
    }

    /**
     * For tests only: the answer of the next payment (once): respCode as the plain extra
     * "respCode", and upPayRsp as the JSON text of the extra "upPay.Rsp", e.g.
     * {"respCode":"0000","Status":"02","OrderId":"..."} for a paid order.
     */
    public static void setNextResultForTest(String respCode, String upPayRsp) {
        synchronized (PayecoPluginLoadingActivity.class) {
            nextRespCode = respCode;
            nextRsp = upPayRsp;
        }
    }
}
