/*
 * Acts on the queried status of an order after payment: onFinished closes the progress dialog if
 * it is showing, and onResult picks the next step from the returned status.
 */
package cn.ellator.film.activity;

import cn.ellator.film.data.model.MovieDescription;
import cn.ellator.film.jy.R;
import cn.ellator.film.task.TaskCallback;

class OrderStatusCallback implements TaskCallback {
    private final String orderId;

    final OrderConfirmationActivity owner;

    /**
     * 
     * Instantiates a new OrderStatusCallback.
     * @param activity
     * @param oid
     */
    OrderStatusCallback(OrderConfirmationActivity activity, String oid) {
        this.owner = activity;
        this.orderId = oid;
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
        MovieDescription movie = (MovieDescription) result;
        // Status 3 opens the order alert with mode 0 when isAlipayWallet is set and mode 3
        // otherwise, both with the order id; status 9 uses mode 2 and any status other than 3, 9
        // or 1 uses mode 1, both without an id.
        if (movie.status == 3) {
            if (owner.isAlipayWallet) {
                owner.startOrderAlert(0, orderId);
            } else {
                owner.startOrderAlert(3, orderId);
            }
        } else if (movie.status == 9) {
            owner.startOrderAlert(2, null);
        } else if (movie.status == 1) {
            // Status 1 shows the incomplete-order dialog, stops the countdown if not yet
            // interrupted and restores the button text, then sets isUnionCardSelected.
            owner.showDialogFor(OrderEndReason.UNCOMPLETE);
            if (!owner.countdownThread.isInterrupted()) {
                owner.countdownThread.interrupt();
                owner.confirmButton.setText(R.string.order_confirm_str);
            }
            owner.isUnionCardSelected = true;
        } else {
            owner.startOrderAlert(1, null);
        }
    }

}
