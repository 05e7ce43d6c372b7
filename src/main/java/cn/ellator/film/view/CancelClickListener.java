/*
 * Dialog button listener that cancels its own dialog; SeatView's gap warning uses it for its only
 * button.
 */
package cn.ellator.film.view;

import android.content.DialogInterface;

class CancelClickListener
	implements DialogInterface.OnClickListener
{
	final SeatView seatView;

	CancelClickListener(SeatView seatView)
	{
		this.seatView = seatView;
	}

	@Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
