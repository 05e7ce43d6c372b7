/*
 * Each run disables yzmBtn, decrements the activity's shared num and shows the remaining count in
 * the three newPwdIntention views. When num goes negative, it hides those views, re-enables the
 * button and resets num. The activity must post the first run on yzmTimeHandler.
 */
package cn.ellator.film.activity;

import android.view.View;

import cn.ellator.film.res.DrawableIds;

/**
 * One tick of the SMS resend countdown. It reposts itself every 1000 ms while num stays at
 * zero or above.
 */
class SmsCountdownRunnable implements Runnable {

	final ChangePhoneNumActivity activity;

	SmsCountdownRunnable(final ChangePhoneNumActivity changephonenumactivity) {
		this.activity = changephonenumactivity;
	}

	@Override
	public void run() {
		this.activity.yzmBtn.setEnabled(false);
		this.activity.yzmBtn.setBackgroundResource(DrawableIds
				.getEllatorMovieButtonPressed());

		// The decrement comes before the display, so a start value of 60 first shows 59. After the
		// tick that shows "00", the next tick takes num to -1 and ends the countdown.
		this.activity.num--;

		// Values 0 to 9 are zero-padded, so 7 shows as "07".
		if (this.activity.num >= 0 && this.activity.num < 10) {
			this.activity.newPwdIntention2.setText("0"
					+ this.activity.num);
			this.activity.newPwdIntention2.setVisibility(View.VISIBLE);
			this.activity.newPwdIntention.setVisibility(View.VISIBLE);
			this.activity.newPwdIntention3.setVisibility(View.VISIBLE);
		} else if (this.activity.num < 0) {
			this.activity.newPwdIntention2.setText("");
			this.activity.newPwdIntention2.setVisibility(View.GONE);
			this.activity.newPwdIntention.setVisibility(View.GONE);
			this.activity.newPwdIntention3.setVisibility(View.GONE);
			this.activity.yzmBtn.setEnabled(true);
			this.activity.yzmBtn.setBackgroundResource(DrawableIds
					.getEllatorMovieButtonSelector());
			// Resetting num to 60 readies the next round, and returning here skips postDelayed,
			// which stops the loop.
			this.activity.num = 60;
			return;
		} else {
			// Values of 10 and above are shown unpadded, for example "45".
			this.activity.newPwdIntention2.setText(this.activity.num + "");
			this.activity.newPwdIntention2.setVisibility(View.VISIBLE);
			this.activity.newPwdIntention.setVisibility(View.VISIBLE);
			this.activity.newPwdIntention3.setVisibility(View.VISIBLE);
		}
		this.activity.yzmTimeHandler.postDelayed(this, 1000L);
	}

}
