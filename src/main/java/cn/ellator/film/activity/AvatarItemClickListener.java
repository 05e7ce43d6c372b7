/*
 * Turns a tap in the avatar grid into the owner's chosen image number, shows that grid item's
 * "row1" picture in the avatar view and closes the picker dialog.
 */
package cn.ellator.film.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.ellator.film.util.Logger;

class AvatarItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalInfoMaintainActivity owner;

    /**
     * 
     * Instantiates a new AvatarItemClickListener.
     * @param activity
     */
    AvatarItemClickListener(PersonalInfoMaintainActivity activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Logger.info("devlog", "arg2===>" + position);
        // Positions 0 to 23 give numbers 1 to 24, so position 5 yields 6; a position outside both
        // ranges keeps the previous imageNo while that item's picture is still shown.
        if (position >= 0 && position <= 23) {
            owner.imageNo = position + 1;
        } else if (position >= 24 && position <= 44) {
            // Positions 24..44 map to image numbers starting at 204
            owner.imageNo = position + 204 - 24;
        }
        owner.avatarImage.setImageResource((Integer) (owner.gridItems.get(position).get("row1")));
        Logger.info("devlog", "list.get(arg2).get(row1)===>" + owner.gridItems.get(position).get("row1"));
        owner.avatarDialog.dismiss();
    }
}
