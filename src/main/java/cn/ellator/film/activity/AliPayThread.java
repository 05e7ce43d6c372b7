/*
 * Runs the synchronous AliPay pay call for the given order info on its own thread, then posts the
 * returned result string to the activity's uiHandler with what 1, which PayResultHandler parses.
 */
package cn.ellator.film.activity;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

class AliPayThread extends Thread {
	private final String payInfo;
	private final VipCardAddMoneyActivity activity;

	AliPayThread(VipCardAddMoneyActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		// 构造AliPay 对象
		AliPay aliPay = new AliPay(activity, activity.uiHandler);
		// 调用支付接口，获取支付结果
		String result = aliPay.pay(payInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.uiHandler.sendMessage(msg);
	}
}
