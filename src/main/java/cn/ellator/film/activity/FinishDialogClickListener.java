/*
 * Finishes the order confirmation activity when the dialog button is pressed, whichever button it
 * was.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final OrderConfirmationActivity owner;

    /**
     * 
     * Instantiates a new FinishDialogClickListener.
     * @param activity
     */
    FinishDialogClickListener(OrderConfirmationActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finish();
    }
}
