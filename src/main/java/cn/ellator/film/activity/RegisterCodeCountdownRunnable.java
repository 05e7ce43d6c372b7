/*
 * Runs the code-request countdown on the registration page through fields of the activity: each
 * run disables the code button, decrements countdown, shows it on verificationCodeIntention with
 * two more labels, and reposts itself one second later until the count drops below zero.
 */
package cn.ellator.film.activity;

import android.view.View;

import cn.ellator.film.res.DrawableIds;

class RegisterCodeCountdownRunnable implements Runnable {
    final RegisterPageActivity owner;

    RegisterCodeCountdownRunnable(RegisterPageActivity registerPageActivity) {
        this.owner = registerPageActivity;
    }

    @Override
    public void run() {
        owner.getCodeButton.setEnabled(false);
        owner.getCodeButton.setBackgroundResource(DrawableIds.getEllatorMovieButtonPressed());
        owner.countdown = owner.countdown - 1;
        // Counts 0 to 9 get a leading zero, so 5 shows as "05"; 10 and above show as they are.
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
