/*
 * Handles a tap on the first column of a city search row. It takes entry position*3 from the
 * adapter's list, so row 2 selects entry 6. It broadcasts finishHomePage, saves that entry's name
 * as the last area and puts its area number and name into AppSession. It then broadcasts finish
 * and starts the home activity.
 */
package cn.ellator.film.activity;

import android.content.Intent;
import android.view.View;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.model.TicketDetail;
import cn.ellator.film.util.AppStorage;

class CityResultItemClickListener implements View.OnClickListener {
    final CityResultAdapter adapter;
    private final int position;

    CityResultItemClickListener(CityResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        adapter.context.sendBroadcast(new Intent("finishHomePage"));
        AppStorage.setLastAreaName(adapter.context, ((TicketDetail) adapter.cities.get(position * 3)).name);
        AppSession.getInstance().setAreaNo(((TicketDetail) adapter.cities.get(position * 3)).areaNo);
        AppSession.getInstance().setAreaName(((TicketDetail) adapter.cities.get(position * 3)).name);
        // Both literals are fixed and differ, so HomePageActivity is the one started.
        if ("ellator".equals("library")) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, HomeLibraryActivity.class);
            adapter.context.sendBroadcast(new Intent("finish"));
            adapter.context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(adapter.context, HomePageActivity.class);
            adapter.context.sendBroadcast(new Intent("finish"));
            adapter.context.startActivity(intent);
        }
    }
}
