package cn.ellator.film.activity;

import cn.ellator.film.res.DrawableIds;

/**
 * One tick of the SMS resend countdown. It reposts itself every 1000 ms while secondsLeft stays at
 * zero or above.
 */
class SmsCountdownRunnable implements Runnable {

	final ChangePhoneNumActivity activity;

	SmsCountdownRunnable(final ChangePhoneNumActivity changephonenumactivity) {
		this.activity = changephonenumactivity;
	}

	@Override
	public void run() {
		// The button is disabled on every tick, so it stays locked until the countdown ends.
		this.activity.sendCodeButton.setEnabled(false);
		this.activity.sendCodeButton.setBackgroundResource(DrawableIds
				.getEllatorMovieButtonPressed());

		this.activity.secondsLeft--;

		// Values 0 to 9 are zero-padded, so 7 shows as "07". 0x0 is View.VISIBLE.
		if (this.activity.secondsLeft >= 0 && this.activity.secondsLeft < 10) {
			this.activity.countdownView.setText("0"
					+ this.activity.secondsLeft);
			this.activity.countdownView.setVisibility(0x0);
			this.activity.countdownSuffix.setVisibility(0x0);
			this.activity.countdownHint.setVisibility(0x0);
		} else if (this.activity.secondsLeft < 0) {
			this.activity.countdownView.setText("");
			// 0x8 is View.GONE.
			this.activity.countdownView.setVisibility(0x8);
			this.activity.countdownSuffix.setVisibility(0x8);
			this.activity.countdownHint.setVisibility(0x8);
			this.activity.sendCodeButton.setEnabled(true);
			this.activity.sendCodeButton.setBackgroundResource(DrawableIds
					.getEllatorMovieButtonSelector());
			// Resets to 60 for the next send and returns without reposting, which ends the loop.
			this.activity.secondsLeft = 60;
			return;
		} else {
			this.activity.countdownView.setText(this.activity.secondsLeft + "");
			this.activity.countdownView.setVisibility(0x0);
			this.activity.countdownSuffix.setVisibility(0x0);
			this.activity.countdownHint.setVisibility(0x0);
		}
		this.activity.countdownHandler.postDelayed(this, 1000L);
	}

}
