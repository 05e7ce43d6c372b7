/*
 * Retries payment from a dialog button by calling the owner's payByMode, whichever button was
 * pressed.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class RefreshClickListener implements DialogInterface.OnClickListener {
    final OrderConfirmationActivity owner;

    /**
     * 
     * Instantiates a new RefreshClickListener.
     * @param activity
     */
    RefreshClickListener(OrderConfirmationActivity activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.payByMode();
    }
}
