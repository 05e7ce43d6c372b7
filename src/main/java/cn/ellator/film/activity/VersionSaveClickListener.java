package cn.ellator.film.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class VersionSaveClickListener implements DialogInterface.OnClickListener {
    final UpdateCheckCallback owner;

    /**
     * 
     * Instantiates a new VersionSaveClickListener.
     * @param activity
     */
    VersionSaveClickListener(UpdateCheckCallback activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int newVerCode = owner.activity.updateInfo.versionCode;
        SharedPreferences sp = owner.activity.getSharedPreferences("NewVerCode", Context.MODE_PRIVATE);
        // The offered version code is committed to the private "NewVerCode" preferences, so it is
        // not offered again, and the start goes on with the location refresh.
        sp.edit().putInt("vercode", newVerCode).commit();

        owner.activity.refreshLocation();
    }

}
