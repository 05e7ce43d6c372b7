/*
 * Runs the resend-code countdown once a second. Each run disables the send button, counts down one
 * second and shows the remainder, then reposts itself through uiHandler. Once the count drops
 * below zero, the button is re-enabled and the count reset to 60.
 */
package cn.ellator.film.activity;

import android.view.View;

import cn.ellator.film.res.DrawableIds;

class LoginLibraryCountdownRunnable implements Runnable {
	final LoginLibraryActivity activity;

	LoginLibraryCountdownRunnable(
			final LoginLibraryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// 获取验证码后 按钮状态
		this.activity.sendCodeButton.setEnabled(false);
		this.activity.sendCodeButton
				.setBackgroundResource(DrawableIds.getDisabledButtonBg());
		--this.activity.countdownSeconds;
		// Values from 0 to 9 get a leading zero, so 9 shows as 09 and 0 as 00.
		if (this.activity.countdownSeconds >= 0
				&& this.activity.countdownSeconds < 10) {
			this.activity.countdownText.setText("0"
					+ this.activity.countdownSeconds);
			this.activity.countdownText
					.setVisibility(View.VISIBLE);
			this.activity.resendHint
					.setVisibility(View.VISIBLE);
			this.activity.countdownHint
					.setVisibility(View.VISIBLE);
		} else {
			// Below zero, the hints are hidden and the method returns before postDelayed, which
			// stops the loop; starting from 60, the display runs from 59 down to 00 and the 61st
			// run resets.
			if (this.activity.countdownSeconds < 0) {
				this.activity.countdownText.setText("");
				this.activity.countdownText
						.setVisibility(View.GONE);
				this.activity.resendHint
						.setVisibility(View.GONE);
				this.activity.countdownHint
						.setVisibility(View.GONE);
				this.activity.sendCodeButton
						.setEnabled(true);
				this.activity.sendCodeButton
						.setBackgroundResource(DrawableIds.getEnabledButtonBg());
				this.activity.countdownSeconds = 60;
				return;
			}
			this.activity.countdownText
					.setText("" + this.activity.countdownSeconds);
			this.activity.countdownText
					.setVisibility(View.VISIBLE);
			this.activity.resendHint
					.setVisibility(View.VISIBLE);
			this.activity.countdownHint
					.setVisibility(View.VISIBLE);
		}

		this.activity.uiHandler.postDelayed(this, 1000L);
	}
}
