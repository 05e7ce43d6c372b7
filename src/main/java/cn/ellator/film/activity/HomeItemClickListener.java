package cn.ellator.film.activity;

import android.content.Intent;
import android.view.View;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.model.TicketDetail;
import cn.ellator.film.util.AppStorage;

/**
 * Handles a tap on the middle city of a row; each adapter row shows three entries from
 * owner.cities.
 */
class HomeItemClickListener implements View.OnClickListener {

	private final int position;
	final CityResultAdapter owner;

	HomeItemClickListener(final CityResultAdapter cityresultadapter,
			int position) {
		this.owner = cityresultadapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		owner.context
				.sendBroadcast(new Intent("finishHomePage"));
		// The middle entry of row n sits at index n*3+1, so row 2 reads entry 7. The same entry
		// supplies the stored area name and the session area number and name.
		AppStorage.setLastAreaName(owner.context,
				((TicketDetail) owner.cities.get(position * 3 + 1)).name);
		AppSession.getInstance().setAreaNo(
				((TicketDetail) owner.cities.get(position * 3 + 1)).areaNo);
		AppSession.getInstance().setAreaName(
				((TicketDetail) owner.cities.get(position * 3 + 1)).name);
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
