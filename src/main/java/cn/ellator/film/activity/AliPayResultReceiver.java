/*
 * Turns a broadcast payment result into user feedback: it parses the JSON payload, stops with a
 * toast on a cancel or error respCode, and otherwise maps the Status code to a toast. A paid
 * status with an OrderId is forwarded to the activity's uiHandler as a message with what 3, the
 * code PayResultHandler answers by querying the order status. A paid status without an OrderId
 * closes the activity instead.
 */
package cn.ellator.film.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the payment result broadcast. Only the action "cn.ellator.film.broadcast" is processed,
 * with the JSON payload under "upPay.Rsp".
 */
class AliPayResultReceiver extends BroadcastReceiver {
	private final VipCardAddMoneyActivity activity;

	AliPayResultReceiver(VipCardAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent mainIntent) {
		String action = mainIntent.getAction();
		if (!"cn.ellator.film.broadcast".equals(action)) {
			Log.e("test", "接收到广播，但与注册的名称不一致[" + action + "]");
		} else {
			// The payload is parsed as a JSON object, and a JSONException from parsing or from a
			// missing key is caught below and only printed.
			String result = mainIntent.getExtras().getString("upPay.Rsp");
			Log.i("test", "接收到广播内容：" + result);
			try {
				JSONObject json = new JSONObject(result);
				// A missing respCode skips this check, and "0000" falls through to the Status
				// handling. Any other code ends processing after its toast, with W101 getting its
				// own cancel message.
				if (json.has("respCode")) {
					String respCode = json.getString("respCode");
					if ("W101".equals(respCode)) {
						Toast.makeText(context, "用户取消支付", Toast.LENGTH_SHORT).show();
						return;
					} else if (!"0000".equals(respCode)) {
						Toast.makeText(context, json.getString("respDesc"), Toast.LENGTH_SHORT).show();
						return;
					}
				}
				if (json.has("Status")) {
					// Each code is tested by its own if, so an unlisted value leaves Status at its
					// initial value and the toast below carries no status text.
					String Status = "";
					if ("01".equals(json.getString("Status"))) {
						Status = "未支付";
					}
					if ("02".equals(json.getString("Status"))) {
						Status = "已支付";
						if (json.has("OrderId")) {
							Message msg = new Message();
							msg.what = 3;
							msg.obj = json.getString("OrderId");
							activity.uiHandler.sendMessage(msg);
						} else {
							activity.finish();
						}
					}
					if ("03".equals(json.getString("Status"))) {
						Status = "已退款(全额撤销/冲正)";
					}
					if ("04".equals(json.getString("Status"))) {
						Status = "已过期";
					}
					if ("05".equals(json.getString("Status"))) {
						Status = "已作废";
					}
					if ("06".equals(json.getString("Status"))) {
						Status = "支付中";
					}
					if ("07".equals(json.getString("Status"))) {
						Status = "退款中";
					}
					if ("08".equals(json.getString("Status"))) {
						Status = "已被商户撤销";
					}
					if ("09".equals(json.getString("Status"))) {
						Status = "已被持卡人撤销";
					}
					if ("10".equals(json.getString("Status"))) {
						Status = "调账-支付成功";
					}
					if ("11".equals(json.getString("Status"))) {
						Status = "调账-退款成功";
					}
					if ("12".equals(json.getString("Status"))) {
						Status = "已退货";
					}
					Toast.makeText(context, Status, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
