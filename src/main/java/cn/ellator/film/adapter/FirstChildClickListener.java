/*
 * Handles a click on the first city cell of an area row. It takes the area at index childPosition
 * * 3 of the group's childAreaLists, saves its name to storage and its number and name to the
 * session, then sends broadcasts and opens a home activity. The list is read from the adapter when
 * the click happens, not when the row was bound.
 */
package cn.ellator.film.adapter;

import android.content.Intent;
import android.view.View;

import cn.ellator.film.AppSession;
import cn.ellator.film.activity.HomeLibraryActivity;
import cn.ellator.film.activity.HomePageActivity;
import cn.ellator.film.data.model.TicketDetail;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.Logger;

/**
 * 选择分类的子分类
 */
class FirstChildClickListener implements View.OnClickListener {

    /**
     * Source of the activity and the group list; the two positions below index into its groups.
     */
    final AreaExpandableAdapter adapter;

    private final int groupPosition;

    /**
     * Row index; this cell's area sits at three times it, so row 2 means index 6.
     */
    private final int childPosition;

    /**
     * 构造初始化
     */
    FirstChildClickListener(AreaExpandableAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        // 启动首页
        AppStorage.setLocation(adapter.activity, true);
        // The finishHomePage broadcast goes out before the new area is saved, and the activity
        // start comes last.
        adapter.activity.sendBroadcast(new Intent("finishHomePage"));
        // Logs the chosen area number under the AreaDebug tag.
        Logger.log("AreaDebug", "groupList.get(groupPosition).childAreaLists.get(childPosition * 3).areaNo" + ((TicketDetail) ((TicketDetail) adapter.groups.get(groupPosition)).childAreaLists.get(childPosition * 3)).areaNo);
        AppStorage.setLastAreaName(adapter.activity, ((TicketDetail) ((TicketDetail) adapter.groups.get(groupPosition)).childAreaLists.get(childPosition * 3)).name);
        // The session gets the same area's number and name, then its data-loaded flag is cleared
        // after the area switch.
        AppSession.getInstance().setAreaNo(((TicketDetail) ((TicketDetail) adapter.groups.get(groupPosition)).childAreaLists.get(childPosition * 3)).areaNo);
        AppSession.getInstance().setAreaName(((TicketDetail) ((TicketDetail) adapter.groups.get(groupPosition)).childAreaLists.get(childPosition * 3)).name);
        AppSession.getInstance().setDataLoaded(false);
        // Both branches send the "finish" broadcast first and then start their home activity,
        // using the adapter's activity as context.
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
