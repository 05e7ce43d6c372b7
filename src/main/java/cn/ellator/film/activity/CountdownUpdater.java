/*
 * Refreshes the confirm button from the countdown's shared state on the UI thread: after timeout
 * it restores the button text and shows the timeout dialog, otherwise it fills timerPrompt with
 * minutes and two-digit seconds, so 4 minutes 7 seconds passes "07".
 */
package cn.ellator.film.activity;

import cn.ellator.film.jy.R;

class CountdownUpdater implements Runnable {
    final CountdownThread owner;

    CountdownUpdater(CountdownThread countdownThread) {
        this.owner = countdownThread;
    }

    @Override
    public void run() {
        if (owner.owner.timedOut) {
            owner.owner.confirmButton.setText(R.string.order_confirm_str);
            owner.owner.showDialogFor(OrderEndReason.TIMEOUT);
        } else {
            if (owner.owner.maxSeconds < 10) {
                owner.owner.confirmButton.setText(String.format(owner.owner.timerPrompt, owner.owner.maxMinutes, "0" + owner.owner.maxSeconds));
            } else {
                owner.owner.confirmButton.setText(String.format(owner.owner.timerPrompt, owner.owner.maxMinutes, "" + owner.owner.maxSeconds));
            }
        }
    }
}
