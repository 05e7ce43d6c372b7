/*
 * Keeps the ticket count and total price labels in step with the seek bar.
 */
package cn.ellator.film.activity;

import android.widget.SeekBar;

import cn.ellator.film.AppSession;
import cn.ellator.film.res.StringIds;

import java.text.DecimalFormat;

class CommonTicketSeekBarListener implements
		SeekBar.OnSeekBarChangeListener {
	final CommonTicketPayConfirmActivity activity;

	CommonTicketSeekBarListener(
			final CommonTicketPayConfirmActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is zero-based, so position 0 means one ticket; for example, progress 2 with a
		// unit price of 35.5 gives 3 tickets and a total shown as 106.50 followed by the price
		// unit. fromUser is ignored, so programmatic changes update the labels too.
		this.activity.ticketNum = progress + 1;
		this.activity.detailText.setText(this.activity.ticketNum
				+ "");
		this.activity.totalPriceText
				.setText((new DecimalFormat("#0.00"))
						.format(this.activity.ticketNum
								* AppSession
										.getInstance().getUnitPrice())
						+ this.activity.getResources()
								.getString(StringIds.getPriceUnit()));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
