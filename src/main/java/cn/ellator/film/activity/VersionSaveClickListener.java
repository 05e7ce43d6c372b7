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
        // The offered version code is committed to the private "NewVerCode" preferences before
        // installUpdate is called; commit writes synchronously.
        sp.edit().putInt("vercode", newVerCode).commit();

        owner.activity.installUpdateApk();
    }

}
