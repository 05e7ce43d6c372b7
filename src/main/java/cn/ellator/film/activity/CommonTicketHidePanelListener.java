/*
 * On tap, hides memoText and shows memoFullText instead; CommonTicketShowPanelListener does the
 * reverse.
 */
package cn.ellator.film.activity;

import android.view.View;

class CommonTicketHidePanelListener implements View.OnClickListener {
	final CommonTicketPayConfirmActivity activity;

	CommonTicketHidePanelListener(
			final CommonTicketPayConfirmActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.memoText.setVisibility(View.GONE);
		this.activity.memoFullText.setVisibility(View.VISIBLE);
	}
}
