/*
 * Shows a broadcast pay result to the user. onReceive maps the PayResult extra to a message, and
 * showDialog opens a ResultDialog with a fixed title and one closing button.
 */
package uppay.test;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PayResultReceiver extends BroadcastReceiver {

	public void showDialog(String message, Context context) {
		AlertDialog m_Dialog = new ResultDialog(this, context);

		m_Dialog.setTitle("\u05a7\ufffd\ufffd\ufffd\ufffd\ufffd");
		m_Dialog.setMessage(message);
		m_Dialog.setButton("\u0237\ufffd\ufffd", new DismissListener(this));

		m_Dialog.show();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String tn = intent.getStringExtra("PayResult");

		// Calling equals on the literal keeps a missing extra, which is null, from throwing. Any
		// value other than success, fail or cancel shows no dialog.
		if ("success".equals(tn))
			showDialog("\u05a7\ufffd\ufffd\ufffd\u0279\ufffd", context);
		else if ("fail".equals(tn))
			showDialog("\u05a7\ufffd\ufffd\u02a7\ufffd\ufffd", context);
		else if ("cancel".equals(tn))
			showDialog("\u05a7\ufffd\ufffd\u0221\ufffd\ufffd", context);
	}
}
