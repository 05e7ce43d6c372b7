/*
 * Handles the payment result broadcast by reading the JSON in its "upPay.Rsp" extra: a failing
 * respCode ends with a toast, and a Status field is turned into a status toast, where status "02"
 * also passes the order id to the owner's handler.
 */
package cn.ellator.film.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class UnionPayReceiver extends BroadcastReceiver {

    final OrderConfirmationActivity owner;

    /**
     * 
     * Instantiates a new UnionPayReceiver.
     * @param activity
     */
    UnionPayReceiver(OrderConfirmationActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        String action = intent.getAction();
        // !!!要和前景广播注册指定的Action一致
        if (!"cn.ellator.film.broadcast".equals(action)) {
            Log.e("test", "接收到广播，但与注册的名称不一致[" + action + "]");
            return;
        }

        Bundle bundle = intent.getExtras();
        String response = bundle.getString("upPay.Rsp");
        Log.e("test", "接收到广播内容：" + response);

        try {
            JSONObject resJSON = new JSONObject(response);
            // "W101" shows a cancel toast and "0000" lets processing go on; any other code shows
            // respDesc and stops, while a reply with no respCode skips this check.
            if (resJSON.has("respCode")) {
                String Code = resJSON.getString("respCode");
                if ("W101".equals(Code)) {
                    Toast.makeText(arg0, "用户取消支付", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!"0000".equals(Code)) {
                    Toast.makeText(arg0, resJSON.getString("respDesc"), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (resJSON.has("Status")) {
                String senderMsg = "";
                if ("01".equals(resJSON.getString("Status"))) senderMsg = "未支付";
                // Status "02" sends message code 3 with the OrderId, the code AlipayResultHandler
                // answers with queryOrder; without an OrderId the activity is finished instead,
                // and the paid toast is shown either way.
                if ("02".equals(resJSON.getString("Status"))) {
                    if (resJSON.has("OrderId")) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = resJSON.getString("OrderId");
                        owner.handler.sendMessage(msg);
                    } else {
                        owner.finish();
                    }

                    senderMsg = "已支付";
                }
                // Each other status from "03" to "12" sets its own fixed text; a status outside
                // "01" to "12" keeps senderMsg as initialised.
                if ("03".equals(resJSON.getString("Status"))) senderMsg = "已退款(全额撤销/冲正)";
                if ("04".equals(resJSON.getString("Status"))) senderMsg = "已过期";
                if ("05".equals(resJSON.getString("Status"))) senderMsg = "已作废";
                if ("06".equals(resJSON.getString("Status"))) senderMsg = "支付中";
                if ("07".equals(resJSON.getString("Status"))) senderMsg = "退款中";
                if ("08".equals(resJSON.getString("Status"))) senderMsg = "已被商户撤销";
                if ("09".equals(resJSON.getString("Status"))) senderMsg = "已被持卡人撤销";
                if ("10".equals(resJSON.getString("Status"))) senderMsg = "调账-支付成功";
                if ("11".equals(resJSON.getString("Status"))) senderMsg = "调账-退款成功";
                if ("12".equals(resJSON.getString("Status"))) senderMsg = "已退货";

                Toast.makeText(arg0, senderMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
