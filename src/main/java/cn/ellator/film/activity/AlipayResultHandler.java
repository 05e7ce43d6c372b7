/*
 * Routes payment outcome messages on the order confirmation screen's handler to an order query: a
 * raw AliPay result is parsed and queried only when its signature is valid and it reports success,
 * otherwise its message is shown as a long toast.
 */
package cn.ellator.film.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ellator.pay.alipay.AlipayResult;
import cn.ellator.film.util.Logger;

class AlipayResultHandler extends Handler {
    final OrderConfirmationActivity owner;

    /**
     * 
     * Instantiates a new AlipayResultHandler.
     * @param activity
     */
    AlipayResultHandler(OrderConfirmationActivity activity) {
        this.owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String detail = (String) msg.obj;
        Logger.debug("devlog", "aliPay===>" + detail);

        switch (msg.what) {
        case 1: {
            AlipayResult ret = new AlipayResult(detail);
            ret.parse();

            if (ret.isSignatureValid() && ret.isSuccess()) {
                owner.queryOrder(ret.getOrderId());
            } else {
                Toast.makeText(owner, ret.getMessage(), Toast.LENGTH_LONG).show();
            }
            break;
        }
        // Code 3 carries a bare order id in obj rather than a raw result, so it is queried without
        // parsing or checks.
        case 3:
            owner.queryOrder(detail);
            break;

        default:
            break;
        }
    }
}
