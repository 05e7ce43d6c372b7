/*
 * Routes payment messages on the handler's thread. what 1 carries an AliPay result string that is
 * parsed and, when it is successful with a valid signature, leads to queryOrderStatus. what 3
 * calls queryOrderStatus directly.
 */
package cn.ellator.film.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ellator.film.util.Logger;
import cn.ellator.pay.alipay.AlipayResult;

class PayResultHandler extends Handler {
	private final VipCardAddMoneyActivity activity;

	/**
	 * Constructs a new instance of PayResultHandler.
	 * 
	 */
	PayResultHandler(VipCardAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj is cast before the switch, so every message sent here must carry a String or
		// null.
		String result = (String) msg.obj;
		Logger.log("dev", "msg.what===>" + msg.what);
		switch (msg.what) {
			case 1: {
				AlipayResult alipayResult = new AlipayResult(result);
				// 结果解析
				alipayResult.parse();
				if (alipayResult.isSuccess() && alipayResult.isSignatureValid()) {
					// 查询最终交易结果
					activity.queryOrderStatus();
				} else {
					// 其它状态值则为支付失败
					Toast.makeText(activity, alipayResult.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
				break;
			case 3:
				// 银联支付成功后调用服务端查询支付状态接口
				activity.queryOrderStatus();
				break;

			default:
				break;
		}
	}
}
