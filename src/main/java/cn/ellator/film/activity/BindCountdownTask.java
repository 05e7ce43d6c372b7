package cn.ellator.film.activity;

import android.view.View;

import cn.ellator.film.res.DrawableIds;

/**
 * Ticks the resend countdown once per second through the activity's handler. It reposts itself
 * until the count drops below zero.
 */
class BindCountdownTask implements Runnable {
	private final ThirdPhoneBindActivity activity;

	BindCountdownTask(ThirdPhoneBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The button is disabled and shown pressed on every tick, not only the first.
		activity.sendCodeButton.setEnabled(false);
		activity.sendCodeButton
				.setBackgroundResource(DrawableIds.getEllatorMovieButtonPressed());
		activity.countdownSeconds--;
		// Values 0 to 9 are zero-padded, e.g. 7 shows "07".
		if (activity.countdownSeconds >= 0 && activity.countdownSeconds < 10) {
			activity.countdownText.setText("0" + activity.countdownSeconds);
			activity.countdownText.setVisibility(View.VISIBLE);
			activity.resendHint.setVisibility(View.VISIBLE);
			activity.secondsHint.setVisibility(View.VISIBLE);
		} else if (activity.countdownSeconds < 0) {
			// Below zero the countdown ends: labels hide, the button re-enables and the count
			// resets to 60, and the return skips the repost.
			activity.countdownText.setText("");
			activity.countdownText.setVisibility(View.GONE);
			activity.resendHint.setVisibility(View.GONE);
			activity.secondsHint.setVisibility(View.GONE);
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton
					.setBackgroundResource(DrawableIds.getEllatorMovieButtonSelector());
			activity.countdownSeconds = 60;
			return;
		} else {
			activity.countdownText.setText(activity.countdownSeconds + "");
			activity.countdownText.setVisibility(View.VISIBLE);
			activity.resendHint.setVisibility(View.VISIBLE);
			activity.secondsHint.setVisibility(View.VISIBLE);
		}

		activity.handler.postDelayed(this, 1000);
	}
}
