/*
 * Stores the index picked in a single-choice dialog as the owner's sex id, has the owner show that
 * gender, then closes the dialog.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final PersonalInfoMaintainActivity owner;

    /**
     * 
     * Instantiates a new ChoiceDialogListener.
     * @param activity
     */
    ChoiceDialogListener(PersonalInfoMaintainActivity activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The tapped index becomes the id as is, so the dialog's item order decides each id.
        owner.sexId = which;
        owner.showGender(owner.sexId);
        dialog.dismiss();
    }

}
