/*
 * Click listener that opens RangeListActivity and passes the list given at construction as the
 * rangeList string array-list extra.
 */
package cn.ellator.film.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class RangeListClickListener implements View.OnClickListener {
	private final ArrayList rangeList;
	private final TicketsDetailActivity activity;

	RangeListClickListener(TicketsDetailActivity activity, ArrayList rangeList) {
		this.activity = activity;
		this.rangeList = rangeList;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, RangeListActivity.class);
		// putStringArrayListExtra expects String elements, so the raw list must hold only strings.
		intent.putStringArrayListExtra("rangeList", rangeList);
		activity.startActivity(intent);
	}
}
