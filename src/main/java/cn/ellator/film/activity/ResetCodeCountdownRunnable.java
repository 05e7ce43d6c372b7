/*
 * Counts down the code button on the password reset page through fields of the owning activity:
 * countdown is decremented in place and shown on verificationCodeIntention, with two more labels
 * made visible beside it, and each tick reposts itself on that label's view.
 */
package cn.ellator.film.activity;

import android.view.View;

import cn.ellator.film.res.DrawableIds;

/**
 * Ticks once a second through verificationCodeIntention, keeping the code button disabled until the count goes
 * below zero.
 */
class ResetCodeCountdownRunnable implements Runnable {
    final ResetUserPwdActivity owner;

    ResetCodeCountdownRunnable(ResetUserPwdActivity activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        owner.getCodeButton.setEnabled(false);
        owner.getCodeButton.setBackgroundResource(DrawableIds.getEllatorMovieButtonPressed());
        owner.countdown = owner.countdown - 1;
        // A remaining count of 0 to 9 is padded, so 9 reads "09"; 10 and above are shown unpadded.
        if (owner.countdown >= 0 && owner.countdown < 10) {
            owner.verificationCodeIntention.setText("0" + owner.countdown);
            owner.verificationCodeIntention.setVisibility(View.VISIBLE);
            owner.verificationCodeIntention2.setVisibility(View.VISIBLE);
            owner.verificationCodeIntention3.setVisibility(View.VISIBLE);
        } else if (owner.countdown < 0) {
            owner.verificationCodeIntention.setText("");
            owner.verificationCodeIntention.setVisibility(View.GONE);
            owner.verificationCodeIntention2.setVisibility(View.GONE);
            owner.verificationCodeIntention3.setVisibility(View.GONE);
            owner.getCodeButton.setEnabled(true);
            owner.getCodeButton.setBackgroundResource(DrawableIds.getEllatorMovieButtonSelector());
            owner.countdown = 60;
            return;
        } else {
            owner.verificationCodeIntention.setText(owner.countdown + "");
            owner.verificationCodeIntention.setVisibility(View.VISIBLE);
            owner.verificationCodeIntention2.setVisibility(View.VISIBLE);
            owner.verificationCodeIntention3.setVisibility(View.VISIBLE);
        }
        owner.verificationCodeIntention.postDelayed(this, 1000);
    }
}
