/*
 * Finishes an order detail and voucher query for the orders screen: onFinished closes the progress
 * dialog if still showing, and onResult opens the order detail only for reply code "0" with a
 * voucher number present.
 */
package cn.ellator.film.activity;

import cn.ellator.film.data.QueryOrderDetailAndVoucherInfo;
import cn.ellator.film.task.TaskCallback;

class OrderQueryCallback implements TaskCallback {
    final MyOrdersActivity owner;

    /**
     * 
     * Instantiates a new OrderQueryCallback.
     * @param activity
     */
    OrderQueryCallback(MyOrdersActivity activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see cn.ellator.film.task.TaskCallback#onFinished()
     */
    @Override
    public void onFinished() {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }

    /* (non-Javadoc)
     * @see cn.ellator.film.task.TaskCallback#onResult(java.lang.Object)
     */
    @Override
    public void onResult(Object result) {
        // The result is kept on the activity before checking, even when the failure dialog
        // follows; a null or empty voucher number counts as failure.
        owner.orderInfo = (QueryOrderDetailAndVoucherInfo) result;
        if ("0".equals(owner.orderInfo.head.code)) {
            if (owner.orderInfo.voucherNo != null && !owner.orderInfo.voucherNo.equals("")) {
                owner.openOrderDetail(owner.orderInfo);
            } else {
                owner.showQueryVoucherFailDialog();
            }
        } else {
            owner.showQueryVoucherFailDialog();
        }
    }

}
