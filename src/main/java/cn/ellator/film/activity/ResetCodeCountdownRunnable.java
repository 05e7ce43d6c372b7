package cn.ellator.film.activity;

import android.view.View;

import cn.ellator.film.res.DrawableIds;

/**
 * Ticks once a second through timerView, keeping the code button disabled until the count goes
 * below zero.
 */
class ResetCodeCountdownRunnable implements Runnable {
    final ResetUserPwdActivity owner;

    ResetCodeCountdownRunnable(ResetUserPwdActivity activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        owner.codeButton.setEnabled(false);
        owner.codeButton.setBackgroundResource(DrawableIds.getEllatorMovieButtonPressed());
        owner.countdown = owner.countdown - 1;
        // Single digits get a leading zero, so 5 shows "05".
        if (owner.countdown >= 0 && owner.countdown < 10) {
            owner.countText.setText("0" + owner.countdown);
            owner.countText.setVisibility(View.VISIBLE);
            owner.countHint.setVisibility(View.VISIBLE);
            owner.countSuffix.setVisibility(View.VISIBLE);
        } else if (owner.countdown < 0) {
            // Once below zero the labels hide, the button works again, countdown returns to 60 and
            // the runnable stops reposting.
            owner.countText.setText("");
            owner.countText.setVisibility(View.GONE);
            owner.countHint.setVisibility(View.GONE);
            owner.countSuffix.setVisibility(View.GONE);
            owner.codeButton.setEnabled(true);
            owner.codeButton.setBackgroundResource(DrawableIds.getEllatorMovieButtonSelector());
            owner.countdown = 60;
            return;
        } else {
            owner.countText.setText(owner.countdown + "");
            owner.countText.setVisibility(View.VISIBLE);
            owner.countHint.setVisibility(View.VISIBLE);
            owner.countSuffix.setVisibility(View.VISIBLE);
        }
        owner.timerView.postDelayed(this, 1000);
    }
}
