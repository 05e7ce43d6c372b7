/*
 * Moves from the ads page to the home screen. When run, it starts the home activity and finishes
 * the ads activity so that back does not return to it.
 */
package cn.ellator.film.activity;

import android.content.Intent;

class AdsPageJumpRunnable implements Runnable {
    final AdsPageActivity activity;

    AdsPageJumpRunnable(AdsPageActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            // Both literals are fixed and differ, so the HomePageActivity branch is the one that
            // runs.
            if ("ellator".equals("library")) {

                activity.startActivity(new Intent().setClass(activity, HomeLibraryActivity.class));
                activity.finish();
            } else {
                activity.startActivity(new Intent().setClass(activity, HomePageActivity.class));
                activity.finish();
            }
        } catch (Exception e) {
            // A failure to start the activity is only printed, and finish is then never reached.
            e.printStackTrace();
        }
    }
}
