/*
 * Opens RangeListActivity and passes the list captured at construction under the rangeList key as
 * a string array list extra, so its elements are expected to be String values.
 */
package cn.ellator.film.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class CommonTicketRangeClickListener implements View.OnClickListener {
	final CommonTicketPayConfirmActivity activity;
	private final ArrayList rangeList;

	CommonTicketRangeClickListener(
			final CommonTicketPayConfirmActivity activity,
			final ArrayList rangeList) {
		this.activity = activity;
		this.rangeList = rangeList;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity, RangeListActivity.class);
		intent.putStringArrayListExtra("rangeList", this.rangeList);
		this.activity.startActivity(intent);
	}
}
