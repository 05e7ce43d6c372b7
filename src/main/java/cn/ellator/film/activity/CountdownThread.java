/*
 * Drives the order confirmation countdown: about once a second it posts the button update to the
 * UI thread, then decrements the owner's seconds, borrowing a minute when they drop below zero.
 */
package cn.ellator.film.activity;

class CountdownThread extends Thread {
    Runnable updater = new CountdownUpdater(this);

    final OrderConfirmationActivity owner;

    /**
     * 
     * Instantiates a new CountdownThread.
     * @param activity
     */
    CountdownThread(OrderConfirmationActivity activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        while (!this.isInterrupted()) {
            owner.runOnUiThread(updater);
            try {
                sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            owner.maxSeconds--;
            // If minutes would also go negative, timedOut is set, a last update is posted unless
            // leftByUser is set, and the loop ends.
            if (owner.maxSeconds < 0) {
                owner.maxSeconds = 59;
                owner.maxMinutes--;

                if (owner.maxMinutes < 0) {
                    // 倒计时超时事件处理
                    owner.timedOut = true;
                    if (!owner.leftByUser) {
                        owner.runOnUiThread(updater);
                    }
                    break;
                }
            }
        }
    }
}
