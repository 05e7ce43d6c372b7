/*
 * A plain AlertDialog on the given context that keeps the receiver that created it.
 */
package uppay.test;

import android.app.AlertDialog;
import android.content.Context;

class ResultDialog extends AlertDialog {
	final PayResultReceiver receiver;

	ResultDialog(PayResultReceiver paramPayResultReceiver, Context context) {
		super(context);
		this.receiver = paramPayResultReceiver;
	}
}
