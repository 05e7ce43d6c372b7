/*
 * Click handler set on a row's summaryView: a click hides that view and shows the same row's
 * detailView in its place.
 */
package cn.ellator.film.adapter;

import android.view.View;

class HideDetailClickListener implements View.OnClickListener {

	final PersonalInfoAdapter adapter;

	private final PersonalInfoViewHolder holder;

	HideDetailClickListener(PersonalInfoAdapter adapter,
			PersonalInfoViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public void onClick(View v) {
		holder.summaryView.setVisibility(View.GONE);
		holder.detailView.setVisibility(View.VISIBLE);
	}
}
