/*
 * Handles a tap on a row of the activity's cinemaDistances list with the same routing as the
 * grouped list: it saves the cinema to the app session, then picks the next screen from filmNo and
 * the row's sale type.
 */
package cn.ellator.film.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ellator.film.AppSession;
import cn.ellator.film.util.Logger;

/**
 * 
 * @ClassName: CinemaFilmItemClickListener
 * @Description: 影院列表项点击监听
 * 
 */
class CinemaFilmItemClickListener implements AdapterView.OnItemClickListener {
	final CinemaListByCityAndFilmActivity activity;
	CinemaFilmItemClickListener(
			CinemaListByCityAndFilmActivity cinemaListByCityAndFilmActivity) {
		this.activity = cinemaListByCityAndFilmActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes cinemaDistances directly, so the adapter behind this list must show
		// that list in the same order.
		AppSession.getInstance().setCinemaName(activity.cinemaDistances.get(position).cinemaName);
		AppSession.getInstance().setCinemaNo(activity.cinemaDistances.get(position).cinemaNo);
		
		Logger.debug("tester", "filmNo===>"+activity.filmNo);
		if(activity.filmNo == null || "".equals(activity.filmNo.trim())){// 未选择影片
			if (activity.cinemaDistances.get(position).saleType == 3||activity.cinemaDistances.get(position).saleType == 1) {
					activity.startActivity(new Intent().setClass(activity, CinemaScheduleActivity.class));
			} else if (2 == activity.cinemaDistances.get(position).saleType) {
				activity.startActivity(new Intent().setClass(activity, CinemaCommonTicketsListActivity.class));
			}
		}else{// 已选择影片，跳转到影片场次界面
			// With a film chosen, sale types 1 and 3 open the film schedule with fromWhere set to
			// "cinemaList"; type 2 opens the common tickets list without that extra, and other
			// types open nothing.
			if (activity.cinemaDistances.get(position).saleType == 3||activity.cinemaDistances.get(position).saleType == 1) {
				Intent intent2 = new Intent();
				intent2.setClass(activity, FilmScheduleActivity.class);
				intent2.putExtra("fromWhere", "cinemaList");
				activity.startActivity(intent2);
			} else if (2 == activity.cinemaDistances.get(position).saleType) {
				activity.startActivity(new Intent().setClass(activity, CinemaCommonTicketsListActivity.class));				
			}
		}


	}

}
