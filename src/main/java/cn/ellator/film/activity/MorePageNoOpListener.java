/*
 * Dialog button listener with an empty onClick; pressing its button runs no code of its own.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class MorePageNoOpListener implements DialogInterface.OnClickListener {
    
    final MorePageActivity activity;

    MorePageNoOpListener(MorePageActivity activity) {
    
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    
    }
}
