/*
 * Reports the outcome of saving a pick-up number to the AliPay wallet: reply code "0" shows a
 * fixed success toast and any other code shows the reply's message, while onFinished does nothing.
 */
package cn.ellator.film.activity;

import android.widget.Toast;

import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.task.TaskCallback;

class VoucherResultCallback implements TaskCallback {
    final OrderAlertActivity owner;

    /**
     * 
     * Instantiates a new VoucherResultCallback.
     * @param activity
     */
    VoucherResultCallback(OrderAlertActivity activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see cn.ellator.film.task.TaskCallback#onFinished()
     */
    @Override
    public void onFinished() {

    }

    /* (non-Javadoc)
     * @see cn.ellator.film.task.TaskCallback#onResult(java.lang.Object)
     */
    @Override
    public void onResult(Object result) {
        Pagination info = (Pagination) result;
        if ("0".equals(info.code)) {
            Toast.makeText(owner, "取票号已记入您的支付宝钱包!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner, info.message, Toast.LENGTH_LONG).show();
        }
    }

}
