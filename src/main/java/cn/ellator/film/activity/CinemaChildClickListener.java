/*
 * Handles a tap on a cinema row in the grouped cinema list. It stores the tapped cinema's name and
 * number in the app session, then opens a schedule or ticket screen chosen by whether a film is
 * already picked and by the cinema's sale type. The intents carry no cinema data, so the session
 * is the only place the choice is passed on, and both setters must run before any startActivity
 * call.
 */
package cn.ellator.film.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.ellator.film.AppSession;
import cn.ellator.film.util.Logger;

/**
 * 
 * @ClassName: CinemaChildClickListener
 * @Description: 影院列表项点击监听
 * 
 */
class CinemaChildClickListener implements ExpandableListView.OnChildClickListener {
	final CinemaListByCityAndFilmActivity activity;
	CinemaChildClickListener(
			CinemaListByCityAndFilmActivity cinemaListByCityAndFilmActivity) {
		this.activity = cinemaListByCityAndFilmActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The row is looked up group first, then child, using the expandable list's positions as
		// direct indexes into groupList and its cinemas list.
		AppSession.getInstance().setCinemaName(activity.cinemaGroupData.groupList.get(groupPosition).cinemas.get(childPosition).cinemaName);
		AppSession.getInstance().setCinemaNo(activity.cinemaGroupData.groupList.get(groupPosition).cinemas.get(childPosition).cinemaNo);
		
		Logger.debug("tester", "filmNo===>"+activity.filmNo);
		// A null or blank filmNo counts as no film chosen; for example "  " trims to empty and
		// takes this branch.
		if(activity.filmNo == null || "".equals(activity.filmNo.trim())){// 未选择影片
			// Sale types 1 and 3 lead to a schedule screen and type 2 to the common tickets list;
			// any other value opens nothing, but the session has still been updated.
			if (activity.cinemaGroupData.groupList.get(groupPosition).cinemas.get(childPosition).saleType == 3||
					activity.cinemaGroupData.groupList.get(groupPosition).cinemas.get(childPosition).saleType == 1) {
				activity.startActivity(new Intent().setClass(activity, CinemaScheduleActivity.class));
			} else if (2 == activity.cinemaGroupData.groupList.get(groupPosition).cinemas.get(childPosition).saleType) {
				activity.startActivity(new Intent().setClass(activity, CinemaCommonTicketsListActivity.class));
			}
		}else{// 已选择影片，跳转到影片场次界面
			if (activity.cinemaGroupData.groupList.get(groupPosition).cinemas.get(childPosition).saleType == 3||
					activity.cinemaGroupData.groupList.get(groupPosition).cinemas.get(childPosition).saleType == 1) {
				Logger.debug("tester", "filmNo=CinemaListByCity===>"+AppSession.getInstance().getFilmNo());
				Intent intent = new Intent();
				intent.setClass(activity, FilmScheduleActivity.class);
				intent.putExtra("fromWhere", "cinemaList");
				activity.startActivity(intent);
			} else if (2 == activity.cinemaGroupData.groupList.get(groupPosition).cinemas.get(childPosition).saleType) {
				Intent intent2 = new Intent();
				intent2.putExtra("fromWhere", "cinemaList");
				activity.startActivity(new Intent().setClass(activity, CinemaCommonTicketsListActivity.class));
			}
		}


		// Returning true marks the click as consumed.
		return true;
	}


}
