/*
 * On the dialog button, signs the owner's order number and starts a background task with the
 * number and sign, then finishes the activity without waiting for that task.
 */
package cn.ellator.film.activity;

import android.content.DialogInterface;

import cn.ellator.film.task.StringPairInfoTask;
import cn.ellator.film.util.CommonUtils;

class ResendSendClickListener implements DialogInterface.OnClickListener {
    final OrderConfirmationActivity owner;

    /**
     * 
     * Instantiates a new ResendSendClickListener.
     * @param activity
     */
    ResendSendClickListener(OrderConfirmationActivity activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringBuffer sb = new StringBuffer();
        sb.append(owner.orderNo).append("a");
        // The signed text is the order number plus "a", lowercased; the CommonUtils.md5 digest is
        // lowercased again.
        String sign = CommonUtils.md5(sb.toString().toLowerCase()).toLowerCase();
        StringPairInfoTask sendTask = new StringPairInfoTask(owner.orderNo, sign, null);
        sendTask.start();
        owner.finish();
    }

}
