/*
 * Runs an AliPay payment for a prepared order string off the UI thread, then hands the string
 * returned by the SDK to the owning activity's handler inside a message.
 */
package cn.ellator.film.activity;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

class AlipayPayThread extends Thread {
    private final String payOrderInfo;

    final OrderConfirmationActivity owner;

    /**
     * 
     * Instantiates a new AlipayPayThread.
     * @param activity
     * @param payOrderInfo
     */
    AlipayPayThread(OrderConfirmationActivity activity, String payOrderInfo) {
        this.owner = activity;
        this.payOrderInfo = payOrderInfo;
    }

    @Override
    public void run() {
        AliPay alipay = new AliPay(owner, owner.handler);

        String retVal = alipay.pay(payOrderInfo);

        // 构造Message
        Message msg = new Message();
        // Code 1 marks obj as a raw payment result that still has to be parsed.
        msg.what = 1;
        msg.obj = retVal;
        // 发送消息
        owner.handler.sendMessage(msg);
    }
}
