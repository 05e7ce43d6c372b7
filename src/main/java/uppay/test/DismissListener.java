/*
 * Handles the result dialog's button: any click, whatever the button index, simply dismisses that
 * dialog.
 */
package uppay.test;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final PayResultReceiver receiver;

	DismissListener(PayResultReceiver paramPayResultReceiver) {
		this.receiver = paramPayResultReceiver;
	}

	@Override
	public void onClick(DialogInterface di, int i) {
		di.dismiss();
	}
}
