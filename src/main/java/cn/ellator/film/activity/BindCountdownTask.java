/*
 * Countdown step for the verification-code button, rescheduled every second on the activity's
 * handler. Each run disables the button, decrements second and shows it, until second drops below
 * zero and the button is re-enabled.
 */
package cn.ellator.film.activity;

import android.view.View;

import cn.ellator.film.res.DrawableIds;

class BindCountdownTask implements Runnable {
	private final ThirdPhoneBindActivity activity;

	BindCountdownTask(ThirdPhoneBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getVerificationCodeBtn.setEnabled(false);
		activity.getVerificationCodeBtn
				.setBackgroundResource(DrawableIds.getEllatorMovieButtonPressed());
		activity.second--;
		// Values 0 to 9 get a leading zero, so 9 shows as "09" and 0 as "00".
		if (activity.second >= 0 && activity.second < 10) {
			activity.verificationCodeIntentionTxt.setText("0" + activity.second);
			activity.verificationCodeIntentionTxt.setVisibility(View.VISIBLE);
			activity.verificationCodeIntentionTxt2.setVisibility(View.VISIBLE);
			activity.verificationCodeIntentionTxt3.setVisibility(View.VISIBLE);
		} else if (activity.second < 0) {
			activity.verificationCodeIntentionTxt.setText("");
			activity.verificationCodeIntentionTxt.setVisibility(View.GONE);
			activity.verificationCodeIntentionTxt2.setVisibility(View.GONE);
			activity.verificationCodeIntentionTxt3.setVisibility(View.GONE);
			activity.getVerificationCodeBtn.setEnabled(true);
			activity.getVerificationCodeBtn
					.setBackgroundResource(DrawableIds.getEllatorMovieButtonSelector());
			activity.second = 60;
			return;
		} else {
			activity.verificationCodeIntentionTxt.setText(activity.second + "");
			activity.verificationCodeIntentionTxt.setVisibility(View.VISIBLE);
			activity.verificationCodeIntentionTxt2.setVisibility(View.VISIBLE);
			activity.verificationCodeIntentionTxt3.setVisibility(View.VISIBLE);
		}

		activity.handler.postDelayed(this, 1000);
	}
}
