/*
 * Dialog button listener for the orders screen that takes no action, so pressing the button only
 * does what the dialog itself does.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MyOrdersActivity owner;

    /**
     * 
     * Instantiates a new NoOpDialogListener.
     * @param activity
     */
    NoOpDialogListener(MyOrdersActivity activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
