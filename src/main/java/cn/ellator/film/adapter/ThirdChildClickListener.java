/*
 * Handles a click on the third city cell of an area row, using the area at childPosition * 3 + 2,
 * so row 1 maps to index 5. Like the other cell listeners, it sets the location flag, broadcasts
 * finishHomePage and saves the area name to storage. It also saves the area number and name to the
 * session, clears the data-loaded flag, and starts a home activity after a finish broadcast.
 */
package cn.ellator.film.adapter;

import android.content.Intent;
import android.view.View;

import cn.ellator.film.AppSession;
import cn.ellator.film.activity.HomeLibraryActivity;
import cn.ellator.film.activity.HomePageActivity;
import cn.ellator.film.data.model.TicketDetail;
import cn.ellator.film.util.AppStorage;

class ThirdChildClickListener implements View.OnClickListener {

    final AreaExpandableAdapter adapter;
    private final int groupPosition;
    /**
     * Row index fixed at bind time; the area lies two past three times it.
     */
    private final int childPosition;

    ThirdChildClickListener(AreaExpandableAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        // 启动首页
        AppStorage.setLocation(adapter.activity, true);
        adapter.activity.sendBroadcast(new Intent("finishHomePage"));
        // The area is looked up in adapter.groups at click time, so it follows the current list
        // contents.
        AppStorage.setLastAreaName(adapter.activity, ((TicketDetail) ((TicketDetail) adapter.groups.get(groupPosition)).childAreaLists.get(childPosition * 3+2)).name);
        AppSession.getInstance().setAreaNo(((TicketDetail) ((TicketDetail) adapter.groups.get(groupPosition)).childAreaLists.get(childPosition * 3+2)).areaNo);
        AppSession.getInstance().setAreaName(((TicketDetail) ((TicketDetail) adapter.groups.get(groupPosition)).childAreaLists.get(childPosition * 3+2)).name);
        AppSession.getInstance().setDataLoaded(false);
        // Both branches broadcast "finish" and then start their activity from the adapter's
        // activity.
        if ("examplefilm".equals("library")) {
            Intent it = new Intent();
            it.setClass(adapter.activity, HomeLibraryActivity.class);
            adapter.activity.sendBroadcast(new Intent("finish"));
            adapter.activity.startActivity(it);
        } else {
            Intent it = new Intent();
            it.setClass(adapter.activity, HomePageActivity.class);
            adapter.activity.sendBroadcast(new Intent("finish"));
            adapter.activity.startActivity(it);
        }
    }
}
