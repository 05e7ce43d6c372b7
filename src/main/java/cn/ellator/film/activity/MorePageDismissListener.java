/*
 * Dialog button handler that only dismisses the dialog; the held activity reference is not used in
 * onClick.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class MorePageDismissListener implements DialogInterface.OnClickListener {
    
    final MorePageActivity activity;

    MorePageDismissListener(MorePageActivity activity) {
    
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    
        dialog.dismiss();
    }
}
