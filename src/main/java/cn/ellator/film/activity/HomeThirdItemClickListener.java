/*
 * Handles a click on the third city of a city-list row. It broadcasts "finishHomePage", records
 * that city as the last area in storage and in AppSession, then broadcasts "finish" and opens the
 * home page activity.
 */
package cn.ellator.film.activity;

import android.content.Intent;
import android.view.View;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.model.TicketDetail;
import cn.ellator.film.util.AppStorage;

class HomeThirdItemClickListener implements View.OnClickListener {

	final CityResultAdapter owner;
	private final int position;

	HomeThirdItemClickListener(CityResultAdapter cityresultadapter,
			int position) {
		this.owner = cityresultadapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent;

		owner.context
				.sendBroadcast(new Intent("finishHomePage"));
		// The third entry of row n sits at index n*3+2, so row 2 reads entry 8; that one entry
		// feeds all three stores.
		AppStorage.setLastAreaName(owner.context,
				((TicketDetail) owner.cities.get(position * 3 + 2)).name);
		AppSession.getInstance().setAreaNo(
				((TicketDetail) owner.cities.get(position * 3 + 2)).areaNo);
		AppSession.getInstance().setAreaName(
				((TicketDetail) owner.cities.get(position * 3 + 2)).name);

		// Comparing two different literals is always false, so the HomePageActivity branch is the
		// one that runs.
		if ("ellator".equals("library")) {
			intent = new Intent();
			this.owner.context.sendBroadcast(new Intent("finish"));
			intent.setClass(owner.context, HomeLibraryActivity.class);
			this.owner.context.startActivity(intent);
		} else {
			intent = new Intent();
			this.owner.context.sendBroadcast(new Intent("finish"));
			intent.setClass(owner.context, HomePageActivity.class);
			this.owner.context.startActivity(intent);
		}
	}
}
