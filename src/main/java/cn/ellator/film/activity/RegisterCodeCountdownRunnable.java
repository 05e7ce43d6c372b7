package cn.ellator.film.activity;

import android.view.View;

import cn.ellator.film.res.DrawableIds;

/**
 * Reposts itself every second, keeping the code button disabled until the count drops below zero.
 */
class RegisterCodeCountdownRunnable implements Runnable {
    final RegisterPageActivity owner;

    RegisterCodeCountdownRunnable(RegisterPageActivity registerPageActivity) {
        this.owner = registerPageActivity;
    }

    @Override
    public void run() {
        owner.codeButton.setEnabled(false);
        owner.codeButton.setBackgroundResource(DrawableIds.getEllatorMovieButtonPressed());
        owner.countdown = owner.countdown - 1;
        // Values 0..9 are zero-padded, so 7 shows "07".
        if (owner.countdown >= 0 && owner.countdown < 10) {
            owner.countText.setText("0" + owner.countdown);
            owner.countText.setVisibility(View.VISIBLE);
            owner.countHint.setVisibility(View.VISIBLE);
            owner.countSuffix.setVisibility(View.VISIBLE);
        } else if (owner.countdown < 0) {
            // Below zero the countdown ends: labels hide, the button re-enables, countdown resets
            // to 60 and nothing is reposted.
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
