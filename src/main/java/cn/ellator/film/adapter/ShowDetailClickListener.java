/*
 * Click handler set on a row's detailView: a click hides that view and shows the same row's
 * summaryView, the reverse of HideDetailClickListener.
 */
package cn.ellator.film.adapter;

import android.view.View;

class ShowDetailClickListener implements View.OnClickListener {

	final PersonalInfoAdapter adapter;

	private final PersonalInfoViewHolder holder;

	ShowDetailClickListener(PersonalInfoAdapter adapter,
			PersonalInfoViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onClick(View v) {
		holder.detailView.setVisibility(View.GONE);
		holder.summaryView.setVisibility(View.VISIBLE);
	}
}
