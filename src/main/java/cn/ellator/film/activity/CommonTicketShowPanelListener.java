/*
 * On tap, shows memoText and hides memoFullText, undoing CommonTicketHidePanelListener on the same
 * activity.
 */
package cn.ellator.film.activity;

import android.view.View;

class CommonTicketShowPanelListener implements View.OnClickListener {
	final CommonTicketPayConfirmActivity activity;

	CommonTicketShowPanelListener(
			final CommonTicketPayConfirmActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.memoText.setVisibility(View.VISIBLE);
		this.activity.memoFullText.setVisibility(View.GONE);
	}
}
